/*
 * Marks the extra more cell of the hot-user head list, using a fixed layout with no data bound to
 * it.
 */
package com.belnevia.wisedu.user.redlist.itemtype;

import android.content.Context;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 红人榜更多头像布局
 */

public class RedListMoreItemDelegate implements ItemViewDelegate<UserHotVo> {
    private Context context;

    public RedListMoreItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_head_more_itemtype;
    }

    @Override
    public boolean isForViewType(UserHotVo item, int position) {
        // Decided by isMore alone; an entry flagged more with rank 1, 2 or 3 also matches that
        // rank's delegate.
        return item != null && item.isMore() == true;
    }

    @Override
    public void convert(ViewHolder holder, UserHotVo userHotVo, int position) {

    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
