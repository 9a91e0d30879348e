/*
 * Binds each entry of one filter level to a row that shows only its section name; the caller
 * supplies the layout id and the list, and the rows get no click targets of their own.
 */
package com.ixsalio.zzxx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.FilterErrorExerciseBean;

/**
 * One level of the unit / chapter / section filter.
 */
public class FilterTabDataAdapter extends BaseQuickAdapter<FilterErrorExerciseBean.copySectionBean, BaseViewHolder> {

    public FilterTabDataAdapter(int layoutResId, @Nullable List<FilterErrorExerciseBean.copySectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterErrorExerciseBean.copySectionBean item) {
        helper.setText(R.id.tv_filter_name, item.getSectionName());
    }
}
