/*
 * Gathers start-up tasks in a list and hands each one off when start is called. Main-thread tasks
 * run inline if start is already on the main thread, and are posted to it otherwise. All other
 * tasks go to one shared cached pool. start does not wait for them, so background tasks may finish
 * in any order, and only the handing-off follows the order of addition.
 */
package com.belnevia.wisedu.launcher;

import android.os.Handler;
import android.os.Looper;

import com.belnevia.wisedu.launcher.task.Task;
import com.belnevia.wisedu.launcher.utils.DispatcherLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects start-up tasks and runs them in the order added: main-thread tasks on the main thread,
 * the others on a background pool.
 */
public class TaskDispatcher {
    /**
     * Static, so every dispatcher shares one pool. A cached pool starts a thread for each task
     * that finds no idle thread, and reuses idle ones.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private final List<Task> mTasks = new ArrayList<>();

    private TaskDispatcher() {
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        // Null tasks are skipped, so the loop in start never meets null; chained addTask calls
        // still return this.
        if (task != null) {
            mTasks.add(task);
        }
        return this;
    }

    public void start() {
        Handler mainHandler = null;
        for (final Task task : mTasks) {
            if (task.runOnMainThread()) {
                // Already on the main thread: the task runs before start continues, so main-thread
                // tasks finish in list order before start returns.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runTask(task);
                } else {
                    // One handler is made on first need and then reused. Runnables posted to the
                    // same looper run in posting order.
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            runTask(task);
                        }
                    });
                }
            } else {
                sExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runTask(task);
                    }
                });
            }
        }
        // Clearing is safe after the loop because each runnable already holds its own task. A
        // second start with no new addTask calls runs nothing.
        mTasks.clear();
    }

    private static void runTask(Task task) {
        // Logs the wall-clock time of run(). If run throws, nothing is logged and the exception
        // reaches the handler or the pool thread.
        long start = System.currentTimeMillis();
        task.run();
        DispatcherLog.i(task.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - start) + " ms");
    }
}
