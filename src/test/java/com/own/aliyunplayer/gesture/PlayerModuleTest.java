/*
 * Tests the course player and the video downloader on Robolectric. The video helper builds a
 * download record under course 7 and grade g1, with chapter and section names made from their ids.
 * The download test queues three records under one listener, waits for the last events, then
 * checks the event order, the progress, the file size, the records read back level by level, a
 * stop while preparing and a delete. The downloads-page test keeps one finished download and
 * checks that the page's filter panel and manage bar show only when tapped. The player test opens
 * a course from the learning tab and checks play, pause, seek and replay through the seek bar's
 * progress.
 */
package com.own.aliyunplayer.gesture;

import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.OnScreen;
import com.belnevia.wisedu.ShownTexts;
import com.ixsalio.zzxx.LearningTestBase;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.download.DownloadActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.belnevia.wisedu.R;
import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadInfoListener;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;
import com.own.aliyunplayer.gesture.download.DownloadChapterInfo;
import com.own.aliyunplayer.gesture.download.DownloadCourseInfo;
import com.own.aliyunplayer.gesture.download.DownloadGradeInfo;
import com.own.aliyunplayer.gesture.download.DownloadSectionInfo;
import com.own.aliyunplayer.gesture.activity.LandscapeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The maker's player module: the course player as the learning tab opens it, and its downloader (reached by nothing). */
@RunWith(RobolectricTestRunner.class)
public class PlayerModuleTest extends LearningTestBase {

    /**
     * Every record shares course "7" and grade "g1", so the records group under one course and one
     * grade. Chapter and section names follow their ids, for example chapter "5" becomes 第5章 and
     * section 51 becomes 第51节; the page test waits for those words.
     */
    private static AliyunDownloadMediaInfo video(String vid, String playAuth, String chapterId, int sectionId) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        VidAuth auth = new VidAuth();
        auth.setVid(vid);
        auth.setPlayAuth(playAuth);
        info.setVid(vid);
        info.setmVidAuth(auth);
        info.setCourseId("7");
        info.setCourseName("数学");
        info.setGradeId("g1");
        info.setGradeName("一年级");
        info.setChapterId(chapterId);
        info.setChapterName("第" + chapterId + "章");
        info.setSectionId(sectionId);
        info.setSectionName("第" + sectionId + "节");
        return info;
    }

    /**
     * Nothing in this version starts a download (DownloadActivity only lists kept ones): the downloader started as the
     * download screen starts it, with the app's context.
     */
    @Test
    public void reachedByNothing_downloadsAreQueuedKeptByLevelAndReported() throws Exception {
        Activity screen = Launcher.start();
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(screen);
        List<String> events = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // Each event is recorded as its kind and vid, in arrival order; progress percentages are
        // kept in their own list.
        manager.setDownloadInfoListener(new AliyunDownloadInfoListener() {
            public void onPrepared(List<AliyunDownloadMediaInfo> infos) { events.add("prepared " + infos.get(0).getVid()); }
            public void onAdd(AliyunDownloadMediaInfo info) { events.add("add " + info.getVid()); }
            public void onStart(AliyunDownloadMediaInfo info) { events.add("start " + info.getVid()); }
            public void onProgress(AliyunDownloadMediaInfo info, int percent) { progress.add(percent); }
            public void onStop(AliyunDownloadMediaInfo info) {
                events.add("stop " + info.getVid());
                manager.stopDownload(info); // as DownloadActivity does: must not stop twice
            }
            public void onCompletion(AliyunDownloadMediaInfo info) { events.add("complete " + info.getVid()); }
            public void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId) { events.add("error " + info.getVid() + " " + code); }
            public void onWait(AliyunDownloadMediaInfo info) { events.add("wait " + info.getVid()); }
            public void onDelete(AliyunDownloadMediaInfo info) { events.add("delete " + info.getVid()); }
            public void onDeleteAll() { }
            public void onFileProgress(AliyunDownloadMediaInfo info) { }
        }, screen);

        // v1 and v2 carry a play auth. v3 has an empty one and is expected to fail with the
        // expired-auth error.
        AliyunDownloadMediaInfo first = video("v1", "auth", "5", 51);
        AliyunDownloadMediaInfo second = video("v2", "auth", "6", 61);
        AliyunDownloadMediaInfo expired = video("v3", "", "6", 62);
        manager.prepareDownloadByQuality(first, 0);
        manager.prepareDownloadByQuality(second, 0);
        manager.prepareDownloadByQuality(expired, 0);
        // Completion of v2 and the error of v3 are the last two expected events, so the wait ends
        // only after every download has settled.
        await(() -> events.contains("complete v2") && events.contains("error v3 " + ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME));

        // All three are added before any prepare answer. v1 starts, and v2, though prepared, waits
        // while v1 runs. v3 errors at prepare. v2 starts only after v1 completes, so one download
        // runs at a time.
        assertEquals(List.of("add v1", "add v2", "add v3", "prepared v1", "start v1", "prepared v2", "wait v2",
                "error v3 ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME", "complete v1", "start v2", "complete v2"), events);
        // The last report is 100. Its first index being above 0 shows at least one lower
        // percentage came before it.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(progress.indexOf(100) > 0);
        assertEquals(AliMediaDownloader.TRACK_SIZE, new File(first.getSavePath()).length());

        // The records are kept and read back by course, grade, chapter and section.
        List<DownloadCourseInfo> courses = new ArrayList<>();
        // Only one course comes back, because all three records share course id "7".
        manager.findAllCourseByDb(courses::addAll);
        assertEquals("数学", courses.get(0).getCourseName());
        assertEquals(1, courses.size());
        List<DownloadGradeInfo> grades = new ArrayList<>();
        manager.findAllGradeByDb("7", grades::addAll);
        assertEquals("g1", grades.get(0).getGradeId());
        List<DownloadChapterInfo> chapters = new ArrayList<>();
        // Grade g1 of course 7 holds chapters 5 and 6, in that order.
        manager.findAllChapterByDb(false, "7", "g1", chapters::addAll);
        assertEquals("5,6", chapters.get(0).getChapterId() + "," + chapters.get(1).getChapterId());
        List<DownloadSectionInfo> sections = new ArrayList<>();
        // Chapter 6 holds sections 61 and 62; the failed v3 record is kept as well.
        manager.findAllSectionByDb(false, "6", sections::addAll);
        assertEquals("61,62", sections.get(0).getSectionId() + "," + sections.get(1).getSectionId());
        List<AliyunDownloadMediaInfo> inChapter = new ArrayList<>();
        // The finished v2 record reads Complete and the failed v3 record reads Error.
        manager.findVideoInChapterByDb(6, inChapter::addAll);
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, inChapter.get(0).getStatus());
        assertEquals(AliyunDownloadMediaInfo.Status.Error, inChapter.get(1).getStatus());
        List<AliyunDownloadMediaInfo> inSection = new ArrayList<>();
        // Section 51 holds v1, saved at progress 100.
        manager.findVideoInSectionByDb(51, inSection::addAll);
        assertEquals(100, inSection.get(0).getProgress());

        // Stopped while preparing: told once, and the late prepared answer is dropped.
        events.clear();
        // v3 is queued again with a renewed auth and stopped at once, before its prepare answer
        // comes back. After the looper drains, the single event shows that the stop is reported
        // once and nothing follows it.
        VidAuth renewed = new VidAuth();
        renewed.setVid("v3");
        renewed.setPlayAuth("new");
        expired.setmVidAuth(renewed);
        manager.prepareDownloadByQuality(expired, 0);
        manager.stopDownload(expired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("stop v3"), events);

        // A delete drops file and row.
        manager.deleteFile(first);
        assertEquals("delete v1", events.get(1));
        assertEquals(2, DatabaseManager.getInstance().selectAll().size());
        assertTrue(!new File(first.getSavePath()).exists());
    }

    /**
     * A kept download (kept by the downloader as above) under 我的 → 我的下载: its course's page lists its section, and no
     * word of the filter panel or the manage bar shows until 筛选 or 管理 opens it; 筛选 offers the grade, then its
     * chapters; 确定 closes the panel.
     */
    @Test
    public void reachedByNothing_aKeptDownloadsPageShowsItsFilterAndManageBarOnlyWhenTapped() throws Exception {
        HomeActivity home = student();
        // The manager is got with the application context this time. The wait re-reads section 51
        // on each poll, since each lookup fills a fresh list, until the record shows progress 100.
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.prepareDownloadByQuality(video("v1", "auth", "5", 51), 0);
        List<AliyunDownloadMediaInfo> kept = new ArrayList<>();
        await(() -> { kept.clear(); manager.findVideoInSectionByDb(51, kept::addAll); return !kept.isEmpty() && kept.get(0).getProgress() == 100; });

        // The downloads page is opened through the 我的 tab's 我的下载 entry.
        Activity downloads = open(DownloadActivity.class, fromMine(home, "我的下载"));
        View root = downloads.getWindow().getDecorView();
        await(() -> OnScreen.word(root, "第51节") != null);
        // With one download kept, neither the filter words, the manage bar nor the empty-page text
        // 暂无下载 may show.
        for (String part : new String[] {"请选择筛选范围", "关闭", "重置", "确定", "全选", "删除", "暂无下载"}) {
            assertNull(part, ShownTexts.shown(root, part));
        }
        // 筛选 opens the panel with grade 一年级. Tapping the grade lists its chapter 第5章, and the
        // panel's prompt is then no longer shown.
        Launcher.tap(root, "筛选");
        await(() -> OnScreen.word(root, "请选择筛选范围") != null && OnScreen.word(root, "一年级") != null);
        Launcher.tap(root, "一年级");
        await(() -> OnScreen.word(root, "第5章") != null && ShownTexts.shown(root, "请选择筛选范围") == null);
        // 确定 closes the panel, and the section entry stays listed.
        Launcher.tap(root, "确定");
        await(() -> ShownTexts.shown(root, "重置") == null && OnScreen.word(root, "第51节") != null);
        // Only 管理 brings up the 全选 and 删除 bar.
        Launcher.tap(root, "管理");
        assertTrue(OnScreen.word(root, "全选") != null && OnScreen.word(root, "删除") != null);
    }

    /**
     * The course video's player, reached as a student reaches it (学习 tab → a course → 播放, through the router): it
     * pauses and plays on by its button's word, follows the seek bar the finger lets go of, and replays at the end.
     */
    @Test
    public void theCoursePlayerPausesPlaysOnSeeksAndReplaysAtTheEnd() throws Exception {
        CourseDetailActivity course = fromLearningTab(student(), "一元一次方程");
        // The course page is ready once its learner-count text shows; the main looper is then run
        // two more seconds before 播放 is tapped.
        await(() -> texts(course).contains("人学过"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Launcher.tap(course.getWindow().getDecorView(), "播放");
        // 播放 starts the player through the router. The started intent is waited for, then opened
        // as the landscape player.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LandscapeVideoActivity video = open(LandscapeVideoActivity.class, Launcher.next());
        View screen = video.getWindow().getDecorView();
        SeekBar seekBar = video.findViewById(R.id.alivc_player_seekbar);
        // The button reading 暂停 marks that playback has begun.
        await(() -> ShownTexts.shown(screen, "暂停") != null);

        // The seek bar counts milliseconds: two seconds idle must move it between 1500 and 2100.
        int started = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        int played = seekBar.getProgress();
        assertTrue(started + " then " + played, played - started >= 1500 && played - started <= 2100);
        // While paused, two seconds add less than 500 to the progress.
        Launcher.tap(screen, "暂停");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(seekBar.getProgress() < played + 500);
        Launcher.tap(screen, "播放");

        // the finger lets the seek bar go two seconds before the end: the video ends there, and 重播 starts it again
        seekBar.setProgress(seekBar.getMax() - 2000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // 2500 ms is more than the 2000 left, so the video reaches its end and the bar stands at
        // its max.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        // 重播 restarts from the beginning: one second later the progress lies between 500 and 1100,
        // and the 重播 word is gone.
        Launcher.tap(screen, "重播");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(String.valueOf(seekBar.getProgress()), seekBar.getProgress() >= 500 && seekBar.getProgress() <= 1100);
        assertEquals(null, ShownTexts.shown(screen, "重播"));
    }
}
