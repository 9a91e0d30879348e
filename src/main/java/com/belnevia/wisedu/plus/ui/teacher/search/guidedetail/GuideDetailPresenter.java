/*
 * Presenter for the guide detail screen; it stores the view it is given and adds no behaviour of
 * its own.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.guidedetail;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class GuideDetailPresenter extends BasePresenter<GuideDetailContract.View> implements GuideDetailContract.Presenter {

    GuideDetailPresenter(@NonNull GuideDetailContract.View view) {
        mBaseView = view;
    }
}
