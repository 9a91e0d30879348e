/*
 * Renders GRAPHIC notes that have no image URL as text only, with the same date header as the
 * image layouts; unlike them it keeps no state between isForViewType and convert.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 文字类型
 *
 */
public class ImprintTextItemDelegate implements ItemViewDelegate<Imprint> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_text_item;//  纯文字的layout
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        if (item != null) {
            String imgUrls = item.imgUrls;
            // Null and empty imgUrls both count as no images; a GRAPHIC note with a non-empty
            // imgUrls is not matched here.
            if (("GRAPHIC".equals(item.noteType)
                    &&
                    TextUtils.isEmpty(imgUrls))) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        // Each branch sets visibility for both date views, so a recycled row drops the previous
        // item's date; month 5 reads "5月" unless the item is flagged as today or yesterday.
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
        holder.setSpannableText(R.id.page_text_content, item.content);
        holder.setVisible(R.id.home_page_top, false);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
