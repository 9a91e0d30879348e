/*
 * Recycler adapter for the tribe member grid. Its single TribleMemberItemDelegate is kept in a
 * field so that edit mode can be pushed to it later.
 */
package com.belnevia.wisedu.campus.im.tribe.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TribleMemberAdapter extends MultiItemTypeAdapter<TribeUserVo> {
    public boolean isEditMode;
    private TribleMemberItemDelegate tribleItemDelegate;

    public TribleMemberAdapter(Context context, List<TribeUserVo> datas, ArrayList<String> managers, TribleMemberItemDelegate.OnTribeDel onTribeDel) {
        super(context, datas);
        tribleItemDelegate = new TribleMemberItemDelegate(context, managers, onTribeDel);
        addItemViewDelegate(tribleItemDelegate);
    }


    /**
     * Sets edit mode on both the adapter and the delegate, then rebinds every row. The rebind
     * makes each visible cell redraw its checkbox and click behavior.
     */
    public void notifyData(boolean isEditMode) {
        this.isEditMode = isEditMode;
        tribleItemDelegate.notifyItem(isEditMode);
        notifyDataSetChanged();
    }

}
