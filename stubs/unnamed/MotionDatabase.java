// Stand-in for the running core's obfuscated database: SQLite, one row per motion and one per
// recorded point, minute and kilometre (the record kept as JSON), written from HYMotionManager.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

import java.util.ArrayList;
import java.util.List;

public class MotionDatabase extends SQLiteOpenHelper {
    private static final String POINT = "point", KM = "km", MIN = "min";
    private static final String STOP = String.valueOf(HYMotionStateEnum.STOP.getCode());
    private static MotionDatabase sInstance;
    private final Gson mGson = new Gson();
    private final Context mContext;

    public static synchronized MotionDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new MotionDatabase(app);
        }
        return sInstance;
    }

    private MotionDatabase(Context context) {
        super(context, "runcore.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE motion (id INTEGER PRIMARY KEY AUTOINCREMENT, state INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE record (kind TEXT, motion_id INTEGER, num INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertMotion(HYMotion motion) {
        ContentValues values = new ContentValues();
        values.put("state", motion.motion_state);
        motion.motion_id = getWritableDatabase().insert("motion", null, values);
        updateMotion(motion);
    }

    public void updateMotion(HYMotion motion) {
        ContentValues values = new ContentValues();
        values.put("state", motion.motion_state);
        values.put("json", mGson.toJson(motion));
        getWritableDatabase().update("motion", values, "id=?", new String[]{String.valueOf(motion.motion_id)});
    }

    public HYMotion getUnfinishedMotion() {
        return queryMotion("state<>?");
    }

    public HYMotion getLastFinishedMotion() {
        return queryMotion("state=?");
    }

    private HYMotion queryMotion(String selection) {
        try (Cursor c = getReadableDatabase().query("motion", new String[]{"json"}, selection, new String[]{STOP}, null, null, "id DESC", "1")) {
            return c.moveToFirst() ? mGson.fromJson(c.getString(0), HYMotion.class) : null;
        }
    }

    public void clearUnfinished() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("record", "motion_id IN (SELECT id FROM motion WHERE state<>?)", new String[]{STOP});
        db.delete("motion", "state<>?", new String[]{STOP});
    }

    public void insertPoint(HYMotionPathPoint point) {
        insertRecord(POINT, point.motion_id, 0, point);
    }

    public void insertMin(HYMotionMin min) {
        insertRecord(MIN, min.motion_id, min.min_num, min);
    }

    public void insertKm(HYMotionKM km) {
        insertRecord(KM, km.motion_id, km.km_num, km);
    }

    public int getPointsCount(long motionId) {
        return count(POINT, motionId);
    }

    public int getMinsCount(long motionId) {
        return count(MIN, motionId);
    }

    public int getKmsCount(long motionId) {
        return count(KM, motionId);
    }

    public List<HYMotionPathPoint> getPoints(long motionId) {
        return records(POINT, motionId, HYMotionPathPoint.class);
    }

    public List<HYMotionMin> getMins(long motionId) {
        return records(MIN, motionId, HYMotionMin.class);
    }

    public List<HYMotionKM> getKms(long motionId) {
        return records(KM, motionId, HYMotionKM.class);
    }

    /** The row of kilometre km, or null when it is not recorded. */
    public HYMotionKM getKm(long motionId, int km) {
        try (Cursor c = getReadableDatabase().query("record", new String[]{"json"}, "kind=? AND motion_id=? AND num=?",
                new String[]{KM, String.valueOf(motionId), String.valueOf(km)}, null, null, null, "1")) {
            return c.moveToFirst() ? mGson.fromJson(c.getString(0), HYMotionKM.class) : null;
        }
    }

    private void insertRecord(String kind, long motionId, int num, Object record) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("motion_id", motionId);
        values.put("num", num);
        values.put("json", mGson.toJson(record));
        getWritableDatabase().insert("record", null, values);
    }

    private int count(String kind, long motionId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM record WHERE kind=? AND motion_id=?",
                new String[]{kind, String.valueOf(motionId)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private <T> List<T> records(String kind, long motionId, Class<T> type) {
        List<T> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("record", new String[]{"json"}, "kind=? AND motion_id=?",
                new String[]{kind, String.valueOf(motionId)}, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(mGson.fromJson(c.getString(0), type));
            }
        }
        return list;
    }
}
