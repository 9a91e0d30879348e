package com.belnevia.wisedu.user.bean;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;

import java.util.List;

/**
 * 专题
 */
public class TopicBean {

    private String id;
    private String posterId;
    private String tag;
    private String title;
    private List<FreshItem> freshList;

    public String getId() {
        return id;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<FreshItem> getFreshList() {
        return freshList;
    }
}
