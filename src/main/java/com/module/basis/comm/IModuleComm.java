/*
 * An interface the host app implements so the base layer can reach app-level services: cached
 * settings, parsing, dialogs, photo picking, feedback and background threads. Its default methods
 * build on these. The tenant id is read through SPCacheUtil, the third-party login flag comes from
 * manifest meta-data via getContext, and downloads go to a new OkHTTPHelper.
 */
package com.module.basis.comm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.util.sp.SPCacheUtil;

/**
 * describe 底座委托给应用层实现的方法
 */
public interface IModuleComm extends IOComm {

    <T> T loadSpCache(String spKey, Class<T> clazz, T defaultVal);

    <T> T parseObject(String text, Class<T> clazz);

    /**
     * The default methods below call this, so it must return a usable context before they are
     * used.
     */
    Context getContext();

    void showDialog(int type, String title, String message, boolean isForce, Runnable okRun, String okText,
                    boolean showCancel, Runnable cancelRun, String cancelText, boolean cancelable);

    void openPhoto(Activity activity, boolean isSingle, boolean isShowCamera, int maxNum, int requestCode);

    void jump2FeedBAck(Activity activity);

    void runThread(Runnable runnable);

    /**
     * 当前租户，登录后存于 "tenant_id"
     */
    default String getTenantId() {
        // Returns an empty string when no tenant id has been stored.
        return SPCacheUtil.getString("tenant_id", "");
    }

    /**
     * 是否需要第三方登录，读 manifest meta-data "isNeedThirdPartyLogin"
     */
    default boolean isNeedThirdPartyLogin() {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Returns false when the app has no meta-data bundle or the key is absent. A package
            // that cannot be found also gives false.
            return info.metaData != null && info.metaData.getBoolean("isNeedThirdPartyLogin", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    default String download(String url, String savePath, DownloadSuccess success, Runnable error) {
        // Each call uses a new OkHTTPHelper instance, and the success and error callbacks are
        // passed straight through to it.
        return new OkHTTPHelper().download(url, savePath, success, error);
    }
}
