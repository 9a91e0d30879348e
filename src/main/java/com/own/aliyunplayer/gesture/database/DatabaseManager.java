/*
 * Keeps download records in one SQLite table behind a lazily made singleton. createDataBase must
 * run once before anything else, since every read and write goes through the helper it sets.
 * Writes are keyed by the pair vid and quality_index, matching the table's UNIQUE constraint;
 * reads either rebuild full records from rows in insertion order or group the rows into id and
 * name pairs for one level. toValues and fromCursor are the two halves of the row mapping and must
 * cover the same columns.
 */
package com.own.aliyunplayer.gesture.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.own.aliyunplayer.gesture.download.AliyunDownloadMediaInfo;
import com.own.aliyunplayer.gesture.download.DownloadChapterInfo;
import com.own.aliyunplayer.gesture.download.DownloadCourseInfo;
import com.own.aliyunplayer.gesture.download.DownloadGradeInfo;
import com.own.aliyunplayer.gesture.download.DownloadSectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录数据库: one row per download (vid and quality), with the course, grade, chapter and section
 * it belongs to. The course, grade, chapter and section lists are read from these rows, so a level
 * disappears with its last video.
 */
public class DatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final String TABLE = "download_media";
    /**
     * Made on the first getInstance call; the synchronized getter keeps two threads from making
     * two.
     */
    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 创建数据库; later calls reuse the open one.
     */
    public synchronized void createDataBase(Context context) {
        if (helper != null) {
            return;
        }
        // The application context is kept so the helper does not hold on to an activity; the table
        // itself is created on the first getWritableDatabase or getReadableDatabase call.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id grows with each insert and serves as the download index and the sort key;
                // status is stored as the enum constant's name.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, vid TEXT NOT NULL,"
                        + " play_auth TEXT, quality_index INTEGER, quality TEXT, format TEXT, size INTEGER, title TEXT,"
                        + " cover TEXT, duration INTEGER, progress INTEGER, status TEXT, save_path TEXT, video_id TEXT,"
                        + " course_id TEXT, course_name TEXT, grade_id TEXT, grade_name TEXT, chapter_id TEXT,"
                        + " chapter_name TEXT, section_id INTEGER, section_name TEXT, UNIQUE (vid, quality_index))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Inserts the record or, when its vid and quality are already kept, updates that row; the row id
     * becomes the record's download index. Returns whether the record was new.
     */
    public synchronized boolean save(AliyunDownloadMediaInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = toValues(info);
        String[] key = {info.getVid(), String.valueOf(info.getQualityIndex())};
        // Update first, insert only when no row matched: saving vid "a" at quality 2 the first
        // time updates 0 rows, inserts and returns true; saving it again updates that 1 row and
        // returns false.
        boolean inserted = db.update(TABLE, values, "vid = ? AND quality_index = ?", key) == 0;
        if (inserted) {
            db.insert(TABLE, null, values);
        }
        // The row id is read back in both cases, e.g. an inserted row with _id 5 sets download
        // index 5; when no row is found the index is left as it was.
        try (Cursor c = db.query(TABLE, new String[]{"_id"}, "vid = ? AND quality_index = ?", key, null, null, null)) {
            if (c.moveToFirst()) {
                info.setDownloadIndex(c.getInt(0));
            }
        }
        return inserted;
    }

    /**
     * Deletes by the same key as save, so at most one row given the UNIQUE constraint.
     */
    public synchronized void delete(AliyunDownloadMediaInfo info) {
        helper.getWritableDatabase().delete(TABLE, "vid = ? AND quality_index = ?",
                new String[]{info.getVid(), String.valueOf(info.getQualityIndex())});
    }

    public List<AliyunDownloadMediaInfo> selectAll() {
        return selectMedia(null);
    }

    public List<AliyunDownloadMediaInfo> selectByCourse(String courseId) {
        return selectMedia("course_id = ?", courseId);
    }

    public List<AliyunDownloadMediaInfo> selectByGrade(String courseId, String gradeId) {
        return selectMedia("course_id = ? AND grade_id = ?", courseId, gradeId);
    }

    /**
     * chapter_id is a TEXT column, so the int is turned into its decimal text before matching.
     */
    public List<AliyunDownloadMediaInfo> selectByChapter(int chapterId) {
        return selectMedia("chapter_id = ?", String.valueOf(chapterId));
    }

    public List<AliyunDownloadMediaInfo> selectBySection(int sectionId) {
        return selectMedia("section_id = ?", String.valueOf(sectionId));
    }

    public List<DownloadCourseInfo> selectCourses() {
        List<DownloadCourseInfo> list = new ArrayList<>();
        for (String[] row : selectLevel("course_id", "course_name", null)) {
            list.add(new DownloadCourseInfo(row[0], row[1]));
        }
        return list;
    }

    public List<DownloadGradeInfo> selectGrades(String courseId) {
        List<DownloadGradeInfo> list = new ArrayList<>();
        for (String[] row : selectLevel("grade_id", "grade_name", "course_id = ?", courseId)) {
            list.add(new DownloadGradeInfo(row[0], row[1]));
        }
        return list;
    }

    public List<DownloadChapterInfo> selectChapters(String courseId, String gradeId) {
        List<DownloadChapterInfo> list = new ArrayList<>();
        for (String[] row : selectLevel("chapter_id", "chapter_name", "course_id = ? AND grade_id = ?", courseId, gradeId)) {
            list.add(new DownloadChapterInfo(row[0], row[1]));
        }
        return list;
    }

    public List<DownloadSectionInfo> selectSections(String chapterId) {
        List<DownloadSectionInfo> list = new ArrayList<>();
        for (String[] row : selectLevel("section_id", "section_name", "chapter_id = ?", chapterId)) {
            // section_id is an INTEGER column; getString hands its number over as text.
            list.add(new DownloadSectionInfo(row[0], row[1]));
        }
        return list;
    }

    /**
     * Each id once, in the order of its first download.
     */
    private synchronized List<String[]> selectLevel(String idColumn, String nameColumn, String where, String... args) {
        List<String[]> rows = new ArrayList<>();
        // Groups rows by the id column and orders the groups by their lowest _id; in SQLite the
        // name then comes from that same lowest row, so a level saved under several names shows
        // its first one.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{idColumn, nameColumn, "MIN(_id) AS first"},
                where, args, idColumn, null, "first")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return rows;
    }

    private synchronized List<AliyunDownloadMediaInfo> selectMedia(String where, String... args) {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();
        // Ordered by _id, that is by first insert, since save updates a row in place and keeps its
        // id; a null where with no args returns every row.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }

    private static ContentValues toValues(AliyunDownloadMediaInfo info) {
        ContentValues v = new ContentValues();
        v.put("vid", info.getVid());
        // Without a VidAuth the play_auth column is stored as null.
        v.put("play_auth", info.getmVidAuth() == null ? null : info.getmVidAuth().getPlayAuth());
        v.put("quality_index", info.getQualityIndex());
        v.put("quality", info.getQuality());
        v.put("format", info.getFormat());
        v.put("size", info.getSize());
        v.put("title", info.getTitle());
        v.put("cover", info.getVideoCover());
        v.put("duration", info.getDuration());
        v.put("progress", info.getProgress());
        // getStatus must not be null here; the name is turned back into the constant by valueOf in
        // fromCursor.
        v.put("status", info.getStatus().name());
        v.put("save_path", info.getSavePath());
        v.put("video_id", info.getVideoId());
        v.put("course_id", info.getCourseId());
        v.put("course_name", info.getCourseName());
        v.put("grade_id", info.getGradeId());
        v.put("grade_name", info.getGradeName());
        v.put("chapter_id", info.getChapterId());
        v.put("chapter_name", info.getChapterName());
        v.put("section_id", info.getSectionId());
        v.put("section_name", info.getSectionName());
        return v;
    }

    private static AliyunDownloadMediaInfo fromCursor(Cursor c) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setDownloadIndex(c.getInt(c.getColumnIndexOrThrow("_id")));
        info.setVid(str(c, "vid"));
        // A fresh VidAuth is always built from the stored vid and play auth, even when play_auth
        // is null.
        VidAuth auth = new VidAuth();
        auth.setVid(info.getVid());
        auth.setPlayAuth(str(c, "play_auth"));
        info.setmVidAuth(auth);
        info.setQualityIndex(c.getInt(c.getColumnIndexOrThrow("quality_index")));
        // The track info is rebuilt only when a quality was stored, from quality index, quality,
        // format and size.
        if (str(c, "quality") != null) {
            info.setTrackInfo(new TrackInfo(info.getQualityIndex(), str(c, "quality"), str(c, "format"),
                    c.getLong(c.getColumnIndexOrThrow("size"))));
        }
        info.setTitle(str(c, "title"));
        info.setVideoCover(str(c, "cover"));
        info.setDuration(c.getLong(c.getColumnIndexOrThrow("duration")));
        info.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
        // valueOf throws when the stored name matches no Status constant.
        info.setStatus(AliyunDownloadMediaInfo.Status.valueOf(str(c, "status")));
        info.setSavePath(str(c, "save_path"));
        info.setVideoId(str(c, "video_id"));
        info.setCourseId(str(c, "course_id"));
        info.setCourseName(str(c, "course_name"));
        info.setGradeId(str(c, "grade_id"));
        info.setGradeName(str(c, "grade_name"));
        info.setChapterId(str(c, "chapter_id"));
        info.setChapterName(str(c, "chapter_name"));
        info.setSectionId(c.getInt(c.getColumnIndexOrThrow("section_id")));
        info.setSectionName(str(c, "section_name"));
        return info;
    }

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from the
        // cursor.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
