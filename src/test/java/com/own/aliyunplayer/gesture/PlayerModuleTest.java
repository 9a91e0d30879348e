package com.own.aliyunplayer.gesture;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.belnevia.wisedu.R;
import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadInfoListener;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;
import com.own.aliyunplayer.gesture.download.DownloadChapterInfo;
import com.own.aliyunplayer.gesture.download.DownloadCourseInfo;
import com.own.aliyunplayer.gesture.download.DownloadDataProvider;
import com.own.aliyunplayer.gesture.download.DownloadGradeInfo;
import com.own.aliyunplayer.gesture.download.DownloadSectionInfo;
import com.own.aliyunplayer.gesture.view.AliyunVodPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerModuleTest {

    /** The app's process ends with the test. */
    @After
    public void endApp() {
        HostAsDevice.leave();
    }

    /** Runs the main looper until the stand-ins' worker threads have reported. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, 500, 0);
    }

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

    @Test
    public void downloadsAreQueuedKeptByLevelAndReported() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AliyunDownloadManager manager = AliyunDownloadManager.getInstance(screen);
        List<String> events = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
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

        AliyunDownloadMediaInfo first = video("v1", "auth", "5", 51);
        AliyunDownloadMediaInfo second = video("v2", "auth", "6", 61);
        AliyunDownloadMediaInfo expired = video("v3", "", "6", 62);
        manager.prepareDownloadByQuality(first, 0);
        manager.prepareDownloadByQuality(second, 0);
        manager.prepareDownloadByQuality(expired, 0);
        await(() -> events.contains("complete v2") && events.contains("error v3 " + ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME));

        assertEquals(List.of("add v1", "add v2", "add v3", "prepared v1", "start v1", "prepared v2", "wait v2",
                "error v3 ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME", "complete v1", "start v2", "complete v2"), events);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(progress.indexOf(100) > 0);
        assertEquals(AliMediaDownloader.TRACK_SIZE, new File(first.getSavePath()).length());

        // The records are kept and read back by course, grade, chapter and section.
        List<DownloadCourseInfo> courses = new ArrayList<>();
        manager.findAllCourseByDb(courses::addAll);
        assertEquals("数学", courses.get(0).getCourseName());
        assertEquals(1, courses.size());
        List<DownloadGradeInfo> grades = new ArrayList<>();
        manager.findAllGradeByDb("7", grades::addAll);
        assertEquals("g1", grades.get(0).getGradeId());
        List<DownloadChapterInfo> chapters = new ArrayList<>();
        manager.findAllChapterByDb(false, "7", "g1", chapters::addAll);
        assertEquals("5,6", chapters.get(0).getChapterId() + "," + chapters.get(1).getChapterId());
        List<DownloadSectionInfo> sections = new ArrayList<>();
        manager.findAllSectionByDb(false, "6", sections::addAll);
        assertEquals("61,62", sections.get(0).getSectionId() + "," + sections.get(1).getSectionId());
        List<AliyunDownloadMediaInfo> inChapter = new ArrayList<>();
        manager.findVideoInChapterByDb(6, inChapter::addAll);
        assertEquals(AliyunDownloadMediaInfo.Status.Complete, inChapter.get(0).getStatus());
        assertEquals(AliyunDownloadMediaInfo.Status.Error, inChapter.get(1).getStatus());
        List<AliyunDownloadMediaInfo> inSection = new ArrayList<>();
        manager.findVideoInSectionByDb(51, inSection::addAll);
        assertEquals(100, inSection.get(0).getProgress());

        // Stopped while preparing: told once, and the late prepared answer is dropped.
        events.clear();
        VidAuth renewed = new VidAuth();
        renewed.setVid("v3");
        renewed.setPlayAuth("new");
        expired.setmVidAuth(renewed);
        manager.prepareDownloadByQuality(expired, 0);
        manager.stopDownload(expired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("stop v3"), events);

        // A record left running when the app closed is restored as stopped; a delete drops file and row.
        AliyunDownloadMediaInfo left = video("v4", "auth", "6", 63);
        left.setStatus(AliyunDownloadMediaInfo.Status.Start);
        DatabaseManager.getInstance().save(left);
        List<AliyunDownloadMediaInfo> restored = new ArrayList<>();
        DownloadDataProvider.getSingleton(screen).restoreMediaInfo(restored::addAll);
        assertEquals(AliyunDownloadMediaInfo.Status.Stop, restored.get(3).getStatus());
        manager.deleteFile(first);
        assertEquals("delete v1", events.get(1));
        assertEquals(3, DatabaseManager.getInstance().selectAll().size());
        assertTrue(!new File(first.getSavePath()).exists());
    }

    @Test
    public void playerViewPlaysPausesSeeksAndReplays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/lesson.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        AliyunVodPlayerView view = new AliyunVodPlayerView(activity);
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        long[] position = {-1};
        view.setAutoPlay(true);
        view.setOnFirstFrameStartListener(() -> calls.add("first frame"));
        view.setOnPlayStateBtnClickListener(state -> calls.add("button " + state));
        view.setOnCompletionListener(() -> calls.add("completion"));
        view.setOnRePlayListener(() -> calls.add("replay"));
        view.setOnProgressListener(p -> position[0] = p);
        UrlSource source = new UrlSource();
        source.setUri("/sdcard/lesson.mp4");
        view.setLocalSource(source);
        await(() -> calls.contains("first frame"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        long played = position[0];
        assertTrue(played >= 1500 && played <= 2000);
        view.findViewById(R.id.alivc_player_play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        view.findViewById(R.id.alivc_player_play_btn).performClick();
        assertTrue(position[0] >= played && position[0] < played + 500);

        SeekBar seekBar = view.findViewById(R.id.alivc_player_seekbar);
        assertEquals(10000, seekBar.getMax());
        seekBar.setProgress(8000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(position[0] >= 8000 && position[0] < 8100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(10000, position[0]);
        View replay = view.findViewById(R.id.alivc_player_replay_btn);
        assertEquals(View.VISIBLE, replay.getVisibility());

        replay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(position[0] >= 500 && position[0] <= 1000);
        assertEquals(List.of("first frame", "button 3", "button 4", "completion", "replay"), calls);
        view.onDestroy();
    }
}
