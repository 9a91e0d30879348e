/*
 * Presenter contract: attachView binds a view and detachView releases it, as BasePresenter
 * implements.
 */
package com.ixsalio.http.mvp;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);

    void detachView();
}
