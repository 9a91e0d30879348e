/*
 * Renders collected posts that are marked DISABLE, using a dedicated deletion layout that shows
 * only an avatar, a name and the collect time. isForViewType accepts any such item whatever its
 * struct type; the graphic, consult, link and live delegates here all reject DISABLE items.
 * convert binds nothing when the post or its user is null.
 */
package com.belnevia.wisedu.user.itemtype;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 收藏 - 删除
 */
public class CollectDelItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    /**
     * This value is compared against the reference's resource type to decide between the consult
     * icon and the user's own avatar.
     */
    private static final String RESOURCE_TYPE = "CONSULT";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_del_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        return item != null && "DISABLE".equals(item.getFreshDeleteStatus());
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            FreshItem freshItem = freshCollectVo.getFresh();
            if (freshItem != null) {
                UserComplete user = freshItem.user;
                // Everything below is skipped when the post has no user, including the consult
                // branch, which never reads the user.
                if (user != null) {
                    FreshResource freshResource = freshItem.reference;
                    if (freshResource != null) {
                        // A consult reference gets the fixed consult icon and the circle name. Any
                        // other resource type falls back to the posting user's avatar and display
                        // name.
                        if (RESOURCE_TYPE.equals(freshResource.resourceType)) {
                            holder.setImageResource(R.id.collect_avatar, R.drawable.collect_consult);
                            holder.setText(R.id.collect_name, freshItem.circleName);
                        } else {
                            holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
                            holder.setText(R.id.collect_name, user.getDisplayName());
                        }
                    } else {
                        // With no reference at all, the user's avatar and name are shown, the same
                        // as for non-consult references.
                        holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
                        holder.setText(R.id.collect_name, user.getDisplayName());
                    }
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }
            }
        }
    }
}
