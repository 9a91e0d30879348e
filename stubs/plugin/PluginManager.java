// Stand-in for the reading plugin host's registry: a plugin counts as installed when its APK file
// lies in the host's files/plugins folder once the loader has been attached and started.
package plugin;

import java.io.File;

public class PluginManager {

    public static PluginInfo getPlugin(String name) {
        if (!PluginLoader.sStarted) {
            return null;
        }
        File apk = new File(PluginLoader.pluginDir(), name + ".apk");
        return apk.isFile() ? new PluginInfo(apk) : null;
    }
}
