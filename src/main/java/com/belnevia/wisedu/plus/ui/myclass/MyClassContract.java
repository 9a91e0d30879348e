/*
 * Defines the contract for the class member screen: the presenter is asked for a class's users,
 * and the view receives the list to show.
 */
package com.belnevia.wisedu.plus.ui.myclass;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

interface MyClassContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * Starts an asynchronous load of the users in the given class; the result comes back
         * through View.showClassUserList.
         */
        void getClassUserList(String classId);
    }

    interface View extends IBaseView {

        void showClassUserList(List<UserComplete> userCompleteList);
    }
}
