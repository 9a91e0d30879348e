/*
 * Both fields are public and mutable, so the constructor only sets their starting values.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 待上传的图片或视频；url 为空表示添加按钮
 */
public class MediaBean {

    public String url;
    public boolean isVideo;

    public MediaBean(String url, boolean isVideo) {
        this.url = url;
        this.isVideo = isVideo;
    }
}
