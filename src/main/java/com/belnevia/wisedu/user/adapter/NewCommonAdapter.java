/*
 * Binds each CourseData.CourseDataBean to a course row showing its title, a "grade | subject" line
 * and its click and comment counts. Glide loads the cover into iv_icon, showing example2 both
 * while loading and on failure.
 */
package com.belnevia.wisedu.user.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.event.CourseData;

import java.util.List;

public class NewCommonAdapter extends BaseQuickAdapter<CourseData.CourseDataBean, BaseViewHolder> {
    public NewCommonAdapter(int layoutResId, @Nullable List<CourseData.CourseDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseData.CourseDataBean item) {
        helper.setText(R.id.tv_title, item.getVideoTitle());
        helper.setText(R.id.tv_class, item.getGradeName() + " | " + item.getSubjectName());
        // Prefixing "" turns each count into a String, so setText receives text rather than a
        // number.
        helper.setText(R.id.tv_num, "" + item.getClickCount());
        helper.setText(R.id.tv_desc_num, "" + item.getCommentsCount());
        ImageView view = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getCoverUrl())
                .error(R.drawable.example2)
                .placeholder(R.drawable.example2).into(view);
    }
}
