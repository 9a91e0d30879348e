/*
 * Connects JobDetailFragment's @BindView fields and @OnClick methods to the inflated layout and
 * undoes this on unbind. The constructor looks up each view by id in source and assigns it to the
 * fragment's package-private field. For the three clickable containers it also keeps the view in a
 * field and attaches a debouncing listener that calls the fragment's handler. unbind may run only
 * once; it clears the fragment's view fields and removes those listeners, so the fragment stops
 * holding the old view hierarchy.
 */
package com.belnevia.wisedu.plus.ui.job.jobdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;

public class JobDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private JobDetailFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener.
   */
  private View view2131297722;

  private View view2131298729;

  private View view2131298724;

  @UiThread
  public JobDetailFragment_ViewBinding(final JobDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tvJobType'", TextView.class);
    target.tvJobInfo = Utils.findRequiredViewAsType(source, R.id.tv_job_info, "field 'tvJobInfo'", TextView.class);
    target.tvHireNum = Utils.findRequiredViewAsType(source, R.id.tv_hire_num, "field 'tvHireNum'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
    target.tvJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_job_desc, "field 'tvJobDesc'", TextView.class);
    // The view is found once and then cast, so the same reference is stored in the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'jumpCompanyDetail'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    view2131297722 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a fast
    // double tap opens the company page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpCompanyDetail();
      }
    });
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'rlFavorite' and method 'favorite'");
    target.rlFavorite = Utils.castView(view, R.id.rl_favorite, "field 'rlFavorite'", RelativeLayout.class);
    view2131298729 = view;
    // Debouncing here keeps a double tap from sending two favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deliver, "field 'rlDeliver' and method 'deliver'");
    target.rlDeliver = Utils.castView(view, R.id.rl_deliver, "field 'rlDeliver'", RelativeLayout.class);
    view2131298724 = view;
    // Debouncing here keeps a double tap from starting two delivery checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailFragment target = this.target;
    // A second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJobName = null;
    target.tvSalary = null;
    target.tvJobType = null;
    target.tvJobInfo = null;
    target.tvHireNum = null;
    target.tvWorkTime = null;
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvJobNum = null;
    target.tvJobDesc = null;
    target.llCompany = null;
    target.ivFavorite = null;
    target.rlFavorite = null;
    target.tvDeliver = null;
    target.rlDeliver = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
    view2131298729.setOnClickListener(null);
    view2131298729 = null;
    view2131298724.setOnClickListener(null);
    view2131298724 = null;
  }
}
