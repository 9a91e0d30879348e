/*
 * Holds the view given to its constructor and adds nothing to BasePresenter.
 */
package com.belnevia.wisedu.plus.ui.unknown;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class UnknownPresenter extends BasePresenter<UnknownContract.View> implements UnknownContract.Presenter {

    UnknownPresenter(@NonNull UnknownContract.View view) {
        this.mBaseView = view;
    }

}
