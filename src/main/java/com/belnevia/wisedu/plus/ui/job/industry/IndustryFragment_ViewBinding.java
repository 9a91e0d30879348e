/*
 * Binds IndustryFragment's seven view fields to views found by id inside a source view, and sets
 * them back to null on unbind.
 */
package com.belnevia.wisedu.plus.ui.job.industry;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class IndustryFragment_ViewBinding implements Unbinder {
  private IndustryFragment target;

  @UiThread
  public IndustryFragment_ViewBinding(IndustryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvCanChoose = Utils.findRequiredViewAsType(source, R.id.tv_can_choose, "field 'tvCanChoose'", TextView.class);
    target.tvChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'tvChooseNum'", TextView.class);
    target.llChooseStatus = Utils.findRequiredViewAsType(source, R.id.ll_choose_status, "field 'llChooseStatus'", LinearLayout.class);
    target.rvChoose = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'rvChoose'", RecyclerView.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryFragment target = this.target;
    // Unbinding works once. target is cleared before the fields, so a second call throws instead
    // of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCanChoose = null;
    target.tvChooseNum = null;
    target.llChooseStatus = null;
    target.rvChoose = null;
    target.rvLeft = null;
    target.rvRight = null;
  }
}
