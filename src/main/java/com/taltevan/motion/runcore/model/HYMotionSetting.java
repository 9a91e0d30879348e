/*
 * Voice settings for a run, with getters and no setters. It is Serializable, so it can be passed
 * whole in an Intent or Bundle. Defaults are voice on, with reports every minute and every
 * kilometre.
 */
package com.taltevan.motion.runcore.model;

import java.io.Serializable;

/**
 * 跑步设置：语音开关，每几分钟、每几公里播报一次(0 为不播报)
 */
public class HYMotionSetting implements Serializable
{
    private boolean enable_voice = true;
    private int per_min = 1;
    private int per_km = 1;

    public boolean getEnable_voice()
    {
        return enable_voice;
    }

    public int getPer_min()
    {
        return per_min;
    }

    public int getPer_km()
    {
        return per_km;
    }

    /**
     * True only if voice is on and the interval is positive. For example, per_min 0 silences
     * minute reports even with voice enabled.
     */
    public boolean playMinVoice()
    {
        return enable_voice && per_min > 0;
    }

    public boolean playKMVoice()
    {
        return enable_voice && per_km > 0;
    }
}
