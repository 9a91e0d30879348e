/*
 * Binds a list of TopknotVo to a RecyclerView through MultiItemTypeAdapter, with a single delegate
 * registered.
 */
package com.belnevia.wisedu.plus.ui.headwear.adapter;

import android.content.Context;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HeadWearAdapter extends MultiItemTypeAdapter<TopknotVo> {

    public HeadWearAdapter(Context context, List<TopknotVo> data) {
        super(context, data);

        // That delegate accepts every item, so all rows share one layout.
        addItemViewDelegate(new HeadWearItemDelegate());
    }
}
