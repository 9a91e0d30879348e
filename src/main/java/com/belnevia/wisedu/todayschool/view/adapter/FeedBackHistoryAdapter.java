/*
 * Lists feedback history entries, binding only each row's title into tv_title. The layout comes
 * from the constructor's layout id.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.FeedHistoryBean;

import java.util.List;

/**
 * @name FeedBackHistoryAdapter
 * @desc 反馈记录
 */
public class FeedBackHistoryAdapter extends BaseQuickAdapter<FeedHistoryBean.RowsBean, BaseViewHolder> {
    public FeedBackHistoryAdapter(int layoutResId, @Nullable List<FeedHistoryBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedHistoryBean.RowsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
