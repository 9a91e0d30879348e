/*
 * Binds a teacher's course entries into rows built from the layout given at construction. Each row
 * gets its cover image, play count, title and subject name, and its course area is tinted when the
 * entry carries a colour string.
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
import com.ixsalio.zzxx.util.ScreenUtil;

import java.util.List;

import zzxx.bean.TeacherCourse;

public class TeacherCourseAdapter extends BaseQuickAdapter<TeacherCourse.ListBean, BaseViewHolder> {

    public TeacherCourseAdapter(int layoutResId, @Nullable List<TeacherCourse.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCourse.ListBean item) {
        ScreenUtil.px2dip(helper.itemView.getWidth());
        // Glide loads only for a non-empty URL, else the view is cleared. It rounds corners by 10 px and shows example2 while
        // loading or on failure.
        if(!TextUtils.isEmpty(item.getCoverUrl())){
            Glide.with(mContext)
                    .load(item.getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .placeholder(R.drawable.example2)
                    .error(R.drawable.example2)
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }else {
            // Clearing cancels any Glide load still pending on the recycled view, so its result
            // cannot land in this row.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_cover));
        }
        // The numeric click count is shown as text, e.g. 12 becomes "12".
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
            // A missing or empty title shows a fixed placeholder string instead of a blank view.
            helper.setText(R.id.tv_title,"无数据");
        }

        RelativeLayout cover = helper.itemView.findViewById(R.id.iv_course);
        if(!TextUtils.isEmpty(item.getBgcColor())){
            // mutate gives this view its own drawable copy, so the tint affects only this row. The
            // background must be a GradientDrawable, and an unparseable colour string makes
            // parseColor throw IllegalArgumentException.
            GradientDrawable myGrad = (GradientDrawable)cover.getBackground().mutate();
            myGrad.setColor(Color.parseColor(item.getBgcColor()));
        }
        // The subject name is set as given; no fallback text is applied.
        helper.setText(R.id.tv_sub_name,item.getSubjectName());
    }
}
