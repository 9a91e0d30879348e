/*
 * Binds feed items of struct type "REFER" whose reference is a "VIDEO" resource into the video row
 * layout. isForViewType returns true only when both type strings match, so a null item or null
 * reference is rejected. convert sets the date header, then the title and small cover from the
 * reference, then the top-pin marker.
 */
package com.belnevia.wisedu.user.itemtype;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class PageVideoItemDelegate implements ItemViewDelegate<FreshItem> {
    private final static String STRUCT_TYPE = "REFER";
    private final static String RESOURCE_TYPE = "VIDEO";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_page_video_item;
    }

    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        if (null != freshItem && STRUCT_TYPE.equals(freshItem.freshStructType)) {
            FreshResource res = freshItem.reference;
            if (null != res && RESOURCE_TYPE.equals(res.resourceType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        // For month 3 the month label reads "3月". Today and yesterday rows show only the day, and
        // rows that do not start a date hide both labels.
        if (freshItem.isShowDate) {
            holder.setText(R.id.page_day, freshItem.day);

            if (freshItem.isShowToday || freshItem.isShowYerstoday) {
                holder.setVisible(R.id.page_month, false);
            } else {
                holder.setVisible(R.id.page_month, true);
                holder.setText(R.id.page_month, freshItem.month + "月");
            }
            holder.setVisible(R.id.page_day, true);
        } else {
            holder.setVisible(R.id.page_day, false);
            holder.setVisible(R.id.page_month, false);
        }

        FreshResource resource = freshItem.reference;
        // With a null reference the title and cover keep whatever an earlier bind left in them.
        if (null != resource) {
            holder.setText(R.id.page_video_content, resource.title);
            // The image URL goes to getSmallImageUrl without the emptiness check the news row
            // applies.
            holder.loadImage(ImageLoaderUtil.getSmallImageUrl(resource.imgUrl), R.id.page_video_cover);
        }

        // The pin marker is set in both branches so a reused row never keeps a stale one.
        if (freshItem.isHomePageTop) {
            holder.setVisible(R.id.home_page_top, true);
        } else {
            holder.setVisible(R.id.home_page_top, false);
        }
    }
}
