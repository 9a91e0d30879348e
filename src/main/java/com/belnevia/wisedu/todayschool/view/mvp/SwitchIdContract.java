/*
 * Declares the identity-switch exchange. The presenter loads the identity list, switches a user
 * between teacher and parent roles by user id and card number, and fetches user types. Results
 * return through showIdentityList, onSwitchFinish and onGetUserTypes.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.IdentityBean;
import com.ixsalio.http.model.UpdateInfoBean;

import java.util.List;

import zzxx.bean.UserTypeBean;

public interface SwitchIdContract {

    interface Presenter extends IBasePresenter<View> {
        //获取身份列表
        void getIdentityList();

        //身份切换：教师转家长
        void switchTea2Parents(String user_id, int cardNumber);
        //身份切换：家长转教师
        void switchParents2Tea(String user_id, int cardNumber);

        void getUserTypes(String mUserId);
    }

    interface View extends IBaseView {
        void onGetUserTypes(UserTypeBean userType);
        void onSwitchFinish(UpdateInfoBean message);
        void showIdentityList(List<IdentityBean.DatasBean.ListBean> data);


    }
}
