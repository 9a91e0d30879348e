/*
 * Holds the string constants the campus app shares, plus a few addresses and keys built from them.
 * Most nested classes only group literal names for metadata, configuration entries, broadcast
 * actions and cache or preference entries. AppCache builds per-user keys by appending the stored
 * user id on each call. Page builds web page addresses from the base URL returned by
 * HttpUrlManger.appPageBasisUrl and keeps the fixed ones in private static fields that nothing in
 * this class clears. APP_NAME is not a compile-time constant, so it is read when WiseduConstants
 * itself is first initialized, and an application context must be available by then.
 */
package com.belnevia.wisedu.campus.config;

import android.text.TextUtils;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.HttpUrlManger;

import org.json.JSONArray;
import org.json.JSONException;

public class WiseduConstants {
    public static final String BULId_KEY = "CpdailyStandAlone";
    public static final String PUBLIC_CLOUD = "CLOUD";
    public static final String PRIVATE_CLOUD = "NOTCLOUD";
    public static final String PACKAGE_ALONE_TENANT_ID = "tenantId";
    public static final String CPDAILY_STAND_ALONE = "cpdailyStandAlone";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String IS_NEED_THIRD_PARTY_LOGIN = "isNeedThirdPartyLogin";
    public static final String CONTACT_US_URL = "http://img.portal.example/contactUs/contactUs.html";


    /**
     * Read from the application's metadata once, during class initialization, and fixed for the
     * rest of the process. Because this field is not a compile-time constant, the first read of it
     * triggers that initialization.
     */
    public static final String APP_NAME = AppUtils.getMetaString(UIUtils.getContext(), "app_name");
    public static final String APP_CODE = "app_code";

    /**
     * Every value here is a short entry name such as "robot_url", not an address. The actual URLs
     * and settings are stored elsewhere under these names, so changing a literal stops lookups
     * from finding values saved under the old name.
     */
    public static class ApiConfig {
        public static final String ROBOT_RUL = "robot_url";
        /**
         * 消息推送标签
         */
        public static final String XG_TAG = "xg_tag";

        public static final String MP_SCHOOL_CODE = "mp_school_code";
        public static final String AMP_SERVER = "amp_server";
        public static final String AMP_SERVER2 = "amp_server_2";
        public static final String IDS_AUTH_SERVER = "ids_auth_server";
        /**
         * App 授权码
         */
        public static final String IDS_APP_ID = "appId";

        public static final String ENABLE_NEW_TYPE = "enable_new_type";
        /**
         * 优先级相关
         */
        public static final String PRIORITY_URL = "priorityUrl";

        public static final String ECARD_PAY_CODE = "ecard_pay_code";
        public static final String ECARD_OPEN_URL = "ecard_open_url";
        public static final String ECARD_URL = "ecard_url";
        public static final String ECARD_QUAN_CUN = "ecard_quan_cun";
        public static final String SHOP_URL = "shop_url";
        /**
         * 课表相关接口
         */
        public static final String SCHEDULE_DATA_URL = "schedule_data_url";
        public static final String SCHEDULE_UPDATE_DATA_URL = "schedule_update_data_url";
        public static final String SCHEDULE_OPEN_URL = "schedule_open_url";
        public static final String SCHEDULE_ALL_DATA_URL = "schedule_all_data_url";


        public static final String MP_MSG_ACCESS_TOKEN = "mp_msg_accesstoken";
        public static final String MP_MSG_SERVER_URL = "mp_msg_server_url";
        public static final String MP_APP_ID = "mp_app_id";

        /**
         * 修改密码相关
         */
        public static final String PASSWORD_MODIFY_URL = "password_modify_url";
        public static final String PASSWORD_MODIFY_DESCR = "password_modify_descr";
        public static final String PASSWORD_MODIFY_SUCCESS_URL="password_modify_success_url";

    }

    /**
     * Broadcast action strings and the extra keys sent with them. ACTION_REFRESH_APP is a prefix
     * of ACTION_FORWARD_NEW and ACTION_REFRESH_SHOWTIPS, but intent actions match only on the
     * exact string, so the three remain separate actions.
     */
    public static class Message {

        public static final String JS_POST_NOTIFICATION = "com.belnevia.wised.js.broadcast";
        public static final String JS_POST_NOTIFICATION_PARAM = "JS_POST_NOTIFICATION_PARAM";
        public static final String JS_POST_NOTIFICATION_TYPE = "js_post_notification_type";

        public static final String ACTION_FORWARD_NEW = "com.wisedu.cpdaily.mainactivity.forwardnew";
        public static final String ACTION_REFRESH_APP = "com.wisedu.cpdaily.mainactivity";
        public static final String ACTION_REFRESH_SHOWTIPS = "com.wisedu.cpdaily.mainactivity.topnav";
        public static final String PULL_TIMESTAMP = "pull_timestamp";
        //unread message size changed
        public static final String ACTION_UNREAD_MSG_SIZE_CHANGED = "com.belnevia.wised.unread.message.size.changed";
        public static final String UNREAD_MESSAEG_TIMESTAMP = "unread_messaeg_timestamp";
        public static final String ACTION_REFRESH_CLASSMATE_CIRCLE = "action.refresh.classmate.circle";
        //拉取app新消息的广播
        public static final String ACTION_PULL_APP_MESSAGE = "action.refresh.app.message";
    }


    /**
     * Cache entry names. Most are fixed literals, and three getters build keys for the signed-in
     * user.
     */
    public static class AppCache {

        public static final String CLASS_ID = "class_id";
        public static final String TEACHER_ID = "teacher_id";
        public static final String STU_ID = "student_id";
        public static final String FULL_NAME = "full_name";
        public static final String SCHOOLID = "school_id";
        public static final String XXDM="xxdm";
        public static final String XQID="xqid";//校区ID
        /**
         * Same literal as USER_NAME, so reads and writes through either constant use one shared
         * cache entry.
         */
        public static final String LOGIN_NAME="user_name";
        public static final String MOBILE="mobile";
        public static final String PASSWORD="password";
        public static final String USER_TYPE="user_type";
        public static final String USER_NAME="user_name";

        public static final String APP_RECOMMEND="app_recommend";
        public static final String APP_SERVICE="app_service";
        public static final String APP_ALL_SERVICES="app_all_services";
        public static final String APP_GUEST = "app_guest";
        public static final String APP_FAVOR = "app_favor";

        public static final String APP_GROUP_BY_CATEGORY = "app_service_label";

        /**
         * 一些网页的缓存,私有目录下的目录
         */
        public static String APP_CACAHE_DIRNAME = "/webcache";

        /**
         * The user id is read at each call, so a later login or logout in the same process gives
         * that user's key. If the lookup yields null, Java string concatenation appends the text
         * "null", so the key becomes "system_messagenull".
         */
        public static String getSystemMessageKey() {
            return forSignedInUser("system_message");
        }

        /**
         * These path-like strings serve as cache keys. HOME_CARD_RECOMMEND_LIST contains a literal
         * '&' and differs from HOME_RECOMMEND_LIST only by its "&card" suffix.
         */
        public static final String HOME_DISPLAY = "customcache/v3/circles/homeDisplay"; // 获取校友圈展示列表
        public static final String HOME_CARD_DISPLAY = "customcache/v3/card/homeDisplay"; // 获取校友圈卡片展示列表
        public static final String HOME_CARD_RECOMMEND_LIST = "customcache/v3/circle/freshList/info/recommend&card"; // 获取综合类卡片推荐信息列表
        public static final String HOME_RECOMMEND_LIST = "customcache/v3/circle/freshList/info/recommend"; // 获取综合类推荐信息列表
        public static final String HOME_CARD_POSTER = "customcache/v3/posters";
        public static final String USER_INFO = "user_info";


        public static final String TOP_TAB = "top_tab";
        public static final String CHANNEL = "channel";
        /**
         * Same rule as getSystemMessageKey: the suffix is the user id at the call, or the text
         * "null" if none was read.
         */
        public static String getIsFirstLoadKey() {
            return forSignedInUser("is_first_load");
        }
        /**
         * Same rule as getSystemMessageKey: the suffix is the user id at the call, or the text
         * "null" if none was read.
         */
        public static String getFirstItemTimeKey() {
            return forSignedInUser("first_item_time");
        }

        /**
         * Appends the value stored under "user_id", the same literal as SpKey.USER_ID, with no
         * separator. For example, a stored id of "1024" turns "is_first_load" into
         * "is_first_load1024". Nothing is memoized, so each call reflects the id stored at that
         * moment.
         */
        private static String forSignedInUser(String key) {
            return key + CacheFactory.loadSpCache("user_id", String.class, null);
        }
        //消息盒子的两个缓存
        public static final String IM_NOTICE = "im_notice";
        public static final String IM_SHACK = "im_shack";



    }


    /**
     * Builds in-app page addresses from one base URL. The fixed paths are computed on first use
     * and then reused. Per-user paths are rebuilt on every call.
     */
    public static class Page {
        private static String mHomePath;
        private static String mHomePathDomain;
        private static String mDiscoverPath;
        private static String mMyPath;
        private static String mPerfectInfoPath;
        private static String mCompleteUserInfoPath;

        /**
         * TextUtils.isEmpty is true for both null and "", so if the base URL lookup yields either,
         * nothing sticks and the next call asks again. Once a non-empty value is stored, later
         * changes to the base URL are not seen here.
         */
        public static String getHomePath() {
            if (TextUtils.isEmpty(mHomePath)) {
                mHomePath = HttpUrlManger.appPageBasisUrl();
            }

            return mHomePath;
        }

        @Deprecated
        public static String getHomePathDomain() {
            if (TextUtils.isEmpty(mHomePathDomain)) {
                String homePath = getHomePath();
                if (homePath != null && homePath.startsWith("http://")) {
                    mHomePathDomain = getHomePath().replace("http://", "");
                } else if (homePath != null && homePath.startsWith("https://")) {
                    mHomePathDomain = getHomePath().replace("https://", "");
                }
            }

            return mHomePathDomain;
        }

        public static String getDiscoverPath() {
            if (TextUtils.isEmpty(mDiscoverPath)) {
                String homePath = getHomePath();
                if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                    // Only one trailing slash is dropped, so a base ending in "//" still produces
                    // a doubled slash before the suffix.
                    homePath = homePath.substring(0, homePath.length() - 1);
                }
                mDiscoverPath = homePath + "/discover";
            }
            return mDiscoverPath;
        }

        /**
         * Same trimming and caching as getDiscoverPath, with the suffix "/my".
         */
        public static String getMyPath() {
            if (TextUtils.isEmpty(mMyPath)) {
                String homePath = getHomePath();
                if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                    homePath = homePath.substring(0, homePath.length() - 1);
                }
                mMyPath = homePath + "/my";
            }
            return mMyPath;
        }

        /**
         * Same pattern as getDiscoverPath, ending in "/perfectInfo" and cached in
         * mPerfectInfoPath.
         */
        public static String getPerfectInfo() {
            if (TextUtils.isEmpty(mPerfectInfoPath)) {
                String homePath = getHomePath();
                if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                    homePath = homePath.substring(0, homePath.length() - 1);
                }
                mPerfectInfoPath = homePath + "/perfectInfo";
            }
            return mPerfectInfoPath;
        }

        /**
         * Same pattern as getDiscoverPath, ending in "/completeUserInfo" and cached in
         * mCompleteUserInfoPath.
         */
        public static String getCompleteUserInfo() {
            if (TextUtils.isEmpty(mCompleteUserInfoPath)) {
                String homePath = getHomePath();
                if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                    homePath = homePath.substring(0, homePath.length() - 1);
                }
                mCompleteUserInfoPath = homePath + "/completeUserInfo";
            }
            return mCompleteUserInfoPath;
        }

        /**
         * Built on every call and never cached, because the address depends on userId. A null
         * userId is appended as the text "null".
         */
        public static String getUserHomePagePath(String userId) {
            String homePath = getHomePath();
            if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                homePath = homePath.substring(0, homePath.length() - 1);
            }
            String mUserHomePagePath = homePath + "/personalHome/" + userId;

            return mUserHomePagePath;
        }

        /**
         * Expects idsList to be JSON array text and joins its items with commas after "users=".
         * For example, ["7","9"] gives ".../users?users=7,9". Numeric items also work, because
         * org.json's getString converts them to their text form.
         */
        public static String getUsersPagePath(String idsList) {
            String homePath = getHomePath();
            if (!TextUtils.isEmpty(homePath) && homePath.endsWith("/")) {
                homePath = homePath.substring(0, homePath.length() - 1);
            }
            String mUsersPagePath = homePath + "/users?users=";
            // If parsing fails, the exception is swallowed and the address is returned with
            // whatever ids were already appended. When the text is not an array at all, that
            // leaves just ".../users?users=".
            try {
                JSONArray array = new JSONArray(idsList);
                int ilength = array.length();
                for (int i = 0; i < ilength; i++) {
                    String id = array.getString(i);
                    mUsersPagePath += id;
                    // The comma is added only between items, so a one-item array gives "users=7"
                    // with no trailing comma, and an empty array gives "users=" alone.
                    if (i < ilength - 1) {
                        mUsersPagePath += ",";
                    }
                }
            } catch (JSONException e) {
                // The failure is logged only in debug builds. Otherwise the caller gets no sign
                // that the list was dropped.
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
            return mUsersPagePath;
        }
    }

    public static class CLASSMATECIRCLE {
        public static final String TASK_ID = "task_id";
        public static final String PUBLISH_STATE = "publish_state";
        public static final String FRESH_DATA = "fresh_data";
    }


    /**
     * Names of stored preference entries. The literal, not the constant's name, is what gets
     * saved, so IS_VISITOR is stored as "is_vister". Renaming the constant is harmless, but
     * editing its literal makes values written earlier unreachable.
     */
    public static class SpKey {

        public static final String SYSTEM_MSG_COUNT = "system_msg_count";
        public static final String IS_STUDENT = "is_student";
        public static final String IS_SCHOOL_NUMBER = "school_number";
        public static final String OPEN_ID = "open_id";
        public static final String PERSON_ID= "person_id";
        public static final String TENANT_ID = "tenant_id";
        public static final String TENANT_NAME = "tenant_name";
        public static final String DES_LOGIN_USERNAME = "login_username";
        public static final String DES_LOGIN_PASSWORD = "login_password";
        /**
         * "user_id" is the same entry that AppCache.forSignedInUser reads to build per-user keys,
         * so whatever is written here changes those keys.
         */
        public static final String USER_ID = "user_id";
        public static final String SESSION_TOKEN = "sessionToken";
        public static final String USER_TGC = "user_tgc";
        public static final String IS_IDS_PROXY = "isIdsProxy";
        public static final String CHECK_THIRD_ACCOUNT = "checkThirdAccount_";
        public static final String VISITOR_CHOOSE_SCHOOL = "visitor_choose_school";
        public static final String VISITOR_CHOOSE_SCHOOL_NAME = "visitor_choose_school_name";
        public static final String IS_SHOW_LEADER_WORD = "is_show_leader_word";
        public static final String IS_LOGIN = "is_login";
        public static final String IS_VISITOR = "is_vister";

        public static final String USER_CAMPUS_STATUS = "user_campus_status";
        public static final String USER_IDS_TOKEN = "user_token";
        /**
         * 个人资料
         */
        public static final String LOGIN_USERINFO = "login_userinfo";
        public static final String LOGIN_PASSWORD_SET = "login_password_set";

        public static final String SCHOOL_LIST = "school_list";
        public static final String MESSAGE_ID = "MESSAGE_ID";
        public static final String RONG_IM_KEY = "RongImToken_";

        public static final String TENANT_ZHEGE_KEY="tenant_zhege_key";
        public static final String TENANT_INFO="tenant_info";
        public static final String TIP_MSG = "tip_msg";


        public static final String IS_FIRST_SCHOOL_ROLE_LOGIN_SHOWED = "is_first_school_role_login_showed";
        public static final String IS_EXPAND_FIRST_SLIDE_GUIDE = "is_expand_first_slide_guide";
        public static final String IS_EXPAND_FIRST_DOUBLE_CLICK_GUIDE = "is_expand_first_double_click_guide";
        public static final String IS_AGREED_EXPAND_SPECIFITION = "is_agreed_expand_specifition";
        public static final String TAB_STYLE_VERSION_ID = "tab_style_version_id";
        public static final String TAB_IS_NEW = "tab_is_new";
        public static final String TAB_STYLE_RES_URL = "tab_style_res_url";
        public static final String IS_AGREED_CLASSMATE_SPECIFITION = "is_agreed_classmate_specifition";
        public static final String JOIN_TYPE = "join_type";
        public static final String LIVE_ID = "live_id";
        public static final String IS_SHORT_VIDEO_REDTIP_SHOWED = "is_short_redvideo_tip_showed";
        public static final String IS_FIRST_REWARD_NOTICE_SHOWED = "is_first_reward_notice_showed";
        public static final String IS_VIEW_COURSE_TIP_SHOWED = "is_view_course_tip_showed";
        public static final String IS_VIEW_TAOVIDEO_TIP_SHOWED = "is_view_taovideo_tip_showed";
        public static final String IS_HAVE_SHOW_PUBLISH_FIRST_GUIDE = "is_have_show_publish_first_guide";
        public static final String JS_VERSION = "js_version";
        public static final String APP_TIP_FLAG = "app_tip_flag";
        /**
         * Unlike its neighbours, this constant's name is lower case, but its stored key is still
         * the literal string on the right.
         */
        public static final String app_start_page_ad_url = "app_start_page_ad_url";

        public static final String FIRST_RECOMMEND="first_recommend";
        /*用户是否是最新版本*/
        public static final String IS_NEWEST="is_newest";
        //课表缓存
        public static final String ALL_COURSE_DATA="all_course_data";
        public static final String ALL_COURSE_UPDATE_TIME="all_course_update_time";
        //开启消息通知的强提醒
        public static final String PUSH_REMIND_TIME="push_remind_time";
        public static final String FIRST_USER_APP_DEAL="first_user_app_deal";
        public static final String ECARD_BALANCE= "ecard_balance";
        public static final String ECARD_BALANCE_SHOW= "ecard_balance_show";

        /**
         * 是否需要检查电池白名单
         * */
        public static final String IS_NEED_CHECK_BATTERY_WHITE_LIST="battery_white_list";
        /**
         * Separate entry from IS_NEED_CHECK_BATTERY_WHITE_LIST, whose stored key is
         * "battery_white_list".
         */
        public static final String WHITE_LIST_CHECK_TIME="white_list_check_time";

    }
}
