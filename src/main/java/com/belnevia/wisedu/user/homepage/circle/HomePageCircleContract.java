/*
 * Contract for one user's circle list: getUserFreshList takes the user id plus limits and
 * timeValue for paging, and the View gets the results through showUserFreshList.
 */
package com.belnevia.wisedu.user.homepage.circle;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;

import java.util.List;

public interface HomePageCircleContract {

    interface View extends IBaseView {

        void showUserFreshList(List<FreshItem> freshItemList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserFreshList(String userId, int limits, long timeValue);
    }
}
