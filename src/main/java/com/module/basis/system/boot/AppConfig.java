/*
 * A plain set of startup values for the base layer: context, app id, icon and name, the debug
 * flag, the preference file and cache root names, and a fragment page lifecycle callback.
 */
package com.module.basis.system.boot;

import android.content.Context;

import com.module.basis.ui.fragment.impl.FragmentPageLifeCallback;

/**
 * 底座初始化配置，交给 BasisApplication.onCreate
 */
public class AppConfig {
    public Context context;
    public String appId;
    public int appIcon;
    public String appName;
    public boolean debug;
    public String spFileName;
    public String cacheRootName;
    public FragmentPageLifeCallback fragmentPageLifeCallback;
}
