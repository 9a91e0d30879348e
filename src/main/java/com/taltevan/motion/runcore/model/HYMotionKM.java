/*
 * One per-kilometre split of a workout, tied to it by motion_id. All other fields start at zero.
 */
package com.taltevan.motion.runcore.model;

/**
 * 每公里记录
 */
public class HYMotionKM
{
    public long motion_id;
    public int km_num;
    public long km_time;
    public long km_duration;
    public long km_sum_duration;
    public double km_lat;
    public double km_lon;

    public HYMotionKM(long motion_id)
    {
        this.motion_id = motion_id;
    }
}
