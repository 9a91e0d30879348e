/*
 * Binds one key/value pair of a task's details into a two-text row, with the key in tv_key and the
 * value in tv_value, using layout_dynamic_task_detail_item.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.itemtype;

import android.content.Context;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class DynamicTaskDetail implements ItemViewDelegate<TasksPagerDatas.KeyValueBean> {
    private Context context;

    public DynamicTaskDetail(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_task_detail_item;
    }

    @Override
    public boolean isForViewType(TasksPagerDatas.KeyValueBean item, int position) {
        // Matches every item at any position, so nothing in the item decides whether this layout
        // is used.
        return true;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TasksPagerDatas.KeyValueBean keyValueBean, int position) {
        // Both values are set exactly as the bean returns them, with no formatting.
        holder.setText(R.id.tv_key,keyValueBean.getKey());
        holder.setText(R.id.tv_value,keyValueBean.getValue());

    }
}
