/*
 * Renders SMALL_VIDEO notes with a date header, content and a cover image; matching depends only
 * on noteType, so the number of image URLs plays no part, and no state is kept between
 * isForViewType and convert.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 视频专栏的页面item
 *
 */
public class ImprintVideoItemDelegate implements ItemViewDelegate<Imprint> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_page_video_item;//  视频layout
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            // Any SMALL_VIDEO item matches, even with an empty imgUrls.
            if ("SMALL_VIDEO".equals(item.noteType)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // Both date views get visibility on every bind; month 7 reads "7月" unless the item is
        // flagged as today or yesterday.
        if (item.isShowDate) {
            holder.setText(R.id.page_day, item.day);
            if (item.isShowToday || item.isShowYerstoday) {
                holder.setVisible(R.id.page_month, false);
            } else {
                holder.setVisible(R.id.page_month, true);
                holder.setText(R.id.page_month, item.month + "月");
            }
            holder.setVisible(R.id.page_day, true);
        } else {
            holder.setVisible(R.id.page_day, false);
            holder.setVisible(R.id.page_month, false);
        }
        //设置内容
        holder.setSpannableText(R.id.page_video_content, item.content);
        // imgUrls is passed whole as the cover URL, not split on commas as in the image delegates,
        // and bound with loadImage instead of displayImage.
        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(item.imgUrls), R.id.page_video_cover);
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
