package com.dalralia.plug.utils;

import android.net.Uri;

/**
 * 插件首页 Intent 携带的跳转地址：书籍详情、阅读页、网页
 */
public class PluginUriBuilder {
	private static final String SCHEME = "plug";
	private static final String KEY_BOOK_ID = "bookId";

	public static Uri forBookDetail(int bookId) {
		return book("detail", bookId);
	}

	public static Uri forReadPage(int bookId) {
		return book("read", bookId);
	}

	public static Uri forWebPage(String url) {
		return new Uri.Builder().scheme(SCHEME).authority("web")
				.appendQueryParameter(Constants.KEY_INTENT_URL, url).build();
	}

	private static Uri book(String page, int bookId) {
		return new Uri.Builder().scheme(SCHEME).authority("book").appendPath(page)
				.appendQueryParameter(KEY_BOOK_ID, String.valueOf(bookId)).build();
	}
}
