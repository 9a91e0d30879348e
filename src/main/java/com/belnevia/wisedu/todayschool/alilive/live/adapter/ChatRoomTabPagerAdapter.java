/*
 * Builds one ChatRoomTabFragment for each tab index from 0 to len-1 into the base class's
 * fragments array, reusing fragments the FragmentManager already holds. The length field drives
 * both the page count and the cache count. Titles come from the string resource of each tab's
 * ChatRoomTab entry.
 */
package com.belnevia.wisedu.todayschool.alilive.live.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.nim.chatroom.demo.education.fragment.tab.ChatRoomTab;
import com.netease.nim.chatroom.demo.education.fragment.tab.ChatRoomTabFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.NonScrollViewPager;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.SlidingTabPagerAdapter;

import java.util.List;

public class ChatRoomTabPagerAdapter extends SlidingTabPagerAdapter {
    private int length;

    public ChatRoomTabPagerAdapter(FragmentManager fragmentManager, Context context, NonScrollViewPager nonScrollViewPager, int len) {
        // setDataList runs straight after the base constructor, so the fragments array is filled
        // before the pager first uses the adapter.
        super(fragmentManager, len, context.getApplicationContext(), nonScrollViewPager);
        this.length = len;
        setDataList(fragmentManager, len);
    }

    public void setDataList(FragmentManager fragmentManager, int len) {
        ChatRoomTabFragment fragment;
        for (int i = 0; i < len; i++) {
            fragment = null;
            try {
                // Fragments already in the manager, such as those restored when the activity is
                // recreated, are reused so that a tab does not end up with a second instance.
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment item : fragments) {
                        // This is an exact class comparison, so an instance of a subclass does not
                        // count as a match.
                        if (item.getClass() == ChatRoomTab.fromTabIndex(i).clazz) {
                            fragment = (ChatRoomTabFragment) item;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // Reflective creation needs an accessible no-argument constructor. If it
                    // fails, the exception is printed and slot i keeps whatever it held before.
                    fragment = ChatRoomTab.fromTabIndex(i).clazz.newInstance();

                }
                // Both reused and newly created fragments are linked back to this adapter and to
                // their tab descriptor.
                fragment.setState(this);
                fragment.attachTabData(ChatRoomTab.fromTabIndex(i));
                this.fragments[i] = fragment;

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return length;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A resId of 0 means no title, so a missing tab or a tab with resId 0 gets an empty
        // string.
        int resId = 0;
        ChatRoomTab tabInfo = ChatRoomTab.fromTabIndex(position);
        if(tabInfo != null) {
            resId = tabInfo.resId;
        }
        return resId != 0 ? context.getText(resId) : "";
    }

    /**
     * Changes the value that both getCount and getCacheCount report; the fragments set up earlier
     * are left as they are.
     */
    public void setLength(int length) {
        this.length = length;
    }
}
