/*
 * Recycler adapter for the tribe list. Every TribeInfo row is drawn by one TribleItemDelegate,
 * which also wires the row's message button.
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TribleListAdapter extends MultiItemTypeAdapter<TribeInfo> {

    public TribleListAdapter(Context context, List<TribeInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new TribleItemDelegate());
    }

}
