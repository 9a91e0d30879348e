/*
 * Pages search results from two parallel lists given through setPages: the fragment list sets the
 * page count and the page content, and the tab list gives the titles.
 */
package com.ixsalio.zzxx.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalio.http.base.BaseFragment;

import java.util.List;

import zzxx.bean.CourseItemPage;

/**
 * Search result pager: page i shows fragment i under the title of tab i.
 */
public class SearchTabAdapter extends FragmentStatePagerAdapter {

    private List<CourseItemPage> mTabs;
    private List<BaseFragment> mFragments;

    public SearchTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The two lists are matched by index, so the tab list must be at least as long as the fragment
     * list; nothing notifies the pager here, so pages set after attaching appear only once the
     * adapter is notified.
     */
    public void setPages(List<CourseItemPage> tabs, List<BaseFragment> fragments) {
        mTabs = tabs;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Before setPages the count is 0, so the pager asks for no items or titles.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
