/*
 * Shows chapter names as a single-selection list. The chosen chapter gets black text, a white row
 * background and a visible left marker. Every other chapter gets translucent grey text and a
 * translucent grey background, with the marker hidden. setSelectPosition moves the choice flag
 * across the stored list and redraws.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.TeacherCourse;

public class TeacherTopChapterAdapter extends BaseQuickAdapter<TeacherCourse.NavBean, BaseViewHolder> {
    /**
     * Holds the list passed at construction; selection flags are written onto its items.
     */
    private List<TeacherCourse.NavBean> list;

    public TeacherTopChapterAdapter(int layoutResId, @Nullable List<TeacherCourse.NavBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCourse.NavBean item) {
        helper.setText(R.id.tv_chapter_name,item.getChapterName());
        // Each branch sets the text colour, the background and the marker visibility, so recycled
        // rows fully switch state.
        if(item.isChapterChoose()){
            helper.setTextColor(R.id.tv_chapter_name, Color.parseColor("#FF000000"));
            helper.setBackgroundColor(R.id.ll_root, Color.parseColor("#FFFFFFFF"));
            helper.setVisible(R.id.iv_left,true);
        }else {
            helper.setTextColor(R.id.tv_chapter_name, Color.parseColor("#B24A4A4A"));
            helper.setBackgroundColor(R.id.ll_root, Color.parseColor("#66F2F2F2"));
            helper.setVisible(R.id.iv_left,false);
        }
    }

    public void setSelectPosition(int position){
        // A null or empty list skips the flag updates, but the adapter still refreshes.
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                // Only the matching index becomes chosen. A position outside the list, such as -1,
                // clears every choice.
                if(i==position){
                    list.get(i).setChapterChoose(true);
                }else {
                    list.get(i).setChapterChoose(false);
                }
            }
        }
        notifyDataSetChanged();
    }

}
