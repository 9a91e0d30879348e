/*
 * Builds request addresses by joining a base host with a relative path. The base hosts are read
 * from the app's manifest meta-data and kept in static fields. appBasisUrl and appPageBasisUrl
 * drop one trailing slash so that a path starting with "/" joins cleanly, while appOpenBasisUrl
 * keeps its entry as read. The generate methods only concatenate a base with the suffix they are
 * given. The nested classes hold those suffixes, and many of them carry Formatter placeholders
 * such as %s and %d or a :freshId token that are still unfilled.
 */
package com.module.basis;

import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;

public class HttpUrlManger {
    /**
     * Same text as the :freshId token embedded in several BizUrl templates, such as
     * GET_COMMENTLIST, GET_LIKE_USER_LIST and GET_CONSULT_COMMENTLIST.
     */
    public static final String FRESH_ID = ":freshId";
        
    /**
     * Caches filled lazily by the getters below. Each stays null until its getter first runs, and
     * an empty string counts as unset, so that getter reads the source again on the next call.
     * These fields are public and non-final, so any code can assign them directly and skip the
     * reading and slash trimming.
     */
    public static String mAppBasisUrl, mAppBasisUrlDomain, mAppOpenBasisUrl, mAppPageBasisUrl;
    /**
     * The value 5 matches the limits=5 written literally into the UserBizUrl and BizUrl list
     * templates.
     */
    public static final int QUERY_LIMITS = 5;
    /**
     * The value 20 matches the limits=20 written into GET_LIKE_USER_LIST and GET_REPLY_LIST.
     */
    public static final int QUERY_LIMITS_PRAISE = 20;
    public static final int QUERY_LIMITS_FROM_REPLY = 1000;

    public static String appBasisUrl() {
        if (TextUtils.isEmpty(mAppBasisUrl)) {
            synchronized (HttpUrlManger.class) {
                // If this lookup returns null, the endsWith call on the next line throws
                // NullPointerException.
                String basisUrl = AppUtils.getMetaString(UIUtils.getContext(), "domain");
                if (basisUrl.endsWith("/")) {
                    basisUrl = basisUrl.substring(0, basisUrl.length() - 1);
                }
                mAppBasisUrl = basisUrl;
            }
        }
        return mAppBasisUrl;
    }
    
    public static String appBasisUrlWithoutSchema(){
        if(TextUtils.isEmpty(mAppBasisUrlDomain)){
            String appUrl = appBasisUrl();
            if(appUrl.startsWith("http://")){
                mAppBasisUrlDomain = appUrl.substring("http://".length());
            }else if(appUrl.startsWith("https://")){
                mAppBasisUrlDomain = appUrl.substring("https://".length());
            }
        }
        return mAppBasisUrlDomain;
    }

    /**
     * Reads the "open_domain" entry exactly as stored, with no slash trimming. The suffixes passed
     * to generateOpenAmpUrl must therefore match whatever form that entry has.
     */
    public static String appOpenBasisUrl() {
        if (TextUtils.isEmpty(mAppOpenBasisUrl)) {
            synchronized (HttpUrlManger.class) {
                mAppOpenBasisUrl = AppUtils.getMetaString(UIUtils.getContext(), "open_domain");
            }
        }
        return mAppOpenBasisUrl;
    }

    /**
     * Follows the same steps as appBasisUrl but for the "page_domain" entry.
     * WiseduConstants.Page.getHomePath copies this value into its own cache.
     */
    public static String appPageBasisUrl(){
        if (TextUtils.isEmpty(mAppPageBasisUrl)) {
            synchronized (HttpUrlManger.class) {
                String pageBasisUrl = AppUtils.getMetaString(UIUtils.getContext(), "page_domain");
                if (pageBasisUrl.endsWith("/")) {
                    pageBasisUrl = pageBasisUrl.substring(0, pageBasisUrl.length() - 1);
                }
                mAppPageBasisUrl = pageBasisUrl;
            }
        }
        return mAppPageBasisUrl;
    }


    /**
     * Plain concatenation, with no separator added. Because the base has no trailing slash, the
     * suffix must supply the "/". The lock is on the suffix String itself, so it only serializes
     * callers that pass the same instance. A null endUrl throws NullPointerException at the
     * synchronized statement, before any concatenation.
     */
    public static String generateBasisUrl(String endUrl) {
        synchronized (endUrl) {
            return appBasisUrl() + endUrl;
        }
    }

    /**
     * Joins the untrimmed open base with endUrl under the same per-suffix lock as
     * generateBasisUrl.
     */
    public static String generateOpenAmpUrl(String endUrl) {
        synchronized (endUrl) {
            return appOpenBasisUrl() + endUrl;
        }
    }

    /**
     * Gives the same result as generateBasisUrl for every endUrl, since both append to
     * appBasisUrl().
     */
    public static String generateCpdailyUrl(String endUrl){
        synchronized (endUrl){
            return appBasisUrl() + endUrl;
        }
    }

    /**
     * Suffixes for appBasisUrl. GET_WEATHER already holds a complete address ending in an open
     * query parameter rather than a path. The APP_... entries starting with "app/" have no leading
     * slash.
     */
    public static class AppBasisUrl {
        /**
         * 获取app的在线更新列表
         */
        public static final String VERSION_CHECK = "/v3/version/check";
        /**
         * 天气
         */
        public static final String GET_WEATHER = "http://wthrcdn.etouch.cn/weather_mini?city=";
        /**
         * 更新用户个人信息
         * <p>
         * 例如绑定手机号、修改昵称、头像等
         */
        public static final String POST_UPDATE_USER_ITEM = "/v3/user/item/update";
        /**
         * 提交app的背景图
         */
        public static final String POST_BACKGROUND_IMG = "/v3/user/backgroundImg";
        /**
         * app关注了哪些用户
         */
        public static final String USER_FOCUS = "/v3/user/focus";
        /**
         * app启动图广告
         * <p>
         * 这里取到的是本app自己的启动图
         */
        public static final String START_PAGE_AD = "/v3/startImg";
        /**
         * 获取租户列表
         */
        public static final String TENANT_LIST = "/v3/tenantList";
        /**
         * 获取用户信息
         */
        public static final String USER_PROFILES = "/v3/user/profiles/openId";
        /**
         * 获取阿里云存储配置
         */
        public static final String GET_ALIYUN_OSS_CONFIG = "/v3/oss/token";
        /**
         * 获取是否关注
         */
        public static final String GET_CHECK_FOLLOW = "/v3/user/focus/state";
        /**
         * 评论帖子
         */
        public static final String POST_FRESH_COMMENT = "/v3/fresh/comment";
        /**
         * 回复评论
         */
        public static final String POST_REPLY_COMMENT = "/v3/comment/reply";
        /**
         * 读取使用记录
         */
        public static final String FRESH_REPORT = "/v3/fresh/report";
        /**
         * 校内账号登录
         */
        public static final String SCHOOL_NUMBER_LOGIN = "/v3/media/login";

        /**
         * 用户收藏的服务列表
         */
        public static final String APP_USER_STORE_APP_LIST = "app/userStoreAppList";

        /**
         获取游客推荐的服务列表
         */
        public static final String APP_GUEST_APP_LIST_JSON = "app/guestAppList.json";


        /**
         获取后台配置的推荐列表
         */
        public static final String APP_RECOMMEND_APP_LIST = "app/recommendAppList";

        /**
         * 根据appOpenUrl获取服务详细信息
         */
        public static final String APP_GET_APP_INFO_BY_OPEN_URL_OPEN_URL = "app/getAppInfoByOpenUrl?openUrl=";

        /**
         * 获取app详细信息
         */
        public static final String APP_GET_APP_INFO_BY_ID_BATCH_APP_IDS = "app/getAppInfoByIdBatch?appIds=";

        /**
         * 第三方推模式拉取消息的url
         */
        public static final String POST_PULL_APP_MESSAGE_INFO = "/V2/mp/restful/mobile/message/extend/get";
        /**
         * 资源包版本校验
         */
        public static final String ZIP_VERSION = "/checksum";
        /**
         * 校历
         */
        public static final String SCHEDULE_DATA = "/schedule_data_url";
        /**
         * 获取更新后的日程
         */
        public static final String SCHEDULE_UPDATE_DATA = "/schedule_update_data_url";

        /**
         * 所有的校历
         */
        public static final String SCHEDULE_ALL_DATA = "/schedule_all_data_url";

    }

    /**
     * Templates for user data in java.util.Formatter syntax, where %s takes text such as an id and
     * %d takes an integer offset or time value. For example, GET_USER_FOLLOW_LIST formatted with
     * "42" and 10 gives "/v3/user/followees?userId=42&limits=5&offset=10".
     */
    public static class UserBizUrl {
        /**
         * 根据用户ID获取用户信息
         */
        public static final String GET_USER_INFO = "/v3/user/profile?userId=";
        /**
         * 根据用户ID批量获取用户信息
         */
        public static final String GET_BATCH_USER_INFO = "/v3/user/profiles/userId?userIds=%s";
        /**
         * 分页获取用户帖子列表
         */
        public static final String GET_PAGE_FRESH_LIST = "/v3/user/freshList?userId=%s&limits=5&timeValue=%d";
        /**
         * 获取用户关注的用户列表
         */
        public static final String GET_USER_FOLLOW_LIST = "/v3/user/followees?userId=%s&limits=5&offset=%d";
        /**
         * 获取关注该用户的用户列表
         */
        public static final String GET_USER_FANS_LIST = "/v3/user/fans?userId=%s&limits=5&offset=%d";
        /**
         * 获取用户推荐的用户
         */
        public static final String GET_USER_RECOMMEND = "/v3/user/recommendUser";
        /**
         * 获取用户社交和圈子信息
         */
        public static final String GET_SOCIAL_INFO = "/v3/user/statistics?userId=";
        /**
         * 获取用户的帖子列表
         */
        public static final String GET_USER_FRESH_LIST = "/v3/user/freshList?userId=%s&limits=5&offset=%d";
        /**
         * 获取用户未读评论消息数
         */
        public static final String REPLY_MSG_NUM = "/v3/user/reply/msgNum";
        /**
         * 获取用户最新粉丝统计
         */
        public static final String NEW_FANS_COUNT = "/v3/user/newFansCount";
        /**
         * 获取最新粉丝列表
         */
        public static final String NEW_FANS_LIST = "/v3/user/newFans";
        /**
         * 用户同学信息搜索列表
         * 年级，系，专业，性别，姓名
         */
        public static final String GET_SEARCH_SCHOOLMATE = "/v3/classmates?grade=%s&academy=%s&major=%s&sex=%s&keyword=%s";

    }

    /**
     * 业务请求url
     */
    public static class BizUrl {
        /**
         * 获取帖子详情
         */
        public static final String GET_FRESH_DETAIL = "/v3/fresh/";
        /**
         * 获取帖子回复列表
         */
        public static final String GET_COMMENTLIST = "/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d";
        /**
         * 获取新回复
         */
        public static final String GET_COMMENTLIST_NEW = "/v3/fresh/commentList/:freshId/new";
        /**
         * 获取帖子点赞用户列表
         */
        public static final String GET_LIKE_USER_LIST = "/v3/fresh/likeUserList/:freshId?limits=20&offset=%d";
        /**
         * 获取帖子详情的评论（资讯类界面）
         */
        public static final String GET_CONSULT_COMMENTLIST = "/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d";
        /**
         * 获取帖子回复列表(前十条热评)
         */
        public static final String GET_CONSULT_HOT_COMMENTLIST = "/v3/fresh/commentList/:freshId/hot";
        /**
         * 获取用户消息列表
         */
        public static final String GET_REPLY_LIST = "/v3/user/reply/list?limits=20&timeValue=%d";
        /**
         * 推荐帖子列表
         */
        public static final String RECOMMEND_FRESH_LIST = "/v3/circle/freshList/info/recommend?limits=5&timeValue=%d";
        /**
         * Same path as RECOMMEND_FRESH_LIST, but it pages by newestTimeValue instead of timeValue.
         */
        public static final String RECOMMEND_FRESH_LIST_PULL = "/v3/circle/freshList/info/recommend?limits=5&newestTimeValue=%d";
        /**
         * Has no placeholders, so it can be passed to generateBasisUrl as is.
         */
        public static final String TOP_FRESH_LIST = "/v3/circle/freshList/info/recommend/top";
        /**
         * 广场（校园）列表
         */
        public static final String FRIEND_CIRCLE_LIST = "/v3/circle/freshList/defaultCircle?limits=5&timeValue=%d";
        /**
         * Has no placeholders, and shares the defaultCircle path prefix of FRIEND_CIRCLE_LIST.
         */
        public static final String TOP_FRIEND_CIRCLE = "/v3/circle/freshList/defaultCircle/top";
        /**
         * 获取指定圈子的帖子列表
         */
        public static final String GET_SINGLE_FRESH_LIST = "/v3/circle/freshList?circleId=%s&limits=5&timeValue=%d";
        /**
         * Same circleId and limits as GET_SINGLE_FRESH_LIST, but it pages by newestTimeValue. The
         * %s comes before the %d, so format arguments go in that order.
         */
        public static final String GET_SINGLE_FRESH_LIST_PULL = "/v3/circle/freshList?circleId=%s&limits=5&newestTimeValue=%d";
        /**
         * 获取圈子公告
         */
        public static final String GET_CIRCLS_NOTICE = "/v3/circle/notice?circleId=%s&requestType=%s";

        /**
         * 获取可发布的圈子列表
         */
        public static final String GET_PUBLISH_CIRCLE = "/v3/circles/publish";
        /**
         * GET_FIND_CIRCLE_LIST below holds exactly the same path, so requests built from either
         * one are identical.
         */
        public static final String GET_DISCOVER_CIRCLE_LIST = "/v3/circles/discovery";
        public static final String GET_HOME_CIRCLE_LIST = "/v3/circles/home";
        public static final String GET_FIND_CIRCLE_LIST = "/v3/circles/discovery";
        /**
         * @功能描述 获取首页推荐列表里边的便签数据
         */
        public static final String GET_HOME_CIRCLE_DISPLAY = "/v3/circles/homeDisplay";
        public static final String SERVER_DISPLAY = "/v3/circles/serverDisplay";
        /**
         * @功能描述 获取首页最新的固定第一个id
         */
        public static final String HOME_NEW_DEFULT_FRESH_ID = "_defaultCircle";
        /**
         * @功能描述 首页推荐列表的id
         */
        public static final String HOME_RECOMMEND_FRESH_ID = "_recommendCircle";
        /**
         * @功能描述 首页获取帖子的阅读量
         */
        public static final String POST_FRESH_ITEM_READ_NUM = "/v3/circle/freshItem/get";
        /**
         * @功能描述 通过圈子id 获取圈子详情
         */
        public static final String GET_CICLE_BYID = "/v3/circle/";
        /**
         * These write paths carry no placeholders and are joined to the base unchanged.
         */
        public static final String POST_PUBLISH_FRESH = "/v3/fresh/publish";
        public static final String POST_DELETE_FRESH = "/v3/fresh/delete";
        public static final String POST_DELETE_COMMENT = "/v3/comment/delete";
        /**
         * @功能描述 点赞接口
         * 点赞帖子、点赞评论、点赞回复。
         */
        public static final String POST_LIKE_FRESH = "/v3/thumbsUp";


        /**
         * 获取图片广告源
         */
        public static final String RECOMMEND_POSTER = "/v3/posters";
        /**
         * 获取学校信息
         */
        public static final String GET_CITY_SCHOOL_INFO = "/v3/college/list";
        /**
         * 关注列表
         */
        public static final String GET_FOCUS_LIST = "/v3/user/followees";
        /**
         * 粉丝列表
         *
         */
        public static final String GET_FANS_LIST = "/v3/user/fans";

        //关注/取消关注用户
        public static final String POST_USER_FOCUS = "/v3/user/focus";
        //批量关注用户
        public static final String POST_USER_BATCH_FOCUS = "/v3/user/batchFocus";

    }

}
