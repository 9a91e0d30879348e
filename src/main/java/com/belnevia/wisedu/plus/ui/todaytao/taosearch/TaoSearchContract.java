/*
 * MVP contract for listing search: the presenter fetches one page by optional key, publish-time
 * cursor and optional category, and the view receives that page.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taosearch;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

interface TaoSearchContract {

    interface View extends IBaseView{

        void showSearchTaoList(List<TodayTao> todayTaos);
    }

    interface Presenter extends IBasePresenter<TaoSearchContract.View>{

        void getSearchTaoList(@Nullable String searchKey, long pubTime,
                                         @Nullable TaoCategory category);

    }
}
