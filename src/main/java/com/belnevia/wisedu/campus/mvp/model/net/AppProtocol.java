/*
 * Sends requests for app info, system notification messages and schedule data on top of
 * BaseProtocol. Each public method calls setNetParameter with a URL and a flag string, then
 * loadCookies, then load with a header map; the flag strings match the literals that getMethod and
 * needLogin test against mCurrentNetFlag, so a flag must be spelled the same in both places.
 * headMap is shared instance state that keeps Accept and is refreshed with login headers before
 * each request. Each request method catches exceptions and returns null on failure.
 */
package com.belnevia.wisedu.campus.mvp.model.net;

import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.widget.utils.MD5;
import com.module.basis.HttpUrlManger;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessageResult;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.SystemServiceUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用信息、应用消息、课表相关网络请求
 */

public class AppProtocol extends BaseProtocol {
    /**
     * The initializer below seeds Accept; loadCookies overwrites its four login entries on every
     * call, so each request sees the latest values.
     */
    private HashMap<String, String> headMap = new HashMap<String, String>();

    {
        headMap.put("Accept", "application/json");
    }

    @Override
    protected Object otherParseFromJson(int position, String currentNetFlag, String textResult) {
        switch (mCurrentNetFlag) {

        }
        return null;
    }

    @Override
    protected int getMethod() {
        // The app-list and schedule flags select method code 2, the message endpoint selects 3,
        // and any other flag falls back to BaseProtocol.
        if (mCurrentNetFlag.equals("app/getAppInfoByIdBatch?appIds=")
                || mCurrentNetFlag.equals("app/userStoreAppList")
                || mCurrentNetFlag.equals("app/recommendAppList")
                || mCurrentNetFlag.equals("app/guestAppList.json")
                || mCurrentNetFlag.equals("app/getAppInfoByOpenUrl?openUrl=")
                || mCurrentNetFlag.equals("/schedule_data_url")
                || mCurrentNetFlag.equals("/schedule_update_data_url")
                || mCurrentNetFlag.equals("/schedule_all_data_url")) {
            return 2;
        } else if (mCurrentNetFlag.equals("/V2/mp/restful/mobile/message/extend/get")) {
            return 3;
        } else {
            return super.getMethod();
        }
    }

    @Override
    protected boolean needLogin() {
        // Only the batch-info and stored-app-list flags force login; all others defer to the base
        // class.
        if (mCurrentNetFlag.equals("app/getAppInfoByIdBatch?appIds=") || mCurrentNetFlag.equals("app/userStoreAppList")){
            return true;
        }
        return super.needLogin();
    }

    /**
     * 根据id批量获取app的信息
     */
    public List<AppService> loadAppInfoList(String appIds) {
        try {
            // appIds is appended after generateOpenAmpUrl builds the base URL, unlike openUrl in
            // getAppInfoByOpenUrl, which goes through that helper.
            setNetParameter(HttpUrlManger.generateOpenAmpUrl("app/getAppInfoByIdBatch?appIds=") + appIds,
                    "app/getAppInfoByIdBatch?appIds=", null, true, true, AppService.class);

            loadCookies();

            return handleIconUrl((List<AppService>) load(headMap, null, false));

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 系统通知消息拉取
     */
    public AppMessageResult pullAppInfoMessage(int start, int size) {
        try {
            String pullParamKey = "pull_timestamp" + SystemManager.getInstance().getUserId();
            // The last-pull time is kept per user id in seconds; when the stored value is 0 it
            // becomes 30 days before now, e.g. a current 1,700,000,000,000 ms gives
            // 1,697,408,000,000 ms, stored as 1,697,408,000. This method never updates it after
            // that.
            long timestamp = CacheFactory.loadSpCache(pullParamKey, long.class, 0L);
            if (timestamp == 0) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -30);
                timestamp = cal.getTimeInMillis() / 1000;
                CacheFactory.refresSpCache(pullParamKey, long.class, timestamp);
            }

            String appId = String.valueOf(CacheFactory.loadSpCache("mp_app_id", String.class, ""));
            String accessToken = CacheFactory.loadSpCache("mp_msg_accesstoken", String.class, "");
            String schoolCode = CacheFactory.loadSpCache("mp_school_code", String.class, "");
            String openId = CacheFactory.loadSpCache("open_id", String.class, "");

            JSONObject json = new JSONObject();
            json.put("userId", openId);
            json.put("schoolCode", schoolCode);
            // The sign is the MD5 hex digest of accessToken, schoolCode and openId concatenated in
            // that order; all three come from the cache and default to empty strings.
            json.put("sign", MD5.hexdigest(accessToken + schoolCode + openId));
            json.put("timestamp", String.valueOf(timestamp));

            JSONObject pageJson = new JSONObject();
            pageJson.put("start", String.valueOf(start));
            pageJson.put("size", String.valueOf(size));
            pageJson.put("total", "");
            json.put("page", pageJson);

            String serverUrl = CacheFactory.loadSpCache("mp_msg_server_url", String.class, "");

            setNetParameter(serverUrl + "/V2/mp/restful/mobile/message/extend/get", "/V2/mp/restful/mobile/message/extend/get", null, true, false, AppMessageResult.class);
            // This request sends its own map with appId and accessToken; loadCookies below still
            // fills headMap, which is not passed here.
            Map<String, String> headers = new HashMap<String, String>(2);
            headers.put("appId", appId);
            headers.put("accessToken", accessToken);
            loadCookies();
            return (AppMessageResult) load(headers, json.toString(), false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }


    /**
     * 根据openUrl获取应用的信息
     */
    public AppService getAppInfoByOpenUrl(String openUrl) {
        try {
            // openUrl is concatenated before generateOpenAmpUrl is applied, while the flag stays
            // the fixed prefix that getMethod and needLogin recognize.
            setNetParameter(HttpUrlManger.generateOpenAmpUrl("app/getAppInfoByOpenUrl?openUrl=" + openUrl),
                    "app/getAppInfoByOpenUrl?openUrl=", null, true, false, AppService.class);

            loadCookies();

            return (AppService) load(headMap, null, false);

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    private List<AppService> handleIconUrl(List<AppService> applist) {
        if (SystemManager.isPublicCloud()){
            if (applist != null && !applist.isEmpty()) {
                for (AppService service : applist) {
                    if (!service.iconUrl.contains("icon_64.png") && !service.iconUrl.endsWith(".png")){
                        service.iconUrl = service.iconUrl.endsWith("/") ? service.iconUrl + "icon_96.png" : service.iconUrl + "/" + "icon_96.png";
                    }else {
                        service.iconUrl = service.iconUrl.replace("icon_64", "icon_96");
                    }
                }
            }
        }

        return applist;
    }

    /**
     * 请求课表数据
     */
    public String getScheduleData(String appUrl){
        try {
            setNetParameter(appUrl, "/schedule_data_url", null, false, false, String.class);
            // Schedule endpoints send JSON, so this header goes on a copy of the shared map after
            // the cookies are loaded.
            loadCookies();
            HashMap<String, String> jsonHeadMap = new HashMap<String, String>(headMap);
            jsonHeadMap.put("Content-Type", "application/json");
            return (String) load(jsonHeadMap, null, false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 获取全部课表数据
     */
    public String getAllSchedule(String url) {
        try {
            url += "?from=homepage";
            setNetParameter(url, "/schedule_all_data_url", null, false, false, String.class);
            loadCookies();
            HashMap<String, String> jsonHeadMap = new HashMap<String, String>(headMap);
            jsonHeadMap.put("Content-Type", "application/json");
            return (String) load(jsonHeadMap, null, false);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return null;
    }

    private void loadCookies() {
        // Each value is fetched anew from ServiceHelper or SystemServiceUtil and replaces any
        // earlier entry under the same key.
        headMap.put("TGC", ServiceHelper.getDesTgc());
        headMap.put("AmpCookies", ServiceHelper.getDesAmpCookies());
        headMap.put("SessionToken", ServiceHelper.getDesSessionToken());
        headMap.put("CpdailyInfo", SystemServiceUtil.getCpdailyDeviceHeader());
    }

}
