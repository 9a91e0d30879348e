/*
 * String and int constants naming the plug process, host activity and service classes, intent
 * extra keys and reading-mode codes 100 to 102. TOOL_VERSIOON copies ToolVersions.TOOL_VERSION,
 * whose value is the version encoded the way Tools.convertVersionStr2Int does it, e.g. 5.6.5 as
 * 50605. TOOL_VERSIOON, CUSTOMER_ID and HOST_PACKAGE_NAME are not final, so other code can
 * reassign them at runtime.
 */
package com.dalralia.plug.utils;

import com.dalralia.plug.ToolVersions;

/**
 * Plug动态库的常量
 * 
 */
public class Constants {
	public static final String PLUG_PROCESS_NAME = "com.chaozh.iReader.plug.sdk";

	/** Activity包名 */
	public static final String PACKAGE_NAME_ACTIVITY_BOOKSHELF = "com.zhangyue.iReader.main.MainActivity";
	/**
	 * Fully qualified class names in the host app, held as plain strings.
	 */
	public static final String PACKAGE_NAME_ACTIVITY_BOOKBROWSER_TXT = "com.zhangyue.iReader.read.ui.Activity_BookBrowser_TXT";
	public static final String PACKAGE_NAME_ACTIVITY_WEB = "com.zhangyue.iReader.online.ui.ActivityWeb";
	public static final String PACKAGE_NAME_ACTIVITY_CARTOON = "com.zhangyue.iReader.cartoon.ui.ActivityCartoon";

	/** 主程序服务包名 */
	public static final String PACKAGE_NAME_IREADER = "com.chaozh.iReaderFree";
	public static final String PACKAGE_NAME_APPLICATION = "com.zhangyue.iReader.app.IreaderApplication";
	public static final String PACKAGE_NAME_DOWNLOAD_SERVICE = "com.zhangyue.iReader.core.download.plug.DownloadService";

	public static final String STRING_OPEN_BOOK_ERROR = "无法打开图书";

	/** 阅读模式 - 默认设置 */
	public static final int TYPE_NIGHT_MODE_DEFAULT = 100;
	/** 阅读模式 - 黑夜模式 */
	public static final int TYPE_NIGHT_MODE_NIGHT = 101;
	/** 阅读模式 - 白天模式 */
	public static final int TYPE_NIGHT_MODE_DAY = 102;

	public static final String ACTION_LAUNCH_PLUGIN_ACCELERATE = "ACTION_LAUNCH_PLUGIN_ACCELERATE";

	public static String CUSTOMER_ID = "YOUR_CUSTOMER_ID";

	/**
	 * Intent参数
	 */
	public static final String KEY_INTENT_HAVE_DOWNLOAD_MANAGER = "haveDownloadManager";
	/**
	 * Except for the titlebar key, the string values of these extra keys differ from their
	 * constant names, so callers must use the constants rather than the names.
	 */
	public static final String KEY_INTENT_IS_SHOW_BOTTOM_TAB = "isShowBottomTab";
	public static final String KEY_INTENT_INVISIBLE_TITLEBAR_RIGHT_VIEW = "KEY_INTENT_INVISIBLE_TITLEBAR_RIGHT_VIEW";
	public static final String KEY_INTENT_URL = "url";

	/**
	 * 容器化工具版本(Integer)注意分隔值0，比如5.6.5 --> 50605
	 */
	public static int TOOL_VERSIOON = ToolVersions.TOOL_VERSION;

	/**
	 * 容器化主工程包名(string)
	 */
	public static String HOST_PACKAGE_NAME = "com.meizu.media.mreader222";
	
	/** 按键交互 */
	public static final String KEY_ACTION = "KEY_ACTION";
}
