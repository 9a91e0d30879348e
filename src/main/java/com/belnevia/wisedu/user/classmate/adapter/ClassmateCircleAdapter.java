/*
 * Builds the classmate-circle feed adapter over FreshItem entries by registering seven item
 * delegates, each of which tests an entry in its own isForViewType to claim it. Both constructors
 * register the same seven delegate types in the same order. They differ only in what the text,
 * custom, news, video and live delegates receive.
 */
package com.belnevia.wisedu.user.classmate.adapter;

import android.app.Activity;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.classmate.itemtype.CircleItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.CommonItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.CustomItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.DefaultItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.LiveItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.NewsItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.VideoItemDelegate;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 同学圈
 */

public class ClassmateCircleAdapter extends MultiItemTypeAdapter<FreshItem> {

    /**
     * Shares one listener with all five delegates that take one, so the caller gets callbacks from
     * common, custom, news, video and live entries alike.
     */
    public ClassmateCircleAdapter(Activity context, List<FreshItem> freshItemList, OnClassmateListener listener) {
        super(context, freshItemList);

        addItemViewDelegate(new CommonItemDelegate(context, listener));
        addItemViewDelegate(new CircleItemDelegate(context));
        addItemViewDelegate(new CustomItemDelegate(context, listener));
        addItemViewDelegate(new NewsItemDelegate(context, listener));
        addItemViewDelegate(new VideoItemDelegate(context, listener));
        addItemViewDelegate(new LiveItemDelegate(context, listener));
        addItemViewDelegate(new DefaultItemDelegate());
    }

    /**
     * Passes isYiban only to the common delegate and null as the listener to the other four, so
     * those delegates get no caller callback; the circle and default delegates take neither
     * argument in either constructor.
     */
    public ClassmateCircleAdapter(Activity context, List<FreshItem> freshItemList, boolean isYiban) {
        super(context, freshItemList);

        addItemViewDelegate(new CommonItemDelegate(context, isYiban));
        addItemViewDelegate(new CircleItemDelegate(context));
        addItemViewDelegate(new CustomItemDelegate(context, null));
        addItemViewDelegate(new NewsItemDelegate(context, null));
        addItemViewDelegate(new VideoItemDelegate(context, null));
        addItemViewDelegate(new LiveItemDelegate(context, null));
        addItemViewDelegate(new DefaultItemDelegate());
    }
}
