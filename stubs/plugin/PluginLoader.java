// Stand-in for the reading plugin host's loader: the plugin APK can't be had, so attach/start only
// record the host application and look for an installed plugin file; nothing is class-loaded.
package plugin;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class PluginLoader {
    static Application sApplication;
    static boolean sStarted;

    public static void attach(Application application, Context base) {
        sApplication = application;
    }

    public static void start(Application application) {
        if (sApplication == application) {
            sStarted = true;
        }
    }

    static File pluginDir() {
        return new File(sApplication.getFilesDir(), "plugins");
    }
}
