package com.ixsalio.http.mvp;

import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.rxjava.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests made through makeRequest are disposed in detachView, so no result reaches a view that
 * has gone.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    private V mView;
    private final CompositeDisposable composite = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        composite.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected <T> T create(Class<T> service) {
        return RetrofitClient.getInstance().getRetrofit().create(service);
    }

    /**
     * The request runs on io and the observer is called on the main thread.
     */
    protected <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        composite.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
