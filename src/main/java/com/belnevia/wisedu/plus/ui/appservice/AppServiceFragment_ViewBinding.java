/*
 * Connects an AppServiceFragment to the views of its layout and later detaches them. The
 * constructor finds each view by id under the given root, casts it to the field's type and stores
 * it on the fragment; unbind clears those fields again. Construction needs the layout to be
 * inflated already. unbind may run only once per binding, since it empties the stored target and
 * refuses a second call.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;

public class AppServiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null then serves as the
   * already-unbound marker.
   */
  private AppServiceFragment target;

  /**
   * Marked to run on the main thread because it reads and assigns views.
   */
  @UiThread
  public AppServiceFragment_ViewBinding(AppServiceFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view is not of the stated class;
    // the quoted field name goes into that failure message to point at the field concerned.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvAppEdit = Utils.findRequiredViewAsType(source, R.id.tv_app_edit, "field 'tvAppEdit'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvMyService = Utils.findRequiredViewAsType(source, R.id.tv_my_service, "field 'tvMyService'", TextView.class);
    target.favAppDragGridView = Utils.findRequiredViewAsType(source, R.id.my_app_drag_grid_view, "field 'favAppDragGridView'", DragGridView.class);
    target.llServiceCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_category_container, "field 'llServiceCategoryContainer'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    target.llNoApp = Utils.findRequiredViewAsType(source, R.id.ll_no_app, "field 'llNoApp'", LinearLayout.class);
    target.tvNoAppTrying = Utils.findRequiredViewAsType(source, R.id.tv_no_app_trying, "field 'tvNoAppTrying'", TextView.class);
    target.llSearchShow = Utils.findRequiredViewAsType(source, R.id.ll_search_show, "field 'llSearchShow'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.llSearchCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_category_container, "field 'llSearchCategoryContainer'", LinearLayout.class);
    target.llEmptySearch = Utils.findRequiredViewAsType(source, R.id.ll_empty_search, "field 'llEmptySearch'", LinearLayout.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppServiceFragment target = this.target;
    // A second call finds the target already null and throws, so an unbind can never run twice
    // without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views once their hierarchy is gone,
    // which would otherwise keep them in memory.
    target.rlTitleBar = null;
    target.tvAppEdit = null;
    target.btnLogin = null;
    target.tvMyService = null;
    target.favAppDragGridView = null;
    target.llServiceCategoryContainer = null;
    target.llContainer = null;
    target.refresh = null;
    target.llNoLogin = null;
    target.llNoApp = null;
    target.tvNoAppTrying = null;
    target.llSearchShow = null;
    target.etSearch = null;
    target.tvSearchCancel = null;
    target.llSearchCategoryContainer = null;
    target.llEmptySearch = null;
    target.llSearchContainer = null;
  }
}
