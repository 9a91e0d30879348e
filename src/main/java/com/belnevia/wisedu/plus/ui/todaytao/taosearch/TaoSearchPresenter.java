/*
 * Presenter for listing search: it requests one page of 20 with the given key, cursor and optional
 * category, and passes the returned list to the view. The view is skipped if mBaseView is null
 * when the response arrives.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taosearch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

class TaoSearchPresenter extends BasePresenter<TaoSearchContract.View> implements TaoSearchContract.Presenter {

    TaoSearchPresenter(@NonNull TaoSearchContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getSearchTaoList(@Nullable String searchKey, long pubTime,
                                 TaoCategory category) {

        // page size 20, ordered by time
        makeRequest(mBaseTaoApi.getTaoList(searchKey, 20,
                pubTime, 1, category==null?null:category.getId()), new
                BaseObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> todayTaos) {
                if (mBaseView != null) {
                    mBaseView.showSearchTaoList(todayTaos);
                }
            }
        });
    }
}
