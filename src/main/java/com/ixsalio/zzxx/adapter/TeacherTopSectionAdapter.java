/*
 * Shows section names as a single-selection list, with black text for the chosen section and
 * translucent grey text for the others. setSelectPosition takes a section list together with a
 * position, stores that list, sets the choice flags on its items and redraws.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.TeacherCourse;

public class TeacherTopSectionAdapter extends BaseQuickAdapter<TeacherCourse.SectionBean, BaseViewHolder> {
    private List<TeacherCourse.SectionBean> list;

    public TeacherTopSectionAdapter(int layoutResId, @Nullable List<TeacherCourse.SectionBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCourse.SectionBean item) {
        helper.setText(R.id.tv_section_name,item.getSectionName());
        if(item.isSectionChoose()){
            helper.setTextColor(R.id.tv_section_name, Color.parseColor("#FF000000"));
        }else {
            helper.setTextColor(R.id.tv_section_name, Color.parseColor("#B24A4A4A"));
        }
    }


    public void setSelectPosition(List<TeacherCourse.SectionBean> sectionBeanList,int position){
        // convert reads the flags from the adapter's displayed items, so the new choice only
        // appears if sectionBeanList holds those same item objects.
        this.list = sectionBeanList;
        // A null or empty list skips the flag loop but still triggers a refresh.
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                // One index becomes chosen; a position outside the list leaves every section
                // unchosen.
                if(i==position){
                    list.get(i).setSectionChoose(true);
                }else {
                    list.get(i).setSectionChoose(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
