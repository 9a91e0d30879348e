/*
 * Read-only fields of one collected link: id, title, target URL, display name and portrait URL. No
 * setter or constructor assigns them, so each stays null unless filled from outside.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 收藏的H5链接
 */
public class LinkBean {

    private String id;
    private String title;
    private String linkUrl;
    private String displayName;
    private String portraitUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
