// Stand-in for LitePal 2.0 (org.litepal, not served): the calls the project makes, over a plain
// SQLiteDatabase. Each model class gets a table of its simple fields (String, numbers, booleans)
// plus a row id; tables are made on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    /**
     * The row id column is named litepal_id here, while LitePal itself names it id.
     */
    private static final String ID = "litepal_id";
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (sHelper == null) {
            // Name and version are fixed here, and onCreate and onUpgrade do nothing; LitePal
            // reads them from assets/litepal.xml and upgrades tables when the version rises.
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static int deleteAll(Class<?> modelClass) {
        return database(modelClass).delete(table(modelClass), null, null);
    }

    /** Inserts the model, or updates its row when it was saved or loaded before. */
    public static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(modelClass)) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = model.getBaseObjId();
        String[] args = {String.valueOf(id)};
        if (id > 0 && db.update(table(modelClass), values, ID + " = ?", args) > 0) {
            return true;
        }
        long newId = db.insert(table(modelClass), null, values);
        if (newId > 0) {
            model.assignBaseObjId(newId);
        }
        return newId > 0;
    }

    public static int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), ID + " = ?", new String[]{String.valueOf(id)});
    }

    private static <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = database(modelClass).query(table(modelClass), null, null, null, null, null, ID, limit)) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex(ID)));
                }
                list.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        return null;
    }

    private static boolean isColumnType(Class<?> type) {
        // Date and char fields and associated models get no column here, though LitePal maps them.
        return type == String.class || type.isPrimitive() && type != char.class && type != byte.class
                || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && isColumnType(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = table(modelClass);
        if (sTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                // Columns get no declared type here and are never added to an existing table,
                // unlike LitePal, which types each column and alters tables on upgrade.
                sql.append(", ").append(field.getName());
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
