/*
 * Builds a two-page pager, chat and questions, under a video area, and fills it in as the hosting
 * activity reports progress. setupPager and initLiveVideo may arrive in either order: each records
 * its half (the joined flag or the room id) and calls showChat, which binds the conversation only
 * once both are present. initLiveVideo also puts a new player into the video area, and the
 * lifecycle callbacks forward resume, stop and destroy to it once it exists. setUserId and
 * setStuId need to run before initLiveVideo, which reads them.
 */
package com.netease.nim.chatroom.demo.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.ChatRoomAdapter;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomMessageFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.UINavigationBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.kf5.sdk.system.utils.ToastUtil;
import com.netease.nim.chatroom.demo.R;
import com.netease.nim.chatroom.demo.education.activity.ChatRoom2Activity;
import com.netease.nim.chatroom.demo.education.util.LeanCloudChatRoomUtil;
import com.own.aliyunplayer.gesture.view.AliyunVodPlayerView;

import java.util.ArrayList;

import cn.leancloud.im.v2.AVIMClient;
import zzxx.bean.CourseItemPage;

/**
 * The education room: the class video (live pull or replay) above, the room's chat and the
 * student's questions below. The chat page gets its conversation once the activity has joined the
 * LeanCloud room (setupPager); the ask page gets the lesson once the video starts (initLiveVideo).
 */
public class ChatRoom2Fragment extends TFragment {
    /**
     * The container the player view goes into; initLiveVideo empties it before adding a player.
     */
    private FrameLayout videoLayout;
    private UINavigationBar navigationBar;
    private ViewPager viewPager;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private ChatRoomMessageFragment messageFragment;
    private AskQuestionFragment askQuestionFragment;
    /**
     * Stays null until initLiveVideo; together with inChatRoom it decides whether showChat can
     * bind.
     */
    private String roomId;
    private String userId;
    /**
     * When set, the ask page is initialised with this id instead of userId.
     */
    private String stuId;
    private boolean inChatRoom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_room2_fragment, container, false);
        videoLayout = view.findViewById(R.id.fl_dooleView_layout);
        navigationBar = view.findViewById(R.id.ui_navigation_bar);
        viewPager = view.findViewById(R.id.feature_page);
        messageFragment = ChatRoomMessageFragment.getInstance();
        askQuestionFragment = new AskQuestionFragment();
        ArrayList<CourseItemPage> pages = new ArrayList<>();
        pages.add(page(0, getString(R.string.chat_room_message), messageFragment));
        pages.add(page(1, getString(R.string.chat_room_ask_question), askQuestionFragment));
        ChatRoomAdapter adapter = new ChatRoomAdapter(getChildFragmentManager());
        adapter.setPages(pages);
        viewPager.setAdapter(adapter);
        // Keeps both pages alive off screen, so neither page's view is torn down while the other
        // one is shown.
        viewPager.setOffscreenPageLimit(pages.size());
        ((SlidingTabLayout) view.findViewById(R.id.feature_tab)).setViewPager(viewPager);
        return view;
    }

    /**
     * Builds the adapter entry for one tab; the ids given follow the order the tabs are added, 0
     * for chat and 1 for questions.
     */
    private CourseItemPage page(int id, String title, TFragment fragment) {
        CourseItemPage page = new CourseItemPage();
        page.setId(id);
        page.setTitle(title);
        page.setFragment(fragment);
        return page;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Called once the activity is in the LeanCloud room: the chat shows that room.
     */
    public void setupPager() {
        inChatRoom = true;
        showChat();
    }

    /**
     * The chat needs both the joined room and its id, which come in either order.
     */
    private void showChat() {
        // Example: if setupPager runs first, roomId is still null and nothing happens; the later
        // initLiveVideo sets roomId and its call binds the chat.
        if (inChatRoom && roomId != null) {
            // The conversation comes from the client for userId, so setUserId must have run first;
            // the second argument is passed to getConversation as is.
            messageFragment.setConversation(AVIMClient.getInstance(userId).getConversation(roomId, 2));
        }
    }

    public void initLiveVideo(String roomId, String roomName, String liveUrl, boolean isReplay) {
        // Stored before showChat, so that if setupPager came first the chat binds here.
        this.roomId = roomId;
        showChat();
        navigationBar.setmTextViewTitle(roomName);
        // The cast requires the fragment to be hosted by ChatRoom2Activity; any other host throws
        // a ClassCastException.
        ChatRoom2Activity activity = (ChatRoom2Activity) getActivity();
        // A student id, when given, takes the place of the user id for the questions page.
        askQuestionFragment.initData(stuId != null ? stuId : userId, String.valueOf(activity.getLiveId()),
                activity.getCreator(), activity.getStatus());
        // Each call creates a new player, and removeAllViews takes the previous view out of the
        // layout.
        mAliyunVodPlayerView = new AliyunVodPlayerView(activity);
        videoLayout.removeAllViews();
        videoLayout.addView(mAliyunVodPlayerView);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setAutoPlay(true);
        // The seek bar is shown only when isReplay is true.
        mAliyunVodPlayerView.setSeekbarVisible(isReplay);
        // A playback error shows a toast and leaves the player as it is.
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtil.showToast(getActivity(), "视频播放失败");
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(liveUrl);
        // The URL is played through a UrlSource; with auto-play set above, the player is told to
        // start playing on its own.
        mAliyunVodPlayerView.setLocalSource(source);
        mAliyunVodPlayerView.setVideoTitle(roomName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is null until initLiveVideo has run, so lifecycle events that come earlier do
        // nothing.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and then nulled, so that onResume and onStop skip it
        // afterwards.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    /**
     * Leaving the room: out of the LeanCloud room, then the screen closes.
     */
    public void onBackPressed() {
        // Leaves the chat room first, then finishes the activity.
        LeanCloudChatRoomUtil.quitLcRoom();
        getActivity().finish();
    }

    public void onKickOut() {
        // Unlike onBackPressed, only the chat room is left here; the activity is not finished.
        LeanCloudChatRoomUtil.quitLcRoom();
    }
}
