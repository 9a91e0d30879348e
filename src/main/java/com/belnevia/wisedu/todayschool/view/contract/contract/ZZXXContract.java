/*
 * Contract for loading user info: the presenter fetches it and has an onDestory hook, and the view
 * receives the result as a UserInfoBean1.
 */
package com.belnevia.wisedu.todayschool.view.contract.contract;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import zzxx.bean.UserInfoBean1;

public interface ZZXXContract {
    interface View extends IBaseView {
        void onUserInfo(UserInfoBean1 bean);
    }

    interface Presenter extends IBasePresenter<View> {
        void onDestory();

        void getUserInfo();
    }
}
