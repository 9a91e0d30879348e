/*
 * Recycler adapter over tribe members whose only item delegate, TribleDelItemDelegate, draws each
 * member as an avatar.
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TribleDelAdapter extends MultiItemTypeAdapter<TribeUserVo> {

    public TribleDelAdapter(Context context, List<TribeUserVo> datas) {
        super(context, datas);
        addItemViewDelegate(new TribleDelItemDelegate());
    }

}
