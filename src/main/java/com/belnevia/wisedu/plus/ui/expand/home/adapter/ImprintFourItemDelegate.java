/*
 * Renders GRAPHIC notes with four or more comma-separated image URLs: a date header, highlighted
 * content, the first four images as thumbnails and the total image count. isForViewType splits the
 * URL string into the split field and convert reads images from that field, so the two share state
 * and convert relies on isForViewType having just run for the same item.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 专栏主页四张图片
 *
 */
public class ImprintFourItemDelegate implements ItemViewDelegate<Imprint> {
    //分割过后的图片url
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_four;
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            String imgUrls = item.imgUrls;
            if (!TextUtils.isEmpty(imgUrls)) {
                if (imgUrls.contains(",")) {
                    // String.split drops trailing empty parts, so "a,b,c,d," gives four entries,
                    // while "a,,b,c" keeps an empty second entry and still counts as four.
                    split = imgUrls.split(",");
                } else {
                    split = new String[]{imgUrls};
                }
                // Four or more entries match; with "a,b,c,d,e" split has five entries and this
                // delegate is chosen.
                if (("GRAPHIC".equals(item.noteType)
                        &&
                        split.length >= 4)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // The day shows only when isShowDate is set; the month is hidden for items flagged as
        // today or yesterday, otherwise month 5 reads "5月".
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
        // Only entries 0 to 3 are drawn, each through its small-size URL; any further URLs appear
        // only in the count.
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.four_graphic_one);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[1]), R.id.four_graphic_two);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[2]), R.id.four_graphic_three);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[3]), R.id.four_graphic_four);
        // Shows the full count, so five URLs read "共5张" although four thumbnails are drawn.
        holder.setText(R.id.page_info, "共" + split.length + "张");
        holder.setVisible(R.id.home_page_top, false);

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
