package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * A circle (topic group) posts are published in. itemType tells the list rows apart: "common" or
 * "media".
 */
public class Circle {
    public String id;
    public String name;
    public String icon;
    public int userCount;
    public int dynamic;
    private String itemType;
    private boolean h5Url;

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean isH5Url() {
        return h5Url;
    }
}
