/*
 * Contract for the group info screen: the presenter loads a group's details by group id for the
 * view to show, and opens that group's notification page.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.GroupDetailBean;

public interface GroupInfoContract {
    interface View extends IBaseView {
        void showGroupDetail(GroupDetailBean bean);
    }


    interface Presenter extends IBasePresenter<View> {
        void getGroupDetail(String groupId);

        void jumpNotification(String groupId);

    }
}
