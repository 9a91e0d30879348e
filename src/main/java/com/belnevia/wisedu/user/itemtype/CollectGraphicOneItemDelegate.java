/*
 * Renders a collected GRAPHIC post that has exactly one picture, showing that picture and a video
 * marker when the post carries a short video. isForViewType accepts items that are not DISABLE,
 * have struct type GRAPHIC and split into exactly one image URL. As it checks, it stores that
 * split list in a field. convert reads the first entry of the field, so it depends on
 * isForViewType having just run for the same item.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 收藏 - 图文 一张
 */
public class CollectGraphicOneItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    private static final String STRUCT_TYPE = "GRAPHIC";
    /**
     * Holds the split URLs of the item last checked by isForViewType and is shared with convert.
     * It is replaced on every check that gets as far as splitting.
     */
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_one;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        if (item != null && !"DISABLE".equals(item.getFreshDeleteStatus())) {
            FreshItem freshItem = item.getFresh();
            if (freshItem != null) {
                String imgUrls = freshItem.imgUrls;
                if (!TextUtils.isEmpty(imgUrls)) {

                    if (imgUrls.contains(",")) {
                        split = imgUrls.split(",");
                    } else {
                        split = new String[]{imgUrls};
                    }

                    // Exactly one entry is needed. Both "a.jpg" and "a.jpg," qualify, because
                    // String.split drops the trailing empty piece of the second.
                    if (STRUCT_TYPE.equals(freshItem.freshStructType) && split.length == 1) {
                        return true;
                    }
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
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    // The collect time is only set together with the user's avatar and name, so a
                    // post with no user shows none of the three.
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }
                holder.setAtText(R.id.page_content, freshItem);

                // 加载图片
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.one_graphic_one);

                //小视频
                if (TextUtils.isEmpty(freshItem.getSmallVideoUrl())) {
                    // The icon is hidden or shown on every bind, so a reused row does not keep the
                    // previous item's state. A non-empty small-video URL makes it visible.
                    holder.setVisible(R.id.short_video_icon, false);
                } else {
                    holder.setVisible(R.id.short_video_icon, true);
                }
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
