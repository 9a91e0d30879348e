/*
 * Renders GRAPHIC notes with exactly one image URL as a single thumbnail, adding a date header,
 * highlighted content and a short video marker when the item has a small video URL. isForViewType
 * fills the split field that convert later reads, so convert depends on isForViewType having just
 * run for the same item.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 专栏主页只有一张图片的的item
 *
 */
public class ImprintOneItemDelegate implements ItemViewDelegate<Imprint> {
    //分割过后的图片url
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_one;//  一张图片的layout
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            String imgUrls = item.imgUrls;
            if (!TextUtils.isEmpty(imgUrls)) {
                if (imgUrls.contains(",")) {
                    split = imgUrls.split(",");
                } else {
                    // A string without commas becomes a single-entry array, the only length this
                    // delegate accepts.
                    split = new String[]{imgUrls};
                }
                // A trailing comma such as "a," still splits to one entry, because String.split
                // drops trailing empty parts, and matches here.
                if (("GRAPHIC".equals(item.noteType)
                        &&
                        split.length == 1)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // Both date views are set on every bind, hiding them when isShowDate is false, so a
        // recycled row never keeps another item's date.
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

        //设置文字高亮
        holder.setSpannableText(R.id.page_content, item.content);
        // split[0] is the only image; its small-size URL comes from ImageLoaderUtil.
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.one_graphic_one);
        // 如果有短视频
        if (TextUtils.isEmpty(item.smallVideoUrl)) {
            holder.setVisible(R.id.short_video_icon, false);
        } else {
            holder.setVisible(R.id.short_video_icon, true);
        }

        holder.setVisible(R.id.home_page_top, false);//隐藏置顶icon
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
