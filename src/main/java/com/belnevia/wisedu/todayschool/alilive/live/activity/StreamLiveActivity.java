/*
 * Runs a live class or its replay, choosing the mode from the liveStatus and status extras that
 * parseIntent reads. For a live class with status "0" it connects MQTT, reconnecting when the
 * connection is lost, and prepares the RTC engine before giving everything to the chat-room
 * fragment. For an ended class it fetches replay data and passes the first flv download URL to the
 * fragment instead. Joining the LeanCloud chat room runs alongside, and the fragment's pager is
 * set up only once the fragment has its data and the room is joined, which roomJoined tracks. On
 * destroy, live mode sends a leave message and tears down MQTT and RTC.
 */
package com.belnevia.wisedu.todayschool.alilive.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alivc.rtc.AliRtcEngine;
import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.alilive.live.bean.RTCAuthInfo;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomStreamFragment;
import com.belnevia.wisedu.todayschool.alilive.live.util.LeanCloudChatRoomUtil;
import com.belnevia.wisedu.todayschool.alilive.mqtt.MqttUtil;
import com.ixsalio.http.model.ReplayDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;

import rx.Subscriber;

/**
 * @desc: 直播页面
 */

public class StreamLiveActivity extends MvpActivity {
    /**
     * Set by initChatRoomFragment and null until the fragment is found in the layout, so every use
     * checks for null.
     */
    private ChatRoomStreamFragment fragment;
    private String mChannel;
    private RTCAuthInfo mRtcAuthInfo;
    private AliRtcEngine mAliRtcEngine;
    private MqttAndroidClient mqttAndroidClient;// MQTT客户端
    private String mCreator;//当前教师id
    private String roomId;//leancloud房间id
    private String userId;//用户id
    private String courseId;//直播id
    private String roomName;//直播间名称
    public String status;//状态
    private int liveStatus;//直播状态
    /**
     * Counts connect attempts since the last successful subscription; initMqtt stops at two, so a
     * run of failures gives the first attempt plus one reconnect.
     */
    private int connectCount = 0;//mqtt重连次数，避免无限连接
    private String liveUrl;//直播/回放地址
    public static int AudioType = 0, CameraType = 1;
    /**
     * Failed chat-room joins, never reset; initChatRoom retries while it is at most 3, which
     * allows four attempts in total.
     */
    private int reConnect = 0;//重连

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SBUtils.setStatusBarTransAndFullScreen(this);
        setContentView(R.layout.activity_chat_room2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        parseIntent();
        // liveStatus is read as an int extra, so it is 0 when missing and ends in the final
        // branch; status 3 with an empty courseId also ends there, because replay data is looked
        // up by courseId.
        if (liveStatus == 3 && !TextUtils.isEmpty(courseId)) {//3：直播结束
            // Must be set before the replay fetch and the chat join, since initChatRoomFragment
            // and onDestroy branch on it.
            isReplay = true;
            getReplayData();
            initChatRoom();
        } else if (liveStatus == 1) {//未开始直播
            Toast.makeText(this, "还未开始直播，请耐心等待", Toast.LENGTH_SHORT).show();
            finish();
        } else if (liveStatus == 4) {//4：直播文件录制中
            Toast.makeText(this, "直播文件正在录制，请稍后", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Any other status still enters the room and chat, but mqttAndroidClient and
            // mAliRtcEngine stay null.
            if (status.equals("0")) {//开始直播时接收mqtt消息，rtc音视频推拉流
                initMqtt();//开始mqtt消息接收
                initRTCEngine();//rtc音视频推拉流
            }
            enterRoom();
            initChatRoom();
        }

    }

    private boolean isReplay;
    private boolean roomJoined;//已加入聊天室


    /**
     * 开始mqtt消息接收
     */
    private void initMqtt() {
        if (connectCount >= 2) {//避免无限连接
            return;
        }
        connectCount++;
        // Releases the previous client, if any, before a reconnect replaces it.
        unregisterMqttResources();
        mqttAndroidClient = MqttUtil.initMqtt(StreamLiveActivity.this, courseId, new MqttUtil.OnSubscribeToTopicListener() {
            @Override
            public void onSubscribeToTopic(boolean success) {
                if (success) {
                    pushMqtt(15);//订阅成功以后，消息给服务端，进入课堂
                    // Resetting here gives a later connection loss a fresh pair of attempts.
                    connectCount = 0;
                }
            }

            @Override
            public void onSubscribeException(MqttException e) {

            }
        }, new MqttUtil.OnMqttArriveMsgListener() {
            @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
            @Override
            public void onMsgArrived(String arriveMsg) {
                if (fragment != null) {
                    fragment.onMsgArrived(arriveMsg);
                }
            }

            @Override
            public void onMqttConnectionLost(Throwable throwable) {
                // Goes back through initMqtt, which returns without reconnecting once the attempt
                // limit is reached.
                initMqtt();


            }
        });
    }

    /**
     * Null before initMqtt has run, or when MQTT was skipped because status was not "0".
     */
    public MqttAndroidClient getMqttClient() {
        if (mqttAndroidClient != null) {
            return mqttAndroidClient;
        }
        return null;
    }


    /**
     * 向当前教师发送MQTT点对点消息，不处理结果
     *
     * @param code 消息码
     */
    private void pushMqtt(int code) {
        // Used only by the activity itself in initMqtt and onDestroy; results are ignored, whereas
        // sendP2PMsg shows failures to the user.
        MqttUtil.publishP2PMessage(code, mCreator, mqttAndroidClient, new MqttUtil.OnPublishP2PMessageListener() {
            @Override
            public void onPublishP2PMessage(boolean success) {

            }

            @Override
            public void onPublishP2PMessageException(MqttException e) {

            }
        });
    }

    /**
     * 开始rtc音视频推拉流
     */
    private void initRTCEngine() {
        if (mAliRtcEngine == null) {
            //开启H5兼容模式
            AliRtcEngine.setH5CompatibleMode(1);
            // The engine is created once and given the application context rather than the
            // activity.
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(null);//有事件回调时设置
            mAliRtcEngine.setRtcEngineNotify(null);//回调通知事件时设置
        }
    }


    private void initChatRoomMessageFragment() {
        // In replay mode the fragment is set only when the replay data comes, which may be after the
        // room is joined; initChatRoomFragment sets the pager up then.
        roomJoined = true;
        if (fragment != null) {
            fragment.setupPager();
        }
    }

    /**
     * 进入房间
     */
    private void enterRoom() {
        // Waits 50 ms before the first lookup; initChatRoomFragment keeps retrying on its own
        // until the fragment exists.
        new Handler().postDelayed(() -> initChatRoomFragment(), 50);

    }

    /**
     * 获取回放数据
     */
    private void getReplayData() {
        RetrofitManage.getInstance().getReplayData(courseId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ReplayDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(StreamLiveActivity.this, "无回放数据");
                        finish();
                    }

                    @Override
                    public void onNext(ReplayDataBean bean) {
                        // A return code of 0 is taken as no replay and closes the activity.
                        if (bean.getReturnCode() == 0) {
                            ToastUtil.showToast(StreamLiveActivity.this, "无回放数据");
                            finish();
                            return;
                        }
                        // Only the first flv entry is used; its URL replaces any liveUrl from the
                        // intent, and the fragment is then set up once.
                        for (ReplayDataBean.DataBean data : bean.getData()) {
                            if (data.getFileType().equals("flv")) {
                                liveUrl = data.getDownloadUrl();
                                initChatRoomFragment();
                                break;
                            }
                        }
                        // liveUrl may still hold the intent's value, so this shows only when
                        // neither source gave a URL; without an flv entry this path never sets up
                        // the fragment.
                        if (TextUtils.isEmpty(liveUrl)){
                            ToastUtil.showToast(StreamLiveActivity.this,"没有视频数据");
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Replay mode never builds MQTT or RTC, so only live mode tears them down; the leave
        // message goes out before the client is unregistered.
        if (!isReplay) {
            pushMqtt(16);//发送离开教室消息
            unregisterMqttResources();
            leaveChannel();
            if (mAliRtcEngine != null) {
                // Runs after leaveChannel, so the channel is left before the engine is released.
                mAliRtcEngine.destroy();
            }
        }
        super.onDestroy();
    }

    public void leaveChannel() {
        // Clears both callbacks, then leaves; does nothing when no engine was created.
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setRtcEngineNotify(null);
            mAliRtcEngine.setRtcEngineEventListener(null);
            mAliRtcEngine.leaveChannel();
        }
    }

    /**
     * 发送MQTT点对点消息
     *
     * @param code 消息码
     */
    public void sendP2PMsg(int code) {
        // Without a client, as when status was not "0", the message is dropped with no toast.
        if (mqttAndroidClient == null) {
            return;
        }
        MqttUtil.publishP2PMessage(code, mCreator, mqttAndroidClient, new MqttUtil.OnPublishP2PMessageListener() {
            @Override
            public void onPublishP2PMessage(boolean success) {
                if (!success) {
                    ToastUtil.showToast(StreamLiveActivity.this, "消息发送失败");
                }
            }

            @Override
            public void onPublishP2PMessageException(MqttException e) {
                String toast = "消息发送失败：" + e.getMessage();
                ToastUtil.showToast(StreamLiveActivity.this, toast);
            }
        });

    }


    private void parseIntent() {
        // With no extras every field stays null and liveStatus stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("username");
            mCreator = bundle.getString("creator");
            roomId = bundle.getString("roomId");
            courseId = bundle.getString("courseId");
            roomName = bundle.getString("roomName");
            status = bundle.getString("status");
            liveStatus = bundle.getInt("liveStatus");
            liveUrl = bundle.getString("liveUrl");
            mChannel = bundle.getString("channel");
            mRtcAuthInfo = (RTCAuthInfo) bundle.getSerializable("rtcAuthInfo");
        }

    }


    public void unregisterMqttResources() {
        if (mqttAndroidClient != null) {
            // Unsubscribes from the courseId topic and releases the client's service resources;
            // the field still refers to the client afterwards.
            MqttUtil.unsubscribeToTopic(mqttAndroidClient, courseId);
            mqttAndroidClient.unregisterResources();
        }
    }

    /**
     * 输入框隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a tap outside the focused EditText hides the keyboard, and the event is passed
            // on either way.
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }


    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The hit area reaches 300 pixels past the field's right edge, with strict bounds: a
            // field at left 20 and width 400 spans x 20 to 720, so a tap at x 700 keeps the
            // keyboard while x 730 or x 20 hides it.
            int right = left + v.getWidth() + 300;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * 初始化聊天室
     */
    private void initChatRoom( ) {
        // Without a roomId no join is tried, so roomJoined stays false and the pager is never set
        // up.
        if (roomId != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LeanCloudChatRoomUtil.enterLCChatRoom(userId, roomId, new LeanCloudChatRoomUtil.EnterRoomListener() {
                        @Override
                        public void success() {
                            initChatRoomMessageFragment();
                        }

                        @Override
                        public void RoomIdIsNull() {
                            ToastUtil.showToast(StreamLiveActivity.this, "未获取到房间ID");
                        }

                        @Override
                        public void failed(String error) {
                            // Each retry waits another 100 ms before joining again.
                            reConnect++;
                            if (reConnect<=3){
                                initChatRoom();
                            }else {
                                ToastUtil.showToast(StreamLiveActivity.this, "加入聊天室失敗"+error);
                            }

                        }
                    });
                }
            }, 100);

        }
    }

    public String getCreator() {
        // Falls back to a fixed id when no creator was passed.
        return TextUtils.isEmpty(mCreator) ? "koma" : mCreator;
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the fragment; the activity does not finish itself here and
        // ignores the press until the fragment is found.
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    private void initChatRoomFragment() {
        // The fragment is declared in the layout and found by its id.
        fragment = (ChatRoomStreamFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        if (fragment != null) {
            fragment.setIsReplay(isReplay);
            if (!isReplay) {
                // Live mode passes the channel, auth info and engine, which is null unless status
                // was "0"; replay mode passes only the user, room name, URL and room id.
                fragment.setData(userId, mChannel, roomId, mRtcAuthInfo, mAliRtcEngine, roomName, liveUrl, mCreator, courseId, status);
            } else {
                fragment.setData(userId, roomName, liveUrl, roomId);
            }
            // Sets up the pager now if the chat join finished first; otherwise
            // initChatRoomMessageFragment does it after the join.
            if (roomJoined) {
                fragment.setupPager();
            }

        } else {
            // Retries every 50 ms with no limit until the fragment exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment();
                }
            }, 50);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only logs a successful result for request code 2.
        if (Activity.RESULT_OK == resultCode && requestCode == 2) {
            Log.d(TAG, "onActivityResult: ");
        }
    }


    public String getStatus() {
        return status;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLiveId() {
        // Parses courseId as an int and throws NumberFormatException when courseId is null or not
        // a number.
        return Integer.valueOf(courseId);
    }
}
