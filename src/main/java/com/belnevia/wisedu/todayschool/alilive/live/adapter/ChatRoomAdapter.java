/*
 * Pager adapter that takes the fragment and title for each position from a list of CourseItemPage.
 * When a page leaves the pager's window its fragment is hidden rather than removed, and it is
 * shown again when the page comes back.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import zzxx.bean.CourseItemPage;

import java.util.List;

public class ChatRoomAdapter extends FragmentStatePagerAdapter {
    /**
     * This stays null until setPages is called. getCount, getItem and getPageTitle dereference it,
     * so pages must be set before the pager queries the adapter.
     */
    private List<CourseItemPage> mPages;
    private FragmentManager fragmentManager;

    public ChatRoomAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setPages(List<CourseItemPage> pages) {
        this.mPages = pages;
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

    /**
     * 创建页面时显示对应的Fragment
     */
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost of losing the change if that state is later restored.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 页面移除时只隐藏Fragment，不销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base destroyItem is not called, so the fragment stays attached and remains in the
        // base class's per-position record. The next instantiateItem for this position therefore
        // reuses it, and the show there undoes this hide.
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
