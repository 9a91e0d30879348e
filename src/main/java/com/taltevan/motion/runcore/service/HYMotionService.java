/*
 * Runs as a started service during a run. When started while HYMotionManager holds no current run,
 * it reloads an unfinished run and resumes it. If there is nothing to resume, it stops and
 * declines restarts.
 */
package com.taltevan.motion.runcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotion;

/**
 * 跑步期间保持进程；进程被杀后系统重启本服务时，接着记录未结束的运动
 */
public class HYMotionService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        HYMotionManager manager = HYMotionManager.getInstance();
        // The context must be set before getUnfinishedMotion is called, since this path can run
        // before any screen has set up the manager.
        if (manager.getCurrMotion() == null)
        {
            manager.setContext(getApplication());
            HYMotion unfinished = manager.getUnfinishedMotion();
            if (unfinished == null)
            {
                stopSelf();
                return START_NOT_STICKY;
            }
            manager.resumedMotion(unfinished);
        }
        // START_STICKY asks the system to recreate the service after the process is killed, which
        // leads back into this recovery path.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }
}
