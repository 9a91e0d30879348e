/*
 * Looks up the department row's TextView in the inflated item view and stores it in a
 * StaffAdapter.DepartmentViewHolder, then nulls that field again in unbind. The binding keeps its
 * target only until the first unbind, so a second unbind call throws.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class StaffAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
  private StaffAdapter.DepartmentViewHolder target;

  @UiThread
  public StaffAdapter$DepartmentViewHolder_ViewBinding(
      StaffAdapter.DepartmentViewHolder target, View source) {
    this.target = target;

    target.tvBumen = Utils.findRequiredViewAsType(source, R.id.tvBumen, "field 'tvBumen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffAdapter.DepartmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBumen = null;
  }
}
