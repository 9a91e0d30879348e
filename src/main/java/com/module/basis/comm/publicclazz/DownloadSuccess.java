/*
 * A callback that receives the final save path and a possible file extension once a download
 * succeeds.
 */
package com.module.basis.comm.publicclazz;

/**
 * 下载成功回调：最终保存路径与文件后缀
 */
public interface DownloadSuccess {
    void success(String finalSavePath, String possibleExtension);
}
