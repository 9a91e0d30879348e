/*
 * Renders a collected post of struct type CUSTOM, whose custom resource supplies a picture, a
 * title, an optional video marker and an optional price. isForViewType accepts such posts unless
 * they are marked DISABLE. convert binds the user header and text content from the post. It then
 * either fills the resource fields or, when there is no resource, resets them to defaults so a
 * reused row shows nothing of a previous item. A price row appears only when the resource's link
 * carries a price query parameter.
 */
package com.belnevia.wisedu.user.itemtype;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 收藏 - 链接
 */
public class CollectLinkItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    /**
     * Only CUSTOM posts match. Unlike the REFER-based delegates, no reference or resource type is
     * checked.
     */
    private static final String STRUCT_TYPE = "CUSTOM";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        if (item != null) {
            FreshItem freshItem = item.getFresh();
            // Any non-DISABLE CUSTOM post lands here, whether or not it has a custom resource.
            if (freshItem != null && STRUCT_TYPE.equals(freshItem.freshStructType) && !"DISABLE".equals(item.getFreshDeleteStatus())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            FreshItem freshItem = freshCollectVo.getFresh();
            if (freshItem != null) {
                UserComplete user = freshItem.user;
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    // The avatar, name and collect time are set only when the post has a user.
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }
                // The content row's visibility is set in both branches, so a recycled row never
                // keeps the previous item's state.
                if (TextUtils.isEmpty(freshItem.content)) {
                    holder.setVisible(R.id.collect_link_text_content, false);
                } else {
                    holder.setAtText(R.id.collect_link_text_content, freshItem);
                    holder.setVisible(R.id.collect_link_text_content, true);
                }

                FreshCustomRes res = freshItem.customRes;
                // With no custom resource, the image, title, video mark and price row are
                // cleared.
                if (res != null) {
                    // An empty img falls back to the default link picture.
                    if (!TextUtils.isEmpty(res.img)) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(res.img), R.id.collect_link_img);
                    } else {
                        holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
                    }
                    // The video marker follows hasVideo on every bind and is never left in its
                    // previous state.
                    if (res.hasVideo()) {
                        holder.setVisible(R.id.collect_video_mark, true);
                    } else {
                        holder.setVisible(R.id.collect_video_mark, false);
                    }
                    holder.setText(R.id.collect_link_title, res.title);
                    //判断是否为淘宝类型
                    Uri linkUri = TextUtils.isEmpty(res.linkUrl) ? null : Uri.parse(res.linkUrl);
                    // isHierarchical is checked first because Android's Uri.getQueryParameter
                    // throws on opaque URIs (those with no slash after the scheme). An empty link
                    // yields no price. For example, a linkUrl whose query is price=19.9 gives the
                    // price 19.9.
                    String price = linkUri != null && linkUri.isHierarchical() ? linkUri.getQueryParameter("price") : null;
                    // A missing or empty price hides the price row, and a present one shows it
                    // with the value as text.
                    if (TextUtils.isEmpty(price)) {
                        holder.setVisible(R.id.linear_tao_collect, false);
                    } else {
                        holder.setVisible(R.id.linear_tao_collect, true);
                        holder.setText(R.id.tao_collect_price, price);
                    }
                } else {
                    holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
                    holder.setVisible(R.id.collect_video_mark, false);
                    holder.setText(R.id.collect_link_title, "");
                    holder.setVisible(R.id.linear_tao_collect, false);
                }
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
