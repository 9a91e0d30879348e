// Stand-in for the reading plugin's bookshelf provider (content://com.dalralia/booklist), which the
// plugin APK serves in the real host: an SQLite table with the columns ProviderManager reads.
package plugin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dalralia.plug.book.ProviderContract.BookList;

public class BookListProvider extends ContentProvider {
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "plugin_booklist.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + BookList.TABLE_NAME + " (" + BookList.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + BookList.COLUMN_NAME_BOOK_ID + " INTEGER, " + BookList.COLUMN_NAME_NAME + " TEXT, "
                        + BookList.COLUMN_NAME_COVER_PATH + " TEXT, " + BookList.COLUMN_NAME_PATH + " TEXT, "
                        + BookList.COLUMN_NAME_DOWN_STATUS + " INTEGER, " + BookList.COLUMN_NAME_BOOK_STATUS + " INTEGER, "
                        + BookList.COLUMN_NAME_DOWN_TOTAL_SIZE + " INTEGER, " + BookList.COLUMN_NAME_TYPE + " INTEGER, "
                        + BookList.COLUMN_NAME_READ_POSITION + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(BookList.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase().insert(BookList.TABLE_NAME, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(BookList.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(BookList.TABLE_NAME, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
