/*
 * Defines the contract between the new expand-apply screen and its presenter. The presenter loads
 * pending applications and accepts one of them. The view displays the list and marks an accepted
 * applicant.
 */
package com.belnevia.wisedu.plus.ui.expand.newexpandapply;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.ExpandApply;

import java.util.List;

interface NewExpandApplyContract {

    interface View extends IBaseView {

        void showNewExpandApply(List<ExpandApply> list);

        void showAcceptInvitation(String expandUserId);
    }

    interface Presenter extends IBasePresenter<NewExpandApplyContract.View> {
        void getNewExpandApply();

        void acceptInvitation(ExpandApply expandApply);
    }
}
