package com.netease.nim.chatroom.demo.education.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.SlidingTabPagerAdapter;

/**
 * One page of the chat room's tab pager. It shows its tab's layout, inflated with the activity's
 * inflater so that the fragments the layout holds belong to the activity, where the live screens
 * look them up by id.
 */
public abstract class ChatRoomTabFragment extends TFragment {
    private SlidingTabPagerAdapter state;
    private ChatRoomTab tabData;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(ChatRoomTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater().inflate(tabData.layoutId, container, false);
    }

    public void onCurrent() {
    }

    public void onLeave() {
    }

    public void onCurrentScrolled() {
    }

    public void onCurrentTabClicked() {
    }

    public void onCurrentTabDoubleTap() {
    }
}
