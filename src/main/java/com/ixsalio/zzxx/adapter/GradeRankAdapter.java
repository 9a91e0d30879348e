/*
 * Shows a class ranking in which each row's progress bar is scaled against the learning time of
 * the row at position 0, which that row stores in mStudyTime when it is bound.
 */
package com.ixsalio.zzxx.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.text.DecimalFormat;
import java.util.List;

import zzxx.bean.GradeRankBean;

public class GradeRankAdapter extends BaseQuickAdapter<GradeRankBean, BaseViewHolder> {

    /**
     * Rounded learning time of row 0, used as the max for every bar; it is 0 until row 0 has been
     * bound.
     */
    private int mStudyTime;

    public GradeRankAdapter(int layoutResId, @Nullable List<GradeRankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeRankBean item) {
        int positionIndex = helper.getLayoutPosition();

        TextView tv_position = helper.itemView.findViewById(R.id.tv_position);
        // The first three positions get medal images and hide the number; from position 3 on, the
        // rank text is position plus one, so position 3 shows 4.
        if (positionIndex == 0) {
            this.mStudyTime = java.lang.Math.round(item.getLearingRealTime());
            helper.setImageResource(R.id.iv_rank,R.drawable.first);
            tv_position.setVisibility(View.GONE);
        } else if (positionIndex == 1) {
            helper.setImageResource(R.id.iv_rank, R.drawable.second);
            tv_position.setVisibility(View.GONE);
        } else if (positionIndex == 2) {
            helper.setImageResource(R.id.iv_rank, R.drawable.third);
            tv_position.setVisibility(View.GONE);
        }else{
            helper.setImageResource(R.id.iv_rank,R.drawable.after_third);
            tv_position.setVisibility(View.VISIBLE);
            tv_position.setText(String.valueOf(positionIndex+1));
        }

        helper.setText(R.id.tv_nick_name,item.getGradeName()+item.getClassName()+"班");


        double studyTime = item.getLearingRealTime();

        // The text floors while the bar rounds: 62.7 minutes reads 62分钟 but fills 63, out of 126
        // if row 0 had 125.6.
        double  tempStudyTime = java.lang.Math.floor(studyTime); //向下取整
        DecimalFormat df = new DecimalFormat("0");
        final String format = df.format(tempStudyTime);
        helper.setText(R.id.tv_learn_duration,format+"分钟");

        helper.setProgress(R.id.progress_learn, (int)java.lang.Math.round(studyTime),this.mStudyTime);
    }
}
