package com.ixsalio.zzxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.ixsalio.zzxx.activity.IntegralActivity;
import com.ixsalio.zzxx.activity.LearnRecordActivity;
import com.ixsalio.zzxx.activity.LearnReportActivity;
import com.ixsalio.zzxx.activity.MyErrorActivity;
import com.ixsalio.zzxx.activity.PictureActivity;
import com.ixsalio.zzxx.collect.classCollect.test.CollectTestActivity;
import com.ixsalio.zzxx.collect.classData.ClassDataActivity;
import com.ixsalio.zzxx.dialog.LearnReportFilterDialog;
import com.ixsalio.zzxx.dialog.MyErrorDeleteDialog;
import com.ixsalio.zzxx.dialog.ScordRuleDialog;
import com.ixsalio.zzxx.download.DownloadActivity;
import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** The learning screens reached from the "mine" page and the ZZXX tab's icons. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends LearningTestBase {

    private static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
    }

    private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void integralAddsUpTheUsersScoresAndShowsItsRules() throws Exception {
        signIn(0);
        BackendServer.items("scores").add(com.google.gson.JsonParser.parseString(
                "{\"userId\": \"p2001\", \"recordName\": \"发表评论\", \"createTime\": 1728000000000, \"recordScore\": 4}").getAsJsonObject());
        BackendServer.items("scores").add(com.google.gson.JsonParser.parseString(
                "{\"userId\": \"t1001\", \"recordName\": \"观看课程\", \"createTime\": 1728000000000, \"recordScore\": 9}").getAsJsonObject());
        IntegralActivity screen = open(IntegralActivity.class, intent(IntegralActivity.class));
        await(() -> texts(screen).contains("发表评论"));
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
        click(screen, R.id.ll_integral_rule);
        assertTrue(texts(dialog(ScordRuleDialog.class).getWindow().getDecorView()).contains("[积分规则]"));
    }

    @Test
    public void downloadsListTheCoursesKeptByThePlayersDatabase() throws Exception {
        HomeActivity home = student();
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid("v301");
        info.setTitle("一元一次方程");
        info.setCourseId("12");
        info.setCourseName("七年级数学");
        info.setGradeId("P7");
        info.setGradeName("七年级");
        info.setChapterId("31");
        info.setChapterName("一元一次方程");
        info.setSectionId(311);
        info.setSectionName("解方程");
        info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        DatabaseManager.getInstance().save(info);   // what the player's download keeps
        DownloadActivity screen = open(DownloadActivity.class, fromMine(home, "我的下载"));
        await(() -> texts(screen).contains("七年级数学"));
    }

    /** Nothing in this version opens the picture viewer: started with the "imgUrl" extra its own code reads. */
    @Test
    public void pictureViewerReachedByNothingClosesOnATap() throws Exception {
        Launcher.start();
        PictureActivity screen = open(PictureActivity.class, intent(PictureActivity.class)
                .putExtra("imgUrl", BackendServer.BASE + "/static/banner-1.png"));
        screen.findViewById(R.id.rl_root).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void classDataCountsTheWeeksLearnersAndRelabelsThePickedDay() throws Exception {
        signIn(0);
        ClassDataActivity screen = open(ClassDataActivity.class, intent(ClassDataActivity.class));
        await(() -> texts(screen).contains("张同学"));
        assertEquals("本周", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_learn_count)).getText().toString());
        assertEquals("2.17 时", ((TextView) screen.findViewById(R.id.tv_today_time)).getText().toString());
        click(screen, R.id.choice_day);
        dialog(com.ixsalio.zzxx.collect.classData.MyBottomDialog.class).findViewById(R.id.tv_2).performClick();
        assertEquals("本周", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        click(screen, R.id.choice_day);
        dialog(com.ixsalio.zzxx.collect.classData.MyBottomDialog.class).findViewById(R.id.tv_3).performClick();
        assertEquals("累计", ((TextView) screen.findViewById(R.id.choice_day)).getText().toString());
        await(() -> texts(screen).contains("孙同学"));
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.tv_learn_count)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void courseCollectionDeletesTheTickedCourse() throws Exception {
        HomeActivity home = student();
        BackendServer.items("collections").add(com.google.gson.JsonParser.parseString(   // the student's own 收藏
                "{\"id\": 6002, \"userId\": \"s3001\", \"videoId\": 302, \"subId\": 12, \"collectType\": 1}").getAsJsonObject());
        CollectTestActivity screen = open(CollectTestActivity.class, fromMine(home, "我的收藏"));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && texts(pager).contains("二元一次方程组"));
        assertTrue(texts(screen).contains("[数学][英语]"));

        click(screen, R.id.tv_delete);
        GridView grid = pager.findViewById(R.id.gv);
        await(() -> grid.getChildAt(0).findViewById(R.id.rb).isShown());
        grid.getChildAt(0).findViewById(R.id.rb).performClick();
        click(screen, R.id.tv_delete);
        await(() -> !collected("s3001", "302"));
        await(() -> !texts(pager).contains("二元一次方程组"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
