// Stand-in for the reading plugin host's environment (the plugin APK and its loader can't be had).
package plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

public class PluginEnvironment {

    public static boolean isMainProcess(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Application.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
