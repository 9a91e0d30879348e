/*
 * Sends the two block-list requests for the student profile page and passes the results to the
 * view. getBlackList fetches ids of type "USER" and hands them to showBlackList. addBlackList
 * sends one student id. On success it shows a message, calls addBlackSuccess and posts
 * DoBlackListEvent(1) on the default EventBus. Every callback first checks mBaseView for null, so
 * nothing reaches a view that is gone.
 */
package com.belnevia.wisedu.plus.ui.teacher.homepage;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.user.bean.event.DoBlackListEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class HomePageStudentPresenter extends BasePresenter<HomePageStudentContract.View> implements HomePageStudentContract.Presenter {

    HomePageStudentPresenter(@NonNull HomePageStudentContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getBlackList() {
        makeRequest(
                mRongImApi.getBlackList("USER"), new BaseObserver<List<String>>() {
                    @Override
                    public void onNextDo(List<String> o) {
                        if (mBaseView != null) {
                            mBaseView.showBlackList(o);
                        }
                    }
                });
    }

    @Override
    public void addBlackList(String studentId) {

        Map<String, Object> params = new HashMap<>();
        // The endpoint takes a list of ids, so the single id is wrapped in a one-element list.
        // "USER" matches the type that getBlackList queries.
        params.put("userIds", Arrays.asList(studentId));
        params.put("shieldType", "USER");
        makeRequest(
                mRongImApi.addBlackList(params), new BaseObserver<Object>() {

                    @Override
                    public void onNextDo(Object o) {
                        if (mBaseView != null) {
                            mBaseView.alertSuccess("加入黑名单成功");
                            mBaseView.addBlackSuccess();
                            // The event sits inside the null check, so it is posted only while a
                            // view is still attached.
                            EventBus.getDefault().post(new DoBlackListEvent(1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the view shows a
                        // failure warning.
                        super.onError(e);
                        if (mBaseView != null) {
                            mBaseView.alertWarn("加入黑名单失败");
                        }
                    }
                });
    }

}
