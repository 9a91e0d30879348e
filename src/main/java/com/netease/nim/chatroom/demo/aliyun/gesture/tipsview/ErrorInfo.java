package com.netease.nim.chatroom.demo.aliyun.gesture.tipsview;

/**
 * 错误码Info.
 */
public enum ErrorInfo {
    /**
     * 未知
     */
    Normal,
    /**
     * 网络错误
     */
    UnConnectInternet,
    /**
     * Server接口返回错误
     */
    ServerResponseError,
    /**
     * 向Server请求超时或者出错
     */
    ServerRequestError
}
