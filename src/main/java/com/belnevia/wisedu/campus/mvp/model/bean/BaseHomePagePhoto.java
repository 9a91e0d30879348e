/*
 * Holds a photo entry made of image, text and content strings plus an int id. It implements
 * Serializable for Java serialization, and its public fields also have getters and setters.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import java.io.Serializable;

public class BaseHomePagePhoto implements Serializable {

    public String phPhoto;
    public String phText;
    public String phContent;
    /**
     * Plain int, so an entry built with the empty constructor reports id 0.
     */
    public int phPhotoId;

    public BaseHomePagePhoto(String phPhoto, String phText, String phContent, int phPhotoId) {
        this.phPhoto = phPhoto;
        this.phText = phText;
        this.phContent = phContent;
        this.phPhotoId = phPhotoId;
    }


    /**
     * Leaves the three strings null and phPhotoId at 0.
     */
    public BaseHomePagePhoto() {
    }

    public int getPhPhotoId() {
        return phPhotoId;
    }

    public void setPhPhotoId(int phPhotoId) {
        this.phPhotoId = phPhotoId;
    }

    public String getPhContent() {
        return phContent;
    }

    public void setPhContent(String phContent) {
        this.phContent = phContent;
    }

    public String getPhPhoto() {
        return phPhoto;
    }

    public void setPhPhoto(String phPhoto) {
        this.phPhoto = phPhoto;
    }

    public String getPhText() {
        return phText;
    }

    public void setPhText(String phText) {
        this.phText = phText;
    }

    /**
     * Debug text under the label BaseHomePage, listing all four fields, with phPhotoId quoted like
     * the strings.
     */
    @Override
    public String toString() {
        return "BaseHomePage{" +
                ", phPhoto='" + phPhoto + '\'' +
                ", phText='" + phText + '\'' +
                ", phContent='" + phContent + '\'' +
                ", phPhotoId='" + phPhotoId + '\'' +
                '}';
    }
}
