/*
 * Minimal presenter for the category screen that only stores the view it is given in mBaseView.
 */
package com.belnevia.wisedu.plus.ui.job.category;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {

    CategoryPresenter(@NonNull CategoryContract.View view) {
        mBaseView = view;
    }

}
