/*
 * Binds each related course to a card with its cover, title, free tag and title colour.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.VideoDetailBean;

/**
 * The other courses of the same series; the one now open (courseId) is marked.
 */
public class AboutCourseAdapter extends BaseQuickAdapter<VideoDetailBean.AboutListBean, BaseViewHolder> {
    /**
     * Compared with each item's getId to choose the title colour.
     */
    private final int courseId;

    public AboutCourseAdapter(int layoutResId, @Nullable List<VideoDetailBean.AboutListBean> data, int courseId) {
        super(layoutResId, data);
        this.courseId = courseId;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.AboutListBean item) {
        // The same drawable serves while the image loads and when it fails, so a card never shows
        // an empty cover.
        Glide.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.example2).error(R.drawable.example2)
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getVideoTitle());
        // Applied on every bind so a recycled holder does not keep the previous item's free tag.
        helper.setVisible(R.id.tv_free, item.isFree());
        // Both branches set a colour, so a recycled holder never keeps the #F5A623 highlight from
        // the open course. An item whose id equals courseId gets #F5A623 and any other gets
        // #333333.
        helper.setTextColor(R.id.tv_title, item.getId() == courseId ? Color.parseColor("#F5A623") : Color.parseColor("#333333"));
    }
}
