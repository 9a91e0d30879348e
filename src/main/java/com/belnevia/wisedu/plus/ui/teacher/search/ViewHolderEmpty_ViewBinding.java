/*
 * Fills the four view fields of ViewHolderEmpty from the inflated root and clears them again on
 * unbind; ButterKnife.bind(this, view) in ViewHolderEmpty is what reaches this class. Each lookup
 * is required, so a layout missing one of these ids, or holding a different view type there, fails
 * at bind time rather than leaving a null field.
 */
package com.belnevia.wisedu.plus.ui.teacher.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.tagview.TagContainerLayout;

public class ViewHolderEmpty_ViewBinding implements Unbinder {
  private ViewHolderEmpty target;

  @UiThread
  public ViewHolderEmpty_ViewBinding(ViewHolderEmpty target, View source) {
    this.target = target;

    target.tvSorry = Utils.findRequiredViewAsType(source, R.id.tv_sorry, "field 'tvSorry'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tagPeopleAsk = Utils.findRequiredViewAsType(source, R.id.tag_people_ask, "field 'tagPeopleAsk'", TagContainerLayout.class);
    target.llPeopleAsk = Utils.findRequiredViewAsType(source, R.id.ll_people_ask, "field 'llPeopleAsk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderEmpty target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSorry = null;
    target.tvFeedback = null;
    target.tagPeopleAsk = null;
    target.llPeopleAsk = null;
  }
}
