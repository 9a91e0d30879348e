// Stand-in for the reading plugin host's plugin record (one installed plugin APK file).
package plugin;

import java.io.File;

public class PluginInfo {
    private final File mApk;

    PluginInfo(File apk) {
        mApk = apk;
    }

    /** The host's version and checksum checks need the real plugin; the stand-in checks the file is there. */
    public boolean isAvailable(double minVersion, boolean checkMd5) {
        return mApk.isFile() && mApk.length() > 0;
    }

    public boolean uninstall() {
        return mApk.delete();
    }
}
