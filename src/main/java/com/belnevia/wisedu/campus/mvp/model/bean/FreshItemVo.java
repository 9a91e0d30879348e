package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * State of one fresh post as read back from the server: whether it still stands, and its reads.
 */
public class FreshItemVo {
    private String deleteStatus;
    private int readNum;

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public int getReadNum() {
        return readNum;
    }
}
