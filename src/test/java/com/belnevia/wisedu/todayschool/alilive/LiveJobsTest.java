package com.belnevia.wisedu.todayschool.alilive;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.alilive.live.activity.LiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.activity.StreamLiveActivity;
import com.belnevia.wisedu.todayschool.alilive.live.fragment.ChatRoomMessageFragment;
import com.belnevia.wisedu.todayschool.alilive.live.service.ForegroundService;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.google.gson.JsonObject;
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
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.MqttBroker;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

/**
 * The live classes a signed-in user enters from the school's live page (Home's 发现 tab → the school's 直播课堂 app),
 * whose script enters a room through the page's "android" bridge (JSHook.openRtsRoom): the backend stand-in and the
 * live server's MQTT broker run beside the app; the teacher's side is an MQTT client and a LeanCloud client of the
 * test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private static final String TEACHER_TOPIC = "liveCourseMsg/p2p/GID_liveCourseGroupId@@@t1001";
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<String> toTeacher = new CopyOnWriteArrayList<>();
    private MqttClient teacher;
    private HomeActivity home;

    @Before
    public void setUp() throws MqttException {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        BackendServer.reset();
        im().reset();
        MqttBroker.start();
        HostAsDevice.enter();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // the teacher's client hears what students send it point to point; each test's under its own id, as the broker
        // may still be closing the last test's when this one connects (the same id would take its place and lose it)
        teacher = new MqttClient(MqttBroker.URI, "GID_liveCourseGroupId@@@t1001-" + System.nanoTime(), new MemoryPersistence());
        teacher.connect();
        teacher.subscribe(TEACHER_TOPIC, 1, (topic, message) -> toTeacher.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
    }

    /** Closes the screens a test opened, so their fragments leave the event bus. */
    @After
    public void tearDown() throws MqttException {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        HostAsDevice.leave();
        teacher.disconnect();
        teacher.close();
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        opened.add(controller);
        return controller;
    }

    private <T extends android.app.Activity> T open(Class<T> clazz, Intent intent) {
        return start(clazz, intent).get();
    }

    /**
     * Runs the main looper (and its delayed posts) until the HTTP and engine callbacks have come in (up to 30 s, for a
     * slow machine).
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app, picks the school and signs in on the login page's password tab; Home opens. */
    private void signIn(String loginName) throws InterruptedException {
        home = Launcher.signIn("北内实验学校", loginName, "123456");
    }

    /**
     * Home's 发现 tab, then the school's 直播课堂 app tapped in its grid: the live page in the app's web screen.
     */
    private ActivityController<AppServiceActivity> openLivePage() throws InterruptedException {
        Intent page = Launcher.discoverApp(home, "直播课堂");
        assertEquals(BackendServer.BASE + "/live-web/live/search_list_all.html", page.getStringExtra("openUrl"));
        return start(AppServiceActivity.class, page);
    }

    private AppServiceActivity livePage() throws InterruptedException {
        return openLivePage().get();
    }

    /**
     * The page's script enters a room through its bridge: openRtsRoom(channel, LeanCloud room, room name, teacher,
     * live status, course, role ("1" the teacher), stream address, live type, whiteboard uuid, whiteboard token).
     */
    private Intent enterFromPage(AppServiceActivity page, int liveStatus, String courseId, int liveType, String lcRoom)
            throws InterruptedException {
        JSHook bridge = (JSHook) shadowOf((WebView) page.findViewById(R.id.wv_scroll)).getJavascriptInterface("android");
        bridge.openRtsRoom(courseId, lcRoom, "数学直播课", "t1001", liveStatus, courseId, "0",
                BackendServer.BASE + "/static/live-" + courseId + ".flv", liveType, "wb-uuid", "wb-token");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    private Intent enterFromPage(int liveStatus, String courseId, int liveType, String lcRoom) throws InterruptedException {
        return enterFromPage(livePage(), liveStatus, courseId, liveType, lcRoom);
    }

    /** The row of an exercise's options whose text starts with the option's letter. */
    private static View option(RecyclerView options, String letter) {
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView tag = options.getChildAt(i).findViewById(R.id.tvTag);
            if (tag.getText().toString().startsWith(letter)) return options.getChildAt(i);
        }
        throw new AssertionError(letter + " not in " + ShownTexts.of(options));
    }

    private static int count(FragmentActivity activity, int fragmentId, int listId) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        RecyclerView list = fragment.getView().findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Types into the input bar's field, found by its hint, and taps its button (the chat's 发送, the question bar's 提问). */
    private static void send(View bar, String hint, String button, String text) {
        ShownTexts.field(bar, hint).setText(text);
        Launcher.tap(bar, button);
    }

    /** The live room's MQTT client has subscribed to the course's topic (LiveActivity logs it). */
    private static boolean subscribed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("=====")) {
            if (item.msg.equals("订阅成功：true")) return true;
        }
        return false;
    }

    /** The teacher's side sends into the LeanCloud room. */
    private static void teacherSays(String room, String text) {
        AVIMConversation conversation = AVIMClient.getInstance("t1001").getConversation(room, 2);
        AVIMConversationCallback ok = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                assertEquals(null, e);
            }
        };
        conversation.join(ok);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, ok);
    }

    @Test
    public void liveClassJoinsTheChannelAndShowsChatAndTheTeachersExercise() throws Exception {
        signIn("student");
        Intent intent = enterFromPage(2, "501", 0, "lc-room-501");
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

        // chat: the student's own line (from its sending) and the teacher's (delivered to the room) both show
        // the activity joins the LeanCloud room 100 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View chat = activity.getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment).getView();
        send(chat.findViewById(R.id.chat_input_bar), "说点什么", "发送", "老师好");
        assertEquals(1, count(activity, R.id.chat_room_message_fragment, R.id.rv_chat_message));
        // signed with the user's name, not his account id
        assertTrue(ShownTexts.laidOut(chat, 1920), ShownTexts.laidOut(chat, 1920).contains("[张同学][老师好]"));
        teacherSays("lc-room-501", "同学们好");
        await(() -> count(activity, R.id.chat_room_message_fragment, R.id.rv_chat_message) == 2);

        // the teacher starts an exercise over MQTT (message type 5 on the course's topic): it pops up and is answered
        PopupWindow pop = exercise();
        View content = pop.getContentView();
        assertEquals("1 + 1 = ?", ((TextView) content.findViewById(R.id.tvQuestion)).getText().toString());
        Launcher.tap(content, "提交");
        assertEquals("请选择您的答案", ShadowToast.getTextOfLatestToast());
        answer(pop, "B.");
        List<JsonObject> answers = BackendServer.items("userAnswers");
        assertEquals("B", answers.get(0).get("answer").getAsString());
        assertEquals("s3001", answers.get(0).get("userId").getAsString());
    }

    /** The exercise the teacher starts over MQTT (message type 5 on the course's topic), once it pops up. */
    private PopupWindow exercise() throws Exception {
        await(LiveJobsTest::subscribed);
        teacher.publish("liveCourseMsg/501", "{\"type\":5}".getBytes(StandardCharsets.UTF_8), 1, false);
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The exercise answered with the option shown by this word: 选择, then 提交, which closes it. */
    private static void answer(PopupWindow pop, String option) throws Exception {
        View content = pop.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        Launcher.tap(option(content.findViewById(R.id.rv_options), option), "选择");
        Launcher.tap(content, "提交");
        await(() -> !pop.isShowing());
    }

    /** The 练习 tab's options shown red (the user's own answer, not the right one), each after its exercise's title. */
    private static List<String> ownWrongAnswers(FragmentActivity activity) {
        Launcher.tap(activity.getWindow().getDecorView(), "练习");
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.question_fragment).getView().findViewById(R.id.rv_questions);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> red = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView options = list.getChildAt(i).findViewById(R.id.rv_excerise);
            for (int j = 0; j < options.getChildCount(); j++) {
                TextView tag = options.getChildAt(j).findViewById(R.id.tvTag);
                if (tag.getCurrentTextColor() == activity.getColor(R.color.red)) {
                    red.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText() + " " + tag.getText().toString().strip());
                }
            }
        }
        return red;
    }

    /** A student answers the teacher's exercise wrong; when it ends, his 练习 tab marks his answer; the parent, who never answered, sees none. */
    @Test
    public void liveExercisesShowEachUsersOwnAnswersOnly() throws Exception {
        signIn("student");
        LiveActivity activity = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        await(() -> count(activity, R.id.question_fragment, R.id.rv_questions) == 2);
        assertEquals("[]", ownWrongAnswers(activity).toString());
        answer(exercise(), "A.");
        teacher.publish("liveCourseMsg/501", "{\"type\":6}".getBytes(StandardCharsets.UTF_8), 1, false);
        await(() -> ownWrongAnswers(activity).toString().equals("[1. 1 + 1 = ? A.]"));

        signIn("parent");
        LiveActivity parents = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        await(() -> count(parents, R.id.question_fragment, R.id.rv_questions) == 2);
        assertEquals("[]", ownWrongAnswers(parents).toString());
    }

    /** The next user of the same run enters a live class under his own MQTT client id, not the one signed in before. */
    @Test
    public void aLiveClassEnteredByTheNextUserConnectsUnderHisOwnId() throws Exception {
        signIn("student");
        LiveActivity student = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        await(LiveJobsTest::subscribed);
        assertEquals("GID_liveCourseGroupId@@@s3001", student.getMqttClient().getClientId());
        signIn("parent");
        LiveActivity parent = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        assertEquals("GID_liveCourseGroupId@@@p2001", parent.getMqttClient().getClientId());
    }

    /** The student in live class 501, its question page listed and the MQTT subscription made. */
    private LiveActivity studentAtLiveClassQuestions() throws Exception {
        signIn("student");
        LiveActivity activity = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment) != null
                && count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 1);
        await(LiveJobsTest::subscribed);
        return activity;
    }

    @Test
    public void liveClassQuestionReachesTheTeacherAndIsListedWithItsTime() throws Exception {
        LiveActivity activity = studentAtLiveClassQuestions();
        View ask = activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment).getView();
        // a question under ten characters is refused on the spot
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "这道题怎么做？");
        assertEquals("提问内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "请问第二题的解题思路是什么？");
        // kept, the teacher is told (MQTT type 14 from this student), and the list shows it with its time
        await(() -> count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 2 && !toTeacher.isEmpty());
        assertEquals("{\"type\":14,\"id\":\"s3001\"}", toTeacher.get(0));
        JsonObject question = BackendServer.items("questions").get(1);
        assertEquals("请问第二题的解题思路是什么？", question.get("question").getAsString());
        assertEquals("s3001", question.get("questionUserid").getAsString());
        RecyclerView list = ask.findViewById(R.id.rv_ask);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.tvTime);
            if (time != null) times.add(time.getText().toString());
        }
        // the private question: its tinted top holds its lock, name, time and text
        View top = list.getChildAt(1).findViewById(R.id.rlTop);
        assertTrue(top.findViewById(R.id.ivPrivate).isShown());
        assertTrue(ShownTexts.of(top), ShownTexts.of(top).matches("\\[张同学]\\[[-0-9 :]+]\\[请问第二题的解题思路是什么？]"));
        assertTrue(times.toString(), times.contains(question.get("createTime").getAsString()));
        assertTrue(question.get("createTime").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertFalse(activity.isFinishing());
    }

    /** A question whose sending breaks off (no HTTP answer comes back) is told as 提问失败, not left unsaid. */
    @Test
    public void liveClassQuestionWhoseSendingFailsIsToldSo() throws Exception {
        LiveActivity activity = studentAtLiveClassQuestions();
        BackendServer.fail("POST /live-web/app/question/addQuestion", 0);   // a status line no HTTP client takes
        View ask = activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment).getView();
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "请问第二题的解题思路是什么？");
        await(() -> "提问失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replayWithoutRecordingCloses() throws Exception {
        signIn("student");
        LiveActivity activity = open(LiveActivity.class, enterFromPage(3, "501", 0, "lc-room-501"));
        await(activity::isFinishing);
    }

    /** A stream class's replay whose recording's address comes after the chat room is joined (a slow answer): both show. */
    @Test
    public void streamReplayAnsweredAfterTheRoomIsJoinedShowsTheChat() throws Exception {
        signIn("student");
        Intent intent = enterFromPage(3, "502", 1, "lc-stream-502");
        assertEquals(StreamLiveActivity.class.getName(), intent.getComponent().getClassName());
        StreamLiveActivity activity;
        synchronized (BackendServer.class) {   // the stand-in answers only once the room (100 ms) is joined
            activity = open(StreamLiveActivity.class, intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        Fragment stream = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        await(() -> stream.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatRoomMessageFragment));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondRoomIsEnteredFromAnotherPageWithThatPagesLoadingDialog() throws Exception {
        signIn("student");
        ActivityController<AppServiceActivity> firstPage = openLivePage();
        assertEquals(LiveActivity.class.getName(), enterFromPage(firstPage.get(), 2, "501", 0, "lc-room-501")
                .getComponent().getClassName());
        // the first page is closed; from the live page opened again, the stream class is entered
        firstPage.pause().stop().destroy();
        AppServiceActivity secondPage = livePage();
        JSHook bridge = (JSHook) shadowOf((WebView) secondPage.findViewById(R.id.wv_scroll)).getJavascriptInterface("android");
        bridge.openRtsRoom("501", "lc-stream-501", "数学直播课", "t1001", 2, "501", "0", "", 1, "wb-uuid", "wb-token");
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(secondPage, ((android.content.ContextWrapper) loading.getContext()).getBaseContext());
        await(() -> shadowOf(secondPage).peekNextStartedActivity() != null);
        assertEquals(StreamLiveActivity.class.getName(), shadowOf(secondPage).getNextStartedActivity().getComponent().getClassName());
        assertFalse(loading.isShowing());
    }

    @Test
    public void streamClassTellsTheTeacherOfEnteringAndLeavingAndShowsTheRoomChat() throws Exception {
        signIn("student");
        Intent intent = enterFromPage(2, "501", 1, "lc-stream-501");
        assertEquals(StreamLiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StreamLiveActivity> controller = start(StreamLiveActivity.class, intent);
        StreamLiveActivity activity = controller.get();
        // subscribed to the course, the student tells the teacher it entered the classroom (MQTT type 15)
        await(() -> toTeacher.contains("{\"type\":15,\"id\":\"s3001\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        teacherSays("lc-stream-501", "开始上课");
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
        // leaving the class tells the teacher so (type 16); the entering was told once
        controller.pause().stop().destroy();
        await(() -> toTeacher.contains("{\"type\":16,\"id\":\"s3001\"}"));
        assertEquals(1, java.util.Collections.frequency(toTeacher, "{\"type\":15,\"id\":\"s3001\"}"));
    }

    @Test
    public void aRoomEnteredAfterLeavingAnotherHearsOnlyItsOwnTeacher() throws Exception {
        signIn("student");
        AppServiceActivity page = livePage();
        ActivityController<LiveActivity> first = start(LiveActivity.class, enterFromPage(page, 2, "501", 0, "lc-room-501"));
        await(LiveJobsTest::subscribed);
        first.pause().stop().destroy();
        // from the same page, the next room: 张明's (t1002) English class
        ShadowLog.reset();
        JSHook bridge = (JSHook) shadowOf((WebView) page.findViewById(R.id.wv_scroll)).getJavascriptInterface("android");
        bridge.openRtsRoom("503", "lc-room-503", "英语直播课", "t1002", 2, "503", "0", "", 0, "wb-uuid", "wb-token");
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        LiveActivity second = open(LiveActivity.class, shadowOf(page).getNextStartedActivity());
        await(LiveJobsTest::subscribed);
        // the first room's teacher ends its exercise there; then this room's teacher starts one here
        teacher.publish("liveCourseMsg/501", "{\"type\":6}".getBytes(StandardCharsets.UTF_8), 1, false);
        MqttClient teacher2 = new MqttClient(MqttBroker.URI, "GID_liveCourseGroupId@@@t1002", new MemoryPersistence());
        teacher2.connect();
        teacher2.publish("liveCourseMsg/503", "{\"type\":5}".getBytes(StandardCharsets.UTF_8), 1, false);
        teacher2.disconnect();
        teacher2.close();
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("apple 的意思是？", ((TextView) content.findViewById(R.id.tvQuestion)).getText().toString());
        assertFalse(ShadowToast.showedToast("老师已结束答题"));
        assertFalse(second.isFinishing());
    }

    /**
     * The connection drops in class (the device comes back on another network, so the broker hands the client's id
     * to the new connection): the room connects again, and the teacher's end of the exercise is told once.
     */
    @Test
    public void aRoomWhoseConnectionDropsConnectsAgainAndHearsTheTeacherOnce() throws Exception {
        signIn("student");
        LiveActivity activity = open(LiveActivity.class, enterFromPage(2, "501", 0, "lc-room-501"));
        await(LiveJobsTest::subscribed);
        ShadowLog.reset();
        MqttClient otherNetwork = new MqttClient(MqttBroker.URI, activity.getMqttClient().getClientId(), new MemoryPersistence());
        otherNetwork.connect();
        await(LiveJobsTest::subscribed);
        await(() -> !otherNetwork.isConnected());
        otherNetwork.close();
        int toasts = ShadowToast.shownToastCount();
        teacher.publish("liveCourseMsg/501", "{\"type\":6}".getBytes(StandardCharsets.UTF_8), 1, false);
        await(() -> ShadowToast.shownToastCount() > toasts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("老师已结束答题", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void reachedByNothing_chatRoom2ActivityStartPlaysTheReplayAndAsksTheTeacher() throws Exception {
        Launcher.start();
        List<CustomNotification> toTeacher = im().received("t1001");
        Context context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoom2Activity.start(context, "lc-room-502", "语文回放", "t1001", false, 3, "502", "p2001", "p2001", "0", null);
        Intent intent = shadowOf((android.app.Activity) context).getNextStartedActivity();
        ChatRoom2Activity activity = open(ChatRoom2Activity.class, intent);
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment2);
        // the screen asks for the recording and joins the chat room 100 ms later, side by side; as on a device, where
        // the app server's answer comes well within those 100 ms, the clock moves on once the answer has come
        java.lang.reflect.Field player = ChatRoom2Activity.class.getDeclaredField("fragment");
        player.setAccessible(true);
        com.belnevia.wisedu.Await.until(() -> {
            try {
                return player.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 3000, 0);
        // the recording's address came back and the player took the video area
        await(() -> ((ViewGroup) room.getView().findViewById(R.id.fl_dooleView_layout)).getChildCount() == 1);
        // the tab strip under the video names both pages; a tap on 提问 brings the question page into view
        View window = activity.getWindow().getDecorView();
        assertEquals("[讨论][提问]", ShownTexts.of(room.getView().findViewById(R.id.feature_tab)));
        assertTrue(OnScreen.word(window, "讨论") != null);
        OnScreen.word(window, "提问").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) room.getView().findViewById(R.id.feature_page)).getCurrentItem());
        View ask = null;
        for (Fragment f : room.getChildFragmentManager().getFragments()) {
            if (f instanceof com.netease.nim.chatroom.demo.education.fragment.AskQuestionFragment) {
                ask = f.getView();
            }
        }
        assertTrue(OnScreen.shows(OnScreen.drawn(activity), ShownTexts.field(ask, "我要提问...")));
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "请问这篇课文的中心思想是什么？");
        await(() -> toTeacher.size() == 1);
        assertTrue(toTeacher.get(0).getContent().contains("\"command\":14"));
        assertEquals(2, BackendServer.items("questions").size());
        assertFalse(activity.isFinishing());
        BackendServer.fail("POST /live-web/app/question/addQuestion", 0);   // a question whose sending breaks off is told so
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "请问这篇课文的作者是哪一位？");
        await(() -> "提问失败".equals(ShadowToast.getTextOfLatestToast()));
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

    /** The IM server stand-in: what the teacher's client received, and the server's memory. */
    private static MsgService.Local im() {
        return (MsgService.Local) NIMClient.getService(MsgService.class);
    }

    private static void command(String from, String to, SessionTypeEnum type, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(from);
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
    public void reachedByNothing_nimUtilEnterRoomJoinsSharesTheBoardAndTurnsDocumentPages() throws Exception {
        Launcher.start();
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
        ShownTexts.shown(room.getView(), "返回").dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reachedByNothing_nimUtilEnterRoomReplayPlaysTheRecording() throws Exception {
        Launcher.start();
        ChatRoomActivity activity = openNimRoom(3, "502");
        Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
        await(() -> ((ViewGroup) room.getView().findViewById(R.id.master_video_layout)).getChildCount() == 1);
        assertTrue(activity.hdFlvUrl.endsWith("/static/replay-502-hd.flv"));
        // the board places itself once laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reachedByNothing_nimRoomCommandsReachOnlyTheirAddresseeTheRollAndExerciseAreAnsweredAndAQuestionAsked() throws Exception {
        Launcher.start();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ChatRoomActivity activity = openNimRoom(2, "501");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // a roll call for another student, and one the student's own client sent to the room, are not for this one
        command("t1001", "p2002", SessionTypeEnum.P2P, "{\"command\":26,\"userId\":\"t1001\",\"id\":\"76\"}");
        command("p2001", "nim-501", SessionTypeEnum.ChatRoom, "{\"command\":26,\"userId\":\"p2001\",\"id\":\"75\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(prompt, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // the teacher's roll call to this student opens the sign-in dialog; signing in is recorded
        command("t1001", "p2001", SessionTypeEnum.P2P, "{\"command\":26,\"userId\":\"t1001\",\"id\":\"77\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Launcher.tap(dialog.getWindow().getDecorView(), "到");
        await(() -> !dialog.isShowing());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        JsonObject roll = BackendServer.items("rollCalls").get(0);
        assertEquals("77", roll.get("callId").getAsString());
        assertEquals("p2001", roll.get("userId").getAsString());
        // the pager's 练习 lists the room's exercises and 提问 its questions
        await(() -> count(activity, R.id.question_fragment, R.id.rv_questions) == 2 && count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 1);
        // the teacher's exercise (28) is answered; once he ends it (29), 练习 is read again and marks the answer
        command("t1001", "p2001", SessionTypeEnum.P2P, "{\"command\":28,\"userId\":\"t1001\"}");
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        answer(shadowOf(app).getLatestPopupWindow(), "A.");
        assertEquals("[]", ownWrongAnswers(activity).toString());
        command("t1001", "p2001", SessionTypeEnum.P2P, "{\"command\":29,\"userId\":\"t1001\"}");
        await(() -> ownWrongAnswers(activity).toString().equals("[1. 1 + 1 = ? A.]"));
        // a question asked on 提问 is kept, listed and told to the teacher (command 14)
        View ask = activity.getSupportFragmentManager().findFragmentById(R.id.ask_question_fragment).getView();
        send(ask.findViewById(R.id.fragment_ask_inputbottombar), "我要提问...", "提问", "请问第二题的解题思路是什么？");
        await(() -> count(activity, R.id.ask_question_fragment, R.id.rv_ask) == 2);
        assertEquals("p2001", BackendServer.items("questions").get(1).get("questionUserid").getAsString());
        List<String> toTeacher = new ArrayList<>();
        for (CustomNotification n : im().received("t1001")) {
            toTeacher.add(n.getFromAccount() + n.getContent());
        }
        assertTrue(toTeacher.toString(), toTeacher.contains("p2001{\"command\":14,\"userId\":\"p2001\"}"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reachedByNothing_nimRoomStaysOpenWhenTheTeacherTellsTheRoomWhoMaySpeak() throws Exception {
        Launcher.start();
        ChatRoomActivity activity = openNimRoom(2, "501");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        command("t1001", "nim-501", SessionTypeEnum.ChatRoom, "{\"command\":24,\"room_id\":\"nim-501\",\"userId\":\"t1001\",\"uids\":[\"t1001\",\"p2002\"]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reachedByNothing_seekDialogFollowsTheGestureScaledByTheVideoLength() throws Exception {
        Launcher.start();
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
