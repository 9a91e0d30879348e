/*
 * Lists the tracked analytics events, each tied to the action-name string that getActionName
 * returns. That string, not the constant's name, is what identifies the event.
 */
package com.belnevia.wisedu.campus.mvp.base.track.shence;

/**
 * The analytics events the app sends through ShenCeHelper.track; the action name is the event id.
 */
public enum ShenCeEvent {
    ADDR_BOOK_CLICK("addrBookClick"),
    ADD_FRIENDS("addFriends"),
    CLICK_ADV_BANNER("clickAdvBanner"),
    CLICK_ANSWER_BUTTON("clickAnswerButton"),
    CLICK_CLEAR_VISITRECORD("clickClearVisitrecord"),
    CLICK_CONTACT_US("clickContactUs"),
    CLICK_EDIT_APP("clickEditApp"),
    CLICK_MY_MENU("clickMyMenu"),
    CLICK_RED_LIST("clickRedList"),
    CLICK_SEARCH_PEOPLE("clickSearchPeople"),
    CLICK_SELECT_QUICK_MENU("clickSelectQuickMenu"),
    CLICK_SHARE_CIRCLE_STH_NEW("clickShareCircleSthNew"),
    CLICK_VIEW_MSG_DETAIL("clickViewMsgDetail"),
    CLICK_VIEW_REDS_HOME_PAGE("clickViewRedsHomePage"),
    CLICK_YB_CHANNEL("clickYbChannel"),
    EXCHANGE_HEAD_WEAR("exchangeHeadWear"),
    POST_STH_NEW("postSthNew"),
    SCHOOL_HELP_CLICK("schoolHelpClick"),
    SECOND_HAND_CLICK("secondHandClick"),
    SELECT_BEST_ANSWER("selectBestAnswer"),
    SEND_GOLDCOIN("sendGoldcoin"),
    SIGN_IN_SIMPLE_CLICK("signInSimpleClick"),
    SIMPLE_CLICK("simpleClick"),
    THUMB_UP_REDS("thumbUpReds"),
    VIEW_INFO_DETAIL("viewInfoDetail");

    /**
     * The string used as the event id. It differs from the constant's name in form: camel case
     * here, upper-case with underscores on the constant.
     */
    private final String actionName;

    /**
     * Enum constructors are implicitly private, so only the constants above can exist.
     */
    ShenCeEvent(String actionName) {
        this.actionName = actionName;
    }

    /**
     * This is the value to use when reporting, because the constant's name() gives a different
     * string.
     */
    public String getActionName() {
        return actionName;
    }
}
