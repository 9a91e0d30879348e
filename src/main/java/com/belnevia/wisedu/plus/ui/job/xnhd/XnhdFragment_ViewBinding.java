/*
 * Wires the ten view fields of XnhdFragment to views found by id under the given root, and clears
 * them again in unbind. Each findRequiredViewAsType lookup throws if the id is absent or the view
 * has another type, and names the field in the message. The fragment can use these fields only
 * between the construction of this binding and unbind.
 */
package com.belnevia.wisedu.plus.ui.job.xnhd;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;

/**
 * <pre>
 *     desc   : 校内活动
 * </pre>
 */
public class XnhdFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null here marks the binding as already released.
   */
  private XnhdFragment target;

  @UiThread
  public XnhdFragment_ViewBinding(XnhdFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etEventName = Utils.findRequiredViewAsType(source, R.id.et_event_name, "field 'etEventName'", ClearEditText.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvWriteLimit = Utils.findRequiredViewAsType(source, R.id.tv_write_limit, "field 'tvWriteLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XnhdFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the released view tree.
    target.titleBar = null;
    target.etEventName = null;
    target.tvSchoolName = null;
    target.llSchoolName = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.etDesc = null;
    target.tvWriteLimit = null;
  }
}
