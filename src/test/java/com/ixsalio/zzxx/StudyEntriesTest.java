package com.ixsalio.zzxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.ixsalio.zzxx.activity.LearnRecordActivity;
import com.ixsalio.zzxx.activity.LearnReportActivity;
import com.ixsalio.zzxx.activity.MyErrorActivity;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity;
import com.ixsalio.zzxx.dialog.LearnReportFilterDialog;
import com.ixsalio.zzxx.dialog.MemberExepireTipsDialog;
import com.ixsalio.zzxx.dialog.MemberPromptDialog;
import com.ixsalio.zzxx.download.DownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * A student's learning entries, each found by the word or icon it shows: the 学习 tab's bar (search, record and
 * download icons), the member tips it opens, and the 我的 tab's learning rows with what their screens hold; a
 * teacher's search.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyEntriesTest {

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

    /** The student (membership as the backend keeps it: 0 none, 1 member, 2 lapsed; only a test sets it) signs in; the 学习 tab. */
    private static HomeActivity studyTab(int isMember) throws Exception {
        for (JsonObject user : BackendServer.items("users")) {
            if (user.get("userId").getAsString().equals("s3001")) user.addProperty("isMember", isMember);
        }
        HomeActivity home = Launcher.signIn("北内第一中学", "student", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        await(() -> texts(home.findViewById(R.id.tab_content)).contains("一元一次方程"));
        return home;
    }

    /** From the 学习 tab to the 我的 tab (Home takes tab taps 200 ms apart). */
    private static void mineTab(HomeActivity home) throws Exception {
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        await(() -> ShownTexts.shown(home.findViewById(R.id.tab_content), "我的错题") != null);
    }

    private static Activity opened(Class<? extends Activity> screen) {
        Intent next = Launcher.next();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The dialog of this type on screen (a loading dialog may have opened after it). */
    private static Dialog shownDialog(Class<? extends Dialog> type) throws Exception {
        await(() -> ShownTexts.dialog(type) != null);
        return ShownTexts.dialog(type);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 500, 20);
    }

    private static String texts(View view) {
        return ShownTexts.laidOut(view, 1920);
    }

    private static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aStudentWithoutMembershipIsToldWhatItGivesAndSentToSignIn() throws Exception {
        studyTab(0);
        Dialog tip = shownDialog(MemberPromptDialog.class);
        assertEquals("[你还不是会员][开通会员后即可观看收费课程][确定]", ShownTexts.of(tip.getWindow().getDecorView()));
        Launcher.tap(tip.getWindow().getDecorView(), "确定");
        assertFalse(tip.isShowing());
        opened(LoginActivity.class);
    }

    @Test
    public void aStudentWhoseMembershipLapsedIsToldSo() throws Exception {
        studyTab(2);
        Dialog tip = shownDialog(MemberExepireTipsDialog.class);
        assertEquals("[你的会员已过期][确定]", ShownTexts.of(tip.getWindow().getDecorView()));
        Launcher.tap(tip.getWindow().getDecorView(), "确定");
        assertFalse(tip.isShowing());
    }

    /** The 我的 tab's learning strip: today's and all the learning time, the class rank of today, the records kept today. */
    @Test
    public void theMineTabsLearningStripShowsTheStudentsTimesRankAndTodaysRecords() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        View content = home.findViewById(R.id.tab_content);
        await(() -> texts(content).contains("[今日学习 ][1时35分][累计学习 ][1时35分][班级排名 ][1][学习记录][一元一次方程]")
                || texts(content).contains("[今日学习 ][1时35分][累计学习 ][1时35分][班级排名 ][1][学习记录][现在进行时]"));
    }

    /** The bar's search: courses by keyword; a word nothing matches replaces them with its own view; 取消 goes back to the history. */
    @Test
    public void theStudyBarsSearchShowsMatchesOrSaysThereAreNoneAndCancelsBackToTheHistory() throws Exception {
        HomeActivity home = studyTab(1);
        Launcher.tap(home.findViewById(R.id.tab_content), "搜索课程、知识点");
        SearchActivity search = (SearchActivity) opened(SearchActivity.class);
        EditText field = ShownTexts.field(search.getWindow().getDecorView(), "搜索课程、知识点");
        field.setText("方程");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("二元一次方程组") && texts(search).contains("数学( 2 )"));
        assertTrue(texts(search).contains("一元一次方程") && !texts(search).contains("现在进行时") && !texts(search).contains("英语("));

        field.setText("化学");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("[没有搜索结果]"));
        assertFalse(texts(search), texts(search).contains("二元一次方程组"));

        Launcher.tap(search.getWindow().getDecorView(), "取消");
        await(() -> texts(search).contains("[搜索历史]"));
        assertFalse(texts(search).contains("没有搜索结果"));
        assertTrue(texts(search), texts(search).contains("[化学]") && texts(search).contains("[方程]"));
    }

    /** A word nothing matches, then one that matches: its courses show, and the no-results view is gone. */
    @Test
    public void aSearchAfterOneWithoutResultsShowsItsMatchesWithoutTheNoResultsView() throws Exception {
        HomeActivity home = studyTab(1);
        Launcher.tap(home.findViewById(R.id.tab_content), "搜索课程、知识点");
        SearchActivity search = (SearchActivity) opened(SearchActivity.class);
        EditText field = ShownTexts.field(search.getWindow().getDecorView(), "搜索课程、知识点");
        field.setText("化学");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("[没有搜索结果]"));

        field.setText("方程");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search).contains("二元一次方程组"));
        assertFalse(texts(search), texts(search).contains("没有搜索结果"));
    }

    /** A teacher who chose 数学 types in the 学习 tab's search: the titles of the matching courses show under the bar. */
    @Test
    public void aTeachersSearchSuggestsTheMatchingCourseTitlesWhileTyping() throws Exception {
        HomeActivity home = Launcher.signIn("北内第一中学", "teacher", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        await(() -> ShownTexts.find(home.findViewById(R.id.tab_content), "数学") != null);
        Launcher.tap(home.findViewById(R.id.tab_content), "数学");
        Launcher.tap(home.findViewById(R.id.tab_content), "搜索课程");
        SearchActivity search = (SearchActivity) opened(SearchActivity.class);
        ShownTexts.field(search.getWindow().getDecorView(), "搜索课程").setText("方程");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));   // the pause after typing
        await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow suggestions = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(suggestions.isShowing());
        assertEquals("[一元一次方程][二元一次方程组]", texts(suggestions.getContentView()));
    }

    /** The 学习 tab's 推荐 page: the banner across the page, then each course list whole (a row for each course) under its heading. */
    @Test
    public void theRecommendPageShowsTheBannerAndEachCourseListWholeUnderItsHeading() throws Exception {
        HomeActivity home = studyTab(1);
        View root = home.getWindow().getDecorView();
        int[] lists = {R.id.rv_popular, R.id.rv_recommend, R.id.rv_free};
        await(() -> java.util.Arrays.stream(lists).allMatch(list -> ((androidx.recyclerview.widget.RecyclerView) home.findViewById(list)).getAdapter() != null));
        for (int list : lists) home.findViewById(list).requestLayout();   // texts() laid them out at 1080 px
        View banner = home.findViewById(R.id.iv_banner);
        OnScreen.layOut(root);
        assertTrue(OnScreen.shows(root, banner) && banner.getWidth() == root.getWidth());
        assertNotNull(OnScreen.word(root, "热门课程"));
        String[] headings = {"热门课程", "推荐课程", "免费课程"};
        for (int i = 0; i < lists.length; i++) {
            androidx.recyclerview.widget.RecyclerView list = home.findViewById(lists[i]);
            View heading = ShownTexts.shown(home.findViewById(R.id.tab_content), headings[i]);
            assertTrue(headings[i], heading != null && heading.getParent() == list.getParent() && heading.getBottom() <= list.getTop());
            assertTrue(headings[i], list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
            View card = list.getChildAt(0);   // a course card: its cover fills its colour block, its play count has its word
            View cover = card.findViewById(R.id.iv_cover);
            assertTrue(headings[i], cover.getParent() == card.findViewById(R.id.iv_course) && cover.getHeight() > 0
                    && cover.getHeight() == ((View) cover.getParent()).getHeight());
            assertNotNull(headings[i], ShownTexts.shown((View) card.findViewById(R.id.tv_play_count).getParent(), "播放量 "));
        }
    }

    /** The bar's grade opens the grade picker by its word; the grade picked there is the one the bar then shows. */
    @Test
    public void theStudyBarsGradeOpensThePickerAndShowsThePickedGrade() throws Exception {
        HomeActivity home = studyTab(1);
        View tab = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.shown(tab, "七年级") != null);
        Launcher.tap(tab, "七年级");
        Dialog picker = ShadowDialog.getLatestDialog();
        await(() -> texts(picker.getWindow().getDecorView()).contains("[初中][七年级]"));
        Launcher.tap(picker.getWindow().getDecorView(), "七年级");
        assertFalse(picker.isShowing());
        assertTrue(texts(tab), texts(tab).startsWith("[七年级][搜索课程、知识点]"));
        assertEquals("七年级", zzxx.db.dao.CheckGradeDao.getInstance().queryGradeName());
    }

    /** The 学习 tab's 学习记录 icon tapped: the student's records, once both show. */
    private static Activity learnRecords(HomeActivity home) throws InterruptedException {
        Launcher.tap(home.findViewById(R.id.tab_content), "学习记录");
        Activity record = opened(LearnRecordActivity.class);
        await(() -> texts(record).contains("一元一次方程") && texts(record).contains("现在进行时"));
        return record;
    }

    /**
     * The bar's 学习记录 icon: each record with its course's 播放量; 管理 shows the bar with 全选 and 删除, which delete the
     * student's records; the 我的下载 icon.
     */
    @Test
    public void theStudyBarsIconsOpenTheLearnRecordWhoseManageBarDeletesAllAndTheDownloads() throws Exception {
        HomeActivity home = studyTab(1);
        Activity record = learnRecords(home);
        assertTrue(texts(record).contains("[今日学习 ][0时35分]") && texts(record).contains("[播放量 ][25][一元一次方程][数学]"));
        assertTrue(ShownTexts.shown(record.getWindow().getDecorView(), "全选") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(record.getWindow().getDecorView(), "管理");
        Launcher.tap(record.getWindow().getDecorView(), "全选");
        Launcher.tap(record.getWindow().getDecorView(), "删除");
        await(() -> BackendServer.items("learnRecords").stream().noneMatch(r -> r.get("userId").getAsString().equals("s3001")));
        await(() -> texts(record).contains("[暂无学习记录]"));

        Launcher.tap(home.findViewById(R.id.tab_content), "我的下载");
        opened(DownloadActivity.class);
    }

    /** A record of 学习记录 opens its course; deleted (管理, the record, 删除), another student's record of it stays in his 学习记录. */
    @Test
    public void aLearnRecordOpensItsCourseAndItsDeleteLeavesAnotherStudentsRecordOfIt() throws Exception {
        HomeActivity home = studyTab(1);
        Activity record = learnRecords(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(record.getWindow().getDecorView(), "一元一次方程");
        Activity course = opened(com.ixsalio.zzxx.activity.CourseDetailActivity.class);
        await(() -> texts(course).contains("[一元一次方程][共25人学过]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(record.getWindow().getDecorView(), "管理");
        Launcher.tap(record.getWindow().getDecorView(), "一元一次方程");
        Launcher.tap(record.getWindow().getDecorView(), "删除");
        await(() -> !texts(record).contains("一元一次方程") && texts(record).contains("现在进行时"));

        BackendServer.items("users").stream().filter(u -> u.get("userId").getAsString().equals("s3003")).forEach(u -> u.addProperty("isMember", 1));
        HomeActivity sun = Launcher.signIn("北内实验学校", "student2", "123456");   // 张同学 signs out, 孙同学 signs in
        Thread.sleep(250);
        Launcher.tap(sun.findViewById(R.id.tl_nav), "学习");
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("七年级"));   // the grade the sign-out cleared
        Launcher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "七年级");
        Launcher.tap(sun.findViewById(R.id.tab_content), "学习记录");
        Activity his = opened(LearnRecordActivity.class);
        await(() -> texts(his).contains("一元一次方程"));
    }

    /** A record deleted from 学习记录's manage bar (管理, the record, 删除): the bar goes, and the record left opens its course. */
    @Test
    public void afterALearnRecordIsDeletedTheRecordLeftOpensItsCourse() throws Exception {
        HomeActivity home = studyTab(1);
        Activity record = learnRecords(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(record.getWindow().getDecorView(), "管理");
        Launcher.tap(record.getWindow().getDecorView(), "一元一次方程");
        Launcher.tap(record.getWindow().getDecorView(), "删除");
        await(() -> !texts(record).contains("一元一次方程") && texts(record).contains("现在进行时"));
        assertNull(ShownTexts.shown(record.getWindow().getDecorView(), "全选"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(record.getWindow().getDecorView(), "现在进行时");
        opened(com.ixsalio.zzxx.activity.CourseDetailActivity.class);
    }

    /** 我的 → 学习报告: the class rank of today, then 累计 and 本周 from the filter, each by its word; 取消 keeps the choice. */
    @Test
    public void theLearnReportRowsFilterShowsTheClassRankOfTodayTheWholeTimeOrThisWeek() throws Exception {
        BackendServer.items("learnTimes").add(com.google.gson.JsonParser.parseString("{\"userId\": \"s3001\", \"userName\": \"张同学\", "
                + "\"headUrl\": \"\", \"claId\": \"71\", \"learingTime\": 10, \"learnTime\": " + System.currentTimeMillis() + "}").getAsJsonObject());
        HomeActivity home = studyTab(1);
        mineTab(home);
        Launcher.tap(home.findViewById(R.id.tab_content), "学习报告");
        Activity report = opened(LearnReportActivity.class);
        await(() -> texts(report).contains("张同学"));
        assertTrue(texts(report), texts(report).contains("[张同学][1时45分]") && texts(report).contains("李家长"));
        assertTrue(texts(report).contains("[班级排名 ][1]") && OnScreen.word(report.getWindow().getDecorView(), "班级排名 ") != null);
        assertFalse(texts(report).contains("孙同学"));
        View root = report.getWindow().getDecorView();   // today's and the whole time, each with its word; no row the screen gives no use
        OnScreen.layOut(root);
        View name = ShownTexts.shown(root, "张同学");   // the first's medal stands beside its name, in its own row
        View medal = ((View) name.getParent().getParent()).findViewById(R.id.iv_rank);
        assertTrue(OnScreen.left(medal) < OnScreen.left(name) && OnScreen.top(medal) < OnScreen.top(name) + name.getHeight()
                && OnScreen.top(medal) + medal.getHeight() > OnScreen.top(name));
        String[] words = {"今日学习", "累计学习"};
        int[] times = {R.id.tv_today_learn, R.id.tv_sum_learn};
        for (int i = 0; i < words.length; i++) {
            View word = OnScreen.word(root, words[i]);
            android.widget.TextView time = report.findViewById(times[i]);
            assertTrue(words[i], word != null && OnScreen.shows(root, time) && word.getParent() == time.getParent());
            assertEquals("1时45分", time.getText().toString());
        }
        assertFalse(OnScreen.shows(root, report.findViewById(R.id.rl_class_ranking)) || OnScreen.shows(root, report.findViewById(R.id.rl_grade_ranking)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(report.getWindow().getDecorView(), "今日");
        View filter = shownDialog(LearnReportFilterDialog.class).getWindow().getDecorView();
        assertEquals("[今日][本周][累计][取消]", ShownTexts.of(filter));
        Launcher.tap(filter, "累计");
        await(() -> texts(report).contains("孙同学"));
        Launcher.tap(report.getWindow().getDecorView(), "累计");
        Launcher.tap(shownDialog(LearnReportFilterDialog.class).getWindow().getDecorView(), "本周");
        await(() -> !texts(report).contains("孙同学"));
        assertTrue(texts(report).contains("张同学") && texts(report).contains("李家长"));
        Launcher.tap(report.getWindow().getDecorView(), "本周");
        Dialog again = shownDialog(LearnReportFilterDialog.class);
        Launcher.tap(again.getWindow().getDecorView(), "取消");
        assertFalse(again.isShowing());
        assertTrue(ShownTexts.shown(report.getWindow().getDecorView(), "本周") != null);
    }

    /** 我的 → 学习报告, then the phone turned: the report, made again from what it kept, still shows the day's time and the class rank. */
    @Test
    public void theLearnReportStillShowsTheDaysTimeAndClassRankOnceThePhoneIsTurned() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        Launcher.tap(home.findViewById(R.id.tab_content), "学习报告");
        org.robolectric.android.controller.ActivityController<LearnReportActivity> report =
                Robolectric.buildActivity(LearnReportActivity.class, Launcher.next()).setup();
        await(() -> texts(report.get()).contains("李家长"));
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        report.recreate();
        await(() -> texts(report.get()).contains("李家长"));
        assertEquals("1时35分", ((android.widget.TextView) report.get().findViewById(R.id.tv_today_learn)).getText().toString());
    }

    /**
     * 学习报告 → 班级学习时长TOP10: the classes of the asker's school and grade by their students' learning time of the
     * filter asked (今日, then 累计); a student of another school with no time of his own sees his class's and school's.
     */
    @Test
    public void theLearnReportsClassTopTenAddsUpEachClasssTimeOfTheFilterAsked() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        Launcher.tap(home.findViewById(R.id.tab_content), "学习报告");
        androidx.fragment.app.FragmentActivity report = (androidx.fragment.app.FragmentActivity) opened(LearnReportActivity.class);
        Launcher.tap(report.getWindow().getDecorView(), "班级学习时长TOP10");
        View top = report.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> texts(top).contains("[七年级1班][150分钟][七年级2班][130分钟]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(top, "今日");
        Launcher.tap(shownDialog(LearnReportFilterDialog.class).getWindow().getDecorView(), "累计");
        await(() -> texts(top).contains("[七年级2班][430分钟][七年级1班][150分钟]"));

        // 刘同学 of 北内第一中学 has learnt nothing yet: his class's times (本班) and his own school's 七年级 classes alone
        HomeActivity his = Launcher.signIn("北内第一中学", "student3", "123456");
        mineTab(his);
        Launcher.tap(his.findViewById(R.id.tab_content), "学习报告");
        androidx.fragment.app.FragmentActivity own = (androidx.fragment.app.FragmentActivity) opened(LearnReportActivity.class);
        await(() -> texts(own).contains("[何同学][2时0分]"));
        assertTrue(texts(own).contains("[班级排名 ][2]"));   // after his classmate with time
        Launcher.tap(own.getWindow().getDecorView(), "班级学习时长TOP10");
        View ownTop = own.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> texts(ownTop).contains("[七年级1班][120分钟]"));
        assertFalse(texts(ownTop).contains("七年级2班"));
    }

    /** The page a pager of subject tabs shows. */
    private static View shownPage(androidx.viewpager.widget.ViewPager pager) {
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * 学习 → a subject's 更多 offers that subject's own chapters and sections (英语: 动词时态 › 现在进行时, no 数学 chapter),
     * and a section picked lists only its courses (数学's 解方程: 一元一次方程, not 二元一次方程组).
     */
    @Test
    public void aSubjectsChapterPickerOffersItsOwnChaptersAndItsSectionNarrowsTheList() throws Exception {
        HomeActivity home = studyTab(1);
        View tab = home.findViewById(R.id.tab_content);
        androidx.viewpager.widget.ViewPager pager = tab.findViewById(R.id.view_pager);
        String[][] picks = {{"英语", "动词时态", "[动词时态][现在进行时]", "现在进行时", "现在进行时", "一元一次方程"},
                {"数学", "一元一次方程", "[一元一次方程][解方程][方程组]", "解方程", "一元一次方程", "二元一次方程组"}};
        for (String[] pick : picks) {
            Launcher.tap(tab.findViewById(R.id.sl_tablayout), pick[0]);
            await(() -> shownPage(pager) != null && texts(shownPage(pager)).contains("[全部][更多]"));
            View page = shownPage(pager);
            Launcher.tap(page, "更多");
            View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("[全部][" + pick[1] + "][全部]", texts(pop));   // the subject's own chapters, none of another's
            Launcher.tap(pop, pick[1]);
            assertEquals("[全部]" + pick[2], texts(pop));
            Launcher.tap(pop, pick[3]);
            await(() -> texts(page).contains("[筛选出1个相关的视频]"));
            assertTrue(texts(page).contains(pick[4]) && !texts(page).contains(pick[5]));
        }
    }

    /**
     * 我的 → 我的错题: no part of the filter panel shows until 筛选 opens it with its choices, and its 确定 closes it;
     * 全部 lists the student's problems, 我的收藏 only the kept one; 移出 asks, then deletes; the back icon closes.
     */
    @Test
    public void myErrorsRowListsAllOrTheKeptProblemsAndDeletesOneAfterAsking() throws Exception {
        Activity errors = myErrors();
        View root = errors.getWindow().getDecorView();
        for (String part : new String[] {"关闭", "请选择筛选范围", "重置", "确定"}) {
            assertNull(part, ShownTexts.shown(root, part));   // neither on the window nor below it
        }
        Launcher.tap(root, "筛选");
        await(() -> OnScreen.word(root, "七年级") != null);
        assertTrue(OnScreen.word(root, "请选择筛选范围") != null && OnScreen.word(root, "关闭") != null && OnScreen.word(root, "重置") != null);
        Launcher.tap(root, "七年级");
        await(() -> OnScreen.word(root, "一元一次方程") != null);
        Launcher.tap(root, "确定");
        await(() -> OnScreen.word(root, "重置") == null && OnScreen.word(root, "方程组消元") != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(root, "我的收藏");
        await(() -> !texts(root).contains("方程移项错题") && texts(root).contains("方程组消元"));
        Launcher.tap(root, "全部");
        await(() -> texts(root).contains("方程移项错题"));

        int served = BackendServer.items("problems").size();
        Launcher.tap(root, "移出");
        Dialog ask = shownDialog(com.ixsalio.zzxx.dialog.MyErrorDeleteDialog.class);
        assertTrue(ShownTexts.of(ask.getWindow().getDecorView()).contains("[确定删除该错题吗？][确定][取消]"));
        View ok = OnScreen.word(ask.getWindow().getDecorView(), "确定");
        View cancel = OnScreen.word(ask.getWindow().getDecorView(), "取消");
        assertTrue(ok != null && cancel != null && ok.getTop() == cancel.getTop() && ok.getRight() <= cancel.getLeft());   // side by side
        Launcher.tap(ask.getWindow().getDecorView(), "确定");
        await(() -> !texts(root).contains("方程移项错题"));
        assertEquals(served - 1, BackendServer.items("problems").size());

        Launcher.tap(root, "返回");
        assertTrue(errors.isFinishing());
    }

    /** 我的 → 我的错题, then the phone turned: the screen, made again from what it kept, still lists the student's problems. */
    @Test
    public void myErrorsStillListsTheProblemsOnceThePhoneIsTurned() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        Launcher.tap(home.findViewById(R.id.tab_content), "我的错题");
        org.robolectric.android.controller.ActivityController<MyErrorActivity> errors =
                Robolectric.buildActivity(MyErrorActivity.class, Launcher.next()).setup();
        await(() -> texts(errors.get()).contains("方程移项错题"));
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        errors.recreate();
        await(() -> texts(errors.get()).contains("方程移项错题") && texts(errors.get()).contains("方程组消元"));
    }

    /** 我的 → 我的错题 of a student, once it lists both of the student's problems. */
    private static Activity myErrors() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        Launcher.tap(home.findViewById(R.id.tab_content), "我的错题");
        Activity errors = opened(MyErrorActivity.class);
        await(() -> texts(errors.getWindow().getDecorView()).contains("方程移项错题") && texts(errors.getWindow().getDecorView()).contains("方程组消元"));
        return errors;
    }

    /** 筛选 on 我的错题's shown subject tab, then these choices tapped in its panel: the tab's page. */
    private static View filtered(Activity errors, String... picks) throws Exception {
        androidx.viewpager.widget.ViewPager pager = errors.findViewById(R.id.view_pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // taps a second apart
        Launcher.tap(errors.getWindow().getDecorView(), "筛选");
        await(() -> ShownTexts.shown(shownPage(pager), "七年级") != null);
        View page = shownPage(pager);
        for (String pick : picks) {
            Launcher.tap(page, pick);
        }
        return page;
    }

    /**
     * 我的错题 → 筛选 offers the subject tab's own tree (英语: 七年级 › 动词时态, no 数学 chapter); 数学's 七年级 › 一元一次方程
     * › 解方程 then 确定 leaves 全部 its error of that section (方程移项错题), and 我的收藏 none (its kept one is of 方程组).
     */
    @Test
    public void myErrorsFilterOffersTheSubjectsOwnTreeAndASectionNarrowsTheList() throws Exception {
        Activity errors = myErrors();
        View root = errors.getWindow().getDecorView();
        Launcher.tap(errors.findViewById(R.id.sl_tablayout), "英语");
        View english = filtered(errors, "七年级");
        assertTrue(texts(english), texts(english).contains("[动词时态]") && !texts(english).contains("一元一次方程"));
        Launcher.tap(english, "关闭");
        Launcher.tap(errors.findViewById(R.id.sl_tablayout), "数学");
        View math = filtered(errors, "七年级", "一元一次方程", "解方程", "确定");
        await(() -> texts(math).contains("方程移项错题") && !texts(math).contains("方程组消元"));
        Launcher.tap(root, "我的收藏");
        await(() -> !texts(root).contains("方程移项错题") && texts(root).contains("方程组消元"));
        View kept = filtered(errors, "七年级", "一元一次方程", "解方程", "确定");
        await(() -> texts(kept).contains("暂无数据") && !texts(kept).contains("方程组消元"));
    }

    /**
     * 我的 → 我的收藏, 课程收藏 and 我的下载 open their screens; 我的下载, under its title, says in its room that no download
     * is kept (nothing in this version starts one).
     */
    @Test
    public void theMineTabsCollectAndDownloadRowsOpenTheirScreens() throws Exception {
        HomeActivity home = studyTab(1);
        mineTab(home);
        View mine = home.findViewById(R.id.tab_content);
        Launcher.tap(mine, "我的收藏");
        assertEquals("S", opened(CollectTestActivity.class).getIntent().getStringExtra("userType"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(mine, "课程收藏");
        opened(CollectTestActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(mine, "我的下载");
        Activity downloads = opened(DownloadActivity.class);
        await(() -> texts(downloads).contains("[暂无下载]"));
        View root = downloads.getWindow().getDecorView();
        View empty = OnScreen.word(root, "暂无下载");
        assertTrue(OnScreen.word(root, "我的下载") != null && empty != null);
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        assertTrue(at[1] + empty.getHeight() < root.getHeight() * 3 / 4);   // in the page's room, not at its bottom edge
    }
}
