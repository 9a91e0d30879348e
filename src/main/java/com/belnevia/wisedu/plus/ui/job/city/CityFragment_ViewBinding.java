/*
 * Fills CityFragment's @BindView fields from the inflated layout, looking up each view by id
 * through Butter Knife's Utils, which checks that the view is present and of the expected type.
 * unbind sets those fields and the stored target back to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.belnevia.wisedu.plus.ui.job.city;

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

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  @UiThread
  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    // Each lookup uses a field description string that Butter Knife puts into its error when a
    // view is missing or of the wrong type.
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
    CityFragment target = this.target;
    // The target is cleared right after this check, which is what makes a second call throw.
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
