package com.belnevia.wisedu.launcher.task;

/**
 * One start-up job handed to the TaskDispatcher.
 */
public abstract class Task implements Runnable {

    /**
     * True when the job must run on the main thread.
     */
    public abstract boolean runOnMainThread();
}
