/*
 * Runs the student side of a live or recorded class in a LiveActivity host: video, a shared
 * whiteboard, a chat tab pager and teacher-driven dialogs. Live mode shows remote RTC surfaces and
 * joins a read-only Netless Room; replay plays a recording in AliyunVodPlayerView and keeps a
 * whiteboard Player in step with it. The host sets isReplay, status and stuId, calls a setData
 * overload after the views exist, and forwards RTC and peer-message callbacks. isChangeFlag
 * decides whether video or whiteboard owns the top area or the movable window, and CURRENT_STATUS
 * records the whiteboard's placement for arriving surfaces.
 */
package com.belnevia.wisedu.todayschool.alilive.live.fragment;

import android.annotation.TargetApi;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import cn.leancloud.chatkit.event.InputFocusEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.google.gson.Gson;
import com.herewhite.sdk.AbstractPlayerEventListener;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Player;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.EventEntry;
import com.herewhite.sdk.domain.EventListener;
import com.herewhite.sdk.domain.GlobalState;
import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.PlayerPhase;
import com.herewhite.sdk.domain.PlayerState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.herewhite.sdk.domain.ViewMode;
import com.herewhite.sdk.domain.WhiteDisplayerState;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.own.aliyunplayer.gesture.PlayParameter;
import com.own.aliyunplayer.gesture.listener.OnReplayListener;
import com.own.aliyunplayer.gesture.view.AliyunVodPlayerView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.ChatRoomPresenter;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.ChatRoomTabPagerAdapter;
import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.netease.nim.chatroom.demo.education.event.HideInputEvent;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.netease.nim.chatroom.demo.education.event.SubmitEvent;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.tab.ChatRoomMvpView;
import com.netease.nim.chatroom.demo.education.fragment.tab.ChatRoomTab;
import com.belnevia.wisedu.todayschool.alilive.live.util.GlobalLayoutListener;
import com.belnevia.wisedu.todayschool.alilive.live.util.LeanCloudChatRoomUtil;
import com.netease.nim.chatroom.demo.education.util.OnKeyboardChangedListener;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.TimeUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.TwoSClickOnceUtil;
import com.belnevia.wisedu.todayschool.alilive.live.view.MoveView;
import com.belnevia.wisedu.todayschool.alilive.live.view.NonScrollViewPager;
import com.belnevia.wisedu.todayschool.alilive.live.view.QuestionPop;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.view.UINavigationBar;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.FadeInOutPageTransformer;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.PagerSlidingTabStrip;
import com.belnevia.wisedu.todayschool.alilive.netless.NetlessAPI;
import com.ixsalio.http.model.AnsweringBean;
import com.ixsalio.http.model.CallTheRollBean;
import com.ixsalio.http.model.CancelRaiseHands;
import com.ixsalio.http.model.HandsUp;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.SendHandsUpBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.sdk.SophonSurfaceView;

import rx.Subscriber;

public class ChatRoomFragment extends TFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, UINavigationBar.OnNaigationBarListener, ChatRoomMvpView {

    private QuestionPop questionPop;
    private NonScrollViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private ChatRoomTabPagerAdapter adapter;
    private View view;
    private MoveView moveView;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private FrameLayout masterVideoLayout, fullScreenLayout;
    private FrameLayout doodleViewLayout, flRoot;
    private RelativeLayout llChangeItem, llHideItem, rlTip;
    private Button mbtn_Button, btn_hand_down;
    private ImageButton ivDelete;
    private ViewGroup fullScreenView;
    private ImageView fullScreenImage, cancelFullScreenImage;
    /**
     * Whiteboard placement codes passed to joinWhiteRoom and resizeWhiteBoardSize:
     * FULL_SCREEN_STATUS puts the whiteboard in fullScreenView, IN_TOP_STATUS in the top
     * doodleViewLayout, and MOVE_WINDOW_STATUS in masterVideoLayout, the small movable window.
     */
    private int FULL_SCREEN_STATUS = 1;
    private int IN_TOP_STATUS = 2;
    private int MOVE_WINDOW_STATUS = 3;
    /**
     * Last placement handed to joinWhiteRoom. updateLiveSurface and addRemoteUser read it to send
     * camera or screen surfaces to masterVideoLayout when the whiteboard is on top or full screen,
     * and to doodleViewLayout when the whiteboard sits in the small window, so video lands in the
     * container the whiteboard is not using.
     */
    private int CURRENT_STATUS = IN_TOP_STATUS;
    /**
     * Last ViewPager scroll state; selectPage only notifies the adapter while this is idle.
     */
    private int scrollState;
    private Activity activity;
    private ChatRoomPresenter presenter;
    private RTCAuthInfo mRtcAuthInfo;
    private String uuid;
    private Button btAccept;
    private AlertDialog callTheRollDialog, alertDialog;
    private AlertDialog handsAlertDialog, waitHandsAlertDialog, showHandsUpDialog;
    private final String TAG = ChatRoomFragment.class.getSimpleName();
    private UINavigationBar navigationBar;
    private String stuId, status;
    private Room room;
    private Player mPlayer;
    private String roomToken;
    private WhiteboardView mWhiteboardView;
    /**
     * Name of the custom whiteboard event subscribed to in addCustomEventListener; each event
     * under this name is shown as a toast of its JSON payload.
     */
    final String EVENT_NAME = "WhiteCommandCustomEvent";
    private ImageView titleRightImageView;
    /**
     * isConnectStatus is true from a teacher invitation until any hang-up; it decides whether the
     * hang-up button comes back after leaving full screen and whether reConnectVideoOrAudio
     * retries. isHandsUpSucess is true once the student confirms a raised hand and picks which
     * hands-up dialog the title button opens.
     */
    private boolean isConnectStatus, isHandsUpSucess, isReplay;
    private AlertDialog videoFaceDialog;
    /**
     * True while the current connection is a video one; the hang-up and reconnect paths use it to
     * pick the camera or the audio variant.
     */
    private boolean isVideoOn;
    private String chanel, userId;
    private AliRtcEngine mAliRtcEngine;
    private String courseId;
    /**
     * False while the whiteboard holds the top area and video sits in the movable window; true
     * after toggleLive or toggleReplay swaps them. Full-screen entry and exit, dofloatActionButton
     * and reSetLiveVideo all branch on it.
     */
    private boolean isChangeFlag = false;
    private AlertDialog logoutDialog, leaveDialg;
    private ProgressDialog progressDialog;
    /**
     * Screen size captured once in findViews, before any rotation; reSizeView uses screenWidth as
     * the landscape height and screenHeight as the landscape width.
     */
    private int screenWidth, screenHeight;
    /**
     * Return values of getLandscape.
     */
    private int HORIZONTAL = 1;
    private int VERTICAL = 2;
    /**
     * Remote camera and screen-share surfaces from the RTC engine. Every place that positions live
     * video uses the camera surface when it exists and otherwise the screen surface.
     */
    private SophonSurfaceView mCameraSurface;
    private SophonSurfaceView mScreenSurface;
    /**
     * When false, onStop finishes the host activity, so the class cannot keep running in the
     * background; peer message types 15 and 16 set it.
     */
    private boolean canRunOnBackground = true;
    /**
     * While true, replay progress updates are not forwarded to the whiteboard player.
     */
    private boolean isOnSeek = false;

    /**
     * The inflated root is kept in the view field because findViews looks up flRoot through it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chat_room_fragment, container, false);
        return view;
    }

    /**
     * Setup order matters: findViews fills viewPager, tabs and flRoot before the pager, tab strip
     * and keyboard listener use them, and initData runs last so its delayed tasks find a
     * configured pager.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupPager();
        setupTabs();
        registerKeyboardListener();
        initData();
    }

    /**
     * Builds the RTC auth from the server-issued RTCAuthInfo and joins the conference named by
     * chanel; returns at once when setData supplied no engine, and needs mRtcAuthInfo and its data
     * to be non-null. Auto-publish is off and auto-subscribe on, so the student only receives
     * until startLianMai or startShiPin publish explicitly, which is why both of those check
     * isAutoPublish.
     */
    private void joinChannel() {
        if (mAliRtcEngine == null) {
            return;
        }
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setAppid(mRtcAuthInfo.data.appid);
        aliRtcAuthInfo.setNonce(mRtcAuthInfo.data.nonce);
        aliRtcAuthInfo.setTimestamp(mRtcAuthInfo.data.timestamp);
        aliRtcAuthInfo.setUserId(mRtcAuthInfo.data.userid);
        aliRtcAuthInfo.setGslb(mRtcAuthInfo.data.gslb);
        aliRtcAuthInfo.setToken(mRtcAuthInfo.data.token);
        aliRtcAuthInfo.setConferenceId(chanel);

        mAliRtcEngine.setAutoPublishSubscribe(false, true);
        mAliRtcEngine.joinChannel(aliRtcAuthInfo, userId);
        mAliRtcEngine.enableSpeakerphone(true);
        mAliRtcEngine.setRecordingVolume(100);
        mAliRtcEngine.setAudioAccompanyPlayoutVolume(100);
        mAliRtcEngine.setPlayoutVolume(100);
    }

    /**
     * Only the keyboard-shown event is acted on; when the keyboard hides, the movable window stays
     * at the raised position changeMoveView gave it.
     */
    private void registerKeyboardListener() {
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(flRoot, new OnKeyboardChangedListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onChange(boolean isShow, int keyboardHeight, int oldKeyBoardHeight, int oldDiff) {
                if (isShow) {
                    changeMoveView(isShow, keyboardHeight, ScreenUtil.getScreenHeight(activity));
                }
            }
        }));
    }

    /**
     * 解决输入法挡住moveview的问题
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void changeMoveView(boolean isShow, int keyboardHeight, int screenHeight) {
        // Nothing moves while the window is hidden or invisible.
        boolean isMoveViewShowing = moveView.getVisibility() == View.VISIBLE;
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        int distance = keyboardHeight + space;
        if (isMoveViewShowing) {
            // bottomLength is the free space from the window bottom to the screen bottom, less the
            // status bar. When it is below keyboard height plus 50 dp, the window is lifted by the
            // shortfall so the gap becomes exactly that distance: screen 1920, y 1400, height 300,
            // status bar 60, keyboard 700, 50 dp = 150 px gives bottomLength 160, distance 850 and
            // new y 1400 - 850 + 160 = 710.
            int bottomLength = screenHeight - (int) moveView.getY() - moveView.getHeight() - getStatusBarHeight();
            if (bottomLength < distance) {
                moveView.setLoaction((int) moveView.getX(), (int) moveView.getY() - distance + bottomLength);
            }
        }
    }

    /**
     * Creates and attaches the presenter, then schedules two delayed steps: after 500 ms the
     * hands-up title button is set up from isReplay and status, which must therefore be set by
     * then, and after 1000 ms the pager jumps to the second tab.
     */
    private void initData() {
        presenter = new ChatRoomPresenter();
        presenter.attachView(this);

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHandsViewStatus();
            }
        }, 500);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 1000);
    }

    /**
     * In replay the title bar's right view is removed; in live mode with status "0" the hands-up
     * image is installed and put in its raised-hand state. Any other status leaves the bar as it
     * is.
     */
    private void checkHandsViewStatus() {
        if (isReplay) {
            if (navigationBar != null) {
                navigationBar.RightRemoveView();
            }
        } else {
            if (!TextUtils.isEmpty(status) && status.equals("0")) {
                if (navigationBar != null) {
                    navigationBar.setRightView(titleRightImageView);
                    changeHandsUpView(true);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The host must be a LiveActivity or the cast throws ClassCastException; many methods later
     * cast activity back to LiveActivity to send peer messages or read the live id.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LiveActivity) context;
    }

    /**
     * On one specific device brand in live mode the live surface is reattached on each resume
     * through reSetLiveVideo. Live sessions also report entry to the server on every resume and
     * exit on every pause, so each trip to the background produces a leave and enter pair.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals(Build.BRAND.toLowerCase(), "oppo") && !isReplay) {
            reSetLiveVideo(isChangeFlag);

        }

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        if (!isReplay) {
            enterRoom();
        }
    }

    /**
     * Puts the live surface back where isChangeFlag says video belongs: the top layout, below
     * other surfaces, when swapped; otherwise the small window with on-top z-order so it draws
     * over the whiteboard. The target is emptied first, so with no surface at all it simply ends
     * up empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void reSetLiveVideo(boolean isChangeFlag) {
        if (isChangeFlag) {
            doodleViewLayoutRemoveAlls();
            if (mCameraSurface == null) {
                addSurfaceViewFalse(mScreenSurface, doodleViewLayout);
            } else {
                addSurfaceViewFalse(mCameraSurface, doodleViewLayout);
            }
        } else {
            masterVideoLayoutRemoveAlls();
            if (mCameraSurface == null) {
                addSurfaceViewTrue(mScreenSurface, masterVideoLayout);
            } else {
                addSurfaceViewTrue(mCameraSurface, masterVideoLayout);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isReplay) {
            leaveRoom();
        }
    }

    /**
     * Runs on every stop, including a plain move to the background: when a teacher message has
     * forbidden background running the host activity finishes; the VOD player is stopped either
     * way.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!canRunOnBackground) {
            activity.finish();
        }

        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    /**
     * Drops the whiteboard player reference, destroys the VOD player, dismisses and clears each
     * stored dialog and the question popup, and disconnects the whiteboard room before the
     * presenter is detached.
     */
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer = null;
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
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
        if (handsAlertDialog != null) {
            if (handsAlertDialog.isShowing()) {
                handsAlertDialog.dismiss();
            }
            handsAlertDialog = null;
        }
        if (videoFaceDialog != null) {
            if (videoFaceDialog.isShowing()) {
                videoFaceDialog.dismiss();
            }
            videoFaceDialog = null;
        }
        if (waitHandsAlertDialog != null) {
            if (waitHandsAlertDialog.isShowing()) {
                waitHandsAlertDialog.dismiss();
            }
            waitHandsAlertDialog = null;
        }
        if (questionPop != null) {
            if (questionPop.isShowing()) {
                questionPop.dismiss();
            }
            questionPop = null;
        }
        if (room != null) {
            room.disconnect();
        }

        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Called by the host for the back key; shares the confirmation used by the title bar's back
     * button.
     */
    public void onBackPressed() {
        logoutChatRoom();
    }

    /**
     * The confirmation dialog is built once and reused. Confirming leaves the LeanCloud chat room,
     * posts a RefreshEvent on the default EventBus and finishes the host activity.
     */
    private void logoutChatRoom() {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.logout_confirm))
                    .setTitle("提示")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeanCloudChatRoomUtil.quitLcRoom();
                            EventBus.getDefault().post(new RefreshEvent());
                            activity.finish();
                            logoutDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutDialog.dismiss();
                        }
                    }).create();
        }
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * Binds views and click listeners and records the screen width and height for the orientation
     * current at this moment. The top whiteboard area is sized here to full width at 43:24, and
     * titleRightImageView is created in code so checkHandsViewStatus can hand it to the navigation
     * bar later.
     */
    private void findViews() {
        ivDelete = (ImageButton) findView(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        rlTip = (RelativeLayout) findView(R.id.rlTip);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        flRoot = (FrameLayout) view.findViewById(R.id.flRoot);
        fullScreenLayout = (FrameLayout) findView(R.id.full_screen_layout);
        fullScreenView = (ViewGroup) findView(R.id.full_screen_view);
        fullScreenImage = (ImageView) findView(R.id.full_screen_image);
        cancelFullScreenImage = (ImageView) findView(R.id.cancel_full_screen_image);
        navigationBar = (UINavigationBar) findView(R.id.ui_navigation_bar);
        navigationBar.setBarListener(this);

        fullScreenImage.setOnClickListener(this);
        cancelFullScreenImage.setOnClickListener(this);

        navigationBar.setmTextViewTypeface(Typeface.DEFAULT);
        mbtn_Button = (Button) findView(R.id.btn_floatActionButton);
        btn_hand_down = (Button) findView(R.id.btn_hand_down);
        btn_hand_down.setOnClickListener(this);
        mbtn_Button.setOnClickListener(this);
        llChangeItem = (RelativeLayout) findView(R.id.ll_move_item_view_change);
        llChangeItem.setOnClickListener(this);
        llHideItem = (RelativeLayout) findView(R.id.ll_move_item_view_hide);
        llHideItem.setOnClickListener(this);
        doodleViewLayout = (FrameLayout) findView(R.id.fl_dooleView_layout);
        setDoodleViewByWidth(doodleViewLayout, screenWidth);
        masterVideoLayout = (FrameLayout) findView(R.id.master_video_layout);
        tabs = (PagerSlidingTabStrip) findView(R.id.chat_room_tabs);
        viewPager = (NonScrollViewPager) findView(R.id.chat_room_viewpager);
        moveView = (MoveView) findView(R.id.ui_move_view);
        titleRightImageView = new ImageView(getContext());
    }

    /**
     * 设置doodleView大小
     *
     * @param view
     * @param screenWidth
     */

    private void setDoodleViewByWidth(View view, int screenWidth) {
        // Fits a view to the given width at 43:24 with integer division, so 1080 px gives height
        // 1080*24/43 = 602 (602.79 truncated). Returns early while the view has no layout params,
        // leaving its size untouched.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams == null) {
            return;
        }
        layoutParams.height = screenWidth * 24 / 43;
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Height-based counterpart of setDoodleViewByWidth: width = height*43/24, so 1080 gives 1935.
     * Unlike that method it needs non-null layout params.
     */
    private void setDoodleViewByHeight(View view, int screenHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = screenHeight * 43 / 24;
        layoutParams.height = screenHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Creates a fresh player view for the URL, puts it in the small window and moves the
     * whiteboard into the top area; the order of those two attachments flips with the API level.
     * An empty or null URL does nothing and keeps any existing player.
     */
    public void startPlayVideo(String roomWebUrl) {
        if (!TextUtils.isEmpty(roomWebUrl)) {
            mAliyunVodPlayerView = new AliyunVodPlayerView(activity);
            mAliyunVodPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_TO_FILL);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                addSurfaceViewFalse(mWhiteboardView, doodleViewLayout);
                masterVideoLayout.removeAllViews();
                masterVideoLayout.addView(mAliyunVodPlayerView);
            } else {
                masterVideoLayout.removeAllViews();
                masterVideoLayout.addView(mAliyunVodPlayerView);
                addSurfaceViewFalse(mWhiteboardView, doodleViewLayout);
            }
            if (isReplay) {
                mAliyunVodPlayerView.setIsOwnStudy(false, 1);
            }

            initAliyunPlayView(roomWebUrl);
        }

    }

    /**
     * 初始化AliyunVodPlayerView
     */
    private void initAliyunPlayView(String url) {

        // Configures the player and ties its events to the whiteboard Player before setPlaySource
        // hands over the URL. Autoplay is on and the screen is kept awake; in replay the
        // full-screen button of the player view is hidden.
        if (isReplay) {
            setFullScreenBtnVisible(false);
        }
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //设置源
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = url;
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60, 300);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.disableNativeLog();

        // The first rendered frame ends loading: the progress dialog shown by setData closes and
        // the whiteboard replay starts, provided its Player has already arrived.
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                hideProgress();
                if (mPlayer != null) {
                    NetlessAPI.play(mPlayer);
                }
            }
        });

        // Replaying the video resets the whiteboard replay through NetlessAPI.rest.
        mAliyunVodPlayerView.setOnRePlayListener(new OnReplayListener() {
            @Override
            public void onReplay() {
                if (mPlayer != null) {
                    NetlessAPI.rest(mPlayer);
                }
            }
        });

        // Play-button state 4 resumes and state 3 pauses the whiteboard replay; other states
        // change nothing.
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playerState) {
                if (playerState == 4) {
                    if (mPlayer != null) {
                        NetlessAPI.play(mPlayer);
                    }
                } else if (playerState == 3) {
                    if (mPlayer != null) {
                        NetlessAPI.pause(mPlayer);
                    }
                }
            }
        });

        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playerState) {
                if (playerState == 4) {
                    if (mPlayer != null) {
                        NetlessAPI.play(mPlayer);
                    }
                } else if (playerState == 3) {
                    if (mPlayer != null) {
                        NetlessAPI.pause(mPlayer);
                    }
                }
            }
        });


        // When the video ends, the whiteboard replay pauses and a dialog that cannot be cancelled
        // offers only to leave, which quits the LeanCloud room and finishes the activity.
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mPlayer != null) {
                    NetlessAPI.pause(mPlayer);
                }

                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("回看已结束")
                        .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LeanCloudChatRoomUtil.quitLcRoom();
                                dialog.dismiss();
                                activity.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

        // Each progress report seeks the whiteboard Player to the same value so the drawings
        // follow the video.
        mAliyunVodPlayerView.setOnProgressListener(progress -> {
            if (!isOnSeek) {
                NetlessAPI.seek(mPlayer, progress);
            }
        });

        // A playback error only closes the progress dialog; no retry or message follows.
        mAliyunVodPlayerView.setOnErrorListener(errorInfo -> hideProgress());

        setPlaySource();
    }

    /**
     * 设置播放源
     */
    private void setPlaySource() {
        // Only the "localSource" type set by initAliyunPlayView is handled: the URL becomes a
        // UrlSource with an empty title, and the player's on-screen title is cleared as well.
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(PlayParameter.PLAY_PARAM_URL);
            urlSource.setTitle("");
            mAliyunVodPlayerView.setLocalSource(urlSource);
            // 绘制当前的视频名称
            mAliyunVodPlayerView.setVideoTitle("");
        }
    }

    /**
     * 设置全屏按钮隐藏与显示
     *
     * @param visible
     */
    private void setFullScreenBtnVisible(boolean visible) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setFullBtnVisible(visible);
        }
    }

    /**
     * 获取老师发布的问卷
     */
    private void getQuestionData() {
        // Fetches the teacher's questionnaire for the live id held by the host; a live id of 0
        // skips the request. Return code 1 opens the question popup, any other code toasts the
        // server message, and request errors are ignored.
        int liveId = ((LiveActivity) activity).getLiveId();
        if (liveId == 0) {
            return;
        }
        RetrofitManage.getInstance().getTeacherQuestion(liveId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<AnsweringBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AnsweringBean answeringBean) {
                if (answeringBean.getReturnCode() == 1) {
                    showQuestionPop(answeringBean.getData());
                } else {
                    ToastUtil.showToast(activity, answeringBean.getMsg());
                }
            }
        });
    }

    /**
     * Leaves full screen when the device is in landscape, so dialogs and popups raised by teacher
     * messages open on the portrait layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void checkScreenStatus() {
        if (getLandscape() == HORIZONTAL) {
            cancelFullScreen();
        }

    }

    /**
     * 挂断语音连麦
     */
    private void handDown(boolean id) {
        // Audio hang-up: resets the retry counter and stops microphone publishing, telling the
        // teacher unless id is true. The hang-up button is hidden through runOnUiThread, which
        // drops the change once the fragment has no activity.
        reConnectVideoOrAudioCount = 0;
        stopAudioOrCamera(LiveActivity.AudioType, id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_hand_down.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Video variant of handDown: stops camera and microphone publishing, then hides the hang-up
     * button the same way.
     */
    private void handVideoDown(boolean id) {
        reConnectVideoOrAudioCount = 0;
        stopAudioOrCamera(LiveActivity.CameraType, id);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_hand_down.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 获取横竖屏状态
     *
     * @return
     */
    private int getLandscape() {
        // Any orientation other than landscape, including an undefined one, counts as VERTICAL.
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return HORIZONTAL;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return VERTICAL;
        }
        return VERTICAL;
    }


    /**
     * 显示问卷弹出问卷页面
     *
     * @param data
     */
    private void showQuestionPop(AnsweringBean.DataBean data) {
        // The popup height equals tab strip plus pager, so it covers the chat area from the bottom
        // of flRoot. A new popup is created only when none is showing; while it is up the
        // full-screen button is unclickable, and its dismiss listener clears questionPop and
        // restores clickability.
        int height = tabs.getHeight() + viewPager.getHeight();
        if (questionPop == null || !questionPop.isShowing()) {
            questionPop = new QuestionPop(data, height, activity, stuId);
            questionPop.showAtLocation(flRoot, Gravity.BOTTOM, 0, 0);
            setFullScreenButtonClickable(false);
            questionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (questionPop != null) {
                        questionPop = null;
                        setFullScreenButtonClickable(true);
                    }

                }
            });
        }
    }

    private void setFullScreenButtonClickable(boolean clickable) {
        fullScreenImage.setClickable(clickable);
    }

    /**
     * 点名签到
     *
     * @param id
     */
    private void callTheRoll(String id) {
        // Sends the roll-call check-in for the message id; id must be a decimal integer string or
        // Integer.valueOf throws. Return code 1 toasts success, any other code toasts the server
        // message, and errors are ignored.
        RetrofitManage.getInstance().callTheRoll(userId, Integer.valueOf(id)).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<CallTheRollBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CallTheRollBean callTheRollBean) {
                if (callTheRollBean.getReturnCode() == 1) {
                    ToastUtil.showToast(activity, "签到成功");
                } else {
                    ToastUtil.showToast(activity, callTheRollBean.getMsg());
                }

            }
        });
    }

    /**
     * The page count equals the number of ChatRoomTab values, and the adapter decides how many
     * neighbouring pages stay created.
     */
    private void setupPager() {
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), activity, viewPager, ChatRoomTab.values().length);
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Every tab uses the same layout, and tab clicks and double taps go straight to the adapter.
     */
    private void setupTabs() {
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
    }

    /**
     * Scroll, selection and state events go to the tab strip first; the adapter hears about
     * selection only through selectPage.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        tabs.onPageSelected(position);
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        scrollState = state;
        selectPage(viewPager.getCurrentItem());
    }

    /**
     * onPageSelected can fire mid-scroll, so the adapter call waits: it is made again from
     * onPageScrollStateChanged once the state is idle, and it always uses viewPager's current item
     * rather than the passed position.
     */
    private void selectPage(int position) {
        // 滑动停止后才通知当前页被选中
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Moves a view into viewGroup, detaching it from its current parent, and gives surface views
     * media-overlay and on-top z-order so they draw above the rest of the window, including the
     * whiteboard; used for video placed in the small window. A null view returns at once; a null
     * group leaves the view where it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void addSurfaceViewTrue(View scienceSurface, ViewGroup viewGroup) {
        if (scienceSurface == null) {
            return;
        }
        if (viewGroup != null) {
            if (scienceSurface.getParent() != null) {
                ((ViewGroup) scienceSurface.getParent()).removeView(scienceSurface);
            }
            viewGroup.addView(scienceSurface);
            if (scienceSurface instanceof SurfaceView) {
                ((SurfaceView) scienceSurface).setZOrderMediaOverlay(true);
                ((SurfaceView) scienceSurface).setZOrderOnTop(true);
            }
        }
    }

    /**
     * Like addSurfaceViewTrue, but only surface views are detached from a previous parent; any
     * other view must arrive without a parent, as a freshly built WhiteboardView does, or addView
     * throws.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void addSurfaceViewTrueLiveVideo(View scienceSurface, ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (scienceSurface == null) {
                return;
            }
            if (scienceSurface instanceof SurfaceView) {
                if (scienceSurface.getParent() != null) {
                    ((ViewGroup) scienceSurface.getParent()).removeView(scienceSurface);
                }
                ((SurfaceView) scienceSurface).setZOrderOnTop(true);
                ((SurfaceView) scienceSurface).setZOrderMediaOverlay(true);
            }
            viewGroup.addView(scienceSurface);
        }
    }

    /**
     * Clears the target and adds the player view; the callers empty the player's previous
     * container first, since addView throws for a view that still has a parent.
     */
    private void addMJzvdStdNormal(ViewGroup playerView, ViewGroup viewGroup) {
        if (viewGroup != null && playerView != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(playerView);
        }
    }

    /**
     * 进入全屏
     */
    private void doFullScreen() {
        // Enters landscape full screen: back is disabled, chat input loses focus through EventBus,
        // the float and hang-up buttons hide, both normal containers are emptied and the movable
        // window hidden. With the whiteboard on top, the whiteboard is rebuilt full screen and the
        // video parked in masterVideoLayout, live surfaces made invisible; with video on top, only
        // the video is placed, filling fullScreenView at 43:24.
        navigationBar.setLeftViewEnable(false);
        titleRightImageView.setClickable(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EventBus.getDefault().post(new InputFocusEvent(false));
        // ratio uses the portrait size from findViews, for example 1920/1080 = 1.78, which
        // reSizeView compares with 43/24 = 1.79.
        float ratio = screenHeight * 1f / screenWidth;
        if (mbtn_Button != null) {
            mbtn_Button.setVisibility(View.GONE);
        }
        if (btn_hand_down != null) {
            btn_hand_down.setVisibility(View.GONE);
        }
        cancelFullScreenImage.setVisibility(View.VISIBLE);
        masterVideoLayoutRemoveAlls();
        doodleViewLayoutRemoveAlls();
        moveView.setVisibility(View.GONE);
        fullScreenImage.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.VISIBLE);
        if (!isChangeFlag) {
            if (isReplay) {
                joinWhiteRoom(FULL_SCREEN_STATUS);
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
            } else {
                joinWhiteRoom(FULL_SCREEN_STATUS);
                if (mCameraSurface == null) {
                    addSurfaceViewFalse(mScreenSurface, masterVideoLayout);
                    if (mScreenSurface != null) {
                        mScreenSurface.setVisibility(View.INVISIBLE);
                    }
                } else {
                    addSurfaceViewFalse(mCameraSurface, masterVideoLayout);
                    mCameraSurface.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (isReplay) {
                addMJzvdStdNormal(mAliyunVodPlayerView, fullScreenView);
            } else {
                if (mCameraSurface == null) {
                    reSizeView(mScreenSurface, ratio, 43 * 1f / 24);
                    addSurfaceViewTrueLiveVideo(mScreenSurface, fullScreenView);
                } else {
                    reSizeView(mCameraSurface, ratio, 43 * 1f / 24);
                    addSurfaceViewTrueLiveVideo(mCameraSurface, fullScreenView);
                }
            }
        }
    }

    /**
     * Fits a view inside the landscape screen at 43:24 using the portrait size from findViews. A
     * screen taller than 43:24 is height-bound: 1080x2340 has ratio 2.17, so the view gets height
     * 1080 and width 1935. A shorter one is width-bound: 1080x1920 has ratio 1.78, so width 1920
     * and height 1920*24/43 = 1071.
     */
    private void reSizeView(View view, float screenRatio, float viewRatio) {
        if (view == null) {
            return;
        }
        if (screenRatio >= viewRatio) {
            setDoodleViewByHeight(view, screenWidth);
        } else {
            setDoodleViewByWidth(view, screenHeight);
        }
    }

    /**
     * Landscape adds the full-screen and no-limits window flags; portrait clears both, which
     * brings the status bar back after full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Moves the room camera to a fixed centre and scale chosen by the placement, with a separate
     * pair for full screen, top area and small window; any other code leaves the camera alone.
     * Called from the join callback once room is set.
     */
    private void resizeWhiteBoardSize(int status) {
        if (status == FULL_SCREEN_STATUS) {
            CameraConfig cameraConfig = new CameraConfig();
            cameraConfig.setCenterX(0.0);
            cameraConfig.setCenterY(0.0);
            cameraConfig.setScale(0.5);
            room.moveCamera(cameraConfig);
        } else if (status == IN_TOP_STATUS) {
            if (room != null) {
                CameraConfig cameraConfig = new CameraConfig();
                cameraConfig.setCenterX(500.0);
                cameraConfig.setCenterY(200.0);
                cameraConfig.setScale(0.3);
                room.moveCamera(cameraConfig);
            }
        } else if (status == MOVE_WINDOW_STATUS) {
            if (room != null) {
                CameraConfig cameraConfig = new CameraConfig();
                cameraConfig.setCenterX(0.0);
                cameraConfig.setCenterY(0.0);
                cameraConfig.setScale(0.2);
                room.moveCamera(cameraConfig);
            }
        }
    }

    /**
     * 退出全屏
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void cancelFullScreen() {
        // Returns to portrait and rebuilds the normal layout: the live surface hidden by
        // doFullScreen becomes visible, the hang-up button shows only while connected, and all
        // three containers are emptied. Video then goes back to the small window with the
        // whiteboard rejoined on top, or, when swapped, to the top area at full width with the
        // whiteboard rejoined in the small window.
        navigationBar.setLeftViewEnable(true);
        SurfaceView liveSurface = mCameraSurface == null ? mScreenSurface : mCameraSurface;
        if (liveSurface != null) {
            liveSurface.setVisibility(View.VISIBLE);
        }
        titleRightImageView.setClickable(false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().post(new InputFocusEvent(true));
        fullScreenImage.setVisibility(View.VISIBLE);
        cancelFullScreenImage.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.GONE);
        moveView.setVisibility(View.VISIBLE);
        if (isConnectStatus) {
            btn_hand_down.setVisibility(View.VISIBLE);
        } else {
            btn_hand_down.setVisibility(View.GONE);
        }
        fullScreenLayoutRemoveAlls();
        masterVideoLayoutRemoveAlls();
        doodleViewLayoutRemoveAlls();
        if (!isChangeFlag) {
            if (isReplay) {
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
            } else {
                if (mCameraSurface == null) {
                    addSurfaceViewTrue(mScreenSurface, masterVideoLayout);
                } else {
                    addSurfaceViewTrue(mCameraSurface, masterVideoLayout);
                }
            }
            joinWhiteRoom(IN_TOP_STATUS);
        } else {
            if (isReplay) {
                addMJzvdStdNormal(mAliyunVodPlayerView, doodleViewLayout);
            } else {
                if (mCameraSurface == null) {
                    setDoodleViewByWidth(mScreenSurface, screenWidth);
                    addSurfaceViewFalse(mScreenSurface, doodleViewLayout);
                } else {
                    setDoodleViewByWidth(mCameraSurface, screenWidth);
                    addSurfaceViewFalse(mCameraSurface, doodleViewLayout);
                }
            }
            joinWhiteRoom(MOVE_WINDOW_STATUS);
        }
    }

    private void fullScreenLayoutRemoveAlls() {
        if (fullScreenView != null) {
            fullScreenView.removeAllViews();
        }
    }

    /**
     * The swap and full-screen buttons act only when TwoSClickOnceUtil.isFastClick returns true;
     * the hang-up button is refused with a toast when TimeUtil.isDoubleClick3 returns true.
     * Leaving full screen, hiding the window and closing the network tip have no guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_floatActionButton) {//小窗口点击后事件，添加进主界面
            dofloatActionButton();
        } else if (id == R.id.ll_move_item_view_change) {//显示界面转换
            if (TwoSClickOnceUtil.isFastClick()) {
                doChange();

            }
        } else if (id == R.id.ll_move_item_view_hide) {//隐藏界面
            doHide();
        } else if (id == R.id.btn_hand_down) {
            if (TimeUtil.isDoubleClick3()) {
                Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                return;
            }
            setHandsUpDownToBackstage();
        } else if (id == R.id.full_screen_image) {
            if (TwoSClickOnceUtil.isFastClick()) {
                doFullScreen();

            }
        } else if (id == R.id.cancel_full_screen_image) {
            cancelFullScreen();
        } else if (id == R.id.ivDelete) {
            rlTip.setVisibility(View.GONE);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void doChange() {
        toggleView(isChangeFlag);

    }

    private void doHide() {
        hideView();
    }

    /**
     * Replay swaps the player view while live swaps RTC surfaces; both receive the flag as it was
     * before the swap and flip the field themselves.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void toggleView(boolean isChangeFlag) {
        if (isReplay) {
            toggleReplay(isChangeFlag);
        } else {
            toggleLive(isChangeFlag);
        }
    }

    /**
     * Moves a view into viewGroup with on-top and media-overlay z-order both off, so it stays
     * beneath other surfaces. The previous parent loses all of its children, not just this view.
     * The z-order step runs even when viewGroup is null.
     */
    private void addSurfaceViewFalse(View scienceSurface, ViewGroup viewGroup) {
        if (scienceSurface == null) {
            return;
        }
        if (viewGroup != null) {
            if (scienceSurface.getParent() != null) {
                ViewGroup last = (ViewGroup) scienceSurface.getParent();
                last.removeAllViews();
            }
            viewGroup.addView(scienceSurface);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            if (scienceSurface instanceof SurfaceView) {
                ((SurfaceView) scienceSurface).setZOrderMediaOverlay(false);
                ((SurfaceView) scienceSurface).setZOrderOnTop(false);
            }
        }
    }


    private void doodleViewLayoutRemoveAlls() {
        if (doodleViewLayout != null) {
            doodleViewLayout.removeAllViews();
        }
    }

    private void masterVideoLayoutRemoveAlls() {
        if (masterVideoLayout != null) {
            masterVideoLayout.removeAllViews();
        }
    }

    /**
     * Swaps live video and whiteboard after emptying both containers. Unswapped: the surface goes
     * to the top area at full screen width and the whiteboard to the small window. Swapped: the
     * surface is sized to 200 dp wide (600 px at density 3, height 600*24/43 = 334) and put on top
     * in the small window, with the whiteboard back in the top area.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void toggleLive(boolean isChangeFlag) {
        masterVideoLayoutRemoveAlls();
        doodleViewLayoutRemoveAlls();
        if (!isChangeFlag) {
            if (mCameraSurface == null) {
                setDoodleViewByWidth(mScreenSurface, screenWidth);
                addSurfaceViewFalse(mScreenSurface, doodleViewLayout);
            } else {
                setDoodleViewByWidth(mCameraSurface, screenWidth);
                addSurfaceViewFalse(mCameraSurface, doodleViewLayout);
            }
            joinWhiteRoom(MOVE_WINDOW_STATUS);
        } else {
            if (mCameraSurface == null) {
                setDoodleViewByWidth(mScreenSurface, ScreenUtil.dip2px(200));
                addSurfaceViewTrue(mScreenSurface, masterVideoLayout);
            } else {
                setDoodleViewByWidth(mCameraSurface, ScreenUtil.dip2px(200));
                addSurfaceViewTrue(mCameraSurface, masterVideoLayout);
            }
            joinWhiteRoom(IN_TOP_STATUS);
        }
        // The field, not the parameter, is flipped; the next toggle, full-screen change or resume
        // reads it.
        this.isChangeFlag = !this.isChangeFlag;
    }

    /**
     * Replay counterpart of toggleLive: moves the player view rather than surfaces and sets the
     * full-screen icon visibilities, and the player and whiteboard attach order flips with the API
     * level as in startPlayVideo.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void toggleReplay(boolean isChangeFlag) {
        if (!isChangeFlag) {
            masterVideoLayoutRemoveAlls();
            doodleViewLayoutRemoveAlls();
            addMJzvdStdNormal(mAliyunVodPlayerView, doodleViewLayout);
            joinWhiteRoom(MOVE_WINDOW_STATUS);
            cancelFullScreenImage.setVisibility(View.GONE);
            fullScreenImage.setVisibility(View.VISIBLE);
        } else {
            masterVideoLayoutRemoveAlls();
            doodleViewLayoutRemoveAlls();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                joinWhiteRoom(IN_TOP_STATUS);
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
            } else {
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
                joinWhiteRoom(IN_TOP_STATUS);
            }

            cancelFullScreenImage.setVisibility(View.VISIBLE);
        }
        this.isChangeFlag = !this.isChangeFlag;
    }

    /**
     * 隐藏界面
     */
    private void hideView() {
        // Empties the small window and hides it, showing the floating button that restores it; the
        // top area and CURRENT_STATUS stay unchanged.
        if (moveView != null) {
            masterVideoLayout.removeAllViews();
            moveView.setVisibility(View.INVISIBLE);
        }
        if (mbtn_Button != null) {

            mbtn_Button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 小视频窗口的点击，移除子view，移动小视频位置
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void dofloatActionButton() {
        // Refills the small window emptied by hideView: video when unswapped, the current
        // whiteboard view when swapped, then shows the window and hides the floating button. Does
        // nothing when moveView is null.
        if (moveView != null) {
            if (!isChangeFlag) {
                if (isReplay) {
                    addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
                } else {
                    if (mCameraSurface == null) {
                        addSurfaceViewTrue(mScreenSurface, masterVideoLayout);
                    } else {
                        addSurfaceViewTrue(mCameraSurface, masterVideoLayout);
                    }
                }

            } else {
                if (isReplay) {
                    addSurfaceViewTrue(mWhiteboardView, masterVideoLayout);
                } else {
                    addSurfaceViewTrue(mWhiteboardView, masterVideoLayout);
                }

            }
            moveView.setVisibility(View.VISIBLE);
            mbtn_Button.setVisibility(View.GONE);

        }
    }

    /**
     * 退出直播
     */
    @Override
    public void OnNaigationViewBack() {
        logoutChatRoom();
    }

    @Override
    public void OnRightClick() {

        // The title bar's right click opens a hands-up dialog unless TimeUtil.isDoubleClick4
        // reports a repeat click.
        if (!TimeUtil.isDoubleClick4()) {
            doHandsUp();
        }
    }

    /**
     * Before a hand is raised the confirm dialog opens; afterwards the waiting dialog with its
     * withdraw button.
     */
    private void doHandsUp() {
        if (!isHandsUpSucess) {
            HandsUpAlertDialog();
        } else {
            LoadingHandsAlertDialog();
        }
    }

    /**
     * Acts only for status "0". true shows the raised-hand image and makes the image view
     * unclickable; false shows the other image and makes it clickable. The change is posted to the
     * view, so it runs on the main thread whatever thread calls this.
     */
    private void changeHandsUpView(boolean RightTrue) {
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            if (titleRightImageView != null) {
                titleRightImageView.post(() -> {
                    titleRightImageView.setImageResource(RightTrue ? R.drawable.handsup : R.drawable.hands_up_down);
                    titleRightImageView.setClickable(!RightTrue);
                });
            }
        }
    }

    /**
     * Unlike Activity.runOnUiThread on its own, this drops the runnable once the fragment has no
     * activity.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity hostingActivity = getActivity();
        if (hostingActivity == null) {
            return;
        } else {
            hostingActivity.runOnUiThread(runnable);
        }
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * Built once and reused. Confirming, unless it is a repeat click, sends peer message 10, marks
     * the hand raised, reports it through postHandsUp and switches to the waiting dialog; the
     * close icon only dismisses.
     */
    private void HandsUpAlertDialog() {
        if (handsAlertDialog == null) {
            View view;
            Button button;
            ImageView ivClose;
            view = LayoutInflater.from(activity).inflate(R.layout.activity_dialog_handsup, null);
            handsAlertDialog = getAlertDialog(activity, view, false);
            handsAlertDialog.setCanceledOnTouchOutside(false);
            button = (Button) view.findViewById(R.id.btConfirm);
            ivClose = (ImageView) view.findViewById(R.id.iv_delete);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimeUtil.isDoubleClick3()) {
                        Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((LiveActivity) activity).sendP2PMsg(10);
                    isHandsUpSucess = true;
                    ToastUtil.showToast(getContext(), "举手成功，请耐心等待");
                    postHandsUp();
                    handsAlertDialog.dismiss();
                    LoadingHandsAlertDialog();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handsAlertDialog.dismiss();
                }
            });
        }
        if (!handsAlertDialog.isShowing()) {
            handsAlertDialog.show();
        }
    }

    //举手接口
    private void postHandsUp() {
        // Reports the raised hand for courseId and userId; the response and any error are ignored.
        HandsUp handsUp = new HandsUp();
        handsUp.setLiveId(courseId);
        handsUp.setUserId(userId);
        RetrofitManage.getInstance().getHandsUp(handsUp).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<SendHandsUpBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SendHandsUpBean sendHandsUpBean) {

            }
        });

    }

    //取消举手接口
    private void postCancelHandsUp() {
        // Withdraws the raised hand on the server; courseId must parse as an integer, and the
        // response and errors are ignored.
        RetrofitManage.getInstance().cancelRaiseHands(Integer.valueOf(courseId), userId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<CancelRaiseHands>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CancelRaiseHands cancelRaiseHands) {

            }
        });
    }

    /**
     * Waiting dialog, built once and not cancellable by back. Withdrawing, unless a repeat click,
     * clears the raised state, sends peer message 11 and withdraws on the server. The close icon
     * only hides it, so the hand stays raised and the next title click opens this dialog again.
     */
    private void LoadingHandsAlertDialog() {
        if (waitHandsAlertDialog == null) {
            View view;
            Button button;
            ImageView ivClose;
            view = LayoutInflater.from(activity).inflate(R.layout.activity_dialog_loadinghandsup, null);
            waitHandsAlertDialog = getAlertDialog(activity, view, false);
            waitHandsAlertDialog.setCancelable(false);
            button = (Button) view.findViewById(R.id.btCancel);
            ivClose = (ImageView) view.findViewById(R.id.iv_delete);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimeUtil.isDoubleClick3()) {
                        Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isHandsUpSucess = false;
                    ((LiveActivity) activity).sendP2PMsg(11);
                    postCancelHandsUp();
                    waitHandsAlertDialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waitHandsAlertDialog.dismiss();
                }
            });
        }
        if (!waitHandsAlertDialog.isShowing()) {
            waitHandsAlertDialog.show();
        }
    }

    /**
     * b sets whether back cancels the dialog; every caller passes false.
     */
    private AlertDialog getAlertDialog(Activity activity, View view, boolean b) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //设置对话框布局
        builder.setView(view);
        builder.setCancelable(b);
        //创建对话框
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * 老师邀请进行直播对话框
     */
    private void showHandsUpDialog() {
        // Invitation dialog for an audio connection, built once. Accepting, when the click guard
        // allows, publishes the microphone through startLianMai, shows the hang-up button and
        // switches the title image to its clickable state.
        if (showHandsUpDialog == null) {
            View view1 = null;
            TextView textView;
            Button button;
            view1 = LayoutInflater.from(activity).inflate(R.layout.audio_dialog_layout, null);
            showHandsUpDialog = getAlertDialog(activity, view1, false);
            showHandsUpDialog.setCanceledOnTouchOutside(false);
            textView = (TextView) view1.findViewById(R.id.tvFrom);
            textView.setText("老师邀请连麦");
            button = (Button) view1.findViewById(R.id.btAccept);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TwoSClickOnceUtil.isFastClick()) {
                        startLianMai();
                        showHandsUpDialog.dismiss();
                        btn_hand_down.setVisibility(View.VISIBLE);
                        changeHandsUpView(false);
                    }

                }
            });
        }
        if (!showHandsUpDialog.isShowing()) {
            showHandsUpDialog.show();
        }

    }

    /**
     * 连麦，点击接受连麦按钮。
     */
    private void startLianMai() {
        // joinChannel turned auto-publish off, so this branch normally runs: role becomes
        // interactive, microphone on, camera off, and publish applies it. Peer message 2 is sent
        // whether or not the branch ran.
        if (!mAliRtcEngine.isAutoPublish()) {
            mAliRtcEngine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive);
            mAliRtcEngine.configLocalAudioPublish(true);
            mAliRtcEngine.configLocalCameraPublish(false);
            mAliRtcEngine.publish();
        }
        ((LiveActivity) activity).sendP2PMsg(2);
    }

    /**
     * 连接视频
     */
    private void startShiPin() {
        // Video variant: publishes camera and microphone and sends peer message 8; the client role
        // is not changed here.
        if (!mAliRtcEngine.isAutoPublish()) {
            mAliRtcEngine.configLocalAudioPublish(true);
            mAliRtcEngine.configLocalCameraPublish(true);
            mAliRtcEngine.publish();
        }
        ((LiveActivity) activity).sendP2PMsg(8);
    }


    /**
     * Reads the engine's H5 compatibility mode and toasts whether it equals 1.
     */
    private void h5() {
        int isH5 = AliRtcEngine.getH5CompatibleMode();// jsdk自有兼容开启和关闭判断
        if (isH5 == 1) {
            toast("H5兼容开启");
        } else {
            toast("H5兼容未开启");
        }
    }

    /**
     * 挂断连接
     */
    private void setHandsUpDownToBackstage() {
        // Student-side hang-up: clears the connection flag, stops the camera or audio stream
        // according to isVideoOn with a notice to the teacher, restores the raised-hand image and
        // forgets the raised hand.
        isConnectStatus = false;
        if (isVideoOn) {
            handVideoDown(false);
        } else {
            handDown(false);
        }
        changeHandsUpView(true);
        isHandsUpSucess = false;
    }

    /**
     * 音视频重连功能
     */
    private int reConnectVideoOrAudioCount = 0;

    /**
     * Called when the media channel fails. The first failure while connected republishes once with
     * the same stream kind; a later one toasts and hangs up, which resets the counter. Trace:
     * counter 0 and connected gives counter 1 and a retry; the next failure finds 1, so toast,
     * hang-up, counter 0. Not connected with counter 0 does nothing.
     */
    public void reConnectVideoOrAudio() {
        Log.e("error", "媒体通道建立失败");
        if (reConnectVideoOrAudioCount < 1) {
            if (isConnectStatus) {
                reConnectVideoOrAudioCount++;
                if (isVideoOn) {
                    startShiPin();
                } else {
                    startLianMai();
                }
            }
        } else {
            toast("当前媒体通道建立失败，请稍后重试");
            setHandsUpDownToBackstage();
        }
    }

    /**
     * 老师邀请进行视频直播对话框
     */
    private void showVideoFaceDialog() {
        // Video invitation dialog, built once; accepting, unless a repeat click, publishes camera
        // and microphone through startShiPin, shows the hang-up button and sets the title image
        // clickable.
        if (videoFaceDialog == null) {
            View view1 = null;
            TextView textView;
            Button button;
            view1 = LayoutInflater.from(activity).inflate(R.layout.chat_room_video_dialog_layout, null);
            videoFaceDialog = getAlertDialog(activity, view1, false);
            videoFaceDialog.setCanceledOnTouchOutside(false);
            textView = (TextView) view1.findViewById(R.id.tv_video);
            textView.setText("老师邀请视频");
            button = (Button) view1.findViewById(R.id.btAccept);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimeUtil.isDoubleClick3()) {
                        Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startShiPin();
                    videoFaceDialog.dismiss();
                    btn_hand_down.setVisibility(View.VISIBLE);
                    changeHandsUpView(false);
                }
            });
        }

        if (!videoFaceDialog.isShowing()) {
            videoFaceDialog.show();
        }
    }

    /**
     * Presenter callback: the title image stays unclickable, and the hands-up dialog opens only
     * when the server returns no data.
     */
    @Override
    public void showIsHandsStatusData(IsHandsUpStatus isHandsUpStatus) {
        titleRightImageView.setClickable(false);
        if (isHandsUpStatus.getData() == null) {
            HandsUpAlertDialog();
        }
    }

    /**
     * Presenter failure: a visible but unclickable title image becomes clickable again.
     */
    @Override
    public void onConnectFail() {
        if (titleRightImageView != null && titleRightImageView.getVisibility() == View.VISIBLE &&
                !titleRightImageView.isClickable()) {
            titleRightImageView.setClickable(true);
        }
    }

    /**
     * Live setup from the host; must follow findViews because the title goes on navigationBar.
     * Outside replay it joins the RTC channel and then the whiteboard in the top area.
     */
    public void setData(String userId, String chanel, RTCAuthInfo mRtcAuthInfo, AliRtcEngine mAliRtcEngine, String uuid, String roomTitle, String roomToken, String courseId) {
        this.userId = userId;
        this.courseId = courseId;
        this.chanel = chanel;
        this.mRtcAuthInfo = mRtcAuthInfo;
        this.mAliRtcEngine = mAliRtcEngine;
        this.roomToken = roomToken;
        this.uuid = uuid;
        navigationBar.setmTextViewTitle(roomTitle);
        if (!isReplay) {
            joinChannel();
            joinWhiteRoom(IN_TOP_STATUS);
        }
    }

    /**
     * Replay setup: shows progress, rebuilds the whiteboard as a replay Player in the top area,
     * then starts the recording when the URL is not empty. courseId and the RTC engine are not set
     * on this path.
     */
    public void setData(String userId, String uuid, String roomToken, String roomTitle, String roomWebUrl) {
        showProgressDialog();
        this.userId = userId;
        this.uuid = uuid;
        this.roomToken = roomToken;
        navigationBar.setmTextViewTitle(roomTitle);
        if (cancelFullScreenImage != null) {
            cancelFullScreenImage.setVisibility(View.GONE);
        }
        joinWhiteRoom(IN_TOP_STATUS);
        if (!TextUtils.isEmpty(roomWebUrl)) {
            startPlayVideo(roomWebUrl);
        }
    }

    /**
     * Every call leaves the joined room, builds a new WhiteboardView and joins again; room or
     * mPlayer is set when the join completes. CURRENT_STATUS is set first, so remote surfaces arriving meanwhile go to the
     * matching container.
     */
    private void joinWhiteRoom(int status) {
        CURRENT_STATUS = status;
        showProgressDialog();
        if (room != null) {
            room.disconnect();
            room = null;
        }
        mWhiteboardView = new WhiteboardView(getContext());
        // Page alerts from the whiteboard's web view are confirmed at once, so none appears as a
        // dialog.
        WebChromeClient webChrome = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        };
        mWhiteboardView.setWebChromeClient(webChrome);
        // Replay builds a Player and live a Room; both finish asynchronously, so the view is
        // placed below before the join completes and the callbacks later set room or mPlayer.
        if (isReplay) {
            joinReplayRoom(uuid, roomToken);
        } else {
            joinRoom(uuid, roomToken, status);
        }
        if (status == FULL_SCREEN_STATUS) {
            addWhiteBoardViewInFull(fullScreenView);
        } else if (status == IN_TOP_STATUS) {
            addWhiteBoardViewInTopView(doodleViewLayout);
        } else if (status == MOVE_WINDOW_STATUS) {
            addWhiteBoardViewInMoveView(masterVideoLayout);
        }
    }

    private void joinReplayRoom(String uuid, String roomToken) {
        // The SDK wraps the new WhiteboardView with a pass-through URL interrupter. Once the
        // Player arrives it is stored for the video listeners, its view size refreshed, seeked to
        // 0 and the progress dialog closed; the player event callbacks and the failure handler do
        // nothing.
        WhiteSdk sdk = new WhiteSdk(mWhiteboardView, activity, new WhiteSdkConfiguration(DeviceType.touch, 10, 0.1, true), new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        sdk.createPlayer(new PlayerConfiguration(uuid, roomToken), new AbstractPlayerEventListener() {
            @Override
            public void onPhaseChanged(PlayerPhase phase) {

            }

            @Override
            public void onLoadFirstFrame() {

            }

            @Override
            public void onSliceChanged(String slice) {

            }

            @Override
            public void onPlayerStateChanged(PlayerState modifyState) {

            }

            @Override
            public void onStoppedWithError(SDKError error) {

            }

            @Override
            public void onScheduleTimeChanged(long time) {

            }

            @Override
            public void onCatchErrorWhenAppendFrame(SDKError error) {

            }

            @Override
            public void onCatchErrorWhenRender(SDKError error) {

            }

        }, new Promise<Player>() {
            @Override
            public void then(Player player) {
                mPlayer = player;
                mPlayer.refreshViewSize();
                player.seekToScheduleTime(0);
                hideProgress();
            }

            @Override
            public void catchEx(SDKError t) {

            }
        });
    }

    private void joinRoom(String uuid, String roomToken, int status) {
        // Uses the same configuration as the replay path. The custom global-state class is
        // registered before joining, so room global state is read into MyGlobalState.
        WhiteSdkConfiguration configuration = new WhiteSdkConfiguration(DeviceType.touch, 10, 0.1, true);

        WhiteSdk sdk = new WhiteSdk(mWhiteboardView, activity, configuration, new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
        WhiteDisplayerState.setCustomGlobalStateClass(MyGlobalState.class);
        sdk.joinRoom(new RoomParams(uuid, roomToken), new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
            }

        }, new Promise<Room>() {
            // On join the room is set to follower view mode and read-only, its camera moved for
            // the status given to joinWhiteRoom, the custom event listener added, and progress
            // closed. A join error toasts its message.
            @Override
            public void then(Room room) {
                ChatRoomFragment.this.room = room;
                ChatRoomFragment.this.room.setViewMode(ViewMode.Follower);
                ChatRoomFragment.this.room.setWritable(false, new Promise<Boolean>() {
                    @Override
                    public void then(Boolean success) {

                    }

                    @Override
                    public void catchEx(SDKError t) {

                    }
                });
                resizeWhiteBoardSize(status);
                addCustomEventListener();
                hideProgress();
            }

            @Override
            public void catchEx(SDKError t) {
                ToastUtil.showToast(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Small-window whiteboard at a fixed 201x142 dp, replacing whatever the window held. The cast
     * needs FrameLayout params, which masterVideoLayout, a FrameLayout, provides.
     */
    private void addWhiteBoardViewInMoveView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(mWhiteboardView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWhiteboardView.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(142);
            layoutParams.width = ScreenUtil.dip2px(201);
            mWhiteboardView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Full-screen whiteboard, drawn on top and fitted at 43:24 by reSizeView.
     */
    private void addWhiteBoardViewInFull(ViewGroup viewGroup) {
        if (viewGroup != null) {
            float ratio = screenHeight * 1f / screenWidth;
            addSurfaceViewTrueLiveVideo(mWhiteboardView, viewGroup);
            reSizeView(mWhiteboardView, ratio, 43 * 1f / 24);
        }
    }

    /**
     * Top-area whiteboard, kept below other surfaces and fitted by reSizeView the same way.
     */
    private void addWhiteBoardViewInTopView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            float ratio = screenHeight * 1f / screenWidth;
            addSurfaceViewFalse(mWhiteboardView, viewGroup);
            reSizeView(mWhiteboardView, ratio, 43 * 1f / 24);
        }
    }

    /**
     * Every event under EVENT_NAME is toasted as JSON; room must already be set, as it is in the
     * join callback.
     */
    private void addCustomEventListener() {
        room.addMagixEventListener(EVENT_NAME, new EventListener() {
            @Override
            public void onEvent(EventEntry eventEntry) {
                ToastUtil.showToast(getActivity(), new Gson().toJson(eventEntry.getPayload()));
            }
        });
    }

    /**
     * 设置视频模式,添加Surfaceview
     *
     * @param userId
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void updateRemoteDisplay(final String userId, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Runs on the main thread and returns when the engine or remote user is unknown. Camera,
        // screen or both tracks each get a canvas, reused from the user's cache when it has a
        // view, and bound with setRemoteViewConfig. Afterwards both surface fields come only from
        // canvases made in this call, so an absent track clears its field; with no video both
        // become null and nothing is placed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(userId);
                if (remoteUserInfo == null) {
                    return;
                }
                AliRtcEngine.AliVideoCanvas videoCanvasFromCache = remoteUserInfo.getCameraCanvas();
                AliRtcEngine.AliVideoCanvas displayCanvasFromCache = remoteUserInfo.getScreenCanvas();
                AliRtcEngine.AliVideoCanvas videoCanvas = null;
                AliRtcEngine.AliVideoCanvas displayCanvas = null;
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    // 没有视频流，清空画面
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    videoCanvas = createCanvasIfNull(videoCanvasFromCache);
                    mAliRtcEngine.setRemoteViewConfig(videoCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    displayCanvas = createCanvasIfNull(displayCanvasFromCache);
                    mScreenSurface = displayCanvas.view;
                    mAliRtcEngine.setRemoteViewConfig(displayCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    videoCanvas = createCanvasIfNull(videoCanvasFromCache);
                    mCameraSurface = videoCanvas.view;
                    mAliRtcEngine.setRemoteViewConfig(videoCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    displayCanvas = createCanvasIfNull(displayCanvasFromCache);
                    mScreenSurface = displayCanvas.view;
                    mAliRtcEngine.setRemoteViewConfig(displayCanvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                } else {
                    return;
                }


                mCameraSurface = videoCanvas != null ? videoCanvas.view : null;
                mScreenSurface = displayCanvas != null ? displayCanvas.view : null;
                updateLiveSurface(mCameraSurface, mScreenSurface);

            }
        });
    }

    /**
     * Places each non-null surface by CURRENT_STATUS: masterVideoLayout for top and full-screen
     * whiteboard placements, doodleViewLayout for the small-window placement. Re-placing a surface
     * detaches it, with its siblings, from the old parent first.
     */
    private void updateLiveSurface(SophonSurfaceView mCameraSurface, SophonSurfaceView mScreenSurface) {
        if (mCameraSurface != null) {
            if (CURRENT_STATUS == IN_TOP_STATUS || CURRENT_STATUS == FULL_SCREEN_STATUS) {
                addSurfaceViewFalse(mCameraSurface, masterVideoLayout);
            } else if (CURRENT_STATUS == MOVE_WINDOW_STATUS) {
                addSurfaceViewFalse(mCameraSurface, doodleViewLayout);
            }
        }
        if (mScreenSurface != null) {
            if (CURRENT_STATUS == IN_TOP_STATUS || CURRENT_STATUS == FULL_SCREEN_STATUS) {
                addSurfaceViewFalse(mScreenSurface, masterVideoLayout);
            } else if (CURRENT_STATUS == MOVE_WINDOW_STATUS) {
                addSurfaceViewFalse(mScreenSurface, doodleViewLayout);
            }
        }
    }

    /**
     * Returns the cached canvas when it has a view; otherwise a new canvas holding a fresh surface
     * view with on-top z-order and auto render mode. The new canvas is not written back to the
     * user info here.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas videoCanvasFromCache) {
        if (videoCanvasFromCache == null || videoCanvasFromCache.view == null) {
            videoCanvasFromCache = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView sophonSurfaceView = new SophonSurfaceView(getContext());
            sophonSurfaceView.setZOrderOnTop(true);
            sophonSurfaceView.setZOrderMediaOverlay(true);
            videoCanvasFromCache.view = sophonSurfaceView;
            videoCanvasFromCache.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return videoCanvasFromCache;
    }

    /**
     * For a newly joined remote user, any local microphone or camera publishing stops first; then
     * camera and screen canvases are taken from cache or created, and both surfaces are placed by
     * CURRENT_STATUS as in updateLiveSurface.
     */
    public void addRemoteUser(final String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine == null) {
                    return;
                }
                // Each stop republishes separately, so with both enabled publish runs twice.
                if (mAliRtcEngine.isLocalAudioPublishEnabled()) {
                    mAliRtcEngine.configLocalAudioPublish(false);
                    mAliRtcEngine.publish();
                }
                if (mAliRtcEngine.isLocalCameraPublishEnabled()) {
                    mAliRtcEngine.configLocalCameraPublish(false);
                    mAliRtcEngine.publish();
                }
                AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(userId);
                if (remoteUserInfo == null) {
                    return;
                }
                AliRtcEngine.AliVideoCanvas videoCanvasFromCache = remoteUserInfo.getCameraCanvas();
                AliRtcEngine.AliVideoCanvas displayCanvasFromCache = remoteUserInfo.getScreenCanvas();
                videoCanvasFromCache = createCanvasIfNull(videoCanvasFromCache);
                displayCanvasFromCache = createCanvasIfNull(displayCanvasFromCache);

                mCameraSurface = videoCanvasFromCache != null ? videoCanvasFromCache.view : null;
                mScreenSurface = displayCanvasFromCache != null ? displayCanvasFromCache.view : null;


                if (mCameraSurface != null) {
                    if (CURRENT_STATUS == IN_TOP_STATUS || CURRENT_STATUS == FULL_SCREEN_STATUS) {
                        addSurfaceViewFalse(mCameraSurface, masterVideoLayout);
                    } else if (CURRENT_STATUS == MOVE_WINDOW_STATUS) {
                        addSurfaceViewFalse(mCameraSurface, doodleViewLayout);
                    }
                }
                if (mScreenSurface != null) {
                    if (CURRENT_STATUS == IN_TOP_STATUS || CURRENT_STATUS == FULL_SCREEN_STATUS) {
                        addSurfaceViewFalse(mScreenSurface, masterVideoLayout);
                    } else if (CURRENT_STATUS == MOVE_WINDOW_STATUS) {
                        addSurfaceViewFalse(mScreenSurface, doodleViewLayout);
                    }
                }

            }
        });

    }

    /**
     * When the remote side leaves, the connection ends without notifying the teacher, the title
     * image returns to raised-hand, and any hands-up dialogs close.
     */
    public void removeRemoteUser() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVideoOn) {
                    handVideoDown(true);
                } else {
                    handDown(true);
                }
                changeHandsUpView(true);
                if (handsAlertDialog != null && handsAlertDialog.isShowing()) {
                    handsAlertDialog.dismiss();
                }
                if (waitHandsAlertDialog != null && waitHandsAlertDialog.isShowing()) {
                    waitHandsAlertDialog.dismiss();
                }

            }
        });

    }

    /**
     * Lazily built disconnect dialog whose only button finishes the activity; building and showing
     * are posted to the main thread.
     */
    private void showLeaveDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leaveDialg == null) {
                    leaveDialg = new AlertDialog.Builder(activity)
                            .setMessage("直播已断开")
                            .setTitle("提示")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    leaveDialg.dismiss();
                                    activity.finish();
                                }
                            }).create();
                }
                if (!leaveDialg.isShowing()) {
                    leaveDialg.show();
                }
            }
        });
    }

    /**
     * Dispatches a teacher message on its integer "type"; fastjson's getIntValue yields 0 when the
     * key is missing, so such a message is handled as type 0. Types that open dialogs or popups
     * first leave full screen and run their handler 100 ms later. Unlisted types are ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void onMsgArrived(String messageStr) {
        JSONObject object = JSON.parseObject(messageStr);

        int type = object.getIntValue("type");
        switch (type) {
            // Type 0 invites an audio connection.
            case 0://招手
                checkScreenStatus();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onHandsUp();
                    }
                }, 100);
                break;
            // Type 1 ends the audio connection without a notice back.
            case 1:
                //挂手下课
                onHandsDown();
                break;
            // Type 3 starts a roll call; its "id" is kept for the check-in request made on accept.
            case 3:
                final String id = object.getString("id");
                checkScreenStatus();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCallTheRoll(id);
                    }
                }, 100);
                break;
            // Types 4 to 7 end the roll call, fetch a questionnaire, end it, or show the dialog
            // from onIdentityRepeat that finishes the activity.
            case 4:
                onFinishCallTheRoll();
                break;
            case 5:
                onReciveQuestion();
                break;
            case 6:
                onFinishQuestion();
                break;
            case 7:
                onIdentityRepeat();
                break;
            // Type 8 invites a video connection and type 9 ends it.
            case 8:
                checkScreenStatus();

                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onVideoConnection();
                    }
                }, 100);
                break;
            case 9:
                onVideoClose();
                break;

            // Types 13 and 14 both post a RefreshEvent.
            case 13:
            case 14:
                refreshAskQuestion();
                break;
            // Types 15 and 16 allow or forbid background running, which onStop reads.
            case 15:
                //设置直播可以后台运行
                onLiveCanRunOnBackground(true);
                break;
            case 16:
                //设置直播不可以后台运行
                onLiveCanRunOnBackground(false);
                break;
            // Type 17 shows the disconnect dialog.
            case 17:
                showLeaveDialog();
                break;
            default:
                break;
        }

    }

    private void refreshAskQuestion() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Marks an audio connection as active before the student accepts, closes the identity dialog
     * and the waiting dialog, then shows the invitation.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void onHandsUp() {
        isConnectStatus = true;
        isVideoOn = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (waitHandsAlertDialog != null) {
            if (waitHandsAlertDialog.isShowing()) {
                waitHandsAlertDialog.dismiss();
            }
        }
        showHandsUpDialog();


    }

    /**
     * Teacher-side end of an audio connection: closes an open invitation, stops microphone
     * publishing without a notice back, hides the hang-up button and resets the connection and
     * hands-up state.
     */
    public void onHandsDown() {
        reConnectVideoOrAudioCount = 0;
        if (showHandsUpDialog != null) {
            if (showHandsUpDialog.isShowing()) {
                showHandsUpDialog.dismiss();
            }
        }
        stopAudioOrCamera(LiveActivity.AudioType, true);
        btn_hand_down.setVisibility(View.GONE);
        isConnectStatus = false;
        isHandsUpSucess = false;
        changeHandsUpView(true);
    }

    /**
     * Input is hidden, then the roll-call dialog is built once and shown. Its accept listener is
     * rebound on every call so the check-in uses the latest id; accepting when the click guard
     * allows closes it and sends the check-in.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void onCallTheRoll(final String id) {
        EventBus.getDefault().post(new HideInputEvent());
        if (callTheRollDialog == null) {
            View callTheRoll = LayoutInflater.from(activity).inflate(R.layout.call_the_roll_layout, null);
            callTheRollDialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setView(callTheRoll)
                    .create();
            callTheRollDialog.setCanceledOnTouchOutside(false);
            callTheRollDialog.show();
            btAccept = (Button) callTheRoll.findViewById(R.id.btAccept);
        } else {
            if (!callTheRollDialog.isShowing()) {
                callTheRollDialog.show();
            }
        }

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

    /**
     * The toast appears only when a roll-call dialog was actually showing.
     */
    private void onFinishCallTheRoll() {
        if (callTheRollDialog != null) {
            if (callTheRollDialog.isShowing()) {
                callTheRollDialog.dismiss();
                ToastUtil.showToast(activity, "老师结束点名");
            }
        }

    }

    /**
     * After leaving full screen and hiding input, the questionnaire is fetched 100 ms later.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void onReciveQuestion() {
        checkScreenStatus();
        // 收到问卷消息，提示解答问题
        EventBus.getDefault().post(new HideInputEvent());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuestionData();
            }
        }, 100);
    }

    /**
     * Dismissing runs the popup's listener, which clears questionPop and re-enables the
     * full-screen button; SubmitEvent and the toast follow whether or not a popup was open.
     */
    private void onFinishQuestion() {
        // 本次问卷结束
        if (questionPop != null && questionPop.isShowing()) {
            questionPop.dismiss();
        }
        EventBus.getDefault().post(new SubmitEvent());
        ToastUtil.showToast(activity, "老师已结束答题");
    }

    /**
     * Built once and not cancellable; its only action closes it and finishes the activity.
     */
    private void onIdentityRepeat() {
        if (alertDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_identity_repeat, null);
            alertDialog = getAlertDialog(activity, view, false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView btnKnow = (TextView) view.findViewById(R.id.tv_know);
            btnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    activity.finish();
                }
            });
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * Video counterpart of onHandsUp: marks a video connection, closes the same dialogs and shows
     * the video invitation.
     */
    private void onVideoConnection() {
        isConnectStatus = true;
        isVideoOn = true;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (waitHandsAlertDialog != null) {
            if (waitHandsAlertDialog.isShowing()) {
                waitHandsAlertDialog.dismiss();
            }
        }
        showVideoFaceDialog();

    }

    /**
     * Video counterpart of onHandsDown: stops camera and microphone without a notice back and
     * resets the same state.
     */
    public void onVideoClose() {
        reConnectVideoOrAudioCount = 0;
        if (videoFaceDialog != null) {
            if (videoFaceDialog.isShowing()) {
                videoFaceDialog.dismiss();
            }
        }
        stopAudioOrCamera(LiveActivity.CameraType, true);
        btn_hand_down.setVisibility(View.GONE);
        isConnectStatus = false;
        isHandsUpSucess = false;
        changeHandsUpView(true);

    }

    /**
     * Turns off the microphone, or for the camera type both camera and microphone, then one
     * publish applies the change. When b is false the teacher is told first with peer message 1
     * for audio or 9 for camera; teacher-initiated paths pass true to skip it. Any other type only
     * republishes.
     */
    private void stopAudioOrCamera(int type, boolean b) {
        if (type == LiveActivity.AudioType) {
            if (!b) {
                ((LiveActivity) activity).sendP2PMsg(1);
            }
            mAliRtcEngine.configLocalAudioPublish(false);
        } else if (type == LiveActivity.CameraType) {
            if (!b) {
                ((LiveActivity) activity).sendP2PMsg(9);
            }
            mAliRtcEngine.configLocalCameraPublish(false);
            mAliRtcEngine.configLocalAudioPublish(false);
        }
        mAliRtcEngine.publish();
    }

    private void onLiveCanRunOnBackground(boolean isCanRun) {
        canRunOnBackground = isCanRun;
    }

    /**
     * Only the string toast shows anything, through ToastUtil on the host activity.
     */
    @Override
    public void toast(String message) {
        ToastUtil.showToast(activity, message);
    }

    /**
     * The resource-id toast and the alert and connection-error callbacks of ChatRoomMvpView are
     * left empty.
     */
    @Override
    public void toast(int resId) {

    }

    @Override
    public void alertWarn(String message) {

    }

    @Override
    public void alertWarn(int resId) {

    }

    @Override
    public void alertSuccess(String message) {

    }

    @Override
    public void alertSuccess(int resId) {

    }

    @Override
    public void onConnectErr(String t) {

    }

    /**
     * A poor network shows the tip banner; ivDelete hides it by hand.
     */
    public void onNetworkQualityChanged(boolean isGood) {
        rlTip.setVisibility(isGood ? View.GONE : View.VISIBLE);
    }

    /**
     * One ProgressDialog is reused; each joinWhiteRoom call shows it, and the join callbacks,
     * first video frame or a playback error close it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skipped when courseId is empty, as after replay setup; otherwise courseId must parse as an
     * integer. Result and errors are ignored.
     */
    private void enterRoom() {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        RetrofitManage.getInstance().enterLive(userId, Integer.valueOf(courseId)).compose(TransformUtils.defaultSchedulers()).subscribe(result -> { }, error -> { });
    }

    /**
     * Counterpart of enterRoom, called from onPause, with the same skip and parsing rule.
     */
    private void leaveRoom() {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        RetrofitManage.getInstance().postLogoutLive(userId, Integer.valueOf(courseId)).compose(TransformUtils.defaultSchedulers()).subscribe(result -> { }, error -> { });
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension class; any
     * failure is printed and yields 0, so changeMoveView then measures the space below the window
     * without subtracting a status bar.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Registered in joinRoom as the type for the room's global state; holds a single string
     * property.
     */
    class MyGlobalState extends GlobalState {

        String one;

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }
    }

}
