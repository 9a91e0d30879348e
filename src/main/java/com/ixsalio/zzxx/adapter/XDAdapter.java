/*
 * Binds each school level to a row showing its name and a nested three-column grid of its grades.
 * A child-view tap in a grade cell reports that grade's id and name, with the level's name and id,
 * to the single listener set on this adapter.
 */
package com.ixsalio.zzxx.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.LevelListBean;

public class XDAdapter extends BaseQuickAdapter<LevelListBean, BaseViewHolder> {
    private OnGradeItemClickListener onGradeItemClickListener;


    public XDAdapter(int layoutResId, @Nullable List<LevelListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LevelListBean item) {
        helper.setText(R.id.tv_xd, item.getLevelName());
        RecyclerView rv_grade = helper.getView(R.id.rv_grade);
        // A new GradeAdapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous level's grades.
        GradeAdapter gradeAdapter = new GradeAdapter(R.layout.grade_item, item.getGradeList());
        rv_grade.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_grade.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LevelListBean.GradeListBean gradeListBean = item.getGradeList().get(position);
                // position indexes the same grade list given to the GradeAdapter. The listener is
                // called without a null check, so it must be set before a grade is tapped.
                onGradeItemClickListener.onGradeClick(gradeListBean.getId(), gradeListBean.getGradeName(), item.getLevelName(), item.getId());

            }
        });

    }

    public void setOnGradeItemClickListener(OnGradeItemClickListener onGradeItemClickListener) {
        this.onGradeItemClickListener = onGradeItemClickListener;
    }

    public interface OnGradeItemClickListener {
        void onGradeClick(String id, String gradeName, String levelName, int levelId);
    }
}
