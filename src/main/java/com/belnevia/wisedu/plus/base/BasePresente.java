/*
 * Generic MVP presenter base that holds the attached view and a CompositeDisposable; detachView
 * disposes pending subscriptions and clears the view reference, so mBaseView is null after it
 * runs.
 */
package com.belnevia.wisedu.plus.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP Module 基础IBasePresenter类
 */

public class BasePresente<V extends IBaseView> implements IBasePresenter<V> {
    protected V mBaseView;
    private CompositeDisposable composite = new CompositeDisposable();

    @Override
    public void attachView(@NonNull V mvpView) {
        mBaseView = mvpView;
    }

    @Override
    public void detachView() {
        composite.clear();
        mBaseView = null;
    }
}
