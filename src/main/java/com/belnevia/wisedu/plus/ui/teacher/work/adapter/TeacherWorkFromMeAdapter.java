/*
 * Adapter for flow instances the user started. It renders each FlowInstanceBean through a
 * DynamicTeacherFromMeWork delegate, held in the field dynamicTeacherDoneWork so setKeyWord can
 * forward a keyword to it.
 */
package com.belnevia.wisedu.plus.ui.teacher.work.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.FlowInstancesPagerDatas;
import com.belnevia.wisedu.plus.ui.teacher.work.itemtype.DynamicTeacherFromMeWork;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TeacherWorkFromMeAdapter extends MultiItemTypeAdapter<FlowInstancesPagerDatas.FlowInstanceBean> {
    DynamicTeacherFromMeWork dynamicTeacherDoneWork;
    public TeacherWorkFromMeAdapter(Context context, List<FlowInstancesPagerDatas.FlowInstanceBean> datas) {
        super(context, datas);
        dynamicTeacherDoneWork = new DynamicTeacherFromMeWork(context);
        addItemViewDelegate(dynamicTeacherDoneWork);
    }

    /**
     * Only forwards the keyword to the delegate. No refresh is triggered here, so visible rows
     * change only when rebound.
     */
    public void setKeyWord(String keyword){
        dynamicTeacherDoneWork.setkeyWord(keyword);
    }
}
