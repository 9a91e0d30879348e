/*
 * Backs the teacher profile screen with two network calls. getBlackList fetches the ids of blocked
 * users of type USER and hands them to the view's showBlackList. addBlackList sends a single id;
 * on success it shows an alert, calls addBlackSuccess and posts a DoBlackListEvent, and on failure
 * it shows a warning. Each callback checks that the view is still set before touching it.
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

class HomePageTeacherPresenter extends BasePresenter<HomePageTeacherContract.View> implements HomePageTeacherContract.Presenter {

    HomePageTeacherPresenter(@NonNull HomePageTeacherContract.View view) {
        mBaseView = view;
    }

    @Override
    public void addBlackList(String userId) {
        Map<String, Object> params = new HashMap<>();
        // The request body holds a one-element id list together with the shield type USER.
        params.put("userIds", Arrays.asList(userId));
        params.put("shieldType", "USER");
        makeRequest(mRongImApi.addBlackList(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.alertSuccess("加入黑名单成功");
                    mBaseView.addBlackSuccess();
                    // The event is posted inside the view check, so it is skipped when the view is
                    // null.
                    EventBus.getDefault().post(new DoBlackListEvent(1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then the warning is shown.
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.alertWarn("加入黑名单失败");
                }
            }
        });
    }

    @Override
    public void getBlackList() {
        // No onError override here, so a failed fetch never calls showBlackList.
        makeRequest(mRongImApi.getBlackList("USER"), new BaseObserver<List<String>>() {
            @Override
            public void onNextDo(List<String> strings) {
                if (mBaseView != null) {
                    mBaseView.showBlackList(strings);
                }
            }
        });
    }
}
