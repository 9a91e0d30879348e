package com.belnevia.wisedu.launcher.task;

/**
 * A start-up job that runs on the main thread.
 */
public abstract class MainTask extends Task {

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
