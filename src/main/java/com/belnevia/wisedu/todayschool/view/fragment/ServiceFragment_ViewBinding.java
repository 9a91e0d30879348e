/*
 * Connects sixteen views of the service screen's layout to matching fields of a ServiceFragment
 * and later releases them, following Butter Knife's Unbinder contract. The constructor finds each
 * view by id inside the given source view and assigns it to the fragment. unbind clears the same
 * sixteen fields. The constructor runs first, on the UI thread, and unbind may be called only once
 * per binding.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // type, and the quoted text names the field so the error points at it.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvAppEdit = Utils.findRequiredViewAsType(source, R.id.tv_app_edit, "field 'tvAppEdit'", TextView.class);
    target.tvMyService = Utils.findRequiredViewAsType(source, R.id.tv_my_service, "field 'tvMyService'", TextView.class);
    // Field and id names differ here, so renaming either side means updating this line.
    target.favAppDragGridView = Utils.findRequiredViewAsType(source, R.id.my_app_drag_grid_view, "field 'favAppDragGridView'", DragGridView.class);
    target.llServiceCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_category_container, "field 'llServiceCategoryContainer'", LinearLayout.class);
    target.tvNoApp = Utils.findRequiredViewAsType(source, R.id.tv_click_to_add_app, "field 'tvNoApp'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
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
    ServiceFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the fragment outlive its view hierarchy without keeping the old
    // views alive.
    target.rlTitleBar = null;
    target.tvAppEdit = null;
    target.tvMyService = null;
    target.favAppDragGridView = null;
    target.llServiceCategoryContainer = null;
    target.tvNoApp = null;
    target.llContainer = null;
    target.refresh = null;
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
