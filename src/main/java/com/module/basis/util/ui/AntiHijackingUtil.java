/*
 * Shows a toast warning when the app has left the foreground shortly after a page pauses. onPause
 * first removes any pending copy of the one shared CHECK_TASK, then posts it on the main handler
 * after CHECK_DELAY. onResume removes the task, so a page that comes back within a second cancels
 * the check. The task looks for this package's process among the running processes and tests
 * whether its importance is foreground.
 */
package com.module.basis.util.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 防界面劫持：页面暂停后若应用不在前台(被其他界面覆盖)，提示用户
 */
public class AntiHijackingUtil {

    /**
     * 暂停后多久检查(毫秒)
     */
    private static final long CHECK_DELAY = 1000;

    private static AntiHijackingUtil mInstance;

    private static final Runnable CHECK_TASK = new Runnable() {
        @Override
        public void run() {
            if (!isAppForeground()) {
                Toast.makeText(UIUtils.getContext(), "应用已切换到后台运行，请注意界面安全", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static synchronized AntiHijackingUtil getinstance() {
        if (mInstance == null) {
            mInstance = new AntiHijackingUtil();
        }
        return mInstance;
    }

    /**
     * 回到前台：取消待执行的检查
     */
    public void onResume() {
        UIUtils.getHandler().removeCallbacks(CHECK_TASK);
    }

    public static void onPause() {
        UIUtils.getHandler().removeCallbacks(CHECK_TASK);
        UIUtils.postDelayed(CHECK_TASK, CHECK_DELAY);
    }

    private static boolean isAppForeground() {
        Context context = UIUtils.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // With no process list to check, the app counts as foreground and no toast appears. A list
        // that lacks this package counts as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
