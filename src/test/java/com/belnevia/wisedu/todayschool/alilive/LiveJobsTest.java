package com.belnevia.wisedu.todayschool.alilive;

import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.activity.StreamLiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomFragment;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomMessageFragment;
import com.belnevia.wisedu.todayschool.alilive.live.service.ForegroundService;
import com.belnevia.wisedu.todayschool.alilive.live.util.AliLiveUtil;
import com.google.gson.JsonObject;
import com.ixsalio.http.HttpUrl;
import com.module.basis.WiseduConstants;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;
import com.netease.nim.chatroom.demo.aliyun.gesture.gesturedialog.SeekDialog;
import com.belnevia.wisedu.utils.NIMUtil;
import com.netease.nim.chatroom.demo.education.activity.ChatRoom2Activity;
import com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity;
import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.im.util.storage.StorageType;
import com.netease.nim.chatroom.demo.im.util.storage.StorageUtil;
import com.netease.nimlib.sdk.document.DocumentManager;
import com.netease.nimlib.sdk.document.model.DMData;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppConfig config = new AppConfig();
        config.context = app;
        config.appId = "com.belnevia.wisedu";
        config.spFileName = "wisedu_sp";
        config.cacheRootName = "wisedu";
        BasisApplication.onCreate(config);
        PermissionInit.init(app);
        String base = BackendServer.start();
        BackendServer.reset();
        HttpUrl.BASE_WEB_URL = base + "/";
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, base + "/");
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        CacheFactory.refresSpCache("user_id", String.class, "p2001");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // the MQTT broker can't be had: the paho service never binds
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "org.eclipse.paho.android.service.MqttService"));
        LCChatKit.getInstance().open("p2001", new cn.leancloud.im.v2.callback.AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, cn.leancloud.im.v2.AVIMException e) {
            }
        });
    }

    /** Closes the screens a test opened, so their fragments leave the event bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends android.app.Activity> T open(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper (and its delayed posts) until the HTTP and engine callbacks have come in. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 300, 60);
    }

    /** Enters the way the school's web page does (JSHook, from its web screen). */
    private Intent enterRoom(int liveStatus, String courseId, int liveType) throws InterruptedException {
        return enterRoom(liveStatus, courseId, liveType, "lc-room-" + courseId, "0");
    }

    private Intent enterRoom(int liveStatus, String courseId, int liveType, String roomId, String status) throws InterruptedException {
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AliLiveUtil.enterRoom(web, "501", roomId, "数学直播课", "t1001", liveStatus, courseId,
                "p2001", status, "wb-uuid", "wb-token", "http://127.0.0.1:47080/static/live-501.flv", liveType);
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        return shadowOf(web).getNextStartedActivity();
    }

    private static int count(FragmentActivity activity, int fragmentId, int listId) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        RecyclerView list = fragment.getView().findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void send(View bar, String text) {
        ((EditText) bar.findViewById(R.id.input_bar_et_content)).setText(text);
        bar.findViewById(R.id.input_bar_btn_send_text).performClick();
    }

    @Test
    public void liveClassJoinsTheChannelAndListsChatQuestionsAndExercises() throws Exception {
        Intent intent = enterRoom(2, "501", 0);
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        LiveActivity activity = open(LiveActivity.class, intent);
        // the RTC channel answered the join: the live keeps running in a foreground service
        await(() -> {
            for (Intent service : shadowOf(app).getAllStartedServices()) {
                if (ForegroundService.class.getName().equals(service.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment) != null
                && count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 1
                && count(activity, R.id.question_fragment, R.id.rv_questions) == 2);

        // chat: what the student sends and what the teacher sends into the room both show
        // the activity joins the LeanCloud room 100 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment).getView();
        send(chat.findViewById(R.id.chat_input_bar), "老师好");
        AVIMConversation teacher = AVIMClient.getInstance("t1001").getConversation("lc-room-501", 2);
        AVIMConversationCallback ignore = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                assertEquals(null, e);
            }
        };
        teacher.join(ignore);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText("同学们好");
        teacher.sendMessage(message, ignore);
        await(() -> count(activity, R.id.chat_room_message_fragment, R.id.rv_chat_message) == 2);

        // the teacher starts an exercise (MQTT message type 5): the question pops up and is answered
        ChatRoomFragment room = (ChatRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        room.onMsgArrived("{\"type\":5}");
        await(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View content = pop.getContentView();
        assertEquals("1 + 1 = ?", ((TextView) content.findViewById(R.id.tvQuestion)).getText().toString());
        content.findViewById(R.id.btSend).performClick();
        assertEquals("请选择您的答案", ShadowToast.getTextOfLatestToast());
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        RecyclerView options = content.findViewById(R.id.rv_options);
        options.getChildAt(1).findViewById(R.id.cbOption).performClick();
        content.findViewById(R.id.btSend).performClick();
        await(() -> !pop.isShowing());
        List<JsonObject> answers = BackendServer.items("userAnswers");
        assertEquals("B", answers.get(0).get("answer").getAsString());
        assertEquals("p2001", answers.get(0).get("userId").getAsString());

    }

    @Test
    public void replayWithoutRecordingCloses() throws Exception {
        LiveActivity activity = open(LiveActivity.class, enterRoom(3, "501", 0));
        await(activity::isFinishing);
    }

    @Test
    public void replayAsksAQuestionAndListsIt() throws Exception {
        Intent intent = enterRoom(3, "502", 0);
        LiveActivity activity = open(LiveActivity.class, intent);
        // no question yet: the empty view shows once the list has loaded
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment).getView()
                .findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        View ask = activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment).getView();
        // a question under ten characters is refused on the spot
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "这道题怎么做？");
        assertEquals("提问内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "请问第二题的解题思路是什么？");
        await(() -> count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 1);
        assertFalse(activity.isFinishing());
        List<JsonObject> questions = BackendServer.items("questions");
        assertEquals(2, questions.size());
        assertEquals("请问第二题的解题思路是什么？", questions.get(1).get("question").getAsString());
        assertEquals("p2001", questions.get(questions.size() - 1).get("questionUserid").getAsString());
    }

    @Test
    public void streamClassPlaysTheStreamAndShowsTheRoomChat() throws Exception {
        // as the class's teacher: a student's stream also talks to the MQTT broker, which can't be had here
        Intent intent = enterRoom(2, "501", 1, "lc-stream-501", "1");
        assertEquals(StreamLiveActivity.class.getName(), intent.getComponent().getClassName());
        StreamLiveActivity activity = open(StreamLiveActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // entering was reported to the server
        await(() -> BackendServer.items("liveMembers").size() == 1);
        AVIMConversation teacher = AVIMClient.getInstance("t1001").getConversation("lc-stream-501", 2);
        AVIMConversationCallback ok = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                assertEquals(null, e);
            }
        };
        teacher.join(ok);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText("开始上课");
        teacher.sendMessage(message, ok);
        Fragment stream = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        await(() -> {
            for (Fragment f : stream.getChildFragmentManager().getFragments()) {
                if (f instanceof ChatRoomMessageFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv_chat_message);
                    return list.getAdapter().getItemCount() == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void educationRoomPlaysTheReplayAndAsksTheTeacher() throws Exception {
        List<CustomNotification> toTeacher = new ArrayList<>();
        Observer<CustomNotification> observer = toTeacher::add;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, true);
        Context context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoom2Activity.start(context, "lc-room-502", "语文回放", "t1001", false, 3, "502", "p2001", "p2001", "0", null);
        Intent intent = shadowOf((android.app.Activity) context).getNextStartedActivity();
        ChatRoom2Activity activity = open(ChatRoom2Activity.class, intent);
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        // the recording's address came back and the player took the video area
        await(() -> ((ViewGroup) room.getView().findViewById(R.id.fl_dooleView_layout)).getChildCount() == 1);
        View ask = null;
        for (Fragment f : room.getChildFragmentManager().getFragments()) {
            if (f instanceof com.netease.nim.chatroom.demo.education.fragment.AskQuestionFragment) {
                ask = f.getView();
            }
        }
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "请问这篇课文的中心思想是什么？");
        await(() -> toTeacher.size() == 1);
        assertEquals("t1001", toTeacher.get(0).getSessionId());
        assertTrue(toTeacher.get(0).getContent().contains("\"command\":14"));
        assertEquals(2, BackendServer.items("questions").size());
        assertFalse(activity.isFinishing());
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, false);
    }

    /** Logs in to NIM and enters the education room as NIMUtil does. */
    private ChatRoomActivity openNimRoom(int liveStatus, String courseId) {
        NIMUtil.login("p2001", "nim-token", new NIMUtil.OnNimLoginListener() {
            @Override
            public void onNimLoginSucess() {
            }

            @Override
            public void onNinLoginFailed() {
            }
        });
        android.app.Activity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NIMUtil.enterRoom(web, "nim-" + courseId, "数学互动课", "t1001", liveStatus, courseId, "p2001", "p2001", "0");
        return open(ChatRoomActivity.class, shadowOf(web).getNextStartedActivity());
    }

    private static void command(String to, SessionTypeEnum type, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(type);
        notification.setContent(content);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /** The teacher's side of the whiteboard session: what it sends and what reaches it. */
    private static void teacherSends(String session, Transaction... transactions) {
        byte[] data = ("t1001\n" + Transaction.pack(Arrays.asList(transactions))).getBytes(StandardCharsets.UTF_8);
        RTSManager2.getInstance().sendData(new RTSTunData(session, null, data, data.length));
    }

    @Test
    public void nimEducationRoomJoinsSharesTheBoardAndTurnsDocumentPages() throws Exception {
        List<String> toTeacher = new ArrayList<>();
        RTSManager2.getInstance().observeReceiveData("nim-501", data -> {
            if ("t1001".equals(data.getAccount())) {
                toTeacher.add(new String(data.getData(), 0, data.getLength(), StandardCharsets.UTF_8));
            }
        }, true);
        ChatRoomActivity activity = openNimRoom(2, "501");
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        // the AV channel answered the join: the teacher's video slot is filled
        assertEquals(1, ((ViewGroup) room.getView().findViewById(R.id.master_video_layout)).getChildCount());
        // the board asks the teacher for what is already drawn
        await(() -> toTeacher.size() == 1);
        assertTrue(toTeacher.get(0).startsWith("p2001\n"));
        // the teacher draws a stroke; asked again, the board sends it back as it holds it
        teacherSends("nim-501", new Transaction().make(Transaction.ActionStep.START, 10, 10, 0),
                new Transaction().make(Transaction.ActionStep.MOVE, 40, 30, 0),
                new Transaction().make(Transaction.ActionStep.END, 60, 50, 0));
        teacherSends("nim-501", new Transaction().makeSyncRequestTransaction());
        assertEquals(2, toTeacher.size());
        assertEquals(3, toTeacher.get(1).split(";").length);
        // the teacher turns to page 2 of a shared document: the page is fetched for the board
        DocumentManager.getInstance().add(new DMData("doc-7", "lesson", BackendServer.BASE + "/static/doc/doc-7/{page}.png"));
        teacherSends("nim-501", new Transaction().makeFlipTransaction("doc-7", 2));
        File page = new File(StorageUtil.getWritePath("lesson2", StorageType.TYPE_FILE));
        await(() -> page.length() > 0);
        assertEquals("\u0089PNG", new String(Files.readAllBytes(page.toPath()), 0, 4, StandardCharsets.ISO_8859_1));
        // leaving from the title bar asks first
        room.getView().findViewById(R.id.iv_navigation_left_back).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        androidx.appcompat.app.AlertDialog leave = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nimEducationRoomReplayPlaysTheRecording() throws Exception {
        ChatRoomActivity activity = openNimRoom(3, "502");
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        await(() -> ((ViewGroup) room.getView().findViewById(R.id.master_video_layout)).getChildCount() == 1);
        assertTrue(activity.hdFlvUrl.endsWith("/static/replay-502-hd.flv"));
        // the board places itself once laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void roomCommandsReachOnlyTheirAddresseeAndTheRollIsAnswered() throws Exception {
        ChatRoomActivity activity = openNimRoom(2, "501");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // a roll call for another student, and one the student's own client sent to the room, are not for this one
        command("p2002", SessionTypeEnum.P2P, "{\"command\":26,\"userId\":\"t1001\",\"id\":\"76\"}");
        command("nim-501", SessionTypeEnum.ChatRoom, "{\"command\":26,\"userId\":\"p2001\",\"id\":\"75\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // the teacher's roll call to this student opens the sign-in dialog; signing in is recorded
        command("p2001", SessionTypeEnum.P2P, "{\"command\":26,\"userId\":\"t1001\",\"id\":\"77\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btAccept).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        JsonObject roll = BackendServer.items("rollCalls").get(0);
        assertEquals("77", roll.get("callId").getAsString());
        assertEquals("p2001", roll.get("userId").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void seekFollowsTheGestureScaledByTheVideoLength() {
        SeekDialog dialog = new SeekDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 65_000);
        // under three minutes the swipe moves the position as far as it goes
        assertEquals(70_000, dialog.getTargetPosition(170_000, 60_000, 10_000));
        // a 45-minute video moves a fifth of it, an hour-long one a tenth
        assertEquals(62_000, dialog.getTargetPosition(45 * 60_000, 60_000, 10_000));
        assertEquals(61_000, dialog.getTargetPosition(60 * 60_000, 60_000, 10_000));
        // never before the start nor past the end
        assertEquals(0, dialog.getTargetPosition(170_000, 5_000, -10_000));
        assertEquals(170_000, dialog.getTargetPosition(170_000, 165_000, 10_000));
        assertEquals(170_000, dialog.getFinalPosition());
    }
}
