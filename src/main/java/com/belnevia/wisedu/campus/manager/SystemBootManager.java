/*
 * Drives the start-up flow between the welcome, guide, login and home screens from one shared
 * instance. Screens report events by calling bootGuide with a page id and themselves. The activity
 * is kept in mCurrentPage, which openHomePage and the close events use and then clear. onFinish
 * unpacks a bundled script archive, then posts WELCOME_PAGE_CLOSE to the main thread, which sends
 * a logged-in user to the main page and anyone else to login.
 */
package com.belnevia.wisedu.campus.manager;

import android.app.Activity;
import android.content.Intent;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.impl.CacheDao;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.mvp.view.app.IGuideView;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;

import java.io.File;

public class SystemBootManager {
    //欢迎页面打开
    public static final int WELCOME_PAGE_OPEN = 1;
    //欢迎页面关闭
    public static final int WELCOME_PAGE_CLOSE = 2;
    //引导页面打开
    public static final int GUIDE_PAGE_OPEN = 3;
    //引导页面关闭
    public static final int GUIDE_PAGE_CLOSE = 4;
    //登录页面打开
    public static final int LOGIN_PAGE_OPEN = 5;
    //登录页面关闭
    public static final int LOGIN_PAGE_CLOSE = 6;
    //首页打开
    public static final int HOME_PAGE_OPEN = 7;
    //首页页面关闭
    public static final int HOME_PAGE_CLOSE = 8;
    //欢迎页面显示
    public static final int WELCOME_PAGE_SHOW = 11;

    private static final SystemBootManager mManger = new SystemBootManager();
    /**
     * Activity from the last reported event; bootGuide overwrites it on every call, and
     * openHomePage and HOME_PAGE_CLOSE set it to null so a finished activity is not kept.
     */
    private Activity mCurrentPage;

    private SystemBootManager() {

    }

    public static SystemBootManager getInstance() {
        return mManger;
    }

    public void bootGuide(int pageID, Activity currentPage) {
        mCurrentPage = currentPage;
        // WELCOME_PAGE_OPEN, LOGIN_PAGE_OPEN, WELCOME_PAGE_SHOW and unknown ids only record the
        // activity and do nothing else.
        switch (pageID) {
            //欢迎页面打开
            case WELCOME_PAGE_OPEN:
                break;
            //欢迎页面关闭
            case WELCOME_PAGE_CLOSE:
                // Routing depends only on the cached is_login flag, which defaults to false; login
                // is opened from the foreground activity, not from currentPage.
                boolean online = CacheFactory.loadSpCache("is_login",
                        boolean.class, false);
                if (online) {
                    openHomePage();
                } else {
                    LoginV5Helper.jump2Login(BaseActivity.getForegroundActivity(), true);
                }
                break;
            //引导页面打开
            case GUIDE_PAGE_OPEN:
                if(mCurrentPage != null && mCurrentPage instanceof IGuideView) {
                    ((IGuideView)mCurrentPage).checkIsLogin();
                }
                break;
            //引导页面关闭
            case GUIDE_PAGE_CLOSE:
                LoginV5Helper.jump2HomeActivity(mCurrentPage);
                break;
            case LOGIN_PAGE_OPEN:
                break;
            case LOGIN_PAGE_CLOSE:
                // This case has no null check, so currentPage must not be null here.
                mCurrentPage.finish();
                break;
            case HOME_PAGE_OPEN:
                // WeChat API registration and app info config run first, then openHomePage
                // replaces the current activity.
                registerWXAPI();
                ApplicationOpenHelper.initAppInfoConfig();
                openHomePage();
                break;
            case HOME_PAGE_CLOSE:
                // Clears the open flag, finishes the home activity if there is one, drops the
                // reference and closes the cache database.
                BaseActivity.mSuccessOpen = false;
                if (mCurrentPage != null) {
                    mCurrentPage.finish();
                }
                mCurrentPage = null;
                CacheDao.getInstance().closeDB();
                break;
            case WELCOME_PAGE_SHOW:
                break;
            default:
                break;
        }
    }

    private void registerWXAPI() {
        String wxAppID = AppUtils.getMetaString(UIUtils.getContext(), "wx_appid");
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(UIUtils.getContext(), wxAppID, true);
        api.registerApp(wxAppID);
    }

    public void openHomePage() {
        // Falls back to the foreground activity when no page was reported; CLEAR_TASK with
        // NEW_TASK starts the main page in a fresh task, removing every activity that was below
        // it.
        if (mCurrentPage == null) {
            mCurrentPage = BaseActivity.getForegroundActivity();
        }
        final Intent intent = new Intent(mCurrentPage, PageHelper.getMainPageClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        mCurrentPage.startActivity(intent);
        mCurrentPage.finish();
        mCurrentPage = null;
    }

    public void onFinish() {
        uzipCpdaily();
        // The activity is chosen before posting, so the Runnable uses the page current at this
        // moment even if mCurrentPage changes before it runs.
        final Activity finalActivity = (mCurrentPage == null) ? BaseActivity.getForegroundActivity() : mCurrentPage;
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                SystemBootManager.getInstance().bootGuide(WELCOME_PAGE_CLOSE, finalActivity);
            }
        });
    }

    public void uzipCpdaily() {
        // Looks for cpdaily.zip in the JS path's project folder and extracts it into that same
        // folder; a missing archive is skipped, and extraction errors are logged only in debug
        // mode.
        String jsFilePath = ModuleCommImpl.getInstance().getFileJsPath() + "/project/";
        try {
            File filezip = new File(jsFilePath+"cpdaily.zip");
            if (filezip.exists()) {
                ApplicationOpenHelper.unzip(filezip.getAbsolutePath(), jsFilePath);
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }
}
