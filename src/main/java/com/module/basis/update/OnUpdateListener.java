/*
 * Callbacks from UpdateHelper. onFinshDownload fires after every download attempt, whether it
 * succeeded or failed, with no success flag.
 */
package com.module.basis.update;

/**
 * 检查更新与下载安装包的进度回调，均在主线程
 */
public interface OnUpdateListener {
    void onStartCheck();

    /**
     * @param info 服务端的版本信息，请求失败时为 null
     */
    void onFinishCheck(UpdateInfoBean.UpdateInfo info);

    void onStartDownload();

    void onDownloading(int progress);

    void onFinshDownload();
}
