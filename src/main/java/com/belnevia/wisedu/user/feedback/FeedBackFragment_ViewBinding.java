/*
 * Binds the views of an inflated FeedBackFragment layout to the fragment's fields, and later
 * clears those fields. The constructor looks up each field's view by resource id in the root view
 * and casts it to the declared widget type. unbind drops the stored fragment and nulls every field
 * it set, so the fragment stops holding the views. Create one instance per inflated view and call
 * unbind once after that.
 */
package com.belnevia.wisedu.user.feedback;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private FeedBackFragment target;

  @UiThread
  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if source lacks the id or the view
    // is not of the given class. The quoted field name goes into the error, so a layout missing
    // any of these ids fails here instead of leaving a null field behind.
    target.linearHeader = Utils.findRequiredViewAsType(source, R.id.linear_header, "field 'linearHeader'", LinearLayout.class);
    target.kf5cFeedBackTitle = Utils.findRequiredViewAsType(source, R.id.kf5c_feed_back_title, "field 'kf5cFeedBackTitle'", EditText.class);
    target.linearFeedBackTitle = Utils.findRequiredViewAsType(source, R.id.linear_feed_back_title, "field 'linearFeedBackTitle'", LinearLayout.class);
    target.kf5cFeedBackContent = Utils.findRequiredViewAsType(source, R.id.kf5c_feed_back_content, "field 'kf5cFeedBackContent'", EditText.class);
    target.linearFeedBackContent = Utils.findRequiredViewAsType(source, R.id.linear_feed_back_content, "field 'linearFeedBackContent'", LinearLayout.class);
    target.linearPhoto = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linearPhoto'", LinearLayout.class);
    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.feedback_grid_view, "field 'dragGridView'", DragGridView.class);
    target.submitFeedBack = Utils.findRequiredViewAsType(source, R.id.submit_feed_back, "field 'submitFeedBack'", TextView.class);
    target.linearSubmitFeedBack = Utils.findRequiredViewAsType(source, R.id.linear_submit_feed_back, "field 'linearSubmitFeedBack'", LinearLayout.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'contentNum'", TextView.class);
    target.feedBackStub = Utils.findRequiredViewAsType(source, R.id.feed_back_stub, "field 'feedBackStub'", ViewStub.class);
    target.crashRadiobtn = Utils.findRequiredViewAsType(source, R.id.crash_radiobtn, "field 'crashRadiobtn'", RadioButton.class);
    target.otherRadiobtn = Utils.findRequiredViewAsType(source, R.id.other_radiobtn, "field 'otherRadiobtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second call finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a later call fails fast at the check
    // above.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy; fragment code
    // that touches these fields after unbind sees null.
    target.linearHeader = null;
    target.kf5cFeedBackTitle = null;
    target.linearFeedBackTitle = null;
    target.kf5cFeedBackContent = null;
    target.linearFeedBackContent = null;
    target.linearPhoto = null;
    target.dragGridView = null;
    target.submitFeedBack = null;
    target.linearSubmitFeedBack = null;
    target.contentNum = null;
    target.feedBackStub = null;
    target.crashRadiobtn = null;
    target.otherRadiobtn = null;
  }
}
