/*
 * Holds only the screen a login click came from, passing it to PositionBaseEventProperty. The six
 * constants are screen labels, and SERVICE_PAGE has the same text as
 * ClickBannerEventProperty.POSITION_SERVICE_PAGE.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

public class ClickLoginBtnEventProperty extends PositionBaseEventProperty {

    /**
     * 我的
     */
    public static final String ME_PAGE  = "我的";
    /**
     * 消息
     */
    public static final String IM_PAGE = "消息";
    /**
     * 服务页
     */
    public static final String SERVICE_PAGE = "服务页";
    /**
     * 课表
     */
    public static final String COURSE = "课表";
    /**
     * 同学圈
     */
    public static final String CIRCLE = "同学圈";
    /**
     * 引导页
     */
    public static final String GUIDE_PAGE = "引导页";

    public ClickLoginBtnEventProperty(String position) {
        super(position);
    }

}
