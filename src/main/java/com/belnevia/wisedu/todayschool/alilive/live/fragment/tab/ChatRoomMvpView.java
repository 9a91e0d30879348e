package com.belnevia.wisedu.todayschool.alilive.live.fragment.tab;

import com.ixsalio.http.model.IsHandsUpStatus;

/**
 * View side of the live room: messages to the user and the hand-raise status answer.
 */
public interface ChatRoomMvpView {

    void toast(String message);

    void toast(int resId);

    void alertWarn(String message);

    void alertWarn(int resId);

    void alertSuccess(String message);

    void alertSuccess(int resId);

    void showIsHandsStatusData(IsHandsUpStatus isHandsUpStatus);

    void onConnectFail();

    void onConnectErr(String t);
}
