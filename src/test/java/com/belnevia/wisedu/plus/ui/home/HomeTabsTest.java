package com.belnevia.wisedu.plus.ui.home;

import static com.belnevia.wisedu.ShownTexts.find;
import com.belnevia.wisedu.ShownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.activity.ScanActivity;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.alilive.live.util.FastCilckUtil;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.todayschool.view.fragment.GoodChoiceFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MessageFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MineFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.consult.activity.TopicDetailActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.module.basis.system.cache.db.CacheFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.TeacherChooseDao;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
        // Each test is a new start of the app: the pickers' last-click time is a new process's (the host's clock
        // starts again with each test, the class's static field would not); a user then takes a second to pick.
        Field lastClick = FastCilckUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        HostAsDevice.leave();
    }

    /** Chooses the school on the school picker as a new user does (the code keeps its id, address and is_ning). */
    private static void chooseSchool(String name) throws Exception {
        ChooseSchoolActivity choose = Robolectric.buildActivity(ChooseSchoolActivity.class).setup().get();
        ShownTexts.field(choose.getWindow().getDecorView(), "输入或选择学校").setText(name);
        await(() -> schools(choose) != null && find(schools(choose), name) != null);
        RecyclerView schools = schools(choose);
        schools.measure(0, 0);
        schools.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        schools.getChildAt(0).performClick();
        await(() -> shadowOf(choose).peekNextStartedActivity() != null);
        shadowOf(choose).getNextStartedActivity();
    }

    private static RecyclerView schools(ChooseSchoolActivity choose) {
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("SelectSchoolFragment") && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                if (list.getAdapter() != null) return list;
            }
        }
        return null;
    }

    /** Signs in on the login screen's password tab, then opens Home as the login does and waits for its profile. */
    private HomeActivity loginAndOpen(String loginName) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "password".equals(f.getArguments().getString("login_type"))) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.ed_userPhoneNumber)).setText(loginName);
        ((EditText) tab.findViewById(R.id.ed_userPassword)).setText("123456");
        tab.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        await(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, null))
                || !CacheFactory.loadSpCache("is_login", boolean.class, false));
        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
        return controller.get();
    }

    @Test
    public void homeTabShowsServedChannels() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[通知公告][校园动态]"));
        assertTrue(texts(content), texts(content).startsWith("[校园新闻][校园服务]"));

        // The first channel's first sub-channel lists its served articles, newest first; a tap opens the article.
        await(() -> texts(content).contains("[运动会安排]"));
        String shown = texts(content);
        assertTrue(shown, shown.indexOf("[运动会安排]") < shown.indexOf("[开学通知]"));
        View row = (View) find(content, "开学通知").getParent();
        assertTrue(row.getHeight() > 0);
        row.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("f1", opened.getStringExtra("fresh_id"));
    }

    @Test
    public void serviceTabShowsServedApps() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        tab(home, 1);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("成绩查询"));
        String shown = texts(content);
        assertTrue(shown, shown.contains("[教学服务]") && shown.contains("[课表]") && shown.contains("[生活服务]") && shown.contains("[校园卡]"));
        assertFalse(shown, shown.matches("(?s).*\\[[A-Za-z ]+].*"));
    }

    /** A service app's page scans through the scan screen (its script's scan()), and opens the scanned address. */
    @Test
    public void aServiceAppsPageScansAndOpensTheScannedAddress() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        tab(home, 1);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[课表]"));
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View item = find(content, "课表");
        while (!(item.getParent() instanceof GridView)) {
            item = (View) item.getParent();
        }
        GridView grid = (GridView) item.getParent();
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AppServiceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BackendServer.BASE + "/page/timetable.html", page.getStringExtra("openUrl"));

        AppServiceActivity service = Robolectric.buildActivity(AppServiceActivity.class, page).setup().get();
        JSHook script = (JSHook) shadowOf((WebView) service.findViewById(R.id.wv_scroll)).getJavascriptInterface("android");
        script.scan();
        ShadowActivity.IntentForResult scanning = shadowOf(service).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanning.intent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanning.intent).setup().get();
        scan.onScanResultCallback(new Result(BackendServer.BASE + "/page/card.html", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scan.isFinishing());
        shadowOf(service).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent scanned = shadowOf(service).getNextStartedActivity();
        assertEquals(AppServiceActivity.class.getName(), scanned.getComponent().getClassName());
        assertEquals(BackendServer.BASE + "/page/card.html", scanned.getStringExtra("openUrl"));
    }

    @Test
    public void messageTabShowsLatestMessagesWithUnreadDots() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        tab(home, 2);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("明天带好美术用品") && texts(content).contains("家长会定于下周三召开"));
        assertTrue(texts(content), texts(content).contains("秋季运动会报名"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_system_msg_dot).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_class_msg_dot).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.rl_my_classmate).getVisibility());
    }

    /**
     * The learning tab (a school whose sign-in address holds no "=": five tabs) picks its page by user type; the
     * grade (and subject) chosen earlier are kept in the database.
     */
    @Test
    public void learningTabShowsStudentOrTeacherCoursesAndNothingForParents() throws Exception {
        chooseSchool("北内第一中学");
        CheckGradeDao.getInstance().addGuestChooseGrade(7, "初中", "P7", "七年级");
        HomeActivity home = loginAndOpen("student");
        tab(home, 2);
        View student = home.findViewById(R.id.tab_content);
        await(() -> texts(student).contains("英语"));
        assertTrue(texts(student), texts(student).contains("[七年级]") && texts(student).contains("数学"));
        controller.pause().stop().destroy();

        TeacherChooseDao.getInstance().addTeacherChoose("7", "P7", "12", "七年级", "数学");
        home = loginAndOpen("headteacher");
        tab(home, 2);
        View teacher = home.findViewById(R.id.tab_content);
        await(() -> texts(teacher).contains("一元一次方程"));
        assertTrue(texts(teacher), texts(teacher).contains("[七年级]") && texts(teacher).contains("[数学]"));
        controller.pause().stop().destroy();

        home = loginAndOpen("parent");
        tab(home, 2);
        HomeActivity parentHome = home;
        await(() -> parentHome.findViewById(R.id.rl_building).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_building).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_content).findViewById(R.id.ll_content).getVisibility());
        controller = null;
    }

    @Test
    public void mineTabShowsUserInfo() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        tab(home, 3);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("李家长"));
        String shown = texts(content);
        assertTrue(shown, shown.contains("[北内实验学校  七年级2班级]") && shown.contains("[3 积分]"));
    }

    /** At a school whose sign-in address holds "=" (is_ning) Home builds four tabs; each title shows its own page. */
    @Test
    public void bottomBarTitlesMatchTheTabsAndSwitchThem() throws Exception {
        chooseSchool("北内实验学校");
        HomeActivity home = loginAndOpen("parent");
        CommonTabLayout nav = home.findViewById(R.id.tl_nav);
        Class<?>[] pages = {GoodChoiceFragment.class, ServiceFragment.class, MessageFragment.class, MineFragment.class};
        assertEquals(texts(nav), "[首页][发现][消息][我的]", texts(nav));
        for (int i = pages.length - 1; i >= 0; i--) {
            tab(home, i);
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("" + i);
            assertTrue(shown != null && shown.isVisible());
            assertEquals(pages[i], shown.getClass());
            for (Fragment other : home.getSupportFragmentManager().getFragments()) {
                assertTrue(other == shown || !other.isVisible());
            }
        }
    }

    /** The news lists a video; its page recommends the topic beside it, whose page lists the topic's articles; one opens. */
    @Test
    public void aTopicRecommendedBesideAVideoListsItsArticlesAndOneOpens() throws Exception {
        View news = Launcher.signIn("北内实验学校", "parent", "123456").findViewById(R.id.tab_content);
        Await.until(() -> find(news, "运动会开幕式") != null, 300, 20);
        Launcher.tap(news, "运动会开幕式");
        ConsultDetailActivity video = (ConsultDetailActivity) open(ConsultDetailActivity.class);
        Await.until(() -> video.findViewById(R.id.recommend_video_list) != null
                && texts(video.findViewById(R.id.recommend_video_list)).contains("[专题][开学季][更多][开学通知][运动会报名开始][展开]"), 300, 20);
        Launcher.tap(video.findViewById(R.id.recommend_video_list), "更多");
        TopicDetailActivity topic = (TopicDetailActivity) open(TopicDetailActivity.class);
        RecyclerView list = topic.findViewById(R.id.rv_list);
        Await.until(() -> texts(list).contains("[开学通知]") && texts(list).contains("[运动会报名开始]"), 300, 20);
        assertFalse(texts(list).contains("公开课安排"));
        Launcher.tap(list, "开学通知");
        ConsultDetailActivity article = (ConsultDetailActivity) open(ConsultDetailActivity.class);
        assertEquals("f1", article.getIntent().getStringExtra("fresh_id"));
        Await.until(() -> article.findViewById(R.id.consult_web_view) != null, 300, 20);
        String url = shadowOf((WebView) article.findViewById(R.id.consult_web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BackendServer.BASE + "/wage-application/dist/getInformationDetail.html?id=f1"));
    }

    /** Opens the next screen of this class that the app started, as the device does. */
    private static android.app.Activity open(Class<? extends android.app.Activity> screen) {
        Intent next = Launcher.next();
        while (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
            next = Launcher.next();
        }
        assertTrue(screen.getSimpleName() + " was not started", next != null);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A tap on the bottom bar (HomeActivity ignores taps closer than 200 ms together). */
    private static void tab(HomeActivity home, int position) throws InterruptedException {
        Thread.sleep(250);
        CommonTabLayout nav = home.findViewById(R.id.tl_nav);
        nav.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, until the HTTP callbacks have come in. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String texts(View view) {
        return ShownTexts.of(view);
    }
}
