// Stand-in for the reading plugin downloader: the plugin's download server can't be had, so a
// download reports the empty download address through the listeners the program registered.
package download;

import android.app.Activity;

import com.dalralia.plug.api.IreaderPlugApi;
import com.dalralia.plug.utils.PlugMsg;

public class PluginDownloader {

    public void startDownload(Activity activity) {
        IreaderPlugApi.OnPluginUpdateListener update = IreaderPlugApi.mOnPluginDownloadListener;
        IreaderPlugApi.OnPluginInstallListener install = IreaderPlugApi.mOnPluginInstallProcessListener;
        if (update != null) {
            update.onCheckUpdateStart();
            update.onError(PlugMsg.STATUS_PLUGIN_DOWNLOAD_URL_EMPTY, PlugMsg.getMsg(PlugMsg.STATUS_PLUGIN_DOWNLOAD_URL_EMPTY));
        }
        if (install != null && !IreaderPlugApi.isPluginInstalled()) {
            install.onHasNoPluginFile();
        }
    }
}
