/*
 * Plain record of one shelf book; the constructor fills the id, name and two paths, leaving
 * status, type and read position at 0 or null for the caller to set.
 */
package com.dalralia.plug.book;

/**
 * 书架数据库中的一本书(见 ProviderContract.BookList)
 */
public class BookBean {
	public int mBookId;
	public String mBookName;
	public String mCoverPath;
	public String mBookPath;
	public int mDownloadStatus;
	public int mBookStatus;
	public int mType;
	public String mReadPosition;

	public BookBean(int bookId, String bookName, String coverPath, String bookPath) {
		mBookId = bookId;
		mBookName = bookName;
		mCoverPath = coverPath;
		mBookPath = bookPath;
	}
}
