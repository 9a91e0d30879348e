package com.ixsalio.zzxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.ui.home.MyCourseTeacherActivity;
import com.belnevia.wisedu.plus.ui.home.MyDiscussCourseActivity;
import com.belnevia.wisedu.plus.ui.home.QuestionsListActivity;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.activity.IntegralActivity;
import com.ixsalio.zzxx.activity.PictureActivity;
import com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity;
import com.ixsalio.zzxx.collect.classData.ClassDataActivity;
import com.ixsalio.zzxx.collect.classData.MyBottomDialog;
import com.ixsalio.zzxx.dialog.ScordRuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The learning screens reached from the 我的 tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends LearningTestBase {

    private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The head teacher signs in and, on the 学习 tab, makes the first choice of grade and subject: 数学. */
    private static HomeActivity headTeacherWithMath() throws Exception {
        HomeActivity home = Launcher.signIn("北内第一中学", "headteacher", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        View tab = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.find(tab, "数学") != null);
        Launcher.tap(tab, "数学");
        return home;
    }

    /**
     * Touches the entry of a class data chooser that shows this word, where it shows: the chooser stands across the
     * screen's width, only as tall as its entries (the rest of the screen stays visible above it).
     */
    private static void pick(Dialog list, String word) {
        View root = list.getWindow().getDecorView();
        View entry = OnScreen.word(root, word);
        assertTrue("no " + word + " with room to tap", entry != null && entry.getWidth() == root.getWidth());
        assertEquals(root.getResources().getDisplayMetrics().widthPixels, root.getWidth());
        assertTrue(root.getHeight() < root.getResources().getDisplayMetrics().heightPixels);   // not a window over the whole screen
        touch(root, entry);
    }

    /** Touches the entry where it shows on its window (root), as a finger does. */
    private static void touch(View root, View entry) {
        float x = OnScreen.left(entry) + entry.getWidth() / 2f;
        float y = OnScreen.top(entry) + entry.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // a list takes the tap once it showed it pressed
    }

    /** The 我的 tab once it shows this text. */
    private static View mine(HomeActivity home, String shown) throws Exception {
        Thread.sleep(250);   // Home takes tab taps 200 ms apart
        Launcher.tap(home.findViewById(R.id.tl_nav), "我的");
        View mine = home.findViewById(R.id.tab_content);
        await(() -> ShownTexts.of(mine).contains(shown));
        return mine;
    }

    /** 我的 shows each user's own score (the student has none); the parent's opens its records and the rules. */
    @Test
    public void integralOnMineAddsUpTheSignedInUsersOwnScoresAndShowsItsRules() throws Exception {
        mine(Launcher.signIn("北内实验学校", "student", "123456"), "[0 积分]");
        View mine = mine(Launcher.signIn("北内实验学校", "parent", "123456"), "[3 积分]");   // 观看课程 2 and 每日登录 1
        Launcher.tap(mine, "3 积分");
        IntegralActivity screen = open(IntegralActivity.class, Launcher.next());
        await(() -> "3".contentEquals(((TextView) screen.findViewById(R.id.tv_score)).getText()));
        View root = screen.getWindow().getDecorView();   // titled 积分, the score with its word
        View score = screen.findViewById(R.id.tv_score);
        assertTrue(OnScreen.word(root, "积分") != null && OnScreen.top(OnScreen.word(root, "积分")) < OnScreen.top(score));
        assertNotNull(ShownTexts.shown((View) score.getParent(), " 积分"));
        assertTrue(texts(screen), texts(screen).contains("观看课程") && texts(screen).contains("每日登录"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "积分规则");
        assertTrue(texts(dialog(ScordRuleDialog.class).getWindow().getDecorView()).contains("[积分规则]"));
    }

    /** The parent's 我的 → 课程收藏: the parent's own empty view (暂无收藏, 去学习) in place of the list. */
    @Test
    public void aParentsCourseCollectionShowsItsEmptyView() throws Exception {
        HomeActivity home = Launcher.signIn("北内实验学校", "parent", "123456");
        CollectTestActivity screen = open(CollectTestActivity.class, fromMine(home, "课程收藏"));
        View root = screen.getWindow().getDecorView();
        assertNotNull(OnScreen.word(root, "暂无收藏"));
        assertNotNull(OnScreen.word(root, "去学习"));
        assertFalse(OnScreen.shows(root, screen.findViewById(R.id.view_pager)));
    }

    /**
     * A student's 我的 → 课程收藏 (her kept 数学 and 英语 courses): 筛选 lists 数学's own grade › chapter › section, and
     * 七年级 › 一元一次方程 › 解方程 then 确定 leaves that section's course alone; 英语's 筛选 offers its own chapter.
     */
    @Test
    public void courseCollectionFilterOffersEachSubjectsOwnTreeAndASectionNarrowsTheList() throws Exception {
        memberStateBecomes("s3003", 1);   // a member: the 学习 tab keeps the grade whose subjects are the tabs
        HomeActivity home = learningTab(Launcher.signIn("北内第一中学", "student2", "123456"));
        CollectTestActivity screen = open(CollectTestActivity.class, fromMine(home, "课程收藏"));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        View root = screen.getWindow().getDecorView();
        await(() -> pager.getAdapter() != null && texts(pager).contains("二元一次方程组"));
        String[][] picks = {{"数学", "[七年级][一元一次方程]", "一元一次方程", "[解方程][方程组]"}, {"英语", "[七年级][动词时态]"}};
        for (String[] pick : picks) {
            Launcher.tap(screen.findViewById(R.id.tab_layout), pick[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            OnScreen.drawn(screen);   // a frame: the pager's scroll to the tab ends
            View page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            Launcher.tap(root, "筛选");
            await(() -> OnScreen.word(root, "七年级") != null);
            touch(root, OnScreen.word(root, "七年级"));
            assertTrue(texts(page), texts(page).contains(pick[1] + "[重置][确定]"));   // the grade's chapters, the subject's own
            if (pick.length > 2) {
                touch(root, OnScreen.word(root, pick[2]));
                assertTrue(texts(page).contains(pick[3]));
                touch(root, OnScreen.word(root, "解方程"));
                Launcher.tap(page, "确定");
                await(() -> !texts(page).contains("二元一次方程组"));
                assertTrue(texts(page).contains("一元一次方程"));
            }
        }
    }

    /** 课程收藏's 筛选: a chapter with no sections stays listed among the chapters, so another chapter tapped lists its own sections. */
    @Test
    public void courseCollectionFilterTakesAnotherChapterAfterOneWithoutSections() throws Exception {
        BackendServer.items("chapters").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 32, \"subId\": 12, \"gradeId\": \"P7\", \"chapterName\": \"整式\"}").getAsJsonObject());
        memberStateBecomes("s3003", 1);
        HomeActivity home = learningTab(Launcher.signIn("北内第一中学", "student2", "123456"));
        CollectTestActivity screen = open(CollectTestActivity.class, fromMine(home, "课程收藏"));
        View root = screen.getWindow().getDecorView();
        await(() -> texts(screen).contains("二元一次方程组"));
        Launcher.tap(root, "筛选");
        await(() -> OnScreen.word(root, "七年级") != null);
        for (String word : new String[] {"七年级", "整式", "一元一次方程"}) {
            touch(root, OnScreen.word(root, word));
        }
        assertTrue(texts(screen), texts(screen).contains("[解方程][方程组][重置][确定]"));
    }

    /** A student's 我的 → 课程收藏, then the phone turned: the screen, made again with its subject pages, still lists her courses. */
    @Test
    public void courseCollectionStillListsItsCoursesOnceThePhoneIsTurned() throws Exception {
        memberStateBecomes("s3003", 1);
        HomeActivity home = learningTab(Launcher.signIn("北内第一中学", "student2", "123456"));
        org.robolectric.android.controller.ActivityController<CollectTestActivity> screen =
                org.robolectric.Robolectric.buildActivity(CollectTestActivity.class, fromMine(home, "课程收藏")).setup();
        await(() -> texts(screen.get()).contains("二元一次方程组"));
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        await(() -> texts(screen.get()).contains("二元一次方程组"));
    }

    /** Nothing in this version opens the picture viewer: started with the "imgUrl" extra its own code reads. */
    @Test
    public void pictureViewerReachedByNothingClosesOnATap() throws Exception {
        Launcher.start();
        PictureActivity screen = open(PictureActivity.class, intent(PictureActivity.class)
                .putExtra("imgUrl", BackendServer.BASE + "/static/banner-1.png"));
        Launcher.tap(screen.getWindow().getDecorView(), "图片");
        assertTrue(screen.isFinishing());
    }

    /**
     * The head teacher picks a grade and subject on the 学习 tab; 我的 → 班级学情 counts the week's learners of all the
     * classes, each figure under its word, and the day picked from 本周's list (累计) relabels it and counts all time;
     * the class picked from 全部班级's list (七年级2班) relabels that and shows its figures. Each list is tapped where it
     * shows: at the bottom across the screen's width.
     */
    @Test
    public void classDataCountsTheWeeksLearnersAndRelabelsThePickedDay() throws Exception {
        HomeActivity home = headTeacherWithMath();
        ClassDataActivity screen = open(ClassDataActivity.class, fromMine(home, "班级学情"));
        await(() -> texts(screen).contains("张同学"));
        assertEquals("本周", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_learn_count)).getText().toString());
        assertEquals("2.17 时", ((TextView) screen.findViewById(R.id.tv_today_time)).getText().toString());
        assertTrue(texts(screen).contains("[全部班级][本周][2.17 时][学习时长][2/2][学习人数][85.00%][答题正确率]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "本周");
        pick(dialog(MyBottomDialog.class), "本周");
        assertEquals("本周", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "本周");
        pick(dialog(MyBottomDialog.class), "累计");
        assertEquals("累计", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        await(() -> "3/3".contentEquals(((TextView) screen.findViewById(R.id.tv_learn_count)).getText()));
        assertTrue(texts(screen).contains("孙同学"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "全部班级");
        pick(dialog(MyBottomDialog.class), "七年级2班");
        assertEquals("七年级2班", ((TextView) screen.findViewById(R.id.choice_class)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        await(() -> texts(screen).contains("[七年级2班][累计][") && texts(screen).contains("[3/3][学习人数][85.00%][答题正确率]"));
    }

    /**
     * 我的 → 班级学情 → 答题正确率: the questions of the school's classes, each with its options, accuracy and answer;
     * 分类 opens the subjects alone, and the one picked lists its questions only; 答案解析 folds a question's answer away.
     */
    @Test
    public void classDataAccuracyListsTheQuestionsOfThePickedSubjectAndFoldsTheirAnswers() throws Exception {
        HomeActivity home = headTeacherWithMath();
        ClassDataActivity data = open(ClassDataActivity.class, fromMine(home, "班级学情"));
        await(() -> texts(data).contains("张同学"));
        Launcher.tap(data.getWindow().getDecorView(), "答题正确率");
        QuestionsListActivity questions = open(QuestionsListActivity.class, Launcher.next());
        View screen = questions.getWindow().getDecorView();
        await(() -> texts(questions).contains("[A.1][B.2][C.3][正确率][85%][答案解析][「答案」：B]") && texts(questions).contains("「答案」：AC"));
        Launcher.tap(screen, "分类");
        await(() -> OnScreen.word(screen, "英语") != null);   // the subjects, once they came, not the classes
        assertTrue(OnScreen.word(screen, "七年级2班") == null);
        Launcher.tap(screen, "英语");
        await(() -> !texts(questions).contains("解方程"));
        Launcher.tap(screen, "分类");
        Launcher.tap(screen, "答案解析");
        assertTrue(texts(questions).contains("下列句子中是现在进行时的有哪些？") && !texts(questions).contains("「答案」"));
    }

    /**
     * The head teacher, with a grade and subject picked on the 学习 tab, opens 我的 → 我的课程: the courses the teacher
     * uploaded, each with its grade and subject, its views and the number of its kept comments.
     */
    @Test
    public void myCourseListsTheTeachersUploadedCoursesWithTheirCommentCounts() throws Exception {
        HomeActivity home = headTeacherWithMath();
        MyCourseTeacherActivity screen = open(MyCourseTeacherActivity.class, fromMine(home, "我的课程"));
        await(() -> texts(screen).contains("二元一次方程组"));
        assertEquals("[一元一次方程, 七年级 | 数学, 25, 3, 二元一次方程组, 七年级 | 数学, 8, 1]",
                String.valueOf(rows(screen.findViewById(R.id.ls))));
        assertFalse(texts(screen).contains("现在进行时"));   // another teacher's course
    }

    /**
     * The head teacher's 我的 → 我的评价 lists the teacher's own comments on courses; tapping one's course opens that
     * course while it is on the shelf.
     */
    @Test
    public void myEvaluationListsTheTeachersOwnCommentsAndOpensTheCourse() throws Exception {
        HomeActivity home = headTeacherWithMath();
        MyDiscussCourseActivity screen = open(MyDiscussCourseActivity.class, fromMine(home, "我的评价"));
        await(() -> texts(screen).contains("消元法讲得透彻"));
        assertEquals("[2024-10-11][消元法讲得透彻][二元一次方程组]", texts(screen));   // 王老师's comment is not the teacher's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // a tap a while after the last one
        Launcher.tap(screen.getWindow().getDecorView(), "二元一次方程组");
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);   // once the server says it is on the shelf
        Intent course = Launcher.next();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(302, course.getIntExtra("id", 0));
    }

    /** The title, grade | subject, views and comments of each row shown in the list, in order. */
    private static List<String> rows(View list) {
        List<String> shown = new ArrayList<>();
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            for (int id : new int[] {R.id.tv_title, R.id.tv_class, R.id.tv_num, R.id.tv_desc_num}) {
                shown.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return shown;
    }
}
