/*
 * Binds a FreshItem whose reference type is "SINGLE_BIG" into a layout with one large cover image,
 * a title, a source line, a read count, a publish time and a pinned-item label. The isRecommend
 * flag, set through setIsRecommend, chooses whether the source line shows the circle name or the
 * original author.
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

public class SingleBigItemDelegate implements ItemViewDelegate<FreshItem> {
    /**
     * False until setIsRecommend is called.
     */
    private boolean isRecommend;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_big;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // An item with no reference can never match this row type.
        if (null == item || null == item.reference) {
            return false;
        }
        // The constant is the receiver, so a null type string returns false instead of throwing.
        return 	"SINGLE_BIG".equals(item.reference.getConsultItemType());
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        if (null == freshItem || null == freshItem.reference) {
            return;
        }
        FreshResource res = freshItem.reference;

        // Both branches set the label's visibility, so a reused holder never keeps the previous
        // row's pinned state.
        if(freshItem.isTop){
            holder.setVisible(R.id.category,true);
        }else{
            holder.setVisible(R.id.category,false);
        }

        // The video player view is hidden and the cover shown on every bind.
        holder.setVisible(R.id.video_player_list, false);
        holder.setVisible(R.id.cover_single_big, true);

        String[] images = res.getImgArray();
        if (ArrayUtils.isEmpty(images)) {
            // With no images, an empty URL is still handed to the loader for this view.
            holder.loadConsultImage("", R.id.cover_single_big);
        } else {
            // Only the first image is shown, converted to its large-size URL.
            String url = ImageLoaderUtil.getBigImageUrl(images[0]);
            holder.loadConsultImage(url, R.id.cover_single_big);
        }

        // Concatenating with "" turns a null title into the text "null".
        holder.setTextAndColor(freshItem.freshId, R.id.content_single_big, res.title + "");
        if (isRecommend) {
            holder.setText(R.id.time_single_big, freshItem.circleName + "");
        } else {
            // Falls back to the circle name when originalAuthor is null or empty.
            holder.setText(R.id.time_single_big, TextUtils.isEmpty(res.originalAuthor) ? freshItem.circleName : res.originalAuthor);
        }
        // A count of 0 hides the view. A count of 12, for example, shows "12阅读".
        if (freshItem.readNum == 0) {
            holder.setVisible(R.id.author_single_big, false);
        } else {
            holder.setVisible(R.id.author_single_big, true);
            holder.setText(R.id.author_single_big, freshItem.readNum + "阅读");
        }

        holder.setText(R.id.big_publish_time, freshItem.publishTime);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

}
