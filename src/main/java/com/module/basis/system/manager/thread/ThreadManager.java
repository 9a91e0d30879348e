/*
 * Provides two lazily created, process-wide pools: a short pool with 2 threads and a long pool
 * with 5. Each ThreadPoolProxy builds its ThreadPoolExecutor on the first execute and builds a new
 * one if the old one has been shut down, then passes the task to it.
 */
package com.module.basis.system.manager.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：短任务池(本地读写) 与 长任务池(网络、下载)
 */
public class ThreadManager {

    private static ThreadPoolProxy mShortPool;
    private static ThreadPoolProxy mLongPool;

    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            // Core and maximum sizes are equal, so this pool has a fixed 2 threads.
            mShortPool = new ThreadPoolProxy(2, 2, 5L);
        }
        return mShortPool;
    }

    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            mLongPool = new ThreadPoolProxy(5, 5, 5L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private final int mCorePoolSize;
        private final int mMaximumPoolSize;
        private final long mKeepAliveTime;
        private ExecutorService mPool;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        /**
         * This is synchronized so two callers at the same time cannot each create an executor.
         */
        public synchronized void execute(Runnable runnable) {
            // A null task is dropped without error.
            if (runnable == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                // The LinkedBlockingQueue has no limit, so the pool never grows past its core size
                // and extra tasks wait in the queue. The 5-second keep-alive only applies to
                // threads above the core size, and there never are any.
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(runnable);
        }
    }
}
