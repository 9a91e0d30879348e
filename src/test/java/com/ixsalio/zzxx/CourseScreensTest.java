package com.ixsalio.zzxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.ShownTexts;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.activity.OfficeTbsActivity;
import com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity;
import com.ixsalio.zzxx.dialog.LoginTipsDialog;
import com.ixsalio.zzxx.fragment.CommentFragment;
import com.ixsalio.zzxx.dialog.MemberExepireTipsDialog;
import com.ixsalio.zzxx.dialog.MemberPromptDialog;
import com.own.aliyunplayer.gesture.activity.LandscapeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A course's pages, each opened from the 学习 tab as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest extends LearningTestBase {

    /** The screen's own view (list items and tab pages, laid out after the header, reuse its ids). */
    private static <V extends android.view.View> V own(CourseDetailActivity screen, int id) {
        return screen.findViewById(id);
    }

    /** The page of the course's pager under the tab of this title, tapped. */
    private static View page(CourseDetailActivity screen, String title, int position) {
        Launcher.tap(own(screen, R.id.sl_tablayout), title);
        ViewPager pager = own(screen, R.id.view_pager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The dialog of this type on screen (a loading dialog may have opened after it). */
    private static Dialog shown(Class<? extends Dialog> type) throws Exception {
        await(() -> ShownTexts.dialog(type) != null);
        return ShownTexts.dialog(type);
    }

    /** The course's page; its 课件 tab lists the file (no empty view), which opens in the office viewer, titled above the file. */
    @Test
    public void courseDetailShowsTheCourseAndItsCoursewareWhichOpensInTheOfficeViewer() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> texts(screen).contains("[一元一次方程][共25人学过]") && texts(screen).contains("方程讲义.pdf"));
        assertEquals(3, ((ViewPager) own(screen, R.id.view_pager)).getAdapter().getCount());

        View courseware = page(screen, "课件", 1);
        assertNull(ShownTexts.shown(courseware, "暂无数据"));   // its empty view hidden while it lists a file
        Launcher.tap(courseware, "1. 方程讲义.pdf");
        await(() -> peek() != null);
        OfficeTbsActivity viewer = open(OfficeTbsActivity.class, Launcher.next());
        await(() -> texts(viewer).contains("B)"));
        View title = OnScreen.word(viewer.getWindow().getDecorView(), "方程讲义.pdf");
        assertTrue(title != null && at(title).bottom <= at(viewer.findViewById(R.id.mSuperFileView)).top);   // its title bar above the file

        Launcher.tap(screen.getWindow().getDecorView(), "返回");
        assertTrue(screen.isFinishing());
    }

    /** 收藏 on the course's page; 我的收藏 lists it (not the parent's), and 管理, its tick and 删除 take it out. */
    @Test
    public void aCourseCollectedOnItsPageIsTheStudentsOwnInTheCollectionWhoseManageDeletesTheTickedOne() throws Exception {
        HomeActivity home = student();
        CourseDetailActivity screen = fromLearningTab(home, "一元一次方程");
        await(() -> texts(screen).contains("人学过"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "收藏");
        await(() -> "课程收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("s3001", "301"));

        CollectTestActivity collection = open(CollectTestActivity.class, fromMine(home, "我的收藏"));
        ViewPager pager = collection.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && texts(pager).contains("一元一次方程"));
        assertTrue(texts(collection).contains("[数学][英语]"));
        assertFalse(texts(pager).contains("二元一次方程组"));   // the parent's 收藏
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Launcher.tap(collection.getWindow().getDecorView(), "管理");
        await(() -> ShownTexts.shown(pager, "选择") != null);
        Launcher.tap(pager, "选择");
        Launcher.tap(collection.getWindow().getDecorView(), "删除");
        await(() -> !collected("s3001", "301"));
        await(() -> !texts(pager).contains("一元一次方程"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the play button as a user would (the fast-click guard lets a tap through a second after the last). */
    private static void play(CourseDetailActivity screen) throws Exception {
        await(() -> texts(screen).contains("人学过"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "播放");
    }

    /** The student's 学习 tab tells a non-member so (its 确定 opens the login page); a paid section tells it again. */
    @Test
    public void aPaidSectionPromptsANonMemberAndWarnsAMemberWhoseMembershipLapsedAfterSigningIn() throws Exception {
        HomeActivity home = student(0);
        Launcher.tap(shown(MemberPromptDialog.class).getWindow().getDecorView(), "确定");
        Launcher.next();   // the login page, left with the back key
        CourseDetailActivity screen = fromLearningTab(home, "二元一次方程组");
        play(screen);
        View tip = shown(MemberPromptDialog.class).getWindow().getDecorView();
        assertEquals("[你还不是会员][开通会员后即可观看收费课程][确定]", texts(tip));
        Launcher.tap(tip, "确定");
        Launcher.next();

        memberStateBecomes("s3001", 2);
        play(screen);
        assertEquals("[你的会员已过期][确定]", texts(shown(MemberExepireTipsDialog.class).getWindow().getDecorView()));
        assertNull(Launcher.next());   // no player
    }


    /** Counts the ends of videos the player posts. */
    public static class Ends {
        int count;

        @org.greenrobot.eventbus.Subscribe
        public void onFinish(com.own.aliyunplayer.gesture.event.OnFinishVideoEvent event) {
            count++;
        }
    }

    @Test
    public void aFreeSectionPlaysFromTheLearningTabThroughTheRouterAndEnds() throws Exception {
        play(fromLearningTab(student(), "一元一次方程"));
        await(() -> peek() != null);
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandscapeVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BackendServer.items("playAuths").get(0).get("playAuth").getAsString(), started.getStringExtra("playAuth"));

        Ends ends = new Ends();
        org.greenrobot.eventbus.EventBus.getDefault().register(ends);
        try {
            open(LandscapeVideoActivity.class, started);
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            assertEquals(0, ends.count);
            Await.until(() -> ends.count == 1, 1000, 1000);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(ends);
        }
    }

    private static Intent peek() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * A member plays a paid section; signed out (我的 → 设置 → 退出登录) and back as a guest, the same section asks to sign
     * in, and the tip's button opens the login page through the router.
     */
    @Test
    public void aPaidSectionPlaysForAMemberAndItsLoginTipTakesAGuestToTheLoginPage() throws Exception {
        HomeActivity home = student();
        play(fromLearningTab(home, "二元一次方程组"));
        await(() -> peek() != null);
        assertEquals("v302", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("videoId"));

        Launcher.signOut(home);   // then the login page closed

        play(fromLearningTab(learningTab(Launcher.relaunch()), "二元一次方程组"));
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginTipsDialog);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[你还未登录，收费课程请先登录][确定]", texts(tip));
        Launcher.tap(tip, "确定");
        await(() -> peek() != null);
        assertEquals(com.belnevia.wisedu.todayschool.view.activity.LoginActivity.class.getName(), Launcher.next().getComponent().getClassName());
    }

    /** Where a view stands on the laid-out window: its left, top, right and bottom. */
    private static android.graphics.Rect at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new android.graphics.Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /**
     * The 评论 tab: the student's header (count, rating) above the list, the student's 已评论 with its own five stars
     * beside it and no second comment bar; 教师评论 shows only the teachers'; only the student's own comment has its
     * 删除, which takes it out.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void commentsTabFiltersTeachersAndDeletesTheUsersOwnComment() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> ((ViewPager) own(screen, R.id.view_pager)).getAdapter() != null);
        View comments = page(screen, "评论", 2);
        await(() -> texts(comments).contains("[张同学]") && texts(comments).contains("[例题很有用]")
                && texts(comments).contains("[李家长]") && texts(comments).contains("[王老师][教师]"));
        View root = screen.getWindow().getDecorView();
        OnScreen.layOut(root);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));   // a frame, as a device draws it: the pager's scroll to the tab ends
        View count = OnScreen.word(root, "评论（3）");
        assertTrue(count != null && OnScreen.word(root, "好评度4.7星") != null && at(count).top < at(ShownTexts.shown(comments, "张同学")).top);
        View status = OnScreen.word(root, "已评论");
        android.widget.RatingBar stars = comments.findViewById(R.id.rating_bar);
        assertTrue(status != null && OnScreen.shows(root, stars) && stars.getRating() == 5
                && at(stars).left > at(status).right && at(stars).centerY() > at(status).top && at(stars).centerY() < at(status).bottom);
        assertFalse(OnScreen.shows(root, own(screen, R.id.ll_bbb)));

        Launcher.tap(comments, "教师评论");
        await(() -> !texts(comments).contains("孩子很喜欢") && !texts(comments).contains("例题很有用"));
        assertTrue(texts(comments).contains("讲得清楚"));
        Launcher.tap(comments, "教师评论");
        await(() -> texts(comments).contains("孩子很喜欢"));

        assertEquals(1, texts(comments).split("\\[删除]", -1).length - 1);
        Launcher.tap(comments.findViewById(R.id.rv_comment), "删除");
        await(() -> !texts(comments).contains("例题很有用"));
        assertTrue(texts(comments).contains("孩子很喜欢") && texts(comments).contains("讲得清楚") && texts(comments).contains("[好评度4.5星]"));
        assertTrue(BackendServer.items("comments").stream().noneMatch(c -> c.get("userId").getAsString().equals("s3001")
                && c.get("videoId").getAsString().equals("301")));
    }

    /** A phone set to German (a decimal comma): the 评论 tab still shows the course's rating. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "de-rDE")
    public void commentsTabShowsTheRatingOnAPhoneWhoseLanguageWritesADecimalComma() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> ((ViewPager) own(screen, R.id.view_pager)).getAdapter() != null);
        View comments = page(screen, "评论", 2);
        await(() -> texts(comments).contains("[好评度4.7星]"));
    }

    /**
     * A teacher's 评论 tab scrolled to its end: 查看更多评论 stands above the page's 评论 bar, and a touch on it
     * loads the next page, which alone holds the oldest comment; both pages run newest first.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTeachersCommentsTabLoadsTheNextPageFromAboveItsCommentBar() throws Exception {
        HomeActivity home = Launcher.signIn("北内第一中学", "teacher", "123456");
        Thread.sleep(250);
        Launcher.tap(home.findViewById(R.id.tl_nav), "学习");
        await(() -> ShownTexts.find(home.findViewById(R.id.tab_content), "英语") != null);
        Launcher.tap(home.findViewById(R.id.tab_content), "英语");
        CourseDetailActivity screen = fromLearningTab(home, "现在进行时");
        await(() -> ((ViewPager) own(screen, R.id.view_pager)).getAdapter() != null);
        View comments = page(screen, "评论", 2);
        await(() -> texts(comments).contains("希望多出几节"));
        assertFalse(texts(comments).contains("例句选得贴近生活"));   // the oldest comment, on the next page alone
        OnScreen.drawn(screen);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the pager's scroll to the tab ends
        ((com.google.android.material.appbar.AppBarLayout) own(screen, R.id.app_bar_layout)).setExpanded(false, false);
        OnScreen.drawn(screen);
        comments.scrollTo(0, 100_000);   // the teacher scrolls to the end
        View root = OnScreen.drawn(screen);
        View more = OnScreen.word(root, "查看更多评论");
        assertTrue(more != null && at(more).bottom <= at(own(screen, R.id.ll_comment)).top);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at(more).centerX(), at(more).centerY(), 0));
        }
        await(() -> texts(comments).contains("例句选得贴近生活"));
        assertTrue(texts(comments), texts(comments).matches("(?s).*希望多出几节.*听力部分很清楚.*动词加 ing 的规则讲得细.*孩子跟着读了好几遍.*例句选得贴近生活.*"));
    }

    /**
     * Nothing in this version opens the comment dialog: started on the 评论 tab as its opener, commClick, starts it.
     * The student's 已评论 then shows the level of her newest comment (2), not of her older 5-star one.
     */
    @Test
    public void commentDialogReachedByNothingPostsARatedCommentThatTheTabListsAndTheHeadRates() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> ((ViewPager) own(screen, R.id.view_pager)).getAdapter() != null);
        View comments = page(screen, "评论", 2);
        await(() -> texts(comments).contains("讲得清楚"));
        ViewPager pager = own(screen, R.id.view_pager);
        ((CommentFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2)).commClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.RatingBar) dialog.findViewById(R.id.rating_bar_comment)).setRating(2);
        ShownTexts.field(dialog, "评论该课程").setText("讲得很细");
        Launcher.tap(dialog, "提交");
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && texts(comments).contains("[讲得很细]") && texts(comments).contains("[好评度4.0星]"));
        assertTrue(BackendServer.items("comments").stream().anyMatch(c -> c.get("content").getAsString().equals("讲得很细")
                && c.get("userName").getAsString().equals("张同学") && c.get("level").getAsString().equals("2")));
        assertTrue(texts(comments).contains("[已评论]"));
        assertEquals(2f, ((android.widget.RatingBar) comments.findViewById(R.id.rating_bar)).getRating(), 0f);
    }

}
