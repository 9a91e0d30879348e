/*
 * Loads a class's user list through the shared user API and sends the result to the view.
 * makeRequest runs the request, and the observer forwards each successful result to
 * showClassUserList only while a view is still attached.
 */
package com.belnevia.wisedu.plus.ui.myclass;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

class MyClassPresenter extends BasePresenter<MyClassContract.View>
 implements MyClassContract.Presenter{

    MyClassPresenter(@NonNull MyClassContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getClassUserList(String classId) {
        makeRequest(mBaseUserApi.getClassUserList(classId), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompleteList) {
                if (mBaseView != null){
                    mBaseView.showClassUserList(userCompleteList);
                }
            }
        });
    }
}
