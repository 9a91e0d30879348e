/*
 * Integer message ids, string keys for account data, and plug-in status codes with matching
 * Chinese descriptions. Status codes run from 200 for a healthy plug-in through 219, with 210
 * meaning not installed. getMsg turns a status code into its text through a switch that starts
 * from, and falls back to, the unknown-error text. Message ids sit in separate ranges (1, 100 to
 * 102, 300 to 301, 1000 to 1001, 1000001 to 1000002), so no two are equal.
 */
package com.dalralia.plug.utils;

/**
 * Plug自定义消息
 * 
 */
public class PlugMsg {
	/** 连接成功 */
	public final static int MSG_CONNECT_SUCCESS = 1;

	/** 定义开始下载消息 */
	public final static int MSG_START_DOWNLOAD = 100;
	/** 定义进入暂停或者重新下载消息 */
	public final static int MSG_PAUSE_OR_RESTART_BOOK = 101;
	/** 定义停止下载消息 */
	public final static int MSG_STOP_DOWNLOAD = 102;

	/** 更新下载进度条 */
	public final static int MSG_UPDATE_DOWNLOAD_PROGRESS = 1000;
	/** 更新下载状态 */
	public final static int MSG_UPDATE_DOWNLOAD_STATUS = 1001;

	/** 账号已绑定消息 */
	public final static int MSG_ACCOUNT_HASTOKEN = 1000001;
	/** 账号绑定消息 */
	public final static int MSG_ACCOUNT_BINDING = 1000002;

    /**
     * 同步书架（监听添加，删除或更新某本书，登录实现书架同步）
     * 作用：绑定本地账号
     */
    public static final int MSG_ACTION_BIND_LOCAL_ACCOUNT = 300;
    
    /**
     * 同步书架（抛出错误信息）
     * 作用：抛出错误信息，错误信息见Json数据
     */
    public static final int MSG_ERROR_INFO = 301;

	/** 书架传向下载模块 */
	/** 掌阅ID */
	public static final String KEY_IREADER_ID = "KEY_IREADER_ID";
	/** 掌阅统一平台账号 */
	public static final String KEY_UID = "KEY_UID";
	/**
	 * Each of these keys holds its own constant name as its value, so the writer and the reader
	 * only need to use the same constant.
	 */
	public static final String KEY_TOKEN = "KEY_TOKEN";
	public static final String KEY_MSG = "KEY_MSG";
	public static final String KEY_PLATFORM = "KEY_PLATFORM";


	/** 插件状态正常 */
	public final static int STATUS_PLUGIN_OK = 200;
	/** 插件未安装 */
	public final static int STATUS_PLUGIN_NOT_INSTALL = 210; 
	/** 插件类型不存在 */
	public final static int STATUS_PLUGIN_TYPE_NOT_EXIST = 201; 
	/** 下载的插件文件不存在 */
	public final static int STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST = 202;
	/** 下载的插件diff文件不存在 */
	public final static int STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST = 203;
	/** 解压文件失败 */
	public final static int STATUS_PLUGIN_UNZIP_FILE_FAILED = 204;
	/** 解压diff文件失败 */
	public final static int STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED = 205;
	/** meta文件解析错误 */
	public final static int STATUS_PLUGIN_META_FILE_PARSE_ERROR = 206;
	/** 拷贝so库文件失败 */
	public final static int STATUS_PLUGIN_COPLY_SO_FILE_FAILED = 207;
	/** 检查插件到没有安装，插件文件缺失或md5校验失败 */
	public final static int STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5 = 208;
	/** 从asset目录拷贝文件失败 */
	public final static int STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET = 209;
	/** 请求json解析失败 */
	public final static int STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED = 211;
	/** 未知错误 */
	public final static int STATUS_PLUGIN_ERROR_UNKNOWN = 212;
	/** 增量处理失败 */
	public final static int STATUS_PLUGIN_DIFF_PATCH_ERROR = 213;
	/** 插件当天下载次数超过限制 */
	public final static int STATUS_PLUGIN_DOWNLOAD_TIMES_OVER = 214;
	/** 插件下载地址为空 */
	public final static int STATUS_PLUGIN_DOWNLOAD_URL_EMPTY = 215;
	/** 文件下载出错 */
	public final static int STATUS_PLUGIN_FILE_DOWNLOAD_ERROR = 216;
	/** 没有必要的权限 */
	public final static int STATUS_PLUGIN_NO_NECESSARY_PERMISSION = 217;
	/** 启动页面为空 */
	public final static int STATUS_PLUGIN_LAUNCH_VIEW_EMPTY = 218;
	/** 启动动画为空 */
	public final static int STATUS_PLUGIN_LAUNCH_ANIM_EMPTY = 219;

	/** 未知错误 */
	public final static String VALUE_STATUS_PLUGIN_ERROR_UNKNOWN = "未知错误"; 
	/** 插件类型不存在 */
	public final static String VALUE_STATUS_PLUGIN_TYPE_NOT_EXIST = "插件类型不存在"; 
	/** 下载的插件文件不存在 */
	public final static String VALUE_STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST = "下载的插件文件不存在";
	/** 下载的插件diff文件不存在 */
	public final static String VALUE_STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST = "下载的插件diff文件不存在";
	/** 解压文件失败 */
	public final static String VALUE_STATUS_PLUGIN_UNZIP_FILE_FAILED = "解压文件失败";
	/** 解压diff文件失败 */
	public final static String VALUE_STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED = "解压diff文件失败";
	/** meta文件解析错误 */
	public final static String VALUE_STATUS_PLUGIN_META_FILE_PARSE_ERROR = "meta文件解析错误";
	/** 拷贝so库文件失败 */
	public final static String VALUE_STATUS_PLUGIN_COPLY_SO_FILE_FAILED = "拷贝so库文件失败";
	/** 检查插件到没有安装，插件文件缺失或md5校验失败 */
	public final static String VALUE_STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5 = "检查插件到没有安装，插件文件缺失或md5校验失败";
	/** 从asset目录拷贝文件失败 */
	public final static String VALUE_STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET = "从asset目录拷贝文件失败";
	/** 插件未安装 */
	public final static String VALUE_STATUS_PLUGIN_NOT_INSTALL = "插件未安装";
	/** 请求json解析失败 */
	public final static String VALUE_STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED = "网络json解析失败";
	/** 增量处理失败 */
	public final static String VALUE_STATUS_PLUGIN_DIFF_PATCH_ERROR = "增量处理失败";
	/** 插件当天下载次数超过限制 */
	public final static String VALUE_STATUS_PLUGIN_DOWNLOAD_TIMES_OVER = "插件当天下载次数超过限制";
	/** 插件下载地址为空 */
	public final static String VALUE_STATUS_PLUGIN_DOWNLOAD_URL_EMPTY = "下载地址为空";
	/** 文件下载出错 */
	public final static String VALUE_STATUS_PLUGIN_FILE_DOWNLOAD_ERROR = "文件下载出错";
	/** 没有必要的权限 */
	public final static String VALUE_STATUS_PLUGIN_NO_NECESSARY_PERMISSION = "没有必要的权限";
	/** 启动页面为空 */
	public final static String VALUE_STATUS_PLUGIN_LAUNCH_VIEW_EMPTY = "启动页面不能为空";
	/** 启动动画为空 */
	public final static String VALUE_STATUS_PLUGIN_LAUNCH_ANIM_EMPTY = "启动动画为空";

	/**
	 * 状态码对应的描述
	 */
	public static String getMsg(int status) {
		// Starting from the unknown-error text means getMsg never returns null. Any code without a
		// case still gets a message, and STATUS_PLUGIN_OK (200) is one such code, so it maps to
		// "未知错误".
		String msg = VALUE_STATUS_PLUGIN_ERROR_UNKNOWN;
		// Cases match by value, not by the order listed, so their order has no effect. A new
		// status needs both a VALUE_ string and a case here, or getMsg returns the unknown-error
		// text for it.
		switch (status) {
		case STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5:
			// Each case only copies the VALUE_ string with the same suffix, so getMsg(208) returns
			// the install-check text about missing files or a failed MD5 check.
			msg = VALUE_STATUS_PLUGIN_CHECK_INSTALL_FAILED_INCLUDE_MD5;
			break;
		case STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET:
			msg = VALUE_STATUS_PLUGIN_COPLY_FILE_FAILED_FROM_ASSET;
			break;
		case STATUS_PLUGIN_COPLY_SO_FILE_FAILED:
			msg = VALUE_STATUS_PLUGIN_COPLY_SO_FILE_FAILED;
			break;
		case STATUS_PLUGIN_META_FILE_PARSE_ERROR:
			msg = VALUE_STATUS_PLUGIN_META_FILE_PARSE_ERROR;
			break;
		case STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST:
			msg = VALUE_STATUS_PLUGIN_DOWNLOAD_FILE_NOT_EXIST;
			break;
		case STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST:
			msg = VALUE_STATUS_PLUGIN_DOWNLOAD_DIFF_FILE_NOT_EXIST;
			break;
		case STATUS_PLUGIN_NOT_INSTALL:
			msg = VALUE_STATUS_PLUGIN_NOT_INSTALL;
			break;
		case STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED:
			msg = VALUE_STATUS_PLUGIN_REQUEST_JSON_PARSE_FAILED;
			break;
		case STATUS_PLUGIN_TYPE_NOT_EXIST:
			msg = VALUE_STATUS_PLUGIN_TYPE_NOT_EXIST;
			break;
		case STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED:
			msg = VALUE_STATUS_PLUGIN_UNZIP_DIFF_FILE_FAILED;
			break;
		case STATUS_PLUGIN_UNZIP_FILE_FAILED:
			msg = VALUE_STATUS_PLUGIN_UNZIP_FILE_FAILED;
			break;
		// This explicit case for 212 returns the same text as the default branch.
		case STATUS_PLUGIN_ERROR_UNKNOWN:
			msg = VALUE_STATUS_PLUGIN_ERROR_UNKNOWN;
			break;
		case STATUS_PLUGIN_DIFF_PATCH_ERROR:
			msg = VALUE_STATUS_PLUGIN_DIFF_PATCH_ERROR;
			break;
		case STATUS_PLUGIN_DOWNLOAD_TIMES_OVER:
			msg = VALUE_STATUS_PLUGIN_DOWNLOAD_TIMES_OVER;
			break;
		case STATUS_PLUGIN_DOWNLOAD_URL_EMPTY:
			msg = VALUE_STATUS_PLUGIN_DOWNLOAD_URL_EMPTY;
			break;
		case STATUS_PLUGIN_FILE_DOWNLOAD_ERROR:
			msg = VALUE_STATUS_PLUGIN_FILE_DOWNLOAD_ERROR;
			break;
		case STATUS_PLUGIN_NO_NECESSARY_PERMISSION:
			msg = VALUE_STATUS_PLUGIN_NO_NECESSARY_PERMISSION;
			break;
		// getMsg(218) returns "启动页面不能为空", and getMsg(219) returns the empty-animation text.
		case STATUS_PLUGIN_LAUNCH_VIEW_EMPTY:
			msg = VALUE_STATUS_PLUGIN_LAUNCH_VIEW_EMPTY;
			break;
		case STATUS_PLUGIN_LAUNCH_ANIM_EMPTY:
			msg = VALUE_STATUS_PLUGIN_LAUNCH_ANIM_EMPTY;
			break;
		// Reached for 200, for negative numbers, for message ids such as 1000 and for any value
		// above 219; all of these get the unknown-error text.
		default:
			msg = VALUE_STATUS_PLUGIN_ERROR_UNKNOWN;
			break;
		}
		// The result is always one of the VALUE_ string constants of this class, never a newly
		// built string.
		return msg;
	}
}
