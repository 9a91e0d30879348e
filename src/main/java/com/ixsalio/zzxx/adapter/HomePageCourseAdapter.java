/*
 * Serves course pages to a view pager, taking each fragment and tab title from the list given to
 * setPages, which must be called before the pager asks for the count or an item.
 */
package com.ixsalio.zzxx.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import zzxx.bean.CourseItemPage;

public class HomePageCourseAdapter extends FragmentStatePagerAdapter {

    private List<CourseItemPage> mPages;

    private FragmentManager fragmentManager;

    public HomePageCourseAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setPages(List<CourseItemPage> pages) {
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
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

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        // 重写这个方法，实现切换状态不能销毁
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // destroyItem only hides fragments, so a page coming back is shown again here instead of
        // being rebuilt.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // super.destroyItem is not called, so the fragment stays in the manager with its state;
        // commitAllowingStateLoss lets the hide run even after state has been saved.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
