/*
 * Receives updates during a run: state changes, running totals of duration, distance, average
 * speed and calories, each new path point, and GPS signal strength.
 */
package com.taltevan.motion.runcore;

import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;

/**
 * 跑步过程回调(HYMotionManager.registerCallback)
 */
public interface RunCallBack
{
    void onMotionStateChange(HYMotionStateEnum state);

    void onRunInfoChange(long duration, double distance, double avaSpeed, int calorie);

    void onLocationInfoChange(HYMotionPathPoint point);

    void onGPSStrenthChange(int singal);
}
