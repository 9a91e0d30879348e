package com.belnevia.wisedu.launcher.task;

/**
 * A start-up job that runs on a background thread.
 */
public abstract class ThreadTask extends Task {

    @Override
    public boolean runOnMainThread() {
        return false;
    }
}
