/*
 * Shows subject names as a single-selection list. setChooseItem moves the selection flag across
 * the stored list's items and redraws everything. convert styles each row from its flag: the
 * chosen subject gets a yellow-outlined shape background and yellow text, and the other subjects
 * get the plain grade shape and black text.
 */
package com.ixsalio.zzxx.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.GradeAndSubject;

public class TeacherSubjectAdapter extends BaseQuickAdapter<GradeAndSubject.SubjectClass, BaseViewHolder> {
    /**
     * Keeps the list passed at construction so that setChooseItem can set flags on its items.
     */
    private List<GradeAndSubject.SubjectClass> subjectClasses;
    public TeacherSubjectAdapter(int layoutResId, @Nullable List<GradeAndSubject.SubjectClass> data) {
        super(layoutResId, data);
        this.subjectClasses = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, GradeAndSubject.SubjectClass item) {
        LinearLayout llContentBg = helper.itemView.findViewById(R.id.ll_content_bg);
        TextView tvSubject = helper.itemView.findViewById(R.id.tv_subject);
        tvSubject.setText(item.getSubjectName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's styling.
        if (item.isSelect()) {
            llContentBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_select_yellow_bg));
            tvSubject.setTextColor(mContext.getResources().getColor(R.color.yellowF5A623));
        } else {
            llContentBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grade_bg));
            tvSubject.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }
    }
    public void setChooseItem(int position) {
        // Only the item at position is marked selected. An out-of-range position, for example
        // equal to size, leaves nothing selected.
        for (int i = 0; i < subjectClasses.size(); i++) {
            if (i == position) {
                subjectClasses.get(i).setSelect(true);
            } else {
                subjectClasses.get(i).setSelect(false);
            }
        }
        // Redraws every row, because the old and new selections can be anywhere in the list.
        notifyDataSetChanged();
    }
}
