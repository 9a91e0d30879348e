// Stand-in for the LeanCloud push SDK (cn.leancloud.AVInstallation): this device's installation, with a local id and its push channels.
package cn.leancloud;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class AVInstallation extends AVObject {
    private static final AVInstallation current = new AVInstallation();

    private final String installationId = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> channels = new LinkedHashSet<>();

    public static AVInstallation getCurrentInstallation() {
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public Set<String> getChannels() {
        return channels;
    }
}
