/*
 * As a main task, sets up the BQMM SDK singleton, passing the application context with an app id
 * and secret string.
 */
package com.belnevia.wisedu.tasks;

import com.melink.bqmmsdk.sdk.BQMM;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.launcher.task.MainTask;

public class InitBQMMTask extends MainTask {

    @Override
    public void run() {
        BQMM bqmm = BQMM.getInstance();
        bqmm.initConfig(MyApplication.getContext(), "YOUR_BQMM_APP_ID", "YOUR_BQMM_APP_SECRET");
    }
}
