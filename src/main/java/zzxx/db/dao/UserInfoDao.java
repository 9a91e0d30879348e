/*
 * Keeps one local copy of the current user's profile as a UserInfoDaoBean row in LitePal. Both
 * saveUserInfo overloads delete the existing row, copy fields from the given bean into a new row
 * and save it; one overload reads user, zxxx0200 and score from UserInfoBean1 directly, the other
 * reads them from UserInfoBean's datas. getCurrentUserInfo returns the first row or null, and
 * querryNjId parses that row's nianji. The instance comes from getInstence, created lazily under a
 * class-level lock.
 */
package zzxx.db.dao;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import zzxx.bean.UserInfoBean;
import zzxx.bean.UserInfoBean1;
import zzxx.db.bean.UserInfoDaoBean;

/**
 * 用户信息操作类，包括保存删除查询
 */
public class UserInfoDao {

    private static UserInfoDao userInfoDao;

    public static UserInfoDao getInstence() {
        if (userInfoDao == null) {
            synchronized (UserInfoDao.class) {
                if (userInfoDao == null) {
                    userInfoDao = new UserInfoDao();
                }
            }
        }
        return userInfoDao;
    }


    /**
     * 获取当前用户信息
     */
    public UserInfoDaoBean getCurrentUserInfo() {
        return LitePal.findFirst(UserInfoDaoBean.class);
    }

    /**
     * Deletes only the first row found; with no row stored it does nothing.
     */
    public void deleteUserInfo(){
        UserInfoDaoBean userInfobean= LitePal.findFirst(UserInfoDaoBean.class);
        if (userInfobean!=null){
            userInfobean.delete();
        }
    }


    /**
     * 保存用户信息到本地数据库
     */
    public void saveUserInfo(UserInfoBean1 bean) {
        // The old row is deleted before the new one is built, so getCurrentUserInfo's findFirst
        // then returns this user.
        deleteUserInfo();
        // bean and its user must be non-null, since user is dereferenced without a check; zxxx0200
        // may be null, and then gradeName and nianji stay unset.
        UserInfoBean1.UserBean user = bean.getUser();
        UserInfoBean1.Zxxx0200Bean zxxx0200 = bean.getZxxx0200();
        UserInfoDaoBean userInfoBean = new UserInfoDaoBean();
        // Each null-checked field stays at the new row's default when the source value is null.
        if (user.getUserId() != null) {
            userInfoBean.setUserId(user.getUserId());
        }
        if (user.getFullName() != null) {
            userInfoBean.setFullName(user.getFullName());
        }
        if (user.getHeadUrl() != null) {
            userInfoBean.setHeadUrl(user.getHeadUrl());
        }
        if (user.getXxmc() != null) {
            userInfoBean.setSchName(user.getXxmc());
        }
        if (user.getLoginName() != null) {
            userInfoBean.setLoginName(user.getLoginName());
        }
        if(user.getUserType()!=null){
            userInfoBean.setUserType(user.getUserType());
        }
        if (zxxx0200 != null && zxxx0200.getGradeName() != null) {
            userInfoBean.setGradeName(zxxx0200.getGradeName());
        }
        // isMember is copied with no null check, unlike the fields around it.
        userInfoBean.setIsMember(user.getIsMember());
        if (zxxx0200 != null && zxxx0200.getNJ() != null) {
            userInfoBean.setNianji(zxxx0200.getNJ());
        }
        if(user.getOwnLevelId()!=null){
            userInfoBean.setOwnLevelId(user.getOwnLevelId());
        }
        if (user.getOwnLevelName()!=null){
            userInfoBean.setOwnLevelName(user.getOwnLevelName());
        }
        // Score is taken from the top-level bean rather than from user.
        if (bean.getScore()!=null){
            userInfoBean.setScore(bean.getScore());
        }
        userInfoBean.save();
    }


    /***
     * 保存用户信息
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        deleteUserInfo();
        // userInfo, getDatas() and getUser() must all be non-null here; zxxx0200 may be null.
        UserInfoBean.DatasBean.UserBean user = userInfo.getDatas().getUser();
        UserInfoBean.DatasBean.Zxxx0200Bean zxxx0200 = userInfo.getDatas().getZxxx0200();
        UserInfoDaoBean userInfoBean = new UserInfoDaoBean();
        if (user.getUserId() != null) {
            userInfoBean.setUserId(user.getUserId());
        }
        if (user.getFullName() != null) {
            userInfoBean.setFullName(user.getFullName());
        }
        // getHeadUrl is cast to String, so a non-null value of another type throws
        // ClassCastException.
        if ((String) user.getHeadUrl() != null) {
            userInfoBean.setHeadUrl((String) user.getHeadUrl());
        }
        if (user.getXxmc() != null) {
            userInfoBean.setSchName(user.getXxmc());
        }
        if (user.getLoginName() != null) {
            userInfoBean.setLoginName(user.getLoginName());
        }
        if(user.getUserType()!=null){
            userInfoBean.setUserType(user.getUserType());
        }
        if (zxxx0200 != null && zxxx0200.getGradeName() != null) {
            userInfoBean.setGradeName(zxxx0200.getGradeName());
        }
        userInfoBean.setIsMember(user.getIsMember());
        if (zxxx0200 != null && zxxx0200.getNJ() != null) {
            userInfoBean.setNianji(zxxx0200.getNJ());
        }
        if(user.getOwnLevelId()!=null){
            userInfoBean.setOwnLevelId(user.getOwnLevelId());
        }
        if (user.getOwnLevelName()!=null){
            userInfoBean.setOwnLevelName(user.getOwnLevelName());
        }
        // Score is read from datas, alongside user and zxxx0200.
        if (userInfo.getDatas().getScore()!=null){
            userInfoBean.setScore(userInfo.getDatas().getScore());
        }
        userInfoBean.save();
    }
    /**
     * Returns -1 when no user or no nianji is stored. A stored nianji of "3" gives 3. A non-numeric
     * nianji makes parseInt throw NumberFormatException.
     */
    public int querryNjId() {
        // Loads every row but reads only the first.
        List<UserInfoDaoBean> userInfos = DataSupport.findAll(UserInfoDaoBean.class);
        if (userInfos.size() > 0 && userInfos.get(0).getNianji() != null) {
             return Integer.parseInt(userInfos.get(0).getNianji());
        } else {
             return -1;
        }
    }

}
