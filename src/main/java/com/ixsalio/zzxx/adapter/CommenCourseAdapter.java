/*
 * Fills a course card from a section record. The cover is loaded with rounded corners when a URL
 * exists. The click count and the title are written, and the card's course view gets a background
 * from the application's subject colour map, looked up by subject name.
 */
package com.ixsalio.zzxx.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.BaseApplication;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.db.bean.SubjectSectionBean;

/**
 * A subject's course cards: cover, title, play count, coloured by subject.
 */
public class CommenCourseAdapter extends BaseQuickAdapter<SubjectSectionBean, BaseViewHolder> {

    public CommenCourseAdapter(int layoutResId, @Nullable List<SubjectSectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectSectionBean item) {
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            Glide.with(mContext)
                    .load(item.getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2)
                    .into((ImageView) helper.getView(R.id.iv_cover));
        } else {
            ImageView cover = helper.getView(R.id.iv_cover);
            // Without a cover URL, any load still pending for this reused view is cancelled and
            // the image cleared, so the card neither keeps nor later receives another course's
            // cover.
            Glide.with(mContext).clear(cover);
            cover.setImageDrawable(null);
        }
        helper.setText(R.id.tv_play_count, String.valueOf(item.getClickCount()));
        // An empty or null title shows the fallback text 无数据 instead.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getVideoTitle()) ? "无数据" : item.getVideoTitle());
        Integer background = BaseApplication.getColorMap().get(item.getSubjectName());
        // A subject missing from the colour map sets no background on this bind.
        if (background != null) {
            helper.setBackgroundRes(R.id.iv_course, background);
        }
    }
}
