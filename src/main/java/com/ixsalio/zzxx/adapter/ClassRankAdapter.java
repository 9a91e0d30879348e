/*
 * Binds each ranking row: the row's position picks a medal image for the top three or a common
 * image plus a visible number, and the learner's name, formatted learning time and avatar fill the
 * rest of the row.
 */
package com.ixsalio.zzxx.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.ClassRankBean;

/**
 * The class's learning time ranking: medals for the first three, the rank number after them.
 */
public class ClassRankAdapter extends BaseQuickAdapter<ClassRankBean.ListBean, BaseViewHolder> {

    public ClassRankAdapter(int layoutResId, @Nullable List<ClassRankBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRankBean.ListBean item) {
        // The zero-based list position is the rank, so row 0 gets the first medal and the rank
        // text 1.
        int position = helper.getLayoutPosition();
        int[] medals = {R.drawable.first, R.drawable.second, R.drawable.third};
        helper.setImageResource(R.id.iv_rank, position < 3 ? medals[position] : R.drawable.after_third);
        // The number is hidden for the top three because the medal already shows the rank, and it
        // is set visible again for lower rows so a reused row does not stay hidden.
        helper.getView(R.id.tv_position).setVisibility(position < 3 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_position, String.valueOf(position + 1));
        helper.setText(R.id.tv_nick_name, item.getUserName());
        int time = item.getLearingTime();
        // Whole sixties become the first part and the remainder the second: 135 gives 2时15分.
        helper.setText(R.id.tv_study_time, time / 60 + "时" + time % 60 + "分");
        Glide.with(mContext).load(item.getHeadUrl()).placeholder(R.drawable.example2).into((ImageView) helper.getView(R.id.iv_head));
    }
}
