/*
 * Renders GRAPHIC notes with exactly two image URLs as two thumbnails, plus a date header,
 * highlighted content and the image count. isForViewType writes the split URLs into the split
 * field, which convert reads afterwards, so convert relies on isForViewType having just run for
 * the same item.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 专栏主页两张图片的的item
 *
 */
public class ImprintTwoItemDelegate implements ItemViewDelegate<Imprint> {

    //分割过后的图片url
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_graphic_item_two;
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            String imgUrls = item.imgUrls;
            if (!TextUtils.isEmpty(imgUrls)) {
                if (imgUrls.contains(",")) {
                    // "a,b" gives two entries; an empty middle part as in "a,,b" is kept and gives
                    // three, which this delegate does not take.
                    split = imgUrls.split(",");
                } else {
                    split = new String[]{imgUrls};
                }
                // Only exactly two entries match.
                if (("GRAPHIC".equals(item.noteType)
                        &&
                        split.length == 2)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // Visibility of both date views is set in every branch so recycled rows stay correct;
        // month 3 reads "3月" unless flagged today or yesterday.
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
        // Indexes 0 and 1 are the only entries, as guaranteed by the length check in
        // isForViewType.
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.two_graphic_one);
        holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[1]), R.id.two_graphic_two);
        // With two entries this always reads "共2张".
        holder.setText(R.id.page_info, "共" + split.length + "张");
        holder.setVisible(R.id.home_page_top, false);

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
