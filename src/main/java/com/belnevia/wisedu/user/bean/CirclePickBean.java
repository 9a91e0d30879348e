/*
 * Holds an id and a name set only by the constructor; getPickerViewText returns the same name as
 * getName.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 选择器的一项：id与显示的名称
 */
public class CirclePickBean {

    private String id;
    private String name;

    public CirclePickBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }
}
