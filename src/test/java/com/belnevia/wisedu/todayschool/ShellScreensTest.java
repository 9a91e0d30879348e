package com.belnevia.wisedu.todayschool;

import static com.belnevia.wisedu.ShownTexts.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.campus.im.ContactSettingActivity;
import com.belnevia.wisedu.campus.im.tribe.TribeActivity;
import com.belnevia.wisedu.campus.im.tribe.TribeInfoActivity;
import com.belnevia.wisedu.campus.im.tribe.TribeMembersSimpleActivity;
import com.belnevia.wisedu.campus.im.tribe.TribeMsgRecTypeSetActivity;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.common.SchemeActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.todayschool.view.activity.LCIMConversationActivity;
import com.belnevia.wisedu.todayschool.view.activity.LCIMConversationTwoActivity;
import com.belnevia.wisedu.todayschool.view.activity.MemberVerifyActivity;
import com.belnevia.wisedu.todayschool.view.activity.MyNoteActivity;
import com.belnevia.wisedu.todayschool.view.activity.SelfDataTwoActivity;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import cn.leancloud.chatkit.utils.LCIMConstants;

/** The shell's chats, tribes, self data, notes, member checks, scheme links and push receivers, signed in through the app. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        HostAsDevice.leave();
    }

    /**
     * The app started, the school chosen (北内第一中学: its sign-in address holds no "=", so the picker keeps is_ning
     * false), then the login page's name and password, then the home screen it opens (which keeps the user).
     */
    private void signIn(String loginName) throws Exception {
        home = Launcher.signIn("北内第一中学", loginName, "123456");
        await(() -> SystemManager.getInstance().getUserInfo() != null);
    }

    /** A member student's 我的笔记, reached from 我的 after the 学习 tab has kept the grade: the screen's intent. */
    private Intent myNotes() throws Exception {
        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("s3001"))
                .forEach(u -> u.addProperty("isMember", 1));   // a member student (only a test makes one)
        signIn("student");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");   // the learning tab keeps the member's grade
        await(() -> texts(home.findViewById(R.id.tab_content)).contains("[七年级]"));
        mineRow("我的笔记");
        return await(home, MyNoteActivity.class);
    }

    /** The home screen's 我的 tab, then a tap on the row that shows this word. */
    private void mineRow(String word) throws Exception {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        await(() -> ShownTexts.shown(home.findViewById(R.id.tab_content), word) != null);
        Launcher.tap(home.findViewById(R.id.tab_content), word);
    }

    /** The 客服 chat, opened from its row under 我的. */
    private Activity customerService() throws Exception {
        mineRow("客服");
        return start(LCIMConversationTwoActivity.class, await(home, LCIMConversationTwoActivity.class));
    }

    /** A message whose content is an uploaded picture's address has reached the 客服. */
    private static boolean aPhotoWasSent() {
        return BackendServer.items("keFuMessages").stream()
                .anyMatch(m -> m.get("chatContent").getAsString().contains("/static/upload-"));
    }

    /**
     * The head teacher's 学习 tab: a course's card holds its cover filling the 90 dp colour block with 播放量 beside the
     * count over it; 筛选 offers the chosen subject's own chapters (数学: 一元一次方程 › 解方程 / 方程组; 英语: 动词时态), its
     * section rows padded as its chapter rows, and a section picked lists only its courses.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTeachersCourseFilterOffersTheSubjectsOwnChaptersAndASectionNarrowsTheList() throws Exception {
        signIn("headteacher");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        View tab = home.findViewById(R.id.tab_content);
        await(() -> find(tab, "数学") != null);
        Launcher.tap(tab, "数学");   // the first choice of grade and subject
        await(() -> texts(tab).contains("二元一次方程组"));
        OnScreen.drawn(home);
        View card = ((RecyclerView) tab.findViewById(R.id.ry_course)).getChildAt(0);
        View block = card.findViewById(R.id.iv_course);
        ImageView cover = card.findViewById(R.id.iv_cover);
        View count = card.findViewById(R.id.tv_play_count);
        assertTrue(cover.getParent() == block && cover.getDrawable() != null && cover.getHeight() == block.getHeight()
                && block.getHeight() == Math.round(90 * home.getResources().getDisplayMetrics().density));
        assertTrue(count.getParent().getParent() == block && ShownTexts.shown((View) count.getParent(), "播放量 ") != null);
        Launcher.tap(tab, "筛选");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[全部][一元一次方程][全部]", texts(pop));
        Launcher.tap(pop, "一元一次方程");
        assertEquals("[全部][一元一次方程][解方程][方程组]", texts(pop));
        View chapter = find(pop, "一元一次方程"), section = find(pop, "解方程");
        assertTrue(section.getPaddingLeft() > 0 && section.getPaddingLeft() == chapter.getPaddingLeft() && section.getPaddingTop() == chapter.getPaddingTop());
        Launcher.tap(pop, "解方程");
        await(() -> texts(tab).contains("[一元一次方程 > 解方程]") && !texts(tab).contains("二元一次方程组"));
        assertTrue(texts(tab).contains("一元一次方程][数学]"));

        Launcher.tap(tab, "数学");   // the subject chosen again: 英语
        Launcher.tap(tab, "英语");
        await(() -> texts(tab).contains("现在进行时"));
        Launcher.tap(tab, "筛选");
        assertEquals("[全部][动词时态][全部]", texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
    }

    @Test
    public void oneToOneChatHostsTheConversationTitledByThePeerAndKeepsMessages() throws Exception {
        signIn("student");
        Activity search = search();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("张");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rvSearch);
        await(() -> results.getChildCount() == 1);
        Launcher.tap(results.getChildAt(0), "发消息");
        Intent chatIntent = next(search, LCIMConversationActivity.class);
        assertEquals("t1002", chatIntent.getStringExtra(LCIMConstants.PEER_ID));

        LCIMConversationActivity chat = start(LCIMConversationActivity.class, chatIntent);
        await(() -> texts(chat).contains("张明老师"));
        View title = chat.findViewById(R.id.title_bar);
        View input = chat.findViewById(R.id.et_input);
        assertTrue(location(title) < location(input));
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input).setText("明天的课调到下午");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        ((EditText) input).setText("请通知家长");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        await(() -> texts(chat).contains("请通知家长"));
        assertTrue(texts(chat).contains("明天的课调到下午"));

        // the same chat opened again shows what was kept
        LCIMConversationActivity again = start(LCIMConversationActivity.class, chatIntent);
        await(() -> texts(again).contains("请通知家长") && texts(again).contains("明天的课调到下午"));

        // the title bar's right action: the contact's information
        Launcher.tap(chat.findViewById(R.id.title_bar), "个人信息");
        Activity contact = start(ContactSettingActivity.class, next(chat, ContactSettingActivity.class));
        await(() -> texts(contact).contains("13800000004"));
        assertTrue(texts(contact).contains("张明"));
    }

    @Test
    public void customerServiceChatShowsHistoryAndKeepsATypedQuestion() throws Exception {
        // the 客服 row shows where the chosen school's sign-in keeps is_ning (北内实验学校)
        home = Launcher.signIn("北内实验学校", "headteacher", "123456");
        mineRow("客服");
        Intent intent = await(home, LCIMConversationTwoActivity.class);
        assertEquals("conv-kefu-10075", intent.getStringExtra(LCIMConstants.PEER_ID));
        Activity chat = start(LCIMConversationTwoActivity.class, intent);
        await(() -> texts(chat).contains("您好，请问有什么可以帮您？"));

        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("怎么修改绑定的手机号？");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        await(() -> texts(chat).contains("怎么修改绑定的手机号？"));
        await(() -> BackendServer.items("keFuMessages").stream()
                .anyMatch(m -> "怎么修改绑定的手机号？".equals(m.get("chatContent").getAsString())
                        && "conv-kefu-10075".equals(m.get("convId").getAsString())));
    }

    /**
     * Outside the 客服's work hours (the school's rule keeps none) a teacher without a conversation sends a first
     * message: it is kept in the conversation it opens, answered by the rule's auto reply, and shown on reopening.
     */
    @Test
    public void customerServiceOutsideWorkHoursKeepsAndAnswersTheFirstMessage() throws Exception {
        for (JsonObject rule : BackendServer.items("conversationRules")) {
            rule.addProperty("csWorkStartTime", "00:00");
            rule.addProperty("csWorkEndTime", "00:00");
        }
        home = Launcher.signIn("北内实验学校", "teacher3", "123456");
        mineRow("客服");
        Intent intent = await(home, LCIMConversationTwoActivity.class);
        assertEquals("", intent.getStringExtra(LCIMConstants.PEER_ID));
        Activity chat = start(LCIMConversationTwoActivity.class, intent);
        java.lang.reflect.Field rule = LCIMConversationTwoActivity.class.getDeclaredField("title");
        rule.setAccessible(true);
        await(() -> {
            try {
                return rule.get(chat) != null;   // the screen has the rule's auto reply
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("成绩单在哪里查？");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        await(() -> texts(chat).contains("[您好，现在是非工作时间，客服上班后会尽快回复您]"));
        assertTrue(texts(chat).contains("[成绩单在哪里查？]"));
        assertTrue(texts(chat).contains("[在线客服]"));
        await(() -> BackendServer.items("keFuMessages").stream()
                .anyMatch(m -> "成绩单在哪里查？".equals(m.get("chatContent").getAsString()) && "t1003".equals(m.get("chatUserId").getAsString())));
        // a second message: each row shows its own side alone, the question with the user's avatar, the reply with 在线客服
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("补考在哪里报名？");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        RecyclerView rows = chat.findViewById(R.id.fragment_chat_rv_chat);
        await(() -> rows.getAdapter().getItemCount() == 4);
        OnScreen.drawn(chat);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String row = texts(rows.getChildAt(i));
            boolean reply = row.contains("[您好，现在是非工作时间，客服上班后会尽快回复您]");
            assertTrue(row, reply == row.contains("[在线客服]") && reply != (row.contains("[成绩单在哪里查？]") ^ row.contains("[补考在哪里报名？]")));
            assertEquals(row, !reply, rows.getChildAt(i).findViewById(R.id.touxiang2).isShown());
        }

        Activity again = customerService();
        RecyclerView messages = again.findViewById(R.id.fragment_chat_rv_chat);
        await(() -> texts(again).contains("[补考在哪里报名？]"));
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    /** A teacher's first message to the 客服 while the server cannot open the conversation: the app does not crash. */
    @Test
    public void customerServiceDoesNotCrashWhenTheConversationCannotBeOpened() throws Exception {
        BackendServer.fail("POST /school-resource/api/conversation/addConversation/forAllUser", 500);
        home = Launcher.signIn("北内实验学校", "teacher3", "123456");
        Activity chat = customerService();
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("成绩单在哪里查？");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        long answered = System.currentTimeMillis() + 1_000;
        await(() -> System.currentTimeMillis() > answered);   // the server's answer handled
        assertFalse(new java.io.File(chat.getFilesDir(), "crash").exists());   // the app's crash handler wrote nothing
        assertTrue(texts(chat).contains("[成绩单在哪里查？]"));
    }

    /** A teacher's first message to the 客服 while the network fails: the message shown in the chat is told as not sent. */
    @Test
    public void customerServiceTellsAFirstMessageLostToTheNetwork() throws Exception {
        // an answer that is no HTTP answer: the request fails as on a broken network
        BackendServer.fail("POST /school-resource/api/conversation/addConversation/forAllUser", 0);
        home = Launcher.signIn("北内实验学校", "teacher3", "123456");
        Activity chat = customerService();
        ((EditText) chat.findViewById(R.id.input_bar_et_content)).setText("成绩单在哪里查？");
        Launcher.tap(chat.getWindow().getDecorView(), "发送");
        await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A photo picked from a gallery whose answer holds no file path (no DATA column) is uploaded and sent to the 客服. */
    @Test
    public void customerServiceSendsAPhotoPickedWithoutAFilePath() throws Exception {
        home = Launcher.signIn("北内实验学校", "headteacher", "123456");
        Activity chat = customerService();
        Launcher.tap(chat.getWindow().getDecorView(), "更多");
        Launcher.tap(chat.getWindow().getDecorView(), "相册");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/photos/1")));
        await(ShellScreensTest::aPhotoWasSent);
    }

    /** A photo taken while the chat was recreated behind the camera app (a turn of the device) is uploaded and sent. */
    @Test
    public void customerServiceSendsAPhotoTakenWhileTheChatWasRecreated() throws Exception {
        home = Launcher.signIn("北内实验学校", "headteacher", "123456");
        Activity chat = customerService();
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();   // the device's camera app
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Launcher.tap(chat.getWindow().getDecorView(), "更多");
        Launcher.tap(chat.getWindow().getDecorView(), "拍照");
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = chat.getContentResolver().openOutputStream(output)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});   // the camera app writes its photo
        }
        ActivityController<?> screen = opened.get(opened.size() - 1);
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        await(ShellScreensTest::aPhotoWasSent);
    }

    /** A gallery app: its photo has a name and its bytes, and no file path. */
    public static class Gallery extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_display_name"});
            cursor.addRow(new Object[] {"photo.png"});
            return cursor;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            java.io.File photo = new java.io.File(getContext().getCacheDir(), "photo.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            } catch (java.io.IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            return android.os.ParcelFileDescriptor.open(photo, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void schemeLinkOpenFreshOpensTheFreshsDetail() throws Exception {
        home = Launcher.signIn("北内实验学校", "student", "123456");
        // the chosen school's tenant, which Home keeps after the login
        await(() -> SystemManager.getInstance().getTenantInfo() != null);
        Activity scheme = start(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campusnextins://open?action=openFresh&freshId=c2")));
        Intent detail = next(scheme, ConsultDetailActivity.class);
        assertEquals("c2", detail.getStringExtra("fresh_id"));
        assertTrue(scheme.isFinishing());
        // the circle post's page, with its own text
        Activity post = start(ConsultDetailActivity.class, detail);
        await(() -> post.findViewById(R.id.consult_web_view) != null);
        String url = shadowOf((android.webkit.WebView) post.findViewById(R.id.consult_web_view)).getLastLoadedUrl();
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("图书馆新到了一批书"));
    }

    @Test
    public void tribesReachedByNothingListTheirInfoMembersAndKeepTheMessageSetting() throws Exception {
        signIn("student");
        // as ContactFragment's 群聊 row opens it (nothing in this version opens ContactFragment)
        Activity tribes = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        RecyclerView list = tribes.findViewById(R.id.rv_tribe);
        await(() -> list.getChildCount() == 1);
        assertNotNull(OnScreen.word(tribes.getWindow().getDecorView(), "群聊"));   // its title
        Launcher.tap(list, "七年级二班家长群");
        Activity info = start(TribeInfoActivity.class, next(tribes, TribeInfoActivity.class));
        await(() -> texts(info).contains("2人") && texts(info).contains("[1]"));
        assertTrue(texts(info).contains("七年级二班家长群"));
        View root = info.getWindow().getDecorView();
        assertNotNull(OnScreen.word(root, "群资料"));
        assertNotNull(OnScreen.word(root, "‹"));   // back
        // the notice count stands on the 群公告 row
        assertNotNull(ShownTexts.shown((View) OnScreen.word(root, "群公告").getParent(), "1"));

        Launcher.tap(info.getWindow().getDecorView(), "群成员");
        Activity members = start(TribeMembersSimpleActivity.class, next(info, TribeMembersSimpleActivity.class));
        await(() -> texts(members).contains("王老师"));
        assertNull(OnScreen.word(members.getWindow().getDecorView(), "管理"));   // a member manages no one

        Launcher.tap(info.getWindow().getDecorView(), "群消息接收方式");
        Activity setting = start(TribeMsgRecTypeSetActivity.class, next(info, TribeMsgRecTypeSetActivity.class));
        Launcher.tap(setting.getWindow().getDecorView(), "接收但不提醒");
        assertEquals("接收但不提醒", ((TextView) info.findViewById(R.id.tribe_msg_rec_type)).getText().toString());
        assertEquals(1, InfoSpUtil.getInt("3001"));

        // 退出群, 确定: the screen closes and the tribe is no longer mine
        Launcher.tap(info.getWindow().getDecorView(), "退出群");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(info::isFinishing);
        Activity after = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        await(() -> after.findViewById(R.id.tv_tribe_empty).getVisibility() == View.VISIBLE);
        assertFalse(texts(after).contains("七年级二班家长群"));
    }

    /** 群消息接收方式 set to 不接收: the tribe's info, opened again, shows 不接收. */
    @Test
    public void tribeInfoReachedByNothingShowsTheKeptNotReceivingSetting() throws Exception {
        signIn("student");
        Activity tribes = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        RecyclerView list = tribes.findViewById(R.id.rv_tribe);
        await(() -> list.getChildCount() == 1);
        Launcher.tap(list, "七年级二班家长群");
        Activity info = start(TribeInfoActivity.class, next(tribes, TribeInfoActivity.class));
        await(() -> texts(info).contains("2人"));
        Launcher.tap(info.getWindow().getDecorView(), "群消息接收方式");
        Activity setting = start(TribeMsgRecTypeSetActivity.class, next(info, TribeMsgRecTypeSetActivity.class));
        Launcher.tap(setting.getWindow().getDecorView(), "不接收");
        assertEquals("不接收", ((TextView) info.findViewById(R.id.tribe_msg_rec_type)).getText().toString());

        Launcher.tap(list, "七年级二班家长群");
        Activity again = start(TribeInfoActivity.class, next(tribes, TribeInfoActivity.class));
        await(() -> texts(again).contains("2人"));
        assertEquals("不接收", ((TextView) again.findViewById(R.id.tribe_msg_rec_type)).getText().toString());
    }

    @Test
    public void tribeMembersReachedByNothing_itsManagerRemovesAMember() throws Exception {
        home = Launcher.signIn("北内实验学校", "teacher", "123456");
        Activity tribes = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        RecyclerView list = tribes.findViewById(R.id.rv_tribe);
        await(() -> list.getChildCount() == 1);
        Launcher.tap(list, "七年级二班家长群");
        Activity info = start(TribeInfoActivity.class, next(tribes, TribeInfoActivity.class));
        await(() -> texts(info).contains("2人"));
        Launcher.tap(info.getWindow().getDecorView(), "群成员");
        Activity members = start(TribeMembersSimpleActivity.class, next(info, TribeMembersSimpleActivity.class));
        View screen = members.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "张同学") != null && OnScreen.word(screen, "我") != null);
        assertNull(OnScreen.word(screen, "删除"));
        Launcher.tap(screen, "管理");
        assertNotNull(OnScreen.word(screen, "完成"));
        assertNotNull(OnScreen.word(screen, "管理员"));   // my own cell: a manager, not to be picked
        View student = (View) OnScreen.word(screen, "张同学").getParent();
        student.findViewById(R.id.head).performClick();
        Launcher.tap(screen, "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> OnScreen.word(screen, "张同学") == null);
        assertNotNull(OnScreen.word(screen, "群成员(1)"));
        assertFalse(BackendServer.items("tribeMembers").stream().anyMatch(m -> "s3001".equals(m.get("userId").getAsString())));
    }

    /** A member picked for removal, then a search typed and cleared: the pick is undone with its count. */
    @Test
    public void tribeMembersReachedByNothing_aSearchUndoesThePickAndItsCount() throws Exception {
        home = Launcher.signIn("北内实验学校", "teacher", "123456");
        Activity tribes = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        RecyclerView list = tribes.findViewById(R.id.rv_tribe);
        await(() -> list.getChildCount() == 1);
        Launcher.tap(list, "七年级二班家长群");
        Activity info = start(TribeInfoActivity.class, next(tribes, TribeInfoActivity.class));
        await(() -> texts(info).contains("2人"));
        Launcher.tap(info.getWindow().getDecorView(), "群成员");
        Activity members = start(TribeMembersSimpleActivity.class, next(info, TribeMembersSimpleActivity.class));
        View screen = members.getWindow().getDecorView();
        await(() -> OnScreen.word(screen, "张同学") != null);
        Launcher.tap(screen, "管理");
        View student = (View) OnScreen.word(screen, "张同学").getParent();
        student.findViewById(R.id.head).performClick();
        TextView picked = members.findViewById(R.id.tv_del_num);
        assertEquals("1", picked.getText().toString());

        EditText search = members.findViewById(R.id.searchEdit);
        search.setText("张");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        search.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        View again = (View) OnScreen.word(screen, "张同学").getParent();
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.cb_check)).isChecked());
        assertEquals(View.GONE, picked.getVisibility());
    }

    @Test
    public void tribeListReachedByNothingOnErrorShowsItsEmptyMessage() throws Exception {
        signIn("student");
        BackendServer.fail("GET /v3/cpdaily-im/tribe/getTribeList", 500);
        Activity tribes = start(TribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeActivity.class));
        await(() -> tribes.findViewById(R.id.tv_tribe_empty).getVisibility() == View.VISIBLE);
        assertTrue(texts(tribes).contains("还没有加入群聊"));
    }

    /** 我的 → 个人资料: once loaded, the loading wave is gone with its container and each value shows in its row beside its word. */
    @Test
    public void mineHeadRowOpensTheUsersSelfData() throws Exception {
        signIn("student");
        mineRow("个人资料");
        Intent intent = await(home, SelfDataTwoActivity.class);
        Activity self = start(SelfDataTwoActivity.class, intent);
        await(() -> texts(self).contains("张同学") && self.findViewById(R.id.wave_view).getVisibility() == View.GONE);
        View root = self.getWindow().getDecorView();
        assertFalse(OnScreen.shows(root, self.findViewById(R.id.wpv)));
        String[][] rows = {{"姓名", "张同学"}, {"学校", "北内实验学校"}, {"年级", "七年级"}};
        int[] values = {R.id.tvName, R.id.tvSchool, R.id.tvGrade};
        for (int i = 0; i < rows.length; i++) {
            View word = OnScreen.word(root, rows[i][0]);
            TextView value = self.findViewById(values[i]);
            assertTrue(rows[i][0], word != null && OnScreen.shows(root, value) && word.getParent() == value.getParent());
            assertEquals(rows[i][1], value.getText().toString());
        }
    }

    /** SelfDataActivity, started as its code takes it (the person's userId): a person the teacher follows shows 已关注, and a tap unfollows. */
    @Test
    public void selfDataReachedByNothingShowsWhetherTheVisitorFollowsThePerson() throws Exception {
        signIn("teacher");
        Activity self = start(com.belnevia.wisedu.todayschool.view.activity.SelfDataActivity.class,
                new Intent(home, com.belnevia.wisedu.todayschool.view.activity.SelfDataActivity.class).putExtra("userId", "t1003"));
        TextView focus = self.findViewById(R.id.tvFocus);
        await(() -> "√已关注".equals(focus.getText().toString()));
        OnScreen.layOut(self.getWindow().getDecorView());
        assertTrue(OnScreen.shows(self.getWindow().getDecorView(), focus));
        Launcher.tap(self.getWindow().getDecorView(), "√已关注");
        await(() -> "+关注".equals(focus.getText().toString()));
        assertTrue(BackendServer.items("focusTeachers").isEmpty());
    }

    @Test
    public void myNotesListTheSubjectsOfTheChosenGradeOrSayThereAreNone() throws Exception {
        Intent intent = myNotes();
        Activity notes = start(MyNoteActivity.class, intent);
        await(() -> texts(notes).contains("数学"));
        assertTrue(texts(notes).contains("我的笔记") && texts(notes).contains("英语"));
        assertFalse(texts(notes).contains("暂无笔记"));

        BackendServer.items("noteSubjects").clear();
        Activity none = start(MyNoteActivity.class, intent);
        await(() -> texts(none).contains("暂无笔记"));
        assertEquals(View.GONE, none.findViewById(R.id.note_vp).getVisibility());
    }

    @Test
    public void aSubjectsNotesAreListedFilteredBySectionAndDeletedWhenTicked() throws Exception {
        Activity notes = start(MyNoteActivity.class, myNotes());
        String first = "绝对值相等的两个数互为相反数或相等", second = "单项式的系数包括它前面的符号";
        ViewGroup pages = notes.findViewById(R.id.note_vp);
        View[] math = new View[1];
        await(() -> {
            for (int i = 0; math[0] == null && i < pages.getChildCount(); i++) {
                String shown = texts(pages.getChildAt(i));
                math[0] = shown.contains(first) && shown.contains(second) ? pages.getChildAt(i) : null;
            }
            return math[0] != null;
        });
        View page = math[0];
        assertFalse(texts(page).contains("Good morning"));   // the English note is on its own tab
        // a note's row plays its video with the play auth served for it
        Launcher.tap(page, second);
        Intent played = Launcher.started(com.own.aliyunplayer.gesture.activity.LandscapeVideoActivity.class);
        assertEquals(BackendServer.items("playAuths").stream().filter(a -> a.get("videoId").getAsString().equals("v-math-121"))
                .findFirst().get().get("playAuth").getAsString(), played.getStringExtra("playAuth"));

        Launcher.tap(page, "筛选");
        await(() -> ShownTexts.shown(page, "七年级上册") != null);
        Launcher.tap(page, "七年级上册");
        Launcher.tap(page, "第一章 有理数");
        Launcher.tap(page, "1.1 正数和负数");
        Launcher.tap(page, "确定");
        await(() -> texts(page).contains(first) && !texts(page).contains(second));

        assertTrue(ShownTexts.shown(page, "管理").isEnabled());
        Launcher.tap(page, "管理");
        View row = (View) ShownTexts.find(page, first).getParent().getParent();
        Launcher.tap(row, "选择");
        Launcher.tap(page, "删除");
        await(() -> texts(page).contains("暂无笔记") && !texts(page).contains(first));
        assertEquals("管理", ((TextView) page.findViewById(R.id.tv_manager)).getText().toString());   // manage mode left
        List<String> kept = new ArrayList<>();
        BackendServer.items("notes").forEach(n -> kept.add(n.get("domContent").getAsString()));
        assertFalse(kept.contains(first));
        assertTrue(kept.contains(second) && kept.size() == 2);
    }

    /** 全选, 取消管理 and a section's filter; then 管理 and 删除 delete only the note the filter shows. */
    @Test
    public void afterSelectAllAndAFilterDeleteRemovesOnlyTheShownNote() throws Exception {
        Activity notes = start(MyNoteActivity.class, myNotes());
        String first = "绝对值相等的两个数互为相反数或相等", second = "单项式的系数包括它前面的符号";
        ViewGroup pages = notes.findViewById(R.id.note_vp);
        View[] math = new View[1];
        await(() -> {
            for (int i = 0; math[0] == null && i < pages.getChildCount(); i++) {
                math[0] = texts(pages.getChildAt(i)).contains(second) ? pages.getChildAt(i) : null;
            }
            return math[0] != null;
        });
        View page = math[0];
        Launcher.tap(page, "管理");
        Launcher.tap(page, "全选");
        Launcher.tap(page, "取消管理");
        Launcher.tap(page, "筛选");
        await(() -> ShownTexts.shown(page, "七年级上册") != null);
        Launcher.tap(page, "七年级上册");
        Launcher.tap(page, "第一章 有理数");
        Launcher.tap(page, "1.1 正数和负数");
        Launcher.tap(page, "确定");
        await(() -> texts(page).contains(first) && !texts(page).contains(second));
        Launcher.tap(page, "管理");
        Launcher.tap(page, "删除");
        await(() -> texts(page).contains("暂无笔记"));
        List<String> kept = new ArrayList<>();
        BackendServer.items("notes").forEach(n -> kept.add(n.get("domContent").getAsString()));
        assertTrue(kept.toString(), !kept.contains(first) && kept.contains(second));
    }

    @Test
    public void followingATeacherShowsTheNameOnceInMyFocus() throws Exception {
        signIn("student");
        Activity contacts = fromMessages("通讯录");
        await(() -> find(contacts.getWindow().getDecorView(), "教务处") != null);
        Launcher.tap(contacts.getWindow().getDecorView(), "教务处");
        Activity office = start(ContainerActivity.class, next(contacts, ContainerActivity.class));
        RecyclerView people = office.findViewById(R.id.rv_items);
        await(() -> people.getChildCount() == 2);
        Launcher.tap(people.getChildAt(0), "关注");
        await(() -> texts(office).contains("关注成功"));
        Activity focus = fromMessages("我的关注");
        RecyclerView follows = focus.findViewById(R.id.rvFollows);
        await(() -> follows.getChildCount() == 1);
        assertTrue(texts(follows).contains("[张老师]"));
        assertFalse(texts(follows).contains("张老师老师"));
        View root = focus.getWindow().getDecorView();   // the row: the avatar, then the name, then 发消息, 拨打电话 and 关注 beside it
        OnScreen.layOut(root);
        ImageView avatar = follows.getChildAt(0).findViewById(R.id.ivAvatar);
        assertTrue(OnScreen.shows(root, avatar));
        await(() -> avatar.getDrawable() != null);   // the teacher's photo
        for (String word : new String[] {"张老师", "发消息", "拨打电话", "关注"}) {
            View shown = OnScreen.word(root, word);
            assertTrue(word, shown != null && OnScreen.left(shown) > OnScreen.left(avatar)
                    && OnScreen.top(shown) < OnScreen.top(avatar) + avatar.getHeight() && OnScreen.top(shown) + shown.getHeight() > OnScreen.top(avatar));
        }
    }

    @Test
    public void searchWithNoHitsSaysSo() throws Exception {
        signIn("student");
        Activity search = search();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("钱");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        assertTrue(texts(search).contains("没有搜索结果"));
    }

    @Test
    public void memberVerifyReachedByNothingListsRequestsAndAgreesToOne() throws Exception {
        signIn("headteacher");
        // as JumpUtils.jump2MemberVerify opens it (nothing in this version calls it)
        JumpUtils.jump2MemberVerify(home, 71, "t1002");
        Activity verify = start(MemberVerifyActivity.class, next(home, MemberVerifyActivity.class));
        RecyclerView rows = verify.findViewById(R.id.rv_members);
        await(() -> rows.getChildCount() == 2);
        assertTrue(texts(verify).contains("[全选]") && texts(verify).contains("[同意]") && texts(verify).contains("[拒绝]"));
        View first = rows.getChildAt(0);
        assertTrue(texts(first).contains("陈家长"));
        // the row's edit icon: a new remark, kept and shown in the row
        ShownTexts.icon(first, R.drawable.white_page_edit).performClick();
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit)).setText("陈爸爸");
        Launcher.tap(edit.getWindow().getDecorView(), "确定");
        await(() -> texts(rows).contains("陈爸爸"));
        assertEquals("陈爸爸", check(1).get("remarks").getAsString());
        Launcher.tap(rows.getChildAt(0), "同意");
        await(() -> check(1).get("checks").getAsInt() == 1);
        await(() -> !texts(rows).contains("陈爸爸"));
        assertEquals(0, check(2).get("checks").getAsInt());
    }

    /** InviteParentsActivity, started as JumpUtils.jump2Invite starts it (nothing calls it): its 二维码 shows the invite link the backend made for the class. */
    @Test
    public void inviteParentsReachedByNothingShowsTheClassInviteLinkAsQrCode() throws Exception {
        signIn("headteacher");
        JumpUtils.jump2Invite(home, "张明", "七年级2班", "t1002", 71);
        Activity invite = start(com.belnevia.wisedu.todayschool.view.activity.InviteParentsActivity.class,
                next(home, com.belnevia.wisedu.todayschool.view.activity.InviteParentsActivity.class));
        await(() -> !BackendServer.items("classInvites").isEmpty());
        JsonObject kept = BackendServer.items("classInvites").get(0);
        assertEquals("t1002", kept.get("teacherId").getAsString());
        assertEquals("71", kept.get("classId").getAsString());
        // the page shows nothing when the link comes: 二维码 is tapped once the app holds the answer
        java.lang.reflect.Field link = invite.getClass().getDeclaredField("inviteLink");
        link.setAccessible(true);
        await(() -> {
            try {
                return String.valueOf(link.get(invite)).contains("code=");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        Launcher.tap(invite.getWindow().getDecorView(), "二维码");
        Intent qr = shadowOf(invite).getNextStartedActivity();
        assertEquals(BackendServer.BASE + "/joinClass/index.html?code=" + kept.get("code").getAsString(), qr.getStringExtra("inviteLink"));
    }

    @Test
    public void pushReceiversAnswerTheirSdksBroadcasts() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageManager pm = app.getPackageManager();
        String[][] filters = {
                {"com.avos.UPDATE_STATUS", "com.belnevia.wisedu.todayschool.push.LCPushReceiver"},
                {"com.meizu.flyme.push.intent.MESSAGE", "com.belnevia.wisedu.receiver.MeizuReceiver"},
                {"com.vivo.pushclient.action.RECEIVE", "com.belnevia.wisedu.receiver.VivoPushMessageReceiver"},
                {"io.rong.push.intent.MESSAGE_CLICKED", "com.belnevia.wisedu.receiver.RongNotificationReceiver"}};
        for (String[] filter : filters) {
            assertTrue(filter[0], pm.queryBroadcastReceivers(new Intent(filter[0]).setPackage(app.getPackageName()), 0)
                    .stream().anyMatch(r -> r.activityInfo.name.equals(filter[1])));
        }
        assertTrue(pm.queryIntentServices(new Intent(app, com.belnevia.wisedu.plus.utils.XiaomiBadgeIntentService.class), 0).size() == 1);
        assertTrue(pm.queryIntentActivities(new Intent(app, com.belnevia.wisedu.todayschool.view.activity.AppServiceActivityTwo.class), 0).size() == 1);

        // a RongCloud notification tapped while signed out opens the login page
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName()).putExtra("clicked", true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(10075, login.getIntExtra("schId", -1));
    }

    @Test
    public void quickMenuReachedByNothingTracksTheChosenEntryForAnalytics() throws Exception {
        Launcher.start();
        // MenuPopActivity's own holder: its DISPLAY_INFO rows (nothing in this version starts it)
        com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo entry = new com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo();
        entry.name = "课表";
        entry.openUrl = BackendServer.BASE + "/page/timetable.html";
        com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo books = new com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo();
        books.name = "图书借阅";
        books.openUrl = BackendServer.BASE + "/page/books.html";
        ArrayList<com.belnevia.wisedu.campus.mvp.model.bean.HomeDisplayItemInfo> rows = new ArrayList<>();
        rows.add(entry);
        rows.add(books);
        Activity menu = start(com.belnevia.wisedu.campus.activity.MenuPopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.belnevia.wisedu.campus.activity.MenuPopActivity.class)
                        .putParcelableArrayListExtra(com.belnevia.wisedu.campus.activity.MenuPopActivity.DISPLAY_INFO, rows));
        Launcher.tap(menu.getWindow().getDecorView(), "图书借阅");   // the second entry, below the first
        List<SensorsDataAPI.TrackedEvent> events = SensorsDataAPI.sharedInstance(menu).getTrackedEvents();
        SensorsDataAPI.TrackedEvent last = events.get(events.size() - 1);
        assertEquals("clickSelectQuickMenu", last.name);
        assertEquals("图书借阅", last.properties.optString("menuName"));
        assertTrue(last.properties.has("trackTime"));
    }

    /** ScanDetailActivity, started with the scanned text as a scan would start it (nothing does): a link or a card shows its own part alone. */
    @Test
    public void scanDetailReachedByNothingShowsOnlyThePartOfWhatWasScanned() throws Exception {
        Launcher.start();
        Activity link = start(com.belnevia.wisedu.campus.activity.ScanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.belnevia.wisedu.campus.activity.ScanDetailActivity.class).putExtra("result", "https://www.example.com/a"));
        View shown = link.getWindow().getDecorView();
        assertTrue(OnScreen.word(shown, "https://www.example.com/a") != null && OnScreen.word(shown, "打开链接") != null);
        assertNull(OnScreen.word(shown, "保存名片"));
        Activity card = start(com.belnevia.wisedu.campus.activity.ScanDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.belnevia.wisedu.campus.activity.ScanDetailActivity.class).putExtra("result", "BEGIN:VCARD\nN:李明\nTEL:010-1234\nTITLE:教师\nEND:VCARD"));
        await(() -> texts(card).contains("[李明][教师][010-1234]"));
        assertTrue(OnScreen.word(card.getWindow().getDecorView(), "保存名片") != null && OnScreen.word(card.getWindow().getDecorView(), "打开链接") == null);
    }

    /**
     * 我的 → 个人主页: its 学习成果 tab lists what the signed-in teacher pushed, newest first, each with its day; its
     * 个人魅力 tab the teacher's own albums, and an album its photos.
     */
    @Test
    public void personalHomePageListsTheTeachersOwnPushedContents() throws Exception {
        home = Launcher.signIn("北内实验学校", "teacher", "123456");   // a school that shows 个人主页 (is_ning)
        mineRow("个人主页");
        Activity page = start(com.belnevia.wisedu.todayschool.view.activity.PsHomePageActivity.class,
                await(home, com.belnevia.wisedu.todayschool.view.activity.PsHomePageActivity.class));
        await(() -> texts(page).contains("家长会发言稿"));
        headerOnTop(page);
        String shown = texts(page);
        assertTrue(shown, shown.contains("[七年级二班语文公开课][《春》的朗读与赏析][2024年10月08日]"));
        assertTrue(shown, shown.indexOf("七年级二班语文公开课") < shown.indexOf("家长会发言稿"));
        assertFalse(shown, shown.contains("七年级组教研记录"));   // another teacher's

        Launcher.tap(page.getWindow().getDecorView(), "个人魅力");   // a teacher's second tab: the teacher's albums
        await(() -> texts(page).contains("[运动会]") && texts(page).contains("[公开课]"));
        assertFalse(texts(page).contains("教研活动"));

        Launcher.tap(page.getWindow().getDecorView(), "运动会");   // an album: its photos, a tap shows them large
        Activity album = start(com.belnevia.wisedu.todayschool.view.activity.PsHomePagePhotoActivity.class,
                await(page, com.belnevia.wisedu.todayschool.view.activity.PsHomePagePhotoActivity.class));
        RecyclerView photos = album.findViewById(R.id.recycler_photo);
        await(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).performClick();
        Intent large = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, large.getIntExtra("index", -1));
        assertEquals("[" + BackendServer.BASE + "/static/photo-8011.png, " + BackendServer.BASE + "/static/photo-8012.png]",
                String.valueOf(large.getStringArrayListExtra("images")));

        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");   // the same page on a phone-sized screen
        mineRow("个人主页");
        Activity again = start(com.belnevia.wisedu.todayschool.view.activity.PsHomePageActivity.class,
                await(home, com.belnevia.wisedu.todayschool.view.activity.PsHomePageActivity.class));
        await(() -> texts(again).contains("家长会发言稿"));
        headerOnTop(again);
    }

    /** 个人主页's header (back, photo, name, school) shows on the window above its tabs and pages. */
    private static void headerOnTop(Activity page) {
        View screen = page.getWindow().getDecorView();
        View tabs = page.findViewById(R.id.ph_tab);
        assertTrue(OnScreen.shows(screen, tabs));
        for (View part : new View[]{OnScreen.word(screen, "返回"), page.findViewById(R.id.ph_photo), OnScreen.word(screen, "王老师"), OnScreen.word(screen, "北内实验学校")}) {
            assertTrue(part != null && OnScreen.shows(screen, part));
            int[] at = new int[2];
            int[] tabsAt = new int[2];
            part.getLocationInWindow(at);
            tabs.getLocationInWindow(tabsAt);
            assertTrue(at[1] + part.getHeight() <= tabsAt[1]);
        }
    }

    /**
     * Each chat message that comes in refreshes the 消息 tab (its unread count), several times: the three lists then show
     * each notice once, new ones too; and back on the tab, each row's dot shows as its list shows unread marks.
     */
    @Test
    public void aRefreshOfTheMessageTabListsEachNoticeOnce() throws Exception {
        home = Launcher.signIn("北内实验学校", "parent", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        View content = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.shown(content, "明天带好美术用品") != null && ShownTexts.shown(content, "秋季运动会报名") != null);
        // a school notice and a class notice are new while 张明 writes to the parent three times
        BackendServer.items("notices").add(com.google.gson.JsonParser.parseString("{\"noticeType\": 2, \"superId\": 10075, \"id\": 33, "
                + "\"title\": \"冬季长跑报名\", \"createTime\": " + System.currentTimeMillis() + ", \"jumpUrl\": \"\", \"isRead\": 0}").getAsJsonObject());
        BackendServer.items("notices").add(com.google.gson.JsonParser.parseString("{\"noticeType\": 1, \"userId\": \"p2001\", \"id\": 43, "
                + "\"title\": \"周四带好跳绳\", \"createTime\": " + System.currentTimeMillis() + ", \"jumpUrl\": \"\", \"isRead\": 0}").getAsJsonObject());
        write("t1002", "p2001", "请查看班级通知", "周四记得带跳绳", "长跑报名截止周五");
        Thread.sleep(1000);   // the refreshes' answers
        shadowOf(Looper.getMainLooper()).idle();
        String[][] lists = {{"系统消息", "家长会定于下周三召开"}, {"班级消息", "周四带好跳绳", "明天带好美术用品"},
                {"学校通知", "冬季长跑报名", "秋季运动会报名", "国庆放假通知", "运动会报名开始", "期中考试安排"}};
        boolean[] unread = new boolean[lists.length];
        for (int l = 0; l < lists.length; l++) {
            String[] list = lists[l];
            Activity screen = fromMessages(list[0]);
            View root = screen.getWindow().getDecorView();
            await(() -> ShownTexts.laidOut(root, 1920).contains(list[1]));
            String shown = ShownTexts.laidOut(root, 1920);
            for (int i = 1; i < list.length; i++) {
                assertTrue(shown, shown.contains("[" + list[i] + "]") && shown.indexOf("[" + list[i] + "]") == shown.lastIndexOf("[" + list[i] + "]"));
            }
            while (list[0].equals("学校通知") && unreadMark(root) != null) {
                Launcher.tap(root, "未读");   // the parent reads each of the school's notices
            }
            unread[l] = unreadMark(root) != null;
        }
        // a read the school hasn't kept yet (the list goes on without its answer): the next refresh brings the notice
        // back unread, and the list's own mark still counts it read
        await(() -> BackendServer.items("noticeReads").stream().anyMatch(r -> r.get("noticeId").getAsInt() == 33));
        BackendServer.items("noticeReads").removeIf(r -> r.get("noticeId").getAsInt() == 33);
        write("t1002", "p2001", "运动会改到下周");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // back on Home, each row's dot shows as its list shows unread marks
        Launcher.backHome();
        int[] dots = {R.id.iv_system_msg_dot, R.id.iv_class_msg_dot, R.id.iv_school_msg_dot};
        for (int l = 0; l < lists.length; l++) {
            assertEquals(lists[l][0], unread[l] ? View.VISIBLE : View.GONE, content.findViewById(dots[l]).getVisibility());
        }
    }

    /** The school has sent 26 notices more: 学校通知, scrolled to its end, lists every one, the oldest too. */
    @Test
    public void schoolNoticesScrolledToTheirEndListEveryNotice() throws Exception {
        for (int i = 0; i < 26; i++) {
            BackendServer.items("notices").add(com.google.gson.JsonParser.parseString("{\"noticeType\": 2, \"superId\": 10075, \"id\": " + (100 + i)
                    + ", \"title\": \"第" + (i + 1) + "周值周安排\", \"createTime\": " + (1730000000000L + i * 86400000L) + ", \"jumpUrl\": \"\", \"isRead\": 0}").getAsJsonObject());
        }
        home = Launcher.signIn("北内实验学校", "parent", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        await(() -> ShownTexts.shown(home.findViewById(R.id.tab_content), "第26周值周安排") != null);
        View root = fromMessages("学校通知").getWindow().getDecorView();
        await(() -> ShownTexts.laidOut(root, 9000).contains("[期中考试安排]"));
        String shown = ShownTexts.laidOut(root, 9000);
        assertTrue(shown, shown.contains("[第1周值周安排]") && shown.contains("[第26周值周安排]"));
    }

    /**
     * The Home a sign-out finishes hears the unread count once more, with no one signed in: the next user, and the same
     * one again, still see their own whole lists, and the school notice they read unmarked.
     */
    @Test
    public void afterASignOutTheNextUserAndTheSameOneAgainSeeTheirOwnNoticesAndReads() throws Exception {
        String[][] users = {{"teacher", "七年级二班作业已提交", "请于周五前提交教学计划"}, {"parent", "家长会定于下周三召开"},
                {"teacher", "七年级二班作业已提交", "请于周五前提交教学计划"}};
        for (String[] user : users) {
            home = Launcher.signIn("北内实验学校", user[0], "123456");
            Thread.sleep(250);
            Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
            View content = home.findViewById(R.id.tab_content);
            await(() -> ShownTexts.shown(content, user[1]) != null && ShownTexts.shown(content, "秋季运动会报名") != null);
            String system = ShownTexts.laidOut(fromMessages("系统消息").getWindow().getDecorView(), 1920);
            for (int i = 1; i < user.length; i++) {
                assertTrue(system, system.contains("[" + user[i] + "]"));
            }
            View school = fromMessages("学校通知").getWindow().getDecorView();
            ShownTexts.laidOut(school, 1920);
            for (String notice : new String[] {"秋季运动会报名", "国庆放假通知", "运动会报名开始", "期中考试安排"}) {
                // each of them read 运动会报名开始 alone
                View row = (View) ShownTexts.shown(school, notice).getParent();
                assertEquals(user[0] + " " + notice, !notice.equals("运动会报名开始"), row.findViewById(R.id.rtv_msg_tip).isShown());
            }
        }
    }

    /** The first user writes these to the second over the chat stand-in, in one conversation. */
    private static void write(String from, String to, String... said) {
        AVIMClient.getInstance(from).createConversation(java.util.Collections.singletonList(to), "", null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        for (String one : said) {
                            AVIMTextMessage text = new AVIMTextMessage();
                            text.setText(one);
                            conversation.sendMessage(text, new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                }
                            });
                        }
                    }
                });
    }

    /** The first 未读 mark that the screen's list shows, its rows all laid out, or null. */
    private static View unreadMark(View root) {
        ShownTexts.laidOut(root, 1920);
        return ShownTexts.shown(root, "未读");
    }

    private static JsonObject check(int id) {
        return BackendServer.items("memberChecks").stream().filter(c -> c.get("id").getAsInt() == id).findFirst().get();
    }

    /** The row of Home's 消息 tab that shows this word tapped, once it shows: the screen it opens. */
    private Activity fromMessages(String row) throws Exception {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        View content = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.shown(content, row) != null);
        Launcher.tap(content, row);
        return start(ContainerActivity.class, next(home, ContainerActivity.class));
    }

    /** 消息 → 通讯录 → its search bar: the search screen. */
    private Activity search() throws Exception {
        Activity contacts = fromMessages("通讯录");
        Launcher.tap(contacts.getWindow().getDecorView(), "搜索");
        return start(ContainerActivity.class, next(contacts, ContainerActivity.class));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next screen the activity started, if it is of the given class (others before it are passed over). */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static Intent await(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> found[0] != null || (found[0] = next(from, screen)) != null);
        return found[0];
    }

    private static int location(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Runs the main looper until the state asserted next has come (up to 30 s, for a slow machine). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
