/*
 * Adapter for TodayTao items that registers the common, single and empty item delegates in that
 * order, each built with the same context.
 */
package com.belnevia.wisedu.user.hometao;

import android.content.Context;

import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.user.hometao.itemtype.TaoCommonItemDelegate;
import com.belnevia.wisedu.user.hometao.itemtype.TaoEmptyItemDelegate;
import com.belnevia.wisedu.user.hometao.itemtype.TaoSingleItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HomeTaoAdapter extends MultiItemTypeAdapter<TodayTao> {

    public HomeTaoAdapter(Context mCtx, List<TodayTao> list) {
        super(mCtx, list);
        addItemViewDelegate(new TaoCommonItemDelegate(mCtx));
        addItemViewDelegate(new TaoSingleItemDelegate(mCtx));
        addItemViewDelegate(new TaoEmptyItemDelegate(mCtx));
    }
}
