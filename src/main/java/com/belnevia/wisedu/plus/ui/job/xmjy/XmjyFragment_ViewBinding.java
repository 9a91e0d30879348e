/*
 * Looks up each of the fragment's eleven annotated views in the inflated layout by id and assigns
 * it to the matching field, and unbind clears them all again. findRequiredViewAsType fails, naming
 * the quoted field, when an id is missing or has the wrong type, so the layout must contain every
 * id. target is nulled before the fields are cleared, so a second unbind throws.
 */
package com.belnevia.wisedu.plus.ui.job.xmjy;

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

public class XmjyFragment_ViewBinding implements Unbinder {
  private XmjyFragment target;

  @UiThread
  public XmjyFragment_ViewBinding(XmjyFragment target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etJobName = Utils.findRequiredViewAsType(source, R.id.et_job_name, "field 'etJobName'", ClearEditText.class);
    target.etProjectRole = Utils.findRequiredViewAsType(source, R.id.et_project_role, "field 'etProjectRole'", ClearEditText.class);
    target.llScale = Utils.findRequiredViewAsType(source, R.id.ll_scale, "field 'llScale'", LinearLayout.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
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
    XmjyFragment target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops references to the destroyed view tree.
    target.titleBar = null;
    target.etJobName = null;
    target.etProjectRole = null;
    target.llScale = null;
    target.tvScale = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.etDesc = null;
    target.tvWriteLimit = null;
  }
}
