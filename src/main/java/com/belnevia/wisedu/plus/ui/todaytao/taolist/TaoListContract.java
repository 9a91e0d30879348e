/*
 * Declares the two halves of a view–presenter pair for a list screen: the view exposes show
 * callbacks for categories, list items, banner posters and a maker card, and the presenter, bound
 * to that view type, exposes matching requests plus a banner refresh.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.MakerCard;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

interface TaoListContract {

    interface View extends IBaseView{

        void showTaoCategory(List<TaoCategory> taoCategories);

        void showTaoList(List<TodayTao> todayTaos);

        void showBanner(List<Poster> posters);

        void showMakerShops(MakerCard makerCard);
    }

    interface Presenter extends IBasePresenter<View> {

        void getTaoCategory();

        /**
         * categoryId is annotated nullable, so implementations must accept a null category.
         */
        void getTaoList(@Nullable String categoryId,long lastIndexNo);

        void getBanner(String isPosting);

        void getMakerShops();

        void refreshBanner();
    }
}
