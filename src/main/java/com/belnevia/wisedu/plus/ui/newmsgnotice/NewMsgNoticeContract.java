/*
 * Declares the contract between the message notice settings view and its presenter: the presenter
 * loads the current MsgNoticeState and saves a given one, and the view shows a state or takes a
 * no-argument success call.
 */
package com.belnevia.wisedu.plus.ui.newmsgnotice;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MsgNoticeState;

interface NewMsgNoticeContract {

    interface View extends IBaseView {
        void showMsgNoticeState(MsgNoticeState msgNoticeState);
        void setMsgNoticeStateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getMsgNoticeState();
        void setMsgNoticeState(MsgNoticeState state);
    }
}
