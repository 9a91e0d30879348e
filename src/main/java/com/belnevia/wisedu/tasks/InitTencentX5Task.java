/*
 * As a thread task, starts the Tencent X5 web core setup with the application context. The
 * callback it passes has empty bodies for both its view-init and core-init notices, so neither
 * outcome is acted on here.
 */
package com.belnevia.wisedu.tasks;

import com.tencent.smtt.sdk.QbSdk;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.launcher.task.ThreadTask;

public class InitTencentX5Task extends ThreadTask {
    @Override
    public void run() {


        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        QbSdk.initX5Environment(MyApplication.getContext(), cb);
    }
}
