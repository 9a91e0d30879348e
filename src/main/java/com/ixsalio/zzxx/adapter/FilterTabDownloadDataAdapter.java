/*
 * Binds each download filter entry to a row that shows only the name from getChapterSectionName;
 * the caller supplies the layout and the list, and no click targets are registered on the rows.
 */
package com.ixsalio.zzxx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.DownloadTopFilterBean;

/**
 * One level of the download page's grade / chapter / section filter.
 */
public class FilterTabDownloadDataAdapter extends BaseQuickAdapter<DownloadTopFilterBean, BaseViewHolder> {

    public FilterTabDownloadDataAdapter(int layoutResId, @Nullable List<DownloadTopFilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTopFilterBean item) {
        helper.setText(R.id.tv_filter_name, item.getChapterSectionName());
    }
}
