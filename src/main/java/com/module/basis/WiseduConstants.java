/*
 * Groups the string values shared across the app: cache and preference key names, broadcast action
 * names, placeholder-free addresses and the page base address. Most members are literal constants.
 * APP_NAME, however, is read from manifest meta-data when the class initializes, so
 * UIUtils.getContext() must return a usable context by then. AppCache builds per-user keys by
 * appending the stored user id, and Page lazily copies the page base from HttpUrlManger.
 */
package com.module.basis;

import android.text.TextUtils;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;

/**
 * 常量统一管理
 */
public class WiseduConstants {

    // 是否是测试环境
    public static final boolean IS_TEST = false;
    
    public static final String BULId_KEY = "CpdailyStandAlone";
    
    public static final String CPDAILY_STAND_ALONE = "cpdailyStandAlone";

    public static final String TEST_URL = "http://test.example/";

    /**
     * Also the starting value of SpKey.WEB_URL.
     */
    public static final String PRODUCT_URL = "http://product.example/";
    /**
     * Read once when the class is initialized, not on each access. Unlike the literal constants,
     * it is not a compile-time constant, so reading it triggers that initialization and the
     * meta-data lookup.
     */
    public static final String APP_NAME = AppUtils.getMetaString(UIUtils.getContext(), "app_name");
    public static class ApiConfig {
        public static final String SCHEDULE_OPEN_URL = "schedule_open_url";
    }

    /**
     * Broadcast action names. A sender and a receiver only meet if both use exactly the same
     * string.
     */
    public static class Message {
        /**
         * 推模式---未读消息发生变化的广播
         */
        public static final String ACTION_UNREAD_MSG_SIZE_CHANGED = "com.belnevia.wised.unread.message.size.changed";

        /**
         * 拉模式---刷新
         */
        public static final String ACTION_PULL_APP_MESSAGE = "action.refresh.app.message";

        /**
         * 首页刷新
         */
        public static final String ACTION_REFRESH_SHOWTIPS = "com.wisedu.cpdaily.mainactivity.topnav";

    }

    /**
     * Names of cache entries. ORGANIZATION_NAME and APP_CACAHE_DIRNAME are not final, so an
     * assignment anywhere changes them for every later reader.
     */
    public static class AppCache {
        public static final String IS_OPEN_STUDY = "isOpenStudy";
        /**
         * 当前机构名称
         */
        public static String ORGANIZATION_NAME = "organization_name";
        /**
         * webView提供接口2存储cache缓存位置
         */
        public static String APP_CACAHE_DIRNAME = "/webcache";

        /**
         * 用户昵称
         */
        public static final String FULL_NAME = "full_name";
        /**
         * 课程ID
         */
        public static final String CLASS_ID = "class_id";
        /**
         * 登录名称
         */
        public static final String LOGIN_NAME = "user_name";
        /**
         * 教师ID
         */
        public static final String TEACHER_ID = "teacher_id";
        /**
         * 消息通知
         */
        public static final String IM_NOTICE = "im_notice";
        /**
         * 学生ID
         */
        public static final String STU_ID = "student_id";
        /**
         * 手机号码
         */
        public static final String MOBILE = "mobile";
        /**
         * 密码
         */
        public static final String PASSWORD = "password";
        /**
         * 学校ID
         */
        public static final String SCHOOLID = "school_id";
        /**
         * 用户编码
         */
        public static final String XXDM = "xxdm";
        /**
         * 学期ID
         */
        public static final String XQID = "xqid";
        /**
         * 第三方登录标志【渠道ID】
         */
        public static final String CHANNEL = "channel";
        public static final String USER_TYPE = "user_type";
        public static final String ICON = "icon";

        /**
         * Each key ends in the user id read at the call, so every user who signs in keeps his own
         * messages, flag and times. If the lookup gives null, concatenation produces a key ending
         * in "null".
         */
        public static String getSystemMessageKey() {
            // For example, with the stored user id "1001" this returns "system_message1001".
            return forSignedInUser("system_message");
        }

        public static String getSchoolMessageKey() {
            return forSignedInUser("school_message");
        }

        public static String getClassMessageKey() {
            return forSignedInUser("class_message");
        }
    
        public static String getIsFirstLoadKey() {
            return forSignedInUser("is_first_load");
        }

        public static String getFirstItemTimeKey() {
            return forSignedInUser("first_item_time");
        }

        public static String getFirstSchoolTimeKey() {
            return forSignedInUser("first_school_time");
        }

        public static String getFirstClassTimeKey() {
            return forSignedInUser("first_class_time");
        }

        /**
         * Looks up SpKey.USER_ID through CacheFactory on every call rather than once, so the key
         * follows whichever id is stored at that moment. The id is appended with no separator.
         */
        private static String forSignedInUser(String key) {
            return key + CacheFactory.loadSpCache(SpKey.USER_ID, String.class, null);
        }
    
        public static final String APP_SERVICE = "app_service";
        public static final String APP_FAVOR = "app_favor";
        public static final String APP_FAVOR_ID = "app_favor_id";
        public static final String APP_THIRD_PARTY = "app_third_party";
        public static final String APP_THIRD_PARTY_REFRESH = "app_third_party_refresh";
        public static final String APP_GROUP_BY_CATEGORY = "app_service_label";

        public static final String USER_INFO = "user_info";
        public static final String TOP_TAB = "top_tab";
    }

    /**
     * Key names for stored preferences, including USER_ID, whose stored value AppCache appends to
     * its per-user keys.
     */
    public static class SpKey {
        public static final String FIRST_LOGIN = "first_login";
        /**
         * 是否隐藏通讯录(班级)
         */
        public static final String IS_Hide_Class_Address_Book = "is_hide_class_address_book";
        /**
         * 年级、班级信息
         */
        public static final String GRADE_CONTENT = "grade_content";
        /**
         * 系部信息
         */
        public static final String SUBJECT_CONTENT = "subject_content";
        /**
         * 用户组信息
         */
        public static final String USER_GROUP = "user_group";
        public static final String TGT_SHENG = "tgt_sheng";
        /**
         *  是否老师
         */
        public static final String IS_TEACHER = "is_teacher";
        /**
         *  是否学校管理人员
         */
        public static final String IS_SCHOOL = "is_school";

        /**
         *  是否班主任
         */
        public static final String IS_NING = "is_ning";
        /**
         *  是否学科组长
         */
        public static final String IS_SUBJECT_LEADER = "is_subject_lender";
        public static final String IS_SHENG = "is_sheng";
        /**
         *  是否为组织管理员
         */
        public static final String IS_ORG_ADMIN = "is_org_admin";
        /**
         * 是否是最新依赖包版本
         */
        public static final String IS_NEWEST = "is_newest";
        /**
         * 系统消息展示信息
         */
        public static final String SYSTEM_MSG = "system_msg";
        public static final String CLASS_MSG = "class_msg";
        public static final String SCHOOL_MSG = "school_msg";
        public static final String TIP_MSG = "tip_msg";
        public static final String SCREEN_WIDTH = "screen_width";
        public static final String ID_ROLES = "id_roles";
        /**
         * 系统消息展示条数
         */
        public static final String SYSTEM_MSG_COUNT = "system_msg_count";
        /**
         * 客服页面
         */
        public static final String KE_FU_YE_MIAN = "ke_fu_ye_mian";
        /**
         * 客服关联ID
         */
        public static final String KE_FU_ID = "ke_fu_id";
        /**
         * The only non-final field in SpKey, starting as PRODUCT_URL. Because it is not a
         * constant, readers see its current value rather than an inlined copy.
         */
        public static String WEB_URL = PRODUCT_URL;
        /**
         * 用户ID
         */
        public static final String USER_ID = "user_id";
        /**
         * 头像
         */
        public static final String HEAD_URL = "head_url";
        /**
         * 默认角色名称
         */
        public static final String DEF_ROLE_NAME = "def_role_name";
        /**
         * 全名
         */
        public static final String Full_Name = "full_name";
        /**
         * 单点登录验证
         */
        public static final String CHECK_THIRD_ACCOUNT = "checkThirdAccount_";

        public static final String IS_VIEW_COURSE_TIP_SHOWED = "is_view_course_tip_showed";

        /**
         * 手机号
         */
        public static final String MOBILE_PHONE = "mobile_phone";
        /**
         * 是否是登录状态
         */
        public static final String IS_LOGIN = "is_login";

        /**
         * 当前版本不再提示升级
         */
        public static final String CURRENT_VERSION_NOT_NOTI = "current_version_not_noti";
    }

    /**
     * Caches the page base from HttpUrlManger in its own fields. An empty value counts as unset,
     * so an empty source is fetched again on every call.
     */
    public static class Page {

        private static String mHomePath, mHomePathDomain;

        /**
         * @return the home path for jump
         */
        public static String getHomePath() {
            if (TextUtils.isEmpty(mHomePath)) {
                mHomePath = HttpUrlManger.appPageBasisUrl();
            }
            return mHomePath;
        }
    
        /**
         * @return the home path domain for compare
         */
        @Deprecated
        public static String getHomePathDomain() {
            if (TextUtils.isEmpty(mHomePathDomain)){
                final  String homePath = getHomePath();
                if(homePath.startsWith("http://")){
                    mHomePathDomain = getHomePath().replace("http://", "");
                }else if(homePath.startsWith("https://")){
                    mHomePathDomain = getHomePath().replace("https://", "");
                }
            }
            return mHomePathDomain;
        }
    }

}
