/*
 * Renders a collected post that references a live-broadcast resource, using the live-item layout
 * with a cover, a title and a state label. isForViewType accepts non-DISABLE posts of struct type
 * REFER whose reference has resource type LIVE; the consult delegate takes REFER posts with
 * resource type CONSULT instead. convert binds the user header, then the reference's title, cover
 * and live-state label.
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
 * 收藏  直播
 */
public class CollectLiveItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    /**
     * REFER alone does not decide the delegate. The reference's resource type below separates live
     * items from consult items.
     */
    private static final String STRUCT_TYPE = "REFER";
    private static final String RESOURCE_TYPE = "LIVE";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_live_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        if (item != null && !"DISABLE".equals(item.getFreshDeleteStatus())) {
            FreshItem freshItem = item.getFresh();
            if (freshItem != null && STRUCT_TYPE.equals(freshItem.freshStructType)) {
                FreshResource freshResource = freshItem.reference;
                if (freshResource != null && RESOURCE_TYPE.equals(freshResource.resourceType)) {
                    return true;
                }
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
                // The avatar, name and collect time are bound only when the post has a user.
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }

                FreshResource reference = freshItem.reference;
                // Without a reference, only the user header is bound.
                if (reference != null) {
                    holder.setText(R.id.collect_live_content, reference.title);

                    // The cover is loaded only when imgUrl is non-empty.
                    if (!TextUtils.isEmpty(reference.imgUrl)) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(reference.imgUrl), R.id.collect_live_cover);
                    }

                    // liveState is mapped to a label: LIVE gives 即将直播, LIVEIN gives 正在直播 and
                    // LIVEEND gives 直播回放. Any other value, including null, sets no label text
                    // here.
                    if ("LIVE".equals(reference.liveState)) {
                        holder.setText(R.id.collect_live_info, "即将直播");
                    } else if ("LIVEIN".equals(reference.liveState)) {
                        holder.setText(R.id.collect_live_info, "正在直播");
                    } else if ("LIVEEND".equals(reference.liveState)) {
                        holder.setText(R.id.collect_live_info, "直播回放");
                    }
                }
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
