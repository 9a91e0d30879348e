/*
 * Connects FAQFragment's view fields to the views in its inflated layout and later releases them.
 * The constructor looks each field up by id in source, and the lookup fails with the quoted field
 * name in its message if a view is missing or of the wrong class. unbind nulls those fields and
 * the stored target, so the fragment stops holding the views.
 */
package com.belnevia.wisedu.plus.ui.kf5.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class FAQFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private FAQFragment target;

  @UiThread
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.faqRecycler = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'faqRecycler'", RecyclerView.class);
    // faqLine is declared as a plain View, so it is looked up without a class check.
    target.faqLine = Utils.findRequiredView(source, R.id.faq_line, "field 'faqLine'");
    target.historyFeedbackTxt = Utils.findRequiredViewAsType(source, R.id.history_feedback_txt, "field 'historyFeedbackTxt'", TextView.class);
    target.myFeedbackTxt = Utils.findRequiredViewAsType(source, R.id.my_feedback_txt, "field 'myFeedbackTxt'", TextView.class);
    target.relativeBottomFaq = Utils.findRequiredViewAsType(source, R.id.relative_bottom_faq, "field 'relativeBottomFaq'", RelativeLayout.class);
    target.rlHistoryFeedback = Utils.findRequiredViewAsType(source, R.id.rl_history_feedback, "field 'rlHistoryFeedback'", RelativeLayout.class);
    target.rlMyFeedback = Utils.findRequiredViewAsType(source, R.id.rl_my_feedback, "field 'rlMyFeedback'", RelativeLayout.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQFragment target = this.target;
    // Only one unbind is allowed; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.faqRecycler = null;
    target.faqLine = null;
    target.historyFeedbackTxt = null;
    target.myFeedbackTxt = null;
    target.relativeBottomFaq = null;
    target.rlHistoryFeedback = null;
    target.rlMyFeedback = null;
    target.ivNew = null;
  }
}
