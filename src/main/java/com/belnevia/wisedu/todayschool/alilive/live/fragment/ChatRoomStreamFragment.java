/*
 * Plays a live or replay stream, hosts a chat tab, and runs audio co-hosting with the teacher
 * through an RTC engine supplied by the host activity. The host calls one of the setData overloads
 * after the views exist: the longer one stores RTC credentials, reports room entry and starts
 * playback, while the shorter one starts playback behind a progress dialog. Incoming JSON messages
 * reach onMsgArrived, which dispatches on their "type" to handlers that show invitation,
 * roll-call, duplicate-login or disconnect dialogs and switch audio publishing on or off.
 * Lifecycle callbacks forward to the player view and, while live status is "0", report entering
 * and leaving the room. Orientation toggles move the single player view between the inline layout
 * and a full-screen container.
 */
package com.belnevia.wisedu.todayschool.alilive.live.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMConversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.own.aliyunplayer.gesture.AliyunScreenMode;
import com.own.aliyunplayer.gesture.PlayParameter;
import com.own.aliyunplayer.gesture.view.AliyunVodPlayerView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.activity.StreamLiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.ChatRoomAdapter;
import zzxx.bean.CourseItemPage;
import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.netease.nim.chatroom.demo.education.event.HideInputEvent;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.belnevia.wisedu.todayschool.alilive.live.util.LeanCloudChatRoomUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.TimeUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.TwoSClickOnceUtil;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.UINavigationBar;
import com.ixsalio.http.model.CallTheRollBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ChatRoomStreamFragment extends TFragment implements View.OnClickListener, UINavigationBar.OnNaigationBarListener {
    private View view;
    private UINavigationBar navigationBar;
    private SlidingTabLayout featureTab;
    private ViewPager viewPager;
    private ChatRoomMessageFragment instance;
    private Button btn_hand_down;
    private Activity activity;
    /**
     * True after a co-host invitation arrives (onHandsUp) and false after ringOff or dismissUI;
     * changePlayOri2Land reads it to decide whether the hang-up button reappears when the player
     * returns inline.
     */
    private boolean isConnectStatus;
    /**
     * Live status string passed to the longer setData; "0" gates the enter and leave reports in
     * onResume and onPause, and "1" gates the disconnect dialog on player errors. The shorter
     * setData never sets it, so it can stay null.
     */
    private String status;

    private String userId;
    private String roomId;
    /**
     * Return values of getLandscape, compared in checkScreenStatus.
     */
    private int HORIZONTAL = 1;
    private int VERTICAL = 2;
    /**
     * One player instance, created in findViews and moved between doodleViewLayout and
     * fullScreenView; nulled in onDestroy.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private int screenWidth;
    private ViewGroup fullScreenView;
    private FrameLayout full_screen_layout;
    /**
     * Set through setIsReplay. Replay shows the seek bar and the end-of-replay dialog; live
     * enables room reports, RTC joining and the disconnect dialog.
     */
    private boolean isReplay;
    private FrameLayout doodleViewLayout;
    private AlertDialog logoutDialog;
    private AlertDialog leaveDialg;
    private AlertDialog showHandsUpDialog;
    /**
     * Engine owned by the host activity and handed in by setData; joinChannel returns early while
     * it is null.
     */
    private AliRtcEngine mAliRtcEngine;
    private String channelId;
    private RTCAuthInfo mRtcAuthInfo;
    private String mCourseId;
    private String liveUrl;
    private ProgressDialog progressDialog;
    private AlertDialog callTheRollDialog;
    private AlertDialog alertDialog;
    /**
     * Confirm button of the roll-call dialog, captured once when that dialog is first inflated.
     */
    private Button btAccept;

    /**
     * Toggled by message types 15 and 16; when false, onStop finishes the activity.
     */
    private boolean canRunOnBackground = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chat_room2_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, so the view lookups in
        // findViews can resolve.
        findViews();
    }

    /**
     * Needs a non-empty liveUrl, a non-null engine and mRtcAuthInfo from setData. Every credential
     * field comes from mRtcAuthInfo.data; only the conference id comes from channelId.
     */
    private void joinChannel() {
        if (TextUtils.isEmpty(liveUrl)){
            ToastUtil.showToast(getActivity(), "没有直播地址");
            return;
        }

        if(mAliRtcEngine == null) {
            return;
        }

        //构建加入频道需要的AliRtcAuthInfo
        AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
        userInfo.setAppid(mRtcAuthInfo.data.appid);                            //应用ID
        userInfo.setNonce(mRtcAuthInfo.data.nonce);                            //随机字符串
        userInfo.setTimestamp(mRtcAuthInfo.data.timestamp);    //时间戳，单位秒
        userInfo.setUserId(mRtcAuthInfo.data.userid);                       //用户UserId
        userInfo.setGslb(mRtcAuthInfo.data.gslb);                              //URL地址
        userInfo.setToken(mRtcAuthInfo.data.token);                            //鉴权Token

        userInfo.setConferenceId(channelId);                                        //频道号


        // Set before joinChannel so the mode is already in place when the join is issued; the
        // speaker and volume settings follow the join.
        mAliRtcEngine.setAudioOnlyMode(true);



        mAliRtcEngine.joinChannel(userInfo, userId);

        mAliRtcEngine.enableSpeakerphone(true);
        mAliRtcEngine.setRecordingVolume(100);
        mAliRtcEngine.setAudioAccompanyPlayoutVolume(100);
        mAliRtcEngine.setPlayoutVolume(100);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be StreamLiveActivity, because several methods below call
        // its own methods through this field.
        activity = (StreamLiveActivity) context;
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onResume() {
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        // Re-reports entry on every resume of a live room with status "0", pairing with the leave
        // report sent from onPause.
        if (!TextUtils.isEmpty(status)) {
            if (!isReplay && status.equals("0")) {
                enterRoom();
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAliyunVodPlayerView != null) {
            // The report is only sent while the player view still exists, that is between
            // findViews and onDestroy.
            if (!isReplay && "0".equals(status)) {
                leaveRoom();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the teacher has disallowed background running, leaving the foreground ends the
        // whole activity.
        if (!canRunOnBackground){
            activity.finish();
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        // Only a live session creates these dialogs; each showing one is dismissed and its
        // reference cleared so a later call builds a fresh one.
        if (!isReplay) {
            if (logoutDialog != null) {
                if (logoutDialog.isShowing()) {
                    logoutDialog.dismiss();
                }
                logoutDialog = null;
            }
            if (leaveDialg != null) {
                if (leaveDialg.isShowing()) {
                    leaveDialg.dismiss();
                }
                leaveDialg = null;
            }
            if (showHandsUpDialog != null) {
                if (showHandsUpDialog.isShowing()) {
                    showHandsUpDialog.dismiss();
                }
                showHandsUpDialog = null;
            }
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }


        super.onDestroy();
    }

    public void onBackPressed() {
        logoutChatRoom();
    }


    /**
     * The confirm dialog is built once and reused. Confirming quits the chat room, posts a
     * RefreshEvent to EventBus subscribers, and finishes the activity.
     */
    private void logoutChatRoom() {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(activity).setMessage(getString(R.string.logout_confirm)).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LeanCloudChatRoomUtil.quitLcRoom();
                    EventBus.getDefault().post(new RefreshEvent());
                    activity.finish();
                    logoutDialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logoutDialog.dismiss();
                }
            }).create();
        }
        logoutDialog.show();
    }


    private void leaveRoom() {
        // Fire-and-forget report: an empty course id skips it, and both result and error are
        // ignored. The course id must parse as an integer.
        if (TextUtils.isEmpty(mCourseId)) return;
        RetrofitManage.getInstance().postLogoutLive(userId, Integer.valueOf(mCourseId))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(result -> { }, error -> { });
    }

    private void enterRoom() {
        // Same pattern as leaveRoom, with the entry endpoint.
        if (TextUtils.isEmpty(mCourseId)) return;
        RetrofitManage.getInstance().enterLive(userId, Integer.valueOf(mCourseId))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(result -> { }, error -> { });
    }


    /**
     * 寻找控件
     */
    private void findViews() {
        RelativeLayout view_layout = findView(R.id.view_layout);
        navigationBar = (UINavigationBar) findView(R.id.ui_navigation_bar);
        navigationBar.setBarListener(this);
        navigationBar.setmTextViewTypeface(Typeface.DEFAULT);
        doodleViewLayout = findView(R.id.fl_dooleView_layout);
        btn_hand_down = findView(R.id.btn_hand_down);
        btn_hand_down.setOnClickListener(this);
        featureTab = findView(R.id.feature_tab);
        viewPager = findView(R.id.feature_page);
        fullScreenView = findView(R.id.full_screen_view);
        full_screen_layout = findView(R.id.full_screen_layout);

        // The screen width drives the inline player size, which is worked out in
        // setLiveViewByWidth.
        screenWidth = ScreenUtil.getScreenWidth(activity);


        setLiveViewByWidth(view_layout, screenWidth);
        // The only place the player view is created; later playback calls reuse it.
        mAliyunVodPlayerView = new AliyunVodPlayerView(activity);
    }

    /**
     * 设置直播视频控件的宽高
     * 宽 是根据屏幕宽等比
     * 高 是根据 宽的高度等比
     *
     * @param view
     * @param liveViewWidth
     */
    private void setLiveViewByWidth(View view, int liveViewWidth) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) return;
        // Integer arithmetic, so the result rounds down: a width of 1080 gives 1080 * 24 / 43 =
        // 602.
        int height = liveViewWidth * 24 / 43;
        layoutParams.height = height;
        layoutParams.width = liveViewWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing on an empty url. The flag comes from the caller: the longer setData passes true
     * and the shorter passes false, and it selects the first argument of setPlayBtnGone.
     */
    public void startPlayVideo(String url, boolean b) {
        if (!TextUtils.isEmpty(url)) {
            mAliyunVodPlayerView.setIsOwnStudy(false, 1);//设置界面样式
            if (b) {
                mAliyunVodPlayerView.setPlayBtnGone(false,false);//是否隐藏播放控件和播放按钮
            } else {
                mAliyunVodPlayerView.setPlayBtnGone(true,false);//是否隐藏播放控件和播放按钮
            }

            mAliyunVodPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_TO_FILL);
            // Clears the inline container so the player ends up as its only child.
            doodleViewLayout.removeAllViews();
            doodleViewLayout.addView(mAliyunVodPlayerView);
            initAliyunPlayView(url);
        }
    }


    private void initAliyunPlayView(String url) {
        // 保持屏幕的常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // These static fields carry the url into setPlaySource, which acts only when the type is
        // "localSource", the value set here.
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = url;

        //设置视频本地缓存路径
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // The first argument turns caching off; the path and the limits of 3600 seconds and 300 MB
        // are passed anyway.
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60/*时长, s */, 300/*大小，MB*/);
        //设置自动播放
        mAliyunVodPlayerView.setAutoPlay(true);
        //关闭SDK日志
        mAliyunVodPlayerView.disableNativeLog();
        //设置横屏按钮显示与隐藏
        mAliyunVodPlayerView.setFullBtnVisible(true);
        // A live stream has no seek bar; a replay does.
        if (!isReplay) {
            mAliyunVodPlayerView.setSeekbarVisible(false);
        } else {
            mAliyunVodPlayerView.setSeekbarVisible(true);
        }
        // The first rendered frame closes the progress dialog opened by the shorter setData.
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                hideProgress();
            }
        });
        // Every error closes the progress dialog. Only in a live session with status "1" do codes
        // 4003 and 4008 open the disconnect dialog; other codes are ignored.
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                hideProgress();
                if (!isReplay) {
                    if (status.equals("1")) {
                        int errorCode = errorInfo.getCode().getValue();
                        switch (errorCode) {
                            case 4003:
                            case 4008:
                                showLeaveDialog();
                                break;
                        }
                    }
                }
            }
        });
        // Small mode means the player is inline, so a click goes full screen; any other mode
        // returns it inline.
        mAliyunVodPlayerView.setOnScreenModeClickListener(new AliyunVodPlayerView.OnScreenModeClickListener() {
            @Override
            public void onClick(AliyunScreenMode screenMode) {
                if (screenMode == AliyunScreenMode.Small) {
                    changePlayOri2Land(true);
                } else {
                    changePlayOri2Land(false);
                }
            }
        });
        // Only a replay reacts to completion: a non-cancelable dialog whose sole button quits the
        // chat room and finishes the activity.
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (isReplay) {
                    new AlertDialog.Builder(activity).setTitle("提示").setMessage("回看已结束").setPositiveButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeanCloudChatRoomUtil.quitLcRoom();
                            dialog.dismiss();
                            activity.finish();
                        }
                    }).setCancelable(false).show();
                }
            }
        });
        setPlaySource();
    }

    /**
     * 设置播放源
     */
    private void setPlaySource() {
        // The title is set empty both on the source and on the player view.
        if("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)){
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            urlSource.setTitle("");

            //设置播放源
            mAliyunVodPlayerView.setLocalSource(urlSource);
            //设置视频标题
            mAliyunVodPlayerView.setVideoTitle("");
        }
    }


    /**
     * 检查屏幕状态、点击横屏时回复竖屏用
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void checkScreenStatus() {
        // Called before showing the invitation and roll-call dialogs; in landscape it moves the
        // player back inline and tells the player view to leave its screen mode.
        if (getLandscape() == HORIZONTAL) {//横屏时点击手动
            changePlayOri2Land(false);

            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setScreenMode(false);
            }
        }
    }

    /***
     * 挂断连麦
     */
    private void handDown() {
        // A student hang-up: isTeacher is false, so stopAudioOrCamera first sends P2P message 1
        // and then stops audio publishing before the activity leaves the channel.
        stopAudioOrCamera(StreamLiveActivity.AudioType, false);
        btn_hand_down.setVisibility(View.GONE);
        ((StreamLiveActivity) activity).leaveChannel();
    }

    /***
     * 获取当前屏幕 是横屏还是竖屏
     *
     * @return
     */
    private int getLandscape() {
        // Any orientation other than landscape, including undefined, maps to VERTICAL.
        int screenType = getResources().getConfiguration().orientation;
        if (screenType == Configuration.ORIENTATION_LANDSCAPE) {
            return HORIZONTAL;
        } else if (screenType == Configuration.ORIENTATION_PORTRAIT) {
            return VERTICAL;
        }
        return VERTICAL;
    }


    /**
     * The id comes from the roll-call message and must parse as an integer. A return code of 1
     * shows success; any other code shows the server's message, and onNext dismisses the dialog in
     * both cases. An error only shows a toast.
     */
    private void callTheRoll(String id) {
        RetrofitManage.getInstance().callTheRoll(userId, Integer.valueOf(id))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<CallTheRollBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(activity, "签到失败");
                    }

                    @Override
                    public void onNext(CallTheRollBean callTheRollBean) {
                        if (callTheRollBean.getReturnCode() == 1) {
                            ToastUtil.showToast(activity, "签到成功");
                        } else {
                            ToastUtil.showToast(activity, callTheRollBean.getMsg());
                        }
                        callTheRollDialog.dismiss();
                    }
                });
    }


    /**
     * 设置聊天适配器
     */
    public void setupPager() {

        // Builds a single message tab with page id 0 and hands it to the adapter, which the tab
        // layout then binds to the ViewPager.
        ArrayList<CourseItemPage> pages = new ArrayList<>();

        CourseItemPage page1 = new CourseItemPage();

        // The fragment is kept in a field because setConversation and checkIsCanMessage call it
        // later.
        instance = ChatRoomMessageFragment.getInstance();

        page1.setFragment(instance);

        page1.setId(0);

        page1.setTitle("留言");

        pages.add(page1);

        ChatRoomAdapter chatAdapter = new ChatRoomAdapter(getChildFragmentManager());

        chatAdapter.setPages(pages);

        viewPager.setAdapter(chatAdapter);

        chatAdapter.notifyDataSetChanged();

        featureTab.setViewPager(viewPager);

        featureTab.setCurrentTab(0);

        featureTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 2 为聊天室类型的会话
        AVIMConversation conversation = LCChatKit.getInstance().getClient().getConversation(roomId, 2);
        // The conversation is looked up by roomId, so setData must have run before setupPager.
        instance.setConversation(conversation);

        // Only when the host reports live status 2 does the message fragment receive the live id
        // and that status.
        if (((StreamLiveActivity) activity).getLiveStatus() == 2) {
            checkIsCanMessage(((StreamLiveActivity) activity).getLiveId());
        }

    }


    private void checkIsCanMessage(Integer liveId) {
        instance.setLiveId(liveId, ((StreamLiveActivity) activity).getLiveStatus());
    }


    /**
     * 横竖屏切换处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets FLAG_FULLSCREEN with a bitwise OR and adds FLAG_LAYOUT_NO_LIMITS;
        // portrait clears only the fullscreen bit with AND-NOT and removes the same layout flag.
        // Other orientations change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //取消全屏
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hand_down:
                // A click that TimeUtil reports as a double click only shows a toast; any other
                // click hangs up.
                if (TimeUtil.isDoubleClick3()) {
                    Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                } else {
                    setHandsUpDownToBackstage();
                }
                break;
        }
    }


    @Override
    public void OnNaigationViewBack() {
        logoutChatRoom();
    }

    @Override
    public void OnRightClick() {

    }


    /**
     * 改变播放器位置，竖屏(放到直播间详情处)和横屏（放到布局占满屏幕）
     *
     * @param full true为全屏 false为竖屏
     */
    private void changePlayOri2Land(boolean full) {
        // The requested orientation is always the opposite of the current one; the full flag only
        // chooses the container and the button visibility.
        full_screen_layout.setVisibility(full ? View.VISIBLE : View.GONE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏转横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //横屏转竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The player is detached from its current parent before being added to the other
        // container, because Android throws if a view that already has a parent is added again.
        if (full) {
            if (btn_hand_down != null) {
                btn_hand_down.setVisibility(View.GONE);
            }
            fullScreenView.removeAllViews();
            doodleViewLayout.removeView(mAliyunVodPlayerView);
            fullScreenView.addView(mAliyunVodPlayerView);
        } else {
            doodleViewLayout.removeAllViews();
            fullScreenView.removeView(mAliyunVodPlayerView);
            doodleViewLayout.addView(mAliyunVodPlayerView);
            // On returning inline, the hang-up button reappears only while a co-host session is
            // still marked active.
            if (isConnectStatus) {
                btn_hand_down.setVisibility(View.VISIBLE);
            } else {
                btn_hand_down.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A no-op once the fragment is detached, because getActivity() then returns null; the local
     * shadows the field to perform that check.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(runnable);
    }


    /**
     * Builds a dialog around a custom view with the cancelable flag given by the caller.
     */
    private AlertDialog getAlertDialog(Activity activity, View view, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(cancelable);

        return builder.create();
    }

    /**
     * 弹出连麦对话框
     */
    private void showHandsUpDialog() {
        // The invitation dialog is built once. It can't be cancelled by back or by an outside
        // touch, and its accept button is its only action.
        if (showHandsUpDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.audio_dialog_layout, null);
            showHandsUpDialog = getAlertDialog(activity, view, false);
            showHandsUpDialog.setCanceledOnTouchOutside(false);

            android.widget.TextView tvFrom = view.findViewById(R.id.tvFrom);
            tvFrom.setText("老师邀请连麦");

            android.widget.Button btAccept = view.findViewById(R.id.btAccept);
            btAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting proceeds only when TwoSClickOnceUtil.isFastClick() returns true:
                    // it starts audio publishing, closes the dialog and shows the hang-up button.
                    if (TwoSClickOnceUtil.isFastClick()){
                        //开始连麦
                        startLianMai();
                        showHandsUpDialog.dismiss();
                        btn_hand_down.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Guards against calling show on a dialog that is already showing when a repeated
        // invitation arrives.
        if (!showHandsUpDialog.isShowing()) {
            showHandsUpDialog.show();
        }
    }

    private void startLianMai() {
        // Enables local audio publishing and calls publish() so the change takes effect, then
        // tells the teacher through P2P message 2.
        mAliRtcEngine.configLocalAudioPublish(true);
        mAliRtcEngine.publish();

        // 2：同意连麦
        ((StreamLiveActivity) activity).sendP2PMsg(2);

    }


    private void h5() {
        // Shows a toast saying whether the engine reports H5 compatible mode 1.
        int mode = AliRtcEngine.getH5CompatibleMode();
        if (mode ==  1) {
            ToastUtil.showToast(activity, "H5兼容开启");
        } else {
            ToastUtil.showToast(activity, "H5兼容未开启");
        }
    }

    private void setHandsUpDownToBackstage() {
        handDown();
    }


    public void setData(String userId, String channelId, String roomId, RTCAuthInfo mRtcAuthInfo, AliRtcEngine mAliRtcEngine, String liveTitle, String liveUrl, String livePlayUrl, String courseId, String status) {
        // Uses navigationBar, so it must run after findViews. Unlike onResume, it reports entry
        // without checking the status.
        this.status = status;
        this.userId = userId;
        this.roomId = roomId;
        this.channelId = channelId;
        this.mRtcAuthInfo = mRtcAuthInfo;
        this.mAliRtcEngine = mAliRtcEngine;

        this.mCourseId = courseId;
        this.liveUrl = liveUrl;
        navigationBar.setmTextViewTitle(liveTitle);

        // With an empty liveUrl the player stays idle; joinChannel later shows a toast for the
        // same case.
        if (!TextUtils.isEmpty(liveUrl)) {
            enterRoom();
            startPlayVideo(liveUrl, true);
        }
    }

    /**
     * Leaves status, RTC fields and course id untouched; the progress dialog stays up until the
     * first frame renders or an error occurs.
     */
    public void setData(String userId, String liveTitle, String livePlayUrl, String roomId) {
        this.userId = userId;
        this.roomId = roomId;
        navigationBar.setmTextViewTitle(liveTitle);
        if (!TextUtils.isEmpty(livePlayUrl)) {
            showProgressDialog();
            startPlayVideo(livePlayUrl, false);
        }
    }


    private void showLeaveDialog() {
        // Posted to the UI thread so callers off the main thread can use it. The dialog is built
        // once, and its only button finishes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leaveDialg == null) {
                    leaveDialg = new AlertDialog.Builder(activity).setMessage("直播已断开").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveDialg.dismiss();
                            activity.finish();

                        }
                    }).create();
                }
                leaveDialg.show();
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void onMsgArrived(String msg) {
        // With fastjson, getIntValue returns 0 for a missing "type", so such a message is handled
        // like type 0, an invitation. Types not listed below are ignored.
        JSONObject jsonObject = JSON.parseObject(msg);
        int type = jsonObject.getIntValue("type");
        switch (type) {
            case 0:
                //点击连麦
                onHandsUp();
                break;
            case 1:
                //老师挂断连麦
                ringOff();
                break;
            case 3:
                //课堂签到
                String id = jsonObject.getString("id");
                onCallTheRoll(id);
                break;
            // Only this case is posted to the UI thread; the others run on the caller's thread.
            case 4:
                //结束签到
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinishCallTheRoll();
                    }
                });
                break;
            // Opens the same disconnect dialog used for certain player errors.
            case 17:
                showLeaveDialog();
                break;
            case 7:
                //身份重复登录
                onIdentityRepeat();
                break;
            case 18:
                dismissUI();
                break;
            case 15:
                onLiveCanRunOnBackground(true);
                break;
            case 16:
                onLiveCanRunOnBackground(false);
                break;
        }
    }

    /**
     * The teacher ends the session: isTeacher is true, so no P2P message is sent back. Closes the
     * invitation and duplicate-login dialogs, stops audio publishing and hides the hang-up button,
     * but does not leave the channel.
     */
    private void dismissUI(){
        isConnectStatus = false;

        if (showHandsUpDialog != null && showHandsUpDialog.isShowing()) {
            showHandsUpDialog.dismiss();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        stopAudioOrCamera(StreamLiveActivity.AudioType, true);
        //设置连麦按钮不可见
        btn_hand_down.setVisibility(View.GONE);

    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void onHandsUp() {
        // Only a live session joins the RTC channel, yet the connection flag is set in both modes.
        if (!isReplay){
            joinChannel();
        }

        isConnectStatus = true;
        checkScreenStatus();
        // Closes the duplicate-login dialog when it exists, so the invitation is the dialog on
        // screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        showHandsUpDialog();
    }


    /**
     * The teacher hangs up: stops audio publishing without messaging back, shows a toast and
     * leaves the channel. Unlike dismissUI, it leaves the invitation dialog alone.
     */
    private void ringOff() {
        isConnectStatus = false;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        stopAudioOrCamera(StreamLiveActivity.AudioType, true);
        //设置连麦按钮不可见
        btn_hand_down.setVisibility(View.GONE);
        ToastUtil.showToast(activity, "老师已挂断连麦");

        ((StreamLiveActivity) activity).leaveChannel();
    }



    /**
     * 课堂签到
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void onCallTheRoll(final String id) {
        // Posts a HideInputEvent to EventBus subscribers and returns the player to portrait before
        // showing the roll-call dialog.
        EventBus.getDefault().post(new HideInputEvent());
        checkScreenStatus();
        // The dialog and its button are created on the first roll call; later calls reuse them and
        // show the dialog only if it is hidden.
        if (callTheRollDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.call_the_roll_layout, null);
            callTheRollDialog = new AlertDialog.Builder(activity).setCancelable(false).setView(view).create();
            callTheRollDialog.setCanceledOnTouchOutside(false);
            callTheRollDialog.show();
            btAccept = view.findViewById(R.id.btAccept);
        } else {
            if (!callTheRollDialog.isShowing()) {
                callTheRollDialog.show();
            }
        }
        // The listener is set again on every call so that it captures this message's id;
        // confirming dismisses the dialog before the request is sent.
        if (btAccept != null) {
            btAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TwoSClickOnceUtil.isFastClick()) {
                        callTheRollDialog.dismiss();
                        callTheRoll(id);
                    }
                }
            });
        }
    }

    private void onFinishCallTheRoll() {
        // The toast appears only if the roll-call dialog was still open when the end message
        // arrived.
        if (callTheRollDialog != null && callTheRollDialog.isShowing()) {
            callTheRollDialog.dismiss();
            ToastUtil.showToast(activity, "老师结束点名");
        }
    }

    private void onIdentityRepeat() {
        // Built once, with no cancel by back or outside touch; its only button finishes the
        // activity.
        if (alertDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_identity_repeat, null);
            alertDialog = getAlertDialog(activity, view, false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tv_know = view.findViewById(R.id.tv_know);
            tv_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    activity.finish();
                }
            });
        }

        alertDialog.show();
    }


    /***
     * 关闭本地音频或摄像头的推流
     * @param type
     * @param isTeacher
     */
    private void stopAudioOrCamera(int type, boolean isTeacher) {
        // For audio or camera, a student-initiated stop first sends P2P message 1 or 9
        // respectively. For any other type, only publish() runs.
        if (type == StreamLiveActivity.AudioType) {
            if (!isTeacher) {
                ((StreamLiveActivity) activity).sendP2PMsg(1);
            }
            mAliRtcEngine.configLocalAudioPublish(false);
        } else if (type == StreamLiveActivity.CameraType) {
            if (!isTeacher) {
                ((StreamLiveActivity) activity).sendP2PMsg(9);
            }
            mAliRtcEngine.configLocalCameraPublish(false);
        }
        // publish() is called after the configuration change so that the change takes effect.
        mAliRtcEngine.publish();
    }

    private void onLiveCanRunOnBackground(boolean runOnBackground){
        canRunOnBackground = runOnBackground;
    }


    private void showProgressDialog() {
        // Created lazily and reused; hideProgress dismisses it only while it is showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
