/*
 * Writes a problem's title, subject and time into its row. It registers the play area and the
 * remove button as child-click targets, so taps reach the adapter's item-child-click listener with
 * the view id and position instead of being handled here.
 */
package com.ixsalio.zzxx.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.fragment.FragmentInMyError;

import java.util.List;

import zzxx.bean.ErrorProblemBean;

/**
 * The wrong / collected problems: each row plays its explanation video or leaves the list.
 */
public class ErrorProblemAdapter extends BaseQuickAdapter<ErrorProblemBean, BaseViewHolder> {
    private final FragmentInMyError fragment;

    public ErrorProblemAdapter(int layoutResId, @Nullable List<ErrorProblemBean> data, FragmentInMyError fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorProblemBean item) {
        helper.setText(R.id.tv_title, item.getVideoTitle());
        helper.setText(R.id.tv_subject, item.getSubjectName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Both ids are registered on each bind, so the child-click listener can tell play from
        // remove by the view id.
        helper.addOnClickListener(R.id.ll_play);
        helper.addOnClickListener(R.id.tv_remove);
    }
}
