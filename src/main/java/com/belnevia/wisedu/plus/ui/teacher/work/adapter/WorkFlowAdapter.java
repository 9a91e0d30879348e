/*
 * Adapter for a task's flow records. The same list reference goes both to the base adapter and to
 * the DynamicWorkFlow delegate, so the delegate also holds the whole list.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TaskDetailBean;
import com.belnevia.wisedu.plus.ui.teacher.work.itemtype.DynamicWorkFlow;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class WorkFlowAdapter extends MultiItemTypeAdapter<TaskDetailBean.FlowRecord> {

    public WorkFlowAdapter(Context context, List<TaskDetailBean.FlowRecord> datas) {
        super(context, datas);
        addItemViewDelegate(new DynamicWorkFlow(context,datas));
    }
}
