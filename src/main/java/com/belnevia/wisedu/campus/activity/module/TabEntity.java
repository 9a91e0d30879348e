/*
 * Holds the title and the two icon values of one tab for FlycoTabLayout's CustomTabEntity. All
 * three are fixed at construction and the getters only return them.
 */
package com.belnevia.wisedu.campus.activity.module;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One bottom tab of the home screen: title and its selected / unselected icons.
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    /**
     * The tab layout shows this icon while the tab is selected and unSelectedIcon otherwise.
     */
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
