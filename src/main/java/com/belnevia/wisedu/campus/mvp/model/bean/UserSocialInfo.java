package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * The user's social counters.
 */
public class UserSocialInfo {
    public int replyMsgNum;
}
