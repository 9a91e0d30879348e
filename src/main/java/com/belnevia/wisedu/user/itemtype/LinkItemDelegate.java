/*
 * Binds a feed item whose struct type is exactly "CUSTOM" into the link row layout. convert fills
 * the row in a fixed order: the date header, then the optional text body, then the attached custom
 * resource, then the top-pin marker. The custom resource picks one of three looks: a circle link
 * with its own placeholder image, a plain link card, or a product card when the link URL carries a
 * price query parameter. Each branch sets visibility for both alternatives, so a reused row does
 * not keep the look of the item it showed before.
 */
package com.belnevia.wisedu.user.itemtype;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class LinkItemDelegate implements ItemViewDelegate<FreshItem> {
    private static final String STRUCT_TYPE = "CUSTOM";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_link_item;
    }

    @Override
    public boolean isForViewType(FreshItem freshItem, int position) {
        return null != freshItem && STRUCT_TYPE.equals(freshItem.freshStructType);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        // Day and month appear only when the item starts a new date. For month 3 the month label
        // reads "3月", while rows marked today or yesterday show the day alone.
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

        // Empty or null content hides the body rather than leaving a blank line. Otherwise
        // setAtText receives the whole item instead of just the content string.
        if (TextUtils.isEmpty(freshItem.content)) {
            holder.setVisible(R.id.page_link_text_content, false);
        } else {
            holder.setAtText(R.id.page_link_text_content, freshItem);
            holder.setVisible(R.id.page_link_text_content, true);
        }

        TextView tvTitle = holder.getView(R.id.page_link_title);
        FreshCustomRes customRes = freshItem.customRes;
        if (customRes != null) {
            // An empty circle name marks an ordinary link. A non-empty one takes the else branch,
            // which uses share_no_img as its missing-image placeholder.
            if (TextUtils.isEmpty(customRes.linkCircleName)) {
                if (!TextUtils.isEmpty(customRes.img)) {
                    holder.loadImage(ImageLoaderUtil.getMiddleImageUrl(customRes.img), R.id.page_link_img);
                } else {
                    holder.setImageResource(R.id.page_link_img, R.drawable.default_link);
                }
                // 链接带价格参数时显示商品样式
                Uri linkUri = TextUtils.isEmpty(customRes.linkUrl) ? null : Uri.parse(customRes.linkUrl);
                String shareCode = linkUri != null && linkUri.isHierarchical() ? linkUri.getQueryParameter("price") : null;

                // Without a price the consult-style frame shows the title. With a price the
                // product row shows the title and the price string exactly as it appeared in the
                // URL, unformatted.
                if (TextUtils.isEmpty(shareCode)) {
                    holder.setVisible(R.id.frame_consult_list, true);
                    holder.setVisible(R.id.linear_tao_list, false);
                    tvTitle.setText(customRes.title);
                } else {
                    holder.setVisible(R.id.frame_consult_list, false);
                    holder.setVisible(R.id.linear_tao_list, true);
                    holder.setText(R.id.tao_title_list, customRes.title);
                    holder.setText(R.id.tao_share_price_list, shareCode);
                }
            } else {
                tvTitle.setText(customRes.title);
                if (!TextUtils.isEmpty(customRes.img)) {
                    holder.loadImage(ImageLoaderUtil.getMiddleImageUrl(customRes.img), R.id.page_link_img);
                } else {
                    holder.setImageResource(R.id.page_link_img, R.drawable.share_no_img);
                }
                holder.setVisible(R.id.frame_consult_list, true);
                holder.setVisible(R.id.linear_tao_list, false);
                tvTitle.setText(customRes.title);
            }

            // The video mark is set on every bind, whichever branch was taken above.
            if (customRes.hasVideo()) {
                holder.setVisible(R.id.page_consult_video_mark, true);
            } else {
                holder.setVisible(R.id.page_consult_video_mark, false);
            }
        } else {
            // With no custom resource every part is reset: empty title, default image, consult
            // frame, product row and video mark hidden.
            tvTitle.setText("");
            holder.setImageResource(R.id.page_link_img, R.drawable.default_link);
            holder.setVisible(R.id.frame_consult_list, true);
            holder.setVisible(R.id.linear_tao_list, false);
            holder.setVisible(R.id.page_consult_video_mark, false);
        }

        // The top-pin marker is set on every bind so a reused row drops a pin from an earlier
        // item.
        if (freshItem.isHomePageTop) {
            holder.setVisible(R.id.home_page_top, true);
        } else {
            holder.setVisible(R.id.home_page_top, false);
        }
    }
}
