/*
 * Feeds a ViewPager from a list of prebuilt pages, each carrying its own fragment and tab title.
 * When a page leaves the pager's window, its fragment is hidden rather than removed, and it is
 * shown again when the page returns, so the fragments in the list stay the live ones. setPages
 * must be called before the adapter is attached, since getCount and getItem read the list.
 */
package com.ixsalio.zzxx.download.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import zzxx.bean.CourseDownloadPage;

public class CourseDownloadPageAdapter extends FragmentStatePagerAdapter {

    private List<CourseDownloadPage> mPages;
    private FragmentManager fragmentManager;

    public CourseDownloadPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setPages(List<CourseDownloadPage> pages) {
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment, so the activity's getItem calls get the same instance the
        // pager shows.
        return mPages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Allows state loss, so calling show after the state has been saved does not throw, though
        // the visibility change may then be lost.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 只隐藏,不销毁页面
        Fragment fragment = (Fragment) object;
        // The super method is not called, so the fragment stays added with its view and state, and
        // instantiateItem only needs to show it again.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
