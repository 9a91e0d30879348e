/*
 * Keeps one view reference from attachView until detachView sets it to null. getView returns null
 * before attach and after detach, which is what isViewAttached reports.
 */
package com.netease.nim.chatroom.demo.education.Presenter;

import com.netease.nim.chatroom.demo.education.view.BaseView;

/**
 * Holds the view between attachView and detachView.
 */
public class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
