/*
 * Builds a list adapter for FreshCollectVo items by registering twelve item view delegates with
 * the MultiItemTypeAdapter base class. The adapter has no state or methods of its own. The context
 * and data list go straight to the base class, and the registered delegates take part in how each
 * entry is shown.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;

import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.itemtype.CollectConsultItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectDelItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectGraphicFourItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectGraphicOneItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectGraphicThreeItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectGraphicTwoItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectH5LinkItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectLinkItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectLiveItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectNewsItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectTextItemDelegate;
import com.belnevia.wisedu.user.itemtype.CollectVideoItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CollectAdapter extends MultiItemTypeAdapter<FreshCollectVo> {

    /**
     * The base constructor receives the list before any delegate is registered. The delegates are
     * added in the written order, so reordering these calls changes the order in which the base
     * class holds them.
     */
    public CollectAdapter(Context context, List<FreshCollectVo> datas) {
        super(context, datas);

        // Every delegate here is built with no arguments, so none receives the context or the
        // list. This differs from ReplyAdapter, whose delegates take the context.
        addItemViewDelegate(new CollectGraphicOneItemDelegate());
        addItemViewDelegate(new CollectGraphicTwoItemDelegate());
        addItemViewDelegate(new CollectGraphicThreeItemDelegate());
        addItemViewDelegate(new CollectGraphicFourItemDelegate());
        addItemViewDelegate(new CollectTextItemDelegate());
        addItemViewDelegate(new CollectLinkItemDelegate());
        addItemViewDelegate(new CollectNewsItemDelegate());
        addItemViewDelegate(new CollectLiveItemDelegate());
        addItemViewDelegate(new CollectVideoItemDelegate());
        addItemViewDelegate(new CollectDelItemDelegate());
        addItemViewDelegate(new CollectConsultItemDelegate());
        addItemViewDelegate(new CollectH5LinkItemDelegate());
    }
}
