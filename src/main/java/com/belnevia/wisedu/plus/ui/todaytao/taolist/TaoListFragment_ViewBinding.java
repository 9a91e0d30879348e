/*
 * Fills the view fields of a TaoListFragment from an inflated view tree and clears them again
 * later. The constructor looks up each field by its resource id and checks its type. unbind()
 * releases those references once, and it must not be called twice. Between the two calls, the
 * fragment's fields point at the views of the source hierarchy.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.youth.banner.Banner;

public class TaoListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value here is how a repeated unbind is detected.
   */
  private TaoListFragment target;

  @UiThread
  public TaoListFragment_ViewBinding(TaoListFragment target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException, naming the field, if the id is absent from source
    // or the view has another type. So the layout must contain all seventeen ids below, or
    // construction fails partway through.
    target.rvTaoCategory = Utils.findRequiredViewAsType(source, R.id.rv_tao_category, "field 'rvTaoCategory'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.linearBanner = Utils.findRequiredViewAsType(source, R.id.linear_banner, "field 'linearBanner'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.llShops = Utils.findRequiredViewAsType(source, R.id.ll_shops, "field 'llShops'", LinearLayout.class);
    target.rvShops = Utils.findRequiredViewAsType(source, R.id.rv_shops, "field 'rvShops'", RecyclerView.class);
    target.tvShopMore = Utils.findRequiredViewAsType(source, R.id.tv_shop_more, "field 'tvShopMore'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    target.rlPublishTip = Utils.findRequiredViewAsType(source, R.id.rl_publish_tip, "field 'rlPublishTip'", RelativeLayout.class);
    target.ivP1 = Utils.findRequiredViewAsType(source, R.id.iv_p1, "field 'ivP1'", ImageView.class);
    target.ivP2 = Utils.findRequiredViewAsType(source, R.id.iv_p2, "field 'ivP2'", ImageView.class);
    target.ivP3 = Utils.findRequiredViewAsType(source, R.id.iv_p3, "field 'ivP3'", ImageView.class);
    target.ivPTip = Utils.findRequiredViewAsType(source, R.id.iv_p_tip, "field 'ivPTip'", ImageView.class);
    target.tvTaoTitle = Utils.findRequiredViewAsType(source, R.id.tv_tao_title, "field 'tvTaoTitle'", TextView.class);
    // Looked up without a type check, so any View subclass is accepted for this id.
    target.viewTaoDivider = Utils.findRequiredView(source, R.id.view_tao_divider, "field 'viewTaoDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoListFragment target = this.target;
    // A second unbind fails fast here instead of silently nulling fields that may already hold new
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment even though it is
    // not released.
    this.target = null;

    // Nulling each field drops the fragment's references to views of a hierarchy that is being
    // torn down, so they are not kept alive by the fragment.
    target.rvTaoCategory = null;
    target.nsv = null;
    target.linearBanner = null;
    target.banner = null;
    target.rvItems = null;
    target.llShops = null;
    target.rvShops = null;
    target.tvShopMore = null;
    target.twinkRefresh = null;
    target.ivPublish = null;
    target.rlPublishTip = null;
    target.ivP1 = null;
    target.ivP2 = null;
    target.ivP3 = null;
    target.ivPTip = null;
    target.tvTaoTitle = null;
    target.viewTaoDivider = null;
  }
}
