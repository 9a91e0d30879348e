/*
 * Media homepage contract: the presenter fetches the blacklist or adds a user to it, and the view
 * receives the listed user ids or a success callback.
 */
package com.belnevia.wisedu.plus.ui.teacher.homepage;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

interface HomePageMediaContract {

    interface View extends IBaseView {

        void showBlackList(List<String> userIds);

        void addBlackSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void addBlackList(String userId);

        void getBlackList();
    }

}
