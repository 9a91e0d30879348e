/*
 * Workout types with the int code kept in HYMotion.motion_type; one type exists.
 */
package com.taltevan.motion.runcore.model;

public enum HYMotionTypeEnum
{
    Motion_RUN_OUT(1);

    private final int code;

    HYMotionTypeEnum(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
