/*
 * Holds one category's id, name and list of AppService entries, with a one-line summary for
 * logging. The id can be set only through its setter, while the name and the apps are fixed by the
 * constructor.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import java.util.List;

/**
 * The apps of one store category.
 */
public class AppGroupByCategory {
    private String categoryId;
    private String categoryName;
    private List<AppService> apps;

    public AppGroupByCategory() {
    }

    /**
     * This constructor leaves categoryId null, so getInfo prints "null" for it until setCategoryId
     * is called.
     */
    public AppGroupByCategory(String categoryName, List<AppService> apps) {
        this.categoryName = categoryName;
        this.apps = apps;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<AppService> getApps() {
        return apps;
    }

    /**
     * One line for the log: id, name and app count.
     */
    public String getInfo() {
        // An unset id, the name "Study" and three apps give "null Study (3 apps)". A null app list
        // counts as 0 instead of throwing.
        return categoryId + " " + categoryName + " (" + (apps == null ? 0 : apps.size()) + " apps)";
    }
}
