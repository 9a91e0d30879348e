/*
 * Adapter for the leave message list with one item delegate, which receives the id passed in as
 * mediaId. setManager forwards the manager flag to that delegate for the rows it renders
 * afterwards.
 */
package com.belnevia.wisedu.user.homepage.leavemsg.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LeaveMsgAdapter extends MultiItemTypeAdapter<LeaveMsg> {

    private LeaveMsgItemViewDelegate itemViewDelegate;
    public LeaveMsgAdapter(Context context, List<LeaveMsg> datas, String mediaId) {
        super(context, datas);

        itemViewDelegate = new LeaveMsgItemViewDelegate(context, mediaId);
        addItemViewDelegate(itemViewDelegate);
    }

    public void setManager(boolean manager) {
        itemViewDelegate.setManager(manager);
    }
}
