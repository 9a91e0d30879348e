/*
 * Asks for external storage read and write access, running onGranted at once below Android 6.0 or
 * when both are already held. Otherwise the two callbacks are parked in static fields and the
 * system request is sent; the activity must pass its permission result to onResult, which runs one
 * callback and clears both.
 */
package com.dalralia.plug.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 安装插件前申请存储权限：已授予则直接执行，否则等 onResult 决定执行哪一个
 */
public class PluginPermissionHelper {
	private static final int REQUEST_CODE = 0x1e0;
	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static Runnable sOnGranted;
	private static Runnable sOnDenied;

	public static void requestPermission(Activity activity, Runnable onGranted, Runnable onDenied) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity)) {
			onGranted.run();
			return;
		}
		sOnGranted = onGranted;
		sOnDenied = onDenied;
		activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
	}

	public static void onResult(int requestCode, int[] grantResults) {
		// A null sOnGranted means no request is pending, so a repeated or stray result is ignored.
		if (requestCode != REQUEST_CODE || sOnGranted == null) {
			return;
		}
		// An empty result array counts as denied, and a single non-granted entry makes the whole
		// request denied.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
		Runnable next = granted ? sOnGranted : sOnDenied;
		// Cleared before running, so a callback that requests again can park new callbacks.
		sOnGranted = null;
		sOnDenied = null;
		next.run();
	}

	private static boolean isGranted(Activity activity) {
		for (String permission : PERMISSIONS) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
