package com.belnevia.wisedu.plus.model;

/**
 * 通讯录的发现配置；displayItems以逗号分隔
 */
public class Discover {

    private String displayItems;
    private String searchText;

    public String getDisplayItems() {
        return displayItems;
    }

    public String getSearchText() {
        return searchText;
    }
}
