/*
 * Binds CompanyFragment's view fields to the views in its layout. It also routes clicks on the map
 * address row and on the expand-all text to the fragment's location2Map and expandAll. The
 * constructor fills every field. unbind undoes that, clearing the fields and listeners so the
 * fragment keeps no views once its layout is gone, and it must not run twice.
 */
package com.belnevia.wisedu.plus.ui.job.company;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.belnevia.wisedu.R;

public class CompanyFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to reject a second call.
   */
  private CompanyFragment target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners.
   */
  private View view2131297761;

  private View view2131299373;

  @UiThread
  public CompanyFragment_ViewBinding(final CompanyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field if the layout lacks the id or the view
    // has another type. A layout change that drops a view therefore fails here instead of later.
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The map row is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_map_address, "field 'llMapAddress' and method 'location2Map'");
    target.llMapAddress = Utils.castView(view, R.id.ll_map_address, "field 'llMapAddress'", LinearLayout.class);
    view2131297761 = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another, so a
    // double tap calls location2Map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location2Map();
      }
    });
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvProfileFlag = Utils.findRequiredViewAsType(source, R.id.tv_profile_flag, "field 'tvProfileFlag'", TextView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
    target.rvJob = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rvJob'", RecyclerView.class);
    // noMoreDivider is kept as a plain View, so it needs no cast.
    target.noMoreDivider = Utils.findRequiredView(source, R.id.no_more_divider, "field 'noMoreDivider'");
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.llStage = Utils.findRequiredViewAsType(source, R.id.ll_stage, "field 'llStage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_expand_all, "field 'tvExpandAll' and method 'expandAll'");
    target.tvExpandAll = Utils.castView(view, R.id.tv_expand_all, "field 'tvExpandAll'", TextView.class);
    view2131299373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragment target = this.target;
    // A second unbind throws here instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views.
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.llMapAddress = null;
    target.tvProperty = null;
    target.tvScale = null;
    target.tvIndustry = null;
    target.tvStage = null;
    target.tvProfileFlag = null;
    target.tvProfile = null;
    target.expandTextView = null;
    target.tvJobNum = null;
    target.rvJob = null;
    target.noMoreDivider = null;
    target.tvNoMore = null;
    target.twinkRefresh = null;
    target.llStage = null;
    target.tvExpandAll = null;

    // Listeners are removed so the views no longer point back to the fragment through the click
    // callbacks.
    view2131297761.setOnClickListener(null);
    view2131297761 = null;
    view2131299373.setOnClickListener(null);
    view2131299373 = null;
  }
}
