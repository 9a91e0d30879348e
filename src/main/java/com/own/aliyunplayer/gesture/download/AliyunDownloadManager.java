/*
 * Runs video downloads through AliMediaDownloader. prepareDownloadByQuality creates one downloader
 * per record, its onPrepared callback picks the track and queues the record, and startNext moves
 * records from waiting to running up to MAX_RUNNING. The downloaders map and the waiting and
 * running lists are shared state that release clears together. Each callback first checks that its
 * downloader is still the one mapped to the record, so a released downloader's late callbacks do
 * nothing. Every status change is saved through DatabaseManager and sent to a copy of the
 * registered listeners, and the find methods hand database rows straight to the given callback.
 */
package com.own.aliyunplayer.gesture.download;

import android.content.Context;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.own.aliyunplayer.gesture.database.LoadDbChapterDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbCourseDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbGradeDatasListener;
import com.own.aliyunplayer.gesture.database.LoadDbSectionDatasListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 下载管理: one download runs at a time and the others wait in order. A record moves
 * Prepare -> Wait/Start -> Complete, or to Stop or Error; every change is saved in the database and
 * told to the listener of each screen that registered one.
 */
public class AliyunDownloadManager {
    /**
     * Size of the running list; with 1, a second queued record waits until the first completes,
     * stops, fails or is deleted.
     */
    private static final int MAX_RUNNING = 1;
    private static AliyunDownloadManager instance;
    private final Context context;
    private final DatabaseManager database = DatabaseManager.getInstance();
    /**
     * Keyed by screen and held weakly, so an entry can go once its screen is collected; putting
     * the same screen again replaces its listener.
     */
    private final Map<Context, AliyunDownloadInfoListener> listeners = new WeakHashMap<>();
    /**
     * Keys compare by vid plus quality index, so a fresh object describing the same video and
     * quality finds the same downloader.
     */
    private final Map<AliyunDownloadMediaInfo, AliMediaDownloader> downloaders = new HashMap<>();
    /**
     * FIFO queue: startNext always takes index 0, so records start in the order they were
     * prepared.
     */
    private final List<AliyunDownloadMediaInfo> waiting = new ArrayList<>();
    private final List<AliyunDownloadMediaInfo> running = new ArrayList<>();

    private AliyunDownloadManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the screen that
        // first asked for it.
        this.context = context.getApplicationContext();
        database.createDataBase(this.context);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each screen keeps one listener; registering again from the same screen replaces it. A
     * listener that holds its screen keeps it until the screen removes it.
     */
    public void setDownloadInfoListener(AliyunDownloadInfoListener listener, Context screen) {
        listeners.put(screen, listener);
    }

    public void removeDownloadInfoListener(Context screen) {
        listeners.remove(screen);
    }

    /**
     * Adds the video to the kept records if it is new, asks the downloader for its tracks with the
     * record's VidAuth, picks the track at qualityIndex and queues the download.
     */
    public void prepareDownloadByQuality(final AliyunDownloadMediaInfo info, final int qualityIndex) {
        // Drops any earlier downloader and queue entry for the same video and quality, so
        // preparing again restarts from scratch.
        release(info);
        info.setQualityIndex(qualityIndex);
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        // Listeners hear onAdd only when save reports true, which is how a new record is told
        // apart from one already kept.
        if (database.save(info)) {
            for (AliyunDownloadInfoListener l : listeners()) {
                l.onAdd(info);
            }
        }
        final AliMediaDownloader downloader = new AliMediaDownloader();
        downloader.setSaveDir(new File(context.getExternalFilesDir(null), "download").getPath());
        // Mapped before prepare is called, so the identity checks in the callbacks below see this
        // downloader as current.
        downloaders.put(info, downloader);
        downloader.setListener(new AliMediaDownloader.Listener() {
            @Override
            public void onPrepared(List<TrackInfo> tracks) {
                // A downloader replaced by a later prepare, or released by stop, delete or
                // failure, gets here with a different or no mapping and is ignored.
                if (downloaders.get(info) != downloader) {
                    return;
                }
                // Guards the index: with three tracks, index 3 or more turns the record into an
                // Error instead of throwing.
                if (qualityIndex >= tracks.size()) {
                    fail(info, new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "no track " + qualityIndex));
                    return;
                }
                info.setTrackInfo(tracks.get(qualityIndex));
                // The track is selected before getFilePath is read, so the saved path matches the
                // chosen quality.
                downloader.selectItem(qualityIndex);
                info.setSavePath(downloader.getFilePath());
                for (AliyunDownloadInfoListener l : listeners()) {
                    l.onPrepared(Collections.singletonList(info));
                }
                enqueue(info);
            }

            @Override
            public void onProgress(int percent) {
                if (downloaders.get(info) == downloader) {
                    info.setProgress(percent);
                    // Progress is written to the database on every callback, so a reload shows the
                    // last percent reached.
                    database.save(info);
                    for (AliyunDownloadInfoListener l : listeners()) {
                        l.onProgress(info, percent);
                    }
                }
            }

            @Override
            public void onCompletion() {
                if (downloaders.get(info) != downloader) {
                    return;
                }
                // Removing the record from running first frees the slot that startNext below
                // fills.
                release(info);
                info.setProgress(100);
                info.setmFileHandleProgress(100);
                info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
                database.save(info);
                for (AliyunDownloadInfoListener l : listeners()) {
                    l.onFileProgress(info);
                    l.onCompletion(info);
                }
                startNext();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (downloaders.get(info) == downloader) {
                    fail(info, errorInfo);
                }
            }
        });
        // Everything else happens in the callbacks once the downloader has prepared with the
        // record's VidAuth.
        downloader.prepare(info.getmVidAuth());
    }

    /**
     * Stops a preparing, waiting or running download; a record in any other state is left as it is.
     */
    public void stopDownload(AliyunDownloadMediaInfo info) {
        AliyunDownloadMediaInfo.Status status = info.getStatus();
        if (status != AliyunDownloadMediaInfo.Status.Prepare && status != AliyunDownloadMediaInfo.Status.Wait
                && status != AliyunDownloadMediaInfo.Status.Start) {
            return;
        }
        // Whether it was waiting or running, the record leaves both lists; startNext below starts
        // another record only if this frees a slot.
        release(info);
        info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        database.save(info);
        for (AliyunDownloadInfoListener l : listeners()) {
            l.onStop(info);
        }
        startNext();
    }

    /**
     * Stops the download if needed, removes its file and its record.
     */
    public void deleteFile(AliyunDownloadMediaInfo info) {
        // Read before release, which removes the record from running; only a freed running slot
        // needs startNext.
        boolean wasRunning = running.contains(info);
        // The downloader is stopped before its file is removed.
        release(info);
        if (info.getSavePath() != null) {
            new File(info.getSavePath()).delete();
        }
        database.delete(info);
        for (AliyunDownloadInfoListener l : listeners()) {
            l.onDelete(info);
        }
        if (wasRunning) {
            startNext();
        }
    }

    /**
     * Like the other find methods, this calls the listener before returning, on the caller's
     * thread.
     */
    public void findAllCourseByDb(LoadDbCourseDatasListener listener) {
        listener.onLoadSuccess(database.selectCourses());
    }

    public void findAllGradeByDb(String courseId, LoadDbGradeDatasListener listener) {
        listener.onLoadSuccess(database.selectGrades(courseId));
    }

    /**
     * The levels are read from the kept videos, so after a delete (isDelete) an emptied chapter is
     * already gone.
     */
    public void findAllChapterByDb(boolean isDelete, String courseId, String gradeId, LoadDbChapterDatasListener listener) {
        listener.onLoadSuccess(database.selectChapters(courseId, gradeId));
    }

    public void findAllSectionByDb(boolean isDelete, String chapterId, LoadDbSectionDatasListener listener) {
        listener.onLoadSuccess(database.selectSections(chapterId));
    }

    public void findAllVideoInCourseByDb(String courseId, LoadDbDatasListener listener) {
        listener.onLoadSuccess(live(database.selectByCourse(courseId)));
    }

    public void findAllGradeVideoByDb(String courseId, String gradeId, LoadDbDatasListener listener) {
        listener.onLoadSuccess(live(database.selectByGrade(courseId, gradeId)));
    }

    public void findVideoInChapterByDb(int chapterId, LoadDbDatasListener listener) {
        listener.onLoadSuccess(live(database.selectByChapter(chapterId)));
    }

    public void findVideoInSectionByDb(int sectionId, LoadDbDatasListener listener) {
        listener.onLoadSuccess(live(database.selectBySection(sectionId)));
    }

    /**
     * Kept rows, with the records this manager is working on in their place, so progress updates
     * reach what the screen shows.
     */
    private List<AliyunDownloadMediaInfo> live(List<AliyunDownloadMediaInfo> rows) {
        // For each row, any active record equal to it (same vid and quality) takes its place. For
        // example, a row for vid v1 at quality 1 is replaced by the object currently downloading
        // v1 at quality 1, so later setProgress calls show on the list the screen holds.
        for (int i = 0; i < rows.size(); i++) {
            for (AliyunDownloadMediaInfo active : downloaders.keySet()) {
                if (active.equals(rows.get(i))) {
                    rows.set(i, active);
                }
            }
        }
        return rows;
    }

    /**
     * True from prepare until the record is stopped, deleted, fails or completes.
     */
    boolean isActive(AliyunDownloadMediaInfo info) {
        return downloaders.containsKey(info);
    }

    private void enqueue(AliyunDownloadMediaInfo info) {
        // onWait goes out only when the slot is taken; with nothing running, the record is started
        // at once by startNext and only onStart is sent.
        info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        waiting.add(info);
        database.save(info);
        if (running.size() >= MAX_RUNNING) {
            for (AliyunDownloadInfoListener l : listeners()) {
                l.onWait(info);
            }
        }
        startNext();
    }

    private void startNext() {
        // Each waiting record came through onPrepared, after its downloader was mapped, and
        // release removes the map entry and the queue entry together, so the get below finds a
        // downloader.
        while (running.size() < MAX_RUNNING && !waiting.isEmpty()) {
            AliyunDownloadMediaInfo info = waiting.remove(0);
            running.add(info);
            info.setStatus(AliyunDownloadMediaInfo.Status.Start);
            database.save(info);
            for (AliyunDownloadInfoListener l : listeners()) {
                l.onStart(info);
            }
            downloaders.get(info).start();
        }
    }

    private void fail(AliyunDownloadMediaInfo info, ErrorInfo errorInfo) {
        // Measured before release so that a failure during prepare, which never held a slot, does
        // not call startNext.
        boolean wasRunning = running.contains(info);
        release(info);
        info.setStatus(AliyunDownloadMediaInfo.Status.Error);
        info.setError(errorInfo.getCode(), errorInfo.getMsg());
        database.save(info);
        for (AliyunDownloadInfoListener l : listeners()) {
            l.onError(info, errorInfo.getCode(), errorInfo.getMsg(), null);
        }
        if (wasRunning) {
            startNext();
        }
    }

    private void release(AliyunDownloadMediaInfo info) {
        // Removing the mapping first is what makes this downloader's later callbacks fail their
        // identity check.
        AliMediaDownloader downloader = downloaders.remove(info);
        if (downloader != null) {
            downloader.stop();
            downloader.release();
        }
        waiting.remove(info);
        running.remove(info);
    }

    private List<AliyunDownloadInfoListener> listeners() {
        // A copy, so a listener may add or remove listeners while being called without breaking
        // the loop.
        return new ArrayList<>(listeners.values());
    }
}
