package com.belnevia.wisedu.plus.ui.welcomenew.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The type More member adapter.
 */
public class MoreMemberAdapter extends MultiItemTypeAdapter<TribeUserVo> {
    /**
     * Instantiates a new More member adapter.
     *
     * @param context the context
     * @param datas   the datas
     */
    public MoreMemberAdapter(Context context, List<TribeUserVo> datas) {
        super(context, datas);
        addItemViewDelegate(new MoreMemberItemDelegate(context));
    }
}
