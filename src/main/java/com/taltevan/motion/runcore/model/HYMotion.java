/*
 * One workout's summary record. It starts in the RUNNING state with its type's code, and all
 * totals start at zero.
 */
package com.taltevan.motion.runcore.model;

/**
 * 一次运动：时长(ms)、距离(m)、速度(m/s)、热量(千卡)
 */
public class HYMotion
{
    public long motion_id;
    public int motion_type;
    /**
     * Stored as the enum's int code; HYMotionStateEnum.stateFromInt turns it back into the enum.
     */
    public int motion_state = HYMotionStateEnum.RUNNING.getCode();
    public long motion_duration;
    public double motion_distance;
    public double motion_ava_speed;
    public double motion_min_speed;
    public double motion_max_speed;
    public int motion_calorie;
    public int motion_step;
    public long motion_climbing;
    public int motion_manual_stoped;
    public long motion_stoptime;

    public HYMotion(HYMotionTypeEnum type)
    {
        motion_type = type.getCode();
    }
}
