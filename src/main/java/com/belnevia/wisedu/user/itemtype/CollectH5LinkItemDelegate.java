/*
 * Renders a collected third-party link, taking its data from the item's LinkBean rather than from
 * a post, in the shared link-row layout. isForViewType accepts any item that carries a link.
 * Unlike the post-based delegates, it looks at neither the delete status nor the post. convert
 * fills the avatar, name, title and thumbnail from the link and always hides the text-content row.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.bean.LinkBean;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 收藏  h5  第三方
 */
public class CollectH5LinkItemDelegate implements ItemViewDelegate<FreshCollectVo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        // The only test is that a link is present, so struct type and DISABLE status play no part
        // here.
        return item != null && item.getLink() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            LinkBean linkBean = freshCollectVo.getLink();
            if (linkBean != null) {
                // A link has no user, so empty role and gender are passed to the round-avatar
                // loader.
                holder.loadRoundImage(linkBean.getPortraitUrl(), R.id.collect_avatar, "", "");
                // Prefixing an empty string turns the display name into a String before it is set.
                holder.setText(R.id.collect_name, "" + linkBean.getDisplayName());
                holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                // Links carry no body text, so the content row from the shared layout is always
                // hidden.
                holder.setVisible(R.id.collect_link_text_content, false);
                holder.setText(R.id.collect_link_title, linkBean.getTitle());
                // The portrait URL also serves as the link picture. Without one, the counselor
                // drawable is shown instead.
                if (!TextUtils.isEmpty(linkBean.getPortraitUrl())) {
                    holder.loadImage(ImageLoaderUtil.getSmallImageUrl(linkBean.getPortraitUrl()), R.id.collect_link_img);
                } else {
                    holder.setImageResource(R.id.collect_link_img, R.drawable.counselor);
                }
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
