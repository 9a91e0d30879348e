/*
 * Binds a collected post that points to a news resource into the link layout of the collection
 * list. isForViewType accepts an item only when its delete status is not "DISABLE", its struct
 * type is "REFER" and its reference's resource type is "NEWS". convert then fills the author's
 * avatar and name, the collect time, the post text, the reference title and a thumbnail.
 * CollectVideoItemDelegate runs the same test with "VIDEO", so the two never match the same item.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 *  功能：收藏页面：链接 item 布局
 */

public class CollectNewsItemDelegate implements ItemViewDelegate<FreshCollectVo> {

    /**
     * Struct type a fresh item must carry to match here; RESOURCE_TYPE below then narrows the
     * match to news references.
     */
    private static final String STRUCT_TYPE = "REFER";

    private static final String RESOURCE_TYPE = "NEWS";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        // A null at any step of the chain (item, fresh, reference) falls through to false, so an
        // incomplete item is left for another delegate. A null delete status still passes, because
        // only the exact string "DISABLE" rejects.
        if (item != null) {
            String deleteStatus = item.getFreshDeleteStatus();
            if (!"DISABLE".equals(deleteStatus)) {
                FreshItem fresh = item.getFresh();
                if (fresh != null) {
                    String freshType = fresh.freshStructType;
                    if (STRUCT_TYPE.equals(freshType)) {
                        FreshResource reference = fresh.reference;
                        if (reference != null) {
                            String resourceType = reference.resourceType;
                            return RESOURCE_TYPE.equals(resourceType);
                        }
                    }
                }
            }

        }

        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            FreshItem fresh = freshCollectVo.getFresh();
            if (fresh != null) {
                UserComplete user = fresh.user;
                // Avatar, name and collect time are set only when a user is present; with a null
                // user these three views are not touched by this bind.
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar,
                            user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());

                }


                String content = fresh.content;

                // Null or empty content hides the text view. Otherwise setAtText renders from the
                // whole fresh item, not only the content string, and the view is made visible
                // again.
                if (TextUtils.isEmpty(content)) {
                    holder.setVisible(R.id.collect_link_text_content, false);
                } else {
                    holder.setAtText(R.id.collect_link_text_content, fresh);
                    holder.setVisible(R.id.collect_link_text_content, true);
                }

                FreshResource reference = fresh.reference;
                if (reference != null) {
                    holder.setText(R.id.collect_link_title, reference.title);

                    String bizImgUrl = reference.imgUrl;
                    // A non-empty URL is converted with getSmallImageUrl before loading, and an
                    // empty one shows the default_link drawable, so the image view is set on both
                    // paths whenever a reference exists.
                    if (!TextUtils.isEmpty(bizImgUrl)) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(
                                bizImgUrl), R.id.collect_link_img);
                    } else {
                        holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
                    }
                }
            }
        }
    }
}
