/*
 * Gathers the app's shared constants in nested static classes grouped by use: page sizes, response
 * codes, preference keys, first-run flag keys, time spans in seconds and request addresses. Most
 * values are final. msgId, WECHAT_APPID, BOOLEAN.notice, SP.ANDROID_id and URL.BASE_NEWS_WEB_URL
 * are plain static fields, so they act as process-wide state that any caller can read and
 * overwrite with no locking.
 */
package com.ixsalio.http.constants;

/**
 * Declares only static members, so callers reach every value through the class name and its nested
 * classes, not through an instance.
 */
public final class Constants {
    /**
     * Starts as an empty string and keeps whatever was last assigned; every reader in the process
     * sees that one value.
     */
    public static String msgId = "";
    //包名
    public static final String PACKAGE_NAME = "com.ixsalio.cpdaily.wxm";
    //微信appid
    public static String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * The array reference is final but its slots are not, so an element can still be replaced at
     * run time. Entries come in mixed forms: scheme-and-host origins, bare host names, hosts with
     * a port, a host with a path, and one file-extension suffix. They cannot all be compared as
     * plain host names.
     */
    public static final String[] WHITELIST = new String[]{"https://web.platform.example", "http://web.platform.example",
            "http://img.media.example", "http://www.yale.edu", "www.books-site.example", "www.apache.org",
            "www.springframework.org", "java.sun.com", "ckeditor.com", "i.gtimg.cn", "assets.storage.example",
            "www.thymeleaf.org", "www.w3.org", "www.jq22.com", "www.learnhub.example", "https://cdnjs.cloudflare.com",
            "amap.com", "https://v.qq.com", "mudu.tv", "autonavi.com", "http://live.books-site.example","http://datav", "http://cdn-service", "http://resource",
        "https://dc.datav.aliyun.com", "http://img.alicdn.com", "https://datav", "http://203.0.113.10:61919",
            "http://portal.libhost.example", ".gif", "https://portal.libhost.example/library","http://203.0.113.11:61919","http://www.learnhub.example",
            "http://www.school-one.example", "www.school-two.example", "http://branch-a.platform.example:7000", "http://open.ahjygl.gov.cn", "http://portal.school-three.example","https://branch-b.platform.example"};

    /**
     * Sizes are items per page; LIMIT is the default and the other two are smaller choices.
     */
    public static final class PAGE {
        /**
         * 默认分页条数
         */
        public static final int LIMIT = 20;
        public static final int LIMIT_10 = 10;
        public static final int LIMIT_15 = 15;
    }

    /**
     * notice is not final and stays false until some code sets it.
     */
    public static final class BOOLEAN {
        //单聊消息是否通知
        public static boolean notice;
    }

    /**
     * 服务器返回码
     */
    public static final class RESPONSE {
        //访问权限不足
        public static final String UNAUTHORIZED = "-206,login_state_unauthorized";
        //禁言
        public static final String BAN_WORD = "1315";
        //用户不存在
        public final static String USER_IS_NOT_EXIST = "1301";
        //重新登陆
        public final static String RE_LOGIN = "1202,re_login";
        /**
         * Values here take three forms: a code and a key joined by a comma, as "3001,write_resume"
         * splitting into "3001" and "write_resume"; a code alone, as BAN_WORD; or a key alone, as
         * this one, which gives a single element when split on a comma.
         */
        public final static String API_ERROR = "api_error";
        public final static String PLEASE_WRITE_RESUME = "3001,write_resume";
        //简历不完整
        public final static String PLEASE_WRITE_RESUME_COMPLETE = "3003,write_resume_complete";
        //简历信息不完整
        public final static String PLEASE_WRITE_RESUME_INFO = "3002,write_resume_info";
        //票已经过期
        public final static String TICKET_OUT_DATE = "2022,ticket_out_date";
        //报名成功
        public final static String JOB_DELIVER_SUCCESS = "job_success";
        //报名失败
        public final static String JOB_DELIVER_FAILURE = "3005,同步简历失败，请稍后重试";
        //已经报名
        public final static String ALREADY_DELIVER = "3004,already_deliver";
        //无该职位
        public final static String JOB_IS_NOT_EXIST = "3006,job_not_exist";
        //发布圈子现在被关闭
        public final static String PUBLISH_FRESH_REFUSED = "2220,publish_fresh_refused";
        //权限不足
        public final static String PERMISSION_DENIED = "2219,permission_denied";
        //圈子内容不存在
        public final static String FRESH_NOT_EXIST = "2202,fresh_not_exist";
        public final static String COIN_NOT_SUFFICIENT_FUNDS = "1601,coin_not_sufficient_funds";
        /**
         * In this value, the next and MAKER_ORDER_IS_DELETED, the part after the comma is a
         * Chinese sentence rather than a snake_case key.
         */
        public final static String TAO_NOT_ENABLE_IN_TENANT = "6110,你的学校暂未开通今日淘服务";
        public final static String TAO_NOT_SELL_IN_TENANT = "6111,该商品不在本校售卖哦";
        /**
         * 您的订单已被删除
         */
        public final static String MAKER_ORDER_IS_DELETED = "7001,订单已被你删除";

    }

    /**
     * 通用sharepreference key
     */
    public static final class SP {
        /**
         * Not final, unlike the other keys here, so the key name itself can be changed at run
         * time.
         */
        public static String ANDROID_id = "android_id";
        public static final String TOKEN = "token";
        public static final String COOKIE = "cookie";
        /**
         * Ends in an underscore, as does the next key, so it serves as a prefix: appending an id
         * such as "42" gives a separate key for each id.
         */
        public static final String INNER_INFO_LAST_PULL_TIME = "inner_info_last_pull_time_";
        public static final String INNER_INFO_LAST_MSG = "inner_info_last_msg_";
    }

    /**
     * 通用文件名
     */
    public static final class ASSETS {
        public static final String JOB_DB_NAME = "job.db";
    }

    /**
     * Each value starts with an underscore, so it fits as a suffix after another identifier to
     * form the full flag key.
     */
    public static final class FIRST {
        public static final String IS_FIRST_RECOMMEND_APP_MORE = "_FIRST_RECOMMEND_APP_MORE";
        public static final String IS_FIRST_PUBLISH_TODAY_TAO = "_FIRST_PUBLISH_TODAY_TAO";
        public static final String IS_FIRST_OPEN_TODAY_TAO = "_FIRST_OPEN_TODAY_TAO";
        public static final String IS_FIRST_POLISH_TODAY_TAO = "_FIRST_POLISH_TODAY_TAO";
        public static final String IS_FIRST_POLISH_MY_TODAY_TAO = "_FIRST_POLISH_MY_TODAY_TAO";
        //是否第一次登陆开通校园
        public static final String IS_FIRST_LOGIN_OPEN_TENANT = "_FIRST_LOGIN_CAMPUS";
    }

    /**
     * 通用公共字段
     */
    public static final class COMMON {
        //会话id
        public static final String INNER_INFO_CONVERSATION_ID = "inner_info";
        /**
         * Starts with an underscore, unlike INNER_INFO_CONVERSATION_ID, so it serves as a suffix
         * rather than a whole id.
         */
        public static final String INNER_INFO_MEDIA_CONVERSATION_ID = "_inner_media_info";
        //是否邀请
        public static final String IS_INVITE = "is_invite";
        //分享信息
        public static final String SHARE_DATA = "share_data";
        //FAQ内容
        public static final String FAQ_CONTENT = "faq_content";
        //@全员
        public static final String AT_ALL_PEOPLE = "at_all_people";
        //是否可以@全员
        public static final String IS_AT_PEOPLE = "is_at_people";
    }

    /**
     * Every value is a count of seconds built from the one above it: MINUTE = 60, HOUR = 3600, DAY
     * = 86400 and WEEK = 604800. MONTH is a fixed 30 days = 2592000 and YEAR a fixed 365 days =
     * 31536000, with no leap days. All of them fit easily in an int.
     */
    public static final class TIME {
        /**
         * 时间单位
         */
        //一秒
        public static final int SECOND = 1;
        //一分钟的时间数
        public static final int MINUTE = SECOND * 60;
        //一小时的时间数
        public static final int HOUR = MINUTE * 60;
        //一天的时间数
        public static final int DAY = HOUR * 24;
        //一周的时间数
        public static final int WEEK = DAY * 7;
        //一月的时间数
        public static final int MONTH = DAY * 30;
        //一年的时间数
        public static final int YEAR = DAY * 365;
    }

    /**
     * 接口地址
     */
    public static final class URL {
        //服务器地址
        public static String BASE_NEWS_WEB_URL = "http://web.platform.example/";
        /**
         * The backend-web path on the server the manifest's "domain" setting names. Unlike BASE_NEWS_WEB_URL, it is
         * final.
         */
        public static final String BASE_BACKEND_WEB_URL = com.module.basis.HttpUrlManger.appBasisUrl() + "/backend-web/";
        /**
         * Fallback avatar address for a user; the next line holds the one for a group.
         */
        public static final String DEFAULT_USER_HEAD = "http://img.media.example/20190103162211.png";
        /**
         * The path already holds percent-escaped characters, so encoding it again would change the
         * address.
         */
        public static final String DEFAULT_GROUP_HEAD = "http://img.media.example/C%3A%5Cfakepath%5Cschoollogo.png1544147712881";
    }

}
