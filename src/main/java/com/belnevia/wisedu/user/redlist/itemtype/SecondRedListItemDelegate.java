/*
 * Draws the rank-two entry of the hot-user head list in its own layout, filling in the user's
 * avatar and display name.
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
 * 红人榜排名第2的布局
 */

public class SecondRedListItemDelegate implements ItemViewDelegate<UserHotVo> {
    private Context context;

    public SecondRedListItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_second_red_list_item;
    }

    @Override
    public boolean isForViewType(UserHotVo item, int position) {
        // Matches rank exactly 2 and ignores isMore; rank 12, for example, is not taken here but
        // by the common delegate.
        return item != null && item.getRank() == 2;
    }

    @Override
    public void convert(ViewHolder holder, UserHotVo userHotVo, int position) {
        // Binds nothing when the entry or its user is null, leaving the row as it was.
        if (userHotVo != null) {
            UserComplete userComplete = userHotVo.getUser();
            if (userComplete != null) {
                // Looks up ids of the rank-two layout, which differ from those the other delegates
                // use.
                ImageView headIcon = holder.getView(R.id.second_red_head_rank_img);
                ImageLoaderUtil.displayAvatar(userComplete.getImg(), headIcon, userComplete.getUserRole());
                holder.setText(R.id.second_red_head_rank_name, userComplete.getDisplayName());
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
