/*
 * Holds just a position, passed to PositionBaseEventProperty; the two constants name the article
 * end and the bottom floating bar.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

public class ClickLikeInformationEventProperty extends PositionBaseEventProperty {


    /**
     * 文章结尾
     */
    public static final String INFORMATION_END = "文章结尾";
    /**
     * 底部悬浮栏
     */
    public static final String BUTTON_NAV_BAR  = "底部悬浮栏";

    public ClickLikeInformationEventProperty(String position) {
        super(position);
    }

}
