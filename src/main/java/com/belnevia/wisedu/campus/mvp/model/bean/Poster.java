/*
 * Holds one banner. There are no setters or constructor arguments, so a reflective deserializer
 * must fill the fields; any field it does not fill stays null.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * A banner: its image, the page it opens and that page's description.
 */
public class Poster {
    private String wid;
    private String posterId;
    private String posterName;
    private String imgUrl;
    private String linkUrl;
    private String descr;

    public String getWid() {
        return wid;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getPosterName() {
        return posterName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDescr() {
        return descr;
    }
}
