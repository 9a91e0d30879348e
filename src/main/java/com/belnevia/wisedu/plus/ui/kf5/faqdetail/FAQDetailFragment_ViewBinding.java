/*
 * Connects the FAQ detail fragment's content WebView, feedback text and manual customer service
 * layout to the views in the given layout, and clears them again on unbind. Each lookup fails with
 * the quoted field name in its message if a view is missing or is not of the expected class.
 */
package com.belnevia.wisedu.plus.ui.kf5.faqdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class FAQDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null on unbind, so a repeated unbind throws.
   */
  private FAQDetailFragment target;

  @UiThread
  public FAQDetailFragment_ViewBinding(FAQDetailFragment target, View source) {
    this.target = target;

    target.kf5DetailContent = Utils.findRequiredViewAsType(source, R.id.kf5_detail_content, "field 'kf5DetailContent'", WebView.class);
    target.faqFeedBack = Utils.findRequiredViewAsType(source, R.id.faq_feed_back, "field 'faqFeedBack'", TextView.class);
    target.linearManualCustomerService = Utils.findRequiredViewAsType(source, R.id.linear_manual_customer_service, "field 'linearManualCustomerService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kf5DetailContent = null;
    target.faqFeedBack = null;
    target.linearManualCustomerService = null;
  }
}
