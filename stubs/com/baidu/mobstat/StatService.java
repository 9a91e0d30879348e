// Stand-in for Baidu mobile statistics (com.baidu.mobstat.StatService): records nothing, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setDebugOn(boolean debug) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean start) {
    }

    public static void autoTrace(Context context) {
    }

    public static void start(Context context) {
    }
}
