/*
 * Adapts a list of FreshItem objects by registering ten no-argument item view delegates with the
 * MultiItemTypeAdapter base class. It holds no state and adds no methods.
 */
package com.belnevia.wisedu.user.adapter;

import android.content.Context;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.itemtype.GraphicFourItemDelegate;
import com.belnevia.wisedu.user.itemtype.GraphicOneItemDelegate;
import com.belnevia.wisedu.user.itemtype.GraphicThreeItemDelegate;
import com.belnevia.wisedu.user.itemtype.GraphicTwoItemDelegate;
import com.belnevia.wisedu.user.itemtype.HomePageDefaultItemDelegate;
import com.belnevia.wisedu.user.itemtype.LinkItemDelegate;
import com.belnevia.wisedu.user.itemtype.PageLiveItemDelegate;
import com.belnevia.wisedu.user.itemtype.PageNewsItemDelegate;
import com.belnevia.wisedu.user.itemtype.PageVideoItemDelegate;
import com.belnevia.wisedu.user.itemtype.TextItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HomePageAdapter extends MultiItemTypeAdapter<FreshItem> {

    /**
     * Same pattern as CollectAdapter, but for FreshItem data and with ten delegates instead of
     * twelve. The order of the calls is the order the base class receives the delegates.
     */
    public HomePageAdapter(Context context, List<FreshItem> datas) {
        super(context, datas);
        addItemViewDelegate(new GraphicOneItemDelegate());
        addItemViewDelegate(new GraphicTwoItemDelegate());
        addItemViewDelegate(new GraphicThreeItemDelegate());
        addItemViewDelegate(new GraphicFourItemDelegate());
        addItemViewDelegate(new TextItemDelegate());
        addItemViewDelegate(new LinkItemDelegate());
        addItemViewDelegate(new PageNewsItemDelegate());
        addItemViewDelegate(new PageLiveItemDelegate());
        addItemViewDelegate(new PageVideoItemDelegate());
        // Added after the nine other delegates. Which delegate serves an item when several could
        // apply is decided by the base adapter, not here.
        addItemViewDelegate(new HomePageDefaultItemDelegate());
    }
}
