/*
 * As a thread task, initializes LitePal with the application context before any LitePal database
 * access.
 */
package com.belnevia.wisedu.tasks;

import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.launcher.task.ThreadTask;

import org.litepal.LitePal;

public class InitLitepalTask extends ThreadTask {

    @Override
    public void run() {
        LitePal.initialize(MyApplication.getContext());
    }
}
