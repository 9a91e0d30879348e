/*
 * Reads and deletes rows of the provider's book list through ContentResolver. Lookups by path, by
 * book id or over all rows turn cursor rows into BookBean objects with readBook, which discards
 * network books, and close the cursor before returning. Multi-row deletes build one "column=?"
 * clause per value joined with "or" and bind the values as selection arguments in the same order.
 */
package com.dalralia.plug.book;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  根据本地数据库查询该书籍、漫画等资源是否存在
 */
public class ProviderManager {
	private static final Uri BOOKLIST_URI = ProviderContract.BookList.CONTENT_URI;
	/**
	 * Same strings as the BookList path and book id columns, used only to build selections.
	 */
	private static final String f_column_path = "path";
	private static final String f_column_id = "bookid";
	
	
	/**
	 *
	 * 方法描述：创建"queryAllBooks"语句
	 */
	private static Cursor queryAllBooks(Context context) {
		return context.getContentResolver().query(BOOKLIST_URI, null, null, null, null);
	}
	/**
	 * 方法描述：创建"queryByPath"语句
	 * @param context
	 * @param path：书籍路径
	 * @return
	 */
	private static Cursor queryBookByPath(Context context, String path) {
		// The path is bound as an argument rather than spliced into the clause, so quotes in file
		// names need no escaping.
		return context.getContentResolver().query(BOOKLIST_URI, null, f_column_path + "=?",  new String[] { path }, null);
	}
	
	private static Cursor queryBookById(Context context, int id) {
		// Selection arguments are strings, so the id is passed as its decimal text.
		return context.getContentResolver().query(BOOKLIST_URI, null, f_column_id + "=?",  new String[] { String.valueOf(id) }, null);
	}
	/**
	 *
	 * 方法描述：创建路径的多条件查询
	 */
	private static String buildPathSelection(int size) {
		return buildSelection(f_column_path, "or", size);
	}
	/** 
	 *
	 * 方法描述：构建选择语句：格式(column1 + "=?"  OR  column1 + "=?";...)
	 */
	private static String buildSelection(String column, String operator,
			int size) {
		StringBuffer selection = new StringBuffer();
		// Example: ("path", "or", 3) gives "path=? or path=? or path=?"; size 0 gives an empty
		// string.
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				selection.append(column + "=?");
			} else {
				selection.append(' ' + operator + ' ' + column + "=?");
			}
		}
		return selection.toString();
	}
	/**
	 * 
	 * 方法描述：将游标中的书籍信息转成BookBean对象形成list
	 */
	private static List<BookBean> readBooks(Cursor cursor) {
		List<BookBean> books = new ArrayList<BookBean>();
		// Rows for which readBook returns null are left out, so the list can be empty even when
		// the cursor has rows.
		while (cursor.moveToNext()) {
			BookBean book = readBook(cursor);
			if (book != null) {
				books.add(book);
			}
		}
		return books;
	}
	/**
	 * 
	 * 方法描述：将游标中的书籍信息转成单个BookBean对象
	 */
	private static BookBean readBook(Cursor cursor) {
		// Each column index is looked up by name on every row.
		int bookId = cursor.getInt(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_BOOK_ID));
		String bookName = cursor.getString(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_NAME));
		String bookCoverPath = cursor.getString(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_COVER_PATH));
		String bookPath = cursor.getString(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_PATH));
		int status = cursor.getInt(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_DOWN_STATUS));
		int bookStatus = cursor.getInt(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_BOOK_STATUS));
		int type = cursor.getInt(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_DOWN_TOTAL_SIZE));
		int bookType = cursor.getInt(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_TYPE));
		String readPosition = cursor.getString(cursor.getColumnIndex(ProviderContract.BookList.COLUMN_NAME_READ_POSITION));
		BookBean book = new BookBean(bookId, bookName, bookCoverPath, bookPath);
		book.mDownloadStatus = status;
		book.mBookStatus = bookStatus;
		book.mType = bookType;
		book.mReadPosition = readPosition;
		// cartoons are marked through the download total size column
		if(type == OpenBookManager.BOOKTYPE_CARTOON){
			book.mType = OpenBookManager.BOOKTYPE_CARTOON;
		}
		// The cartoon override runs first, so a cartoon-marked row is kept even if its type column
		// holds BOOKTYPE_NET; other network rows return null.
		if(book != null && book.mType == OpenBookManager.BOOKTYPE_NET){
			book = null;
		}
		return book;
	}
	/**
	 * 
	 * 方法描述：创建书籍id的多条件查询
	 */
	private static String buildBookIdSelection(int size) {
		return buildSelection(f_column_id, "or", size);
	}
	private static void closeCursor(Cursor cursor) {
		try {
			// Accepts null and already-closed cursors, and prints any exception from close instead
			// of throwing.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int deleteBook(Context context, String path) {
		return deleteBook(context, new String[] { path });
	}
	public static int deleteBook(Context context, List<String> paths) {
		return deleteBook(context, Tools.convertStringList2StringArr(paths));
	}
	public static int deleteBook(Context context, String[] paths) {
		// One placeholder per path, matched positionally with the paths array; returns the
		// provider's count of deleted rows.
		String selection = buildPathSelection(paths.length);
		LOG.d("plug2 sql: " + selection);
		return context.getContentResolver().delete(BOOKLIST_URI, selection, paths);
	}
	public static int deleteBookById(Context context, int id) {
		return deleteBookById(context, new int[] { id });
	}
	public static int deleteBookById(Context context, List<Integer> ids) {
		return deleteBookById(context, Tools.convertIntList2IntArr(ids));
	}
	public static int deleteBookById(Context context, int[] ids) {
		String selection = buildBookIdSelection(ids.length);
		// Ids are converted to strings because selection arguments must be strings.
		String[] args = Tools.convertIntArr2StringArr(ids);
		LOG.d("plug2 sql: " + selection);
		return context.getContentResolver().delete(BOOKLIST_URI, selection, args);
	}
	public static BookBean getBookBean(Context context, int id) {
		BookBean book = null;
		Cursor cursor = queryBookById(context, id);
		// A null or empty cursor yields null, the same as no match.
		if (cursor != null && cursor.getCount() != 0) {
			// Rows are read until the first one readBook keeps, so a network row ahead of a local
			// one is skipped.
			while (cursor.moveToNext()) {
				book = readBook(cursor);
				if (book != null) {
					break;
				}
			}
		}
		// Runs on every path that does not throw, including when the cursor is null.
		closeCursor(cursor);
		return book;
	}
	public static BookBean getBookBean(Context context, String source) {
		BookBean book = null;
		// The stored path must equal source exactly for a row to match.
		Cursor cursor = queryBookByPath(context, source);
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				book = readBook(cursor);
				if (book != null) {
					break;
				}
			}
		}
		closeCursor(cursor);
		return book;
	}
	public static List<BookBean> getBookBean(Context context) {
		Cursor cursor = queryAllBooks(context);
		List<BookBean> booklist = null;
		// Returns null rather than an empty list when the query gives no cursor or no rows, so
		// callers must handle both.
		if (cursor != null && cursor.getCount() != 0) {
			booklist = readBooks(cursor);
		}
		closeCursor(cursor);
		return booklist;
	}
}
