package com.belnevia.wisedu.plus.ui.home;

import static com.belnevia.wisedu.OnScreen.top;
import static com.belnevia.wisedu.ShownTexts.find;
import com.belnevia.wisedu.ShownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.activity.ScanActivity;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        HostAsDevice.leave();
    }

    /** Starts the app, picks the school and signs in through the login page (a user before signs out); Home keeps the profile. */
    private static HomeActivity loginAndOpen(String school, String loginName) throws Exception {
        HomeActivity home = Launcher.signIn(school, loginName, "123456");
        await(() -> loginName.equals(CacheFactory.loadSpCache("user_name", String.class, null)));
        assertTrue(CacheFactory.loadSpCache("is_login", boolean.class, false));
        return home;
    }

    @Test
    public void homeTabShowsServedChannels() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[通知公告][校园动态]"));
        assertTrue(texts(content), texts(content).startsWith("[校园新闻][校园服务]"));

        // The first channel's first sub-channel lists its served articles, newest first; a tap opens the article.
        await(() -> texts(content).contains("[运动会安排]"));
        String shown = texts(content);
        assertTrue(shown, shown.indexOf("[运动会安排]") < shown.indexOf("[开学通知]"));
        assertTrue(((View) find(content, "开学通知").getParent()).getHeight() > 0);
        Launcher.tap(content, "开学通知");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("f1", opened.getStringExtra("fresh_id"));
    }

    @Test
    public void serviceTabShowsServedApps() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        tab(home, "发现");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("成绩查询"));
        String shown = texts(content);
        assertTrue(shown, shown.contains("[教学服务]") && shown.contains("[课表]") && shown.contains("[生活服务]") && shown.contains("[校园卡]"));
        assertFalse(shown, shown.matches("(?s).*\\[[A-Za-z ]+].*") || shown.contains("一中选课"));
        // each tile shows its icon and name alone (the add-app dialog's fields and words are not in it); each
        // category offers 排序 beside its name, its 完成 and 取消 only once sorting
        View root = home.getWindow().getDecorView();
        View sort = OnScreen.word(root, "排序");
        View label = OnScreen.word(root, "教学服务");
        assertTrue(sort != null && label != null && Math.abs(top(sort) + sort.getHeight() / 2 - top(label) - label.getHeight() / 2) < sort.getHeight() / 2);
        assertTrue(OnScreen.word(root, "取消") == null && OnScreen.word(root, "确定") == null && OnScreen.word(root, "完成") == null);
        View tile = tile(content, "课表");
        assertEquals("[课表]", texts(tile));
        assertTrue(OnScreen.shows(root, tile) && tile.getHeight() < 100 * root.getResources().getDisplayMetrics().density);
    }

    /** A user of an organisation, signed in at it, sees the organisation's apps on 发现 (not a school's). */
    @Test
    public void anOrganisationsUserSeesItsOwnAppsOnService() throws Exception {
        android.app.Activity picker = Launcher.picker();
        Launcher.tap(picker.getWindow().getDecorView(), "机构");
        await(() -> find(picker.getWindow().getDecorView(), "北内教育培训中心") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        Launcher.tap(picker.getWindow().getDecorView(), "北内教育培训中心");
        Launcher.home();
        HomeActivity home = Launcher.signIn("北内教育培训中心", "org", "123456");
        tab(home, "发现");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[培训服务]") && texts(content).contains("[培训报名]"));
        assertFalse(texts(content).contains("成绩查询"));
        assertTrue(OnScreen.word(home.getWindow().getDecorView(), "培训报名") != null);
    }

    /** The school's admin adds a third-party app on 发现 (添加), edits it (编辑, then the app) and deletes it (its delete icon); the backend keeps each change. */
    @Test
    public void schoolAdminAddsEditsAndDeletesAThirdPartyApp() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "admin");
        tab(home, "发现");
        View content = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.shown(content, "图书馆") != null && ShownTexts.shown(content, "添加") != null);
        click(tile(content, "添加"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ShownTexts.field(dialog.getWindow().getDecorView(), "应用名称").setText("校历");
        ShownTexts.field(dialog.getWindow().getDecorView(), "应用链接").setText(BackendServer.BASE + "/page/calendar.html");
        Launcher.tap(dialog.getWindow().getDecorView(), "确定");
        await(() -> ShownTexts.shown(content, "校历") != null);
        assertTrue(BackendServer.items("thirdPartyApps").stream().anyMatch(a -> a.get("title").getAsString().equals("校历")));

        Launcher.tap(content.findViewById(R.id.thirdAppContainer), "编辑");   // the third-party apps' own
        click(tile(content, "图书馆"));
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ShownTexts.field(dialog.getWindow().getDecorView(), "应用名称").setText("图书借阅");
        Launcher.tap(dialog.getWindow().getDecorView(), "确定");
        await(() -> ShownTexts.shown(content, "图书借阅") != null);
        assertEquals("图书借阅", BackendServer.items("thirdPartyApps").get(0).get("title").getAsString());
        ShownTexts.icon(tile(content, "图书借阅"), android.R.drawable.ic_delete).performClick();
        await(() -> ShownTexts.shown(content, "图书借阅") == null);
        assertTrue(BackendServer.items("thirdPartyApps").stream().noneMatch(a -> a.get("id").getAsInt() == 301));
    }

    /** A tap on a grid's cell, as the grid hands it on. */
    private static void click(View tile) {
        GridView grid = (GridView) tile.getParent();
        int position = grid.getPositionForView(tile);
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 排序 on a category of 发现 offers 完成 and 取消; an app dragged onto another's place, then 完成: the new order stays. */
    @Test
    public void sortingACategoryOnServiceMovesAnAppAndDoneEndsTheSorting() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        tab(home, "发现");
        View content = home.findViewById(R.id.tab_content);
        View root = home.getWindow().getDecorView();
        await(() -> texts(content).contains("[成绩查询][课表][直播课堂]"));
        Launcher.tap(content, "排序");   // the first category's, 教学服务
        View done = OnScreen.word(root, "完成");
        View cancel = OnScreen.word(root, "取消");
        // 完成 and 取消 side by side in 教学服务's row, where its 排序 was; the next category's 排序 below them
        assertTrue(done != null && cancel != null && top(done) == top(cancel) && top(OnScreen.word(root, "排序")) > top(done));
        Launcher.tap(content, "取消");
        assertTrue(OnScreen.word(root, "完成") == null && OnScreen.word(root, "取消") == null);

        Launcher.tap(content, "排序");
        GridView grid = (GridView) tile(content, "成绩查询").getParent();
        drag(root, grid, 0, 2);   // 成绩查询 held, moved onto 直播课堂's place and let go
        assertTrue(texts(grid), texts(grid).startsWith("[课表][直播课堂][成绩查询]"));
        Launcher.tap(content, "完成");
        assertTrue(OnScreen.word(root, "完成") == null && OnScreen.word(root, "排序") != null);
        assertTrue(texts(grid), texts(grid).startsWith("[课表][直播课堂][成绩查询]"));
    }

    /** A guest of an organisation, which has no school code, gets no school's apps in 发现. */
    @Test
    public void serviceTabOfAnOrganisationsGuestShowsNoSchoolsApps() throws Exception {
        android.app.Activity picker = Launcher.picker();
        Launcher.tap(picker.getWindow().getDecorView(), "机构");
        await(() -> find(picker.getWindow().getDecorView(), "北内教育培训中心") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a user takes a second to pick
        Launcher.tap(picker.getWindow().getDecorView(), "北内教育培训中心");
        HomeActivity home = Launcher.home();
        tab(home, "发现");
        await(() -> home.findViewById(R.id.ll_service_category_container).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.ll_service_category_container).getVisibility());
        assertFalse(texts(home.findViewById(R.id.tab_content)).contains("成绩查询"));
        // the school-wide third-party app shows its name; a guest is offered no sorting and no dialog's words
        View root = home.getWindow().getDecorView();
        await(() -> OnScreen.word(root, "图书馆") != null);
        assertTrue(OnScreen.word(root, "图书馆") != null);
        assertTrue(OnScreen.word(root, "排序") == null && OnScreen.word(root, "取消") == null && OnScreen.word(root, "确定") == null);

        // 我的 of the organisation's guest: the guest's name and none of the signed-in roles' rows
        tab(home, "我的");
        assertTrue(OnScreen.word(root, "游客") != null);
        assertNoRoleRows(root);
    }

    /**
     * A guest at a school with five tabs and no self-study setting (河西小学): the 学习 tab says it is being built (its word readable in the bar, not under
     * the centre icon), and 我的 shows the guest's name and none of the signed-in roles' rows.
     */
    @Test
    public void aGuestsLearningTabSaysItIsBeingBuiltAndMineShowsNoRolesRows() throws Exception {
        HomeActivity home = Launcher.chooseSchool("河西小学");
        View root = home.getWindow().getDecorView();
        tab(home, "学习");
        await(() -> OnScreen.word(root, "功能建设中，敬请期待") != null);
        assertTrue(OnScreen.word(root, "功能建设中，敬请期待") != null);
        View word = OnScreen.word(home.findViewById(R.id.tl_nav), "学习");
        View centre = home.findViewById(R.id.ivCenter);
        assertTrue(word != null && OnScreen.shows(root, centre));
        assertTrue("the centre icon covers the word", top(centre) + centre.getHeight() <= top(word));

        tab(home, "我的");
        assertTrue(OnScreen.word(root, "游客") != null);
        assertNoRoleRows(root);
    }

    /** A service app's page scans through the scan screen (its script's scan()), and opens the scanned address. */
    @Test
    public void aServiceAppsPageScansAndOpensTheScannedAddress() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        tab(home, "发现");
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
        // while the page loads: its loading ball under the back icon, no comment bar (a service page takes no comments)
        View screen = service.getWindow().getDecorView();
        assertTrue(OnScreen.word(screen, "返回") != null && OnScreen.shows(screen, service.findViewById(R.id.wpv)));
        assertTrue(OnScreen.word(screen, "发送") == null && OnScreen.word(screen, "表情") == null);
        // loaded, as the web engine reports it: the ball goes, the page fills the screen under the back icon
        WebView web = service.findViewById(R.id.wv_scroll);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(OnScreen.shows(screen, service.findViewById(R.id.wpv)));
        assertTrue(web.isShown() && web.getMeasuredHeight() > screen.getHeight() * 3 / 4 && OnScreen.word(screen, "返回") != null);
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
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        tab(home, "消息");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("明天带好美术用品") && texts(content).contains("家长会定于下周三召开")
                && texts(content).contains("秋季运动会报名") && content.findViewById(R.id.iv_class_msg_dot).getVisibility() == View.VISIBLE
                && content.findViewById(R.id.rl_my_classmate).getVisibility() == View.VISIBLE);
        assertTrue(texts(content), texts(content).contains("秋季运动会报名"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_system_msg_dot).getVisibility());
    }

    /**
     * The learning tab (a school whose sign-in address holds no "=": five tabs) picks its page by user type; the
     * grade (and subject) chosen earlier are kept in the database.
     */
    @Test
    public void learningTabShowsStudentOrTeacherCoursesAndNothingForParents() throws Exception {
        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("s3001"))
                .forEach(u -> u.addProperty("isMember", 1));   // a member student (only a test makes one): the tab keeps the grade
        HomeActivity home = loginAndOpen("北内第一中学", "student");
        tab(home, "学习");
        View student = home.findViewById(R.id.tab_content);
        await(() -> texts(student).contains("英语") && texts(student).contains("[七年级]"));
        assertTrue(texts(student), texts(student).contains("[七年级]") && texts(student).contains("数学"));

        home = loginAndOpen("北内第一中学", "headteacher");
        tab(home, "学习");
        View teacher = home.findViewById(R.id.tab_content);
        await(() -> find(teacher, "数学") != null);
        assertTrue(OnScreen.word(teacher, "筛选") == null);   // while choosing, none of the course page
        Launcher.tap(teacher, "数学");   // the teacher's first choice of grade and subject
        await(() -> texts(teacher).contains("一元一次方程"));
        assertTrue(texts(teacher), texts(teacher).contains("[七年级]") && texts(teacher).contains("[数学]"));
        assertTrue(OnScreen.word(teacher, "筛选") != null && OnScreen.word(teacher, "英语") == null);   // the choice closed

        home = loginAndOpen("北内第一中学", "parent");
        tab(home, "学习");
        HomeActivity parentHome = home;
        await(() -> parentHome.findViewById(R.id.rl_building).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_building).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_content).findViewById(R.id.ll_content).getVisibility());
        assertTrue(OnScreen.word(home.getWindow().getDecorView(), "功能建设中，敬请期待") != null);
    }

    @Test
    public void mineTabShowsUserInfo() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        tab(home, "我的");
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("李家长") && texts(content).contains("[3 积分]"));   // the served score, not the cached profile's
        String shown = texts(content);
        assertTrue(shown, shown.contains("[北内实验学校  七年级2班级]") && shown.contains("[3 积分]"));
    }

    /** At a school whose sign-in address holds "=" (is_ning) Home builds four tabs; each title shows its own page. */
    @Test
    public void bottomBarTitlesMatchTheTabsAndSwitchThem() throws Exception {
        HomeActivity home = loginAndOpen("北内实验学校", "parent");
        CommonTabLayout nav = home.findViewById(R.id.tl_nav);
        Class<?>[] pages = {GoodChoiceFragment.class, ServiceFragment.class, MessageFragment.class, MineFragment.class};
        String[] titles = {"首页", "发现", "消息", "我的"};
        assertEquals(texts(nav), "[首页][发现][消息][我的]", texts(nav));
        assertWordsShow(nav, titles);
        for (int i = pages.length - 1; i >= 0; i--) {
            tab(home, titles[i]);
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("" + i);
            assertTrue(shown != null && shown.isVisible());
            assertEquals(pages[i], shown.getClass());
            for (Fragment other : home.getSupportFragmentManager().getFragments()) {
                assertTrue(other == shown || !other.isVisible());
            }
        }
    }

    /**
     * The news lists a video; its page (its back icon clear of the player's title) recommends the topic beside it, whose
     * page lists the topic's articles; one opens.
     */
    @Test
    public void aTopicRecommendedBesideAVideoListsItsArticlesAndOneOpens() throws Exception {
        View news = Launcher.signIn("北内实验学校", "parent", "123456").findViewById(R.id.tab_content);
        Await.until(() -> find(news, "运动会开幕式") != null, 300, 20);
        Launcher.tap(news, "运动会开幕式");
        ConsultDetailActivity video = (ConsultDetailActivity) open(ConsultDetailActivity.class);
        Await.until(() -> video.findViewById(R.id.recommend_video_list) != null
                && texts(video.findViewById(R.id.recommend_video_list)).contains("[专题][开学季][更多][开学通知][运动会报名开始][展开]"), 300, 20);
        View back = video.findViewById(R.id.consult_video_back);
        View playerTitle = ((cn.jzvd.JZVideoPlayerStandard) video.findViewById(R.id.video_player)).titleTextView;
        com.belnevia.wisedu.OnScreen.layOut(video.getWindow().getDecorView());
        int[] b = new int[2];
        int[] t = new int[2];
        back.getLocationInWindow(b);
        playerTitle.getLocationInWindow(t);
        assertTrue(back.isShown() && playerTitle.isShown() && !android.graphics.Rect.intersects(
                new android.graphics.Rect(b[0], b[1], b[0] + back.getWidth(), b[1] + back.getHeight()),
                new android.graphics.Rect(t[0], t[1], t[0] + playerTitle.getWidth(), t[1] + playerTitle.getHeight())));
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

    /** No row that the code shows to some signed-in roles alone shows. */
    private static void assertNoRoleRows(View root) {
        for (String row : new String[]{"学习报告", "今日学习 ", "学习记录", "我的课程", "我的评价", "班级学情", "我的笔记", "我的错题", "我的下载", "我的班级", "工作时间"}) {
            assertTrue(row, OnScreen.word(root, row) == null);
        }
    }

    /** The grid cell that shows this app's name. */
    private static View tile(View content, String app) {
        View item = ShownTexts.shown(content, app);
        while (!(item.getParent() instanceof GridView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /** A finger held on the grid's cell from (a long press), moved onto the cell to, and lifted. */
    private static void drag(View root, GridView grid, int from, int to) {
        OnScreen.layOut(root);
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, b.getLeft() + b.getWidth() / 2f, b.getTop() + b.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A tap on the bottom bar's tab of this title (HomeActivity ignores taps closer than 200 ms together). */
    /** Each word of the bar shows inside it, below its icon. */
    private static void assertWordsShow(View bar, String... words) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        for (String word : words) {
            View shown = ShownTexts.shown(bar, word);
            int[] in = new int[2];
            shown.getLocationInWindow(in);
            assertTrue(word, shown.getHeight() > 0 && in[1] >= at[1] && in[1] + shown.getHeight() <= at[1] + bar.getHeight());
        }
    }

    private static void tab(HomeActivity home, String title) throws InterruptedException {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), title);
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
