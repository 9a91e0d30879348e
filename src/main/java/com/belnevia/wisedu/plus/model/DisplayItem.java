/*
 * Holds a name, a flag and an int icon, all set once in the constructor; with no setters, an item
 * does not change after creation.
 */
package com.belnevia.wisedu.plus.model;

public class DisplayItem {

    private String name;
    private String flag;
    private int icon;

    public DisplayItem(String name, String flag, int icon) {
        this.name = name;
        this.flag = flag;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public int getIcon() {
        return icon;
    }
}
