/*
 * As a main task, initializes ARouter with the application; ARouter needs this init before any
 * navigation call.
 */
package com.belnevia.wisedu.tasks;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.launcher.task.MainTask;

/**
 * 注释：初始化Arouter
 */
public class InitArouterTask extends MainTask {
    @Override
    public void run() {
        ARouter.init(MyApplication.getApplication());
    }
}
