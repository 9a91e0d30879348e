/*
 * A data object for one headwear item. Its id, name, images and cost have only getters. Bought,
 * swear and selectedPosition also have setters, so these can change after the object is loaded.
 */
package com.module.basis.comm.publicclazz;

/**
 * 头饰
 */
public class TopknotVo {
    private String id;
    private String name;
    private String icon;
    private String backgroundImg;
    /**
     * The cost is a whole number, and no unit is fixed here.
     */
    private int cost;
    private boolean bought;
    private boolean swear;
    /**
     * 本地选中标记，大于 0 为选中
     */
    private int selectedPosition;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getCost() {
        return cost;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isSwear() {
        return swear;
    }

    public void setSwear(boolean swear) {
        this.swear = swear;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Following the field rule, pass a value above 0 to mark the item as selected, and 0 or less
     * to clear it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
