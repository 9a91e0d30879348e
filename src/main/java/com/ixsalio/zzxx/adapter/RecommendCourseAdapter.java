/*
 * Binds each recommended-course entry into a list row built from the layout resource given at
 * construction. For every row, convert loads the cover image, fills in the play count, title and
 * subject name, and may tint the course area from the entry's colour string. Rows are recycled, so
 * the cover branch handles both the URL and no-URL cases, which stops an earlier entry's image
 * from staying on screen.
 */
package com.ixsalio.zzxx.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.RecommendBean;

public class RecommendCourseAdapter extends BaseQuickAdapter<RecommendBean.ListBean, BaseViewHolder> {



    public RecommendCourseAdapter(int layoutResId, @Nullable List<RecommendBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean.ListBean item) {
        if(!TextUtils.isEmpty(item.getCoverUrl())){
            Glide.with(mContext)
                    .load(item.getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2)
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }else{
            // With no cover URL, any Glide load still pending on the recycled view is cancelled
            // and its image removed, so a cover from a previous entry cannot appear in this row.
            ImageView ivCover = helper.getView(R.id.iv_cover);
            Glide.with(mContext).clear(ivCover);
            ivCover.setImageDrawable(null);
        }
        // The numeric click count becomes text here; a count of 0 shows as "0".
        String playcount = String.valueOf(item.getClickCount());
        if(!TextUtils.isEmpty(playcount)){
            helper.setText(R.id.tv_play_count,playcount);
        }else {
            helper.setText(R.id.tv_play_count,"0");
        }

        String title = item.getVideoTitle();
        if(!TextUtils.isEmpty(title)){
            helper.setText(R.id.tv_title,title);
        }else {
            helper.setText(R.id.tv_title,"无数据");
        }

        RelativeLayout cover = helper.itemView.findViewById(R.id.iv_course);
        if(!TextUtils.isEmpty(item.getBgcColor())){
            // mutate gives this view its own copy of the background drawable, so recolouring one
            // row does not recolour other views sharing that drawable's state. The background must
            // be a GradientDrawable, and parseColor throws IllegalArgumentException for a string
            // it cannot read, such as one without a leading '#'.
            GradientDrawable myGrad = (GradientDrawable)cover.getBackground().mutate();
            myGrad.setColor(Color.parseColor(item.getBgcColor()));
        }
        helper.setText(R.id.tv_sub_name,item.getSubjectName());
    }

}
