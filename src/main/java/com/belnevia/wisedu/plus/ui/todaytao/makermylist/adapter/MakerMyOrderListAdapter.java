/*
 * Adapter for the maker order list. The isSeller flag given at construction registers one
 * delegate: MakerMyOrderSoldItemDelegate for sellers or MakerMyOrderBuyerItemDelegate for buyers.
 * The same Context is passed to whichever delegate is chosen.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MakerMyOrderListAdapter extends MultiItemTypeAdapter<MakerOrder> {

    public MakerMyOrderListAdapter(Context context, List<MakerOrder> datas, boolean isSeller) {
        super(context, datas);

        if(isSeller){
            addItemViewDelegate(new MakerMyOrderSoldItemDelegate(context));
        }else{
            addItemViewDelegate(new MakerMyOrderBuyerItemDelegate(context));
        }
    }
}
