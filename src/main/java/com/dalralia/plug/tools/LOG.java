/*
 * Debug logging gated by a public static flag that is off by default; the one-argument form uses
 * the tag "plug".
 */
package com.dalralia.plug.tools;

import android.util.Log;

public class LOG {
	private static final String TAG = "plug";

	public static boolean DEBUG = false;

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}
}
