/*
 * Sets up the greenDAO schema for the InnerInfo and RobotSession tables. createAllTables creates
 * both tables, the constructors register both DAO classes, and each newSession builds a DaoSession
 * from the registered configs. OpenHelper ties table creation to the first open of the named
 * database at SCHEMA_VERSION.
 */
package com.belnevia.wisedu.plus.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the database: knows the DAO classes of the schema and opens sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Both the master and OpenHelper receive this value, so raising it is what makes the helper
     * treat an existing database as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        InnerInfoDao.createTable(db, ifNotExists);
        RobotSessionDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(InnerInfoDao.class);
        registerDaoClass(RobotSessionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope makes an entity loaded twice by key within one
        // session the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means no IF NOT EXISTS, which is enough because onCreate runs only on a
            // database that has no tables yet.
            createAllTables(db, false);
        }
    }
}
