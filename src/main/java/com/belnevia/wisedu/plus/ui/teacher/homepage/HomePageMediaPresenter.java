/*
 * Sends the two blacklist requests through the inherited mRongImApi and makeRequest. Results go to
 * the view only while mBaseView is non-null. A successful add also shows a success message,
 * switches the view's button and posts a DoBlackListEvent(1) on the default EventBus.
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

class HomePageMediaPresenter extends BasePresenter<HomePageMediaContract.View>
        implements HomePageMediaContract.Presenter {

    HomePageMediaPresenter(@NonNull HomePageMediaContract.View view) {
        mBaseView = view;
    }

    @Override
    public void addBlackList(String targetId) {
        Map<String, Object> params = new HashMap<>();
        // The body always names one user, as a one-element userIds list, with shieldType USER.
        params.put("userIds", Arrays.asList(targetId));
        params.put("shieldType", "USER");
        makeRequest(mRongImApi.addBlackList(params),new BaseObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                // When the view is null, everything here is skipped, including the event post.
                if (mBaseView != null) {
                    mBaseView.alertSuccess("加入黑名单成功");

                    mBaseView.addBlackSuccess();
                    EventBus.getDefault().post(new DoBlackListEvent(1));
                }
            }

            @Override
            public void onError(Throwable t) {
                // Keeps the base error handling and then adds a specific failure warning.
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.alertWarn("加入黑名单失败");
                }
            }
        });
    }

    @Override
    public void getBlackList() {
        // Asks for USER-type entries and overrides only onNextDo. If this request fails,
        // showBlackList is never called and the view's button keeps no listener.
        makeRequest(mRongImApi.getBlackList("USER"),new BaseObserver<List<String>>(){
            @Override
            public void onNextDo(List<String> strings) {
                if (mBaseView != null) {
                    mBaseView.showBlackList(strings);
                }
            }
        });
    }
}
