/*
 * Contract for screens: supply a context, show toasts and loading, and report connection failures.
 */
package com.netease.nim.chatroom.demo.education.view;

import android.content.Context;

public interface BaseView {

    Context getContext();

    void showToast(String msg);

    void showLoading();

    void hideLoading();

    void onConnectFail();

    void onConnectErr(String err);

}
