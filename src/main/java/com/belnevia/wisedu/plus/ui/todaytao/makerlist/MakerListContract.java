/*
 * Defines both sides of the maker list screen: the presenter loads a page starting at an offset,
 * and the view receives the resulting list of makers.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerlist;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.Maker;

import java.util.List;

interface MakerListContract {

    interface View extends IBaseView {

        void showHomeMakerList(List<Maker> highLightList);

    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 创客列表，从 offset 处开始加载
         */
        void getHomeMakerList(int offset);

    }
}
