/*
 * Runs the student side of a live classroom screen. It shows the teacher's video, a shared
 * whiteboard (DoodleView) and a tabbed chat pager, and it also replays recorded lessons through
 * AliyunVodPlayerView. The host ChatRoomActivity supplies the creator account, live id and stream
 * URL, and calls initDoodleView, initLiveVideo or startPlayVideo. Commands from
 * ChatRoomMemberCache observers and AVChatStateObserver callbacks (roll call, quizzes, link
 * invitations, teacher leaving) become dialogs and AVChatManager role changes, while hand-raise
 * requests go through ChatRoomPresenter and come back through the ChatRoomMvpView show* methods.
 * Surface views move between masterVideoLayout, doodleViewLayout and fullScreenView, and
 * isChangeFlag and isReplay decide where each one goes.
 */
package com.netease.nim.chatroom.demo.education.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.event.InputFocusEvent;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.netease.nim.chatroom.demo.NimCache;
import com.netease.nim.chatroom.demo.R;
import com.netease.nim.chatroom.demo.aliyun.gesture.PlayParameter;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.TimeUtil;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.Presenter.ChatRoomPresenter;
import com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.ChatRoomTabPagerAdapter;
import com.netease.nim.chatroom.demo.education.doodle.ActionTypeEnum;
import com.netease.nim.chatroom.demo.education.doodle.DoodleView;
import com.netease.nim.chatroom.demo.education.doodle.OnlineStatusObserver;
import com.netease.nim.chatroom.demo.education.doodle.SupportActionType;
import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.demo.education.doodle.action.MyPath;
import com.netease.nim.chatroom.demo.education.event.HideInputEvent;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.netease.nim.chatroom.demo.education.event.SubmitEvent;
import com.netease.nim.chatroom.demo.education.fragment.tab.ChatRoomTab;
import com.netease.nim.chatroom.demo.education.helper.ChatRoomMemberCache;
import com.netease.nim.chatroom.demo.education.helper.MsgHelper;
import com.netease.nim.chatroom.demo.education.helper.ReplayCache;
import com.netease.nim.chatroom.demo.education.helper.VideoListener;
import com.netease.nim.chatroom.demo.education.model.Document;
import com.netease.nim.chatroom.demo.education.model.FileDownloadStatusEnum;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.belnevia.wisedu.todayschool.alilive.live.util.GlobalLayoutListener;
import com.netease.nim.chatroom.demo.education.util.LeanCloudChatRoomUtil;
import com.belnevia.wisedu.todayschool.alilive.live.view.NonScrollViewPager;
import com.netease.nim.chatroom.demo.education.util.OnKeyboardChangedListener;
import com.netease.nim.chatroom.demo.education.util.Preferences;
import com.belnevia.wisedu.todayschool.alilive.live.util.TwoSClickOnceUtil;
import com.netease.nim.chatroom.demo.education.view.AliyunVodPlayerView;
import com.netease.nim.chatroom.demo.education.view.ChatRoomMvpView;
import com.belnevia.wisedu.todayschool.alilive.live.view.MoveView;
import com.belnevia.wisedu.todayschool.alilive.live.view.QuestionPop;
import com.belnevia.wisedu.todayschool.alilive.live.view.UINavigationBar;
import com.netease.nim.chatroom.demo.im.ui.dialog.EasyAlertDialogHelper;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.FadeInOutPageTransformer;
import com.belnevia.wisedu.todayschool.alilive.live.view.tab.PagerSlidingTabStrip;
import com.netease.nim.chatroom.demo.im.util.storage.StorageType;
import com.netease.nim.chatroom.demo.im.util.storage.StorageUtil;
import com.netease.nim.chatroom.demo.permission.MPermission;
import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionDenied;
import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionGranted;
import com.netease.nim.chatroom.demo.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.chatroom.demo.permission.util.MPermissionUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.document.DocumentManager;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.document.model.DMDocTransQuality;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.ixsalio.http.model.AnsweringBean;
import com.ixsalio.http.model.CallTheRollBean;
import com.ixsalio.http.model.CancelRaiseHands;
import com.ixsalio.http.model.HandsUp;
import com.ixsalio.http.model.HandsUpDown;
import com.ixsalio.http.model.HandsUpStatus;
import com.ixsalio.http.model.IsCreateLive;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.SendHandsUpBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.ThreadPoolUtil;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ChatRoomFragment extends TFragment implements ViewPager.OnPageChangeListener, AVChatStateObserver, View.OnClickListener, OnlineStatusObserver, UINavigationBar.OnNaigationBarListener, DoodleView.FlipListener, ChatRoomMvpView {
    private final String TAG = "ChatRoomFragment";
    /**
     * Camera and microphone, requested at startup under LIVE_PERMISSION_REQUEST_CODE; the methods
     * annotated with that code below react to the user's answer.
     */
    private static final String[] LIVE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Metadata of the document last shown on the whiteboard; pageFlip compares its doc id with
     * each flip transaction to decide between querying the document again and only downloading
     * another page.
     */
    private DMData docData;
    /**
     * Wraps docData with a page-number-to-local-file map that doDownloadPage fills as pages are
     * fetched.
     */
    private Document document;
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private PagerSlidingTabStrip tabs;
    private NonScrollViewPager viewPager;
    private ChatRoomTabPagerAdapter adapter;
    /**
     * Container inside the draggable small window (moveView); depending on isChangeFlag and
     * isReplay it holds the teacher video, the whiteboard or the replay player.
     */
    private ViewGroup masterVideoLayout;
    /**
     * Large main container; it holds the whiteboard by default and the video after the user swaps
     * the two.
     */
    private ViewGroup doodleViewLayout;
    /**
     * titleRightImageView is the hand-raise button built in code and placed in the navigation
     * bar's right slot; the status callbacks set its image and clickable flag together.
     */
    private ImageView fullScreenImage, cancelFullScreenImage, titleRightImageView;
    /**
     * Floating button shown while the small window is hidden; tapping it refills and re-shows the
     * window.
     */
    private Button mbtn_Button;
    /**
     * Hang-up button, made visible when a voice or video link with the teacher is accepted and
     * hidden again when either side ends it.
     */
    private Button btn_hand_down;
    private ChatRoomInfo roomInfo;
    private Activity activity;
    /**
     * Student id supplied by the host through setStuId; used by the hand-raise, roll-call and quiz
     * requests.
     */
    private String stuId;
    /**
     * Account of the teacher who sent the latest link invitation; handDown and handVideoDown send
     * their hang-up notification to it.
     */
    private String accountFrom;
    /**
     * One slot shared by the hand-raise, waiting, invitation and identity dialogs; each new dialog
     * overwrites the reference, so later dismiss calls reach only the most recent one.
     */
    private AlertDialog alertDialog;
    /**
     * Preferences key for the stored hand-raise id: the live id as text, set in initData only when
     * the activity status equals "0".
     */
    private String key;
    /**
     * Server id of the current successful hand raise, 0 when there is none; it is re-read from
     * Preferences under key before hang-up, logout and teacher departure.
     */
    private int handsUpSucessIdValue;
    private HandsUp handsUp;
    /**
     * Whiteboard session id from initDoodleView; doodleViewRequestAgain sends sync requests under
     * it.
     */
    private String sessionId;
    /**
     * Whiteboard surface; DoodleViewInitialization replaces it with a new instance on every layout
     * swap, so listeners must be set on the current instance.
     */
    public DoodleView doodleView;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Draggable frame around the small window; changeMoveView lifts it above the soft keyboard.
     */
    private MoveView moveView;
    /**
     * fullScreenLayout is the overlay shown only in landscape full screen, and fullScreenView
     * below is the container inside it that receives the enlarged surface.
     */
    private ViewGroup fullScreenLayout;
    private ViewGroup fullScreenView;
    private RelativeLayout llChangeItem, llHideItem, videoLayout;
    /**
     * false means the whiteboard fills the main area and the video sits in the small window; true
     * means they are swapped. Only toggleLive and toggleReplay flip it.
     */
    private boolean isChangeFlag;
    /**
     * Clickable state of the hand-raise button saved by doFullScreen and restored by
     * cancelFullScreen.
     */
    private boolean titleRightClickableBeforeFullScreen;
    private UINavigationBar navigationBar;
    private ChatRoomPresenter presenter;
    /**
     * True for a video link and false for a voice-only link; on hang-up it chooses handVideoDown
     * over handDown.
     */
    private boolean isVideoOn;
    /**
     * Roll-call dialog, kept so the finish-roll-call command and the sign-in response can dismiss
     * it.
     */
    private AlertDialog callTheRollDialog;
    /**
     * Renderer for the creator's remote video, created lazily and reused as it moves between
     * containers.
     */
    AVChatSurfaceViewRenderer masterRender;
    /**
     * Chat room id from initLiveVideo; checkRoom compares incoming room ids with it and every
     * ChatRoomMemberCache lookup is keyed by it.
     */
    private String roomId;
    private boolean disconnected = false;
    /**
     * Set once a permission list arrives; if it is still false 5 seconds after initData, the
     * fragment broadcasts a status request.
     */
    private boolean isPermissionInit = false;
    private boolean isCreate = false;
    /**
     * True while a voice or video link with the teacher is active; cancelFullScreen uses it to
     * decide whether to show the hang-up button again.
     */
    private boolean isConnectStatus;
    /**
     * Label shown only while the whiteboard transaction channel reports being offline.
     */
    private TextView statusText;
    /**
     * Accounts seen in the AV channel, including this user after onCallEstablished; onMasterJoin
     * and showView set up video only for accounts in this list.
     */
    private List<String> userJoinedList = new ArrayList<>();
    private String roomName;
    /**
     * Last replay second handled by onProgresss; it starts at -1, so the first progress tick
     * always counts as a change and a jump to second 3 or later is handled as a seek.
     */
    private int lastPostion = -1;
    /**
     * Latest ViewPager scroll state; selectPage forwards a selection only when it is idle.
     */
    private int scrollState;
    /**
     * Quiz popup; kept so the finish-quiz command and onDestroy can dismiss it.
     */
    private QuestionPop questionPop;
    private ProgressDialog progressDialog;
    /**
     * True while the whiteboard shows a document page, that is while the last flip's page number
     * was not 0.
     */
    private boolean isFileMode = false;
    /**
     * Screen width and height as measured once in findViews, in portrait; full-screen sizing uses
     * them with the roles swapped.
     */
    private int screenWidth;
    private String userId;
    private int screenHeight;
    /**
     * Return values of getLandscape, compared by checkScreenStatus.
     */
    private int HORIZONTAL = 1;
    private int VERTICAL = 2;
    /**
     * Root layout; used for keyboard detection and as the anchor of the quiz popup.
     */
    private FrameLayout flRoot;
    /**
     * When false, onStop finishes the activity; the teacher-side command handled in
     * onLiveCanRunOnBackground sets it.
     */
    private boolean canRunOnBackground = true;
    /**
     * True while the user drags the replay seek bar; progress ticks are ignored until the drag
     * ends.
     */
    private boolean isOnSeek = false;
    /**
     * The host activity, cast in onAttach; it is told about accepted speech, users leaving and
     * speaker volumes.
     */
    private VideoListener videoListener;
    /**
     * Selects replay mode (player plus cached whiteboard transactions) over live mode (AV channel
     * plus live whiteboard).
     */
    private boolean isReplay;
    private View view;
    /**
     * Close button and banner of the weak-network tip that onNetworkQuality shows and hides.
     */
    private ImageButton ivDelete;
    private RelativeLayout rlTip;

    /**
     * Handles classroom commands routed through ChatRoomMemberCache; registerObservers adds it on
     * view creation and removes it on destroy or when replay starts.
     */
    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {

        @Override
        public void onAccept(String roomID) {
            // checkRoom returns true when the id does not match, so the negation runs the body
            // only for events of this fragment's room.
            if (!checkRoom(roomID)) {
                chooseSpeechType();
            }
        }

        @Override
        public void onReject(String roomID) {
        }

        @Override
        public void onPermissionResponse(String roomId, List<String> accounts) {
            // Each responding account is stored as permitted and gets a small video slot if it has
            // joined the channel.
            if (!checkRoom(roomId)) {
                for (String account : accounts) {
                    LogUtil.i(TAG, "on permission response, account:" + account);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                    onVideoOn(account);
                }
            }
        }

        @Override
        public void onSendMyPermission(String roomID, String toAccount) {
            // Answers the requester with this user's own account, and only when this user already
            // holds permission in the room.
            if (!checkRoom(roomID) && ChatRoomMemberCache.getInstance().hasPermission(roomID, NimCache.getAccount())) {
                List<String> accounts = new ArrayList<>(1);
                accounts.add(NimCache.getAccount());
                MsgHelper.getInstance().sendP2PCustomNotification(
                        roomID, MeetingOptCommand.STATUS_RESPONSE.getValue(),
                        toAccount, accounts);
            }
        }

        @Override
        public void onSaveMemberPermission(String roomID, List<String> accounts) {
            if (!checkRoom(roomID)) {
                saveMemberPermission(accounts);
            }
        }

        @Override
        public void onCallTheRoll(final String id) {
            // Hides the chat input and leaves full screen first; the dialog is built 100 ms later
            // on the handler, after the orientation request has been made.
            EventBus.getDefault().post(new HideInputEvent());
            checkScreenStatus();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.call_the_roll_layout, null);
                    builder.setCancelable(false);
                    callTheRollDialog = builder.create();
                    callTheRollDialog.setCanceledOnTouchOutside(false);
                    callTheRollDialog.setView(view);
                    Button btAccept = (Button) view.findViewById(R.id.btAccept);
                    btAccept.setOnClickListener(new View.OnClickListener() {
                        // Flag kept per dialog so repeated taps send only one roll-call request.
                        boolean click = false;

                        @Override
                        public void onClick(View v) {
                            if (!click) {
                                click = true;
                                callTheRoll(id);
                            }
                        }
                    });
                    callTheRollDialog.show();
                }
            }, 100);

        }

        @Override
        public void onFinishCallTheRoll() {
            // Ends roll call only if the dialog exists and is on screen; otherwise the command has
            // no effect.
            if (callTheRollDialog != null && callTheRollDialog.isShowing()) {
                callTheRollDialog.dismiss();
            }
        }

        @Override
        public void onReciveQuestion() {
            // Same order as roll call: leave full screen, hide input, then fetch the quiz 100 ms
            // later.
            checkScreenStatus();
            EventBus.getDefault().post(new HideInputEvent());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestionData();
                }
            }, 100);

        }

        @Override
        public void onFinishQuestion() {
            // Closes the quiz if it is open, shows a toast and posts SubmitEvent on the EventBus
            // for other views.
            if (questionPop != null && questionPop.isShowing()) {
                questionPop.dismiss();
            }
            ToastUtil.showToast(activity, "老师已结束答题");
            EventBus.getDefault().post(new SubmitEvent());
        }

        @Override
        public void onHandsUp(final String roomID, final String account, final String name) {
            // A voice invitation: isVideoOn is set to false here so a later hang-up uses handDown,
            // and the link state is set before the dialog appears.
            isConnectStatus = true;
            isVideoOn = false;
            checkScreenStatus();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    accountFrom = account;
                    // Only invitations from the room creator open the accept dialog; the current
                    // hand-raise id is passed along so the acceptance notification carries it.
                    if (account.equals(((ChatRoomActivity) activity).getCreator())) {
                        getVoiceOn(roomId, account, name, handsUpSucessIdValue);
                    }
                }
            }, 100);
        }

        @Override
        public void onHandsDown(final String roomID, final String account) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            // Only the creator's hang-up is handled: the local user returns to the audience role
            // with the microphone muted, the hang-up button disappears, and status tag 1 refreshes
            // only the title button.
            if (account.equals(((ChatRoomActivity) activity).getCreator())) {
                ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomID, account, false);
                if (ChatRoomMemberCache.getInstance().hasPermission(roomID, account)) {
                    removeMemberPermission(account);
                }

                AVChatManager.getInstance().enableAudienceRole(true);
                AVChatManager.getInstance().muteLocalAudio(true);
                btn_hand_down.setVisibility(View.GONE);
                presenter.getHandsUpStatus(((ChatRoomActivity) activity).getLiveId(), 1);
                isConnectStatus = false;
                ToastUtil.showToast(activity, "老师已挂断连麦");
            }

        }

        @Override
        public void onStatusNotify(String roomID, List<String> accounts) {
            if (!checkRoom(roomID)) {
                onPermissionChange(accounts);
            }
        }

        @Override
        public void onIdentityRepeat() {
            // Dialog without a cancel path; its only button closes the activity.
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.layout_identity_repeat, null);
            alertDialog = getAlertDialog(activity, view, false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView textView = (TextView) view.findViewById(R.id.tv_know);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    activity.finish();
                }
            });
            alertDialog.show();
        }

        @Override
        public void onVideoConnection(final String account, final String name) {
            // Video invitation: same flow as onHandsUp, but isVideoOn becomes true and the dialog
            // is getVideoOn.
            isConnectStatus = true;
            isVideoOn = true;
            checkScreenStatus();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    accountFrom = account;
                    if (account.equals(((ChatRoomActivity) activity).getCreator())) {
                        getVideoOn(roomId, account, name, userId);
                    }
                }
            }, 100);

        }

        @Override
        public void onVideoClose(final String account) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Mirrors onHandsDown but also mutes local video; note it uses the field roomId rather
            // than a room id from the command.
            if (account.equals(((ChatRoomActivity) activity).getCreator())) {
                ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, false);
                if (ChatRoomMemberCache.getInstance().hasPermission(roomId, account)) {
                    removeMemberPermission(account);
                }
                AVChatManager.getInstance().enableAudienceRole(true);
                AVChatManager.getInstance().muteLocalAudio(true);
                AVChatManager.getInstance().muteLocalVideo(true);
                btn_hand_down.setVisibility(View.GONE);
                presenter.getHandsUpStatus(((ChatRoomActivity) activity).getLiveId(), 1);
                isConnectStatus = false;
                ToastUtil.showToast(activity, "老师已挂断视频连接");
            }

        }

        @Override
        public void onCancelHandsUp() {
            // runOnUiThread does nothing once the fragment is detached, so the update is skipped
            // in that case.
            if (titleRightImageView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleRightImageView.setImageResource(R.drawable.hands_up_down);
                        ToastUtil.showToast(getContext(), "老师禁止直播间举手");
                        titleRightImageView.setClickable(true);
                    }
                });
            }
        }

        @Override
        public void onCanHandsUp() {
            if (titleRightImageView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the allowed state only while no link is active (hang-up button
                        // gone); during a link it only keeps the button clickable.
                        if (btn_hand_down.getVisibility() == View.GONE) {
                            ToastUtil.showToast(getContext(), "老师允许直播间举手");
                            titleRightImageView.setImageResource(R.drawable.handsup);
                            titleRightImageView.setClickable(false);
                        } else {
                            titleRightImageView.setClickable(true);
                        }
                    }
                });
            }
        }

        @Override
        public void onRefreshAskQuestion() {
            // Posts RefreshEvent so other views reload their question lists.
            EventBus.getDefault().post(new RefreshEvent());
        }

        @Override
        public void onLiveCanRunOnBackground(boolean canRunOnBackground) {
            // Stored for onStop, which finishes the activity when backgrounding is not allowed.
            ChatRoomFragment.this.canRunOnBackground = canRunOnBackground;
        }

    };

    /**
     * Reacts to chat room members entering or leaving; registered together with the meeting
     * observer.
     */
    ChatRoomMemberCache.RoomMemberChangedObserver roomMemberChangedObserver = new ChatRoomMemberCache.RoomMemberChangedObserver() {
        @Override
        public void onRoomMemberIn(ChatRoomMember member) {
            // onMasterJoin ignores accounts not yet in userJoinedList, so a member entering the
            // chat room before the AV channel draws nothing yet.
            onMasterJoin(member.getAccount());
            Log.d("xixi", "onRoomMemberIn: ");
        }

        @Override
        public void onRoomMemberExit(ChatRoomMember member) {
            // A departing member who held permission loses it and any small video slot.
            if (ChatRoomMemberCache.getInstance().hasPermission(roomId, member.getAccount())) {
                removeMemberPermission(member.getAccount());
            }
        }
    };
    /**
     * Time of the latest poor network report from onNetworkQuality.
     */
    private long networkBadTime = 0L;
    /**
     * Time the user closed the weak-network tip, 0 if never; a closed tip returns only after 10
     * minutes of further poor reports.
     */
    private long clickDeleteTime = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because findViews looks up flRoot through it.
        view = inflater.inflate(R.layout.chat_room_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupPager();
        setupTabs();
        registerObservers(true);
        registerKeyboardListener();
        initData();
    }

    private void registerKeyboardListener() {
        // Only keyboard-shown events move the small window; when the keyboard hides, the window
        // stays where it was moved.
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(flRoot, new OnKeyboardChangedListener() {
            @Override
            public void onChange(boolean isShow, int keyboardHeight, int screenWidth, int screenHeight) {
                //keyboardHeight表示键盘的高度
                int displayHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                if (isShow) {
                    changeMoveView(isShow, keyboardHeight, displayHeight);
                }
            }
        }));
    }

    /**
     * Moves moveView up only when it is visible and would be covered by the keyboard plus a 50 dp
     * margin; the new y leaves exactly that margin below it.
     */
    private void changeMoveView(boolean isShow, int keyboardHeight, int displayHeight) {
        boolean show = moveView.getVisibility() == View.VISIBLE;
        // Example: a 800 px keyboard at density 3 gives 800 + 150 = 950 px of space needed below
        // the window.
        int scrollHeight = keyboardHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        if (show) {
            // Free space under the window. Example: display 2000, y 1200, height 300, status bar
            // 60 gives 440; that is under 950, so y becomes 1200 - 950 + 440 = 690.
            int distance = displayHeight - (int) moveView.getY() - moveView.getHeight() - getStatusBarHeight();
            if (distance < scrollHeight) {
                moveView.setLoaction((int) moveView.getX(), ((int) moveView.getY() - scrollHeight + distance));
            }
        }
    }

    /**
     * Creates the presenter and request body, then runs three delayed steps: the hand-raise fields
     * at 500 ms, tab 1 at 1 s and the permission fallback at 5 s, while asking for camera and
     * microphone permission at once.
     */
    private void initData() {
        handsUp = new HandsUp();
        presenter = new ChatRoomPresenter();
        presenter.attachView(this);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fields are read inside the delayed task, so values set by the host after
                // onViewCreated, such as userId and stuId, are the ones used.
                handsUp.setUserId(userId);
                handsUp.setLiveId(((ChatRoomActivity) activity).getLiveId());
                handsUp.setStuId(stuId);
                // Only for activity status "0" does the fragment fetch the hand-raise status with
                // tag 0 (which installs the title button) and load the stored hand-raise id.
                if (((ChatRoomActivity) activity).getStatus().equals("0")) {
                    presenter.getHandsUpStatus(((ChatRoomActivity) activity).getLiveId(), 0);
                    key = String.valueOf(((ChatRoomActivity) activity).getLiveId());
                    handsUpSucessIdValue = Preferences.getInt(key, 0);
                }
            }
        }, 500);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Selects the second tab one second after creation, after the adapter has been
                // attached.
                viewPager.setCurrentItem(1);
            }
        }, 1000);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fallback for when no permission list has arrived within 5 seconds of start.
                if (!isPermissionInit) {
                    requestPermissionMembers();
                }
            }
        }, 5000);
        //申请权限
        requestLivePermission();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * In replay mode the replay cache gets the current sessionId, so initDoodleView must already
     * have run for a non-null session id to be passed.
     */
    public void setIsReplay(boolean isReplay) {
        this.isReplay = isReplay;
        if (isReplay) {
            ReplayCache.getInstance().setSessionIdAndToAcount(sessionId, ((ChatRoomActivity) getActivity()).getCreator());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((ChatRoomActivity) context);
        videoListener = (VideoListener) context;
    }

    /**
     * Broadcasts the GET_STATUS custom message to the room so permission holders can be collected.
     */
    private void requestPermissionMembers() {
        LogUtil.d(TAG, "request permission members");
        MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.GET_STATUS);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("ql", "onResume");
        //判断是否重新设置视频
        if (TextUtils.equals(Build.BRAND.toLowerCase(), "oppo") && !isReplay) {
            reSetLiveVideo(isChangeFlag);
        }
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }

        if (doodleView != null) {
            doodleView.onResume();
        }

    }

    /**
     * @param isOnTop true 在顶层，false 不在顶层。
     */
    private void reSetLiveVideo(boolean isOnTop) {
        // true rebuilds the video in the main container without z-order overlay; false puts it
        // back into the small window, which addSurfaceViewTrue keeps on top.
        if (isOnTop) {
            doodleViewLayoutRemoveAlls();
            MasterRenderInitialization();
            addSurfaceViewFalse(masterRender, doodleViewLayout);
        } else {
            masterVideoLayoutRemoveAlls();
            MasterRenderInitialization();
            addSurfaceViewTrue(masterRender, masterVideoLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The teacher can forbid background running; in that case stopping the screen ends the
        // activity.
        if (!canRunOnBackground) {
            activity.finish();
        }
        //执行AliyunVodPlayerView的onStop方法。
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onDestroy() {//先销毁播放器，再退出房间
        // Player first, then presenter, whiteboard, observers and finally the chat room and AV
        // room.
        if (mAliyunVodPlayerView != null) {
            // 在activity或者fragment执行destroy的时候调用AliyunVodPlayerView的onDestroy方法。
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
        // Detaches the view from the presenter so late results do not reach this destroyed
        // fragment.
        presenter.detachView();
        if (doodleView != null) {
            doodleView.end();
            ReplayCache.getInstance().clear();
        }
        registerObservers(false);
        // Room exit and cleanup run only when initLiveVideo set a room id.
        if (roomId != null) {
            // 先退出互动直播聊天室
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            clearChatRoom();
        }
        // The quiz popup is dismissed if shown and the reference cleared so no callback reaches it
        // after destroy.
        if (questionPop != null) {
            if (questionPop.isShowing()) {
                questionPop.dismiss();
            }
            questionPop = null;
        }
    }

    /**
     * Shifts the small window 100 px down when isTop is true and 100 px up otherwise by editing
     * its top margin; the left margin is written back unchanged.
     */
    private void onScrollEvent(boolean isTop) {
        Log.e("TAG", "---------");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moveView.getLayoutParams();
        int x = params.leftMargin;
        int y = params.topMargin;
        params.leftMargin = x;
        if (isTop) {
            params.topMargin = y + 100;
        } else {
            params.topMargin = y - 100;
        }

        moveView.setLayoutParams(params);
    }

    /**
     * 用户返回事件
     */
    public void onBackPressed() {
        // The host forwards back presses here; leaving goes through the same confirm dialog as the
        // navigation back button.
        logoutChatRoom();
    }

    /**
     * 处理被踢出房间时通知信息
     */
    public void onKickOut() {
        // Kick-out is only logged; no cleanup happens here.
        LogUtil.d(TAG, "chat room do kick out");
    }

    /**
     * Called by the host and again by DoodleViewInitialization, which passes roomId as the session
     * id and so overwrites sessionId with the room id.
     */
    public void initDoodleView(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
        // Drawing is enabled only when RTS speech mode is open for this user, otherwise the board
        // is view-only.
        if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
            doodleView.setEnableView(true);
        } else {
            doodleView.setEnableView(false);
        }
        // Registers MyPath as the class for path actions before init, so incoming path
        // transactions can be rebuilt.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        doodleView.init(sessionId, null, DoodleView.Mode.BOTH, -1, Color.BLACK, getContext(), this);
        doodleView.setPaintSize(3);
        doodleView.setPaintType(ActionTypeEnum.Path.getValue());

        // Runs 50 ms later, once layout positions exist. offsetY = top + status bar + 220 dp + 40
        // dp; for example top 0, status bar 72 and density 3 give 72 + 660 + 120 = 852.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect outRect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                int statusBarHeight = outRect.top;
                Log.i("Doodle", "statusBarHeight =" + statusBarHeight);

                int marginTop = doodleView.getTop();
                Log.i("Doodle", "doodleView marginTop =" + marginTop);
                int marginLeft = doodleView.getLeft();
                Log.i("Doodle", "doodleView marginLeft =" + marginLeft);

                float offsetX = marginLeft;
                float offsetY = marginTop + statusBarHeight + ScreenUtil.dip2px(220) + ScreenUtil.dip2px(40);

                doodleView.setPaintOffset(offsetX, offsetY);
                Log.i("Doodle", "client1 offsetX = " + offsetX + ", offsetY = " + offsetY);

            }
        }, 50);

    }

    // 注销
    private void logoutChatRoom() {
        // On confirm it stops local video, reports the hand status to the server and deletes the
        // stored id if a hand raise is recorded, quits the LeanCloud room, finishes and posts
        // RefreshEvent.
        EasyAlertDialogHelper.createOkCancelDiolag(activity, null, getString(R.string.logout_confirm), getString(R.string.leave), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
                handsUpSucessIdValue = Preferences.getInt(key, 0);
                if (handsUpSucessIdValue != 0) {
                    presenter.setHandsStatus(((ChatRoomActivity) activity).getLiveId(), userId);
                    Preferences.remove(key);
                }
                LeanCloudChatRoomUtil.quitLcRoom();
                activity.finish();
                EventBus.getDefault().post(new RefreshEvent());
            }
        }).show();
    }

    // 清理资源
    private void clearChatRoom() {
        // Leaves the AV room, turns off RTC, leaves the whiteboard RTS session and drops cached
        // room data; failures of the two leave calls are only logged.
        LogUtil.d(TAG, "chat room do clear");
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "leave channel success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "leave channel failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        // 关闭RTS通道
        AVChatManager.getInstance().disableRtc();
        RTSManager2.getInstance().leaveSession(roomId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "leave rts session success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "leave rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }

    private void findViews() {
        // Binds every view and listener; it also creates the first DoodleView with the isReplay
        // value held at this moment.
        ivDelete = (ImageButton) findView(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        rlTip = (RelativeLayout) findView(R.id.rlTip);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        screenHeight = ScreenUtil.getScreenHeight(activity);
        flRoot = (FrameLayout) view.findViewById(R.id.flRoot);
        videoLayout = (RelativeLayout) findView(R.id.view_layout);
        // Sizes the video area to a 43:24 ratio of the portrait screen width.
        setDoodleViewByWidth(videoLayout, screenWidth);
        fullScreenLayout = (ViewGroup) findView(R.id.full_screen_layout);
        fullScreenView = (ViewGroup) findView(R.id.full_screen_view);
        fullScreenImage = (ImageView) findView(R.id.full_screen_image);
        fullScreenImage.setVisibility(View.VISIBLE);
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

        // The whiteboard is created in code, not inflated; startDoodleView or startPlayVideo
        // attaches it to a container.
        doodleView = new DoodleView(activity, isReplay);

        doodleViewLayout = (ViewGroup) findView(R.id.fl_dooleView_layout);

        masterVideoLayout = (ViewGroup) findView(R.id.master_video_layout);
        statusText = (TextView) findView(R.id.online_status);

        tabs = (PagerSlidingTabStrip) findView(R.id.chat_room_tabs);
        viewPager = (NonScrollViewPager) findView(R.id.chat_room_viewpager);

        moveView = (MoveView) findView(R.id.ui_move_view);
        // Built in code and attached to the navigation bar only when showGetHandsUpStatusData runs
        // with tag 0 in live mode.
        titleRightImageView = new ImageView(getContext());


    }

    /**
     * Sets width to the given value and height to width * 24 / 43 with integer division, e.g. 1080
     * gives 602; it does nothing if the view has no layout params yet.
     */
    private void setDoodleViewByWidth(View view, int screenWidth) {

        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params != null) {
            params.height = screenWidth * 24 / 43;
            params.width = screenWidth;
            view.setLayoutParams(params);
        }
    }

    /**
     * Inverse of setDoodleViewByWidth: height is the given value and width is height * 43 / 24,
     * e.g. 1080 gives 1935.
     */
    private void setDoodleViewByHeight(View view, int screenHeight) { // 换成全屏视频比例
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = screenHeight * 43 / 24;
        layoutParams.height = screenHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Stores room data and, only in live mode, joins the AV room and starts the whiteboard; in
     * replay it only sets the title.
     */
    public void initLiveVideo(String roomId, String channelName, boolean isCreate) {
        this.roomId = roomId;
        roomName = channelName;
        this.isCreate = isCreate;
        navigationBar.setmTextViewTitle(channelName);

        if (!isReplay) {
            //加入白板房间及音视频Rtc通道
            joinRoom2();
            startDoodleView();
        }
    }

    /**
     * Puts the whiteboard into the main container, then asks the teacher for a full sync 200 ms
     * later.
     */
    private void startDoodleView() {
        addSurfaceViewFalse(doodleView, doodleViewLayout);
        doodleViewRequestAgain(doodleView, sessionId, roomName);
    }

    /**
     * Camera capturer created on the first joinRoom2 and reused after that.
     */
    private AVChatCameraCapturer videoCapturer;

    /**
     * RTC and video must be enabled and the capturer set before joinRoom2; the parameters are set
     * before joining so they apply to the session.
     */
    private void joinRoom2() {
        // 打开音视频通道
        AVChatManager.getInstance().enableRtc();
        // 开启视频模块
        AVChatManager.getInstance().enableVideo();
        // 设定视频采集参数
        if (videoCapturer == null) {
            // Created only once, so a repeated join does not install a second capturer.
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 1);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);

        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.d(TAG, "视频连接成功" + avChatData.getExtra());

                AVChatParameters avChatParameters = new AVChatParameters();
                avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
                AVChatManager.getInstance().setParameters(avChatParameters);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "视频连接失败, code:" + code);

                // A failed join only shows a toast with the code; the user has to leave and enter
                // again.
                Toast.makeText(activity, "视频连接失败，失败原因" + code + "请退出重新尝试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d(TAG, "视频连接异常:" + throwable);
                Toast.makeText(activity, "视频连接失败，请退出重新尝试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches to replay with the host's stream URL and returns quietly when the URL is empty.
     */
    public void startPlayVideo() {
        String liveVideoUrl = ((ChatRoomActivity) activity).hdFlvUrl;
        if (TextUtils.isEmpty(liveVideoUrl)) {
            return;
        }
        //取消监听
        registerObservers(false);
        mAliyunVodPlayerView = new AliyunVodPlayerView(activity);
        mAliyunVodPlayerView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // On API levels above 22 the whiteboard is attached before the player; on older levels it
        // is attached after the player is added.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            addSurfaceViewFalse(doodleView, doodleViewLayout);
            masterVideoLayout.removeAllViews();
            masterVideoLayout.addView(mAliyunVodPlayerView);
        } else {
            masterVideoLayout.removeAllViews();
            masterVideoLayout.addView(mAliyunVodPlayerView);
            addSurfaceViewFalse(doodleView, doodleViewLayout);
        }

        initAliyunPlayView(liveVideoUrl);
    }

    /**
     * 初始化播放器
     */
    private void initAliyunPlayView(String liveVideoUrl) {
        //保持屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = liveVideoUrl;
        //注意 缓存路径可以自己设置 这里为了测试方便随便找了个路径
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Caching is switched off with the first argument; the remaining arguments are only passed
        // along.
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60, 300);
        // 设置自动播放
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.disableNativeLog();
        mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // At the end of playback a non-cancelable dialog offers only leaving, which stops
                // local video, quits the LeanCloud room and finishes.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("回看已结束").setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AVChatManager.getInstance().stopVideoPreview();
                        AVChatManager.getInstance().disableVideo();
                        LeanCloudChatRoomUtil.quitLcRoom();
                        handsUpSucessIdValue = Preferences.getInt(key, 0);
                        activity.finish();

                    }
                }).setCancelable(false).show();
            }
        });
        mAliyunVodPlayerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {

            }
        });
        mAliyunVodPlayerView.setOnSeekListener(new AliyunVodPlayerView.OnSeekListener() {
            @Override
            public void onSeekStart() {
                // The seek flags bracket a drag so that onProgresss does not act on intermediate
                // positions.
                isOnSeek = true;
            }

            @Override
            public void onSeekEnd() {
                isOnSeek = false;
            }
        });
        mAliyunVodPlayerView.setOnProgressListener(new AliyunVodPlayerView.OnProgressListener() {
            @Override
            public void onProgress(int i) {
                // Each player progress tick, in milliseconds, is fed to onProgresss unless a seek
                // is in progress.
                if (!isOnSeek) {
                    onProgresss(i);
                }
            }
        });
        setPlaySource();

    }

    /**
     * 设置本地播放源
     */
    private void setPlaySource() {
        if ("localSource".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            // 设置播放路径
            asb.setSource(PlayParameter.PLAY_PARAM_URL);
            Uri.parse(PlayParameter.PLAY_PARAM_URL);
            String title = "";
            asb.setTitle(title);
            AliyunLocalSource mAliyunLocalSource = asb.build();
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setLocalSource(mAliyunLocalSource);
            }
        }
    }

    public void onOnlineStatusChanged(boolean isOnline) {
        // The offline label is shown when the whiteboard channel goes offline; each change also
        // refreshes the room info kept in roomInfo and in the activity, and failures leave the old
        // info.
        statusText.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        // 更新房间详情
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                roomInfo = chatRoomInfo;
                ((ChatRoomActivity) getActivity()).setRoomInfo(roomInfo);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    // 请求直播权限
    private void requestLivePermission() {
        // The result comes back through onRequestPermissionsResult, which MPermission dispatches
        // to the annotated methods below.
        MPermission.with(this).addRequestCode(LIVE_PERMISSION_REQUEST_CODE).permissions(LIVE_PERMISSIONS).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission calls the method annotated for the matching request code and outcome.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
    }

    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        List<String> deniedPermissions = MPermission.getDeniedPermissions(this, LIVE_PERMISSIONS);
        String tip = "您拒绝了权限" + MPermissionUtil.toString(deniedPermissions) + "，无法开启直播";
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(this, LIVE_PERMISSIONS);
        List<String> neverAskAgainPermission = MPermission.getNeverAskAgainPermissions(this, LIVE_PERMISSIONS);
        StringBuilder sb = new StringBuilder();
        sb.append("无法开启直播，请到系统设置页面开启权限");
        sb.append(MPermissionUtil.toString(neverAskAgainPermission));
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            sb.append(",");
            sb.append("下次询问请授予权限");
            sb.append(MPermissionUtil.toString(deniedPermissions));
        }

        Toast.makeText(activity, sb.toString(), Toast.LENGTH_LONG).show();
    }

    private void registerObservers(boolean enable) {
        // All four registrations follow enable, except that the TransactionCenter call takes no
        // flag and registers on every call, keyed by roomId's value at that moment.
        AVChatManager.getInstance().observeAVChatState(this, enable);
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver, enable);
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(roomMemberChangedObserver, enable);
        TransactionCenter.getInstance().registerOnlineStatusObserver(roomId, this);
    }

    /**
     * Fetches the teacher's quiz for the live id and skips the call when the id is 0; return code
     * 1 opens the popup, any other code toasts the server message, and errors are ignored.
     */
    private void getQuestionData() {
        int liveId = ((ChatRoomActivity) activity).getLiveId();
        if (liveId != 0) {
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
    }

    /**
     * 横屏退出横屏模式
     */
    private void checkScreenStatus() {
        if (getLandscape() == HORIZONTAL) {
            cancelFullScreen();
        }
    }

    /**
     * Voice hang-up started by the student: back to audience with the microphone muted, the
     * teacher is notified with command 1 and userId, and the button is hidden.
     */
    private void handDown() {
        AVChatManager.getInstance().enableAudienceRole(true);
        AVChatManager.getInstance().muteLocalAudio(true);
        MsgHelper.getInstance().sendP2PCustomNotification2(1, accountFrom, userId);
        btn_hand_down.setVisibility(View.GONE);
    }

    /**
     * Video hang-up: same as handDown but also mutes video and uses command 9.
     */
    private void handVideoDown() {
        AVChatManager.getInstance().enableAudienceRole(true);
        AVChatManager.getInstance().muteLocalAudio(true);
        AVChatManager.getInstance().muteLocalVideo(true);
        MsgHelper.getInstance().sendP2PCustomNotification2(9, accountFrom, userId);
        btn_hand_down.setVisibility(View.GONE);
    }

    /**
     * Any orientation other than landscape, including undefined, counts as VERTICAL.
     */
    private int getLandscape() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return HORIZONTAL;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return VERTICAL;
        }
        return VERTICAL;
    }

    /**
     * The popup height equals tabs plus pager height, so it covers the chat area from the bottom;
     * full screen is blocked until it closes.
     */
    private void showQuestionPop(AnsweringBean.DataBean data) {
        int tabsHeight = tabs.getHeight();
        int viewpagerHeight = viewPager.getHeight();
        int popHeight = tabsHeight + viewpagerHeight;
        questionPop = new QuestionPop(data, popHeight, activity, stuId);
        questionPop.showAtLocation(flRoot, Gravity.BOTTOM, 0, 0);
        setFullScreenButtonClickable(false);
        questionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The null check makes the cleanup run once and restores the full-screen button
                // when the popup closes.
                if (questionPop != null) {
                    questionPop = null;
                    setFullScreenButtonClickable(true);
                }
            }
        });
    }

    private void setFullScreenButtonClickable(boolean focus) {
        fullScreenImage.setClickable(focus);
    }

    /**
     * Integer.valueOf throws NumberFormatException if the command id is not numeric; every server
     * response, success or not, closes the dialog after a toast.
     */
    private void callTheRoll(String callId) {
        RetrofitManage.getInstance().callTheRoll(stuId, Integer.valueOf(callId)).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<CallTheRollBean>() {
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
                callTheRollDialog.dismiss();
            }
        });
    }

    /**
     * Returns true when the room is unknown or the ids differ. Example: roomId "a" with "a" gives
     * false, so the caller proceeds; with "b" gives true and the event is ignored.
     */
    private boolean checkRoom(String roomID) {
        return TextUtils.isEmpty(roomId) || !roomId.equals(roomID);
    }

    /**
     * Removes the stored permission first, then the small video slot; onVideoOff also resets this
     * user's role when the account is its own.
     */
    private void removeMemberPermission(String account) {
        // 清除权限点
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        // 清除大图
        onVideoOff(account);
    }

    /**
     * The title depends on whether this user raised a hand; both voice and video start checked,
     * and the whiteboard box is fixed checked and disabled.
     */
    @SuppressLint("RestrictedApi")
    private void chooseSpeechType() {

        CharSequence[] items = {"语音", "视频"};
        final boolean[] checkedItems = {true, true};
        String content;

        if (ChatRoomMemberCache.getInstance().isMyHandsUp(roomId)) {
            content = "主持人已通过你的发言申请，\n";
        } else {
            content = "主持人开通了你的发言权限，\n";
        }
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("白板互动(常开)");
        checkBox.setEnabled(false);
        checkBox.setChecked(true);
        new AlertDialog.Builder(activity)
                .setTitle(content + "请选择发言方式：")
                .setMultiChoiceItems(items, checkedItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                // Keeps the array in step with taps so the confirm button reads
                                // the final choice.
                                checkedItems[which] = isChecked;
                            }
                        })
                .setView(checkBox, ScreenUtil.dip2px(20), 0, 0, 0)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Leaving the audience role allows sending; each unchecked option
                                // mutes its track and each checked one unmutes it.
                                AVChatManager.getInstance().enableAudienceRole(false);

                                if (!checkedItems[0]) {
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                } else {
                                    AVChatManager.getInstance().muteLocalAudio(false);
                                }

                                if (!checkedItems[1]) {
                                    AVChatManager.getInstance().muteLocalVideo(true);
                                } else {
                                    AVChatManager.getInstance().muteLocalVideo(false);
                                }
                                // RTS open makes later whiteboard init and network-change handlers
                                // enable drawing.
                                ChatRoomMemberCache.getInstance().setRTSOpen(true);
                                videoListener.onAcceptConfirm();
                            }
                        }).setCancelable(false).show();
    }


    private void saveMemberPermission(List<String> accounts) {
        // Marks the list as received so the 5-second fallback does not send another status
        // request.
        isPermissionInit = true;
        onPermissionChange(accounts);
    }

    private void setupPager() {
        // One page per ChatRoomTab value; the adapter's cache count keeps that many neighbouring
        // pages alive.
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), activity, viewPager, ChatRoomTab.values().length);
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());

        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void setupTabs() {
        // Every tab uses the same tab layout with screen adaptation on.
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
        // The adapter also handles tab taps and double taps.
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events go both to the tab strip, for indicator movement, and to the adapter.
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
        // selectPage reads scrollState, so the state is stored first; the current item is then
        // forwarded when scrolling becomes idle.
        tabs.onPageScrollStateChanged(state);

        scrollState = state;
        selectPage(viewPager.getCurrentItem());
    }

    private void selectPage(int position) {
        // Forwards the pager's current item only while idle, so a page selected mid-swipe is
        // handed over when the swipe settles.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }


    // AVChatStateObserver
    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) { // 录音存储空间不足
    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int error) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int result) {
    }

    // 第一帧视频数据回调
    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onVideoFpsReported(String s, int i) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public void onLeaveChannel() {
        // Only this user's own entry is removed when leaving the channel.
        userJoinedList.remove(NimCache.getAccount());
    }

    @Override
    public void onJoinedChannel(int code, String s2, String s3, int i) {//加入通道回调
        LogUtil.d(TAG, "onJoinedChannel, res:" + code);
        // Any join result other than 200 is shown raw as a toast.
        if (code != 200) {
            Toast.makeText(activity, "joined channel:" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUserJoined(String account) {
        // Added before the check because onMasterJoin draws only for accounts already in the list.
        userJoinedList.add(account);
        if (account.equals(((ChatRoomActivity) activity).getCreator())) {//用户加入回调
            onMasterJoin(account);
            Log.d("xixi", "onUserJoined: ");
        }
    }

    @Override
    public void onUserLeave(final String account, int event) {
        // Three cases: a permitted non-creator loses its small slot; the creator leaving ends the
        // session; anyone else only passes through the cleanup after the branches.
        if (ChatRoomMemberCache.getInstance().hasPermission(roomId, account) && !account.equals(((ChatRoomActivity) activity).getCreator())) {
            onVideoOff(account);
        } else if (account.equals(((ChatRoomActivity) activity).getCreator())) {
            masterVideoLayout.removeAllViews();
            // When the teacher leaves, a recorded hand raise is reported and its stored id deleted
            // before the session and chat rooms are torn down.
            if (handsUpSucessIdValue != 0) {
                presenter.setHandsStatus(((ChatRoomActivity) activity).getLiveId(), userId);
                Preferences.remove(key);
            }
            ((ChatRoomActivity) activity).endSession();
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            clearChatRoom();
            LeanCloudChatRoomUtil.quitLcRoom();
            handsUpSucessIdValue = Preferences.getInt(key, 0);
            // Non-cancelable dialog; the leave button posts RefreshEvent and finishes.
            new AlertDialog.Builder(activity).setTitle("提示").setMessage("老师已经退出直播间").setPositiveButton("离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new RefreshEvent());
                    activity.finish();

                }
            }).setCancelable(false).show();
        }
        // Runs for every departing account, whichever branch ran.
        ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
        videoListener.onUserLeave(account);
        userJoinedList.remove(account);
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onDisconnectServer(int event) {
    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {//网络质量回调
        LogUtil.e("ql", "onNetworkQuality:" + quality);
        // Quality 3 or -1 shows the tip if it is hidden and the user never closed it, or closed it
        // at least 600,000 ms earlier. Example: closed at t, report at t + 9 min keeps it hidden,
        // at t + 10 min shows it.
        if (quality == 3 || quality == -1) {
            networkBadTime = System.currentTimeMillis();
            if (clickDeleteTime != 0 && (networkBadTime - clickDeleteTime) >= (1000L * 60 * 10) && rlTip.getVisibility() == View.GONE) {
                rlTip.setVisibility(View.VISIBLE);
            }
            if (clickDeleteTime == 0 && rlTip.getVisibility() == View.GONE) {
                rlTip.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other quality value hides the tip at once.
            if (rlTip.getVisibility() == View.VISIBLE) { //恢复正常则隐藏。
                rlTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCallEstablished() {
        // This user is added to the joined list, then onMasterJoin(self) passes its check and sets
        // up the creator's video if the creator is present.
        userJoinedList.add(NimCache.getAccount());
        onMasterJoin(NimCache.getAccount());
        Log.d("xixi", "onCallEstablished: ");

    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onFirstVideoFrameRendered(String user) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame AVChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean isAutoChange) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {//回调音量
        // Forwards volume maps to the host, which requires KEY_AUDIO_REPORT_SPEAKER set in
        // joinRoom2.
        videoListener.onReportSpeaker(map);
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
        // 通话会话信息回调
    }

    @Override
    public void onLiveEvent(int event) {
        // 直播事件回调
    }

    /**
     * The account only gates the call; the video set up is always the creator's. If setup fails, a
     * black SurfaceView takes the small window so it is not left empty.
     */
    private void onMasterJoin(final String account) {
        if (userJoinedList != null && userJoinedList.contains(account)) {
            if (masterRender == null) {
                // Created lazily, so the first join creates the renderer that later layout changes
                // reuse.
                masterRender = new AVChatSurfaceViewRenderer(getActivity());
            }
            boolean isSetup = setupMasterRender(((ChatRoomActivity) activity).getCreator(), 2);
            Log.d("xixi", "onMasterJoin: " + isSetup + "----masterRender" + masterRender);
            if (isSetup && masterRender != null) {
                addSurfaceViewTrue(masterRender, masterVideoLayout);
            } else {
                SurfaceView surfaceView = new SurfaceView(getContext());
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // The fallback surface is painted black once when it is created.
                        Canvas canvas = holder.lockCanvas();
                        canvas.drawColor(Color.BLACK);
                        holder.unlockCanvasAndPost(canvas);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });
                addSurfaceViewTrue(surfaceView, masterVideoLayout);
            }
        }
    }

    /**
     * Returns false for an empty account or when the SDK throws; the exception is logged, not
     * rethrown.
     */
    private boolean setupMasterRender(String account, int scaleType) {
        boolean isSetup = false;
        if (!TextUtils.isEmpty(account)) {
            try {
                isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, scaleType);
                Log.d("xixi", "setupMasterRender: " + isSetup);
            } catch (Exception e) {
                LogUtil.e(TAG, "set up video render error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return isSetup;
    }

    /**
     * Detaches the surface from any current parent, adds it, and raises it with media overlay and
     * on-top flags so it draws above other surfaces.
     */
    private void addSurfaceViewTrue(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (viewLayout != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            viewLayout.addView(surfaceView);
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.setZOrderOnTop(true);
        }
    }

    /**
     * 视频放全屏时，视频在顶层
     */
    private void addSurfaceViewTrueLiveVideo(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (viewLayout != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            viewLayout.addView(surfaceView);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * 清空容器后放入播放器视图
     */
    private void addMJzvdStdNormal(ViewGroup jzVideoPlayerStandardFullScreen, ViewGroup viewLayout) {
        if (viewLayout != null) {
            viewLayout.removeAllViews();
            viewLayout.addView(jzVideoPlayerStandardFullScreen);
        }
    }

    /**
     * Forces landscape, hides floating and hang-up buttons, empties both containers and rebuilds
     * surfaces in fullScreenView according to isChangeFlag and isReplay.
     */
    private void doFullScreen() {
        navigationBar.setLeftViewEnable(false);
        titleRightClickableBeforeFullScreen = titleRightImageView.isClickable();
        titleRightImageView.setClickable(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        EventBus.getDefault().post(new InputFocusEvent(false));
        // screenWidth and screenHeight come from portrait, so this is the long-to-short side
        // ratio; e.g. 2340 / 1080 = 2.17.
        float screenSizeDIff = ((float) screenHeight) / ((float) screenWidth);
        // 43 / 24, the ratio used by setDoodleViewByWidth and setDoodleViewByHeight.
        float doodleViewDiff = 1.7916666F;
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
        // Whichever surface currently fills the main area is the one shown full screen.
        if (!isChangeFlag) {//原始大
            if (isReplay) {//回放、原始大
                DoodleViewInitialization();
                reSizeView(fullScreenView, screenSizeDIff, doodleViewDiff);
                addSurfaceViewTrueLiveVideo(doodleView, fullScreenView);
                refreshDoodleReplay();
                JzvdStdInitialization();
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
            } else {//直播、原始大
                DoodleViewInitialization();
                addSurfaceViewTrueLiveVideo(doodleView, fullScreenView);
                reSizeView(doodleView, screenSizeDIff, doodleViewDiff);
                doodleViewRequestAgain(doodleView, sessionId, roomName);
                MasterRenderInitialization();
                addSurfaceViewFalse(masterRender, masterVideoLayout);
                // In live full screen the teacher video stays in the small container but hidden;
                // cancelFullScreen makes it visible again.
                masterRender.setVisibility(View.INVISIBLE);
            }
        } else {//替换大
            if (isReplay) {//回放、替换大
                JzvdStdInitialization();
                addMJzvdStdNormal(mAliyunVodPlayerView, fullScreenView);
            } else {//直播、替换大
                // Video was in the main area: it is resized for landscape, set up again and placed
                // on top in the full-screen container.
                reSizeView(masterRender, screenSizeDIff, doodleViewDiff);
                MasterRenderInitialization();
                addSurfaceViewTrueLiveVideo(masterRender, fullScreenView);
            }
        }
    }

    private void reSizeView(View view, float screenSizeDIff, float doodleViewDiff) {
        // A screen at least as long as 43:24 is fitted by height using the short side (e.g. 1080
        // high, 1935 wide); a squarer screen such as 1280 x 800 gets width 1280 and height 714.
        if (screenSizeDIff >= doodleViewDiff) {
            setDoodleViewByHeight(view, screenWidth);
        } else {
            setDoodleViewByWidth(view, screenHeight);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {//横向改变
        super.onConfigurationChanged(newConfig);
        // Landscape adds fullscreen and no-limits window flags; portrait clears both, and any
        // other orientation changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);//全屏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Restores portrait, the title button's saved clickable state and the hang-up button by link
     * state, then empties all three containers and rebuilds the normal layout for isChangeFlag and
     * isReplay.
     */
    private void cancelFullScreen() {
        navigationBar.setLeftViewEnable(true);
        if (masterRender != null) {
            masterRender.setVisibility(View.VISIBLE);
        }
        titleRightImageView.setClickable(titleRightClickableBeforeFullScreen);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().post(new InputFocusEvent(true));
        fullScreenImage.setVisibility(View.VISIBLE);
        cancelFullScreenImage.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.GONE);
        moveView.setVisibility(View.VISIBLE);
        // The hang-up button returns only while a link with the teacher is active.
        if (isConnectStatus) {
            btn_hand_down.setVisibility(View.VISIBLE);
        } else {
            btn_hand_down.setVisibility(View.GONE);
        }
        // All three containers are cleared before re-adding, because a surface can only have one
        // parent.
        fullScreenLayoutRemoveAlls();
        masterVideoLayoutRemoveAlls();
        doodleViewLayoutRemoveAlls();
        // Live modes ask the teacher for a whiteboard sync after rebuilding, and replay modes
        // reload the cached replay strokes.
        if (!isChangeFlag) {
            if (isReplay) {
                JzvdStdInitialization();
                DoodleViewInitialization();
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
                addSurfaceViewFalse(doodleView, doodleViewLayout);
                refreshDoodleReplay();
            } else {
                MasterRenderInitialization();
                DoodleViewInitialization();
                addSurfaceViewTrue(masterRender, masterVideoLayout);
                addSurfaceViewFalse(doodleView, doodleViewLayout);
                setDoodleViewByWidth(doodleView, screenWidth);
                doodleViewRequestAgain(doodleView, sessionId, roomName);
            }
        } else {
            if (isReplay) {
                JzvdStdInitialization();
                DoodleViewInitialization();
                addMJzvdStdNormal(mAliyunVodPlayerView, doodleViewLayout);
                addSurfaceViewTrue(doodleView, masterVideoLayout);
                refreshDoodleReplay();
            } else {
                setDoodleViewByWidth(masterRender, screenWidth);
                MasterRenderInitialization();
                DoodleViewInitialization();
                addSurfaceViewFalse(masterRender, doodleViewLayout);
                addSurfaceViewTrue(doodleView, masterVideoLayout);
                doodleViewRequestAgain(doodleView, sessionId, roomName);
            }
        }
    }

    private void fullScreenLayoutRemoveAlls() {
        if (fullScreenView != null) {
            fullScreenView.removeAllViews();
        }
    }

    /**
     * The caller's accounts list is changed in place by removeAll below. The creator check uses
     * the activity's creator account.
     */
    public void onPermissionChange(List<String> accounts) {
        // 删除已取消权限的场景
        List<String> oldAccounts = new ArrayList<>();
        // Pass one walks the cached holders, skipping the creator: those still listed are saved
        // again and shown, the rest are removed. Example: cached {creator, A, B}, new {creator, A,
        // C}: A stays, B is removed, then only C is new.
        if (ChatRoomMemberCache.getInstance().getPermissionMems(roomId) != null) {
            oldAccounts.addAll(ChatRoomMemberCache.getInstance().getPermissionMems(roomId));
        }
        String creator = ((ChatRoomActivity) activity).getCreator();
        for (String account : oldAccounts) {
            if (!account.equals(creator)) {
                if (accounts.contains(account)) {
                    LogUtil.i(TAG, "on permission change, add:" + account);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                    onVideoOn(account);
                } else {
                    LogUtil.i(TAG, "on permission change, remove:" + account);
                    ChatRoomMemberCache.getInstance().removePermissionMem(roomId, account);
                    onVideoOff(account);
                    // 如果自己发言权限被取消，则取消RTS语音模式
                    if (TextUtils.equals(account, NimCache.getAccount())) {
                        ChatRoomMemberCache.getInstance().setRTSOpen(false);
                    }
                }
            }
        }
        // 添加新增的授权
        accounts.removeAll(oldAccounts);
        // Pass two handles accounts not cached before; each is saved, and video is tried for
        // everyone except the creator.
        for (String account : accounts) {
            ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);

            if (!account.equals(creator)) {//如果不是主播
                onVideoOn(account);
            }
        }
    }

    /**
     * Loads the room's slot map (slot 0 to 2 mapped to account), creates it when absent, adds the
     * account and saves the map back.
     */
    public void onVideoOn(final String account) {
        Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (imageMap == null) {
            imageMap = new HashMap<>();
        }
        showView(imageMap, account);
        ChatRoomMemberCache.getInstance().saveImageMap(roomId, imageMap);
    }

    private void showView(final Map<Integer, String> imageMap, final String account) {
        // Needs an account in the channel, not the creator, not already shown, and fewer than 3
        // slots in use; otherwise nothing changes.
        if (userJoinedList != null && userJoinedList.contains(account) && !account.equals(((ChatRoomActivity) activity).getCreator()) && !imageMap.containsValue(account) && imageMap.size() < 3) {
            // Takes the first free slot only; if setup fails the slot stays free and the loop
            // still stops.
            for (int i = 0; i < 3; i++) {
                if (!imageMap.containsKey(i)) {
                    AVChatSurfaceViewRenderer smallRender = new AVChatSurfaceViewRenderer(getActivity());
                    boolean isSetup = false;
                    try {
                        // This user's own video uses the local renderer; other accounts use a
                        // remote renderer.
                        if (NimCache.getAccount().equals(account)) {
                            isSetup = AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
                        } else {
                            isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
                        }
                        LogUtil.i(TAG, "setup render, creator account:" + ((ChatRoomActivity) activity).getCreator() + ", render account:" + account + ", isSetup:" + isSetup);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "set up video render error:" + e.getMessage());
                        e.printStackTrace();
                    }
                    if (isSetup && smallRender != null) {
                        imageMap.put(i, account);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Detaches the surface from its parent, adds it to the layout and sets media overlay; a null
     * surface is ignored.
     */
    private void addIntoPreviewLayout(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (surfaceView != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            viewLayout.addView(surfaceView);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    public void onVideoOff(final String account) {// 删掉小图
        // No slot map for the room means nothing was shown, so neither the slot nor the role is
        // touched.
        Map<Integer, String> imageMap = ChatRoomMemberCache.getInstance().getImageMap(roomId);
        if (imageMap != null) {
            removeView(imageMap, account);
            resetRole(account);
        }
    }

    private void removeView(Map<Integer, String> imageMap, String account) {
        // Removes only the first slot that holds the account.
        Iterator<Map.Entry<Integer, String>> iterator = imageMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            if (entry.getValue().equals(account)) {
                iterator.remove();
                break;
            }
        }
    }

    private void resetRole(String account) {
        // Only for this user: mute, switch to audience, then unmute audio and video in that order.
        if (account.equals(NimCache.getAccount())) {
            AVChatManager.getInstance().muteLocalAudio(true); //关闭输出
            AVChatManager.getInstance().enableAudienceRole(true); //切换为观众角色
            AVChatManager.getInstance().muteLocalAudio(false); //重新打开输出
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Routes each clickable view by id; the swap and full-screen buttons run only when
        // TwoSClickOnceUtil.isFastClick returns true.
        if (id == R.id.btn_floatActionButton) {
            dofloatActionButton();
        } else if (id == R.id.ll_move_item_view_change) {
            if (TwoSClickOnceUtil.isFastClick()) {
                doChange();
            }
        } else if (id == R.id.ll_move_item_view_hide) {
            doHide();
        } else if (id == R.id.btn_hand_down) {
            // When isDoubleClick3 reports a fast repeat, a toast is shown and no hang-up happens.
            if (TimeUtil.isDoubleClick3()) {
                Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
            } else {
                setHandsUpDownToBackstage(handsUpSucessIdValue);
            }
        } else if (id == R.id.full_screen_image) {
            if (TwoSClickOnceUtil.isFastClick()) {
                doFullScreen();
            }
        } else if (id == R.id.cancel_full_screen_image) {
            cancelFullScreen();
        } else if (id == R.id.ivDelete) {
            // Records when the tip was closed; onNetworkQuality uses it for the 10-minute wait.
            clickDeleteTime = System.currentTimeMillis();
            rlTip.setVisibility(View.GONE);
        }
    }

    private void doChange() {
        toggleView(isChangeFlag);
    }

    private void doHide() {
        hideView();
    }

    /**
     * The current flag picks the new layout, and the toggle methods flip it afterwards.
     */
    private void toggleView(boolean currentChangeFlag) {
        if (isReplay) {
            toggleReplay(currentChangeFlag);
        } else {
            toggleLive(currentChangeFlag);
        }
    }

    /**
     * 把surfaceview隔离层设置成false
     */
    private void addSurfaceViewFalse(SurfaceView surfaceView, ViewGroup viewLayout) {
        if (viewLayout != null) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeAllViews();
            }
            viewLayout.addView(surfaceView);
        }
        surfaceView.setZOrderMediaOverlay(false);
        surfaceView.setZOrderOnTop(false);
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
     * Empties both containers and rebuilds both surfaces, then places them by the flag and asks
     * for a whiteboard sync.
     */
    private void toggleLive(boolean currentChangeFlag) {
        //窗口移除
        masterVideoLayoutRemoveAlls();
        doodleViewLayoutRemoveAlls();
        MasterRenderInitialization();
        DoodleViewInitialization();
        if (!currentChangeFlag) {//白板大
            // From the normal layout the video goes to the main container at full screen width;
            // the whiteboard moves to the small window.
            setDoodleViewByWidth(masterRender, screenWidth);
            addSurfaceViewFalse(masterRender, doodleViewLayout);
            addSurfaceViewTrue(doodleView, masterVideoLayout);
            doodleViewRequestAgain(doodleView, sessionId, roomName);
        } else {//视频大
            // Back to normal, the video is sized for the small window: 200 dp at density 3 is 600
            // px wide and 600 * 24 / 43 = 334 px high.
            setDoodleViewByWidth(masterRender, ScreenUtil.dip2px(200));
            addSurfaceViewTrue(masterRender, masterVideoLayout);
            addSurfaceViewFalse(doodleView, doodleViewLayout);
            doodleViewRequestAgain(doodleView, sessionId, roomName);
        }
        isChangeFlag = !isChangeFlag;
    }

    private void toggleReplay(boolean currentChangeFlag) {
        // From the normal layout the player moves to the main container and the whiteboard to the
        // small window on top; the cancel-full-screen icon is hidden.
        if (!currentChangeFlag) {//原始小
            //窗口移除
            masterVideoLayoutRemoveAlls();
            doodleViewLayoutRemoveAlls();
            JzvdStdInitialization();
            DoodleViewInitialization();
            addMJzvdStdNormal(mAliyunVodPlayerView, doodleViewLayout);
            addSurfaceViewTrue(doodleView, masterVideoLayout);
            refreshDoodleReplay();
            cancelFullScreenImage.setVisibility(View.GONE);
        } else {//原始大
            //窗口移除
            masterVideoLayoutRemoveAlls();
            doodleViewLayoutRemoveAlls();
            JzvdStdInitialization();
            DoodleViewInitialization();
            // The API-level split keeps the same attach order as startPlayVideo.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                addSurfaceViewFalse(doodleView, doodleViewLayout);
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
            } else {
                addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
                addSurfaceViewFalse(doodleView, doodleViewLayout);
            }
            refreshDoodleReplay();
            cancelFullScreenImage.setVisibility(View.VISIBLE);
        }
        isChangeFlag = !isChangeFlag;
    }

    /**
     * Clears the board, pauses playback behind a buffering dialog and installs the draw listener;
     * 500 ms later a worker thread loads transactions for second lastPostion - 1.
     */
    private void refreshDoodleReplay() {
        if (doodleView != null) {
            LogUtil.i(TAG, "clearAll回放白板数据请求");
            doodleView.clearAll();

            showProgressDialog("缓冲中");
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.pause();
            }
            setTransactionLoadListener();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<Transaction> transactions = ReplayCache.getInstance().getTransactionByStamp(lastPostion - 1);
                            // With no transactions for that second, playback resumes and the
                            // dialog closes on the UI thread; otherwise resuming is left to
                            // onTransactionDrawFinish.
                            if (transactions.size() == 0 && mAliyunVodPlayerView != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAliyunVodPlayerView != null) {
                                            mAliyunVodPlayerView.start();
                                        }
                                        closeProgressDialog();
                                    }
                                });

                            }
                        }
                    });
                }
            }, 500);
        }
    }

    /**
     * 把moveView设置成不可见，显示悬浮按钮
     */
    private void hideView() {
        // Empties the small window before hiding it; the floating button then offers to restore
        // it.
        if (moveView != null) {
            masterVideoLayout.removeAllViews();
            moveView.setVisibility(View.INVISIBLE);
        }
        if (mbtn_Button != null) {
            mbtn_Button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the small window with what belongs there: the video or player when the flag is
     * false, the whiteboard when it is true.
     */
    private void dofloatActionButton() {
        if (moveView != null) {
            if (!isChangeFlag) {//原始小
                if (isReplay) {//回放、原始小
                    JzvdStdInitialization();
                    addMJzvdStdNormal(mAliyunVodPlayerView, masterVideoLayout);
                } else {//直播、原始小
                    MasterRenderInitialization();
                    addSurfaceViewTrue(masterRender, masterVideoLayout);
                }
            } else {//原始大
                if (isReplay) {//回放、原始大
                    DoodleViewInitialization();
                    addSurfaceViewTrue(doodleView, masterVideoLayout);
                    refreshDoodleReplay();
                } else {//直播、原始大
                    DoodleViewInitialization();
                    addSurfaceViewTrue(doodleView, masterVideoLayout);

                    doodleViewRequestAgain(doodleView, sessionId, roomName);
                }
            }
            moveView.setVisibility(View.VISIBLE);
            mbtn_Button.setVisibility(View.GONE);
        }

    }

    /**
     * Runs 200 ms later and skips when the view, session id or room name is missing; it clears the
     * board, resets the network state and sends one sync request to the creator.
     */
    private void doodleViewRequestAgain(final DoodleView doodleView, final String sessionId, final String roomName) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (doodleView == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(roomName)) {
                    return;
                }

                doodleView.clearAll();//清空之前数据

                LogUtil.i(TAG, "clearAll直播白板数据请求");

                List<Transaction> transactions = new ArrayList<Transaction>(1);
                TransactionCenter.getInstance().onNetWorkChange(ChatRoomFragment.this.sessionId, false);
                transactions.add(new Transaction().makeSyncRequestTransaction());
                // The guard checks the parameter, but the request goes out under the sessionId
                // field held at that moment.
                TransactionCenter.getInstance().sendToRemote(ChatRoomFragment.this.sessionId, ((ChatRoomActivity) activity).getCreator(), transactions);
            }
        }, 200);

    }

    private void cancelInteractionConfirm() {

        // On confirm it sends a speak-cancel request to the creator taken from roomInfo, which
        // onOnlineStatusChanged fills, and marks this user's hand as down.
        EasyAlertDialogHelper.createOkCancelDiolag(activity, getString(R.string.operation_confirm), getString(R.string.exit_interaction), getString(R.string.exit), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                MsgHelper.getInstance().sendP2PCustomNotification(
                        roomId, MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue(),
                        roomInfo.getCreator(), null);
                ChatRoomMemberCache.getInstance().saveMyHandsUpDown(roomId, false);
            }
        }).show();
    }

    @Override
    public boolean onNetWorkChange(boolean isSuccess) {
        LogUtil.i(TAG, "onNetWorkChange");
        // On success it prepares a sync and sends the data 50 ms later; on failure it resets
        // drawing to match RTS mode and clears the board. It always returns true.
        if (isSuccess) {
            doodleView.sendSyncPrepare();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    doodleView.sendSyncData(null);
                }
            }, 50);
        } else {
            if (ChatRoomMemberCache.getInstance().isRTSOpen()) {
                doodleView.setEnableView(true);
            } else {
                doodleView.setEnableView(false);
            }
            LogUtil.i(TAG, "clearAll网络状况差");
            doodleView.clearAll();
        }
        return true;
    }

    @Override
    public void OnNaigationViewBack() {
        // The navigation bar's back action uses the same confirm flow as onBackPressed.
        logoutChatRoom();
    }

    @Override
    public void OnRightClick() {
        // Unless isDoubleClick4 reports a fast repeat, it asks the server whether a hand raise is
        // pending; showIsHandsStatusData opens the matching dialog.
        if (!TimeUtil.isDoubleClick4()) {
            presenter.checkIsHandsStatus(((ChatRoomActivity) activity).getLiveId(), stuId);
        }
    }

    @Override
    public void onFlipPage(Transaction transaction) {
        pageFlip(transaction);
    }

    /**
     * Page 0 leaves document mode and clears the board image; other pages download that page,
     * querying the document first when its id differs from docData.
     */
    private void pageFlip(final Transaction transaction) {
        if (transaction != null) {
            if (transaction.getCurrentPageNum() == 0) {
                isFileMode = false;
                closeFileShare();
            } else {
                isFileMode = true;
                if (docData == null || !docData.getDocId().equals(transaction.getDocId())) {
                    // 下载文档
                    DocumentManager.getInstance().querySingleDocumentData(transaction.getDocId(), new RequestCallback<DMData>() {
                        @Override
                        public void onSuccess(DMData param) {
                            // A new document starts with an empty path map and the NotDownload
                            // status before its page is fetched.
                            docData = param;
                            document = new Document(docData, new HashMap<Integer, String>(), FileDownloadStatusEnum.NotDownload);
                            doDownloadPage(document, transaction.getCurrentPageNum());
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.i(TAG, "query doc failed, code:" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.i(TAG, "query doc exception:" + exception.toString());
                        }
                    });
                } else {
                    // 下载翻页
                    doDownloadPage(document, transaction.getCurrentPageNum());
                }

            }
        }
    }

    /**
     * The local name is the document name plus the page number (e.g. lesson plus 3 gives lesson3);
     * any old file is deleted, the medium-quality URL is downloaded there, and the decoded bitmap
     * is shown.
     */
    private void doDownloadPage(final Document document, int currentPageNum) {
        if (document != null && document.getDmData() != null) {
            final String path = StorageUtil.getWritePath(document.getDmData().getDocName() +
                    currentPageNum, StorageType.TYPE_FILE);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            String url = document.getDmData().getTransCodedUrl(currentPageNum, DMDocTransQuality.MEDIUM);
            Map<Integer, String> pathMap = document.getPathMap();
            pathMap.put(currentPageNum, path);
            document.setPathMap(pathMap);
            NIMClient.getService(NosService.class).download(url, null, path).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    // 下载完毕，更新白板
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The bitmap goes to the doodleView instance current when the download
                    // finishes.
                    doodleView.setImageView(bitmap);
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.i(TAG, "Audience download file failed, code:" + code);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }

    /**
     * Clears the board's background image on the UI thread.
     */
    private void closeFileShare() {
        isFileMode = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doodleView.setImageView(null);
            }
        });

    }


    /**
     * run on UI thread
     */
    private void runOnUiThread(Runnable runnable) {
        // Does nothing once the fragment is detached and getActivity returns null.
        Activity context = getActivity();
        if (context != null) {
            context.runOnUiThread(runnable);
        }
    }


    //更新进度
    public void onProgresss(long playTime) {

        Map<Integer, List<Transaction>> transactionsMap = ReplayCache.getInstance().getTransactionMap();

        // Negative, zero and 24-hour-or-longer values (86,400,000 ms and up) count as 0.
        if (playTime <= 0 || playTime >= 24 * 60 * 60 * 1000) {
            playTime = 0;
        }
        // Lags one second behind the player. Example: 5300 ms becomes 4300, which is second 4;
        // from lastPostion 3 that is a normal step, from 0 it is a seek.
        if (playTime > 1000) {
            playTime = playTime - 1000;
        }

        int postion = (int) (playTime / 1000);
        if (postion != lastPostion) {
            // A gap of 4 or more seconds is treated as a seek; the draw listener pauses playback
            // until drawing ends.
            if (Math.abs(postion - lastPostion) >= 4) {//seek行为
                Log.e("ql", "快进seconds:" + postion + "lastPostion:" + lastPostion);
                lastPostion = postion;
                final int seconds = postion;
                setTransactionLoadListener();
                ThreadPoolUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        ReplayCache.getInstance().getTransactionByStampByTime(seconds, doodleView);
                    }
                });
            } else {//慢放快放行为
                List<Transaction> transactions = transactionsMap.get(postion);
                Log.e("ql", "快进 进else");
                lastPostion = postion;
                // Seconds without cached transactions still move lastPostion forward.
                if (transactions == null || transactions.isEmpty() || doodleView == null) {
                    return;
                }
                TransactionCenter.getInstance().onReceivePlayBack(sessionId, ((ChatRoomActivity) getActivity()).getCreator(), transactions, false);
            }

        }

    }


    public void setStuId(String stuId) {
        // Must run before hand-raise or quiz requests, which read stuId.
        this.stuId = stuId;
    }

    /**
     * Builds a fresh whiteboard for every re-layout, then runs initDoodleView with roomId as
     * session id.
     */
    private void DoodleViewInitialization() {
        doodleView = new DoodleView(getContext(), isReplay);
        initDoodleView(roomId, userId);
    }

    private void JzvdStdInitialization() {
    }

    /**
     * Creates the renderer once and binds it again to the creator's video on every call.
     */
    private void MasterRenderInitialization() {
        if (masterRender == null) {
            masterRender = new AVChatSurfaceViewRenderer(getActivity());
        }
        setupMasterRender(((ChatRoomActivity) activity).getCreator(), 2);
    }

    /**
     * Confirm sends the prepared hand-raise request unless isDoubleClick3 reports a fast repeat;
     * the close icon only dismisses.
     */
    private void HandsUpAlertDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_dialog_handsup, null);
        alertDialog = getAlertDialog(activity, view, false);
        alertDialog.setCanceledOnTouchOutside(false);
        Button btConfirm = (Button) view.findViewById(R.id.btConfirm);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isDoubleClick3()) {
                    Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.setHandsUpRequest(handsUp);
                }

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Waiting dialog shown while a hand raise is pending; cancel asks the server to withdraw it,
     * guarded like the other buttons against fast repeats.
     */
    private void LoadingHandsAlertDialog(final int liveId, final String stuId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_dialog_loadinghandsup, null);
        alertDialog = getAlertDialog(activity, view, false);
        alertDialog.setCancelable(false);
        Button btCancel = (Button) view
                .findViewById(R.id.btCancel);
        ImageView ivDelete = (ImageView) view
                .findViewById(R.id.iv_delete);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isDoubleClick3()) {
                    Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.cancelRaiseHands(liveId, stuId);
                }


            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a dialog around the given view; cancelable controls the back key, and callers set
     * outside-touch behaviour separately.
     */
    private AlertDialog getAlertDialog(Activity activity, View view, boolean cancelable) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /**
     * On accept it saves this user's permission, notifies the teacher (command 2 with userId and
     * the hand-raise id), broadcasts ALL_STATUS and joins with audio only. RTS is closed, and the
     * dialog is hidden, not dismissed.
     */
    private void getVoiceOn(final String roomId, final String account, String name, final int handsUpId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.audio_dialog_layout, null);
        alertDialog = getAlertDialog(activity, view, false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvFrom);
        tvTitle.setText(name + "老师邀请连麦");
        final Button btAccept = (Button) view.findViewById(R.id.btAccept);
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, false);
                MsgHelper.getInstance().sendP2PCustomNotification(2, account, String.valueOf(userId), String.valueOf(handsUpId));
                ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
                AVChatManager.getInstance().enableAudienceRole(false);
                AVChatManager.getInstance().muteLocalAudio(false);
                AVChatManager.getInstance().muteLocalVideo(true);
                ChatRoomMemberCache.getInstance().setRTSOpen(false);
                videoListener.onAcceptConfirm();
                alertDialog.hide();
                btAccept.setText("挂断");
                btn_hand_down.setVisibility(View.VISIBLE);
                titleRightImageView.setImageResource(R.drawable.hands_up_down);
                titleRightImageView.setClickable(true);
            }
        });
        alertDialog.show();
    }


    /**
     * 学生挂断连线
     */
    private void setHandsUpDownToBackstage(final int id) {
        // With a stored hand-raise id the hang-up goes through the server and
        // showSetHandsUpDownToBackstageChangeData finishes it; without one the local hang-up runs
        // at once. id is the value the field held when the button was tapped.
        isConnectStatus = false;
        handsUpSucessIdValue = Preferences.getInt(key, 0);
        presenter.getHandsUpStatus(((ChatRoomActivity) activity).getLiveId(), 1);
        if (handsUpSucessIdValue != 0) {
            presenter.setHandsUpDownToBackstageChange(id);
        } else {
            if (isVideoOn) {
                handVideoDown();
            } else {
                handDown();
            }
        }
    }

    /**
     * Like getVoiceOn but with both audio and video on, notification command 8 with userId and
     * videoId, a fast-repeat guard, and a full dismiss.
     */
    private void getVideoOn(final String roomId, final String account, final String name, final String videoId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.chat_room_video_dialog_layout, null);
        alertDialog = getAlertDialog(activity, view, false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_video);
        tvTitle.setText(name + "老师邀请视频");
        Button btn = (Button) view.findViewById(R.id.btAccept);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isDoubleClick3()) {
                    Toast.makeText(getContext(), "请勿快速点击", Toast.LENGTH_SHORT).show();
                } else {
                    ChatRoomMemberCache.getInstance().saveMemberHandsUpDown(roomId, account, false);
                    ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, account);
                    MsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
                    MsgHelper.getInstance().sendP2PCustomNotification(8, account, userId, videoId);
                    AVChatManager.getInstance().enableAudienceRole(false);
                    AVChatManager.getInstance().muteLocalAudio(false);
                    AVChatManager.getInstance().muteLocalVideo(false);
                    ChatRoomMemberCache.getInstance().setRTSOpen(false);
                    alertDialog.dismiss();
                    btn_hand_down.setVisibility(View.VISIBLE);
                    titleRightImageView.setImageResource(R.drawable.hands_up_down);
                    titleRightImageView.setClickable(true);
                }


            }
        });
        alertDialog.show();
    }

    @Override
    public void showSetHandsUpRequestData(SendHandsUpBean data) {
        SendHandsUpBean sendHandsUpBean = data;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (sendHandsUpBean.getReturnCode() == 1) {
            navigationBar.setRightCanEnable(true);
            // Double parsing accepts numbers serialized with a decimal part, which
            // Integer.parseInt would reject.
            handsUpSucessIdValue = Double.valueOf(sendHandsUpBean.getData().toString()).intValue();
            if (handsUpSucessIdValue != 0 && key != null) {
                Preferences.saveInt(key, handsUpSucessIdValue);
            }
            LoadingHandsAlertDialog(handsUp.getLiveId(), stuId);
            MsgHelper.getInstance().sendP2PCustomNotification2(10, ((ChatRoomActivity) activity).getCreator(), NimCache.getAccount());
            ToastUtil.showToast(getContext(), "举手成功，请耐心等待");
        } else if (sendHandsUpBean.getReturnCode() == -1) {
            navigationBar.setRightCanEnable(true);
            LoadingHandsAlertDialog(handsUp.getLiveId(), handsUp.getStuId());
            ToastUtil.showToast(getContext(), "已经举手，请耐心等待");
        } else if (sendHandsUpBean.getReturnCode() == -2) {
            navigationBar.setRightCanEnable(false);
        }
    }

    @Override
    public void showGetHandsUpStatusData(HandsUpStatus data, int tage) {
        HandsUpStatus handsUpStatus = data;
        // Tag 1 (after a hang-up) only updates the button; tag 0 (initial load) first adds the
        // button in live mode or removes the right view in replay.
        if (tage != 0) {
            if (navigationBar != null) {
                // When raising is forbidden the down image is shown and the button stays
                // clickable; otherwise the raise image is shown and clickable is false.
                if (handsUpStatus.getData().isForbidRaiseHands()) {
                    if (titleRightImageView != null) {
                        titleRightImageView.setImageResource(R.drawable.hands_up_down);
                        titleRightImageView.setClickable(true);
                    }
                } else {
                    if (titleRightImageView != null) {
                        titleRightImageView.setImageResource(R.drawable.handsup);
                        titleRightImageView.setClickable(false);
                    }
                }
            }
        } else {
            if (isReplay) {//回放
                if (navigationBar != null) {
                    navigationBar.RightRemoveView();
                }

            } else {//直播
                if (navigationBar != null) {
                    navigationBar.setRightView(titleRightImageView);
                }
            }
            if (navigationBar != null) {
                if (handsUpStatus.getData().isForbidRaiseHands()) {
                    if (titleRightImageView != null) {
                        titleRightImageView.setImageResource(R.drawable.hands_up_down);
                        titleRightImageView.setClickable(true);
                    }
                } else {
                    if (titleRightImageView != null) {
                        titleRightImageView.setImageResource(R.drawable.handsup);
                        titleRightImageView.setClickable(false);
                    }
                }
            }
        }
    }

    @Override
    public void showSetHandsUpDownToBackstageChangeData(HandsUpDown data) {
        // The server accepted the hang-up: local teardown by link type, then the stored id is
        // removed.
        if (isVideoOn) {
            handVideoDown();
        } else {
            handDown();
        }
        Preferences.remove(key);
    }

    @Override
    public void showCancelRaiseHandsData(CancelRaiseHands data) {
        // After a withdrawal the creator is notified with command 11, the stored id removed and
        // the waiting dialog closed.
        MsgHelper.getInstance().sendP2PCustomNotification2(11, ((ChatRoomActivity) activity).getCreator(), NimCache.getAccount());
        Preferences.remove(key);
        alertDialog.dismiss();
    }

    @Override
    public void showSetHandsStatusData(IsCreateLive data) {

    }

    @Override
    public void showIsHandsStatusData(IsHandsUpStatus data) {
        IsHandsUpStatus handsUpStatus = data;
        // Non-null data means a hand raise is pending, so the waiting dialog opens; otherwise the
        // raise dialog opens.
        titleRightImageView.setClickable(false);
        if (handsUpStatus.getData() != null) {
            LoadingHandsAlertDialog(((ChatRoomActivity) activity).getLiveId(), stuId);
        } else {
            HandsUpAlertDialog();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onConnectErr(String responseString) {

    }

    @Override
    public void onConnectFail() {
        // After a failed request the visible, disabled title button becomes clickable again.
        if (titleRightImageView != null && titleRightImageView.getVisibility() == View.VISIBLE && !titleRightImageView.isClickable()) {
            titleRightImageView.setClickable(true);
        }
    }

    /**
     * Reads the hidden status_bar_height dimension id by reflection and converts it to pixels;
     * returns 0 if anything fails.
     */
    private int getStatusBarHeight() {
        int sbar = 0;
        try {   //获取status_bar_height资源的ID
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();

            Field field = c.getField("status_bar_height");

            int resourceId = Integer.parseInt(field.get(obj).toString());
            sbar = getContext().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * 进度条动画
     */
    public void showProgressDialog(String content) {
        // Reuses one dialog instance, which cannot be cancelled, and updates its text on every
        // call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setCancelAble(false);
        progressDialog.setContent(content);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the listener on the current doodleView: drawing pauses playback behind a buffering
     * dialog, and finishing restarts the player and closes the dialog, both on the UI thread.
     */
    private void setTransactionLoadListener() {
        doodleView.setOnTransactionLoadListener(new DoodleView.OnTransactionLoadListener() {

            @Override
            public void onTransactionDrawFinish() {
                Log.e("ql", "绘制onTransactionDrawFinish");
                if (mAliyunVodPlayerView != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAliyunVodPlayerView.start();
                            closeProgressDialog();
                        }
                    });

                }
            }

            @Override
            public void onTransactionDraw() {
                Log.e("ql", "绘制onTransactionDraw");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog("缓冲中");
                        if (mAliyunVodPlayerView != null) {
                            mAliyunVodPlayerView.pause();
                        }

                    }
                });
            }
        });
    }

}
