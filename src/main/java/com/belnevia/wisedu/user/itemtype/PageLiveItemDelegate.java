/*
 * Binds feed items of struct type "REFER" whose referenced resource has type "LIVE" into the live
 * row layout. isForViewType needs both matches, so it returns false for a REFER item that points
 * at any other resource type. convert fills the date header, then the title, large cover and
 * status label taken from the reference, then the top-pin marker.
 */
package com.belnevia.wisedu.user.itemtype;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class PageLiveItemDelegate implements ItemViewDelegate<FreshItem> {
    private final static String STRUCT_TYPE = "REFER";
    private final static String RESOURCE_TYPE = "LIVE";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_page_live_item;
    }

    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        if (null != freshItem && STRUCT_TYPE.equals(freshItem.freshStructType)) {
            // A null item or a null reference gives false, so convert is only reached when both
            // type strings matched.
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
        if (freshItem.isShowDate) {
            holder.setText(R.id.page_day, freshItem.day);
            // 今天和昨天不显示月份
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
        // A null reference skips title, cover and status entirely; only the date header and pin
        // are set.
        if (null != resource) {
            holder.setText(R.id.page_live_content, resource.title);
            // The cover uses the big image variant, while the news and video rows ask for the
            // small one.
            holder.loadImage(ImageLoaderUtil.getBigImageUrl(resource.imgUrl), R.id.page_live_cover);
            //根据直播的状态
            if ("LIVE".equals(resource.liveState)) {
                // Here "LIVE" is a liveState value, separate from the resourceType "LIVE" checked
                // in isForViewType. Any other state, including null, leaves page_live_info holding
                // whatever text it already had.
                holder.setText(R.id.page_live_info, "即将直播");
            } else if ("LIVEIN".equals(resource.liveState)) {
                holder.setText(R.id.page_live_info, "正在直播");
            } else if ("LIVEEND".equals(resource.liveState)) {
                holder.setText(R.id.page_live_info, "直播回放");
            }
        }
        // Pin visibility is set in both branches so a reused row does not keep an earlier item's
        // marker.
        if (freshItem.isHomePageTop) {
            holder.setVisible(R.id.home_page_top, true);
        } else {
            holder.setVisible(R.id.home_page_top, false);
        }
    }
}
