package com.belnevia.wisedu.plus.ui.home;

import androidx.fragment.app.FragmentActivity;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

/**
 * 首页：底部 Tab 切换、未读数与红点
 */
public interface HomeContract {
    interface View extends IBaseView {

        FragmentActivity getContext();

        void switchFragment(int position);

        void setCurrentTab(int position);

        void refreshTabUnreadMessageSize(int normalCount);

        void showDot();
    }

    interface Presenter extends IBasePresenter<View> {

        void getModelView();

        void getAssocitaClass();
    }
}
