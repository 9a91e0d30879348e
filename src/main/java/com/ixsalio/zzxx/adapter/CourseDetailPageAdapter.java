package com.ixsalio.zzxx.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The course pager (pages given through setPages) under the name its screen uses.
 */
public class CourseDetailPageAdapter extends HomePageCourseAdapter {

    public CourseDetailPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
