/*
 * Static entry point that lets a host app drive a plugin. It starts the plugin loader, installs
 * and updates the plugin through a permission-gated downloader, opens plugin pages by intent,
 * binds to an IPC service for account binding, and shows or removes a launch overlay. Every jump2*
 * method builds the same home-page intent through getBookShelfIntent and getPluginHomePageIntent.
 * Each then optionally sets a data URI or tab index and hands off to launchPlugin, which checks
 * install state and needs enter/exit animations from the callback. Listeners, the
 * processing/installing flags and settings live in public static fields shared by all callers.
 */
package com.dalralia.plug.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dalralia.plug.book.IPCManager;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.Constants;
import com.dalralia.plug.utils.PlugMsg;
import com.dalralia.plug.utils.PluginPermissionHelper;
import com.dalralia.plug.utils.PluginUriBuilder;

import plugin.PluginEnvironment;
import plugin.PluginInfo;
import plugin.PluginLoader;
import plugin.PluginManager;

import download.PluginDownloader;

public class IreaderPlugApi {
	
	public static final String TEST_URL_ADDRESS = "http://book.example/u/p/book.php?usr=testuser&rgt=7&p1=YOUR_P1&p2=116494&p3=850003&p4=501603&p5=16&p6=IJIGAAfBABBGfAACCGAJ&p7=IGHICCACGJIICJE&p9=0&p16=HM+NOTE+1S&p21=31303&p22=4.4.4&zysid=YOUR_SESSION_ID&pk=4B4&key=YOUR_KEY&pos=L6327";
	
	/**
	 * Process-wide listeners; installPluginAndCheckUpdate overwrites both on every call, even when
	 * it then skips the download.
	 */
	public static OnPluginInstallListener mOnPluginInstallProcessListener;
	public static OnPluginUpdateListener mOnPluginDownloadListener;
	/**
	 * While true, installPluginAndCheckUpdate stores the listeners but does not request
	 * permissions or start a download.
	 */
	public static boolean mIsPluginProcessing = false;
	/**
	 * While true, launchPlugin reports the plugin as not installed, even if it is available.
	 */
	public static boolean mIsPluginInstalling = false;
	public static boolean mEnableAutoUpdate = false;
	
	public static final String KEY_IS_FROM_OUTSIDE = "isFromOutside";
	public static final String KEY_TAB_INDEX = "tabIndex";
	
	/**
	 * Defaults to 5 and is replaced unchecked by setPluginDownloadMaxTimes.
	 */
	public static int mPluginDownloadMaxTimes = 5;
	
	public static String mIMEI;
	
	public interface OnBindPluginLocalAccountListener {
		 void onBindSuccess(String provider, String openId);
		 void onError(int errorCode, String msg);
	}
	
	public interface OnLaunchPluginCallback {
		void onPluginNotInstall();
		void onError(int errorCode, String msg);
		/**
		 * Must return at least two animation resource ids (enter, exit); otherwise launchPlugin
		 * reports an error and starts nothing.
		 */
		int[] onGetLaunchAnimResIdArr();
	}
	
	public interface OnPluginUpdateListener {
		void onCheckUpdateStart();
		void onHasUpdate(int version);
		void onNoUpdate();
		void onDownloadStart();
		void onProgressChange(long maxSize, long currentSize);
		void onDownloadSuccess();
		void onError(int errCode, String msg);
	}
	
	public interface OnPluginInstallListener {
		void onInstall(boolean isSuccess);
		void onHasNoPluginFile();
		void onError(int errCode, String msg);
	}
	
	/**
	 * Does nothing unless the plugin is installed; otherwise sends an action string to a service
	 * component in the host's own package.
	 */
	public static void acceleratePlugin(Context context) {
		if (!isPluginInstalled()) {
			LOG.d("time2 acceleratePlugin, not install, so return");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("KEY_ACTION", "ACTION_LAUNCH_PLUGIN_ACCELERATE");
		intent.setClassName(context.getPackageName(), "com.zhangyue.iReader.core.download.plug.DownloadService");
		context.startService(intent);
		LOG.d("time2 acceleratePlugin");
	}

	public static void bindPlugLocalAccount(String provider, String openId, String accessToken, IPCManager manager, OnBindPluginLocalAccountListener listener) {
		// When a listener is given, any empty provider, openId or token is reported with code 0
		// and no message is sent.
		if ((TextUtils.isEmpty(provider) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) && listener != null) {
			listener.onError(0, "参数为空");
			return;
		}
		manager.sendBindPlugLocalAccountMsg(provider, openId, accessToken, listener);
	}
	
	/**
	 * The caller keeps the returned manager, passes it to bindPlugLocalAccount, and releases it
	 * with unbindPluginService.
	 */
	public static IPCManager bindPluginService(Context context) {
		IPCManager manager = new IPCManager();
		manager.bindService(context);
		return manager;
	}
	
	public static Intent getBookShelfIntent(final Context context, int mode) {
		Intent intent = getPluginHomePageIntent(context, mode);
		// Tab 0 is the default; jump2BookStore overwrites this extra with its own index (1 unless
		// given).
		intent.putExtra(KEY_TAB_INDEX, 0);
		return intent;
	}
	
	private static Intent getPluginHomePageIntent(final Context context, int mode) {
		Intent intent = new Intent();
		// The component is named in the caller's package, while setPackage restricts resolution to
		// a fixed package.
		intent.setClassName(context.getPackageName(), "com.zhangyue.iReader.main.MainActivity");
		intent.setPackage("com.chaozh.iReaderFree");
		intent.putExtra("time", System.currentTimeMillis());
		intent.putExtra(KEY_IS_FROM_OUTSIDE, true);
		// Only the DAY and NIGHT constants set the "night" extra; any other mode value leaves it
		// absent.
		if (mode == Constants.TYPE_NIGHT_MODE_DAY) {
			intent.putExtra("night", false);
		} else if (mode == Constants.TYPE_NIGHT_MODE_NIGHT) {// night mode
			intent.putExtra("night", true);
		}
		return intent;
	}
	
	public static void initPlugin(Application application, Context context) {
		try {
			// Only the main process attaches and starts the loader; other processes just record
			// the host package name. Exceptions are printed and swallowed, so the caller gets no
			// failure signal.
			if (PluginEnvironment.isMainProcess(application)) {
				Constants.HOST_PACKAGE_NAME = application.getPackageName();
				PluginLoader.attach(application, context);
				PluginLoader.start(application);
			}else {
				Constants.HOST_PACKAGE_NAME = application.getPackageName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void installPluginAndCheckUpdate(final Activity activity, OnPluginInstallListener listener1, OnPluginUpdateListener listener2) {
		Constants.HOST_PACKAGE_NAME = activity.getPackageName();
		mOnPluginDownloadListener = listener2;
		mOnPluginInstallProcessListener = listener1;
		// On grant the first runnable starts the download. On denial the second runnable reads the
		// static listener at run time and reports the missing-permission status.
		if (!mIsPluginProcessing) {
			PluginPermissionHelper.requestPermission(activity,
				new Runnable() {
					@Override
					public void run() {
						new PluginDownloader().startDownload(activity);
					}
				}, 
				new Runnable() {
					@Override
					public void run() {
						if (mOnPluginInstallProcessListener != null) {
							mOnPluginInstallProcessListener.onError(PlugMsg.STATUS_PLUGIN_NO_NECESSARY_PERMISSION, PlugMsg.getMsg(PlugMsg.STATUS_PLUGIN_NO_NECESSARY_PERMISSION));
						}
					}
				}
			);
			
		}
	}
	
	public static boolean isPluginInstalled() {
		// Installed means a plugin is registered under this id and its isAvailable check with
		// these arguments passes.
		PluginInfo info = PluginManager.getPlugin("plugin_ireader");
		if (info != null)
			return info.isAvailable(0.0, false);
		else 
			return false;
	}
	
	public static void jump2BookDetailPage(Activity context, int mode, final int bookId, final OnLaunchPluginCallback callback) {
		Intent intent = getBookShelfIntent(context, mode);
		intent.setData(PluginUriBuilder.forBookDetail(bookId));
		launchPlugin(context, intent, callback);
	}
	
	public static void jump2BookDetailPage(Activity context, final int bookId, final OnLaunchPluginCallback callback) {
		jump2BookDetailPage(context, Constants.TYPE_NIGHT_MODE_DEFAULT, bookId, callback);
	}
	
	public static void jump2BookShelfPage(Activity context, int mode, final OnLaunchPluginCallback callback) {
		Intent intent = getBookShelfIntent(context, mode);
		launchPlugin(context, intent, callback);
	}
	
	public static void jump2BookShelfPage(Activity context, final OnLaunchPluginCallback callback) {
		jump2BookShelfPage(context, Constants.TYPE_NIGHT_MODE_DEFAULT, callback);
	}
	
	public static void jump2BookStore(Activity context, int mode, int tabIndex, final OnLaunchPluginCallback callback) {
		if (context != null) {
			Intent intent = getBookShelfIntent(context, mode);
			intent.putExtra(KEY_TAB_INDEX, tabIndex);
			launchPlugin(context, intent, callback);
		}
	}
	
	public static void jump2BookStore(Activity context, int mode, final OnLaunchPluginCallback callback) {
		// Tab index 1 is the store tab used when none is given.
		jump2BookStore(context, mode, 1, callback);
	}
	
	public static void jump2BookStore(Activity context, final OnLaunchPluginCallback callback) {
		jump2BookStore(context, Constants.TYPE_NIGHT_MODE_DEFAULT, callback);
	}
	
	public static void jump2PlugWebPage(Activity context, String url, int mode, final OnLaunchPluginCallback callback) {
		Intent intent = getBookShelfIntent(context, mode);
		intent.setData(PluginUriBuilder.forWebPage(url));
		launchPlugin(context, intent, callback);
	}
	
	public static void jump2PlugWebPage(Activity context, String url, final OnLaunchPluginCallback callback) {
		jump2PlugWebPage(context, url, Constants.TYPE_NIGHT_MODE_DEFAULT, callback);
	}
	
	public static final void jump2ReadPage(Activity context, int mode, final int bookId, final OnLaunchPluginCallback callback) {
		Intent intent = getBookShelfIntent(context, mode);
		intent.setData(PluginUriBuilder.forReadPage(bookId));
		launchPlugin(context, intent, callback);
	}
	
	public static final void jump2ReadPage(Activity context, final int bookId, final OnLaunchPluginCallback callback) {
		jump2ReadPage(context, Constants.TYPE_NIGHT_MODE_DEFAULT, bookId, callback);
	}
	
	private static void launchPlugin(Activity context, Intent intent, OnLaunchPluginCallback callback) {
		// A null activity, intent or callback makes the launch a silent no-op.
		if (context == null || callback == null || intent == null) {
			return;
		}
		if (mIsPluginInstalling || !isPluginInstalled()) {
			callback.onPluginNotInstall();
		}else {
			int[] anim = callback.onGetLaunchAnimResIdArr();
			// For {enterAnim, exitAnim}, the activity starts and the pair is applied as the
			// transition. A null or one-element array reports STATUS_PLUGIN_LAUNCH_ANIM_EMPTY and
			// nothing starts.
			if (anim != null && anim.length >= 2) {
				context.startActivity(intent);
				context.overridePendingTransition(anim[0], anim[1]);
			}else {
				callback.onError(PlugMsg.STATUS_PLUGIN_LAUNCH_ANIM_EMPTY, PlugMsg.getMsg(PlugMsg.STATUS_PLUGIN_LAUNCH_ANIM_EMPTY));
			}
		}
	}

	public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		PluginPermissionHelper.onResult(requestCode, grantResults);
	}
	
	public static void removePluginLaunchView(Activity context, View view) {
		if(context != null && !context.isFinishing() && view != null) {
			// Removes a view previously added to the decor view by showPluginLaunchView; it is
			// skipped while the activity is finishing.
			ViewGroup group = (ViewGroup) context.getWindow().getDecorView();
			group.removeView(view);
		}
	}
	
	public static void setDebugMode(boolean debugMode) {
		LOG.DEBUG = debugMode;
	}
	
	public static void setEnableAutoUpdate(boolean enable) {
		mEnableAutoUpdate = enable;
	}
	
	public static void setIMEI(String iMEI) {
		mIMEI = iMEI;
	}
	
	public static void setOnPluginInstallListener(OnPluginInstallListener onPluginInstallListener) {
		mOnPluginInstallProcessListener = onPluginInstallListener;
	}
	
	public static void setOnPluginUpdateListener(OnPluginUpdateListener onPluginDownloadListener) {
		mOnPluginDownloadListener = onPluginDownloadListener;
	}
	
	public static void setPluginDownloadMaxTimes(int time) {
		mPluginDownloadMaxTimes = time;
	}
	
	public static void showPluginLaunchView(Activity context, View view) {
		if (context != null && !context.isFinishing() && view != null) {
			view.setVisibility(View.VISIBLE);
			// The overlay fills the whole window and sits on top of the decor view's existing
			// content.
			ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			ViewGroup group = (ViewGroup) context.getWindow().getDecorView();
			group.addView(view, param);
			// Slides the view in from the right: it starts offset by the full display width and
			// reaches x = 0 after 200 ms.
			float width = context.getWindowManager().getDefaultDisplay().getWidth();
			TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
			animation.setDuration(200);
			view.startAnimation(animation);
		}
	}
	
	public static void unbindPluginService(Context context, IPCManager manager) {
		if (manager != null)
			manager.unBindService(context);
	}

	/**
	 * Returns false when no plugin is registered; otherwise returns whatever the plugin's
	 * uninstall reports.
	 */
	public static boolean uninstallPlugin() {
		PluginInfo pi = PluginManager.getPlugin("plugin_ireader");
		if (pi == null) {
			return false;
		}
		return pi.uninstall();
	}
	
	
}
