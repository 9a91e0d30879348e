/*
 * Fetches a user's collected items and toggles the collected state of one item through
 * mBaseUserApi, handing each successful result back to the CollectContract.View. Both requests run
 * through makeRequest with a BaseObserver. onNextDo forwards the data or position to the view, and
 * skips the view when mBaseView is null.
 */
package com.belnevia.wisedu.user.collect;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.user.bean.FreshCollectVo;

import java.util.HashMap;
import java.util.List;

public class CollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter {

    /**
     * The view passed here is stored in the inherited mBaseView, which both response callbacks
     * read later.
     */
    public CollectPresenter(CollectContract.View mBaseView) {
        this.mBaseView=mBaseView;
    }

    @Override
    public void getCollectList(int limits, long timeValue) {
        makeRequest(mBaseUserApi.getCollectList(limits, timeValue), new BaseObserver<List<FreshCollectVo>>() {
            @Override
            public void onNextDo(List<FreshCollectVo> freshCollectVoList) {
                if (mBaseView != null) {
                    mBaseView.showCollectList(freshCollectVoList);
                }
            }
        });
    }

    @Override
    public void getCollect(final int position, String freshId, String toggle) {
        // The map has exactly two entries, freshId and toggle, so its initial capacity is 2.
        HashMap<String,String> map = new HashMap<>(2);
        map.put("freshId",freshId);
        map.put("toggle",toggle);
        makeRequest(mBaseUserApi.collect(map), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    // position is passed back unchanged, so the caller can give it any meaning it
                    // likes, for example a lookup key.
                    mBaseView.showCollect(position);
                }
            }
        });
    }
}
