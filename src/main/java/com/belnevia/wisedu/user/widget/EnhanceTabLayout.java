/*
 * Wraps a scrollable TabLayout that fills this frame, with tabs titled by subject name. Callers
 * add tabs and listeners through these methods or reach the inner TabLayout directly.
 */
package com.belnevia.wisedu.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsalio.http.model.SubjectDataBean;

/**
 * 包着一个可滚动 TabLayout 的标签栏，标签为科目名
 */
public class EnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void addTab(SubjectDataBean subject) {
        // Each call appends one tab at the end.
        tabLayout.addTab(tabLayout.newTab().setText(subject.getSubjectName()));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // TabLayout then takes its tabs from the pager adapter's page titles, so tabs added
        // earlier through addTab are replaced.
        tabLayout.setupWithViewPager(viewPager);
    }
}
