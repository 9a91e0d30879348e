/*
 * size is stored on its own and is not computed from notice, so the two can differ.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

/**
 * 未读的回复通知及其总数
 */
public class ReplyMsgBean {

    private int size;
    private List<ReplyBean> notice;

    public int getSize() {
        return size;
    }

    public List<ReplyBean> getNotice() {
        return notice;
    }
}
