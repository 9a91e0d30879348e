/*
 * Presenter for the full service list screen; it stores the view it is given and adds no behaviour
 * of its own.
 */
package com.belnevia.wisedu.plus.ui.teacher.seeallservices;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BasePresenter;

class SeeAllServicesPresenter extends BasePresenter<SeeAllServicesContract.View> implements SeeAllServicesContract.Presenter {

    SeeAllServicesPresenter(@NonNull SeeAllServicesContract.View view) {
        mBaseView = view;
    }
}
