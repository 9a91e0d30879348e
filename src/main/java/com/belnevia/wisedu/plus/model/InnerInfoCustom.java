/*
 * Holds a title, a content and a linkUrl: the three-argument constructor fills them, the empty one
 * leaves them null, and only linkUrl has a getter.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 消息自定义字段custom中的JSON
 */
public class InnerInfoCustom {

    private String title;
    private String content;
    private String linkUrl;

    public InnerInfoCustom() {
    }

    public InnerInfoCustom(String title, String content, String linkUrl) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
