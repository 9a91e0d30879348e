/*
 * Forwards i/d/e/w messages to android.util.Log only while the private static flag is true; the
 * flag starts false, and "" + msg turns a null message into "null".
 */
package com.belnevia.wisedu.plus.utils;

import android.util.Log;

public class LogUtils {
	private static boolean flag;

	public static void i(String tag, String msg) {
		if (!flag) {
			return;
		}
		else {
			Log.i(tag, "" + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (!flag) {
			return;
		}
		else {
			Log.d(tag, "" + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (!flag) {
			return;
		} else {
			Log.e(tag, "" + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (!flag) {
			return;
		} else {
			Log.w(tag, "" + msg);
		}
	}

}
