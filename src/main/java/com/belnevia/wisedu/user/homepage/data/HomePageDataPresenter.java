/*
 * Presenter that loads a UserComplete by id for the data view. getUserInfo passes the user API
 * call to makeRequest with an observer whose onNextDo forwards the result to showUserInfo,
 * skipping it while mBaseView is null.
 */
package com.belnevia.wisedu.user.homepage.data;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.UserComplete;

public class HomePageDataPresenter extends BasePresenter<HomePageDataContract.View>
        implements HomePageDataContract.Presenter {

    public HomePageDataPresenter(HomePageDataContract.View view) {
        // The observer checks this same mBaseView field before calling back.
        mBaseView = view;
    }

    @Override
    public void getUserInfo(String userId) {
        makeRequest(mBaseUserApi.getUserInfo(userId), new BaseObserver<UserComplete>() {

            @Override
            public void onNextDo(UserComplete userComplete) {
                if (mBaseView != null) {
                    mBaseView.showUserInfo(userComplete);
                }
            }
        });
    }
}
