/*
 * Pairs a view and presenter for the user's own TodayTao list: the presenter loads pages, deletes,
 * takes items off shelf, checks the score and polishes, and reports each result through a View
 * callback.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taomylist;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

interface TaoMyListContract {

    interface View extends IBaseView {

        void showMyTaoList(List<TodayTao> todayTaoList);

        void delTaoSuccess(TodayTao tao);

        void showPolishSuccess();

        void outShelfSuccess(TodayTao tao);

        void showScore(int score);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * The fragment passes 0 for the first page or a refresh, and the last shown item's publish
         * timestamp to fetch the next page.
         */
        void getMyTaoList(long publicTimestamp);

        void delTao(TodayTao tao);

        void getScore();

        void polishTao(String wid);

        void outShelf(TodayTao todayTao);
    }
}
