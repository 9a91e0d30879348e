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
     * Registers one delegate per row kind. Ranks 1 to 3 get their own layouts, the more entry its
     * own, and every other rank (0 or from 4 on) the common one.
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
