/*
 * Holds four public strings for a home page entry, namely title, content, data and icon URL, and
 * implements Serializable so it can go through Java serialization.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import java.io.Serializable;

public class BaseHomePage implements Serializable {

    public String phTitle;
    public String phContent;
    public String phData;
    public String iconUrl;

    public BaseHomePage(String phTitle, String phContent, String phData, String iconUrl) {
        this.phTitle = phTitle;
        this.phContent = phContent;
        this.phData = phData;
        this.iconUrl = iconUrl;
    }

    /**
     * Leaves every field null; since the fields are public, callers may set them directly or
     * through the setters.
     */
    public BaseHomePage() {
    }


    public String getPhTitle() {
        return phTitle;
    }

    public void setPhTitle(String phTitle) {
        this.phTitle = phTitle;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPhContent() {
        return phContent;
    }

    public void setPhContent(String phContent) {
        this.phContent = phContent;
    }

    public String getPhData() {
        return phData;
    }

    public void setPhData(String phData) {
        this.phData = phData;
    }

    /**
     * Debug text that lists title, content and data but not iconUrl.
     */
    @Override
    public String toString() {
        return "BaseHomePage{" +
                ", phTitle='" + phTitle + '\'' +
                ", phContent='" + phContent + '\'' +
                ", phData='" + phData + '\'' +

                '}';
    }
}
