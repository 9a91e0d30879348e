/*
 * Application subclass that starts shared frameworks in onCreate and waits for a ChuShiHuaEvent
 * before starting most third-party SDKs. onCreate configures the statistics service and calls the
 * base class. It then stores the static instance, runs initApp, runs the Litepal task and
 * subscribes to EventBus. initApp covers the crash handler, cookies, permissions, refresh-layout
 * defaults, AppConfig, the image loader, the module bridge and the manifest values.
 * onHideInputEvent later starts crash reporting, LeanCloud chat and push, BQMM, the private
 * download service, ARouter and the X5 web core. The static instance backs getApplication,
 * getContext and initLeanCloud, so those work only after onCreate has assigned it.
 */
package com.belnevia.wisedu.campus.application;

import com.belnevia.wisedu.plus.model.DaoMaster;
import com.belnevia.wisedu.plus.model.DaoSession;
import com.belnevia.wisedu.tasks.InitLitepalTask;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.leancloud.AVInstallation;
import cn.leancloud.AVObject;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.AVIMOptions;
import cn.leancloud.push.PushService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aliyun.private_service.PrivateService;
import com.baidu.mobstat.StatService;
import com.chinark.apppickimagev3.ui.MultiImageSelectorActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melink.bqmmsdk.sdk.BQMM;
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
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.todayschool.alilive.live.event.ChuShiHuaEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.lccode.LCUserProvider;
import com.belnevia.wisedu.widget.WiseduBottomView;
import com.belnevia.wisedu.widget.WiseduHeaderView;
import com.ixsalio.zzxx.BaseApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends BaseApplication {

    private static final String LC_APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private static final String LC_APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    /**
     * Null until onCreate assigns it. getContext dereferences it, so calling that earlier throws
     * NullPointerException.
     */
    private static MyApplication instance;

    public static MyApplication getApplication() {
        return instance;
    }

    private DaoSession daoSession;

    public DaoSession getDaoSession() {
        // Opened on the first call against the writable database wisedu.db, through an anonymous
        // OpenHelper subclass. Later calls return that same session.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "wisedu.db") {}.getWritableDb()).newSession();
        }
        return daoSession;
    }


    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    public void onCreate() {

        // Configured before super.onCreate, so the statistics service is set up before the base
        // class or initApp starts anything.
        StatService.setDebugOn(true);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);


        super.onCreate();

        // Assigned before initApp, so any code reached from it that calls getApplication or
        // getContext gets this object instead of null.
        instance = this;
        initApp();
        // run() executes on the current thread, so Litepal setup finishes before onCreate goes on
        // to register for events.
        new InitLitepalTask().run();

        // EventBus throws if the same subscriber registers twice; this check turns a repeat
        // registration into a no-op.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    private void initAliyunDownload() {
        // The service is given a data file at a fixed path under the app's external cache
        // directory.
        PrivateService.initService(getApplicationContext(), getApplication().getExternalCacheDir() + "/wxjz/encrypted/encryptedApp_release.dat");
    }


    private void initBQMM() {

        BQMM.getInstance().initConfig(getApplicationContext(),
                "YOUR_BQMM_APP_ID",
                "YOUR_BQMM_APP_SECRET");

    }

    /**
     * Static, but reads instance, so it works only after onCreate has run. It is called from
     * onHideInputEvent, whose subscription is set up in onCreate.
     */
    public static void initLeanCloud() {
        LCChatKit.getInstance().init(instance, LC_APP_ID, LC_APP_KEY);
        // 设置用户信息提供者
        LCChatKit.getInstance().setProfileProvider(LCUserProvider.getInstance());
        LeanCloudPushManage.initMixPush(MyApplication.instance);
        //默认推送
        PushService.setDefaultPushCallback(MyApplication.instance, HomeActivity.class);
        //推送时不自动登录
        AVIMOptions.getGlobalOptions().setDisableAutoLogin4Push(true);
        PushService.setNotificationIcon(R.drawable.app_icon);
        PushService.setAutoWakeUp(true);
        LCHelper.registLCListener();

        // Saves the device installation in the background. On success only the installation id is
        // printed, and on failure only the error message; nothing else depends on the result.
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(new Observer<AVObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull AVObject avObject) {
                String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                System.out.println("---  " + installationId);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                System.out.println("failed to save installation." + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Called from onCreate after instance is set. BasisApplication.onCreate receives the AppConfig
     * only after all its fields are filled, and the manifest values are copied last.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    private void initApp() {
        // 初始化异常捕捉框架
        AppCrashHandler.getInstance(this);
        //cookie同步
        CookieSyncManager.createInstance(this);
        // 初始化权限框架
        PermissionInit.init(this);
        // 刷新控件
        TwinklingRefreshLayout.setDefaultHeader(WiseduHeaderView.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(WiseduBottomView.class.getName());

        // The icon and label come from the installed package info; the debug flag, cache root and
        // preference file name are fixed values.
        AppConfig appConfig = new AppConfig();
        appConfig.appIcon = getApplicationContext().getApplicationInfo().icon;
        appConfig.appName = getApplicationContext().getApplicationInfo().loadLabel(getPackageManager()).toString();
        appConfig.cacheRootName = "wisedu";
        appConfig.context = this;
        appConfig.debug = false;
        appConfig.spFileName = "preference_configs";

        // 框架管理初始化
        BasisApplication.onCreate(appConfig);

        // 初始化配置
        initImageLoader(this);

        // module模块的Comm初始化
        initModuleComm();

        // 应用消息服务的设置（manifest 中配置，AppProtocol 与应用消息列表从缓存读取）
        for (String key : new String[]{"mp_msg_server_url", "mp_app_id", "mp_msg_accesstoken", "mp_school_code"}) {
            // On every launch, each of the four manifest meta-data strings is copied into the
            // shared-preference cache under the same key, overwriting the stored value.
            CacheFactory.refresSpCache(key, String.class, AppUtils.getMetaString(this, key));
        }
    }


    /**
     * 初始化imageLoader
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        //*CustomImageDownloader的重写不是必写，，主要是想用自己的http框架的时候才重写这个方法，父类的方法里是HttpURLConnection
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .imageDownloader(new CustomImageDownloader(this))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .threadPoolSize(Runtime.getRuntime().availableProcessors() * 2 - 1)
                .build();
        // The config above uses 2 × cores − 1 download threads, for example 7 on a four-core
        // device and 1 on a single core. LIFO makes the newest request load first. The disk cache
        // is capped at 52,428,800 bytes, and each URI keeps only one decoded size in memory.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 自定义的ImageDownloader,需要扩展BaseImageDownloader，不然要重写很多方法，比较麻烦
     */
    private class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader(Context context) {
            super(context);
        }

        /**
         * Fetches the image through OkHTTPHelper and wraps the body in a 32768-byte buffered
         * stream. Passing contentLength lets the loader read the total size from the stream it
         * gets back.
         */
        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            OkHTTPHelper http = new OkHTTPHelper();//创建自己的http框架
            HttpResult result = http.downloadReturnLength(imageUri);//下载任务
            return new ContentLengthInputStream(new BufferedInputStream(result.inputStream, 1024 * 32), result.contentLength);
        }

    }

    /**
     * 初始化module委托给comm层的交互接口
     */
    public void initModuleComm() {
        // Installs one anonymous IModuleComm as the bridge that modules call for context, caches,
        // JSON parsing, dialogs, photo picking, threads and user details.
        ModuleCommImpl.setIModuleComm(new IModuleComm() {

            @Override
            public String getFileJsPath() {
                return FileUtils.getFileJsPath(MyApplication.this);
            }

            @Override
            public <T> T loadSpCache(String spKey, Class<T> clazz, T defaultVal) {
                return CacheFactory.loadSpCache(spKey, clazz, defaultVal);
            }

            @Override
            public <T> T parseObject(String requestParam, Class<T> onbectClass) {
                return JSON.parseObject(requestParam, onbectClass);
            }

            @Override
            public Context getContext() {
                return UIUtils.getContext();
            }

            // Both button actions are wrapped in MyRunnable with a null check, so callers may pass
            // null for either one.
            @Override
            public void showDialog(int type, String title, String message, boolean isForce,
                                   final Runnable runnable, String okText, boolean showCancel,
                                   final Runnable cancelRun, String cancelText, boolean showThird) {
                // 显示dilog
                MessageManager.showDialog(type, title, message, isForce, new MyRunnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }, okText, showCancel, new MyRunnable() {
                    @Override
                    public void run() {
                        if (cancelRun != null) {
                            cancelRun.run();
                        }
                    }
                }, cancelText, showThird);
            }

            @Override
            public void openPhoto(Activity context, boolean isSingle, boolean isShowCarema,
                                  int maxNum, int requestCode) {

                // 打开图库(默认打开摄像头，现隐藏摄像头，使之成为单纯的图库)
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", false);
                // Mode 1 when isSingle is true, 0 otherwise; maxNum caps how many images can be
                // picked.
                intent.putExtra("select_count_mode", isSingle ? 1 : 0);
                intent.putExtra("max_select_count", maxNum);
                context.startActivityForResult(intent, requestCode);

            }

            @Override
            public void jump2FeedBAck(Activity activity) {
                JumpUtils.jump2FeedBack(activity, "complete_status");
            }

            //线程管理
            @Override
            public void runThread(Runnable runnable) {
                // Uses the long pool, while openApp's recent-list write uses the short pool.
                ThreadManager.getLongPool().execute(runnable);
            }

            @Override
            public String getClientType() {

                return AppUtils.getMetaString(MyApplication.this, "clientType");
            }

            @Override
            public String getAppName() {
                return WiseduConstants.APP_NAME;
            }

            @Override
            public String getBuildPackageType() {
                // Reads an integer meta-data value and converts it to text; isPackageAlone
                // compares that text with "1".
                return String.valueOf(AppUtils.getMetaInt(MyApplication.this, "cpdailyStandAlone"));
            }

            @Override
            public boolean isPackageAlone() {
                // True only when the meta-data value is exactly 1; any other value, such as 0,
                // counts as not stand-alone.
                return "1".equals(getBuildPackageType()) ? true : false;
            }


            @Override
            public String getMobileNo() {
                // When there is no logged-in user info, this method, getUserName and getAvatar all
                // return an empty string instead of null.
                LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
                if (userInfo != null) {
                    return userInfo.mobilePhone;
                }
                return "";
            }

            @Override
            public String getUserId() {
                // 用户id

                return SystemManager.getInstance().getUserId();
            }

            @Override
            public String getUserName() {
                LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
                if (userInfo != null) {
                    return userInfo.name;
                }
                return "";
            }

            @Override
            public String getAvatar() {
                LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
                if (userInfo != null) {
                    return userInfo.img;
                }
                return "";
            }

            @Override
            public String getTenantName() {
                return "";
            }

        });
    }

    /**
     * Runs on the main thread for each ChuShiHuaEvent posted. Nothing here skips the SDK setup
     * when a second event arrives, so each event repeats it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideInputEvent(ChuShiHuaEvent event) {

        String appKey = "YOUR_BUGLY_APP_ID";
        boolean isDebug = false;
        CrashReport.initCrashReport(getApplicationContext(), appKey, isDebug);

        // initLeanCloud reads instance, which onCreate set before registering this subscriber, so
        // it is non-null when this runs.
        initLeanCloud();
        initBQMM();
        initAliyunDownload();
        ARouter.init(this);




        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。

        QbSdk.PreInitCallback cb =  new QbSdk.PreInitCallback() {

            // Both callbacks are empty, so nothing acts on the result of X5 core startup, which
            // completes after initX5Environment returns.
            @Override
            public void onViewInitFinished(boolean arg0) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        // x5內核异步初始化支持，
        QbSdk.initX5Environment(getApplicationContext(), cb);


    }
}
