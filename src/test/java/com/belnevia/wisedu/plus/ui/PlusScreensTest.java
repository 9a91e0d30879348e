/*
 * Drives Plus screens end to end against a reset backend. Each test signs in or only picks a
 * school, then builds the screen with Robolectric as its caller would: a ContainerActivity intent
 * naming a fragment, a JumpUtils or ServiceHelper call, or a fragment added to a bare
 * FragmentActivity. It taps by visible text and waits on conditions. Assertions read both what is
 * shown, flattened into bracketed strings, and the backend's collections that the app's requests
 * change. The next screen is taken from a shadow's started-activity queue and built before it is
 * awaited. The static helpers await, texts, tapRow, logIn and startBackend are shared with
 * PlusReachedByNothingTest.
 */
package com.belnevia.wisedu.plus.ui;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;

import static com.belnevia.wisedu.ShownTexts.find;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment;
import com.belnevia.wisedu.plus.ui.contact.search.SearchFragment;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.plus.model.InnerInfoDao;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeActivity;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeFragment;
import com.belnevia.wisedu.plus.ui.expand.relation.ExpandRelationFragment;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.ui.identity.SwitchIdentityFragment;
import com.belnevia.wisedu.plus.ui.innerinfo.InnerInfoFragment;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.MediaInnerInfoFragment;
import com.belnevia.wisedu.plus.ui.rongcloud.rongcon.RongConActivity;
import com.belnevia.wisedu.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.wisedu.plus.ui.teacher.navi.NaviBaiduFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.teacher.homepage.HomePageMediaFragment;
import com.belnevia.wisedu.plus.ui.teacher.homepage.HomePageStudentFragment;
import com.belnevia.wisedu.plus.ui.teacher.homepage.HomePageTeacherFragment;
import com.belnevia.wisedu.plus.ui.teacher.work.TeacherWorkFragment;
import com.belnevia.wisedu.plus.ui.userlist.UserListFragment;
import com.belnevia.wisedu.plus.ui.teacher.service.TeacherAppServiceFragment;
import com.belnevia.wisedu.plus.ui.teacher.search.guidedetail.GuideDetailFragment;
import com.belnevia.wisedu.plus.ui.teacher.seeallservices.SeeAllServicesFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnevia.wisedu.plus.ui.apply.ApplyOpenActivity;
import com.belnevia.wisedu.plus.ui.appservice.AppServiceFragment;
import com.belnevia.wisedu.plus.ui.apply.StudentApplyOpenFragment;
import com.belnevia.wisedu.plus.ui.apply.TeacherApplyOpenFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.myclass.MyClassFragment;
import com.belnevia.wisedu.plus.ui.visitor.VisitorFragment;
import com.belnevia.wisedu.plus.ui.tribenotice.TribeNoticeFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.google.gson.JsonObject;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Plus screens (apply open, tribe notices, my class, visitors), opened as their own code's holders open them, after a
 * login; those that nothing in this version reaches say reachedByNothing in their test's name.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusScreensTest {

    /**
     * Despite its name it signs no one in; each test signs in itself through logIn, or only picks
     * the school.
     */
    @Before
    public void signIn() throws Exception {
        startBackend();
    }

    /**
     * Pairs with HostAsDevice.enter in startBackend, so the host leaves device mode after each
     * test, failed or not.
     */
    @After
    public void endApp() {
        HostAsDevice.leave();
    }

    /** The stand-in, fresh, and the host as a device. */
    static void startBackend() {
        // Used by this class and by PlusReachedByNothingTest before every test, so each test
        // begins from the same reset backend.
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @Test
    public void applyOpenReachedByNothingChecksTheTeachersFieldsThenPostsTheForm() throws Exception {
        logIn("teacher");
        ApplyOpenActivity screen = Robolectric.buildActivity(ApplyOpenActivity.class).setup().get();
        // Before any tab is tapped, the activity's fragment list holds the teacher form, which
        // page() picks out by type.
        Fragment page = page(screen, TeacherApplyOpenFragment.class);
        View form = page.getView();
        // Submitting the empty form stops at the first check, the school name, and the message
        // shows at once.
        Launcher.tap(form, "提交");
        assertTrue(texts(screen), texts(screen).contains("请输入学校名称"));

        type(form, R.id.school_name_et, "北内实验学校");
        type(form, R.id.name_et, "王老师");
        type(form, R.id.work_number_et, "T001");
        type(form, R.id.work_name_et, "班主任");
        type(form, R.id.phone_et, "13800000001");
        Launcher.tap(form, "提交");
        // The activity's finish is the sign that the post's answer arrived, so the stored form is
        // read only after it.
        await(() -> screen.isFinishing());
        // The first stored apply is this form: the failed student submission elsewhere leaves
        // openApplies empty after reset.
        JsonObject posted = BackendServer.items("openApplies").get(0);
        assertEquals("TEACHER", posted.get("userType").getAsString());
        assertEquals("13800000001", posted.get("mobilePhone").getAsString());
        assertEquals("班主任", posted.get("job").getAsString());
    }

    @Test
    public void applyOpenReachedByNothingRejectsAStudentsBadPhone() throws Exception {
        logIn("teacher");
        ApplyOpenActivity screen = Robolectric.buildActivity(ApplyOpenActivity.class).setup().get();
        Launcher.tap(screen.getWindow().getDecorView(), "学生");   // the second tab
        Fragment page = page(screen, StudentApplyOpenFragment.class);
        View form = page.getView();
        type(form, R.id.school_name_et, "北内实验学校");
        type(form, R.id.name_et, "张同学");
        Launcher.tap(form, "提交");
        assertTrue(texts(screen), texts(screen).contains("请输入学号"));

        type(form, R.id.school_number_et, "S001");
        type(form, R.id.academy_et, "信息学院");
        type(form, R.id.major_et, "软件工程");
        ((TextView) form.findViewById(R.id.grade_tv)).setText("2024");
        // A five-digit number fails the phone format check after every other field is filled, so
        // the error shown is the phone's.
        type(form, R.id.phone_et, "12345");
        Launcher.tap(form, "提交");
        assertTrue(texts(screen), texts(screen).contains("手机号格式不正确"));
        // Gives any request that the tap started the time to reach the backend before the test
        // asserts that none did.
        idle();
        assertTrue(BackendServer.items("openApplies").isEmpty());
    }

    @Test
    public void tribeNoticeReachedByNothingPublishedByAManagerIsListed() throws Exception {
        logIn("teacher");
        Application app = RuntimeEnvironment.getApplication();
        // getIntent names the fragment that the container shows; the tribeId extra picks whose
        // notices load.
        Intent intent = ContainerActivity.getIntent(app, TribeNoticeFragment.class).putExtra("tribeId", "3001");
        ContainerActivity list = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(list).contains("家长会通知"));
        View bar = list.findViewById(R.id.title_bar);
        await(() -> ShownTexts.shown(bar, "发布") != null);   // a manager's action
        Launcher.tap(bar, "发布");

        // The publish page is the next activity the list started, another ContainerActivity built
        // from that intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        ContainerActivity publish = Robolectric.buildActivity(ContainerActivity.class, next).setup().get();
        View publishBar = publish.findViewById(R.id.title_bar);
        assertTrue(texts(publish), texts(publish).contains("[发布群公告]"));
        Launcher.tap(publishBar, "发布");
        // With both fields empty, the first check is the title.
        assertTrue(texts(publish), texts(publish).contains("请输入标题"));
        type(publish.getWindow().getDecorView(), R.id.et_title, "运动会");
        type(publish.getWindow().getDecorView(), R.id.et_content, "下周三举行");
        Launcher.tap(publishBar, "发布");
        // The list shows the new notice once the publish page finishes, without being rebuilt.
        await(() -> publish.isFinishing());
        await(() -> texts(list).contains("运动会"));
        String shown = texts(list);
        // The new row shows its title, then a time in yyyy-MM-dd HH:mm:ss form, two spaces and
        // 0阅读, since a new notice has no reads.
        assertTrue(shown, shown.matches(".*\\[运动会].*\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}  0阅读].*"));
    }

    @Test
    public void myClassReachedByNothingListsTheClassAndFiltersByStudentNumber() throws Exception {
        logIn("teacher");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = ContainerActivity.getIntent(app, MyClassFragment.class).putExtra("classId", "c701");
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(screen).contains("李雷") && texts(screen).contains("韩梅梅"));
        // Typing a student number filters the list; the await holds until the row that doesn't
        // match is gone.
        type(screen.getWindow().getDecorView(), R.id.et_search, "2019135");
        await(() -> !texts(screen).contains("李雷"));
        assertTrue(texts(screen), texts(screen).contains("韩梅梅"));
    }

    @Test
    public void visitorRecordReachedByNothingIsClearedAfterConfirming() throws Exception {
        logIn("teacher");
        ContainerActivity screen = visitors();
        await(() -> texts(screen).contains("来访(2)") && texts(screen).contains("李雷"));
        // Clearing needs a confirmation in a dialog, found as the latest one shown.
        click(screen.getWindow().getDecorView(), "清除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> texts(screen).contains("清除成功"));
        // One record is left, v2, so the clear removed a single visitor record rather than the
        // whole list.
        assertEquals(1, BackendServer.items("visitors").size());
        assertEquals("v2", BackendServer.items("visitors").get(0).get("visitingId").getAsString());
    }

    @Test
    public void visitorRecordReachedByNothingStaysWithoutCoins() throws Exception {
        logIn("teacher");
        // Emptying the wallets leaves the signed-in teacher no coins, so the clear below must be
        // refused.
        BackendServer.items("wallets").clear();
        ContainerActivity screen = visitors();
        await(() -> texts(screen).contains("李雷"));
        click(screen.getWindow().getDecorView(), "清除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> texts(screen).contains("今币余额不足，快去赚取今币吧"));
        // Both records remain: a refused clear deletes nothing on the backend.
        assertEquals(2, BackendServer.items("visitors").size());
    }

    // ---- ContainerActivity's pages whose callers nothing in this version reaches ----

    @Test
    public void tribeNoticeDetailReachedByNothingFromTheConversationShowsTheServedNotice() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        // The notice passed here carries only an id, title and content; the read count and time on
        // screen come from a request.
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), TribeNoticeDetailFragment.class)
                .putExtra("tribe_detail", new TribeNotice("tn1", "家长会通知", "周五下午三点开家长会"));
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(screen).contains("[3人已读]") && texts(screen).contains("[2024-10-08 10:00:00]") && texts(screen).contains("[周五下午三点开家长会]"));
    }

    @Test
    public void teacherSearchRowsReachedByNothingOpenTheGuideAllServicesAndTheMap() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        Application app = RuntimeEnvironment.getApplication();
        // The guide is parsed by Gson into the app's own model from JSON in the shape the search
        // serves, then passed as the guide_entity extra.
        BoyaGuide guide = new Gson().fromJson("{\"question\":\"如何办理校园卡\",\"sectionList\":[{\"title\":\"办理地点\",\"elementList\":"
                + "[{\"type\":\"position\",\"content\":[\"行政楼一层\"],\"positionName\":\"行政楼\",\"latitude\":39.9,\"longitude\":116.3}]}]}", BoyaGuide.class);
        ContainerActivity detail = Robolectric.buildActivity(ContainerActivity.class,
                ContainerActivity.getIntent(app, GuideDetailFragment.class).putExtra("guide_entity", guide)).setup().get();
        assertTrue(texts(detail), texts(detail).contains("[如何办理校园卡]") && texts(detail).contains("[办理地点]"));

        // The TypeToken keeps the list's element type, so Gson builds AppService objects rather
        // than maps.
        ArrayList<AppService> services = new Gson().fromJson("[{\"appId\":\"a1\",\"name\":\"成绩查询\"},{\"appId\":\"a2\",\"name\":\"课表查询\"}]",
                new TypeToken<ArrayList<AppService>>() { }.getType());
        ContainerActivity all = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getIntent(app, SeeAllServicesFragment.class)
                .putExtra("all_services", services).putExtra("keyword", "查询")).setup().get();
        // The header repeats the keyword extra and counts the two services given.
        assertTrue(texts(all), texts(all).contains("[与“查询”相关][共2个服务]"));

        ContainerActivity map = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getIntent(app, NaviBaiduFragment.class)
                .putExtra("latitude", 39.9).putExtra("longitude", 116.3).putExtra("address_name", "行政楼一层")).setup().get();
        assertTrue(texts(map), texts(map).contains("[行政楼一层]"));
        // The address_name extra is what the map page shows, and no 地址坐标 label appears.
        assertTrue(texts(map), !texts(map).contains("地址坐标"));
    }

    @Test
    public void expandApplyIsAcceptedListedInTheRelationsReachedByNothingThenCircleFriendsAreInvited() throws Exception {
        logIn("teacher");
        // A bare Activity acts as the caller; JumpUtils starts the next screen from it, and its
        // shadow yields that intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jump2NewExpandApply(from);
        ContainerActivity applies = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> texts(applies).contains("[申请和你扩列]"));
        click(applies.getWindow().getDecorView(), "接受");
        await(() -> texts(applies).contains("[已接受]"));
        // The backend is read directly: the first apply's status and the friend records' count
        // after this accept.
        assertEquals("yes", BackendServer.items("friendApplies").get(0).get("status").getAsString());
        assertEquals(4, BackendServer.items("fissionFriends").size());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A separate host shows the relations of t1001, the teacher that logIn("teacher") signs
        // in, so the accepted friend should be listed there.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExpandRelationFragment.newInstance("t1001")).commitNow();
        await(() -> texts(host).contains("[张同学][魅力值 12]"));

        // 邀请好友 sits in the applies page's title bar; the page it starts is taken from that
        // activity's shadow.
        Launcher.tap(applies.findViewById(R.id.title_bar), "邀请好友");
        ContainerActivity invite = Robolectric.buildActivity(ContainerActivity.class, shadowOf(applies).getNextStartedActivity()).setup().get();
        await(() -> texts(invite).contains("[张明]"));
        click(invite.getWindow().getDecorView(), "邀请");
        await(() -> !BackendServer.items("fissionInvitations").isEmpty());
        // The stored invitation names the friend chosen on the invite page.
        assertEquals("s3001", BackendServer.items("fissionInvitations").get(0).get("friendId").getAsString());
    }

    @Test
    public void expandPageReachedByNothingOfAnotherUserShowsTheServedCard() throws Exception {
        logIn("teacher");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, 2, is passed to jump2ExpandHisPage as it stands; the apply variant
        // below passes ExpandHomeFragment.EXPAND_HOME_APPLY instead.
        JumpUtils.jump2ExpandHisPage(from, "s3001", 2);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> texts(page).contains("[魅力值 12]") && texts(page).contains("[张同学]") && texts(page).contains("[喜欢篮球和编程]"));
    }

    @Test
    public void expandApplyPageReachedByNothingShowsTheApplicantsWordsInTheWindowAndItsAgreeMakesThemFriends() throws Exception {
        logIn("teacher");   // 张同学 has applied to 王老师
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jump2ExpandHisPage(from, "s3001", ExpandHomeFragment.EXPAND_HOME_APPLY);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> texts(page).contains("[喜欢篮球和编程]") && texts(page).contains("[关系谱1]") && texts(page).contains("[同意]"));
        View window = page.getWindow().getDecorView();
        // Each word must also be found by OnScreen.word in the window; a failure message names the
        // word and everything shown.
        for (String word : new String[]{"张同学", "关系谱1", "魅力值 12", "喜欢篮球和编程", "同意"}) {
            assertTrue(word + " in " + texts(page), OnScreen.word(window, word) != null);
        }
        Launcher.tap(window, "同意");
        // Agreeing switches the button to 已同意 and moves the relation count from 1 to 2, and the
        // backend marks the apply yes.
        await(() -> texts(page).contains("[已同意]") && texts(page).contains("[关系谱2]"));
        assertEquals("yes", BackendServer.items("friendApplies").get(0).get("status").getAsString());
    }

    @Test
    public void conversationReachedByNothing_aMessageToAnExpandFriendOpensItAndItListsWhatIsSent() throws Exception {
        logIn("student");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jump2ExpandHisPage(from, "t1002", 2);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> texts(page).contains("[发消息]"));
        Launcher.tap(page.getWindow().getDecorView(), "发消息");
        // The conversation's intent is taken from the application's shadow rather than from the
        // page's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RongConActivity conversation = Robolectric.buildActivity(RongConActivity.class, chat).setup().get();
        View root = conversation.findViewById(R.id.ll_content);
        // Each message is typed into the first EditText under the content area and sent before the
        // next, so both must show adjacent and in order.
        for (String text : new String[]{"赵老师好", "明天的作业是什么？"}) {
            EditText input = (EditText) first(root, EditText.class);
            input.setText(text);
            click(root, "发送");
        }
        await(() -> texts(conversation).contains("[赵老师好][明天的作业是什么？]"));
    }

    @Test
    public void conversationListReachedByNothingPullsTheInnerInfoThatTheBlackboardLists() throws Exception {
        logIn("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RongConListFragment.newInstance()).commitNow();
        // The pull is observed through the app's InnerInfoDao: two stored rows mean the
        // conversation list has finished loading them.
        InnerInfoDao stored = MyApplication.getApplication().getDaoSession().getInnerInfoDao();
        await(() -> stored.count() == 2);

        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), InnerInfoFragment.class);
        ContainerActivity board = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(board).contains("系统通知"));
        assertTrue(texts(board), texts(board).contains("[今日校园小黑板]"));

        ContainerActivity media = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(),
                MediaInnerInfoFragment.class).putExtra("creatorUserId", "m1")).setup().get();
        await(() -> texts(media).contains("团委通知") && texts(media).contains("[发消息]"));
        assertTrue(texts(media), !texts(media).contains("系统通知"));
    }

    @Test
    public void appServiceStoreReachedByNothingOffersAGuestTheLogin() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AppServiceFragment.newInstance()).commitNow();
        View login = host.findViewById(R.id.btn_login);
        // With no user signed in, the store shows its login button labelled 登录.
        assertTrue(login.isShown());
        assertEquals("登录", ((TextView) login).getText().toString());
    }

    @Test
    public void switchIdentityReachedByNothingListsTheAccountsIdentitiesSwitchesAndUnties() throws Exception {
        logIn("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SwitchIdentityFragment.newInstance()).commitNow();
        // （当前） marks the signed-in identity; the other identity is listed without it.
        await(() -> texts(host).contains("[王老师（当前）]") && texts(host).contains("[李家长]"));
        // each identity gets its school's password note from the tenant list, which comes in its own request
        await(() -> texts(host).contains("[修改密码请联系学校管理员]"));
        assertTrue(texts(host), !texts(host).contains("[老师]") && !texts(host).contains("[家长]"));   // the shell's role buttons are not this screen's

        // the old campus account among them offers its upgrade: 去升级, and it is upgraded and leaves the list
        await(() -> texts(host).contains("[北内实验学校团委]"));
        Launcher.tap(host.getWindow().getDecorView(), "北内实验学校团委");
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first dialog is the upgrade tip; the success notice is a second dialog, found again
        // as the latest one.
        assertTrue(ShownTexts.of(tip).contains("校园号搬家迁移啦"));
        Launcher.tap(tip, "去升级");
        await(() -> ShownTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级成功！请于【我的】-【校园号管理中】查看"));
        assertFalse(texts(host).contains("北内实验学校团委"));
        // The stored campus account no longer offers an upgrade.
        assertFalse(BackendServer.items("schoolNums").get(0).get("canUpgrade").getAsBoolean());

        // switching to 李家长 makes the parent the signed-in user, on Home and in the list
        click(host.getWindow().getDecorView(), "李家长");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定切换");
        // Switching starts Home again, and the test checks for that start before reloading the
        // list.
        Launcher.started(HomeActivity.class);
        // A new host with a new fragment reloads the identities, so the parent being current comes
        // from the stored state, not from the old fragment.
        FragmentActivity parent = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parent.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SwitchIdentityFragment.newInstance()).commitNow();
        await(() -> texts(parent).contains("[李家长（当前）]") && texts(parent).contains("[王老师]"));

        // 编辑, then 删除 on 王老师's row unties that identity: gone from the list, and from it when it comes again
        click(parent.getWindow().getDecorView(), "编辑");
        // Two parents up from the name is the row, so the 删除 tapped is that row's and not one on
        // another row.
        click((View) find(parent.getWindow().getDecorView(), "王老师").getParent().getParent(), "删除");   // the row's own 删除
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        await(() -> !texts(parent).contains("王老师"));
        // A third fragment loads afresh, so the untied identity's absence comes from the backend
        // and not from the list's local state.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SwitchIdentityFragment.newInstance()).commitNow();
        await(() -> texts(again).contains("[李家长（当前）]"));
        assertTrue(texts(again), !texts(again).contains("王老师"));
    }

    @Test
    public void teacherAppServicesReachedByNothingListTheServedGroups() throws Exception {
        logIn("teacher");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TeacherAppServiceFragment.newInstance()).commitNow();
        await(() -> texts(host).contains("[教学服务]") && texts(host).contains("[成绩录入]"));
        // The window is laid out before OnScreen.word is asked, since that lookup runs on the
        // laid-out views.
        OnScreen.layOut(host.getWindow().getDecorView());
        assertTrue(OnScreen.word(host.findViewById(R.id.title_bar), "服务") != null);   // its title bar says what it is
        // the store offers no sorting: its categories show no 排序, 完成 or 取消
        for (String word : new String[]{"排序", "完成", "取消"}) {
            // null is expected for each word, with the word as the failure message, so none of the
            // three may be found.
            assertEquals(word, null, OnScreen.word(host.getWindow().getDecorView(), word));
        }
    }

    @Test
    public void userListReachedByNothingListsTheServedUsersAndFiltersThem() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The user ids are passed joined by a comma in one string.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserListFragment.newInstance("s3001,t1001")).commitNow();
        await(() -> texts(host).contains("王老师") && texts(host).contains("张"));
        type(host.getWindow().getDecorView(), R.id.et_search, "2024");   // a student number: the teacher has none
        // idle rather than await, because the check is that one row is gone and the other stays;
        // both are read after the looper has been drained.
        idle();
        assertTrue(texts(host), texts(host).contains("张") && !texts(host).contains("王老师"));
    }

    @Test
    public void teacherHomePageReachedByNothingAddsTheTeacherToTheBlacklistOnce() throws Exception {
        logIn("teacher");
        // The record is read from the profiles collection into UserComplete, as the app parses it,
        // and handed to the page.
        FragmentActivity host = homePage(HomePageTeacherFragment.newInstance(profile("profiles", "t1002")));
        assertTrue(texts(host), texts(host).contains("[张明]") && texts(host).contains("[班主任]"));
        // Confirms the first add and checks that the id is stored under the signed-in teacher.
        blacklist(host, "t1002");
        // opened again, the served blacklist holds the teacher: the tap only warns
        FragmentActivity again = homePage(HomePageTeacherFragment.newInstance(profile("profiles", "t1002")));
        View add = ShownTexts.shown(again.getWindow().getDecorView(), "加入黑名单");
        // The button is wired only once the served blacklist has come, so a tap before that would
        // do nothing.
        await(add::hasOnClickListeners);
        Launcher.tap(again.getWindow().getDecorView(), "加入黑名单");
        // The warning shows at once, with no confirmation dialog.
        assertTrue(texts(again), texts(again).contains("[已加入黑名单]"));
    }

    @Test
    public void studentHomePageReachedByNothingAddsTheStudentToTheBlacklist() throws Exception {
        logIn("teacher");
        FragmentActivity host = homePage(HomePageStudentFragment.newInstance(profile("profiles", "s3001")));
        assertTrue(texts(host), texts(host).contains("[小张]") && texts(host).contains("[2024]") && texts(host).contains("[初中部]"));
        blacklist(host, "s3001");
    }

    @Test
    public void mediaHomePageReachedByNothingAddsTheMediaToTheBlacklist() throws Exception {
        logIn("teacher");
        // A media page is built the same way, from the medias collection.
        FragmentActivity host = homePage(HomePageMediaFragment.newInstance(profile("medias", "m1")));
        assertTrue(texts(host), texts(host).contains("[北内实验学校团委]"));
        blacklist(host, "m1");
    }

    @Test
    public void teacherWorkReachedByNothingPagesOneHolderPerTab() throws Exception {
        Launcher.chooseSchool("北内实验学校");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TeacherWorkFragment.newInstance()).commitNow();
        // The three tab titles show side by side in this order, with the page title.
        assertTrue(texts(host), texts(host).contains("[待办][已办][我发起的]") && texts(host).contains("[工作]"));
        androidx.viewpager.widget.ViewPager pages = host.findViewById(R.id.feature_page);
        // One page per tab; tapping the third tab selects index 2.
        assertEquals(3, pages.getAdapter().getCount());
        click(host.getWindow().getDecorView(), "我发起的");
        assertEquals(2, pages.getCurrentItem());
    }

    /** The served record of that id, in the shape the app parses it. */
    private static UserComplete profile(String collection, String id) {
        // Matches on the record's id field and converts the JSON tree directly with Gson.
        for (JsonObject item : BackendServer.items(collection)) {
            if (id.equals(item.get("id").getAsString())) {
                return new Gson().fromJson(item, UserComplete.class);
            }
        }
        // An id absent from the collection fails the test at once, naming the id.
        throw new AssertionError("no " + id);
    }

    private static FragmentActivity homePage(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /** Taps 加入黑名单 once the served blacklist has come, confirms, and finds the id kept in the signed-in user's blacklist. */
    private static void blacklist(FragmentActivity host, String id) throws Exception {
        // shown finds the button by its text; null means the page offered no blacklist action.
        View add = ShownTexts.shown(host.getWindow().getDecorView(), "加入黑名单");
        assertTrue(texts(host), add != null);
        // The click listener is set only after the served blacklist arrives, so tapping earlier
        // would be ignored.
        await(add::hasOnClickListeners);
        Launcher.tap(host.getWindow().getDecorView(), "加入黑名单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Searches the whole collection's JSON text for the id in quotes, so a longer id that
        // merely contains it doesn't match.
        await(() -> BackendServer.items("blacklists").toString().contains("\"" + id + "\""));
        // The owner must be t1001, the teacher that the blacklist tests sign in as.
        assertTrue(BackendServer.items("blacklists").toString(), BackendServer.items("blacklists").toString().contains("\"ownerId\":\"t1001\""));
    }

    /**
     * Depth-first and pre-order: a view of the type is returned before its children are searched;
     * null when nothing under the view matches.
     */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = first(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void expandIntroduceReachedByNothingOpensForAUserNotYetJoined() throws Exception {
        logIn("teacher");
        ContainerActivity intro = Robolectric.buildActivity(ContainerActivity.class, expandEntryStarts()).setup().get();
        assertTrue(texts(intro), texts(intro).contains(intro.getString(R.string.expand_content_one)));
        // The intro begins with the back mark and its title, read in tree order.
        assertTrue(texts(intro), texts(intro).startsWith("[‹][扩列]"));
        View join = OnScreen.word(intro.getWindow().getDecorView(), "加入扩列");   // a button, with room to tap
        // The height is compared with 48 dp in pixels: at density 2 the button must be at least 96
        // px high.
        assertTrue(join != null && join.getBackground() != null && join.getHeight() >= 48 * join.getResources().getDisplayMetrics().density);
    }

    @Test
    public void expandHomeReachedByNothingPagesTheCardsOfTheOtherServedUsersForAJoinedUser() throws Exception {
        logIn("student");   // 张同学 has joined 扩列
        Intent next = expandEntryStarts();
        // For a user who has joined, the entry starts ExpandHomeActivity instead of the intro
        // container.
        assertEquals(ExpandHomeActivity.class.getName(), next.getComponent().getClassName());
        ExpandHomeActivity home = Robolectric.buildActivity(ExpandHomeActivity.class, next).setup().get();
        androidx.viewpager.widget.ViewPager cards = home.findViewById(R.id.view_pager);
        // A single card: the signed-in student's own card is not among them.
        await(() -> cards.getAdapter().getCount() == 1 && texts(home).contains("[七年级语文]"));   // 张明's card, not his own
        assertTrue(texts(home), texts(home).contains("[张明]") && texts(home).contains("[魅力值 30]") && !texts(home).contains("喜欢篮球和编程"));
        String card = ShownTexts.laidOut(home.getWindow().getDecorView(), 4000);   // her notes under 印记, newest first
        // (?s) lets the dots cross line breaks; the three notes must appear in this order, and
        // another user's note not at all.
        assertTrue(card, card.matches("(?s).*\\[印记]\\[3].*\\[今天的语文课讲了《春》].*\\[周末去图书馆看书].*\\[开学第一天，新学期加油].*") && !card.contains("篮球赛我们班赢了"));
        OnScreen.drawn(home);
        // True means there is content below what the scroll view shows.
        assertTrue(home.findViewById(R.id.scroll_view).canScrollVertically(1));   // the card scrolls down to them

        Launcher.tap(home.getWindow().getDecorView(), "知道了");   // the first card's guide
        Launcher.tap(home.getWindow().getDecorView(), "双击喜欢");
        Launcher.tap(home.getWindow().getDecorView(), "双击喜欢");   // a double tap likes 张明: her charm rises, and is kept
        await(() -> texts(home).contains("[魅力值 31]"));
        // Every stored user is checked: the liked teacher's charm is 31 and each other's stays 12.
        for (JsonObject user : BackendServer.items("fissionUsers")) {
            assertEquals(user.toString(), user.get("userId").getAsString().equals("t1002") ? 31 : 12, user.get("charm").getAsInt());
        }
    }

    @Test
    public void expandIntroduceReachedByNothing_joiningKeepsTheDataThenTheEntryOpensHomeAndTheOwnPageShowsIt() throws Exception {
        logIn("teacher");   // 王老师 has not joined 扩列
        ContainerActivity intro = Robolectric.buildActivity(ContainerActivity.class, expandEntryStarts()).setup().get();
        Launcher.tap(intro.getWindow().getDecorView(), "加入扩列");
        // 加入扩列 starts the data form; its intent is taken from the intro's shadow.
        ContainerActivity data = Robolectric.buildActivity(ContainerActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        View form = data.getWindow().getDecorView();
        ShownTexts.field(form, "请输入昵称").setText("王老师");
        Launcher.tap(form, "男");
        Launcher.tap(form, "生日");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found sits beside the other two under one parent, whose first
        // three children are set by index.
        ViewGroup wheels = (ViewGroup) first(picker, android.widget.NumberPicker.class).getParent();   // year, month, day
        // The month is set as 3 and stored as 03, so the picker's month wheel counts from 1.
        int[] date = {1985, 3, 12};
        for (int i = 0; i < 3; i++) {
            ((android.widget.NumberPicker) wheels.getChildAt(i)).setValue(date[i]);
        }
        Launcher.tap(picker, "确定");
        ShownTexts.field(form, "如：篮球、编程").setText("书法");
        ShownTexts.field(form, "介绍一下自己吧").setText("教七年级数学");
        Launcher.tap(data.findViewById(R.id.title_bar), "保存");
        await(() -> data.isFinishing() && intro.isFinishing());   // the intro closes once he has joined
        // Index 2 is the third record, the one appended by this join.
        JsonObject kept = BackendServer.items("fissionUsers").get(2);
        // The six fields are joined into one list string, so a single failure shows every value at
        // once.
        assertEquals("[t1001, 王老师, MALE, 1985-03-12, 书法, 教七年级数学]", List.of(kept.get("userId").getAsString(), kept.get("alias").getAsString(),
                kept.get("gender").getAsString(), kept.get("birthDate").getAsString(), kept.get("lable").getAsString(), kept.get("introduction").getAsString()).toString());

        Intent next = expandEntryStarts();   // 扩列's entry again
        assertEquals(ExpandHomeActivity.class.getName(), next.getComponent().getClassName());
        ExpandHomeActivity home = Robolectric.buildActivity(ExpandHomeActivity.class, next).setup().get();
        Launcher.tap(home.getWindow().getDecorView(), "我的");
        ContainerActivity own = Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // 双鱼座 is worked out from the birthday chosen in the picker.
        await(() -> texts(own).contains("[王老师]") && texts(own).contains("[双鱼座]") && texts(own).contains("[教七年级数学]"));
    }

    @Test
    public void expandOwnPageReachedByNothing_itsNameOpensTheKeptDataWhoseChangeItShows() throws Exception {
        ContainerActivity own = ownExpandPage();
        Launcher.tap(own.getWindow().getDecorView(), "张同学");
        ContainerActivity data = Robolectric.buildActivity(ContainerActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        View form = data.getWindow().getDecorView();
        EditText introduction = ShownTexts.field(form, "介绍一下自己吧");
        // The form fills in from a request; the introduction is awaited before the other fields
        // are read.
        await(() -> "喜欢篮球和编程".equals(introduction.getText().toString()));
        assertEquals("张同学", ShownTexts.field(form, "请输入昵称").getText().toString());
        assertTrue(((android.widget.RadioButton) data.findViewById(R.id.gender_male)).isChecked());
        assertTrue(texts(data), texts(data).contains("[2008-05-01]"));
        introduction.setText("喜欢足球");
        Launcher.tap(data.findViewById(R.id.title_bar), "保存");
        await(data::isFinishing);
        // The own page shows the change once the form finishes, without being rebuilt.
        await(() -> texts(own).contains("[喜欢足球]"));
        assertEquals("喜欢足球", BackendServer.items("fissionUsers").get(0).get("introduction").getAsString());
    }

    @Test
    public void expandOwnPageReachedByNothing_aPublishedNoteIsListedFirstThereAndOnTheWallAndAnEmptyOneIsRefused() throws Exception {
        ContainerActivity own = ownExpandPage();
        Launcher.tap(own.getWindow().getDecorView(), "发布");
        ContainerActivity publish = Robolectric.buildActivity(ContainerActivity.class, shadowOf(own).getNextStartedActivity()).setup().get();
        View page = publish.getWindow().getDecorView();
        EditText words = ShownTexts.field(page, "记录此刻的想法…");
        // Only spaces count as empty.
        words.setText("   ");
        Launcher.tap(publish.findViewById(R.id.title_bar), "发布");   // an empty note is not sent
        // idle gives any request time to go out; the page stays open and the notes stay at 5.
        idle();
        assertFalse(publish.isFinishing());
        assertEquals(5, BackendServer.items("fissionNotes").size());

        words.setText("周末一起打球");
        tapTile(page, "添加");
        Intent pick = shadowOf(publish).getNextStartedActivity();
        // A small temporary file is the picked photo; only its upload and stored URL are checked.
        java.io.File photo = java.io.File.createTempFile("ball", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker's answer is delivered as its select_result list of file paths.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
        Launcher.tap(publish.findViewById(R.id.title_bar), "发布");
        await(publish::isFinishing);
        // Index 5 is the note after the five counted above, the one just published.
        JsonObject note = BackendServer.items("fissionNotes").get(5);
        assertEquals("周末一起打球", note.get("content").getAsString());
        // The stored URL points at the backend's upload path, so the photo was uploaded and its
        // URL sent with the note.
        assertTrue(note.toString(), note.get("imgUrls").getAsString().startsWith(BackendServer.BASE + "/static/upload-"));
        await(() -> ShownTexts.laidOut(own.getWindow().getDecorView(), 4000).contains("[周末一起打球]"));
        String listed = ShownTexts.laidOut(own.getWindow().getDecorView(), 4000);
        // Newest first: the new note's text comes before the older one's.
        assertTrue(listed, listed.indexOf("[周末一起打球]") < listed.indexOf("[篮球赛我们班赢了]"));
        assertTrue(texts(own), texts(own).contains("[3]"));   // the notes' count

        // Home is built from a plain intent with the own page as context.
        ExpandHomeActivity home = Robolectric.buildActivity(ExpandHomeActivity.class, new Intent(own, ExpandHomeActivity.class)).setup().get();
        Launcher.tap(home.getWindow().getDecorView(), "扒墙");
        ContainerActivity wall = Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The wall's first note after its header is the new one, with its author's charm and
        // school.
        await(() -> wallTexts(wall.getWindow().getDecorView()).startsWith("[‹][扒墙][张同学][魅力值 12  同校][周末一起打球]"));
    }

    @Test
    public void expandPageReachedByNothingOfAnotherUser_scrolledItsTitleFadesInWhiteOverAGroundOfItsOwn() throws Exception {
        logIn("student");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jump2ExpandHisPage(from, "t1002", 2);
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TitleBar bar = page.findViewById(R.id.title_bar);
        await(() -> ShownTexts.laidOut(page.getWindow().getDecorView(), 4000).contains("[开学第一天，新学期加油]")
                && ShownTexts.find(bar, "张明") != null);   // her notes and her data come in two answers
        OnScreen.drawn(page);
        ((androidx.core.widget.NestedScrollView) page.findViewById(R.id.scroll_view)).scrollTo(0, 2000);   // 张明's name goes up into the title bar
        // Once scrolled up into the bar, the name is drawn in white.
        assertEquals(android.graphics.Color.WHITE, ShownTexts.find(bar, "张明").getCurrentTextColor());
        int ground = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
        // The bar's ground is fully opaque, so the contrast below is against that colour alone.
        assertEquals(255, android.graphics.Color.alpha(ground));
        // On failure the ground is shown in hex; a ratio of at least 3 is required.
        assertTrue(Integer.toHexString(ground), contrast(android.graphics.Color.WHITE, ground) >= 3);
    }

    /** Taps the grid's tile that shows the text. */
    private static void tapTile(View root, String text) {
        // Climbs from the text to the AdapterView's direct child, the view that performItemClick
        // expects.
        View tile = ShownTexts.shown(root, text);
        while (!(tile.getParent() instanceof android.widget.AdapterView)) {
            tile = (View) tile.getParent();
        }
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) tile.getParent();
        // Calls the grid's item listener with the tile's position, as a tap on the tile would; the
        // id passed is 0.
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        // Drains the main looper so that what the click posts runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // Relative luminance of each colour, from 0 for black to 1 for white.
        double la = android.graphics.Color.luminance(a);
        double lb = android.graphics.Color.luminance(b);
        // White on black gives (1 + 0.05) / (0 + 0.05) = 21; two equal colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** 张同学, who has joined 扩列, opens 扩列 as its holder does, then its 我的: his own page, once it lists his notes. */
    private static ContainerActivity ownExpandPage() throws Exception {
        // expandEntry signs in as the student, so this page is always the student's own.
        ContainerActivity own = expandEntry("我的");
        await(() -> ShownTexts.laidOut(own.getWindow().getDecorView(), 4000).contains("[篮球赛我们班赢了]") && texts(own).contains("[张同学]"));
        return own;
    }

    @Test
    public void expandWallReachedByNothingListsEveryonesNotesAndKeepsTheUsersLikeUntilItIsCancelled() throws Exception {
        ContainerActivity screen = expandWall();
        View wall = screen.getWindow().getDecorView();
        // newest first, each with its author's charm and school, its likers and its comments
        assertTrue(wallTexts(wall), wallTexts(wall).startsWith("[‹][扒墙][张明][魅力值 30  同校][今天的语文课讲了《春》][2024-10-08 10:00:00]"
                + "[张明: 这节课大家都很认真][我: 老师讲得真生动][张同学][魅力值 12  同校][篮球赛我们班赢了][2024-10-06 17:00:00][  张明][张明]"));
        OnScreen.drawn(screen);   // as a frame lays it out
        assertTrue(OnScreen.word(wall, "今天的语文课讲了《春》") != null && OnScreen.word(wall, "更多") != null);
        Launcher.tap(wall, "更多");   // the newest note's menu
        // The note's menu is a PopupWindow, read as the latest one the application shows.
        Launcher.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "赞");
        // After the like, 我 is listed as a liker after the time.
        await(() -> wallTexts(wall).contains("[2024-10-08 10:00:00][  我][张明: 这节课大家都很认真]"));
        // noteId:userId pairs in stored order: the like already there, then the new one by s3001.
        assertEquals("[fn5:t1002, fn3:s3001]", noteLikes());
        Launcher.tap(wall, "更多");
        Launcher.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "取消");
        await(() -> wallTexts(wall).contains("[2024-10-08 10:00:00][张明: 这节课大家都很认真]"));
        // Cancelling removes only the user's like; fn5's other like remains.
        assertEquals("[fn5:t1002]", noteLikes());
    }

    @Test
    public void expandWallReachedByNothingDeletesTheUsersOwnCommentOnceConfirmed() throws Exception {
        View wall = expandWall().getWindow().getDecorView();
        // A long press opens the comment's menu; the idle lets the popup show before it is read.
        ShownTexts.find(wall, "我: 老师讲得真生动").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[复制][删除]", ShownTexts.of(menu));
        Launcher.tap(menu, "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> wallTexts(wall).contains("[2024-10-08 10:00:00][张明: 这节课大家都很认真][张同学]"));
        // One comment record is left on the backend.
        assertEquals(1, BackendServer.items("fissionNoteComments").size());
    }

    @Test
    public void expandNoteReachedByNothingOpensFromTheWallWithItsCommentsAndKeepsTheUsersLikeUntilItIsCancelled() throws Exception {
        ContainerActivity note = expandNote(expandWall(), "今天的语文课讲了《春》");
        await(() -> texts(note).contains("[我: 老师讲得真生动]"));   // the comments come after the note
        assertTrue(texts(note), texts(note).startsWith("[‹][印记详情][张明][魅力值 30  同校][今天的语文课讲了《春》][2024-10-08 10:00:00][赞]"
                + "[张明: 这节课大家都很认真][我: 老师讲得真生动]"));
        Launcher.tap(note.getWindow().getDecorView(), "赞");
        // 已赞 replaces 赞, and 我 joins the likers.
        await(() -> texts(note).contains("[已赞][  我][张明: 这节课大家都很认真]"));
        assertEquals("[fn5:t1002, fn3:s3001]", noteLikes());
        Launcher.tap(note.getWindow().getDecorView(), "已赞");
        await(() -> texts(note).contains("[赞][张明: 这节课大家都很认真]"));
        assertEquals("[fn5:t1002]", noteLikes());
    }

    @Test
    public void expandNoteReachedByNothingDeletesTheUsersOwnCommentOnceConfirmed() throws Exception {
        ContainerActivity note = expandNote(expandWall(), "今天的语文课讲了《春》");
        await(() -> texts(note).contains("[我: 老师讲得真生动]"));
        ShownTexts.find(note.getWindow().getDecorView(), "我: 老师讲得真生动").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[复制][删除]", ShownTexts.of(menu));
        Launcher.tap(menu, "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> texts(note).contains("[赞][张明: 这节课大家都很认真][上拉加载更多]"));   // the list's end, 0 px high
        assertEquals(1, BackendServer.items("fissionNoteComments").size());
    }

    @Test
    public void expandNoteReachedByNothingOfTheUserIsDeletedOnceConfirmedAndLeavesTheWall() throws Exception {
        ContainerActivity wall = expandWall();
        ContainerActivity note = expandNote(wall, "篮球赛我们班赢了");   // 张同学's own, liked by 张明
        await(() -> texts(note).contains("[篮球赛我们班赢了][2024-10-06 17:00:00][赞][  张明]"));
        // 删除 is in the note's title bar.
        Launcher.tap(note.findViewById(R.id.title_bar), "删除");
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        await(note::isFinishing);
        // The open wall drops the note without being rebuilt, and the next older note still shows.
        assertFalse(wallTexts(wall.getWindow().getDecorView()).contains("篮球赛我们班赢了"));
        assertTrue(wallTexts(wall.getWindow().getDecorView()).contains("[写了第一个小程序]"));
        // No stored note keeps fn5, the id of the deleted note.
        for (JsonObject kept : BackendServer.items("fissionNotes")) {
            assertFalse(kept.toString(), kept.get("id").getAsString().equals("fn5"));
        }
    }

    /** The note's page, opened by tapping its words on the wall, once its note has come. */
    private static ContainerActivity expandNote(ContainerActivity wall, String words) throws Exception {
        Launcher.tap(wall.getWindow().getDecorView(), words);
        // The note opens from the wall, so its intent is taken from the wall's shadow.
        ContainerActivity note = Robolectric.buildActivity(ContainerActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        await(() -> texts(note).contains("[" + words + "]"));
        return note;
    }

    /** 张同学, who has joined 扩列, opens 扩列 as its holder does, then its 扒墙 entry; the wall, once it lists the notes. */
    private static ContainerActivity expandWall() throws Exception {
        ContainerActivity wall = expandEntry("扒墙");
        await(() -> wallTexts(wall.getWindow().getDecorView()).contains("[开学第一天，新学期加油]"));
        return wall;
    }

    /** What 扩列's entry, called as its holder calls it, starts for the signed-in user. */
    private static Intent expandEntryStarts() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // ServiceHelper chooses the screen by whether the signed-in user has joined: the intro
        // container for one who has not, ExpandHomeActivity for one who has.
        ServiceHelper.getInstance().isJoinExpand(from, "", "");
        // The start follows a request, so the test waits for it before taking it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a second call would see the
        // next one.
        return shadowOf(from).getNextStartedActivity();
    }

    /** 张同学, who has joined 扩列, opens 扩列 as its holder does, then taps the entry of that word there. */
    private static ContainerActivity expandEntry(String entry) throws Exception {
        // Each call signs in again, so every wall or own-page test starts as the student.
        logIn("student");
        ExpandHomeActivity home = Robolectric.buildActivity(ExpandHomeActivity.class, expandEntryStarts()).setup().get();
        Launcher.tap(home.getWindow().getDecorView(), entry);
        return Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String wallTexts(View wall) {
        return ShownTexts.laidOut(wall, 4000);
    }

    private static String noteLikes() {
        // Builds noteId:userId pairs in the collection's order, so the assertions also check the
        // order of likes.
        List<String> likes = new ArrayList<>();
        for (JsonObject like : BackendServer.items("fissionNoteLikes")) {
            likes.add(like.get("noteId").getAsString() + ":" + like.get("userId").getAsString());
        }
        return likes.toString();
    }

    @Test
    public void contactsReachedByNothingFromTribeInfoListTeachersBySectionAndSearch() throws Exception {
        logIn("teacher");
        Application app = RuntimeEnvironment.getApplication();
        // Both flags are passed as true, as the tribe info page passes them.
        Intent intent = ContainerActivity.getIntent(app, ContactFragment.class).putExtra("is_at_people", true).putExtra("is_invite", true);
        ContainerActivity contacts = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        await(() -> texts(contacts).contains("[教职工]"));
        tapRow(contacts, "教职工");
        // The teachers page is the next activity the contacts page started.
        ContainerActivity teachers = Robolectric.buildActivity(ContainerActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        await(() -> texts(teachers).contains("[七年级组]"));
        tapRow(teachers, "七年级组");
        await(() -> texts(teachers).contains("[张明]"));

        ContainerActivity search = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getIntent(app, SearchFragment.class)).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        // the sections searched are the served discovery's; its hint shows when it has come
        await(() -> "搜索同学、老师、公众号".contentEquals(String.valueOf(keyword.getHint())));
        type(search.getWindow().getDecorView(), R.id.et_search, "王");
        // Runs the search as the keyboard's search key would; typing alone doesn't search.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("[王老师]"));
        assertTrue(texts(search), !texts(search).contains("[张明]"));
    }

    /** Starts the app, picks the school and signs in on the login page's password tab (a user before signs out); Home keeps the profile. */
    public static HomeActivity logIn(String loginName) throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", loginName, "123456");
        // The user id is looked up by login name; with duplicates the last wins, and with none
        // expected is null and the await throws NullPointerException.
        String userId = null;
        for (JsonObject user : BackendServer.items("users")) {
            if (user.get("loginName").getAsString().equals(loginName)) {
                userId = user.get("userId").getAsString();
            }
        }
        String expected = userId;
        // The app's cached user_id matching means Home has kept the new user's profile.
        await(() -> expected.equals(CacheFactory.loadSpCache("user_id", String.class, "")));
        // Drains every start already queued, so a test's next getNextStartedActivity sees only
        // what the test itself starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what Home starts on its own is not the test's next screen
        }
        return home;
    }

    private static ContainerActivity visitors() {
        // The visitor page is opened for t1001, the teacher these tests sign in as.
        Intent intent = ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), VisitorFragment.class)
                .putExtra("userId", "t1001");
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** Taps the list row that shows the text (its row view holds the click). */
    static void tapRow(Activity screen, String text) {
        // Climbs from the text to the nearest ancestor with a click listener, the row that handles
        // the tap.
        View row = find(screen.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static void click(View root, String text) {
        Launcher.tap(root, text);
    }

    private static Fragment page(FragmentActivity screen, Class<? extends Fragment> type) throws Exception {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // An absent fragment fails with its type and the fragments found.
        throw new AssertionError("no page " + type.getSimpleName() + " in " + fragments);
    }

    /**
     * The id must name an EditText; any other view type throws ClassCastException.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of a 10 ms sleep, then a looper drain: about 200 ms for background answers
        // to arrive and their posted work to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Shared by both Plus test classes, so they wait with the same limits.
        Await.until(done, 1000, 10);
    }

    static String texts(Activity screen) {
        // Reads the whole window, dialogs excluded, as one bracketed string.
        return ShownTexts.of(screen.getWindow().getDecorView());
    }
}
