/*
 * Records where an IM message send was started, using the position key that
 * PositionBaseEventProperty writes. The constants are the position labels, and all of the JSON
 * building happens in the superclass.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

/**
 * 点击发送IM消息的位置
 */

public class ClickSendImMsgEventProperty extends PositionBaseEventProperty {

    public final static String CONTACT_FOCUS_LIST = "通讯录-关注列表";
    public final static String HOME_PAGE = "个人主页";
    public final static String CONTACT_SEARCH_CLASSMATE = "通讯录-找同学";
    public final static String CONTACT_SEARCH_TEACHER = "通讯录-找教职工";
    public final static String CONTACT_SEARCH_MEDIA = "通讯录-校园号";

    /**
     * Makes the protected base constructor public for this type.
     */
    public ClickSendImMsgEventProperty(String position) {
        super(position);
    }
}
