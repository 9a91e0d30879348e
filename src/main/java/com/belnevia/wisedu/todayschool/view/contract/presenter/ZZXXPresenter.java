/*
 * Loads the current user's info for the view, running each request on the IO scheduler and
 * delivering results on the Android main thread. Every subscription goes into one
 * CompositeDisposable, and onDestory disposes all of them, so no result reaches the view
 * afterwards.
 */
package com.belnevia.wisedu.todayschool.view.contract.presenter;

import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXContract;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.zzxx.request.api.MainPageApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import zzxx.bean.UserInfoBean1;

/**
 * 自主学习页：取当前用户信息；请求在 onDestory 时取消
 */
public class ZZXXPresenter extends BasePresenter<ZZXXContract.View> implements ZZXXContract.Presenter {

    private final MainPageApi mainPageApi;
    private final CompositeDisposable composite = new CompositeDisposable();

    public ZZXXPresenter(ZZXXContract.View mBaseView) {
        this.mBaseView = mBaseView;
        mainPageApi = RetrofitClient.getInstance().getRetrofit().create(MainPageApi.class);
    }

    @Override
    public void getUserInfo() {
        makeRequest(mainPageApi.getUserInfo(), new BaseObserver<UserInfoBean1>() {
            @Override
            protected void onSuccess(UserInfoBean1 userInfo) {
                if (mBaseView != null) {
                    mBaseView.onUserInfo(userInfo);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // A disposed CompositeDisposable also disposes anything added later, so any request made
        // after this call is cut off as soon as it is added.
        composite.dispose();
    }

    private <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        // subscribeWith returns the observer itself, and that observer is what the composite holds
        // and later disposes.
        composite.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
