package com.netease.nim.chatroom.demo.education.view;

import com.ixsalio.http.model.CancelRaiseHands;
import com.ixsalio.http.model.HandsUpDown;
import com.ixsalio.http.model.HandsUpStatus;
import com.ixsalio.http.model.IsCreateLive;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.SendHandsUpBean;

/**
 * View side of the hand-raising chat room. Each show method receives one server response model. It
 * inherits BaseView's loading and connection callbacks.
 */
public interface ChatRoomMvpView extends BaseView {

    /**
     * 获取举手状态
     *
     * @param data      状态
     * @param is_cancel 操作按钮类型
     */
    void showGetHandsUpStatusData(HandsUpStatus data, int is_cancel);

    /**
     * 向服务器举手或下手
     *
     * @param data 举手或下手状态
     */
    void showSetHandsUpRequestData(SendHandsUpBean data);

    /**
     * @param data 是否允许举手
     */
    void showSetHandsStatusData(IsCreateLive data);

    /**
     * @param data 向后台传递 上完课下课的状态
     */
    void showSetHandsUpDownToBackstageChangeData(HandsUpDown data);

    /**
     * 是否可以举手
     *
     * @param data 是否可以举手
     */
    void showIsHandsStatusData(IsHandsUpStatus data);

    /**
     * 取消举手
     *
     * @param data data
     */
    void showCancelRaiseHandsData(CancelRaiseHands data);


}
