/*
 * Renders GRAPHIC notes with exactly three image URLs as three thumbnails, plus a date header,
 * highlighted content and the image count. isForViewType stores the split URLs in the split field
 * and convert reads them from there, so convert relies on isForViewType having just run for the
 * same item.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 专栏主页三张图片的的item
 *
 */
public class ImprintThreeItemDelegate implements ItemViewDelegate<Imprint> {

    //分割过后的图片url
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_three;
    }


    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            String imgUrls = item.imgUrls;
            if (!TextUtils.isEmpty(imgUrls)) {
                if (imgUrls.contains(",")) {
                    // "a,b,c" gives three entries; a trailing comma as in "a,b,c," is dropped by
                    // String.split and still gives three.
                    split = imgUrls.split(",");
                } else {
                    split = new String[]{imgUrls};
                }
                // Only exactly three entries match; four or more go to the four-image delegate.
                if (("GRAPHIC".equals(item.noteType)
                        &&
                        split.length == 3)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // The day shows only when isShowDate is set; the month is hidden for today or yesterday
        // items, otherwise month 11 reads "11月".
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
        // Indexes 0 to 2 are safe because this delegate matched only three entries.
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.three_graphic_one);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[1]), R.id.three_graphic_two);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[2]), R.id.three_graphic_three);
        // With three entries this always reads "共3张".
        holder.setText(R.id.page_info, "共" + split.length + "张");
        holder.setVisible(R.id.home_page_top, false);

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
