/*
 * Binds ranked entries from four on, and unranked ones, to the common item layout with the user's
 * avatar and display name. A negative rank matches neither this delegate nor any other the head
 * adapter registers, and an isMore entry is never taken here.
 */
package com.belnevia.wisedu.user.redlist.itemtype;

import android.content.Context;
import android.widget.ImageView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 红人榜四到N的首页布局
 */

public class CommonRedListItemDelegate implements ItemViewDelegate<UserHotVo> {
    private Context context;

    public CommonRedListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_common_red_list_item;
    }

    /**
     * Example: rank 7 with isMore false lands here; the same rank with isMore true does not.
     */
    @Override
    public boolean isForViewType(UserHotVo item, int position) {
        // Takes unranked rows (rank 0) and ranks 4 and up, but not the more entry. Ranks 1 to 3 fall
        // to their own delegates.
        return item != null && item.isMore() == false && (item.getRank() == 0 || item.getRank() >= 4);
    }

    @Override
    public void convert(ViewHolder holder, UserHotVo userHotVo, int position) {
        // A null entry or user writes nothing, so the row keeps whatever its views already showed.
        if (userHotVo != null) {
            UserComplete userComplete = userHotVo.getUser();
            if (userComplete != null) {
                ImageView headIcon = holder.getView(R.id.red_head_icon);
                ImageLoaderUtil.displayAvatar(userComplete.getImg(), headIcon, userComplete.getUserRole());
                holder.setText(R.id.red_head_name, userComplete.getDisplayName());
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
