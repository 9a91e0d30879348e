/*
 * Run states, each with the int code stored in HYMotion.motion_state.
 */
package com.taltevan.motion.runcore.model;

public enum HYMotionStateEnum
{
    STOP(0), RUNNING(1), MANUAL_PAUSE(2), AUTO_PAUSE(3);

    private final int code;

    HYMotionStateEnum(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * An unknown code, such as 7, maps to STOP instead of null, so callers never get null back.
     */
    public static HYMotionStateEnum stateFromInt(int code)
    {
        for (HYMotionStateEnum state : values())
        {
            if (state.code == code)
                return state;
        }
        return STOP;
    }
}
