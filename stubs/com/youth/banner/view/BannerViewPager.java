// Stand-in for Banner 1.4's BannerViewPager (com.youth.banner), which is not served.
package com.youth.banner.view;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context) {
        super(context);
    }
}
