package com.belnevia.wisedu.todayschool.alilive.live.fragment.tab;

import com.belnevia.wisedu.plus.base.IBaseView;
import com.ixsalio.http.model.IsHandsUpStatus;

/**
 * View side of the live room: the hand-raise status answer and connection failures.
 */
public interface ChatRoomMvpView extends IBaseView {

    void showIsHandsStatusData(IsHandsUpStatus isHandsUpStatus);

    void onConnectFail();

    void onConnectErr(String t);
}
