package com.belnevia.wisedu.todayschool.alilive.live.view.tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade out as they leave the centre and fade in as they reach it.
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
