/*
 * Fetches one page of items for a category and hands the list to the view on success, doing
 * nothing when mBaseView is null.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taocategorylist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

class TaoCategoryListPresenter extends BasePresenter<TaoCategoryListContract.View>
        implements TaoCategoryListContract.Presenter {


    TaoCategoryListPresenter(@NonNull TaoCategoryListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getCategoryTaoList(@Nullable String queryInfo, long beforeTime, TaoCategory taoCategory) {
        // Sends the query, a page size of 20 that the fragment's pageSize relies on, the time
        // cursor, the constant 1 and the category id; taoCategory must not be null.
        makeRequest(mBaseTaoApi.getTaoList(queryInfo, 20, beforeTime, 1,
                taoCategory.getId()), new BaseObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> categoryTaoList) {
                if (mBaseView != null)
                    mBaseView.showCategoryTaoList(categoryTaoList);
            }
        });
    }

}
