/*
 * Maps RobotSession objects to rows of the ROBOT_SESSION SQLite table for greenDAO. Writes go
 * through bindValues, which fills statement slots 1 to 7 in the column order declared in
 * Properties. Reads go through readEntity, which takes the same columns from a cursor, starting at
 * a given offset. The key is the auto-incremented _id: an entity with a null id gets one on
 * insert, and updateKeyAfterInsert copies the row id back into it. The Properties ordinals, the
 * bind positions and the cursor offsets must all stay in step with the column list in createTable.
 */
package com.belnevia.wisedu.plus.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for RobotSession, table "ROBOT_SESSION".
 */
public class RobotSessionDao extends AbstractDao<RobotSession, Long> {

    public static final String TABLENAME = "ROBOT_SESSION";

    /**
     * Columns of the table; queries name them through these properties.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6 in column order. A property's bind slot is its ordinal plus
         * one, and its cursor column is offset plus its ordinal, so Code is bound at 3 and read at
         * offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Result = new Property(1, String.class, "result", false, "RESULT");
        public final static Property Code = new Property(2, int.class, "code", false, "CODE");
        public final static Property Robot = new Property(3, boolean.class, "robot", false, "ROBOT");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property User = new Property(5, String.class, "user", false, "USER");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
    }

    public RobotSessionDao(DaoConfig config) {
        super(config);
    }

    public RobotSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROBOT_SESSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"RESULT\" TEXT," +
                "\"CODE\" INTEGER NOT NULL," +
                "\"ROBOT\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"USER\" TEXT," +
                "\"IMG_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROBOT_SESSION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RobotSession entity) {
        // The statement is reused between entities, so old bindings are cleared first; otherwise a
        // null field skipped below would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so _id gets NULL and AUTOINCREMENT picks a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(2, result);
        }
        stmt.bindLong(3, entity.getCode());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(4, entity.isRobot() ? 1L : 0L);
        stmt.bindLong(5, entity.getTime());
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RobotSession entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RobotSession readEntity(Cursor cursor, int offset) {
        return new RobotSession(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, RobotSession entity, int offset) {
        RobotSession read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setResult(read.getResult());
        entity.setCode(read.getCode());
        entity.setRobot(read.isRobot());
        entity.setTime(read.getTime());
        entity.setUser(read.getUser());
        entity.setImgUrl(read.getImgUrl());
    }

    @Override
    protected final Long updateKeyAfterInsert(RobotSession entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RobotSession entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RobotSession entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
