/*
 * Migrates greenDAO tables to a new schema while keeping their rows. It creates missing tables,
 * copies each table into a temporary "<table>_TEMP", drops and recreates the tables from the DAO
 * classes, copies the columns that still exist back, and drops the temp tables. Creating and
 * dropping go through reflection on each DAO class's static createTable/dropTable(Database,
 * boolean). Each step reports failure to UpdateCallBack and returns false or sets mRestoreFailed;
 * migration stops at the first failure, and because every step runs inside one outer transaction,
 * a failure rolls back all the work and onSuccess is not called.
 */
package com.belnevia.wisedu.plus.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class GreenDaoMigrationHelper {

    /**
     * Set once when the singleton is built and may be null; every failure message and the final
     * success go through it.
     */
    private UpdateCallBack mCallBack;
    /**
     * Written by step five and read by migration right after it, because step five returns no
     * result.
     */
    private boolean mRestoreFailed;

    public interface UpdateCallBack{
        void onSuccess();
        void onFail(String errorMsg);
    }

    // 单例模式 双重锁
    private static GreenDaoMigrationHelper instance = null;
    private GreenDaoMigrationHelper(UpdateCallBack callBack) {
        mCallBack = callBack;
    }
    /**
     * The callback is used only when the instance is first created; later calls return the
     * existing instance with the original callback and ignore the one passed in.
     */
    public static GreenDaoMigrationHelper getInstance(UpdateCallBack callBack) {
        if (instance == null) {
            synchronized (GreenDaoMigrationHelper.class) {
                if (instance == null) {
                    instance = new GreenDaoMigrationHelper(callBack);
                }
            }
        }
        return instance;
    }

    private static final String CONVERSION_CLASS_NOT_FOUND_EXCEPTION = "MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS";

    private List<String> getColumns(StandardDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            //查询获得游标
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (cursor == null || cursor.getColumnCount() <= 0) {
                return new ArrayList<>();
            }
            return Arrays.asList(cursor.getColumnNames());
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onFail("getColumns ===> " + e.toString());
            }
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                //关闭游标，释放资源
                cursor.close();
            }
        }
    }

    /**
     *  升级SQL第一步：创建表
     *  生成新的表（如果表存在则跳过）
     *
     * @param db         database
     * @param daoClasses dao classes
     */
    @SafeVarargs
    private final boolean firstGenerateNewTablesIfNotExists(StandardDatabase db,
                                                            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // ifNotExists=true leaves existing tables alone and adds tables for new entities, so step
        // two's SELECT finds a table for every DAO class.
        return reflectDaoMethod(db, "createTable", true, daoClasses);
    }

    /**
     *  升级SQL第二步
     *  创建临时表 复制旧数据
     * <p>
     * 总流程
     * 1、创建所有表（已存在则跳过）
     * 2、复制旧的表数据到临时表 bean_TEMP
     * 3、删除旧的表 bean
     * 4、根据新的实体创建所有表 bean
     * 5、复制临时表的数据到 bean，并删除临时表 bean_TEMP
     *
     * @param db         database
     * @param daoClasses dao classes
     */
    @SafeVarargs
    private final boolean secondGenerateTempTableAndExchangeDataFromOldTable(StandardDatabase db,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                DaoConfig daoConfig = new DaoConfig(db, daoClass);
                //获取原表名称
                String tablename = daoConfig.tablename;
                // Copies the rows and column names, without constraints, into a temporary table
                // for this connection; for example "USER" becomes "USER_TEMP". If that name
                // already exists, the statement fails and the step reports it.
                db.execSQL("CREATE TEMP TABLE " + daoConfig.tablename.concat("_TEMP") + " AS SELECT * FROM " + tablename
                        + ";" );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (mCallBack != null) {
                mCallBack.onFail("创建临时表并复制旧数据 ===> " + e.toString());
            }
            return false;
        } finally{
            db.endTransaction();
        }
        return true;
    }

    /**
     *  第三步
     *  删除所有旧表
     *
     * @param db         database
     * @param daoClasses dao classes
     */
    @SafeVarargs
    private final boolean thirdDropTables(StandardDatabase db, boolean ifExists,
                                          @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // migration passes ifExists=true, so a DAO whose table is absent does not fail the drop.
        return reflectDaoMethod(db, "dropTable", ifExists, daoClasses);
    }

    /**
     *  第四步
     *  创建所有新表
     *
     * @param db         database
     * @param daoClasses dao classes
     */
    @SafeVarargs
    private final boolean fourthCreateTables(StandardDatabase db, boolean ifNotExists,
                                             @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // migration passes false, so each table is created without IF NOT EXISTS right after step
        // three dropped it.
        return reflectDaoMethod(db, "createTable", ifNotExists, daoClasses);
    }

    /**
     *  第五步
     *  临时表数据复制到新表，并删除临时表
     *
     * @param db         database
     * @param daoClasses dao classes
     */
    @SafeVarargs
    private final void fifthRestoreDataFromTempTableToNewTableAndDropTempTable(StandardDatabase db,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Reset on every run because the singleton is reused, so a failure from an earlier
        // migration does not carry over.
        mRestoreFailed = false;
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {

                DaoConfig daoConfig = new DaoConfig(db, daoClass);
                //获取原表名称
                String tablename = daoConfig.tablename;
                //获取临时表的名称
                String tempTableName = daoConfig.tablename.concat("_TEMP");
                //获取临时表的所有列
                List<String> columns = getColumns(db, tempTableName);
                //遍历新表的所有属性，把临时表中已存在的列复制过去，缺少的 INTEGER 列补 0

                ArrayList<String> properties = new ArrayList<>(columns.size());
                // Example: the temp table has ID and NAME, and the new entity has ID, NAME, AGE
                // (int) and NOTE (String). The result is [ID, NAME, "0 as AGE"]. NOTE is left out,
                // so it takes its column default.
                for (int j = 0; j < daoConfig.properties.length; j++) {
                    String columnName = daoConfig.properties[j].columnName;
                    if (columns.contains(columnName)) {
                        properties.add(columnName);
                    } else {
                        // getTypeByClass throws for unmapped types, which drops into the catch and
                        // fails the whole restore.
                        if (getTypeByClass(daoConfig.properties[j].type).equals("INTEGER")) {
                            properties.add("0 as " + columnName);
                        }
                    }
                }
                if (properties.size() > 0) {
                    // With [ID, NAME, "0 as AGE"] the join yields ID`,`NAME`,`0 as AGE. The insert
                    // list strips "0 as " to give `ID`,`NAME`,`AGE`, and the select list moves the
                    // backtick to give `ID`,`NAME`,0 as `AGE`. The statement becomes INSERT INTO
                    // USER (...) SELECT ... FROM USER_TEMP.
                    final String columnSQL = TextUtils.join("`,`", properties);
                    //从临时表中将数据导入到新表中，并删除临时表
                    db.execSQL("INSERT INTO " + tablename + " (" +
                            ("`" + columnSQL + "`").replace("0 as ", "") + ") SELECT " +
                            ("`" + columnSQL + "`").replace("`0 as ", "0 as `") +
                            " FROM " + tempTableName + ";");
                }
                // The temp table is dropped even when no columns were copied.
                db.execSQL("DROP TABLE " + tempTableName);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors here are reported and recorded, so migration() stops before onSuccess.
            mRestoreFailed = true;
            if (mCallBack != null) {
                mCallBack.onFail("fifthRestoreDataFromTempTableToNewTableAndDropTempTable ===> " + e.toString());
            }
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Maps a property's Java type to a SQL type name. Only String, int/long (boxed or primitive),
     * boolean, double/float, Date and byte[] are known. Anything else throws.
     */
    private String getTypeByClass(Class<?> type) throws Exception {
        if (type.equals(String.class)) {
            return "TEXT";
        }
        if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class) || type.equals(int.class)) {
            return "INTEGER";
        }
        if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            return "BOOLEAN";
        }
        if (type.equals(Double.class) || type.equals(double.class) || type.equals(Float.class) || type.equals(float.class)) {
            return "REAL";
        }
        // Because Date maps to INTEGER, a Date column missing from the old table is also filled
        // with 0 in step five.
        if (type.equals(java.util.Date.class)) {
            return "INTEGER";
        }
        if (type.equals(byte[].class)) {
            return "BLOB";
        }
        Exception exception = new Exception(CONVERSION_CLASS_NOT_FOUND_EXCEPTION.concat(" - Class: ")
                .concat(type.toString()));
        exception.printStackTrace();
        throw exception;
    }

    /**
     * 反射调用 greendao Dao 类的静态方法
     *
     * @param methodName 方法名
     * @return 反射是否成功
     */
    @SafeVarargs
    private final boolean reflectDaoMethod(StandardDatabase db, String methodName, boolean ifExists,
                                           @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // With an empty class list, steps one, three and four fail here, while steps two and five
        // would just loop zero times.
        if (daoClasses.length < 1) {
            if (mCallBack != null) {
                mCallBack.onFail("reflectDaoMethod ===> daoClasses.length < 1");
            }
            return false;
        }

        db.beginTransaction();
        try {
            for (Class cls : daoClasses) {
                // Each DAO class must itself declare a static method with exactly (Database,
                // boolean), since getDeclaredMethod ignores inherited methods. invoke(null, ...)
                // calls it statically.
                Method method = cls.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, ifExists);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onFail("reflectDaoMethod ===> " + e.toString());
            }
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * 迁移数据
     *
     * @param db         database
     * @param daoClasses dao class
     */
    @SafeVarargs
    public final void migration(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Wraps the Android database in greenDAO's StandardDatabase so the steps can work through
        // greenDAO's Database API.
        StandardDatabase database = new StandardDatabase(db);
        migration(database, daoClasses);
    }

    /**
     *  升级内部逻辑，任一步失败即终止
     *
     * @param db         database
     * @param daoClasses dao class
     */
    @SafeVarargs
    public final void migration(StandardDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Every step's own transaction nests inside this one. An early return leaves it unmarked,
        // so endTransaction rolls back the tables created and dropped so far.
        db.beginTransaction();
        try {
            // step 1
            if (!firstGenerateNewTablesIfNotExists(db, daoClasses)) return;
            // step 2
            if (!secondGenerateTempTableAndExchangeDataFromOldTable(db, daoClasses)) return;
            // step 3
            if (!thirdDropTables(db, true, daoClasses)) return;
            // step 4
            if (!fourthCreateTables(db, false, daoClasses)) return;
            // step 5
            fifthRestoreDataFromTempTableToNewTableAndDropTempTable(db, daoClasses);
            if (mRestoreFailed) return;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Reached after steps 1 to 5 all succeeded.
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }
}
