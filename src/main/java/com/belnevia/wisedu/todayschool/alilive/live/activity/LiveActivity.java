/*
 * Hosts a live class or its replay. Course and room data are read from the launch extras, and
 * liveStatus decides the path: status 3 with a course id is a replay, statuses 1 and 4 close the
 * screen with a toast, and anything else goes live through MQTT and the Ali RTC engine. The chat,
 * questions and ask-question fragments are looked up by id, retried every 50 ms until present, and
 * then given the parsed fields. The RTC presence and track callbacks react only to the creator's
 * uid and forward changes to ChatRoomFragment. A successful channel join starts ForegroundService
 * with the same extras, and onDestroy releases MQTT, the engine and the service only for live
 * sessions.
 */
package com.belnevia.wisedu.todayschool.alilive.live.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMConversation;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.sdk.utils.StringUtils;
import com.belnevia.widget.utils.DeviceUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.alilive.live.AliRtcConstants;
import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.netease.nim.chatroom.demo.education.event.SubmitEvent;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.AskQuestionFragment;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomFragment;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomMessageFragment;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.QuestionsFragment;
import com.belnevia.wisedu.todayschool.alilive.live.service.ForegroundService;
import com.belnevia.wisedu.todayschool.alilive.live.util.LeanCloudChatRoomUtil;
import com.belnevia.wisedu.todayschool.alilive.live.util.ServiceUtils;
import com.belnevia.wisedu.todayschool.alilive.mqtt.MqttUtil;
import com.ixsalio.http.model.ReplayDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

import java.util.List;

import rx.Subscriber;

public class LiveActivity extends MvpActivity{

    private String mUsername;

    /**
     * Uid of the course creator; presence and track callbacks compare incoming uids against it,
     * and sendP2PMsg addresses its MQTT messages to it.
     */
    private String mCreator;

    /**
     * Course id kept as a string; it keys the MQTT topic and is parsed with Integer.valueOf in
     * several places, so those calls need a numeric value.
     */
    private String courseId;

    private String roomName;

    private String roomId;

    private String roomToken;

    private String uuid;

    /**
     * Public and passed unchanged to ChatRoomFragment and AskQuestionFragment; getStatus returns
     * it.
     */
    public String status;

    /*ali配置参数*/
    private RTCAuthInfo mRtcAuthInfo = null;

    private String mChannel;

    /**
     * Launch extras, copied into the foreground service Intent when the channel is first joined so
     * the service sees the same course data.
     */
    private Bundle mBundle;

    /**
     * Created on the first successful join and reused after that; onDestroy stops the service only
     * when this is non-null.
     */
    private Intent mForeServiceIntent;

    /**
     * True when a finished course is replayed; decides whether MQTT, the RTC engine and the
     * foreground service exist, and so whether onDestroy releases them.
     */
    private boolean isReplay;

    private AliRtcEngine mAliRtcEngine;

    /**
     * Read from the extras: 1 and 4 close the screen, 3 with a course id means replay, 2 also
     * makes the message fragment receive the live id, and any other value, including a missing 0,
     * goes live.
     */
    private int liveStatus;

    /**
     * Count of failed chat-room entries and never reset, so failures 1 to 3 each retry and the
     * fourth shows a toast instead.
     */
    private int reConnect = 0;

    private String userId;

    /**
     * MQTT attempts since the last successful subscribe; a successful subscribe resets it to 0,
     * and initMqtt refuses to run once it reaches 2.
     */
    private int connectCount = 0;

    private MqttAndroidClient mqttAndroidClient;

    private ChatRoomMessageFragment messageFragment;

    private ChatRoomFragment fragment;

    private QuestionsFragment questionsFragment;

    private AskQuestionFragment askQuestionFragment;

    public static int AudioType = 0;

    public static int CameraType = 1;

    public static final int REQUEST_IMAGE_PICK = 2;

    /**
     * Engine-level listener, attached in initRTCEngine and detached in leaveChannel before the
     * channel is left.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onPublishResult(int result, String reason) {
            if (result ==  0){
                Log.e(TAG, "onPublishResult_ali_rtc: 推流成功");
            }else {
                Log.e(TAG, "onPublishResult_ali_rtc: 推流失败，" + reason);
            }
        }

        @Override
        public void onUnpublishResult(int i) {

        }

        @Override
        public void onJoinChannelResult(final int result) {
            // Posted to the UI thread; only a zero result starts the service, and the service
            // Intent is built once from mBundle.
            runOnUiThread(() -> {

                if (result == 0) {
                    if (mForeServiceIntent == null) {
                        mForeServiceIntent = new Intent(LiveActivity.this,
                                ForegroundService.class);
                        mForeServiceIntent.putExtras(mBundle);
                    }
                    // From API 26 a service meant to run in the foreground has to be started with
                    // startForegroundService; older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(mForeServiceIntent);
                    } else {
                        startService(mForeServiceIntent);
                    }
                }
            });
        }

        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {

            // Failed subscriptions and other participants' streams are ignored, so only the
            // creator's audio and video tracks reach the display.
            if (result == 0 && uid.equals(mCreator)) {
                fragment.updateRemoteDisplay(uid, audioTrack, videoTrack);
            }
        }

        @Override
        public void onLeaveChannelResult(int result) {

        }

        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        @Override
        public void onUnsubscribeResult(int result, String uid) {

            // Unsubscribing from the creator passes No for both tracks, the same update
            // onRemoteUserUnPublish sends.
            if (uid.equals(mCreator)) {
                fragment.updateRemoteDisplay(uid,
                        AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo,
                        AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            }
        }

        @Override
        public void onNetworkQualityChanged(String s, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {
            Log.e(TAG, "onNetworkQualityChanged: ali_rtc" + aliRtcNetworkQuality.toString() );
        }

        @Override
        public void onOccurWarning(int warn) {
            Log.e(TAG, "onOccurWarning_ali_arc: 出现警告的回调：" + warn );
        }

        @Override
        public void onOccurError(final int error) {

            // Codes that processOccurError does not list are ignored.
            processOccurError(error);

        }

        @Override
        public void onPerformanceLow() {
            Log.e(TAG, "onOccurWarning_ali_arc: 设备性能不足：" );
        }

        @Override
        public void onConnectionLost() {
            Log.e(TAG, "onConnectionLost: ali_rtc" );
        }

        @Override
        public void onTryToReconnect() {
            Log.e(TAG, "onTryToReconnect: ali_rtc" );
        }

        @Override
        public void onConnectionRecovery() {

        }

        @Override
        public void onPermormanceRecovery() {

        }
    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            // Only the creator's arrival is added to the fragment; other users coming online
            // change nothing here.
            if (uid.equals(mCreator)) {
                fragment.addRemoteUser(uid);
            }
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            if (uid.equals(mCreator)) {
                // removeRemoteUser runs on the callback's own thread, while closing the video and
                // lowering the hand are posted to the UI thread.
                fragment.removeRemoteUser();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.onVideoClose();
                        fragment.onHandsDown();
                    }
                });
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {
            // When the creator stops publishing, both tracks are reported as No so the fragment
            // drops the remote media.
            if (uid.equals(mCreator)) {
                fragment.updateRemoteDisplay(uid,
                        AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo,
                        AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {

            // Passes the creator's currently available audio and video tracks straight to the
            // fragment.
            if (uid.equals(mCreator)) {
                fragment.updateRemoteDisplay(uid, audioTrack, videoTrack);
            }
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {

        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {

        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {

        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {

        }

        @Override
        public void onBye(int i) {

        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i) {

        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int i) {

        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfos, int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        SBUtils.setStatusBarTransAndFullScreen(this);
        // Keeps the screen on for the whole session, live or replay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run first, because every branch below reads the fields it fills.
        parseIntent();
        // A replay needs status 3 and a course id; status 3 with an empty course id falls through
        // to the live branch.
        if (liveStatus == 3 && !TextUtils.isEmpty(courseId)) {
            isReplay = true;
            initChatRoomFragment();
            initChatRoom();
            initQuestions();
            initAskQuestions();
        } else {
            // Statuses 1 and 4 only toast and finish, so none of the fragments or the engine is
            // set up for them.
            if (liveStatus == 1){
                toast("还未开始直播，请耐心等待");
                finish();
            }else if (liveStatus == 4) {
                toast("直播文件正在录制，请稍后");
                finish();
            }else {
                // The engine is created before initChatRoomFragment because setData hands
                // mAliRtcEngine to the fragment, and isReplay is set before it because the
                // fragment reads it.
                initMqtt();
                isReplay = false;
                initRTCEngine();
                initChatRoomFragment();
                initChatRoom();
                initQuestions();
                initAskQuestions();
            }
        }
        // Attached in every branch, including the two that have already called finish(); it
        // adjusts the content padding for the soft keyboard.
        View rootView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(getGlobalLayoutListener(rootView, contentView));
    }

    private void initMqtt() {
        // Caps reconnects: the first call raises the count to 1, a connection loss before any
        // subscribe raises it to 2, and a second loss then returns here without reconnecting.
        if (connectCount >= 2) return;
        connectCount++;
        // Releases the previous client's subscription and resources before a new client replaces
        // the field.
        unregisterMqttResources();
        mqttAndroidClient = MqttUtil.initMqtt(this, courseId,
                new MqttUtil.OnSubscribeToTopicListener() {
            @Override
            public void onSubscribeToTopic(boolean result) {
                Log.e("=====", "订阅成功：" + result);
                // A successful subscribe resets the counter so that a later connection loss can
                // reconnect again.
                if (result) connectCount = 0;
            }

            @Override
            public void onSubscribeException(MqttException e) {
                Log.e("=====", "订阅异常：" + e.getMessage());
            }
        }, new MqttUtil.OnMqttArriveMsgListener() {
            @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
            @Override
            public void onMsgArrived(String message) {
                if (fragment != null) fragment.onMsgArrived(message);
            }

            @Override
            public void onMqttConnectionLost(Throwable cause) {
                Log.e("=====", "onMqttConnectionLost:" + cause.getMessage());
                // Each lost connection tries again through initMqtt, which is bounded by
                // connectCount.
                initMqtt();
            }
        });
    }

    /**
     * Returns null when MQTT was never set up, as in replay or the statuses that finish at once,
     * so callers must check for null.
     */
    public MqttAndroidClient getMqttClient() {
        if (mqttAndroidClient != null) {
            return mqttAndroidClient;
        }
        return null;
    }

    private void parseIntent() {
        // The user id comes from the shared-preference cache with an empty default, not from the
        // extras.
        userId = CacheFactory.loadSpCache("user_id", String.class, "");
        mBundle = getIntent().getExtras();
        // With no extras every string field stays null and liveStatus stays 0, which takes the
        // live branch in onCreate.
        if (mBundle != null) {
            mUsername = mBundle.getString("username");
            mCreator = mBundle.getString("creator");
            courseId = mBundle.getString("courseId");
            roomName = mBundle.getString("roomName");
            roomId = mBundle.getString("roomId");
            roomToken = mBundle.getString("roomToken");
            status = mBundle.getString("status");
            liveStatus = mBundle.getInt("liveStatus");
            uuid = mBundle.getString("uuid");
            mChannel = mBundle.getString("channel");
            mRtcAuthInfo = (RTCAuthInfo) mBundle.getSerializable("rtcAuthInfo");
        }
    }

    /**
     * Creates the engine only once, so repeated calls do nothing; both listeners are attached here
     * and cleared in leaveChannel.
     */
    private void initRTCEngine() {
        if (mAliRtcEngine == null) {
            AliRtcEngine.uploadLog();
            // Both static settings are applied before getInstance creates the engine.
            AliRtcEngine.setH5CompatibleMode(1);
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
        }
    }

    private void initChatRoom() {
        // Needs a room id and a cached user id; without them the room is never entered and the
        // message fragment is never set up.
        if (roomId != null){
            // A local that shadows the userId field and re-reads the same cache entry.
            String userId = CacheFactory.loadSpCache("user_id", String.class, "");
            if (!StringUtils.isEmpty(userId)){
                // Entry is delayed by 100 ms, and each failure retry re-runs this method, so each
                // retry also waits 100 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LeanCloudChatRoomUtil.enterLCChatRoom(userId, roomId, new LeanCloudChatRoomUtil.EnterRoomListener() {

                            @Override
                            public void success() {

                                // The message fragment is set up only after the LeanCloud room has
                                // been entered, because it fetches that room's conversation.
                                initChatRoomMessageFragment();

                            }

                            @Override
                            public void RoomIdIsNull() {
                                ToastUtil.showToast(LiveActivity.this,"未获取到房间ID");
                            }

                            @Override
                            public void failed(String msg) {
                                reConnect++;
                                if (reConnect <= 3){
                                    initChatRoom();
                                }else {
                                    ToastUtil.showToast(LiveActivity.this,"加入聊天室失敗");
                                }
                            }
                        });
                    }
                }, 100);
            }
        }
    }

    private void initChatRoomFragment() {
        // During onCreate the fragment may not be found yet, so a null result polls again every 50
        // ms until it is; the questions, ask-question and message fragments follow the same
        // pattern.
        fragment = (ChatRoomFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        if (fragment != null){
            fragment.setStatus(status);
            fragment.setIsReplay(isReplay);
            // Live mode switches audio to MODE_IN_CALL and gives the fragment the engine and auth
            // info, while replay fetches a download URL instead.
            if (!isReplay){
                AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                am.setMode(AudioManager.MODE_IN_CALL);
                fragment.setData(mUsername, mChannel, mRtcAuthInfo, mAliRtcEngine, uuid, roomName, roomToken, courseId);
            }else {
                getReplayData();
            }
            // Set on both paths; in replay it runs before getReplayData's asynchronous result
            // calls setData.
            fragment.setStuId(userId);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment();
                }
            },50);
        }
    }

    private void getReplayData(){
        RetrofitManage.getInstance().getReplayData(courseId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ReplayDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also closes the screen, so a replay never opens without
                        // data.
                        toast("无回放数据");
                        finish();
                    }

                    @Override
                    public void onNext(ReplayDataBean bean) {
                        // A return code of 0 is treated as no data and closes the screen; any
                        // other code takes the download URL of the first entry only.
                        if (bean.getReturnCode() == 0){
                            toast("无回放数据");
                            finish();
                        }else {
                            String downloadUrl = bean.getData().get(0).getDownloadUrl();
                            // Replay uses the five-argument setData overload, which carries no
                            // engine, channel or auth info.
                            fragment.setData(mUsername, uuid, roomToken, roomName, downloadUrl);
                        }
                    }
                });
    }

    private void initChatRoomMessageFragment() {
        messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chat_room_message_fragment);
        if (messageFragment == null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatRoomMessageFragment();
                }
            }, 50);
        }else{
            // Looks up the conversation for roomId on the LeanCloud client that initChatRoom
            // entered.
            AVIMConversation conversation = LCChatKit.getInstance().getClient()
                    .getConversation(roomId, 2);
            messageFragment.setConversation(conversation);
            // Only status 2 passes the live id, which parses courseId as an integer.
            if (liveStatus == 2) {
                messageFragment.setLiveId(Integer.valueOf(courseId), liveStatus);
            }
        }
    }


    private void initAskQuestions() {

        askQuestionFragment = (AskQuestionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ask_question_fragment);
        if (askQuestionFragment == null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAskQuestions();
                }
            }, 50);
        }else {
            // Passes user, course, creator and status in a single call once the fragment is found.
            askQuestionFragment.initData(userId, courseId, mCreator, status);
        }
    }


    /**
     * Public, polls every 50 ms like the other fragment setters; an empty course id is reported to
     * the fragment instead of being parsed.
     */
    public void initQuestions() {
        questionsFragment = (QuestionsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.question_fragment);
        if (questionsFragment == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initQuestions();
                }
            }, 50);
        } else {
            if (TextUtils.isEmpty(courseId)){
                questionsFragment.isCourseNull();
            }else {
                questionsFragment.initQuestions(Integer.valueOf(courseId), userId, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEvent event) {
        // Reloads the questions with the third argument set to true after a submission posted on
        // the event bus; it runs on the main thread and assumes questionsFragment is already set.
        questionsFragment.initQuestions(Integer.valueOf(courseId), userId, true);
    }

    /**
     * True when the touch is outside an EditText's window bounds widened on the right; false for
     * null and for non-EditText views.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The extra 300 px count as inside: a field at x 20 and 400 wide keeps touches with x
            // strictly between 20 and 720.
            int right = left + v.getWidth() + 300;
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Sends an integer code to the creator over MQTT, does nothing if no client exists yet, and
     * shows a toast when the publish fails or throws.
     */
    public void sendP2PMsg(int code) {
        if (mqttAndroidClient == null) return;
        MqttUtil.publishP2PMessage(code, mCreator, mqttAndroidClient,
                new MqttUtil.OnPublishP2PMessageListener() {
            @Override
            public void onPublishP2PMessage(boolean value) {
                if (!value) {
                    ToastUtil.showToast(LiveActivity.this, "消息发送失败");
                }
            }

            @Override
            public void onPublishP2PMessageException(MqttException e) {
                ToastUtil.showToast(LiveActivity.this, "消息发送失败：" + e.getMessage());
            }
        });
    }

    /**
     * The two AliRtcConstants codes raise the exit dialog; the two numeric codes call
     * reConnectVideoOrAudio on the callback's own thread, and every other code is ignored.
     */
    private void processOccurError(int error) {
        switch (error) {
            case AliRtcConstants.SOPHON_SERVER_ERROR_POLLING:
            case AliRtcConstants.SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT:
                noSessionExit(error);
                break;
            // publish / subscribe lost authorization: retry audio and video
            case 17105409:
            case 17105410:
                fragment.reConnectVideoOrAudio();
                break;
        }
    }

    /**
     * The dialog is built on the UI thread; confirming it calls onBackPressed, which this activity
     * hands on to ChatRoomFragment.
     */
    private void noSessionExit(final int error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                AlertDialog dialog = builder.setTitle("错误码 : " + error)
                        .setMessage("网络超时，请退出房间")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                onBackPressed();
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Replay sessions never create MQTT, the engine or the service; statuses 1 and 4 also
        // arrive here with isReplay false, where the null checks make the teardown do nothing.
        if (!isReplay){
            unregisterMqttResources();
            leaveChannel();
            // Stops the service only if this activity built its Intent and the service is still
            // running.
            if (mForeServiceIntent != null && ServiceUtils.isServiceRunning(this, ForegroundService.class.getName())) {
                stopService(mForeServiceIntent);
            }
        }
        super.onDestroy();
    }

    /**
     * Detaches both listeners, leaves the channel and then destroys the engine, in that order.
     */
    private void leaveChannel() {

        if (mAliRtcEngine != null) {
            mAliRtcEngine.setRtcEngineNotify(null);
            mAliRtcEngine.setRtcEngineEventListener(null);
            mAliRtcEngine.leaveChannel();
        }
        if (mAliRtcEngine != null) {
            mAliRtcEngine.destroy();
        }
    }

    /**
     * Unsubscribes the course topic and unregisters the client; the field keeps pointing at the
     * same client afterwards.
     */
    public void unregisterMqttResources() {
        if (mqttAndroidClient != null) {
            MqttUtil.unsubscribeToTopic(mqttAndroidClient, courseId);
            mqttAndroidClient.unregisterResources();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Parses courseId again on each call.
     */
    public int getLiveId() {
        return Integer.valueOf(courseId);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to the fragment's
        // handler.
        this.fragment.onBackPressed();
    }

    /**
     * While the keyboard is up, pads the content bottom by the keyboard height plus the navigation
     * bar height: a 2000 px screen with the visible frame ending at 1200 and a 100 px bar gives a
     * padding of 900.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View rootView, final View contentView) {

        return new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout()  {

                int heightDiff = 0;

                Rect r = new Rect();

                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;

                //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 ，此高度为0
                heightDiff = screenHeight - r.bottom;

                // A difference of 0 or less means the visible frame reaches the screen bottom, so
                // there is no keyboard and the padding is reset to 0.
                if (heightDiff > 0) {
                    int navigateHeight = DeviceUtil.getBottomStatusHeight(LiveActivity.this);
                    if (contentView.getPaddingBottom() != heightDiff){
                        contentView.setPadding(0,0,0,heightDiff + navigateHeight);
                    }
                }  else {
                    if (contentView.getPaddingBottom()!= 0){
                        contentView.setPadding(0,0,0,0);
                    }
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result, whatever its request code, to each fragment held by the support
        // fragment manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0){
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
