package com.ixsalio.http.base;

import android.util.Log;

import com.ixsalio.http.mvp.IBaseView;
import com.ixsalio.http.rxjava.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Unwraps a BaseResponse: its data goes to onSuccess (null data included), a failure code becomes
 * an ApiException in onError. With a view, the loading is shown on subscribe and hidden when the
 * request ends either way.
 */
public abstract class BaseObserver<T> extends DisposableObserver<BaseResponse<T>> {
    private IBaseView view;

    public BaseObserver() {
    }

    public BaseObserver(IBaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onError(new ApiException(response.getMsg()));
        }
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed", e);
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
