package com.belnevia.wisedu.user.redlist;

import android.content.Context;

import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.redlist.itemtype.CommonRedListItemDelegate;
import com.belnevia.wisedu.user.redlist.itemtype.RedListMoreItemDelegate;
import com.belnevia.wisedu.user.redlist.itemtype.SecondRedListItemDelegate;
import com.belnevia.wisedu.user.redlist.itemtype.ThirdRedListItemDelegate;
import com.belnevia.wisedu.user.redlist.itemtype.TopRedListItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 红人榜adapter
 */

public class RedListHeadAdapter extends MultiItemTypeAdapter<UserHotVo> {
    /**
     * Registers one delegate per row kind. An item matches a delegate only if it is marked more or
     * has rank 0, 1, 2 or 3. Ranks 1 to 3 get their own layouts and rank 0 gets the common one.
     */
    public RedListHeadAdapter(Context context, List<UserHotVo> datas) {
        super(context, datas);
        addItemViewDelegate(new TopRedListItemDelegate(context));
        addItemViewDelegate(new SecondRedListItemDelegate(context));
        addItemViewDelegate(new ThirdRedListItemDelegate(context));
        addItemViewDelegate(new CommonRedListItemDelegate(context));
        addItemViewDelegate(new RedListMoreItemDelegate(context));
    }
}
