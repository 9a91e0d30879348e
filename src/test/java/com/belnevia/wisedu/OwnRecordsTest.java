package com.belnevia.wisedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.consult.activity.ConsultVideoDetailActivity;
import com.belnevia.wisedu.consult.fragment.ConsultChannelFragment;
import com.belnevia.wisedu.plus.ui.appservice.AppServiceFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.user.activity.FansActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.dialog.MemberPromptDialog;
import com.ixsalio.zzxx.util.JumpUtil;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * What the backend keeps for one user is that user's alone, its answers are worked out from what it keeps, and its
 * seeds agree: tried from the launcher with two users signed in one after the other, and as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRecordsTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        HostAsDevice.leave();
    }

    @Test
    public void aGuestsMessageTabHoldsNoOnesMessagesAndEachUserSeesTheirOwn() throws Exception {
        HomeActivity visitor = Launcher.chooseSchool("北内实验学校");
        String guest = tab(visitor, "消息", "秋季运动会报名");   // the school's notices are everyone's
        assertTrue(guest, guest.contains("[系统消息][暂无消息]") && guest.contains("[班级消息][暂无消息]"));

        HomeActivity parent = Users.signIn(visitor, "parent");
        String parents = tab(parent, "消息", "明天带好美术用品");
        assertTrue(parents, parents.contains("[家长会定于下周三召开]"));
        HomeActivity teacher = Users.signOutThenIn(parent, "teacher");
        String teachers = tab(teacher, "消息", "七年级2班家长会通知");
        assertTrue(teachers, teachers.contains("[七年级二班作业已提交]") && !teachers.contains("家长会定于下周三召开")
                && !teachers.contains("明天带好美术用品"));
    }

    @Test
    public void aCollectedCourseIsTheSignedInUsersOwn() throws Exception {
        HomeActivity visitor = Launcher.chooseSchool("北内实验学校");
        assertEquals(R.drawable.yellow_uncollected, collectIcon(course(visitor, 302)));   // the parent's collected course

        HomeActivity student = Users.signIn(visitor, "student");
        CourseDetailActivity course = course(student, 301);
        Launcher.tap(course.getWindow().getDecorView(), "收藏");
        Await.until(() -> "课程收藏成功".equals(ShadowToast.getTextOfLatestToast()), 500, 10);
        assertEquals(R.drawable.yellow_collected, collectIcon(course(student, 301)));

        HomeActivity parent = Users.signOutThenIn(student, "parent");
        assertEquals(R.drawable.yellow_uncollected, collectIcon(course(parent, 301)));
        assertEquals(R.drawable.yellow_collected, collectIcon(course(parent, 302)));
    }

    @Test
    public void theScoreAndTheSearchCountsAreWorkedOutFromTheKeptRecords() throws Exception {
        HomeActivity student = Launcher.signIn("北内实验学校", "student", "123456");
        tab(student, "我的", "[0 积分]");
        HomeActivity parent = Users.signOutThenIn(student, "parent");
        tab(parent, "我的", "[3 积分]");   // 观看课程 2 and 每日登录 1

        JumpUtil.jump2SearchActivity(parent, SearchActivity.class, CacheFactory.loadSpCache("school_id", int.class, 0));
        SearchActivity search = (SearchActivity) open(Launcher.next());
        ((android.widget.EditText) search.findViewById(R.id.ed_search)).setText("方程");
        ((android.widget.EditText) search.findViewById(R.id.ed_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> ShownTexts.of(search.getWindow().getDecorView()).contains("数学( 2 )"), 500, 10);
        assertFalse(ShownTexts.of(search.getWindow().getDecorView()).contains("英语("));
    }

    @Test
    public void reachedByNothing_aVideosRecommendationsLeaveItOutAndItsRowShowsItsLength() throws Exception {
        HomeActivity visitor = Launcher.chooseSchool("北内实验学校");
        // started as Goto starts an article's detail, with its fresh id
        ConsultVideoDetailActivity video = open(ConsultVideoDetailActivity.class,
                new Intent(visitor, ConsultVideoDetailActivity.class).putExtra(ConsultVideoDetailActivity.FRESH_ID, "v1"));
        View recommended = video.findViewById(R.id.recommend_video_list);
        Await.until(() -> ShownTexts.laidOut(recommended, 4000).contains("运动会报名开始"), 500, 10);
        String others = ShownTexts.laidOut(recommended, 4000);
        assertTrue(others, others.contains("开学通知") && !others.contains("运动会开幕式"));

        FragmentActivity channel = host(ConsultChannelFragment.newInstance("ch1"));
        Await.until(() -> ShownTexts.laidOut(channel.getWindow().getDecorView(), 4000).contains("运动会开幕式"), 500, 10);
        String rows = ShownTexts.laidOut(channel.getWindow().getDecorView(), 4000);
        assertTrue(rows, rows.contains("[运动会开幕式][03:20][运动会开幕式]"));   // the video's title, length and title
    }

    @Test
    public void theSeedUsersAreNoMembersKeepNoPasswordAndAgreeInTheReachedByNothingContactsProfilesAndFans() throws Exception {
        HomeActivity student = Launcher.signIn("北内实验学校", "student", "123456");
        assertFalse(CacheFactory.loadSpCache("user_info", String.class, "").contains("123456"));
        CourseDetailActivity paid = course(student, 302);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));   // the play button takes a tap a second after the last
        Launcher.tap(paid.getWindow().getDecorView(), "播放");
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof MemberPromptDialog, 500, 10);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(contacts(student).contains("[群聊]"));

        HomeActivity teacher = Users.signOutThenIn(student, "headteacher");
        assertFalse(contacts(teacher).contains("群聊"));
        Goto.gotoHomePage(teacher, "t1002");
        Activity page = open(Launcher.next());
        Await.until(() -> ShownTexts.of(page.getWindow().getDecorView()).contains("13800000004"), 500, 10);
        assertTrue(ShownTexts.of(page.getWindow().getDecorView()).contains("张明"));

        // the parent's fans: the student by entry year and class, the teacher by group
        Activity fans = open(FansActivity.class, new Intent(teacher, FansActivity.class).putExtra("userId", "p2001"));
        Await.until(() -> ShownTexts.laidOut(fans.getWindow().getDecorView(), 4000).contains("24级 二班"), 500, 10);
        assertTrue(ShownTexts.laidOut(fans.getWindow().getDecorView(), 4000).contains("语文组"));
    }

    @Test
    public void theMineTabsDefaultAvatarComesAsAnImage() throws Exception {
        HomeActivity parent = Launcher.signIn("北内实验学校", "parent", "123456");
        tab(parent, "我的", "积分");
        ImageView head = parent.findViewById(R.id.civ_photo);
        Await.until(() -> head.getDrawable() instanceof BitmapDrawable
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_man, 500, 10);
    }

    @Test
    public void theServiceStoreReachedByNothingShowsTheSignedInUsersAppGroups() throws Exception {
        HomeActivity visitor = Launcher.chooseSchool("北内实验学校");
        assertTrue(host(AppServiceFragment.newInstance()).findViewById(R.id.btn_login).isShown());

        HomeActivity teacher = Users.signIn(visitor, "teacher");
        FragmentActivity store = host(AppServiceFragment.newInstance());
        Await.until(() -> ShownTexts.of(store.getWindow().getDecorView()).contains("成绩录入"), 500, 10);
        String shown = ShownTexts.of(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[教学服务]") && shown.contains("[课表查询]") && !shown.contains("认证失效"));

        Users.signOutThenIn(teacher, "parent");
        FragmentActivity parents = host(AppServiceFragment.newInstance());
        Await.until(() -> ShownTexts.of(parents.getWindow().getDecorView()).contains("暂时还没有服务哦~"), 500, 10);
        assertFalse(ShownTexts.of(parents.getWindow().getDecorView()).contains("成绩录入"));
    }

    /** Taps a tab of Home by its word; returns what it shows once it shows the given text. */
    private static String tab(HomeActivity home, String word, String shown) throws InterruptedException {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        Launcher.tap(home.findViewById(R.id.tl_nav), word);
        View content = home.findViewById(R.id.tab_content);
        Await.until(() -> ShownTexts.of(content).contains(shown), 500, 10);
        return ShownTexts.of(content);
    }

    /** The course's page, as a course row opens it (JumpUtil.jump2CourseDetailActivity), once it shows the course. */
    private static CourseDetailActivity course(Activity from, int id) throws InterruptedException {
        Thread.sleep(1100);   // the jump takes a tap a second after the last
        JumpUtil.jump2CourseDetailActivity(from, CourseDetailActivity.class, id, 31, 311, "P7");
        CourseDetailActivity course = (CourseDetailActivity) open(Launcher.next());
        Await.until(() -> ShownTexts.of(course.getWindow().getDecorView()).contains("人学过"), 500, 10);
        return course;
    }

    private static int collectIcon(CourseDetailActivity course) {
        return shadowOf(((ImageView) course.findViewById(R.id.ivImageCollection)).getDrawable()).getCreatedFromResId();
    }

    /** The contacts, as the conversation list's title-bar action opens them. */
    private static String contacts(Activity from) throws InterruptedException {
        Activity contacts = open(ContainerActivity.getIntent(from, com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment.class));
        Await.until(() -> ShownTexts.laidOut(contacts.getWindow().getDecorView(), 4000).contains("教职工"), 500, 10);
        return ShownTexts.laidOut(contacts.getWindow().getDecorView(), 4000);
    }

    /** A fragment that nothing in this version opens, hosted as its own code's holder would. */
    private static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
