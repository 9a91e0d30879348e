/*
 * Binds text-only feed entries, those with freshStructType "GRAPHIC" and no image URLs, into the
 * text layout. isForViewType picks these rows, and convert fills the date header, the content with
 * mentions through setAtText, and the home-page-top marker.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 文本item
 */

public class TextItemDelegate implements ItemViewDelegate<FreshItem>{

    private static final String STRUCT_TYPE = "GRAPHIC";
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_text_item;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // A null item returns false, and so does a non-empty imgUrls, which leaves image entries
        // to other delegates.
        if (item == null) return false;
        String imgUrls = item.imgUrls;
        return (STRUCT_TYPE.equals(item.freshStructType) && TextUtils.isEmpty(imgUrls));
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // With isShowDate, the day always shows. The month, with "月" appended, is hidden on today
        // or yesterday entries; for example, month 3 shows "3月". Without isShowDate both views are
        // hidden, so reused rows drop old dates.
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

        holder.setAtText(R.id.page_text_content, item);

        // Set both ways so the marker tracks isHomePageTop on reused rows.
        if (item.isHomePageTop){
            holder.setVisible(R.id.home_page_top, true);
        } else {
            holder.setVisible(R.id.home_page_top, false);
        }
    }

}
