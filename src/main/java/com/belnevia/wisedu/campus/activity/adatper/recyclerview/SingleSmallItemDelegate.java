/*
 * Binds a FreshItem whose reference type is "SINGLE_SMALL" into a layout with one medium cover
 * image, a title, a source line, a read count, a publish time and a pinned-item label. The
 * isRecommend flag, set through setIsRecommend, chooses whether the source line shows the circle
 * name or the original author.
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

public class SingleSmallItemDelegate implements ItemViewDelegate<FreshItem> {
    /**
     * False until setIsRecommend is called.
     */
    private boolean isRecommend;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_small;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // An item with no reference can never match this row type.
        if (null == item || null == item.reference) {
            return false;
        }
        // The constant is the receiver, so a null type string returns false.
        return "SINGLE_SMALL".equals(item.reference.getConsultItemType());
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        if (null == freshItem || null == freshItem.reference) {
            return;
        }
        FreshResource fr = freshItem.reference;

        // Visibility is set on both paths, so a reused holder does not keep another row's pinned
        // state.
        if(freshItem.isTop){
            holder.setVisible(R.id.category,true);
        }else{
            holder.setVisible(R.id.category,false);
        }
        String[] images = fr.getImgArray();
        // With no images, an empty URL is still passed to the loader.
        if (ArrayUtils.isEmpty(images)) {
            holder.loadConsultImage("", R.id.single_small_cover);
        } else {
            // Only the first image is used, converted to its middle-size URL.
            String url = ImageLoaderUtil.getMiddleImageUrl(images[0]);
            holder.loadConsultImage(url, R.id.single_small_cover);
        }

        // A null title is rendered as the text "null", because of the concatenation with "".
        holder.setTextAndColor(freshItem.freshId, R.id.content_single_small, fr.title + "");
        if (isRecommend) {
            holder.setText(R.id.single_small_time, freshItem.circleName + "");
        } else {
            // Uses the circle name when originalAuthor is null or empty.
            holder.setText(R.id.single_small_time, TextUtils.isEmpty(fr.originalAuthor) ? freshItem.circleName : fr.originalAuthor);
        }

        // A read count of 0 hides the view. Any other value shows the number followed by "阅读".
        if (freshItem.readNum == 0) {
            holder.setVisible(R.id.author_single_small, false);
        } else {
            holder.setVisible(R.id.author_single_small, true);
            holder.setText(R.id.author_single_small, freshItem.readNum + "阅读");
        }

        holder.setText(R.id.small_publish_time, freshItem.publishTime);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

}
