/*
 * Adapter for pending tasks. It renders each TaskBean through a DynamicTeacherUndoWork delegate,
 * kept in a field so setKeyWord can hand a search keyword to that delegate later.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.plus.ui.teacher.work.itemtype.DynamicTeacherUndoWork;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TeacherWorkUndoAdapter extends MultiItemTypeAdapter<TasksPagerDatas.TaskBean> {
    DynamicTeacherUndoWork dynamicTeacherUndoWork;
    public TeacherWorkUndoAdapter(Context context, List<TasksPagerDatas.TaskBean> datas) {
        super(context, datas);
        dynamicTeacherUndoWork = new DynamicTeacherUndoWork(context);
        addItemViewDelegate(dynamicTeacherUndoWork);
    }

    /**
     * Forwards the keyword and nothing else. The list is not refreshed here, so rows already shown
     * keep their earlier binding.
     */
    public void setKeyWord(String keyword){
        dynamicTeacherUndoWork.setkeyWord(keyword);
    }
}
