/*
 * Handles the data side of the fragment's paged list. It sends the paged post request through the
 * user API and passes each returned page to the view. The fragment creates this presenter in
 * inject and calls getUserFreshList.
 */
package com.belnevia.wisedu.user.homepage.circle;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;

import java.util.List;

public class HomePageCirclePresenter extends BasePresenter<HomePageCircleContract.View>
        implements HomePageCircleContract.Presenter {
    public HomePageCirclePresenter(HomePageCircleContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getUserFreshList(String userId, int limits, long timeValue) {
        // The API takes the cursor before the page size, the reverse of this method's parameter
        // order.
        makeRequest(mBaseUserApi.getUserFreshList(userId, timeValue, limits), new BaseObserver<List<FreshItem>>() {
            @Override
            public void onNextDo(List<FreshItem> freshItemList) {
                // The list is not delivered when mBaseView is null.
                if (mBaseView != null) {
                    mBaseView.showUserFreshList(freshItemList);
                }
            }
        });
    }
}
