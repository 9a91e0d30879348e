/*
 * Binds a collected post made only of text into the plain-text layout of the collection list.
 * isForViewType matches items whose delete status is not "DISABLE", whose struct type is "GRAPHIC"
 * and whose imgUrls is null or empty. convert fills the author's avatar and name, the collect time
 * and the post text.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * funcation:收藏页面：纯文字 item 布局
 */
public class CollectTextItemDelegate implements ItemViewDelegate<FreshCollectVo> {


    /**
     * Together with the empty-imgUrls test in isForViewType, this keeps "GRAPHIC" posts that carry
     * images out of this layout.
     */
    private static final String STRUCT_TYPE = "GRAPHIC";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_text_item;
    }


    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        if (item != null) {
            String deleteStatus = item.getFreshDeleteStatus();
            if (!"DISABLE".equals(deleteStatus)) {
                FreshItem fresh = item.getFresh();
                if (fresh != null) {
                    String imgUrls = fresh.imgUrls;
                    String freshType = fresh.freshStructType;
                    // Example: struct type "GRAPHIC" with imgUrls "" returns true, while the same
                    // type with any non-empty imgUrls returns false.
                    return STRUCT_TYPE.equals(freshType) && TextUtils.isEmpty(imgUrls);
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
                // With a null user, the avatar, name and time views are left as they are.
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar,
                            user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());

                }


                String content = fresh.content;

                // Empty content skips this call and clears the text instead.
                if (!TextUtils.isEmpty(content)) {
                    holder.setAtText(R.id.collect_text_content, fresh);
                } else {
                    holder.setText(R.id.collect_text_content, "");
                }
            }
        }


    }
}
