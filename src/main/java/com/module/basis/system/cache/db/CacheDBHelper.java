/*
 * Creates and opens the SQLite database that holds cache rows. It has one table with an
 * autoincrement id, key, value, type, time and validity columns, plus five spare text columns
 * named back1 to back5. The database file and the table are both named by TABLE_CACHE_NAME.
 */
package com.module.basis.system.cache.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

public class CacheDBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    // 数据库名称
    public static final String TABLE_CACHE_NAME = "cache";

    public static final String ID = "_id";
    public static final String KEY = "key";//公共字段
    public static final String TYPE = "type";//公共字段
    public static final String VALUE = "value";
    public static final String TIME = "time";//公共字段
    public static final String VALIDITY = "validity";
    public static final String BACK_1 = "back1";
    public static final String BACK_2 = "back2";
    public static final String BACK_3 = "back3";
    public static final String BACK_4 = "back4";
    public static final String BACK_5 = "back5";

    public CacheDBHelper() {
        // Takes its Context from UIUtils, which must already hold one when this constructor runs.
        super(UIUtils.getContext(), TABLE_CACHE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCacheTable(db);
    }

    private void createCacheTable(SQLiteDatabase db) {

        String createTableSql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_CACHE_NAME
                + " ("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY + " VARCHAR, "
                + VALUE + " TEXT ,"
                + TYPE + " INTEGER, "
                + TIME + " INTEGER ,"
                + VALIDITY + " INTEGER, "
                + BACK_1 + " VARCHAR ,"
                + BACK_2 + " VARCHAR, "
                + BACK_3 + " VARCHAR ,"
                + BACK_4 + " VARCHAR, "
                + BACK_5 + " VARCHAR)";
        // IF NOT EXISTS makes the statement harmless when the table is already present.
        db.execSQL(createTableSql);


    }

    /**
     * Only logs in debug mode; raising DATABASE_VERSION leaves existing rows and columns
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (LogUtil.DEBUG_MODE) {
            LogUtil.i("缓存数据库更新：" + oldVersion + "--" + newVersion);
        }
    }


}
