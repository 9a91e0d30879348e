/*
 * Adapter for a leave message's detail list with two row delegates, both built with the parent
 * message id. The detail delegate takes rows that have a commenter and no commentee. setManager
 * forwards the manager flag to both delegates so their delete permissions stay in step.
 */
package com.belnevia.wisedu.user.homepage.leavemsg.adapter;

import android.app.Activity;

import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LeaveMsgDetailAdapter extends MultiItemTypeAdapter<LeaveMsg> {

    private LeaveMsgDetailItemViewDelegate detailItemViewDelegate;
    private LeaveMsgDetailReplyItemViewDelegate replyItemViewDelegate;
    public LeaveMsgDetailAdapter(Activity context, List<LeaveMsg> datas, long msgId) {
        super(context, datas);

        detailItemViewDelegate = new LeaveMsgDetailItemViewDelegate(context, msgId);
        addItemViewDelegate(detailItemViewDelegate);

        replyItemViewDelegate = new LeaveMsgDetailReplyItemViewDelegate(context, msgId);
        addItemViewDelegate(replyItemViewDelegate);
    }

    public void setManager(boolean manager) {
        detailItemViewDelegate.setManager(manager);
        replyItemViewDelegate.setManager(manager);
    }
}
