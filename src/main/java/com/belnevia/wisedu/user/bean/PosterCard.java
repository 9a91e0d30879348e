/*
 * Read-only poster fields: show type, title, mark, image and an open URL.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 海报卡片，showType 0 小图 1 大图
 */
public class PosterCard {

    /**
     * Held as a String, so the 0 and 1 show types are compared as text.
     */
    private String showType;
    private String title;
    private String mark;
    private String img;
    private String openUrl;

    public String getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public String getImg() {
        return img;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
