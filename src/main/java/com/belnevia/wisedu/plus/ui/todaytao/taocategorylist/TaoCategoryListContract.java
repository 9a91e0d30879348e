/*
 * Pairs a view that receives a batch of TodayTao items with a presenter that fetches one page by
 * optional keyword, time cursor and category.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taocategorylist;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

interface TaoCategoryListContract {
    interface View extends IBaseView {
        void showCategoryTaoList(List<TodayTao> todayTaos);

    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The fragment passes 0 for the first page, and otherwise the publish timestamp of the
         * last item it holds.
         */
        void getCategoryTaoList(@Nullable String keyword, long updateTime,TaoCategory mTaoCategory);
    }
}
