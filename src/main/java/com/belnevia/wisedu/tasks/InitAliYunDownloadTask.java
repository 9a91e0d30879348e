/*
 * As a ThreadTask, initializes PrivateService with the application context and a data file path
 * under the app's external cache directory.
 */
package com.belnevia.wisedu.tasks;

import com.aliyun.private_service.PrivateService;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.launcher.task.ThreadTask;

/**
 * 注释：初始化阿里云下载
 */
public class InitAliYunDownloadTask extends ThreadTask {

    @Override
    public void run() {
        PrivateService.initService(MyApplication.getContext(), MyApplication.getApplication().getExternalCacheDir()+"/wxjz/encrypted/encryptedApp_release.dat");
    }
}
