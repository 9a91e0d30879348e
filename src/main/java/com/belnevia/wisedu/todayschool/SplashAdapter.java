/*
 * Pages a fixed list of prepared Views in a ViewPager. Each page object is the View itself: it is
 * added to the container when shown and removed when dropped.
 */
package com.belnevia.wisedu.todayschool;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页：每页一个 View
 */
public class SplashAdapter extends PagerAdapter {
    private final List<View> pages;

    public SplashAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page View itself as its
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // The same View instance is reused each time. It must have been removed by destroyItem
        // before it is added again, because a View with a parent cannot be added to another.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
