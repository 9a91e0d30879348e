/*
 * Checks a remote version endpoint and can offer to download and install a new apk. check() calls
 * onStartCheck on the caller's thread, then fetches and parses JSON on a pool thread. It posts
 * back to the main thread for onFinishCheck. If hinting is on and the version differs, it also
 * shows a confirm dialog on the foreground activity. Accepting starts download(), which streams
 * the apk into the app cache with progress posts. On success with auto-install on, it opens the
 * installer through a FileProvider uri. Options are fixed by the Builder at build time.
 */
package com.module.basis.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.HttpResult;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.system.net.upload.ProgressResponseListener;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 检查版本更新：请求 checkUrl 得到 UpdateInfoBean；有新版本且 isHintNewVersion 时提示下载，
 * 下载完成且 isAutoInstall 时打开安装界面。
 */
public class UpdateHelper {

    private final Context mContext;
    private final String mCheckUrl;
    private final boolean mAutoInstall;
    private final boolean mHintNewVersion;

    private UpdateHelper(Builder builder) {
        mContext = builder.mContext;
        mCheckUrl = builder.mCheckUrl;
        mAutoInstall = builder.mAutoInstall;
        mHintNewVersion = builder.mHintNewVersion;
    }

    /**
     * listener must not be null. onStartCheck runs synchronously, before the request starts.
     */
    public void check(final OnUpdateListener listener) {
        listener.onStartCheck();
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdateInfoBean.UpdateInfo info = null;
                try {
                    HttpResult result = new OkHTTPHelper().get(mCheckUrl, null, null);
                    // Only a 200 code with a non-empty body is parsed. Any other response, an
                    // exception, or JSON that fails to parse leaves info null, so
                    // onFinishCheck(null) covers every failure.
                    if (result != null && result.code == 200 && !TextUtils.isEmpty(result.data)) {
                        UpdateInfoBean bean = new Gson().fromJson(result.data, UpdateInfoBean.class);
                        info = bean == null ? null : bean.getData();
                    }
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
                final UpdateInfoBean.UpdateInfo finalInfo = info;
                // The callbacks and the dialog must run on the main thread, so the result is
                // handed back through UIUtils.post.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinishCheck(finalInfo);
                        if (mHintNewVersion && isNewVersion(finalInfo)) {
                            showHint(finalInfo, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * Any difference in the version string counts as new, even an older server version: local
     * 2.1.0 against server 2.0.9 still prompts. A missing version or apk url, or a package that
     * cannot be looked up, gives false.
     */
    private boolean isNewVersion(UpdateInfoBean.UpdateInfo info) {
        if (info == null || TextUtils.isEmpty(info.getVersion()) || TextUtils.isEmpty(info.getAppUrl())) {
            return false;
        }
        try {
            String local = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return !info.getVersion().equals(local);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showHint(final UpdateInfoBean.UpdateInfo info, final OnUpdateListener listener) {
        // Without a live foreground activity, the hint is dropped silently and no download can
        // start.
        Activity activity = BaseActivity.getForegroundActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage(info.getDescribe())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info, listener);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final UpdateInfoBean.UpdateInfo info, final OnUpdateListener listener) {
        listener.onStartDownload();
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The file name comes from the server version: version 1.2 gives update_1.2.apk in
                // the app cache. Downloading the same version again truncates and rewrites that
                // file.
                final File apk = new File(FileUtils.getAppCachePath(), "update_" + info.getVersion() + ".apk");
                boolean saved = false;
                try {
                    InputStream is = new OkHTTPHelper().download(info.getAppUrl(), new ProgressResponseListener() {
                        @Override
                        public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                            // When the content length is unknown, no progress is reported.
                            // Otherwise, 512 of 2048 bytes gives 25. Each update is a separate
                            // post to the main thread.
                            if (contentLength > 0) {
                                final int progress = (int) (bytesRead * 100 / contentLength);
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    });
                    // saveStreamToFile closes both streams. A null stream counts as a failed save.
                    saved = is != null && FileUtils.saveStreamToFile(new FileOutputStream(apk), is);
                } catch (Exception e) {
                    if (LogUtil.DEBUG_MODE) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
                final boolean success = saved;
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // This fires on both success and failure. Installation follows only a
                        // saved file with auto-install on.
                        listener.onFinshDownload();
                        if (success && mAutoInstall) {
                            install(apk);
                        }
                    }
                });
            }
        });
    }

    private void install(File apk) {
        // The authority is the package name plus ".apkprovider". FileProvider throws if no
        // provider with that authority covers the cache path.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".apkprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because mContext is the application context, not an activity. The
        // read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static class Builder {
        private final Context mContext;
        private String mCheckUrl;
        private boolean mAutoInstall;
        private boolean mHintNewVersion;

        /**
         * Only the application context is kept. Dialogs take their activity from the foreground
         * lookup instead.
         */
        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * Until set, checkUrl is null and both flags default to false.
         */
        public Builder checkUrl(String checkUrl) {
            mCheckUrl = checkUrl;
            return this;
        }

        public Builder isAutoInstall(boolean autoInstall) {
            mAutoInstall = autoInstall;
            return this;
        }

        public Builder isHintNewVersion(boolean hintNewVersion) {
            mHintNewVersion = hintNewVersion;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }
}
