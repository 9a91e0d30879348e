/*
 * Fills the fragment's annotated view fields from a source view by id and routes search-row clicks
 * to onSearchClick. unbind reverses both steps. Each required lookup throws if the view is missing
 * or of the wrong type, and the quoted text names the field in the error.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.wisedu.R;

public class ZZXXStudentFragment_ViewBinding implements Unbinder {
    private ZZXXStudentFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View rlSearchView;

    @UiThread
    public ZZXXStudentFragment_ViewBinding(final ZZXXStudentFragment target, View source) {
        this.target = target;

        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sl_tablayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onSearchClick'");
        target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        rlSearchView = view;
        // The debouncing listener filters rapid repeat taps, so onSearchClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rl_classify = Utils.findRequiredViewAsType(source, R.id.rl_classify, "field 'rl_classify'", RelativeLayout.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZZXXStudentFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.rl_search = null;
        target.viewPager = null;
        target.rl_classify = null;
        target.ivDownload = null;
        target.ivRecord = null;

        // The listener is removed so the view no longer holds a reference to the fragment.
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
    }
}
