/*
 * Runs one HTTP request and turns the response text into a Data value. A subclass calls
 * setNetParameter first, which also turns caching off, then needCache if wanted, then load. load
 * can answer from a shared database cache; otherwise it sends the request through OkHTTPHelper
 * with retries, caches successful bodies, and falls back to the cache when no response came.
 * parseResult takes errCode, errMsg and data out of the body, and parseFromJson maps the payload
 * with fastjson to mClazz or a list of it. Overridable hooks choose the method, query strings,
 * body and parsing.
 */
package com.module.basis.system.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.cache.db.BaseCache;
import com.module.basis.system.cache.db.DataCacheKey;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseProtocol<Data> {

	public static final String NULL_STRING = "";

	public static final String UTF_8 = "UTF-8";

	/**
	 * Values that getMethod returns to choose the request kind; DELETE is a String and is not one
	 * of the kinds loadFromNet branches on.
	 */
	public static final int POST = 1;
	public static final int GET = 2;
	public static final int UPLOAD = 3;
	public static final String DELETE = "delete";

	public static final String ANDROID = "1";

	public static final String SIGNATURE_FORMAT_TIME = "EEE, dd MMM y HH:mm:ss 'GMT'";
	public static final String QUERY_NETTP = "nettp";
	private static final String SIGNATURE_SPLIT = "&";
	public static final String DATE_HEADER = "Date";
	public static final String AUTHORIZATION = "Authorization";
	public static final String USER_AGENT = "User-Agent";

	public static final String CONTENT_TYPE_JSON = "application/json";

	public static final String GMT = "GMT";

	public static final String TOKEN_TAG = "_token ";

	/**
	 * Codes that only request() uses internally; they differ from the getMethod values above.
	 */
	protected static final int ACTION_TYPE_GET = 0x1;

	protected static final int ACTION_TYPE_POST = 0x2;

	protected static final int ACTION_TYPE_DELETE = 0x3;

	protected static final int ACTION_TYPE_UPLOAD = 0x4;

	protected static final String JSON_KEY_CODE = "code";

	protected static final String JSON_KEY_DATA = "data";

	protected static final String JSON_KEY_MESSAGE = "message";

	/** 最近一次请求的返回码 */
	public int mLastRequestCode;

	protected String mCurrentUrl;

	protected String mCurrentNetFlag;

	/**
	 * With mIsParseJson set, true makes a success payload parse as a JSON array of mClazz instead
	 * of one object.
	 */
	protected boolean mIsArray;

	/**
	 * Target type for fastjson; when null, a success payload goes to otherParseFromJson instead.
	 */
	protected Class mClazz;

	protected Map<String, String> mParameter = null;

	/** 是否在线缓存 */
	protected boolean mOnlineCache;

	/** 是否优先读取缓存(判断是否有缓存优先使用缓存) */
	protected boolean mPriorityCache;

	/**
	 * When false, a success payload is returned as the raw String without JSON parsing.
	 */
	protected boolean mIsParseJson;

	protected DataCacheKey mCacheKey;

	private boolean mShowPara = false;

	/**
	 * One helper per protocol instance, used by every request it sends.
	 */
	private OkHTTPHelper mOkHTTPHelper = new OkHTTPHelper();

	/**
	 * Call this after setNetParameter, because setNetParameter resets all three cache settings to
	 * off and would undo it.
	 */
	protected void needCache(boolean isOnlineCache, boolean isUseCache, DataCacheKey cacheKey) {
		mOnlineCache = isOnlineCache;
		mPriorityCache = isUseCache;
		mCacheKey = cacheKey;
	}

	/**
	 * Short form: JSON parsing on, single object, no target class, so success payloads reach
	 * parseFromJsonBefore or otherParseFromJson.
	 */
	protected void setNetParameter(String url, String action, Map<String, String> para) {
		setNetParameter(url, action, para, true, false, null);
	}

	protected void setNetParameter(String url, String action, Map<String, String> para, boolean isParseJson,
	        boolean isArray, Class clazz) {
		mCurrentUrl = url;
		mCurrentNetFlag = action;
		mParameter = para;
		mIsArray = isArray;
		mClazz = clazz;
		mIsParseJson = isParseJson;

		mOnlineCache = false;
		mPriorityCache = false;
		mCacheKey = null;

	}

	public String getUrl() {
		return mCurrentUrl;
	}

	public void setUrl(String url) {
		mCurrentUrl = url;
	}

	public Map<String, String> getParams() {
		return mParameter;
	}

	protected Data load() {
		return load(null, null, false);
	}

	/**
	 * 加载数据入口，内部已经实现缓存，无需子类操作
	 */
	protected Data load(Map<String, String> configParameter, String content, boolean isSendZip) {
		// Cleared first so that a message left by an earlier request is not read when this one
		// returns null before parseResult runs.
		NetworkErrorHolder.message = null;

		// The cache is read first only when priority caching is on and a key is set; a hit skips
		// the network entirely.
		HttpResult<String> result = mPriorityCache && mCacheKey != null ? readCache() : null;
		if (result == null) {
			result = loadFromNet(configParameter, content, isSendZip);
			if (result != null) {
				// Only non-empty bodies with code 200 or 0 are stored. The code checked here is
				// the one returned by the request, before extractPublicParameter replaces it from
				// the body.
				if (mOnlineCache && mCacheKey != null && (result.code == 200 || result.code == 0)
				        && !TextUtils.isEmpty(result.data)) {
					mDBCache.addDataCache(mCacheKey, result.data);
				}
			} else {
				// No result at all means every attempt failed or gave null; with online caching
				// on, the last stored body is used instead.
				if (mOnlineCache && mCacheKey != null) {
					result = readCache();
				}
			}
		}

		return result != null ? parseResult(result) : null;
	}

	/**
	 * Wraps a stored body as a code-200 result so it is parsed like a fresh response; an empty or
	 * missing entry gives null.
	 */
	private HttpResult readCache() {
		String json = mDBCache.getSingleDataCache(mCacheKey);

		if (!TextUtils.isEmpty(json)) {// 有缓存
			HttpResult<String> result = new HttpResult<String>();
			result.code = 200;
			result.message = "used cache";
			result.data = json;
			return result;
		}
		return null;
	}

	/**
	 * Rewrites code and message from the body, publishes the message to NetworkErrorHolder, then
	 * parses. Any Throwable, including OutOfMemoryError, ends in null.
	 */
	protected Data parseResult(HttpResult<String> result) {

		try {
			extractPublicParameter(result);
			NetworkErrorHolder.message = result.message;
			// The cast is unchecked under erasure, so on a non-success code the message String
			// from parseFromJson is only passed on as Data when the protocol can hold a String.
			Object parsed = parseFromJson(result.code, result.message, result.data);
			// Example: code 500, mClazz set, mIsArray false, and parseFromJson returns the message
			// "fail". The String is not an instance of mClazz, so null is returned. If mIsArray is
			// true, a String can never stand for the list, so null is returned as well.
			if (parsed instanceof String && result.code != 200 && result.code != 0 && mIsParseJson
			        && mClazz != null && (mIsArray || !mClazz.isInstance(parsed))) {
				return null;
			}
			return (Data) parsed;
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Throwable e) {
			if (LogUtil.DEBUG_MODE)
				LogUtil.i(e.toString() + "json--" + result);
		}
		return null;
	}

	/**
	 * Example: the body {"errCode":0,"errMsg":"ok","data":{"a":1}} leaves code 0, message "ok" and
	 * data {"a":1}. "data" wins over "datas" when both are present. A body that is not a JSON
	 * object throws, and the result is left unchanged.
	 */
	private void extractPublicParameter(HttpResult<String> result) {
		if (TextUtils.isEmpty(result.data)) {
			return;
		}

		try {
			JSONObject all = JSON.parseObject(result.data);
			if (all.containsKey("errCode")) {
				result.code = all.getInteger("errCode");
			}
			if (all.containsKey("errMsg")) {
				result.message = all.getString("errMsg");
			}

			if (all.containsKey("data"))
				result.data = all.getString("data");
			else if (all.containsKey("datas"))
				result.data = all.getString("datas");

		} catch (Exception e) {
			if (LogUtil.DEBUG_MODE) {
				e.printStackTrace();
			}
		}
	}

	protected HttpResult<String> loadFromNet(Map<String, String> configParameter, String content, boolean isSendZip) {
		// The subclass may append query parameters before the headers are set. Login-related ones
		// are appended afterwards, and only when needLogin is true.
		setUrl(addSomeQueryString());

		// A caller-supplied map is changed in place with these three headers; a null map is
		// replaced by a new one.
		if (configParameter == null)
			configParameter = new HashMap<String, String>(5);
		configParameter.put("clientType", ModuleCommImpl.getInstance().getClientType());
		configParameter.put(USER_AGENT, NetWorkUtil.getDefaultConfigUserAgent());
		configParameter.put("CpdailyStandAlone", ModuleCommImpl.getInstance().getBuildPackageType());

		if (needLogin()) {
			setUrl(addUserQueryString());
		}

		// Any value other than POST, GET or UPLOAD falls back to POST.
		int action = getMethod();

		if(action == POST){
			return postRequest(configParameter);
		}else if(action == GET) {
			return getRequest(configParameter);
		}else if(action == UPLOAD) {
			return uploadRequest(configParameter, content, isSendZip);
		}

		return postRequest(configParameter);
	}

	/**
	 * Upload sends the content string and ignores mParameter.
	 */
	private HttpResult<String> uploadRequest(Map<String, String> configParameter, String content, boolean isSendZip) {
		return request(configParameter, getUrl(), null, 3, ACTION_TYPE_UPLOAD,
		        content, isSendZip);
	}

	protected String addUserQueryString() {
		return getUrl();
	}

	protected String addSomeQueryString() {
		return getUrl();
	}

	private HttpResult<String> postRequest(Map<String, String> configParameter) {
		return request(configParameter, getUrl(), mParameter, 3, ACTION_TYPE_POST,
		        null, false);
	}

	protected HttpResult<String> getRequest(Map<String, String> configParameter) {
		return request(configParameter, getUrl(), mParameter, 3, ACTION_TYPE_GET,
		        null, false);
	}

	protected HttpResult<String> deleteRequest() {
		return request(null, getUrl(), null, 3, ACTION_TYPE_DELETE, null, false);
	}

	/**
	 * Each IOException triggers a recursive retry after 100 ms with tryCount lowered by one, as
	 * long as tryCount is at least 1. Starting from 3, the counts go 3, 2, 1, 0, so there are at
	 * most four attempts, and a failure at 0 returns null. Only IOException is caught here.
	 */
	private HttpResult<String> request(Map<String, String> configParameter, String url, Map<String, String> para,
	        int tryCount, int actionType, String content, boolean isSendZip) {
		HttpResult<String> result = null;
		try {
			if (ACTION_TYPE_POST == actionType) {
				// POST also passes tryCount to the helper, together with the subclass's extra
				// parameters and upload body.
				result = mOkHTTPHelper.post(url, configParameter, para, getOtherConfigParameter(),
				        getUploadContent(), tryCount);
			} else if (ACTION_TYPE_GET == actionType) {
				result = mOkHTTPHelper.get(url, configParameter, para);
			} else if (ACTION_TYPE_DELETE == actionType) {
				result = mOkHTTPHelper.delete(url, configParameter, para, null, null, tryCount);
			} else if (ACTION_TYPE_UPLOAD == actionType) {
				result = mOkHTTPHelper.upload(url, configParameter, content, isSendZip);
			}
		} catch (IOException e) {
			// 重连
			if (tryCount >= 1) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e1) {
					if (LogUtil.DEBUG_MODE) {
						e1.printStackTrace();
					}
				}
				if (LogUtil.DEBUG_MODE)
					LogUtil.i("请求重试:" + tryCount);
				result = request(configParameter, url, para, --tryCount, actionType, content, isSendZip);
			}
		}
		return result;
	}

	/**
	 * 解析Json字符串
	 */
	protected Object parseFromJson(int code, String message, String result) {
		// Stored before branching so the code can be read even when null is returned.
		mLastRequestCode = code;
		// A success code tries parseFromJsonBefore first, then the raw String if JSON parsing is
		// off, then fastjson into mClazz. An empty payload or a null mClazz goes to
		// otherParseFromJson. A parse exception is logged and gives null.
		if (code == 200 || code == 0) {// 网路访问成功

			try {
				if (!TextUtils.isEmpty(result)) {
					Object returnValue = parseFromJsonBefore(result);
					if (returnValue != null) {
						return returnValue;
					}

					if (!mIsParseJson) {
						return result;
					} else if (mClazz != null) {
						if (mIsArray) {
							return JSON.parseArray(result, mClazz);
						} else {
							return JSON.parseObject(result, mClazz);
						}
					}
				}

				return otherParseFromJson(code, message, result);
			} catch (Exception e) {
				if (LogUtil.DEBUG_MODE)
					LogUtil.e(e.getMessage(), e);
			}
		} else if (code == 1202) {
			return null;
		} else {
			return message;
		}
		return null;
	}

	protected String getCrrentNetFlag() {
		return mCurrentNetFlag;
	}

	/**
	 * Returns true in every case, even when close throws.
	 */
	protected boolean closeIO(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				if (LogUtil.DEBUG_MODE)
					e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * One static cache shared by every protocol instance, an anonymous subclass with no overrides.
	 */
	private static BaseCache mDBCache = new BaseCache() {

	};

	/**
	 * A non-null return short-circuits all other parsing of a success payload.
	 */
	protected Object parseFromJsonBefore(String result) {
		return null;
	}

	/**
	 * Reached on success when the payload is empty or no mClazz is set.
	 */
	protected Object otherParseFromJson(int code, String message, String result) {
		return null;
	}

	/**
	 * 获取网络请求方式，默认用POST
	 */
	protected int getMethod() {
		return POST;
	}

	/**
	 * 提供子类处理一些其它列表信息
	 */
	protected Map<String, String> getOtherConfigParameter() {
		return null;
	}

	/**
	 * 保存信息时可以提交json
	 */
	protected String getUploadContent() {
		// Empty by default; postRequest passes it to the helper on every POST.
		return NULL_STRING;
	}

	/**
	 * 是否需要登录
	 */
	protected boolean needLogin() {
		// When true, loadFromNet calls addUserQueryString after the base headers are set.
		return false;
	}
}
