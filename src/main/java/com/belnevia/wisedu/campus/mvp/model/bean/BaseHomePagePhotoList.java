/*
 * Pairs a cut photo URL with its origin URL, using public fields with getters, setters and a debug
 * toString.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

public class BaseHomePagePhotoList {
        public String cutPhotoUrl;
        public String originUrl;

public BaseHomePagePhotoList(String cutPhotoUrl, String originUrl) {
        this.cutPhotoUrl = cutPhotoUrl;
        this.originUrl = originUrl;
}

/**
 * Leaves both URLs null until they are set.
 */
public BaseHomePagePhotoList() {
        }


    public String getCutPhotoUrl() {
        return cutPhotoUrl;
    }

    public void setCutPhotoUrl(String cutPhotoUrl) {
        this.cutPhotoUrl = cutPhotoUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
/**
 * Debug text under the label BaseHomePage that shows both URLs.
 */
@Override
public String toString() {
        return "BaseHomePage{" +
        ", cutPhotoUrl='" + cutPhotoUrl + '\'' +
        ", originUrl='" + originUrl + '\'' +
        '}';
        }
}
