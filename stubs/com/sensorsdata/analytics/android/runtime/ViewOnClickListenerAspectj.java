// Stand-in for the SensorsData analytics SDK 1.x click aspect (com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj):
// records no clicks.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj instance = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return instance;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }
}
