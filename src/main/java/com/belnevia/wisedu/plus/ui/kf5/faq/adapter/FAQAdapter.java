/*
 * List adapter for FAQ entries that draws every row through HelpCenterItemDelegate over the list
 * it is given, so later additions to that list appear after a refresh.
 */
package com.belnevia.wisedu.plus.ui.kf5.faq.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.ui.kf5.faq.HelpCenterItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.ixsalio.http.model.FAQListBean;

import java.util.List;

public class FAQAdapter extends MultiItemTypeAdapter<FAQListBean.DataBean> {

    public FAQAdapter(Context context, List<FAQListBean.DataBean> datas) {
        super(context, datas);

        addItemViewDelegate(new HelpCenterItemDelegate());
    }
}
