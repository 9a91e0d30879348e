/*
 * Adapter for the user's maker listings. The constructor registers a single MakerMyItemDelegate,
 * which accepts every item, so all rows share one layout.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MakerMyListAdapter extends MultiItemTypeAdapter<MakerMyListBean> {

    public MakerMyListAdapter(Context context, List<MakerMyListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new MakerMyItemDelegate());
    }
}
