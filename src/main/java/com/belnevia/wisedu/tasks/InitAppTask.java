/*
 * Runs the app's main startup setup inside run(), in this order: crash handling, the X5 cookie
 * sync manager, permission helpers, refresh-layout defaults, the basis module configuration, the
 * image loader and the module-communication bridge. BasisApplication.onCreate gets an AppConfig
 * filled from the application info before the image loader and bridge are set up. Network images
 * are fetched by an inner downloader that streams through OkHTTPHelper. The bridge is one
 * anonymous IModuleComm registered with ModuleCommImpl, and each of its methods forwards to
 * app-side helpers and managers.
 */
package com.belnevia.wisedu.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.chinark.apppickimagev3.ui.MultiImageSelectorActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.WiseduConstants;
import com.module.basis.comm.IModuleComm;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.system.net.HttpResult;
import com.module.basis.system.net.OkHTTPHelper;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.message.MyRunnable;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.ui.UIUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.campus.application.AppCrashHandler;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.launcher.task.MainTask;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.widget.WiseduBottomView;
import com.belnevia.wisedu.widget.WiseduHeaderView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 注释：初始化应用
 */
public class InitAppTask extends MainTask {
    @Override
    public void run() {
        //打开崩溃监听
        AppCrashHandler.getInstance(MyApplication.getApplication());

        CookieSyncManager.createInstance(MyApplication.getApplication());

        //权限申请
        PermissionInit.init(MyApplication.getApplication());

        // The refresh layout is given class names, not instances, so it builds its default header
        // and footer from the app's own view classes by name.
        TwinklingRefreshLayout.setDefaultHeader(WiseduHeaderView.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(WiseduBottomView.class.getName());

        // BasisApplication.onCreate receives this config only after every field is filled; debug
        // is off, and cacheRootName and spFileName set the cache folder and preference file names.
        AppConfig appConfig = new AppConfig();
        appConfig.appIcon = MyApplication.getApplication().getApplicationInfo().icon;
        appConfig.appName = MyApplication.getApplication().getApplicationInfo().loadLabel(MyApplication.getApplication().getPackageManager()).toString();
        appConfig.cacheRootName = "wisedu";
        appConfig.context = MyApplication.getApplication();
        appConfig.debug = false;
        appConfig.spFileName = "preference_configs";
        BasisApplication.onCreate(appConfig);

        //初始化图片加载
        initImageLoader(MyApplication.getApplication());
        // 初始化模块通信
        initModuleComm();
    }


    /**
     * 通过 OkHTTP 下载图片的下载器
     */
    private class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader(Context context) {
            super(context);
        }

        /**
         * Only network URIs reach this method, because BaseImageDownloader serves other schemes
         * itself. OkHTTPHelper supplies the body stream and its length, and the stream is buffered
         * with 32768 bytes (32 KiB). ContentLengthInputStream reports that length through
         * available(), which the image loader takes as the total size when it copies the image.
         */
        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            HttpResult httpResult = new OkHTTPHelper().downloadReturnLength(imageUri);
            return new ContentLengthInputStream(new BufferedInputStream(httpResult.inputStream, 32768), httpResult.contentLength);
        }

    }


    /**
     * Builds and installs the global ImageLoader configuration; ImageLoader rejects display and
     * load calls until init has run, so this must happen before any image is shown.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        // Priority is NORM_PRIORITY 5 minus 2, so 3. The pool has two threads per core minus one,
        // so 4 cores give 7 threads. The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes,
        // with files named by the MD5 hash of the URI. LIFO serves the newest request first.
        config.threadPriority(Thread.NORM_PRIORITY - 2)
                //设置自定义图片下载器
                .imageDownloader(new CustomImageDownloader(MyApplication.getApplication()))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .threadPoolSize(Runtime.getRuntime().availableProcessors() * 2 - 1);

        //初始化ImageLoader
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 初始化模块通信
     */
    public void initModuleComm() {
        // Registers one implementation for the whole app; the user getters query SystemManager on
        // each call, so they follow the current login state rather than values captured at
        // startup.
        ModuleCommImpl.setIModuleComm(new IModuleComm() {
            @Override
            public String getFileJsPath() {
                return FileUtils.getFileJsPath(MyApplication.getContext());
            }

            @Override
            public <T> T loadSpCache(String pKey, Class<T> pClass, T pDefaultValue) {
                return CacheFactory.loadSpCache(pKey, pClass, pDefaultValue);
            }

            @Override
            public <T> T parseObject(String text, Class<T> clazz) {
                return JSON.parseObject(text, clazz);
            }

            @Override
            public Context getContext() {
                return UIUtils.getContext();
            }

            @Override
            public void showDialog(int image, String title, String key, boolean showPositive, Runnable positiveRunnable, String positiveText, boolean showNavigate, Runnable navigateRunnable, String navigateText, boolean cancelable) {
                // Plain Runnables are wrapped in MyRunnable for MessageManager; each wrapper
                // checks for null, so a caller may pass null for either button action and that
                // button then runs nothing of its own.
                MessageManager.showDialog(image, title, key, showPositive, new MyRunnable() {
                    @Override
                    public void run() {
                        if (null != positiveRunnable){
                            positiveRunnable.run();
                        }
                    }
                }, positiveText, showNavigate, new MyRunnable() {
                    @Override
                    public void run() {
                        if (null != navigateRunnable){
                            navigateRunnable.run();
                        }
                    }
                }, navigateText, cancelable);
            }

            @Override
            public void openPhoto(Activity activity, boolean isSinglePhoto, boolean isShowCamera, int maxPhoto, int requestCode) {
                // Single selection maps to select_count_mode 1 and multiple selection to 0; for
                // example, isSinglePhoto false and maxPhoto 9 send mode 0 with a cap of 9. The
                // picked images come back through the activity's onActivityResult under
                // requestCode.
                Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

                //是否显示调用相机拍照
                intent.putExtra("show_camera", false);

                // 选择模式 单选 还是 多选
                intent.putExtra("select_count_mode", isSinglePhoto ? 1 : 0);

                // 最大图片选择数量
                intent.putExtra("max_select_count", maxPhoto);

                activity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void jump2FeedBAck(Activity activity) {
                JumpUtils.jump2FeedBack(activity, "complete_status");
            }

            @Override
            public void runThread(Runnable runnable) {
                ThreadManager.getLongPool().execute(runnable);
            }

            @Override
            public String getClientType() {
                return AppUtils.getMetaString(MyApplication.getContext(), "clientType");
            }

            @Override
            public String getAppName() {
                return WiseduConstants.APP_NAME;
            }

            @Override
            public String getBuildPackageType() {
                // The integer from getMetaInt under cpdailyStandAlone is turned into text, so
                // isPackageAlone is true only when it equals 1; a value of 0 gives "0" and false.
                return String.valueOf(AppUtils.getMetaInt(MyApplication.getContext(), "cpdailyStandAlone"));
            }

            @Override
            public boolean isPackageAlone() {
                return "1".equals(getBuildPackageType());
            }

            @Override
            public String getMobileNo() {
                // When no login info is present, this getter and the name and avatar getters
                // return an empty string instead of null.
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                return loginUserInfo != null ? loginUserInfo.mobilePhone : "";
            }

            @Override
            public String getUserId() {
                // The id is passed straight through from SystemManager, without the empty-string
                // fallback of the getters around it.
                return SystemManager.getInstance().getUserId();
            }

            @Override
            public String getUserName() {
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                return loginUserInfo != null ? loginUserInfo.name : "";
            }

            @Override
            public String getAvatar() {
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                return loginUserInfo != null ? loginUserInfo.img : "";
            }

            @Override
            public String getTenantName() {
                return "";
            }
        });
    }
}
