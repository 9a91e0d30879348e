/*
 * Lays out a list of news items by registering four delegates, each matching one consultImgType
 * value. For every item, the base adapter picks the delegate whose isForViewType returns true, and
 * that delegate supplies the layout and binds the row.
 */
package com.belnevia.wisedu.todayschool;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.ixsalio.http.model.ConsultBean;

import java.util.List;

public class Recommend2Adapter extends MultiItemTypeAdapter<ConsultBean.DataBean> {


    private final NoImgItem2Delegate noImgItemDelegate;
    private final SingleSmall2ItemDelegate singleSmallItemDelegate;
    private final SingleBig2ItemDelegate singleBigItemDelegate;
    private final MutilImg2ItemDelegate mutilImgItemDelegate;

    public Recommend2Adapter(Context context, List<ConsultBean.DataBean> data, boolean isRecommend, RecyclerView recyclerView) {
        super(context, data);
        noImgItemDelegate = new NoImgItem2Delegate();
        singleSmallItemDelegate = new SingleSmall2ItemDelegate();
        singleBigItemDelegate = new SingleBig2ItemDelegate();
        mutilImgItemDelegate = new MutilImg2ItemDelegate();

        // The four type strings are distinct, so at most one delegate accepts a given item. None
        // of the delegates reports itself as the default.
        addItemViewDelegate(noImgItemDelegate);
        addItemViewDelegate(singleSmallItemDelegate);
        addItemViewDelegate(singleBigItemDelegate);
        addItemViewDelegate(mutilImgItemDelegate);


    }

}
