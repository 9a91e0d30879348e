package com.ixsalio.zzxx.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.LevelListBean;
import zzxx.db.dao.CheckGradeDao;

/**
 * Grade picker list. The grade id saved through CheckGradeDao is drawn with the chosen background.
 */
public class GradeAdapter extends BaseQuickAdapter<LevelListBean.GradeListBean, BaseViewHolder> {
    public GradeAdapter(int layoutResId, @Nullable List<LevelListBean.GradeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelListBean.GradeListBean item) {
        // This is queried on every bind, so a newly saved grade appears once the list is redrawn.
        String tempGradeId = CheckGradeDao.getInstance().queryGradeId();
        // A reused row first loses the chosen background; the grade's layout gives it none of its own.
        helper.getView(R.id.tv_grade).setBackground(null);
        if(!TextUtils.isEmpty(tempGradeId)){ //设置选择颜色,从数据库查询年级ID
            String id = item.getId();
            // Each item id must be non-null here. Only the matching row has its background
            // replaced; other rows keep none.
            if(id.equals(tempGradeId)){
                helper.getView(R.id.tv_grade).setBackground(mContext.getResources().getDrawable(R.drawable.grade_choose_bg));
            }
        }
        helper.setText(R.id.tv_grade,item.getGradeName());

        helper.addOnClickListener(R.id.tv_grade);

    }
}
