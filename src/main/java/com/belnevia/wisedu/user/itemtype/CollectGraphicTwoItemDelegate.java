/*
 * Renders a collected GRAPHIC post that has exactly two pictures, showing both and a picture
 * count. isForViewType accepts items that are not DISABLE, have struct type GRAPHIC and split into
 * exactly two image URLs. As it checks, it saves the split list in a field. convert reads two
 * entries from that field, so it depends on isForViewType having run for the same item just
 * before.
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
 * 收藏 - 图文 两张
 */
public class CollectGraphicTwoItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    private static final String STRUCT_TYPE = "GRAPHIC";
    /**
     * Holds the split image URLs from the most recent isForViewType call, which convert reads. It
     * is overwritten by each check that reaches the split.
     */
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_two;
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

                    // Exactly two entries are needed. For example, "a,b" matches, "a,b," also
                    // matches because the trailing empty piece is dropped, and "a,,b" gives three
                    // entries and does not match.
                    if (STRUCT_TYPE.equals(freshItem.freshStructType) && split.length == 2) {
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
                    // The user header, including the collect time, is skipped when the post has no
                    // user.
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }
                holder.setAtText(R.id.page_content, freshItem);

                // Indexes 0 and 1 are within bounds because the match required exactly two
                // entries.
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.two_graphic_one);
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[1]), R.id.two_graphic_two);

                // For a matched item the count is 2, so this displays 共2张.
                holder.setText(R.id.page_info, "共" + split.length + "张");
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
