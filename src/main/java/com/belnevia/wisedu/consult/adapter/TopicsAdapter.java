/*
 * Multi-type adapter for a horizontal list of fresh items in a topic. It is built from two
 * delegates, one for the topic's child items and one for the trailing more cell, and both are
 * registered before any row is bound.
 */
package com.belnevia.wisedu.consult.adapter;

import android.content.Context;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.consult.itemtype.TopicsChildItemDelegate;
import com.belnevia.wisedu.consult.itemtype.TopicsMoreItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 专题横向列表：专题里的资讯，最后一格是“更多”
 */
public class TopicsAdapter extends MultiItemTypeAdapter<FreshItem> {

    public TopicsAdapter(Context context, List<FreshItem> datas) {
        super(context, datas);
        addItemViewDelegate(new TopicsChildItemDelegate(context));
        addItemViewDelegate(new TopicsMoreItemDelegate(context));
    }
}
