/*
 * Adapter for completed tasks. It renders each TaskBean through a DynamicTeacherDoneWork delegate,
 * kept in a field so setKeyWord can pass a search keyword to it after construction.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TasksPagerDatas;
import com.belnevia.wisedu.plus.ui.teacher.work.itemtype.DynamicTeacherDoneWork;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TeacherWorkDoneAdapter extends MultiItemTypeAdapter<TasksPagerDatas.TaskBean> {
    DynamicTeacherDoneWork dynamicTeacherDoneWork;
    public TeacherWorkDoneAdapter(Context context, List<TasksPagerDatas.TaskBean> datas) {
        super(context, datas);
        dynamicTeacherDoneWork = new DynamicTeacherDoneWork(context);
        addItemViewDelegate(dynamicTeacherDoneWork);
    }

    /**
     * Only forwards the keyword. Nothing here refreshes the list, so rows already drawn stay as
     * they are until rebound.
     */
    public void setKeyWord(String keyWord){
        dynamicTeacherDoneWork.setkeyWord(keyWord);
    }
}
