/*
 * Drives a recycler list of FreshItem rows by registering six row delegates with the multi-type
 * base adapter. The constructor builds the no-image, single-small, single-big and multi-image
 * delegates and passes each the isRecommend argument. It also adds a video delegate and a topics
 * delegate, which are set up differently. Each delegate's own type check decides which items it
 * draws.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.consult.itemtype.ConsultVideoItemDelegate;
import com.belnevia.wisedu.consult.itemtype.InfoTopicsItemDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RecommendAdapter extends MultiItemTypeAdapter<FreshItem> {
    private NoImgItemDelegate noImgItemDelegate;
    private SingleSmallItemDelegate singleSmallItemDelegate;
    private SingleBigItemDelegate singleBigItemDelegate;
    private MutilImgItemDelegate mutilImgItemDelegate;
    private ConsultVideoItemDelegate videoItemDelegate;

    public RecommendAdapter(Context context, List<FreshItem> datas, boolean isRecommend, RecyclerView mRecyclerView) {
        super(context, datas);
        noImgItemDelegate = new NoImgItemDelegate();
        noImgItemDelegate.setIsRecommend(isRecommend);

        singleSmallItemDelegate = new SingleSmallItemDelegate();
        singleSmallItemDelegate.setIsRecommend(isRecommend);

        singleBigItemDelegate = new SingleBigItemDelegate();
        singleBigItemDelegate.setIsRecommend(isRecommend);

        mutilImgItemDelegate = new MutilImgItemDelegate();
        mutilImgItemDelegate.setIsRecommend(isRecommend);

        videoItemDelegate = new ConsultVideoItemDelegate();
        // The video delegate is given true whatever isRecommend was passed, so it always runs in
        // its recommend mode.
        videoItemDelegate.setIsRecommend(true);
        addItemViewDelegate(noImgItemDelegate);
        addItemViewDelegate(singleSmallItemDelegate);
        addItemViewDelegate(singleBigItemDelegate);
        addItemViewDelegate(mutilImgItemDelegate);
        // The topics delegate is built inline from the context and the recycler view. No field
        // keeps it, and it is never given a recommend flag.
        addItemViewDelegate(new InfoTopicsItemDelegate(context, mRecyclerView));
        addItemViewDelegate(videoItemDelegate);
    }
}
