/*
 * Holds only a position, handing it to PositionBaseEventProperty; the three constants are screen
 * labels a caller may pass.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

public class ClickContactUsEventProperty extends PositionBaseEventProperty {

    /**
     * 我的页未登录情况
     */
    public static final String ME_NO_LOGIN  = "未登录我的页面";
    /**
     * 登录页
     */
    public static final String LOGIN_PAGE = "登录页";
    /**
     * 设置页
     */
    public static final String SETTING_PAGE = "设置页";

    public ClickContactUsEventProperty(String position) {
        super(position);
    }

}
