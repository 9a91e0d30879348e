/*
 * Maps InnerInfo entities to rows of the INNER_INFO table for greenDAO. createTable and dropTable
 * manage the table, and bindValues writes an entity's 14 fields into a statement in column order.
 * readEntity rebuilds an entity from a cursor in that same order, and updateKeyAfterInsert copies
 * the new row id back into the entity. The column order in Properties, createTable, bindValues and
 * readEntity must stay identical, since each of them maps position to field by number alone.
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
 * DAO for InnerInfo, table "INNER_INFO".
 */
public class InnerInfoDao extends AbstractDao<InnerInfo, Long> {

    public static final String TABLENAME = "INNER_INFO";

    /**
     * Columns of the table; queries name them through these properties.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; the ordinal is the column's position and serves as its offset in
         * readEntity, and Id maps to the "_id" row key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CTime = new Property(2, String.class, "cTime", false, "C_TIME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * The int and long fields are primitives, so their columns are declared NOT NULL and are
         * always bound; an unset value is stored as 0.
         */
        public final static Property NoticeType = new Property(5, int.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property LinkUrl = new Property(6, String.class, "linkUrl", false, "LINK_URL");
        public final static Property FreshId = new Property(7, String.class, "freshId", false, "FRESH_ID");
        public final static Property TimeValue = new Property(8, long.class, "timeValue", false, "TIME_VALUE");
        public final static Property MsgType = new Property(9, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Custom = new Property(10, String.class, "custom", false, "CUSTOM");
        public final static Property CUserId = new Property(11, String.class, "cUserId", false, "C_USER_ID");
        public final static Property SenderFromType = new Property(12, int.class, "senderFromType", false, "SENDER_FROM_TYPE");
        public final static Property ReadUrl = new Property(13, String.class, "readUrl", false, "READ_URL");
    }

    public InnerInfoDao(DaoConfig config) {
        super(config);
    }

    public InnerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, SQLite fails if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id gets a new id
        // that SQLite never reuses from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"INNER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" TEXT," +
                "\"C_TIME\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"NOTICE_TYPE\" INTEGER NOT NULL," +
                "\"LINK_URL\" TEXT," +
                "\"FRESH_ID\" TEXT," +
                "\"TIME_VALUE\" INTEGER NOT NULL," +
                "\"MSG_TYPE\" INTEGER NOT NULL," +
                "\"CUSTOM\" TEXT," +
                "\"C_USER_ID\" TEXT," +
                "\"SENDER_FROM_TYPE\" INTEGER NOT NULL," +
                "\"READ_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INNER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InnerInfo entity) {
        // clearBindings resets every parameter to NULL, so a reused statement does not keep the
        // previous entity's values in the parameters that are skipped below when a field is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // For example, a new entity whose id is null leaves parameter 1 NULL, so SQLite assigns
        // the next row id on insert and updateKeyAfterInsert then stores that id in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String cTime = entity.getCTime();
        if (cTime != null) {
            stmt.bindString(3, cTime);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // Parameters are 1-based, so the column with ordinal n binds at parameter n+1; noticeType,
        // ordinal 5, binds at 6.
        stmt.bindLong(6, entity.getNoticeType());
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(7, linkUrl);
        }
        String freshId = entity.getFreshId();
        if (freshId != null) {
            stmt.bindString(8, freshId);
        }
        stmt.bindLong(9, entity.getTimeValue());
        stmt.bindLong(10, entity.getMsgType());
        String custom = entity.getCustom();
        if (custom != null) {
            stmt.bindString(11, custom);
        }
        String cUserId = entity.getCUserId();
        if (cUserId != null) {
            stmt.bindString(12, cUserId);
        }
        stmt.bindLong(13, entity.getSenderFromType());
        String readUrl = entity.getReadUrl();
        if (readUrl != null) {
            stmt.bindString(14, readUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InnerInfo entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the offset itself, and a NULL key comes back as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public InnerInfo readEntity(Cursor cursor, int offset) {
        // Reads column n at offset + n, which lets these columns start partway through a wider
        // cursor row; the id and text columns become null when NULL, while the NOT NULL numeric
        // columns are read directly.
        return new InnerInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getInt(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    public void readEntity(Cursor cursor, InnerInfo entity, int offset) {
        // Reuses the other readEntity and copies every field, so all 14 fields of the given entity
        // are overwritten, its id included.
        InnerInfo read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setUserId(read.getUserId());
        entity.setCTime(read.getCTime());
        entity.setTitle(read.getTitle());
        entity.setContent(read.getContent());
        entity.setNoticeType(read.getNoticeType());
        entity.setLinkUrl(read.getLinkUrl());
        entity.setFreshId(read.getFreshId());
        entity.setTimeValue(read.getTimeValue());
        entity.setMsgType(read.getMsgType());
        entity.setCustom(read.getCustom());
        entity.setCUserId(read.getCUserId());
        entity.setSenderFromType(read.getSenderFromType());
        entity.setReadUrl(read.getReadUrl());
    }

    @Override
    protected final Long updateKeyAfterInsert(InnerInfo entity, long rowId) {
        // rowId is the row id of the insert, which for an INTEGER PRIMARY KEY column is the _id
        // value itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InnerInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(InnerInfo entity) {
        // Returns true only once an id has been set, for example after an insert has passed
        // through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
