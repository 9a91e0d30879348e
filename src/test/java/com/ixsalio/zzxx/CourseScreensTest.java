package com.ixsalio.zzxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.dialog.LoginTipsDialog;
import com.ixsalio.zzxx.dialog.MemberPromptDialog;
import com.ixsalio.zzxx.util.JumpUtil;
import com.own.aliyunplayer.gesture.activity.LandscapeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.belnevia.wisedu.Await;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest extends LearningTestBase {

    /** As the ZZXX tab and the course lists open a course (JumpUtil.jump2CourseDetailActivity). */
    private static CourseDetailActivity course(int id, int chapterId, int sectionId) {
        return open(CourseDetailActivity.class, intent(CourseDetailActivity.class)
                .putExtra("id", id).putExtra("chapterId", chapterId).putExtra("sectionId", sectionId).putExtra("gradeId", "P7"));
    }

    /** The screen's own view (list items and tab pages, laid out after the header, reuse its ids). */
    private static <V extends android.view.View> V own(CourseDetailActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void courseDetailShowsTheCourseAndItsCourseware() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> texts(screen).contains("[一元一次方程][共25人学过]"));
        ViewPager pager = own(screen, R.id.view_pager);
        await(() -> texts(screen).contains("方程讲义.pdf"));

        assertEquals(3, pager.getAdapter().getCount());
        Launcher.tap(screen.getWindow().getDecorView(), "返回");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCourseCollectedInTheAppIsUncollectedInTheCollectTest() throws Exception {
        HomeActivity home = student();
        CourseDetailActivity screen = fromLearningTab(home, "一元一次方程");
        await(() -> texts(screen).contains("人学过"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "收藏");
        await(() -> "课程收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("s3001", "301"));

        com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity collected = open(com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity.class,
                fromMine(home, "我的收藏"));
        ViewPager pager = collected.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && texts(pager).contains("一元一次方程"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        collected.findViewById(R.id.tv_delete).performClick();
        android.widget.GridView grid = pager.findViewById(R.id.gv);
        await(() -> grid.getChildAt(0).findViewById(R.id.rb).isShown());
        grid.getChildAt(0).findViewById(R.id.rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        collected.findViewById(R.id.tv_delete).performClick();
        await(() -> !collected("s3001", "301"));
        await(() -> !texts(pager).contains("一元一次方程"));
    }

    /** Taps the play button as a user would (the fast-click guard lets a tap through a second after the last). */
    private static void play(CourseDetailActivity screen) throws Exception {
        await(() -> texts(screen).contains("人学过"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Launcher.tap(screen.getWindow().getDecorView(), "播放");
    }

    @Test
    public void aPaidSectionPromptsANonMemberAndWarnsAMemberWhoseMembershipLapsedAfterSigningIn() throws Exception {
        signIn(0);
        play(course(302, 31, 312));
        await(() -> ShadowDialog.getLatestDialog() instanceof MemberPromptDialog);
        assertEquals("[你还不是会员][开通会员后即可观看收费课程][确定]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();

        memberStateBecomes(2);
        play(course(302, 31, 312));
        await(() -> ShadowDialog.getLatestDialog() instanceof com.ixsalio.zzxx.dialog.MemberExepireTipsDialog);
        assertEquals("[你的会员已过期][确定]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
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

    /** The comments page of the course's current pager (a non-member's detail is loaded twice). */
    private static android.view.View comments(CourseDetailActivity screen) {
        ViewPager pager = own(screen, R.id.view_pager);
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    @Test
    public void commentsTabFiltersTeachersAndDeletesTheUsersOwnComment() throws Exception {
        signIn(0);
        CourseDetailActivity screen = course(301, 31, 311);
        await(() -> ((ViewPager) own(screen, R.id.view_pager)).getAdapter() != null);
        await(() -> texts(comments(screen)).contains("[李家长][孩子很喜欢]") && texts(comments(screen)).contains("[王老师][教师][讲得清楚]"));

        ((android.widget.CompoundButton) comments(screen).findViewById(R.id.sw_teacher)).setChecked(true);
        await(() -> !texts(comments(screen)).contains("孩子很喜欢"));
        assertTrue(texts(comments(screen)).contains("讲得清楚"));
        ((android.widget.CompoundButton) comments(screen).findViewById(R.id.sw_teacher)).setChecked(false);
        await(() -> texts(comments(screen)).contains("孩子很喜欢"));

        androidx.recyclerview.widget.RecyclerView list = comments(screen).findViewById(R.id.rv_comment);
        assertTrue(texts(list.getChildAt(0)).contains("李家长"));
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.tv_delete).getVisibility());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        await(() -> !texts(comments(screen)).contains("孩子很喜欢"));
        assertEquals(1, BackendServer.items("comments").size());
    }

    @Test
    public void coursewareOpensInTheOfficeViewer() throws Exception {
        CourseDetailActivity screen = fromLearningTab(student(), "一元一次方程");
        await(() -> texts(screen).contains("方程讲义.pdf"));
        ViewPager pager = own(screen, R.id.view_pager);
        android.view.View page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv_outline)).getChildAt(0).performClick();
        await(() -> peek() != null);
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();

        com.ixsalio.zzxx.activity.OfficeTbsActivity viewer = open(com.ixsalio.zzxx.activity.OfficeTbsActivity.class, started);
        await(() -> texts(viewer).contains("B)"));
        assertTrue(texts(viewer).contains("方程讲义.pdf"));
    }

}
