/*
 * Backs the horizontal circle strip: a multi-type list of Circle items in which an entry tagged
 * "media" is drawn by the media delegate and an entry tagged "common" is drawn by the common
 * delegate.
 */
package com.belnevia.wisedu.user.classmate.adapter;

import android.content.Context;

import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.user.classmate.itemtype.CircleCommonItemDelegate;
import com.belnevia.wisedu.user.classmate.itemtype.CircleMeidaItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CircleAdapter extends MultiItemTypeAdapter<Circle> {

    public CircleAdapter(Context context, List<Circle> datas) {
        super(context, datas);

        addItemViewDelegate(new CircleMeidaItemDelegate(context));
        addItemViewDelegate(new CircleCommonItemDelegate(context));
    }
}
