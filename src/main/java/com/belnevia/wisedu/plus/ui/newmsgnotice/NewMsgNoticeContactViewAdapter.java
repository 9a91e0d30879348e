/*
 * Implements the message-notice view contract on BaseViewAdapter with empty callbacks, so calls
 * made to it have no effect here.
 */
package com.belnevia.wisedu.plus.ui.newmsgnotice;

import com.belnevia.wisedu.plus.base.BaseViewAdapter;
import com.belnevia.wisedu.plus.model.MsgNoticeState;

public class NewMsgNoticeContactViewAdapter
        extends BaseViewAdapter implements NewMsgNoticeContract.View{
    @Override
    public void showMsgNoticeState(MsgNoticeState msgNoticeState) {

    }

    @Override
    public void setMsgNoticeStateSuccess() {

    }
}
