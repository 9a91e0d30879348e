/*
 * Keeps the home tab's style files in step with the tenant config. checkTabResVersion compares the
 * tenant's style URL and version id with the values kept in shared preferences. When they differ,
 * it hands off to downloadTabZip, which downloads the archive on a pool thread and unzips it into
 * the tab directory. The three stored keys are written only after that unzip, or reset with
 * tab_is_new false when the tenant gives no URL. parseTabConfigJson later reads theme/conf.json
 * from the extracted files.
 */
package com.belnevia.wisedu.user.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.user.UserConstant;
import com.belnevia.wisedu.user.bean.TabResBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DownloadTabResUtil {

    /**
     * Picks one of several outcomes: with an empty tenant URL it only rewrites the stored keys;
     * with the same URL it downloads only when the version id changed; with a different URL it
     * downloads whatever the version. A URL without "/" triggers nothing, and a null
     * tenantConfigVo is ignored.
     */
    public static void checkTabResVersion(final TenantInfo tenantConfigVo) {
        if (tenantConfigVo != null) {
            final String tenantVersionId = tenantConfigVo.appStyleVersionId;
            final String tenantResUrl = tenantConfigVo.appStyleResUrl;
            final String dirTab = UserConstant.HOME_TAB_DIR;
            // The empty-string defaults make a first run, with nothing stored, count as a changed
            // URL.
            final String version = CacheFactory.loadSpCache("tab_style_version_id", String.class, "");
            final String resUrl = CacheFactory.loadSpCache("tab_style_res_url", String.class, "");
            if (TextUtils.isEmpty(tenantResUrl)) {//租户资源更新为空，回到默认的样式
                SPCacheUtil.getSharedPreferences().edit()
                        .putString("tab_style_version_id", tenantVersionId)
                        .putString("tab_style_res_url", tenantResUrl)
                        .putBoolean("tab_is_new", false)
                        .apply();
            } else {
                if (tenantResUrl.equals(resUrl)) {//资源地址没有变化的时候
                    if (!tenantVersionId.equals(version)) {//资源id变化了，就需要重新下载资源
                        if (tenantResUrl.contains("/")) {
                            // The last path segment becomes the file name, e.g. ".../res/tab.zip"
                            // gives "tab.zip"; split drops a trailing empty segment, so ".../res/"
                            // gives "res".
                            String[] resArray = tenantResUrl.split("/");
                            if (resArray != null) {
                                File file = new File(dirTab);
                                if (file != null && !file.exists()) {
                                    file.mkdirs();
                                }
                                // dirTab is joined without a separator, so the file lands inside
                                // the directory only when HOME_TAB_DIR ends with one.
                                String savePath = dirTab + resArray[resArray.length - 1];
                                downloadTabZip(tenantResUrl, savePath, tenantVersionId, dirTab);
                            }
                        }
                    }
                } else {
                    // A changed URL downloads even if the version id matches the stored one.
                    if (tenantResUrl.contains("/")) {
                        String[] resArray = tenantResUrl.split("/");
                        if (resArray != null) {
                            File file = new File(dirTab);
                            if (file != null && !file.exists()) {
                                file.mkdirs();
                            }
                            String savePath = dirTab + resArray[resArray.length - 1];
                            downloadTabZip(tenantResUrl, savePath, tenantVersionId, dirTab);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once; the download runs on ThreadManager's long pool and the success callback
     * does the unzip and the key updates, so the caller does not learn when or whether it
     * finished.
     */
    public static void downloadTabZip(final String resUrl, final String savePath, final String versionId, final String dirTab) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                ModuleCommImpl.getInstance().download(resUrl, savePath, new DownloadSuccess() {
                    @Override
                    public void success(String finalSavePath, String possibleExtension) {
                        // Any exception from the unzip or the preference write is dropped; the
                        // keys then keep their old values, so the next checkTabResVersion call
                        // still sees a mismatch and downloads again.
                        try {
                            // Extracting before saving keeps the stored version id from standing
                            // for files that were never unpacked.
                            ApplicationOpenHelper.unzip(finalSavePath, dirTab);
                            SharedPreferences.Editor edit = SPCacheUtil.getSharedPreferences().edit();
                            edit.putString("tab_style_version_id", versionId)
                                    .putString("tab_style_res_url", resUrl)
                                    .putBoolean("tab_is_new", true)
                                    .apply();
                        } catch (Exception e) {

                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Reads theme/conf.json from the extracted tab directory into a TabResBean; returns null when
     * the file is missing or the JSON cannot be read or mapped.
     */
    public static TabResBean parseTabConfigJson(){
        TabResBean tabResBean = null;
        FileInputStream f = null;
        try {

            f = new FileInputStream(UserConstant.HOME_TAB_DIR+"theme/conf.json");
            BufferedReader bis = new BufferedReader(new InputStreamReader(f));
            String line = null;
            String tabString = "";
            // Lines are joined without line breaks, which the JSON parse tolerates because
            // whitespace between tokens is optional.
            while((line = bis.readLine()) != null){
                tabString += line;
            }
            JSONObject object = JSON.parseObject(tabString);
            tabResBean = JSON.toJavaObject(object, TabResBean.class);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (f != null) {
                try {
                    f.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tabResBean;
    }

}
