/*
 * Opens the interactive class room from its launch extras and passes them to the fragments in its
 * layout. The room fragment gets the student id, the whiteboard and video setup and a replay flag.
 * The practice and ask-question fragments get user, course, creator and status. With live status 3
 * and a course id, the recording list is fetched: the flv entry's hdFlvUrl is stored and playback
 * starts, or the activity closes with a toast. A SubmitEvent reloads the practice questions.
 */
package com.netease.nim.chatroom.demo.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.kf5.sdk.system.utils.ToastUtil;
import com.ixsalio.http.model.ReplayDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.netease.nim.chatroom.demo.R;
import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.event.SubmitEvent;
import com.netease.nim.chatroom.demo.education.fragment.ChatRoomFragment;
import com.netease.nim.chatroom.demo.education.helper.VideoListener;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.AskQuestionFragment;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.QuestionsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * The NIM interactive room (teacher video, whiteboard, chat). It holds the room's data for its
 * ChatRoomFragment; for a replay it first looks up the recording's flv address (hdFlvUrl).
 */
public class ChatRoomActivity extends TActivity implements VideoListener {
    /**
     * Intent extra keys shared by start and onCreate; a key changed in one place must change in
     * the other.
     */
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_ROOM_NAME = "ROOM_NAME";
    private static final String EXTRA_CREATOR = "CREATOR";
    private static final String EXTRA_COURSEID = "COURSEID";
    private static final String EXTRA_LIVESTATUS = "LIVESTATUS";
    private static final String EXTRA_USERID = "USERID";
    private static final String EXTRA_STUID = "STUID";
    private static final String EXTRA_STATUS = "STATUS";

    /**
     * Address of the replay's flv recording. It is null until the replay request returns an flv
     * entry, and endSession clears it again.
     */
    public String hdFlvUrl;
    private ChatRoomFragment fragment;
    private QuestionsFragment questionsFragment;
    private String userId;
    private ChatRoomInfo roomInfo;
    private String creator;
    private String courseId;
    private String status;
    private int liveStatus;
    private Subscription replaySubscription;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an instance of this activity that is
     * already in the task.
     */
    public static void start(Context context, String roomId, String roomName, String creator, boolean isCreate, int liveStatus, String courseId, String userId, String stuId, String status) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.putExtra(EXTRA_CREATOR, creator);
        intent.putExtra(EXTRA_MODE, isCreate);
        intent.putExtra(EXTRA_LIVESTATUS, liveStatus);
        intent.putExtra(EXTRA_COURSEID, courseId);
        intent.putExtra(EXTRA_USERID, userId);
        intent.putExtra(EXTRA_STUID, stuId);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        creator = getIntent().getStringExtra(EXTRA_CREATOR);
        courseId = getIntent().getStringExtra(EXTRA_COURSEID);
        status = getIntent().getStringExtra(EXTRA_STATUS);
        // Defaults to -1 when the extra is missing. Only 3 counts as a replay, both here and in
        // setIsReplay below.
        liveStatus = getIntent().getIntExtra(EXTRA_LIVESTATUS, -1);
        if (liveStatus == 3 && !TextUtils.isEmpty(courseId)) {
            // Started before the layout is set; the result arrives later through the callbacks in
            // getReplayData.
            getReplayData();
        }
        setContentView(R.layout.activity_chat_room);
        // The fragment comes from the layout: it gets the room's data as ChatRoom2Activity hands its own on.
        Intent intent = getIntent();
        String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        userId = intent.getStringExtra(EXTRA_USERID);
        // The setup order is: student id, then the whiteboard for roomId and userId, then the
        // replay flag, then the video with the room name and create mode (false when that extra is
        // absent).
        fragment = (ChatRoomFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        fragment.setStuId(intent.getStringExtra(EXTRA_STUID));
        fragment.initDoodleView(roomId, userId);
        fragment.setIsReplay(liveStatus == 3);
        fragment.initLiveVideo(roomId, intent.getStringExtra(EXTRA_ROOM_NAME), intent.getBooleanExtra(EXTRA_MODE, false));
        // the pager's 练习 and 提问 pages get their data as LiveActivity gives them theirs; TActivity registers no bus
        initQuestions();
        initAskQuestions();
        // Registered after the fragments are looked up. onSubmitEvent then uses questionsFragment,
        // which holds the fragment once initQuestions has found it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (replaySubscription != null) {
            // Cancels a pending replay request so its callbacks no longer toast, finish or start
            // playback on this destroyed activity.
            replaySubscription.unsubscribe();
        }
    }

    private void initAskQuestions() {
        AskQuestionFragment askQuestionFragment = (AskQuestionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ask_question_fragment);
        // The fragment may not be found yet. The lookup is retried every 50 ms on the main handler
        // until it succeeds, and then initData gets user, course, creator and status.
        if (askQuestionFragment == null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAskQuestions();
                }
            }, 50);
        } else {
            askQuestionFragment.initData(userId, courseId, creator, status);
        }
    }

    private void initQuestions() {
        questionsFragment = (QuestionsFragment) getSupportFragmentManager().findFragmentById(R.id.question_fragment);
        // Same retry as initAskQuestions; questionsFragment stays null until the fragment is
        // found.
        if (questionsFragment == null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initQuestions();
                }
            }, 50);
        } else if (TextUtils.isEmpty(courseId)) {
            // Without a course id the fragment is told through isCourseNull. Otherwise the id is
            // parsed as an integer and questions load with false as the third argument, where
            // onSubmitEvent passes true.
            questionsFragment.isCourseNull();
        } else {
            questionsFragment.initQuestions(Integer.valueOf(courseId), userId, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, and reloads questions for the same
        // course and user with true.
        questionsFragment.initQuestions(Integer.valueOf(courseId), userId, true);
    }

    private void getReplayData() {
        replaySubscription = RetrofitManage.getInstance().getReplayData(courseId).compose(TransformUtils.<ReplayDataBean>defaultSchedulers()).subscribe(new Subscriber<ReplayDataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is reported as no replay data and closes the activity.
                ToastUtil.showToast(ChatRoomActivity.this, "无回放数据");
                finish();
            }

            @Override
            public void onNext(ReplayDataBean bean) {
                // A return code of 0 is handled the same as an error: toast and close.
                if (bean.getReturnCode() == 0) {
                    ToastUtil.showToast(ChatRoomActivity.this, "无回放数据");
                    finish();
                    return;
                }
                for (ReplayDataBean.DataBean dataBean : bean.getData()) {
                    // Only entries of file type "flv" count. If several exist, the last one's
                    // address is kept; if none does, hdFlvUrl stays null and playback still
                    // starts.
                    if ("flv".equals(dataBean.getFileType())) {
                        hdFlvUrl = dataBean.getHdFlvUrl();
                    }
                }
                fragment.startPlayVideo();
            }
        });
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * The class is over (the teacher left): no room data is held any more.
     */
    public void endSession() {
        roomInfo = null;
        hdFlvUrl = null;
    }

    @Override
    public void onAcceptConfirm() {
        LogUtil.i("ChatRoomActivity", "speaking accepted");
    }

    @Override
    public void onUserLeave(String account) {
        LogUtil.i("ChatRoomActivity", "left the call: " + account);
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers) {
    }

    public String getCreator() {
        // An empty or missing creator extra falls back to the fixed name "koma".
        return TextUtils.isEmpty(creator) ? "koma" : creator;
    }

    public String getStatus() {
        return status;
    }

    public int getLiveId() {
        // Parses courseId as an integer; a null, empty or non-numeric id throws
        // NumberFormatException.
        return Integer.valueOf(courseId);
    }
}
