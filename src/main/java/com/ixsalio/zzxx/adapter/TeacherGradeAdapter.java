/*
 * Shows grade names as a single-selection list. setChooseItem sets the selection flag on the items
 * of the stored list and asks for a full redraw. convert then styles each row from that flag: the
 * chosen grade gets a white background and yellow text, and every other grade gets a grey
 * background and black text.
 */
package com.ixsalio.zzxx.adapter;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.GradeAndSubject;

public class TeacherGradeAdapter extends BaseQuickAdapter<GradeAndSubject, BaseViewHolder> {
    /**
     * The list given at construction; setChooseItem changes the flags on its items.
     */
    private List<GradeAndSubject> gradeAndSubjects;

    public TeacherGradeAdapter(int layoutResId, @Nullable List<GradeAndSubject> data) {
        super(layoutResId, data);
        this.gradeAndSubjects = data;
    }

    @SuppressLint("Range")
    @Override
    protected void convert(BaseViewHolder helper, GradeAndSubject item) {
        LinearLayout llContentBg = helper.itemView.findViewById(R.id.ll_content_bg);
        TextView tvGrade = helper.itemView.findViewById(R.id.tv_grade);
        tvGrade.setText(item.getGradeName());
        // The flag is read on every bind, so recycled rows always show the current selection
        // state.
        if (item.isSelect()) {
            llContentBg.setBackground(mContext.getResources().getDrawable(R.color.white));
            tvGrade.setTextColor(mContext.getResources().getColor(R.color.yellowF5A623));
        } else {
            llContentBg.setBackground(mContext.getResources().getDrawable(R.color.whiteF5F5F5));
            tvGrade.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }

    }

    public void setChooseItem(int position) {
        // When position is in range, exactly one item ends up selected. A position outside
        // 0..size-1, such as -1, clears every selection.
        for (int i = 0; i < gradeAndSubjects.size(); i++) {
            if (i == position) {
                gradeAndSubjects.get(i).setSelect(true);
            } else {
                gradeAndSubjects.get(i).setSelect(false);
            }
        }
        // A full refresh is used because both the newly chosen row and the previously chosen row
        // change.
        notifyDataSetChanged();
    }

}
