/*
 * Handles feed items whose reference type is "NO_IMG" and fills the text-only layout with the
 * title, a source line, a read count and the publish time. The isRecommend flag, set through its
 * setter, switches the source line to the circle name.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class NoImgItemDelegate implements ItemViewDelegate<FreshItem> {
    private boolean isRecommend;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_zero;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        if (item != null && item.reference != null) {
            if ("NO_IMG".equals(item.reference.getConsultItemType())) {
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
            FreshResource freshResource = freshItem.reference;
            // This second check reads consultImgType rather than the value matched in
            // isForViewType. When it is not "NO_IMG", nothing in the row is bound.
            if ("NO_IMG".equals(freshResource.consultImgType)) {
                if (freshItem.isTop) {
                    holder.setVisible(R.id.category, true);
                } else {
                    holder.setVisible(R.id.category, false);
                }
                holder.setTextAndColor(freshItem.freshId, R.id.content_zero, "" + freshResource.title);

                // Recommended feeds show the circle name; otherwise the original author is shown,
                // or the circle name when the author is empty.
                if (isRecommend) {
                    holder.setText(R.id.time_zero, "" + freshItem.circleName);
                } else {
                    holder.setText(R.id.time_zero, TextUtils.isEmpty(freshResource.originalAuthor) ? freshItem.circleName : freshResource.originalAuthor);
                }
                // Zero reads hide the count; any other number shows as, for example, "35阅读".
                if (freshItem.readNum == 0) {
                    holder.setVisible(R.id.author_zero, false);
                } else {
                    holder.setVisible(R.id.author_zero, true);
                    holder.setText(R.id.author_zero, freshItem.readNum + "阅读");
                }
                holder.setText(R.id.publish_time, freshItem.publishTime);
            }
        }
    }

    /**
     * Takes effect only on later binds.
     */
    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }
}
