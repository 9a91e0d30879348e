/*
 * Declares the block-list contract: the presenter fetches the list or adds one id, and the view
 * receives the list or the success notice.
 */
package com.belnevia.wisedu.plus.ui.teacher.homepage;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

interface HomePageTeacherContract {
    interface View extends IBaseView {

        void showBlackList(List<String> strings);

        void addBlackSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void getBlackList();

        void addBlackList(String studentId);

    }
}
