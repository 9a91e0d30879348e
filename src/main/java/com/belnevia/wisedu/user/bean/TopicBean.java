/*
 * Topic with an id, a poster id, a tag, a title and its FreshItem list; every field has a getter
 * and a setter.
 */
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given list reference, not a copy, so later edits to that list show through
     * getFreshList.
     */
    public void setFreshList(List<FreshItem> freshList) {
        this.freshList = freshList;
    }
}
