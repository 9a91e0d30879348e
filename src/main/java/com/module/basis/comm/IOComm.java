package com.module.basis.comm;

/**
 * describe 底座读取外置配置
 */
public interface IOComm {

    /**
     * 协议请求结果 - 返回的是 Data
     */
    int REQUEST_NET_RESULT_TYPE_DATA = 0;
    /**
     * 协议请求结果 - 返回的是 Mimi 包
     */
    int REQUEST_NET_RESULT_TYPE_MIMI = 1;
    /**
     * 协议请求结果 - 返回的是原始的字节 需要自己按协议解包解密
     */
    int REQUEST_NET_RESULT_TYPE_BYTES = 2;

    /**
     * 获取用户昵称
     */
    String getUserName();

    /**
     * 获取手机号码
     */
    String getMobileNo();

    /**
     * 获取当前用户头像
     */
    String getAvatar();

    /**
     * 当前客户端类型
     */
    String getClientType();

    /**
     * 应用名称
     */
    String getAppName();

    /**
     * 获取用户Id
     */
    String getUserId();

    /**
     * 获取当前学校
     */
    String getTenantName();


    /**
     * 获取内置JSApi路径
     */
    String getFileJsPath();

    /**
     * 包类型标示
     * <p> NORMAL   普通
     * <p> EXPORT   出口
     * <p> EXPOP    独立
     * <p> CPOLICE  公安
     */
    String getBuildPackageType();

    /**
     * 是否是独立包
     */
    boolean isPackageAlone();

}
