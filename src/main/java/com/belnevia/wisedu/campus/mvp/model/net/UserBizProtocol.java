/*
 * Fetches user-centred data (a user's feed, profile, statistics, fans and followees, new-fans
 * data, reply counts, classmate search and batch profiles) through BaseProtocol. getMethod returns
 * 2 for every request, and parseFromJsonBefore returns null for all of them. Each public method
 * builds its URL with HttpUrlManger.generateBasisUrl plus String.format or concatenation, calls
 * setNetParameter with a flag and result class, then calls load and casts the result. Paging goes
 * either by timeValue or by a 1-based page index that getQueryOffset turns into an offset for
 * five-item pages. Exceptions are logged only in debug mode; getFansList and getFocusList return
 * an empty list on failure, the others return null.
 */
package com.belnevia.wisedu.campus.mvp.model.net;

import android.text.TextUtils;

import com.module.basis.system.net.BaseProtocol;
import com.module.basis.util.log.LogUtil;
import com.module.basis.HttpUrlManger;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSocialInfo;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBizProtocol extends BaseProtocol{

    private boolean mUsedCache = false;

    public UserBizProtocol() {
    }

    /**
     * Unlike BizProtocol there is no per-flag choice: every request made here gets 2.
     */
    @Override
    protected int getMethod() {
        return 2;
    }

    @Override
    protected boolean needLogin() {

        return true;
    }

    @Override
    protected Object load() {
        Object object = null;
        if (mUsedCache && object!=null) {
            return object;
        }
        object = super.load();

        return object;
    }

    @Override
    protected Object parseFromJsonBefore(String jsonResult) {


        return null;
    }

    public String getPageFreshList(String userId, long timeValue){
        String result = null;
        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/freshList?userId=%s&limits=5&timeValue=%d");
            // This is the timestamp-paged form of the user feed, returned as a raw string because
            // of false, false and String.class. userId u1 and timeValue 1500 give
            // userId=u1&limits=5&timeValue=1500.
            urlStr = String.format(urlStr, userId,
                    timeValue);
            setNetParameter(urlStr, "/v3/user/freshList?userId=%s&limits=5&timeValue=%d", null, false, false, String.class);

            Object obj = load();

            if (obj != null) {
                result = (String) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return result;
    }

    public List<FreshItem> getUserFreshList(String userId,int indexPage) {
        List<FreshItem> result = null;

        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/freshList?userId=%s&limits=5&offset=%d");
            // Page 4 asks for offset=15, the sixteenth item onward, which lines up with limits=5.
            urlStr = String.format(urlStr, userId, getQueryOffset(indexPage));
            setNetParameter(urlStr, "/v3/user/freshList?userId=%s&limits=5&offset=%d", null, true, true, FreshItem.class);

            Object obj = load();

            if (obj != null) {
                result = (List) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * Turns a 1-based page index into the offset sent alongside limits=5. Page 1 gives 0, page 2
     * gives 5 and page 3 gives 10. Only page 1 is special-cased.
     */
    private int getQueryOffset(int indexPage) {
        return ((indexPage == 1 ? 0 : (indexPage - 1) * 5));
    }


    public UserComplete readUserInfo(String userId) {
        UserComplete user = null;

        try {
            // userId is appended after the base URL is built and is not URL-encoded, unlike the
            // filters in searchSchoolmate.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/profile?userId=")+userId;
            // true, false with UserComplete.class yields one bean, cast below, not a list.
            setNetParameter(urlStr, "/v3/user/profile?userId=", null, true, false, UserComplete.class);
            Object obj = load();
            if (obj != null) {
                user = (UserComplete) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return user;
    }


    public UserSocialInfo readSocialInfo(String userId) {
        UserSocialInfo result = null;

        try {
            // Same pattern as readUserInfo: the raw userId is concatenated onto the statistics
            // path.
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/statistics?userId=")+userId;
            setNetParameter(urlStr, "/v3/user/statistics?userId=", null, true, false, UserSocialInfo.class);
            Object obj = load();
            if (obj != null) {
                result = (UserSocialInfo) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }

    public UserSocialInfo getFansNum() {
        UserSocialInfo result = null;

        try {
            // The result is cast to a single UserSocialInfo, the same type readSocialInfo and
            // getReplyMsgNum return.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/newFansCount"), "/v3/user/newFansCount", null, true, false, UserSocialInfo.class);
            Object obj = load();
            if (obj != null) {
                result = (UserSocialInfo) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }


    public List<UserComplete> getNewFansList() {
        List<UserComplete> result = null;

        try {
            // Takes no parameters; the response is parsed as a list of UserComplete beans.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/newFans"), "/v3/user/newFans", null, true, true, UserComplete.class);
            Object obj = load();
            if (obj != null) {
                result = (List) obj;
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return result;
    }

    public List<UserComplete> getFansList(String userId,int limits, int offset) {

        List<UserComplete> result = null;

        try {
            Map<String, String> para = new HashMap<>(4);
            para.put("userId", userId);
            // All values travel as strings in the parameter map, so limits 20 and offset 40 become
            // "20" and "40".
            para.put("limits", ""+limits);
            para.put("offset", offset+"");
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/fans"), "/v3/user/fans", para, true, true, UserComplete.class);
            Object obj = load();
            if (obj != null) {
                result = (List) obj;
            }
            // Guarantees a non-null list: a null from load here, or any exception below, becomes
            // an empty list.
            if (result == null) {
                result = new ArrayList<>();
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            result = new ArrayList<>();
        }

        return result;
    }

    public List<UserComplete> getFocusList(String userId, int limits, int offset, String keywords) {
        List<UserComplete> result = null;

        try {
            Map<String, String> para = new HashMap<>(4);
            para.put("userId", userId);
            para.put("limits", ""+limits);
            para.put("offset", offset+"");
            // keywords is put as given, so a null keyword is stored as a null map value.
            para.put("keywords", keywords);
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/followees"), "/v3/user/followees", para, true, true, UserComplete.class);
            Object obj = load();
            if (obj != null) {
                result = (List) obj;
            }
            // Same non-null guarantee as getFansList.
            if (result == null) {
                result = new ArrayList<>();
            }

        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            result = new ArrayList<>();
        }

        return result;
    }

    public UserSocialInfo getReplyMsgNum() {
        UserSocialInfo userSocialInfo = null;
        try {
            // Returns a single UserSocialInfo bean, not a list.
            setNetParameter(HttpUrlManger.generateBasisUrl("/v3/user/reply/msgNum"), "/v3/user/reply/msgNum", null, true, false, UserSocialInfo.class);

            Object obj = load();
            if (obj != null) {
                userSocialInfo = (UserSocialInfo) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
        return userSocialInfo;
    }

    public List<UserComplete> getUserFollowOrFansList(String userId,boolean isFollow, int indexPage) {
        try {
            // isFollow picks the followees path, otherwise the fans path. Both take the same
            // placeholders, so userId u1 on page 2 gives userId=u1&limits=5&offset=5.
            String urlPath = isFollow ? "/v3/user/followees?userId=%s&limits=5&offset=%d" : "/v3/user/fans?userId=%s&limits=5&offset=%d";
            String urlStr = HttpUrlManger.generateBasisUrl(urlPath);
            urlStr = String.format(urlStr, userId, getQueryOffset(indexPage));
            setNetParameter(urlStr, "/v3/user/freshList?userId=%s&limits=5&offset=%d", null, true, true, UserComplete.class);

            Object obj = load();

            if (obj != null) {
                return (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        // Reached on a null from load or on any exception. Unlike getFansList, this method returns
        // null rather than an empty list.
        return null;
    }

    public List<UserComplete> searchSchoolmate(String grade, String college, String major, String sex, String keyword) {
        List<UserComplete> userCompleteList = null;

        try {
            // Null or empty filters are replaced by an empty string so that URLEncoder.encode,
            // which rejects null, never receives one. An empty filter is still sent as an empty
            // query value.
            grade = TextUtils.isEmpty(grade) ? "" : grade;
            college = TextUtils.isEmpty(college) ? "" : college;
            major = TextUtils.isEmpty(major) ? "" : major;
            sex = TextUtils.isEmpty(sex) ? "" : sex;
            keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/classmates"+"?grade=%s&academy=%s&major=%s&sex=%s&keyword=%s");
            // Each value is UTF-8 URL-encoded before formatting, so a space becomes + and
            // non-ASCII text becomes percent escapes. The college argument is sent as the academy
            // parameter.
            urlStr = String.format(urlStr, URLEncoder.encode(grade, "UTF-8"), URLEncoder.encode(college, "UTF-8"),
                    URLEncoder.encode(major, "UTF-8"), URLEncoder.encode(sex, "UTF-8"), URLEncoder.encode(keyword, "UTF-8"));
            setNetParameter(urlStr, "/v3/user/freshList?userId=%s&limits=5&offset=%d", null, true, true, UserComplete.class);

            Object obj = load();
            if (obj != null) {
                userCompleteList = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return userCompleteList;
    }

    public List<UserComplete> batchGetUserInfo(String userIds) {
        List<UserComplete> userInfos = null;
        try {
            String urlStr = HttpUrlManger.generateBasisUrl("/v3/user/profiles/userId"+"?userIds=%s");
            // userIds is formatted into the query as one string without URL encoding, and the
            // response is parsed as a list of UserComplete.
            urlStr = String.format(urlStr, userIds);
            setNetParameter(urlStr, "/v3/user/profiles/userId?userIds=%s", null, true, true, UserComplete.class);

            Object obj = load();
            if (obj != null) {
                userInfos = (List) obj;
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        return userInfos;
    }
}
