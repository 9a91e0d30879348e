package com.own.aliyunplayer.gesture.download;

import android.content.Context;

import com.own.aliyunplayer.gesture.database.DatabaseManager;
import com.own.aliyunplayer.gesture.database.LoadDbDatasListener;

import java.util.List;

/**
 * 下载数据: the kept records. A record left preparing, waiting or running with no download behind it
 * (the app was closed meanwhile) is marked stopped when the records are restored.
 */
public class DownloadDataProvider {
    private static DownloadDataProvider singleton;
    private final DatabaseManager database = DatabaseManager.getInstance();
    private final AliyunDownloadManager downloadManager;

    private DownloadDataProvider(Context context) {
        downloadManager = AliyunDownloadManager.getInstance(context);
    }

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (singleton == null) {
            singleton = new DownloadDataProvider(context);
        }
        return singleton;
    }

    public void restoreMediaInfo(LoadDbDatasListener listener) {
        List<AliyunDownloadMediaInfo> infos = database.selectAll();
        for (AliyunDownloadMediaInfo info : infos) {
            AliyunDownloadMediaInfo.Status status = info.getStatus();
            if ((status == AliyunDownloadMediaInfo.Status.Prepare || status == AliyunDownloadMediaInfo.Status.Wait
                    || status == AliyunDownloadMediaInfo.Status.Start) && !downloadManager.isActive(info)) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                database.save(info);
            }
        }
        if (listener != null) {
            listener.onLoadSuccess(infos);
        }
    }

    /**
     * Keeps the record, in place of an earlier one of the same video and quality.
     */
    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        database.save(info);
    }
}
