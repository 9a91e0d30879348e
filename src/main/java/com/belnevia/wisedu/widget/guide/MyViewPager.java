package com.belnevia.wisedu.widget.guide;

// SKELETON
public class MyViewPager extends androidx.viewpager.widget.ViewPager {
}
