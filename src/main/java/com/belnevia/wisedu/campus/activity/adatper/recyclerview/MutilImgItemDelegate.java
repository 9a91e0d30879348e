/*
 * Handles feed items whose reference type is "THREE_IMG", filling the three-image layout with up
 * to three covers, the title, a source line, a read count and the publish time. The isRecommend
 * flag, set through its setter, switches the source line to the circle name.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.text.TextUtils;

import com.belnevia.sdk.utils.ArrayUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class MutilImgItemDelegate implements ItemViewDelegate<FreshItem> {
    private boolean isRecommend;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_three;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        if (item != null && item.reference != null) {
            if ("THREE_IMG".equals(item.reference.getConsultItemType())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        if (freshItem != null && freshItem.reference != null) {
            if (freshItem.isTop) {
                holder.setVisible(R.id.category, true);
            } else {
                holder.setVisible(R.id.category, false);
            }
            FreshResource element = freshItem.reference;

            String[] imgArray = element.getImgArray();

            // Visibility is set from the count so a recycled holder hides unused covers; for
            // example, two images show the first two covers and hide the third.
            int imgCount = ArrayUtils.isEmpty(imgArray) ? 0 : imgArray.length;
            holder.setVisible(R.id.first_cover, imgCount >= 1);
            holder.setVisible(R.id.second_cover, imgCount >= 2);
            holder.setVisible(R.id.third_cover, imgCount >= 3);
            if (!ArrayUtils.isEmpty(imgArray)) {
                if (imgArray.length == 1) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[0]), R.id.first_cover);
                } else if (imgArray.length == 2) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[0]), R.id.first_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[1]), R.id.second_cover);
                } else if (imgArray.length >= 3) {
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[0]), R.id.first_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[1]), R.id.second_cover);
                    holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(imgArray[2]), R.id.third_cover);
                }
            }
            holder.setTextAndColor(freshItem.freshId, R.id.content_three, "" + element.title);
            // Recommended feeds always show the circle name; otherwise the original author is
            // shown, falling back to the circle name when the author is empty.
            if (isRecommend) {
                holder.setText(R.id.time_three, "" + freshItem.circleName);
            } else {
                holder.setText(R.id.time_three, TextUtils.isEmpty(element.originalAuthor) ? freshItem.circleName : element.originalAuthor);
            }
            // Zero reads hide the count; for example, 120 shows "120阅读".
            if (freshItem.readNum == 0) {
                holder.setVisible(R.id.author_three, false);
            } else {
                holder.setVisible(R.id.author_three, true);
                holder.setText(R.id.author_three, freshItem.readNum + "阅读");
            }
            holder.setText(R.id.multi_publish_time, freshItem.publishTime);

        }
    }

    /**
     * Changing the flag affects only later binds and does not refresh rows already shown.
     */
    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
}
