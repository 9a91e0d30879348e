package com.module.basis.comm.publicclazz;

import com.module.basis.system.net.upload.ProgressRequestListener;

/**
 * 上传进度与结果回调
 */
public interface UploadFileListener extends ProgressRequestListener {
    /**
     * @param success 是否成功
     * @param json    成功时的响应内容
     * @param error   失败时的错误 json，如 {"code":996}
     */
    void result(boolean success, String json, String error);
}
