/*
 * Stores the application context, a main-thread Handler, the main thread and its id in statics. It
 * applies AppConfig's debug flag to every LogUtil switch, then initializes BasisConstants with the
 * app id, preferences file name and cache root. onCreate must run first and on the main thread;
 * until then the getters return null or 0.
 */
package com.module.basis.system.boot;

import android.content.Context;
import android.os.Handler;

import com.module.basis.system.config.BasisConstants;
import com.module.basis.ui.fragment.impl.FragmentPageLifeCallback;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;

/**
 * <p>Description: 底座Application管理类</p>
 */
public class BasisApplication {

    // Application
    private static Context mContext;
    // handler
    private static Handler mMainThreadHandler;
    // 主线程id
    private static int mMainThreadId;
    // 主线程
    private static Thread mMainThread;

    public static int SYSTEM_BAR_HEIGHT = 0;

    /**
     * 获取Fragment生命周期回调
     */
    public static FragmentPageLifeCallback mFragmentPageLifeCallback;

    /**
     * 是否有网络
     */
    public static boolean isNet() {
        return NetWorkUtil.isNetWorkAvailable();
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    public static Context getApplication() {
        return mContext;
    }

    /**
     * 主线程的handler
     *
     * @return Handler
     */
    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    /**
     * 获取主线程id
     *
     * @return int
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 底座应用初始化
     *
     * @param application 应用Applicaiton
     */
    public static void onCreate(AppConfig application) {
        mContext = application.context;
        // The no-argument Handler binds to the calling thread's Looper. Calling onCreate off the
        // main thread would therefore bind getMainThreadHandler to another thread, or throw when
        // that thread has no Looper.
        mMainThreadHandler = new Handler();
        mMainThread = Thread.currentThread();
        // myTid returns the caller's thread id, which is the main thread's id only because
        // onCreate runs there.
        mMainThreadId = android.os.Process.myTid();
        mFragmentPageLifeCallback = application.fragmentPageLifeCallback;

        // 配置Log
        LogUtil.DEBUG_MODE = application.debug;
        LogUtil.allowD = application.debug;
        LogUtil.allowE = application.debug;
        LogUtil.allowI = application.debug;
        LogUtil.allowV = application.debug;
        LogUtil.allowW = application.debug;

        //  配置底座缓存
        BasisConstants.init(application.appId, application.spFileName, application.cacheRootName);
    }

    public static Context getApp() {
        return getApplication();
    }
}
