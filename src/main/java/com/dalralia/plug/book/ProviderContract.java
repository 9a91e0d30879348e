/*
 * Holds the constants shared with the content provider that stores a book list table and a
 * download table: its authority, one content URI per table built from scheme, authority and table
 * path, and the column names each table uses. ProviderManager queries and deletes against BookList
 * through these names, and OpenBookManager relies on the type and read-position values read
 * through them.
 */
package com.dalralia.plug.book;

import android.net.Uri;

public final class ProviderContract {

	/**
	 * The private constructor keeps this constant holder from being instantiated.
	 */
	private ProviderContract() {
	}

	/**
	 * Must match the authority the provider is registered under, since both content URIs are
	 * derived from it.
	 */
	public final static String AUTHORITY = "com.dalralia";
	public final static String SCHEME = "content://";

	public static final class BookList {
		public static final String TABLE_NAME = "booklist";
		
		public final static String PATH_BOOK_LIST = "/" + TABLE_NAME;
		/**
		 * Built by plain concatenation, so PATH_BOOK_LIST supplies the slash between authority and
		 * table name.
		 */
		public final static Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_BOOK_LIST);

		/**
		 * Row id of this table, distinct from COLUMN_NAME_BOOK_ID, which ProviderManager uses for
		 * id lookups and deletions.
		 */
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_AUTHOR = "author";
		public static final String COLUMN_NAME_PUBLISHER = "pubisher";
		public static final String COLUMN_NAME_ISBN = "isbn";
		public static final String COLUMN_NAME_CHARSET = "charset";
		public static final String COLUMN_NAME_CLASS = "class";
		/**
		 * Holds codes such as OpenBookManager.BOOKTYPE_NET, whose rows ProviderManager discards.
		 */
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_TAGS = "tags";
		public static final String COLUMN_NAME_PATH = "path";
		public static final String COLUMN_NAME_COVER_PATH = "coverpath";
		public static final String COLUMN_NAME_READ_SUMMARY = "readsummary";
		public static final String COLUMN_NAME_SHELF_CAN_DEL = "shelfcandel";
		public static final String COLUMN_NAME_SHELF_HIDE = "shelfhide";
		public static final String COLUMN_NAME_SHELF_WEIGHT = "shelfweight";
		public static final String COLUMN_NAME_READ_PERCENT = "readpercent";
		public static final String COLUMN_NAME_READ_LAST_TIME = "readlasttime";
		public static final String COLUMN_NAME_READ_TOTAL_TIME = "readtotaltime";
		public static final String COLUMN_NAME_AUTO_ORDER = "autoorder";
		public static final String COLUMN_NAME_PUBLISH_Date = "publishdate";
		public static final String COLUMN_NAME_NEW_CHAP_COUNT = "newchapcount";
		public static final String COLUMN_NAME_DOWN_STATUS = "downstatus";
		public static final String COLUMN_NAME_DOWN_URL = "downurl";
		public static final String COLUMN_NAME_DOWN_TOTAL_SIZE = "downtotalsize";
		public static final String COLUMN_NAME_COVER_USE_DEF = "coverusedef";
		public static final String COLUMN_NAME_PINYIN = "pinyin";
		public static final String COLUMN_NAME_BOOK_STATUS = "bookstatus";
		public static final String COLUMN_NAME_BOOK_ID = "bookid";
		/**
		 * Stores the marker-wrapped position that OpenBookManager.getReadPaint parses for
		 * cartoons.
		 */
		public static final String COLUMN_NAME_READ_POSITION = "readposition";
		public static final String COLUMN_NAME_READ_ZOOM = "readzoom";
		public static final String COLUMN_NAME_READ_OFFSET_X = "readoffsetx";
		public static final String COLUMN_NAME_READ_OFFSET_Y = "readoffsety";
		
		/**
		 * Same strings as the column names, so either constant selects the same column.
		 */
		public static final String KEY_BOOK_READ_POSITION = COLUMN_NAME_READ_POSITION;
		public static final String KEY_BOOK_DOWN_TOTAL_SIZE = COLUMN_NAME_DOWN_TOTAL_SIZE;

		private BookList() {
		}
		
	}



	public static final class DownLoad {

		public static final String TABLE_NAME = "download";
		
		public final static String PATH_DOWNLOAD = "/" + TABLE_NAME;
		public final static Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_DOWNLOAD);

		/**
		 * Unlike BookList, this table names its row id column "_id".
		 */
		public static final String COLUMN_NAME_ID = "_id";
		public static final String COLUMN_NAME_SHOW_NAME = "name";
		public static final String COLUMN_NAME_URL = "url";
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_STATUS = "status";
		public static final String COLUMN_NAME_PATH_NAME = "path";
		public static final String COLUMN_NAME_IMAGE_URL = "image_url";
		public static final String COLUMN_NAME_FILE_SIZE = "file_size";
		public static final String COLUMN_NAME_SIZE_STR = "size_str";

		private DownLoad() {
		}
	}

	
}
