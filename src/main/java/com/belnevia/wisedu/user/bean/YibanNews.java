/*
 * Read-only news item: title, image type and URL, link URL, author and creation time, all Strings
 * with no setters.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 易班资讯
 */
public class YibanNews {

    private String title;
    private String imgType;
    private String imgUrl;
    private String linkUrl;
    private String originalAuthor;
    /**
     * createTime is a String, so any date parsing happens outside this class.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOriginalAuthor() {
        return originalAuthor;
    }

    public String getCreateTime() {
        return createTime;
    }
}
