/*
 * Runs tasks on one shared cached pool, which reuses idle threads and starts new ones with no
 * fixed limit.
 */
package com.ixsalio.http.rxjava;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
