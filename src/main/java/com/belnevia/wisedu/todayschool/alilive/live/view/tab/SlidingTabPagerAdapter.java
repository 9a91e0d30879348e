/*
 * Backs a pager with a fixed-size array of ChatRoomTabFragment slots and forwards page and tab
 * events to the fragment in the matching slot, skipping empty slots. onPageSelected and
 * onPageScrolled are plain methods, so the pager's listener must call them. The click and
 * double-tap methods fit the tab strip's listeners.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.chatroom.demo.education.fragment.tab.ChatRoomTabFragment;

/**
 * Pager over a fixed array of tab fragments. It tells the fragments when their page is shown
 * (onCurrent) or left (onLeave), and answers tab clicks and double taps.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {
    protected final ChatRoomTabFragment[] fragments;
    protected final Context context;
    /**
     * Stays -1 until the first selection, so that first call sends no onLeave.
     */
    private int lastPosition = -1;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new ChatRoomTabFragment[count];
        this.context = context;
    }

    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    public void onPageSelected(int position) {
        // Selecting 0 then 2 calls onLeave on slot 0, then onCurrent on slot 2. Reselecting 2
        // calls only onCurrent again.
        if (lastPosition >= 0 && lastPosition != position && fragments[lastPosition] != null) {
            fragments[lastPosition].onLeave();
        }
        if (fragments[position] != null) {
            fragments[position].onCurrent();
        }
        lastPosition = position;
    }

    public void onPageScrolled(int position) {
        if (fragments[position] != null) {
            fragments[position].onCurrentScrolled();
        }
    }

    @Override
    public void onCurrentTabClicked(int position) {
        if (fragments[position] != null) {
            fragments[position].onCurrentTabClicked();
        }
    }

    @Override
    public void onTabDoubleTap(int position) {
        if (fragments[position] != null) {
            fragments[position].onCurrentTabDoubleTap();
        }
    }
}
