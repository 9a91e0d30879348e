/*
 * After doTimer is called, schedules one task to report online points two minutes later. It does
 * this only if the cached flag for this tenant, user and day is not set. doDestroy cancels a
 * pending report.
 */
package com.belnevia.wisedu.plus.utils;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.time.DateUtil;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The type Timer util.
 */
public class TimerUtil {

    private Timer timer;

    /**
     * 定时器一
     * 当天未记录时开始计时，在线满2分钟后上报在线积分
     */
    public synchronized void doTimer() {
        String todayDate = DateUtil.getTodayDate();
        // The flag key joins tenant id, user id and today's date, e.g. "t1" + "u9" + the date, so
        // each user gets one flag per tenant per day.
        final String showState = SystemManager.getInstance().getTenantId() + SystemManager.getInstance().getUserId() + todayDate;
        //读取当天的状态
        boolean state = CacheFactory.loadSpCache(showState, boolean.class, false);
        if (!state) {
            if (timer == null) {
                timer = new Timer();
            }
            // Fires after 120,000 ms, i.e. two minutes. The task then cancels and drops the timer
            // under the same lock as doTimer and doDestroy, so a later doTimer builds a new Timer
            // instead of reusing a cancelled one.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ServiceHelper.getInstance().scoreInfo(BaseActivity.getForegroundActivity(), "ONLINE_TWO_M", true);
                    synchronized (TimerUtil.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            }, 1000 * 120);
        }

    }

    /**
     * 定时器停止
     */
    public synchronized void doDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
