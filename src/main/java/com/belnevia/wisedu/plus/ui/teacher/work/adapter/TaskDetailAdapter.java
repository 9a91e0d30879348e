/*
 * Recycler adapter for a task's key/value entries. It passes the list to MultiItemTypeAdapter and
 * registers a DynamicTaskDetail delegate, the only item type this adapter adds.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.plus.ui.teacher.work.itemtype.DynamicTaskDetail;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TaskDetailAdapter extends MultiItemTypeAdapter<TasksPagerDatas.KeyValueBean> {

    public TaskDetailAdapter(Context context, List<TasksPagerDatas.KeyValueBean> datas) {
        super(context, datas);
        addItemViewDelegate(new DynamicTaskDetail(context));
    }
}
