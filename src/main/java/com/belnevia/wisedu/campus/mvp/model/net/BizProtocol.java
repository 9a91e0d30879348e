/*
 * Exposes the campus social backend (circle feeds, recommended feeds, comments, likes, posters,
 * notices, reply lists, follow and delete actions, the college list) as methods that return parsed
 * results through BaseProtocol. Each public method builds a full URL with
 * HttpUrlManger.generateBasisUrl. It fills placeholders with String.format or by replacing
 * :freshId, passes the URL with a flag string and a result class to setNetParameter, optionally
 * calls needCache, then calls load and casts what it returns. getMethod and parseFromJsonBefore
 * switch on mCurrentNetFlag, and their case labels are the same literals the request methods pass
 * as flags. Every request method catches any exception, logs it only when LogUtil.DEBUG_MODE is
 * set, and returns null, false or, for deleteComment, an empty string.
 */
package com.belnevia.wisedu.campus.mvp.model.net;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.belnevia.wisedu.campus.activity.chooseSchool.CollegeInfo;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.module.basis.HttpUrlManger;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.ReplyBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BizProtocol extends BaseProtocol {

    /**
     * Chooses the request method code for each endpoint. The read endpoints map to 2. The publish,
     * like, follow, delete, freshItem/get and comment/delete endpoints map to 3.
     */
    @Override
    protected int getMethod() {

        // Matching is exact string equality on the flag, not on the URL, so a flag must be spelled
        // exactly as listed. A flag that is not added here gets whatever BaseProtocol.getMethod
        // returns.
        switch (mCurrentNetFlag) {
            case "/v3/circle/freshList?circleId=%s&limits=5&timeValue=%d":
                return 2;

            case "/v3/circle/freshList?circleId=%s&limits=5&newestTimeValue=%d":
                return 2;

            case "/v3/circles/discovery":
                return 2;

            case "/v3/circles/home":
                return 2;

            case "/v3/circles/homeDisplay":
                return 2;

            case "/v3/circle/notice?circleId=%s&requestType=%s":
                return 2;

            case "/v3/college/list":
                return 2;

            case "/v3/user/recommendUser":
                return 2;

            case "/v3/fresh/":
                return 2;

            // getCircleById passes this bare prefix as its flag while its URL carries the id, so
            // this case is the one that matches it.
            case "/v3/circle/":
                return 2;

            case "/v3/posters":
                return 2;

            case "/v3/circle/freshList/info/recommend/top":
                return 2;

            case "/v3/circle/freshList/info/recommend?limits=5&timeValue=%d":
                return 2;

            case "/v3/circle/freshList/info/recommend?limits=5&newestTimeValue=%d":
                return 2;

            case "/v3/circle/freshList/defaultCircle?limits=5&timeValue=%d":
                return 2;

            case "/v3/circles/serverDisplay":
                return 2;

            case "/v3/fresh/commentList/:freshId/new":
                return 2;

            case "/v3/circle/freshList/defaultCircle/top":
                return 2;

            case "/v3/circles/publish":
                return 2;

            case "/v3/fresh/likeUserList/:freshId?limits=20&offset=%d":
                return 2;

            case "/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d":
                return 2;

            case "/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d":
                return 2;

            case "/v3/fresh/commentList/:freshId/hot":
                return 2;

            case "/v3/user/reply/list?limits=20&timeValue=%d":
                return 2;

            // Flags from here on map to 3. Of those used in this class, deleteFresh,
            // deleteComment, focus and getReadNum also hand a string body to the three-argument
            // load.
            case "/v3/fresh/publish":
                return 3;

            case "/v3/thumbsUp":
                return 3;

            case "/v3/user/batchFocus":
                return 3;

            case "/v3/user/focus":
                return 3;

            case "/v3/fresh/delete":
                return 3;

            case "/v3/circle/freshItem/get":
                return 3;

            case "/v3/comment/delete":
                return 3;

            default:
                return super.getMethod();
        }
    }

    @Override
    protected boolean needLogin() {

        return true;
    }

    /**
     * Returns Boolean true for four write flags and null for every other flag. deleteFresh and
     * focus, the two methods here that cast load's result to boolean, use two of those flags.
     */
    @Override
    protected Object parseFromJsonBefore(String jsonResult) {
        switch (mCurrentNetFlag) {
            case "/v3/thumbsUp":
                return true;

            case "/v3/user/batchFocus":
                return true;

            case "/v3/user/focus":
                return true;

            case "/v3/fresh/delete":
                return true;

        }

        return null;
    }

    /**
     * 获取一个topic下的 动态列表
     */
    public List<FreshItem> getSingleFreshList(String circleId, long timeValue) {
        List<FreshItem> freshList = null;
        try {
            // The path's %s and %d are filled after the base URL is prepended. For circleId c1 and
            // timeValue 1500 the query ends circleId=c1&limits=5&timeValue=1500, asking for five
            // items.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/circle/freshList?circleId=%s&limits=5&timeValue=%d");
            urlStr = String.format(urlStr, circleId, timeValue);
            // true, true with a bean class is the setup every list-returning method here uses, and
            // load's result is then cast to a raw List.
            setNetParameter(urlStr, "/v3/circle/freshList?circleId=%s&limits=5&timeValue=%d", null, true, true, FreshItem.class);

            Object obj = load();
            // A null from load, or any exception, leaves the result null, so callers must treat
            // null as no data obtained.
            if (obj != null) {
                freshList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return freshList;
    }

    /**
     * 获取一个topic下的 动态列表 下拉刷新
     */
    public List<FreshItem> getSingleFreshListPull(String circleId, long newestTimeValue) {
        List<FreshItem> freshList = null;
        try {
            String urlStr = HttpUrlManger.generateBasisUrl(
                    "/v3/circle/freshList?circleId=%s&limits=5&newestTimeValue=%d");
            // Same circle feed as getSingleFreshList but keyed on newestTimeValue. The two
            // variants have separate flags, and both map to 2 in getMethod.
            urlStr = String.format(urlStr, circleId, newestTimeValue);
            setNetParameter(urlStr, "/v3/circle/freshList?circleId=%s&limits=5&newestTimeValue=%d", null, true, true, FreshItem.class);

            Object obj = load();
            if (obj != null) {
                freshList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return freshList;
    }

    /**
     * 获取回复列表
     */
    public List<ReplyBean> getReplyList(long timeValue) {
        List<ReplyBean> replyList = null;
        try {
            // This list pages twenty replies at a time by timeValue, unlike the five-item feeds.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/reply/list?limits=20&timeValue=%d");
            urlStr = String.format(urlStr, timeValue);
            setNetParameter(urlStr, "/v3/user/reply/list?limits=20&timeValue=%d", null, true, true, ReplyBean.class);

            Object obj = load();
            if (obj != null) {
                replyList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return replyList;
    }

    /**
     * 读取topic列表
     */
    public String getHomeCircleList(boolean onlyReadCache) {
        String circleListStr = null;
        try {
            // false, false with String.class makes load return the response as a raw string rather
            // than parsed beans.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/circles/homeDisplay"), "/v3/circles/homeDisplay", null, false, false, String.class);
            // Called after setNetParameter and before load. onlyReadCache is passed straight
            // through as needCache's second argument, with a key derived from
            // DataCacheKeyEnum.home_circle; readCityInfo makes the same call with that argument
            // fixed to true.
            needCache(true, onlyReadCache, DataCacheKeyEnum.convert2DataCacheKey(DataCacheKeyEnum.home_circle));

            Object obj = load();
            if (obj != null) {
                circleListStr = (String) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return circleListStr;
    }

    /**
     * 获取广场滚动图片
     */
    public List<Poster> getHomePoster(String posterId) {
        List<Poster> posters = null;

        try {
            // posterId is sent in the parameter map rather than in the URL. A null posterId is
            // stored as a null value, which HashMap accepts.
            Map<String, Object> para = new HashMap<>();
            para.put("posterId", posterId);
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/posters"), "/v3/posters", (Map) para, true, true, Poster.class);

            Object obj = load();
            if (obj != null) {
                posters = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return posters;
    }

    /**
     * 获取首页推荐动态列表
     */
    public List<FreshItem> getFreshList(long timeValue) {
        List<FreshItem> freshItems = null;

        try {
            // Recommended home feed. Only timeValue is formatted in, so 1500 gives
            // limits=5&timeValue=1500.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/circle/freshList/info/recommend?limits=5&timeValue=%d");
            urlStr = String.format(urlStr, timeValue);
            setNetParameter(urlStr, "/v3/circle/freshList/info/recommend?limits=5&timeValue=%d", null, true, true, FreshItem.class);

            Object obj = load();
            if (obj != null) {
                freshItems = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return freshItems;
    }


    /**
     * 获取动态的阅读数
     */
    public String getReadNum(String freshIds) {
        String readNum = null;

        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/circle/freshItem/get");
            // The URL has no placeholders; the ids travel as the body passed to load instead.
            setNetParameter(urlStr, "/v3/circle/freshItem/get", null, false, false, String.class);

            // freshIds goes in as the three-argument load's second argument, the same slot
            // deleteFresh, deleteComment and focus use for their JSON bodies. Because of
            // String.class the result is cast to a string.
            Object obj = load(null, freshIds, false);
            if (obj != null) {
                readNum = (String) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return readNum;
    }

    /**
     * 按照 new 获取评论列表
     */
    public List<Comment> getCommentListNew(String freshId) {
        List<Comment> commentList = null;
        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId/new");
            // Unlike the format-based paths, :freshId is substituted by plain text replacement, so
            // the id is inserted verbatim without encoding.
            urlStr = urlStr.replace(":freshId", freshId);
            setNetParameter(urlStr, "/v3/fresh/commentList/:freshId/new", null, true, true, Comment.class);

            Object obj = load();
            if (obj != null) {
                commentList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return commentList;
    }


    /**
     * 获得点赞用户列表
     */
    public List<UserComplete> getLikeUserList(String freshId, int offset) {
        List<UserComplete> userList = null;

        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/fresh/likeUserList/:freshId?limits=20&offset=%d");
            // The id is spliced in before String.format runs, so a freshId containing a percent
            // sign becomes part of the format pattern. Any exception this raises is caught, and
            // the method returns null. With freshId f9 and offset 40 the path becomes
            // /v3/fresh/likeUserList/f9?limits=20&offset=40.
            urlStr = urlStr.replace(":freshId", freshId);
            urlStr = String.format(urlStr, offset);
            setNetParameter(urlStr, "/v3/fresh/likeUserList/:freshId?limits=20&offset=%d", null, true, true, UserComplete.class);

            Object obj = load();
            if (obj != null) {
                userList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return userList;
    }


    /**
     * 获取动态的评论列表
     */
    public List<Comment> getCommentList(String freshId, int limits, long newestTimeValue) {
        List<Comment> commentList = null;

        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d");
            // Page size and newest-time cursor are both caller supplied here. For freshId f9,
            // limits 10 and newestTimeValue 1500 the path becomes
            // /v3/fresh/commentList/f9?limits=10&newestTimeValue=1500.
            urlStr = urlStr.replace(":freshId", freshId);
            urlStr = String.format(urlStr, limits, newestTimeValue);
            setNetParameter(urlStr, "/v3/fresh/commentList/:freshId?limits=%d&newestTimeValue=%d", null, true, true, Comment.class);

            Object obj = load();
            if (obj != null) {
                commentList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return commentList;
    }

    /**
     * 回复评论详情获取评论列表
     */
    public List<Comment> getConsultCommentList(String freshId, int limits,long timeValue) {
        List<Comment> commentList = null;

        try {
            // Same shape as getCommentList, but on the /info/ path and keyed on timeValue instead
            // of newestTimeValue.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d");
            urlStr = urlStr.replace(":freshId", freshId);
            urlStr = String.format(urlStr, limits, timeValue);
            setNetParameter(urlStr, "/v3/fresh/commentList/info/:freshId?limits=%d&timeValue=%d", null, true, true, Comment.class);

            Object obj = load();
            if (obj != null) {
                commentList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return commentList;
    }


    /**
     * 回复评论详情热门评论
     */
    public List<Comment> getConsultHotCommentList(String freshId) {
        List<Comment> commentList = null;

        try {
            // Hot comments take no paging parameters; only the id is substituted.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/fresh/commentList/:freshId/hot");
            urlStr = urlStr.replace(":freshId", freshId);
            setNetParameter(urlStr, "/v3/fresh/commentList/:freshId/hot", null, true, true, Comment.class);

            Object obj = load();
            if (obj != null) {
                commentList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return commentList;
    }

    /**
     * 公告
     *
     * @param circleId
     */
    public String getNotice(String circleId, String requestType) {
        String notice = null;

        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/circle/notice?circleId=%s&requestType=%s");
            urlStr = String.format(urlStr, circleId, requestType);

            // No result class is given, so the result is treated as text. Its toString is parsed
            // with org.json, and only the circleNotice field is kept.
            setNetParameter(urlStr, "/v3/circle/notice?circleId=%s&requestType=%s", null, false, false, null);

            Object result = load();
            if (result != null) {
                // Malformed JSON throws JSONException here, which the catch below turns into a
                // null return.
                JSONObject jsonObject = new JSONObject(result.toString());

                // optString yields an empty string when circleNotice is absent, so a successfully
                // parsed response never produces null.
                notice = jsonObject.optString("circleNotice");
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return notice;
    }


    /**
     * 读取可发布动态的topic列表
     */
    public List<Circle> getPublishCircleList() {
        List<Circle> circleList = null;
        try {
            // Takes no parameters and returns the publishable circles as Circle beans.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/circles/publish"), "/v3/circles/publish", null, true, true, Circle.class);

            Object obj = load();
            if (obj != null) {
                circleList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return circleList;
    }

    /**
     * 删除动态
     * <p>
     * freshId 要删除的动态的ID
     */
    public boolean deleteFresh(String freshId, int rewardCoin) {
        boolean result = false;

        try {
            // rewardCoin is boxed to Integer, so it serializes as a JSON number while freshId
            // stays a string.
            Map<String, Object> para = new HashMap<>(2);
            para.put("freshId", freshId);
            para.put("rewardCoin", rewardCoin);
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/fresh/delete"), "/v3/fresh/delete", (Map) para, false, false, null);

            // The same map goes both to setNetParameter and, serialized by fastjson, to load as
            // the request body.
            Object obj = load(null, JSON.toJSONString(para), false);
            if (obj != null) {
                // A null from load or any exception leaves the result false.
                result = (boolean) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * A null from load is returned as null, while any exception is returned as an empty string, so
     * callers can tell the two apart.
     */
    public String deleteComment(String commentId) {
        String reponse = null;
        try {
            Map<String, String> para = new HashMap<>(2);
            para.put("commentId", commentId);
            // String.class makes the response come back as text. The body is the JSON form of the
            // one-entry map holding commentId.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/comment/delete"), "/v3/comment/delete", para, false, false, String.class);

            Object obj = load(null, JSON.toJSONString(para), false);
            if (obj != null) {
                reponse = (String) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            reponse = "";
        }

        return reponse;
    }

    public List<CollegeInfo> readCityInfo() {
        List<CollegeInfo> schoolList = null;

        try {
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/college/list"), "/v3/college/list", null, true, true, CollegeInfo.class);
            // The college list uses the city_school cache key, and needCache's second argument is
            // fixed to true here, the slot getHomeCircleList fills with onlyReadCache.
            needCache(true, true, DataCacheKeyEnum.convert2DataCacheKey(DataCacheKeyEnum.city_school));

            Object obj = load();
            if (obj != null) {
                schoolList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return schoolList;
    }

    //关注 / 取消关注，type 作为 toggle 参数
    public boolean focus(String type, String userId) {
        boolean result = false;

        try {
            Map<String, String> para = new HashMap<>(2);
            para.put("userId", userId);
            // type is sent under the key toggle. The map goes both to setNetParameter and, as a
            // fastjson string, to load.
            para.put("toggle", type);
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/focus"), "/v3/user/focus", para, false, false, null);

            Object obj = load(null, JSON.toJSONString(para), false);
            if (obj != null) {
                // Returns false when load yields null or throws.
                result = (boolean) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }


    /**
     * 圈子详情
     * @param id
     */
    public Circle getCircleById(String id){
        Circle result = null;
        try {
            // The id is appended to the path before the base URL is built, so the flag stays the
            // bare /v3/circle/ prefix that getMethod matches.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/circle/"+id);
            // true, false with a single class is how single-object reads are set up in these
            // files, and the result is cast to Circle rather than List.
            setNetParameter(urlStr, "/v3/circle/", null, true, false, Circle.class);

            Object obj = load();
            if (obj != null) {
                result = (Circle) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }
}
