/*
 * One recorded location fix of a workout, keyed by motion_id. The caller fills in provider,
 * accuracy, position, altitude, speed and time after construction.
 */
package com.taltevan.motion.runcore.model;

/**
 * 轨迹点
 */
public class HYMotionPathPoint
{
    public long motion_id;
    public String point_loc_provider;
    public double point_loc_accuracy;
    public double point_lat;
    public double point_lon;
    public double point_altitude;
    public double point_speed;
    public long point_time;
    public int point_first;

    public HYMotionPathPoint(long motion_id)
    {
        this.motion_id = motion_id;
    }
}
