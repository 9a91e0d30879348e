/*
 * Connects CityPickerFragment's annotated view fields to the views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.citypicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.chooseSchool.SideBar;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.IconCenterEditText;

/**
 * Each binding object serves one fragment instance and holds it as target until unbind.
 */
public class CityPickerFragment_ViewBinding implements Unbinder {
  private CityPickerFragment target;

  @UiThread
  public CityPickerFragment_ViewBinding(CityPickerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view is of another
    // type, so layout ids and field types must stay in step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", IconCenterEditText.class);
    target.searchEditCancel = Utils.findRequiredViewAsType(source, R.id.searchEditCancel, "field 'searchEditCancel'", TextView.class);
    target.searchLinear = Utils.findRequiredViewAsType(source, R.id.searchLinear, "field 'searchLinear'", LinearLayout.class);
    target.schoolListView = Utils.findRequiredViewAsType(source, R.id.schoolListView, "field 'schoolListView'", ListView.class);
    target.ivNoResult = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivNoResult'", ImageView.class);
    target.rlNotResultTxt = Utils.findRequiredViewAsType(source, R.id.rl_not_result_txt, "field 'rlNotResultTxt'", TextView.class);
    target.rlNotResult = Utils.findRequiredViewAsType(source, R.id.rl_not_result, "field 'rlNotResult'", RelativeLayout.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPickerFragment target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on.
    target.titleBar = null;
    target.searchEdit = null;
    target.searchEditCancel = null;
    target.searchLinear = null;
    target.schoolListView = null;
    target.ivNoResult = null;
    target.rlNotResultTxt = null;
    target.rlNotResult = null;
    target.tvTopTip = null;
    target.dialog = null;
    target.sidebar = null;
  }
}
