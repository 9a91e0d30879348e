/*
 * LitePal row holding the signed-in user's profile: id, names, school, type, grade, membership,
 * level and score. Only userId, userType, isMember, nianji and ownLevelId have getters. The other
 * fields can be written here but not read back through this class.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in user, saved by UserInfoDao (one row).
 */
public class UserInfoDaoBean extends LitePalSupport {
    private String userId;
    private String fullName;
    private String headUrl;
    private String schName;
    private String loginName;
    /**
     * Kept as a String, so callers compare it as text, not as a number.
     */
    private String userType;
    private String gradeName;
    /**
     * An int, so it reads 0 when it was never set.
     */
    private int isMember;
    private String nianji;
    private String ownLevelId;
    private String ownLevelName;
    /**
     * An Integer rather than an int, so it can hold null, whereas the int fields default to 0.
     */
    private Integer score;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public String getNianji() {
        return nianji;
    }

    public void setNianji(String nianji) {
        this.nianji = nianji;
    }

    public String getOwnLevelId() {
        return ownLevelId;
    }

    public void setOwnLevelId(String ownLevelId) {
        this.ownLevelId = ownLevelId;
    }

    public void setOwnLevelName(String ownLevelName) {
        this.ownLevelName = ownLevelName;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
