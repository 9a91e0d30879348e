/*
 * Builds a MultiItemTypeAdapter over WelfareAgencyBean items with a single delegate,
 * WelfareAgencyChildItemDelegate, which claims every item.
 */
package com.belnevia.wisedu.user.welfareagency;

import android.content.Context;

import com.belnevia.wisedu.user.bean.WelfareAgencyBean;
import com.belnevia.wisedu.user.welfareagency.itemtype.WelfareAgencyChildItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class WelfareAgencyAdapter extends MultiItemTypeAdapter<WelfareAgencyBean> {

    public WelfareAgencyAdapter(Context context, List<WelfareAgencyBean> datas) {
        super(context, datas);
        addItemViewDelegate(new WelfareAgencyChildItemDelegate(context));
    }
}
