/*
 * Robolectric tests that sign a user in, walk Home's 消息 and 我的 tabs to the screens they open, and
 * check both what those screens show and what the BackendServer stores after a tap. Each tapped
 * row's started Intent is taken from the shadow activity and built here with Robolectric; the next
 * screen is not launched on its own. Then await runs the main looper until the expected text or
 * backend item appears. setUp must start and reset the backend before any sign-in. Every
 * controller built is kept in opened so tearDown can close it, and home, set by a sign-in, must
 * exist before fromTab or fromLatest run.
 */
package com.belnevia.wisedu.todayschool.view;

import static com.belnevia.wisedu.OnScreen.top;
import static com.belnevia.wisedu.ShownTexts.find;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.fourselect.WheelView;
import com.belnevia.wisedu.todayschool.view.activity.BanZhuRenActivity;
import com.belnevia.wisedu.todayschool.view.activity.CreateGroupActivity;
import com.belnevia.wisedu.todayschool.view.activity.CreateGroupAddMemberActivity;
import com.belnevia.wisedu.todayschool.view.fragment.StaffFragment;
import com.belnevia.wisedu.todayschool.view.fragment.WrokTimeSettingFragment;
import com.belnevia.wisedu.todayschool.view.mvp.MessagePresenter;
import com.google.gson.JsonObject;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The screens ContainerActivity opens from the message tab and the contacts, as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class MessageContainerScreensTest {
    /**
     * start adds each controller it builds, and the turned-picker test adds its own hand-built
     * one. tearDown only closes controllers listed here, so one built elsewhere and not added
     * stays running after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Set by signIn or by a test's own Launcher.signIn call; a second sign-in replaces it.
     * fromTab, fromLatest and the work-time test read it, so each test signs in before using them.
     */
    private HomeActivity home;

    /** The teacher (t1001, campus 1) starts the app, picks the school and signs in on the login page; Home keeps the user. */
    @Before
    public void setUp() throws Exception {
        // reset comes after start, so every test begins from the items reset leaves. Tests that
        // edit the served users before signing in rely on that fresh state.
        BackendServer.start();
        BackendServer.reset();
        // Paired with HostAsDevice.leave in tearDown, which runs only after every opened screen is
        // destroyed.
        HostAsDevice.enter();
    }

    private void signIn() throws Exception {
        home = Launcher.signIn("北内实验学校", "teacher", "123456");
        // Launcher.signIn can return before the signed-in user's id is cached, so this loops until
        // the cached teacher_id reads t1001; later steps that look up the user's data then find
        // it.
        await(() -> "t1001".equals(CacheFactory.loadSpCache("teacher_id", String.class, "")));
    }

    @After
    public void tearDown() {
        // Walks the controllers in the order they were opened and takes each one down through
        // pause, stop and destroy, as the lifecycle requires.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroyed screens posted to the main looper before the device setup is
        // left.
        shadowOf(Looper.getMainLooper()).idle();
        HostAsDevice.leave();
    }

    /** The row of Home's tab (消息 or 我的) that shows this word tapped, once it shows: the screen it opens. */
    private Activity fromTab(String tab, String row) throws Exception {
        // A real-time pause: the paused main looper runs nothing during it.
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), tab);
        View content = home.findViewById(R.id.tab_content);
        // The row may come only after the tab's content loads, so the tap waits until the word
        // shows.
        await(() -> ShownTexts.shown(content, row) != null);
        // Empties Launcher's queue of earlier started screens; the loop ends once next returns
        // null.
        while (Launcher.next() != null) {
            // the screens the app started before the tap are passed by: the row's is the next
        }
        Launcher.tap(content, row);
        // The Intent the tap started is taken from Home's shadow and built by open, which also
        // registers it for teardown.
        return open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * 消息 → a list's row, opened once the row shows its latest message: the list shows what the tab keeps of the
     * backend's answer.
     */
    private Activity fromLatest(int latest, String text, String row) throws Exception {
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        // The latest-message view is checked for null first because the tab may not have inflated
        // it yet; the text match shows that the backend's answer has reached the tab.
        await(() -> home.findViewById(latest) != null && text.contentEquals(((TextView) home.findViewById(latest)).getText()));
        return fromTab("消息", row);
    }

    /**
     * 我的 → 我的班级 (the teacher's classes), then a row of it or its title bar's word tapped: the class form. Until the
     * backend's answer tells the tab that the teacher has classes, the row opens the no-class page, which a user leaves
     * to tap the row again.
     */
    private Activity classForm(String word) throws Exception {
        Activity shown = fromTab("我的", "我的班级");
        // Retries for up to 30 s of wall time. Each pass closes the no-class screen and taps the
        // row again. If the class list never opens, the loop stops anyway, and the await on the
        // word below fails the test.
        for (long end = System.currentTimeMillis() + 30_000; !(shown instanceof BanZhuRenActivity) && System.currentTimeMillis() < end; ) {
            shown.finish();
            shown = fromTab("我的", "我的班级");
        }
        // shown is reassigned in the loop, so the lambda below needs this separate, effectively
        // final copy.
        Activity classes = shown;
        await(() -> find(classes.getWindow().getDecorView(), word) != null);
        Launcher.tap(classes.getWindow().getDecorView(), word);
        return open(shadowOf(classes).getNextStartedActivity());
    }

    @Test
    public void systemMessagesListAndPostReadState() throws Exception {
        signIn();
        Activity screen = fromLatest(R.id.tv_system_msg_content, "七年级二班作业已提交", "系统消息");
        RecyclerView list = screen.findViewById(R.id.rvSystemMess);
        // Two served messages give two rows; the second row, index 1, is the unread one checked
        // below.
        await(() -> list.getChildCount() == 2);
        assertTrue(texts(screen).contains("七年级二班作业已提交"));
        View unread = list.getChildAt(1);
        assertTrue(texts(unread).contains("请于周五前提交教学计划"));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        assertTrue(OnScreen.word(screen.findViewById(R.id.title_bar), "系统消息") != null);
        assertUnreadMarkShows(screen, unread);

        Launcher.tap(unread, "请于周五前提交教学计划");
        // The tap must post the read state: the backend's n1 record flips isRead to 1.
        await(() -> message("n1").get("isRead").getAsInt() == 1);
        assertEquals(View.GONE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        // A MessagePresenter built with a null view reads the locally cached list; the cached copy
        // of n1 must also be marked checked.
        assertTrue(new MessagePresenter(null).getCacheSystemMessage().stream()
                .anyMatch(m -> m.getUserNewsId().equals("n1") && m.isCheck()));
    }

    /** The 消息 tab keeps each user's system messages under that user's id: the teacher's, then the parent's who signs in after him. */
    @Test
    public void systemMessagesAreKeptForEachUserWhoSignsIn() throws Exception {
        signIn();
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        await(() -> "七年级二班作业已提交".contentEquals(((TextView) home.findViewById(R.id.tv_system_msg_content)).getText()));
        // The cache key is system_message followed by the user id: t1001 here, p2001 for the
        // parent below.
        assertTrue(SPCacheUtil.getString("system_messaget1001", "").contains("七年级二班作业已提交"));
        // Signs in a second user on top of the first and replaces home, so the taps that follow
        // act on the new Home.
        home = Launcher.signIn("北内实验学校", "parent", "123456");
        Launcher.tap(home.findViewById(R.id.tl_nav), "消息");
        await(() -> "家长会定于下周三召开".contentEquals(((TextView) home.findViewById(R.id.tv_system_msg_content)).getText()));
        assertTrue(SPCacheUtil.getString("system_messagep2001", "").contains("家长会定于下周三召开"));
    }

    @Test
    public void contactsListDepartmentsAndFollowAPerson() throws Exception {
        signIn();
        Activity screen = fromTab("消息", "通讯录");
        await(() -> texts(screen).contains("德育处"));
        assertTrue(texts(screen).contains("通讯录"));
        assertTrue(texts(screen).contains("王老师"));
        // a department's row shows its name alone: no person's 关注 box, avatar or lines
        OnScreen.layOut(screen.getWindow().getDecorView());
        // row climbs from the text to the RecyclerView's child, so department is the whole row,
        // not just its label.
        View department = row(screen, "教务处");
        assertTrue(department.findViewById(R.id.cbFocus) == null && department.findViewById(R.id.teacher_name) == null);
        // The height limit is 64 dp in pixels: at density 1 it is 64 px, and at density 2 it is
        // 128 px.
        assertTrue(OnScreen.shows(screen.getWindow().getDecorView(), department) && department.getHeight() < 64 * department.getResources().getDisplayMetrics().density);
        Launcher.tap(screen.getWindow().getDecorView(), "教务处");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The screen is the container activity with StaffFragment named in its extra, and parentId
        // 11 picks 教务处. The default of 0 makes a missing extra fail the check.
        assertEquals(StaffFragment.class.getName(), next.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertEquals(11, next.getIntExtra("parentId", 0));

        Activity office = open(next);
        RecyclerView people = office.findViewById(R.id.rv_items);
        // 教务处 serves two people, and the first row's 关注 is tapped next.
        await(() -> people.getChildCount() == 2);
        Launcher.tap(people.getChildAt(0), "关注");
        await(() -> texts(office).contains("关注成功"));
        // Following stores a focusTeachers item whose collect_user_id is the first row's person,
        // t1002.
        assertTrue(BackendServer.items("focusTeachers").stream()
                .anyMatch(f -> f.get("collect_user_id").getAsString().equals("t1002")));
    }

    @Test
    public void searchShowsOnlyTeachersMatchingTheKeyword() throws Exception {
        signIn();
        Activity contacts = fromTab("消息", "通讯录");
        Launcher.tap(contacts.getWindow().getDecorView(), "搜索");
        Activity screen = open(shadowOf(contacts).getNextStartedActivity());
        View root = screen.getWindow().getDecorView();
        assertNotNull(OnScreen.word(root, "搜索"));   // its title
        EditText search = ShownTexts.field(root, "请输入姓名");
        // 清除 shows only once the field holds text; it must sit in the same parent as the field.
        assertNull(OnScreen.word(root, "清除"));   // nothing typed, nothing to clear
        search.setText("张");
        View clear = OnScreen.word(root, "清除");   // beside the field
        assertTrue(clear != null && clear.getParent() == search.getParent());
        // Acts as the keyboard's search key, which starts the search; setting the text alone does
        // not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = screen.findViewById(R.id.rvSearch);
        await(() -> results.getAdapter() != null && results.getChildCount() > 0);
        // Counts the adapter's items, not the views bound so far, so exactly one match is checked.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("张明"));
        assertFalse(texts(results).contains("赵老师"));
    }

    /** A teacher's row, in 通讯录 → 教务处 and in 通讯录 → 搜索, shows the name on its first line and the number under it. */
    @Test
    public void aTeachersRowShowsTheNameAboveTheNumber() throws Exception {
        signIn();
        Activity contacts = fromTab("消息", "通讯录");
        await(() -> texts(contacts).contains("教务处"));
        Launcher.tap(contacts.getWindow().getDecorView(), "教务处");
        Activity office = open(shadowOf(contacts).getNextStartedActivity());
        await(() -> ((RecyclerView) office.findViewById(R.id.rv_items)).getChildCount() == 2);
        View root = office.getWindow().getDecorView();
        // top gives each view's position on the window, so a smaller value means higher on screen.
        assertTrue(top(OnScreen.word(root, "张明")) < top(OnScreen.word(root, "13800000004")));

        // The contacts screen is still open, since nothing finished it, so its 搜索 can be tapped
        // after the office screen was built.
        Launcher.tap(contacts.getWindow().getDecorView(), "搜索");
        Activity search = open(shadowOf(contacts).getNextStartedActivity());
        EditText field = ShownTexts.field(search.getWindow().getDecorView(), "请输入姓名");
        field.setText("张");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search.findViewById(R.id.rvSearch)).contains("13800000004"));
        View found = search.getWindow().getDecorView();
        assertTrue(top(OnScreen.word(found, "张明")) < top(OnScreen.word(found, "13800000004")));
    }

    @Test
    public void myFocusListsFollowedAndUnfollows() throws Exception {
        signIn();
        Activity screen = fromTab("消息", "我的关注");
        RecyclerView follows = screen.findViewById(R.id.rvFollows);
        await(() -> follows.getChildCount() == 1);
        assertTrue(OnScreen.word(screen.findViewById(R.id.title_bar), "我的关注") != null);
        assertTrue(texts(follows).contains("赵老师"));
        // On a followed row, 关注 unfollows: the list empties, the empty view shows and the backend
        // holds no follow.
        Launcher.tap(follows.getChildAt(0), "关注");
        await(() -> screen.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertTrue(BackendServer.items("focusTeachers").isEmpty());
        assertTrue(OnScreen.word(screen.getWindow().getDecorView(), "暂无关注") != null);
    }

    @Test
    public void myClassmatesShowTheTeachersClassesAndRoster() throws Exception {
        signIn();
        Activity screen = fromTab("消息", "我的同学");   // the row shows once the teacher's roster is served
        await(() -> texts(screen).contains("李小明"));
        assertTrue(texts(screen).contains("七年级2班"));
        assertTrue(texts(screen).contains("王老师"));
    }

    @Test
    public void addClassPicksClassSubjectAndRoleThenSaves() throws Exception {
        signIn();
        Activity screen = classForm("添加");
        await(() -> texts(screen).contains("添加班级"));
        // nothing picked yet: the code's own message
        Launcher.tap(screen.getWindow().getDecorView(), "保存");
        assertTrue(texts(screen).contains("请选择班级"));

        Launcher.tap(screen.getWindow().getDecorView(), "班级");
        // The picker is visible before its classes arrive, so this also waits for the street wheel
        // to show a selected class.
        await(() -> screen.findViewById(R.id.pickView).getVisibility() == View.VISIBLE
                && !((WheelView) screen.findViewById(R.id.street)).getSelectedText().isEmpty());   // the classes served
        Launcher.tap(screen.findViewById(R.id.pickView), "确定");
        assertTrue(((TextView) screen.findViewById(R.id.tvMessage)).getText().toString().contains("1班"));

        Launcher.tap(screen.getWindow().getDecorView(), "课程");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming without turning the wheel takes its first entry, which is 语文 here; 职务 below
        // gives 任课老师 the same way.
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("语文", ((TextView) screen.findViewById(R.id.tvKeMu)).getText().toString());
        Launcher.tap(screen.getWindow().getDecorView(), "职务");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("任课老师", ((TextView) screen.findViewById(R.id.tvZhiWu)).getText().toString());

        Launcher.tap(screen.getWindow().getDecorView(), "保存");
        await(screen::isFinishing);
        // The teacher already holds a course with skbj 71, so filtering that out finds the newly
        // added row. The lookup throws if none was saved.
        JsonObject added = BackendServer.items("teacherCourses").stream()
                .filter(c -> "t1001".equals(c.get("userId").getAsString()) && c.get("skbj").getAsInt() != 71)
                .findFirst().get();
        // 81, 31 and 0 are what the saved row records for the picks made above.
        assertEquals(81, added.get("skbj").getAsInt());
        assertEquals(31, added.get("rkkchid").getAsInt());
        assertEquals(0, added.get("bzr").getAsInt());
        assertEquals("t1001", added.get("userId").getAsString());
    }

    /** The class picker's school wheel touched and let go on the same school: 确定 takes the class the class wheel shows. */
    @Test
    public void addClassKeepsTheShownClassWhenTheSchoolWheelSettlesOnTheSameSchool() throws Exception {
        signIn();
        Activity screen = classForm("添加");
        await(() -> texts(screen).contains("添加班级"));
        Launcher.tap(screen.getWindow().getDecorView(), "班级");
        await(() -> screen.findViewById(R.id.pickView).getVisibility() == View.VISIBLE
                && !((WheelView) screen.findViewById(R.id.street)).getSelectedText().isEmpty());
        // A down and up with no movement, so the school wheel settles on the school it already
        // showed.
        touch(screen.findViewById(R.id.province));
        Launcher.tap(screen.findViewById(R.id.pickView), "确定");
        assertTrue(((TextView) screen.findViewById(R.id.tvMessage)).getText().toString().contains("1班"));
    }

    @Test
    public void subjectsNeedACampus() throws Exception {
        // the teacher signed in at an organisation, for which Home keeps no campus
        Activity picker = Launcher.picker();
        Launcher.tap(picker.getWindow().getDecorView(), "机构");
        await(() -> find(picker.getWindow().getDecorView(), "北内教育培训中心") != null);
        // Advances the looper's clock one second without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        Launcher.tap(picker.getWindow().getDecorView(), "北内教育培训中心");
        Launcher.home();
        signIn();
        Activity screen = classForm("添加");
        Launcher.tap(screen.getWindow().getDecorView(), "课程");
        // Tapping 课程 without a kept campus shows this message on the form instead of opening the
        // subject dialog.
        assertTrue(texts(screen).contains("校区id为空"));
    }

    @Test
    public void editClassExitsTheClass() throws Exception {
        signIn();
        // The word must match the row's text exactly, including its two spaces.
        Activity screen = classForm("七年级2班  语文（班主任）");
        assertTrue(texts(screen).contains("七年级2班"));
        assertTrue(texts(screen).contains("班主任"));
        Launcher.tap(screen.getWindow().getDecorView(), "退出班级");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否确认退出班级"));
        Launcher.tap(confirm.getWindow().getDecorView(), "确定");
        await(screen::isFinishing);
        // The exit removes the teacher's last course row from the backend, so no row for t1001
        // remains.
        assertTrue(BackendServer.items("teacherCourses").stream().noneMatch(c -> "t1001".equals(c.get("userId").getAsString())));
    }

    @Test
    public void schoolNoticesListAndPostReadState() throws Exception {
        signIn();
        Activity screen = fromLatest(R.id.tv_school_msg_content, "秋季运动会报名", "学校通知");
        await(() -> ShownTexts.laidOut(screen.getWindow().getDecorView(), 1920).contains("期中考试安排"));
        assertTrue(texts(screen).contains("学校通知"));
        assertEquals(View.GONE, row(screen, "运动会报名开始").findViewById(R.id.rtv_msg_tip).getVisibility());
        View unread = row(screen, "期中考试安排");
        assertEquals(View.VISIBLE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        // assertUnreadMarkShows lays the window out, so the row is found again afterwards, and the
        // tap goes to the view that now shows the text.
        assertUnreadMarkShows(screen, row(screen, "秋季运动会报名"));   // the first row, unread too
        unread = row(screen, "期中考试安排");

        Launcher.tap(unread, "期中考试安排");
        // Reading a school notice stores a noticeReads item per user and notice, here notice 502
        // for t1001.
        await(() -> BackendServer.items("noticeReads").stream().anyMatch(r -> "502".equals(r.get("noticeId").getAsString()) && "t1001".equals(r.get("userId").getAsString())));
        assertEquals(0, notice(502).get("isRead").getAsInt());   // the school's notice stays unread for its other users
        assertEquals(View.GONE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        assertTrue(new MessagePresenter(null).getCacheSchoolMessage().stream().anyMatch(m -> m.getId() == 502 && m.getCheck()));
    }

    @Test
    public void classNoticesListAndPostReadState() throws Exception {
        signIn();
        Activity screen = fromLatest(R.id.tv_class_msg_content, "七年级2班家长会通知", "班级消息");
        await(() -> texts(screen).contains("七年级2班家长会通知"));
        View unread = row(screen, "七年级2班家长会通知");
        assertEquals(View.VISIBLE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        assertUnreadMarkShows(screen, unread);
        Launcher.tap(unread, "七年级2班家长会通知");
        // A class notice is marked read on the notice record itself, unlike the school notice
        // above.
        await(() -> notice(701).get("isRead").getAsInt() == 1);
        assertEquals(View.GONE, unread.findViewById(R.id.rtv_msg_tip).getVisibility());
        // The first cached class message is the notice just read, now marked checked.
        assertTrue(new MessagePresenter(null).getCacheClassMessage().get(0).getCheck());
    }

    @Test
    public void groupChatListsGroupsAndDeletesOwnGroup() throws Exception {
        // 张同学 is a member of 七年级二班家长群 alone
        home = Launcher.signIn("北内实验学校", "student", "123456");
        Activity hisScreen = fromTab("消息", "群聊");
        RecyclerView his = hisScreen.findViewById(R.id.rvChatGroup);
        await(() -> texts(his).contains("七年级二班家长群"));
        View hisRoot = hisScreen.getWindow().getDecorView();
        assertTrue(OnScreen.word(hisScreen.findViewById(R.id.title_bar), "群聊") != null);
        EditText search = ShownTexts.field(hisRoot, "搜索群聊");
        // The search field's bottom, its top plus height, lies at or above the list's top, so it
        // shows above the list.
        assertTrue(search != null && OnScreen.shows(hisRoot, search) && top(search) + search.getHeight() <= top(his));
        assertFalse(texts(his).contains("学校教师群"));
        signIn();
        Activity screen = groupList();
        RecyclerView groups = screen.findViewById(R.id.rvChatGroup);
        assertTrue(texts(groups).contains("七年级二班家长群"));
        // only the creator's rows get the swipe menu: 删除, then the confirm dialog
        assertEquals(null, find(row(screen, "学校教师群"), "删除"));
        Launcher.tap(row(screen, "七年级二班家长群"), "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> groups.getChildCount() == 1);
        // After the delete only group 602 remains, so the deleted one was the other.
        assertEquals(602, BackendServer.items("chatGroups").get(0).get("id").getAsInt());
    }

    @Test
    public void groupRowOpensItsChatWhoseGroupInfoIconShowsTheGroupAndItsMembers() throws Exception {
        signIn();
        Activity screen = groupList();
        Activity chat = groupChat(screen, "七年级二班家长群");
        // the chat asks the group's detail for its work time and keeps the group's id
        await(() -> "601".equals(CacheFactory.loadSpCache("user_group", String.class, "")));

        Launcher.tap(chat.findViewById(R.id.title_bar), "群资料");
        Activity info = open(shadowOf(chat).getNextStartedActivity());
        TextView count = info.findViewById(R.id.member_count);
        // The member count is loaded after the screen opens, so the check waits for 2人.
        await(() -> "2人".equals(count.getText().toString()));
        assertEquals("七年级二班家长群", ((TextView) info.findViewById(R.id.tribe_name)).getText().toString());
        assertEquals("七年级2班", ((TextView) info.findViewById(R.id.tribe_sub_title)).getText().toString());
        // once the group's head image has come, the rows still show beside it on the window
        await(() -> ((android.widget.ImageView) info.findViewById(R.id.head)).getDrawable() != null);
        for (String word : new String[]{"群成员", "2人", "群头像", "群通知"}) {
            assertTrue(word, OnScreen.word(info.getWindow().getDecorView(), word) != null);
        }
        // its owner renames it: the name is kept, and the info shows it
        Launcher.tap(info.getWindow().getDecorView(), "群名称");
        Activity rename = open(shadowOf(info).getNextStartedActivity());
        OnScreen.layOut(rename.getWindow().getDecorView());
        assertNotNull(OnScreen.word(rename.findViewById(R.id.title_bar), "群名称"));
        ((EditText) rename.findViewById(R.id.etGroupName)).setText("七年级二班家校群");
        Launcher.tap(rename.findViewById(R.id.title_bar), "保存");
        await(() -> "七年级二班家校群".equals(((TextView) info.findViewById(R.id.tribe_name)).getText().toString()));
        // The rename is stored on the backend's first group, the one opened here.
        assertEquals("七年级二班家校群", BackendServer.items("chatGroups").get(0).get("nameGroup").getAsString());
        Launcher.tap(info.getWindow().getDecorView(), "群成员");
        Activity members = open(shadowOf(info).getNextStartedActivity());
        await(() -> ShownTexts.laidOut(members.findViewById(R.id.rvGroupMembers), 1920).contains("王老师"));
    }

    /** 王老师 made 七年级二班家长群 (its head teacher) and is a member of 张明's 学校教师群, with its notice unread. */
    @Test
    public void groupChatShowsTheHeadTeachersNoticeItemAndAMembersUnreadNoticeUntilRead() throws Exception {
        signIn();
        Activity screen = groupList();
        Activity own = groupChat(screen, "七年级二班家长群");
        await(() -> ShownTexts.shown(own.getWindow().getDecorView(), "群通知") != null);
        Launcher.tap(own.getWindow().getDecorView(), "群通知");
        // The notice page is fetched with the login cookie the web view was given and must hold
        // the head teacher's notice.
        assertTrue(fetch(shadowOf(own).getNextStartedActivity().getStringExtra("JumpUrl")).contains("家长会通知"));
        own.finish();

        Activity chat = groupChat(screen, "学校教师群");
        await(() -> ShownTexts.shown(chat.getWindow().getDecorView(), "有未读1条群通知") != null);
        assertEquals(null, ShownTexts.shown(chat.getWindow().getDecorView(), "群通知"));
        Launcher.tap(chat.getWindow().getDecorView(), "有未读1条群通知");
        // The unread-notice row starts its page for a result, so its Intent comes from the
        // for-result queue.
        Activity page = open(shadowOf(chat).getNextStartedActivityForResult().intent);
        assertTrue(fetch(page.getIntent().getStringExtra("openUrl")).contains("周三下午两点在会议室开展语文教研活动。"));
        chat.finish();

        Activity again = groupChat(screen, "学校教师群");
        // Reopened after its notice was read, the chat hides the unread-notice row.
        await(() -> again.findViewById(R.id.tv_group_get_notification).getVisibility() == View.GONE);
    }

    @Test
    public void createGroupPicksMembersThenListsTheGroup() throws Exception {
        // the teacher's served roles: a class teacher (4) who leads a subject (1172), as Home keeps them
        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("t1001"))
                .forEach(u -> u.addProperty("idRoles", "1,4,1172"));
        signIn();
        Activity screen = groupList();
        RecyclerView groups = screen.findViewById(R.id.rvChatGroup);
        Launcher.tap(screen.getWindow().getDecorView(), "新建讨论组");
        // Built with the class given directly rather than through open.
        Activity form = start(CreateGroupActivity.class, shadowOf(screen).getNextStartedActivity());
        assertTrue(texts(form).contains("创建讨论组"));

        Launcher.tap(form.getWindow().getDecorView(), "+ 添加成员");
        // Kept so the picker's result can be handed back at 480: the two activities are built
        // separately, so the result is delivered by hand.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = start(CreateGroupAddMemberActivity.class, pick.intent);
        await(() -> texts(picker).contains("本部"));
        // its search lists the school's teachers whose names hold the words, each with its department, or says none
        EditText search = ShownTexts.field(picker.getWindow().getDecorView(), "搜索");
        search.setText("赵");
        // Search results show in a popup window, so they are read from the application's latest
        // popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("赵老师"));
        View found = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(found).contains("[赵老师][（教务处）]") && !texts(found).contains("张明"));
        search.setText("钱");
        // A name with no match shows the popup's empty view.
        await(() -> found.findViewById(R.id.addMemberSearchEmtpy).getVisibility() == View.VISIBLE);
        assertNotNull(ShownTexts.shown(found, "没有搜索结果"));
        // Clearing the search returns the picker to its tree before 本部 is tapped.
        search.setText("");
        Launcher.tap(picker.getWindow().getDecorView(), "本部");
        touch(ShownTexts.shown(row(picker, "教务处"), "选择"));
        // Touching 教务处's 选择 picks its three people at once.
        await(() -> texts(picker).contains("已选择3人"));
        Launcher.tap(picker.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> texts(form).contains("李老师"));
        assertTrue(texts(form).contains("张明") && texts(form).contains("赵老师"));

        // NewGroupMemberAdapter: a member taken out before the group exists
        Launcher.tap(row(form, "李老师"), "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(form).contains("李老师"));

        Launcher.tap(form.findViewById(R.id.title_bar), "完成");
        // With no name entered, 完成 only shows a toast, and the form stays open.
        assertEquals("请输入讨论组名称", ShadowToast.getTextOfLatestToast());
        ShownTexts.field(form.getWindow().getDecorView(), "讨论组名称").setText("教务讨论组");
        Launcher.tap(form.findViewById(R.id.title_bar), "完成");
        await(form::isFinishing);
        JsonObject created = BackendServer.items("chatGroups").stream().filter(g -> g.get("nameGroup").getAsString().equals("教务讨论组")).findFirst().get();
        assertEquals("t1001", created.get("createUserId").getAsString());
        // the creator is one of its members: the group lists to him
        assertEquals("t1001,t1002,t1003", created.get("members").getAsString());
        await(() -> texts(groups).contains("教务讨论组"));

        // its 群资料 shows the creator's class and the three members
        Activity chat = groupChat(screen, "教务讨论组");
        Launcher.tap(chat.findViewById(R.id.title_bar), "群资料");
        Activity info = open(shadowOf(chat).getNextStartedActivity());
        await(() -> "3人".equals(((TextView) info.findViewById(R.id.member_count)).getText().toString()));
        assertEquals("七年级2班", ((TextView) info.findViewById(R.id.tribe_sub_title)).getText().toString());
        Launcher.tap(info.getWindow().getDecorView(), "群成员");
        Activity members = open(shadowOf(info).getNextStartedActivity());
        await(() -> ShownTexts.laidOut(members.findViewById(R.id.rvGroupMembers), 1920).contains("赵老师"));
    }

    /** 添加成员's 部门架构 lists the school's departments with their people, 教学分组 its teaching groups with their teachers: a pick from each joins the group. */
    @Test
    public void createGroupPicksMembersFromTheDepartmentsAndTheTeachingGroups() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");   // a phone's screen: the tree indents 80 px a level, 320 px at the teachers
        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("t1001"))
                .forEach(u -> u.addProperty("idRoles", "1,4,1172"));   // as in createGroupPicksMembersThenListsTheGroup
        signIn();
        Activity screen = groupList();
        Launcher.tap(screen.getWindow().getDecorView(), "新建讨论组");
        Activity form = start(CreateGroupActivity.class, shadowOf(screen).getNextStartedActivity());
        Launcher.tap(form.getWindow().getDecorView(), "+ 添加成员");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = start(CreateGroupAddMemberActivity.class, pick.intent);
        // Each path starts with a tab, names the nodes to expand, and ends with the person whose
        // 选择 is touched.
        String[][] picks = {{"部门架构", "教务处", "赵老师"}, {"教学分组", "本部", "七年级", "语文", "张明"}};
        for (String[] path : picks) {
            Launcher.tap(picker.findViewById(R.id.createGroupAddMemberTabLayout), path[0]);
            View shown = null;
            for (int i = 1; i < path.length; i++) {
                String word = path[i];
                // Each level loads after the tap above it, so every word is awaited on the visible
                // page.
                await(() -> onPage(picker, word) != null);
                shown = onPage(picker, word);
                // Every word but the last is tapped to expand it; the last is only found.
                if (i < path.length - 1) Launcher.tap(shown, word);
            }
            while (!(shown.getParent() instanceof RecyclerView)) shown = (View) shown.getParent();
            touch(ShownTexts.shown(shown, "选择"));
        }
        assertTrue(texts(picker).contains("德育处") && texts(picker).contains("王老师"));
        await(() -> texts(picker).contains("已选择2人"));
        Launcher.tap(picker.getWindow().getDecorView(), "确定");
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> texts(form).contains("赵老师") && texts(form).contains("张明"));
        ShownTexts.field(form.getWindow().getDecorView(), "讨论组名称").setText("教研讨论组");
        Launcher.tap(form.findViewById(R.id.title_bar), "完成");
        await(form::isFinishing);
        // Index 2 is the group after the two already served. Members list the creator, then the
        // picks in order: 赵老师 (t1003), then 张明 (t1002).
        assertEquals("t1001,t1003,t1002", BackendServer.items("chatGroups").get(2).get("members").getAsString());
    }

    /** 添加成员 made again as the phone turns (its pages restored, not made anew): a pick still counts. */
    @Test
    public void createGroupsMemberPickerTurnedStillCountsAPick() throws Exception {
        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("t1001"))
                .forEach(u -> u.addProperty("idRoles", "1,4,1172"));   // as in createGroupPicksMembersThenListsTheGroup
        signIn();
        Activity screen = groupList();
        Launcher.tap(screen.getWindow().getDecorView(), "新建讨论组");
        Activity form = start(CreateGroupActivity.class, shadowOf(screen).getNextStartedActivity());
        Launcher.tap(form.getWindow().getDecorView(), "+ 添加成员");
        // Built here rather than through start, so its controller is kept for recreate; it is
        // added to opened by hand.
        ActivityController<CreateGroupAddMemberActivity> turned = Robolectric.buildActivity(CreateGroupAddMemberActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup();
        opened.add(turned);
        await(() -> texts(turned.get()).contains("本部"));
        turned.recreate();
        // recreate replaces the activity, so the new instance is fetched; the earlier one would be
        // stale.
        Activity picker = turned.get();
        await(() -> texts(picker).contains("本部"));
        Launcher.tap(picker.getWindow().getDecorView(), "本部");
        touch(ShownTexts.shown(row(picker, "教务处"), "选择"));
        await(() -> texts(picker).contains("已选择3人"));
    }

    /** 工作时间 (WrokTimeSettingFragment), started as MineHolder's row starts it (the row is always hidden): the school's kept hours and days show, and a change is kept. */
    @Test
    public void workTimeSettingReachedByNothingKeepsTheSchoolsChatTime() throws Exception {
        signIn();
        Activity screen = open(ContainerActivity.getIntent(home, WrokTimeSettingFragment.class));
        CheckBox friday = screen.findViewById(R.id.cb_wu);
        // Friday comes checked once the school's kept days load, so this waits for it.
        await(friday::isChecked);
        assertTrue(OnScreen.word(screen.findViewById(R.id.title_bar), "工作时间") != null);
        assertTrue(OnScreen.shows(screen.getWindow().getDecorView(), friday) && "周五".equals(friday.getText().toString()));
        Launcher.tap(screen.getWindow().getDecorView(), "周六");
        Launcher.tap(screen.findViewById(R.id.title_bar), "保存");
        // Adding 周六 to Monday to Friday gives 1,2,3,4,5,6, with its trailing comma. The hours are
        // left unchanged.
        await(() -> BackendServer.items("chatTimes").get(0).get("workDays").getAsString().equals("1,2,3,4,5,6,"));
        assertEquals("08:00", BackendServer.items("chatTimes").get(0).get("startTime").getAsString());
        assertEquals("17:00", BackendServer.items("chatTimes").get(0).get("endTime").getAsString());
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The target class comes from the Intent's component name. An Intent with no started
            // screen fails here, and an unknown class is rethrown as an AssertionError.
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through creation to a resumed, visible state before its
        // controller is kept.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Runs the work the new screen posted while starting, so its first views are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The page at url as the screen's web view gets it, with the login cookie it was handed (through the device's proxy). */
    private static String fetch(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // String.valueOf sends the text null when no cookie is stored for the url.
        c.setRequestProperty("Cookie", String.valueOf(android.webkit.CookieManager.getInstance().getCookie(url)));
        try (java.io.InputStream in = c.getInputStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static JsonObject message(String id) {
        // Throws NoSuchElementException if no system message has this id, failing the test.
        return BackendServer.items("systemMessages").stream()
                .filter(m -> m.get("userNewsId").getAsString().equals(id)).findFirst().get();
    }

    private static JsonObject notice(int id) {
        // Same for notices: no match fails the test.
        return BackendServer.items("notices").stream().filter(m -> m.get("id").getAsInt() == id).findFirst().get();
    }

    /** A finger put down and lifted (the member tree counts picks on the touch, then on the click). */
    private static void touch(View view) {
        // Down at time 0 and up at 10 ms, both at (1,1) inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Advances 200 ms of looper time so the click posted after the lift runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The row's unread mark shows, a coloured mark with its word, inside the row. */
    private static void assertUnreadMarkShows(Activity screen, View row) {
        OnScreen.layOut(screen.getWindow().getDecorView());
        View mark = ShownTexts.shown(row, "未读");
        assertTrue(mark != null && OnScreen.shows(screen.getWindow().getDecorView(), mark) && mark.getBackground() != null);
        // For example, a 1080 px row allows a mark under 270 px wide.
        assertTrue(mark.getWidth() < row.getWidth() / 4);
    }

    /** The view's top on the window. */
    /** The list row holding the text. */
    /** 消息 → 群聊, once its list shows the teacher's two groups. */
    private Activity groupList() throws Exception {
        Activity screen = fromTab("消息", "群聊");
        RecyclerView groups = screen.findViewById(R.id.rvChatGroup);
        // The teacher has two served groups, so two rows mean the list is loaded.
        await(() -> groups.getChildCount() == 2);
        return screen;
    }

    /** The chat that the group row showing this name opens. */
    private Activity groupChat(Activity groups, String name) {
        // Clicks the whole row directly rather than tapping a word in it.
        row(groups, name).performClick();
        return open(shadowOf(groups).getNextStartedActivity());
    }

    /** The view that shows this word on the pager's page in the window (the other pages lie beside it), once that page has slid in. */
    private static View onPage(Activity screen, String word) {
        // Pages are checked in child order, and a word counts only where it shows on the drawn
        // window. The first such match is returned.
        View root = OnScreen.drawn(screen);
        ViewGroup pager = screen.findViewById(R.id.createGroupAddMemberViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = ShownTexts.shown(pager.getChildAt(i), word);
            if (found != null && OnScreen.shows(root, found)) return found;
        }
        return null;
    }

    private static View row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // Climbs parents until a RecyclerView holds the view. An unfound text throws
        // NullPointerException, and having no list above it ends at the decor view, whose parent
        // is not a View.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs the main looper until the state asserted next has come (up to 30 s, for a slow machine). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms of real time and advances the looper 60 ms. The 30 s limit is
        // wall time.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        // Checks once more after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static String texts(View view) {
        return ShownTexts.of(view);
    }
}
