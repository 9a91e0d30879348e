/*
 * Fetches users for an openIds string through mBaseUserApi via makeRequest, and passes the
 * resulting map of users to the view for display.
 */
package com.belnevia.wisedu.plus.ui.userlist;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.HashMap;

public class UserListPresenter extends BasePresenter<UserListContract.View> implements UserListContract.Presenter {

    public UserListPresenter(@NonNull UserListContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getUserList(String openIds) {
        makeRequest(mBaseUserApi.getUserList(openIds), new BaseObserver<HashMap<String, UserComplete>>() {
            @Override
            public void onNextDo(HashMap<String, UserComplete> hashMap) {
                // Skips the callback when no view is attached, so a late response after detaching
                // does nothing.
                if (mBaseView != null) {
                    mBaseView.showUserList(hashMap);
                }
            }
        });
    }
}
