/*
 * One per-minute record of a workout, tied to it by motion_id. The constructor sets only that id,
 * so everything else starts at zero.
 */
package com.taltevan.motion.runcore.model;

/**
 * 每分钟记录
 */
public class HYMotionMin
{
    public long motion_id;
    public int min_num;
    public long min_time;
    public double min_distance;
    public double min_ava_speed;
    public double min_ava_altitude;
    public int min_step_num;
    public int min_sum_step_num;

    public HYMotionMin(long motion_id)
    {
        this.motion_id = motion_id;
    }
}
