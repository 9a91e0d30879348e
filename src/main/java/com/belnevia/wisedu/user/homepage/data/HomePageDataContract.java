/*
 * Pairs the profile data view, which receives a loaded UserComplete through showUserInfo, with a
 * presenter that fetches that user by id.
 */
package com.belnevia.wisedu.user.homepage.data;

import com.belnevia.wisedu.plus.base.IBasePresenter;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.model.UserComplete;

public interface HomePageDataContract {

    interface View extends IBaseView {

        void showUserInfo(UserComplete userComplete);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserInfo(String userId);
    }
}
