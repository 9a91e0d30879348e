/*
 * Renders a collected GRAPHIC post that has exactly three pictures, showing all three and a
 * picture count. isForViewType accepts items that are not DISABLE, have struct type GRAPHIC and
 * split into exactly three image URLs. As it checks, it saves that split list in a field. convert
 * reads three entries from the field, so it relies on isForViewType having just been called for
 * the same item.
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
 * 收藏 - 图文 三张
 */
public class CollectGraphicThreeItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    private static final String STRUCT_TYPE = "GRAPHIC";
    /**
     * Holds the URLs split by the latest isForViewType call, which convert then reads. Each check
     * that reaches the split overwrites it.
     */
    private String[] split = null;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_graphic_item_three;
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

                    // Exactly three entries are needed. For example, "a,b,c" and "a,b,c," both
                    // match, because String.split drops trailing empty strings, while "a,b" goes
                    // to the two-picture delegate.
                    if (STRUCT_TYPE.equals(freshItem.freshStructType) && split.length == 3) {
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
                    // The avatar, name and collect time are bound only when the post has a user.
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                }
                holder.setAtText(R.id.page_content, freshItem);

                // Indexes 0 to 2 are within bounds because the match above required exactly three
                // entries.
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[0]), R.id.three_graphic_one);
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[1]), R.id.three_graphic_two);
                holder.loadImage(ImageLoaderUtil.getSmallImageUrl(split[2]), R.id.three_graphic_three);

                // The count here is always 3 for a matched item, so this displays 共3张.
                holder.setText(R.id.page_info, "共" + split.length + "张");
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
