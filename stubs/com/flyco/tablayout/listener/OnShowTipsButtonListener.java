/* Stand-in for the app's FlycoTabLayout fork (com.flyco.tablayout): told whether the tabs overflow the strip. */
package com.flyco.tablayout.listener;

public interface OnShowTipsButtonListener {
    void isShow(boolean isShow);
}
