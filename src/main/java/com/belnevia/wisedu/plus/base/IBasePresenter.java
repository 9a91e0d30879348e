/*
 * Ties a presenter to its view through attachView, and releases it through detachView.
 */
package com.belnevia.wisedu.plus.base;

/**
 * MVP Module 基础Presenter
 */
public interface IBasePresenter<V extends IBaseView> {
    void attachView(V mvpView);

    void detachView();
}
