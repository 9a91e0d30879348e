/*
 * getPickerViewText returns the same name field as getName, so the shown text always equals the
 * stored name.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 选择器的一项：id与显示的名称
 */
public class PickItem {

    private String id;
    private String name;

    public PickItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
