/*
 * Keeps a list of opened app services in the database cache, newest first, requires login before
 * opening, and extracts zip archives into folders. openApp rewrites the recent list on a
 * short-pool worker thread, while showApp runs at once on the caller's thread. So the list may not
 * hold the new entry yet when showApp returns. getRecentUseServiceList supplies the list for that
 * rewrite and is also the read path for callers. initAppInfoConfig must run before anything reads
 * mAppVersionCache, which stays null until then.
 */
package com.belnevia.wisedu.campus.application;

import android.content.Context;

import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.event.SaveRecentUseAppServiceEvent;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ApplicationOpenHelper {
    public static final String TAG = "ApplicationOpenHelper";
    // 本地路径和本地资源的前缀
    public static final String LOCAL_FILE_PREFIX = "file://";
    public static final String LOCAL_RESOUCE_PREFIX = "res";
    public static final String HYBIRD_KEY = "/hybird/";
    public static final String HYBRID_KEY = "/hybrid/";
    /**
     * Regex form of a literal dot for String.split; a bare "." would match every character.
     */
    public static final String SPLIE = "\\.";
    private static final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";

    /**
     * Loaded from the database cache by initAppInfoConfig, or set to an empty map with initial
     * capacity 10 when nothing is stored.
     */
    private static HashMap<String, String> mAppVersionCache;

    /**
     * app初始化，加载缓存
     */

    public static void initAppInfoConfig() {
        mAppVersionCache = CacheFactory.loadSingleDBCache(DataCacheKeyEnum.app_info_version, HashMap.class);
        if (mAppVersionCache == null) {
            mAppVersionCache = new HashMap<String, String>(10);
        }
    }


    /**
     * 最近使用的应用，最近的在前，最多 max 个
     */
    public static List<AppService> getRecentUseServiceList(int max) {
        List<AppService> list = CacheFactory.loadDBCache(DataCacheKeyEnum.app_service, RECENT_USE_SERVICE_LIST, AppService.class);
        if (list == null) {
            return new ArrayList<>();
        }
        // max must not be negative, because subList rejects an end index below 0. With 5 cached
        // entries, max 3 gives the first three and max 10 gives all five. Copying the subList view
        // into a new ArrayList lets openApp remove and insert without touching the loaded list.
        return new ArrayList<>(list.subList(0, Math.min(max, list.size())));
    }

    /**
     * 登录后才打开应用
     */
    public static void verifyThenOpenApp(AppService appService, Context context) {
        if (!SystemManager.getInstance().isLogin()) {
            PageHelper.openLoginPage();
            return;
        }
        openApp(appService);
    }

    /**
     * 记入最近使用，再打开应用
     */
    public static void openApp(final AppService appService) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // Integer.MAX_VALUE reads the whole list, so the list saved below is never trimmed
                // to a size.
                List<AppService> list = getRecentUseServiceList(Integer.MAX_VALUE);
                // Walking backwards keeps the indexes of unvisited entries stable while removing.
                // Every entry with a matching appId is dropped, and entries with a null appId are
                // kept. For example, cached [B, A, C] and opening A saves [A, B, C].
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getAppId() != null && list.get(i).getAppId().equals(appService.getAppId())) {
                        list.remove(i);
                    }
                }
                list.add(0, appService);
                CacheFactory.refreshDBCache(DataCacheKeyEnum.app_service, RECENT_USE_SERVICE_LIST, list);
                // Posted after the cache write, so a subscriber that reads the cache sees the new
                // order.
                EventBus.getDefault().post(new SaveRecentUseAppServiceEvent(appService));
            }
        });
        showApp(appService.getAppId(), null);
    }

    /**
     * 登录后打开 mamp:// 链接的应用
     */
    public static void showAppCheck(String appName, String url) {
        if (!SystemManager.getInstance().isLogin()) {
            PageHelper.openLoginPage();
            return;
        }
        JumpUtils.jumpByUrl(UIUtils.getContext(), url, appName);
    }

    public static void showApp(final String appCode, String filePath) {

        // 隐藏等待框
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                MessageManager.closeCurrentDialog();
            }
        });

    }


    /**
     * 解压文件(覆盖原文件)
     *
     * @param sourceZipFileName 待解压的zip文件存放路径，包含zip文件名
     * @param destFileName      解压到哪个文件夹
     * @throws ZipException
     */
    public static void unzip(String sourceZipFileName, String destFileName) throws ZipException {
        unzip(sourceZipFileName, destFileName, true);
    }


    /**
     * 解压文件(覆盖原文件)
     *
     * @param sourceZipFileName 待解压的zip文件存放路径，包含zip文件名
     * @param destFileName      解压到哪个文件夹
     * @param deleteZipOrNot    解压成功后，是否删除zip源文件
     * @throws ZipException  解压失败后,抛出zip异常
     */
    public static void unzip(String sourceZipFileName, String destFileName, boolean deleteZipOrNot)
            throws ZipException {

        ZipFile zipFile = new ZipFile(sourceZipFileName);
        // Set before any entry is read, so entry names stored in GBK encoding extract with the
        // right file names.
        zipFile.setFileNameCharset("GBK");
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(destFileName);
        if (!destDir.exists()) {
            // mkdir creates only the last folder, so the parent of destFileName must already
            // exist.
            destDir.mkdir();
        }
        if (zipFile.isEncrypted()) {
            zipFile.setPassword("".toCharArray());
        }
        zipFile.extractAll(destFileName);

        // Reached only if extractAll returned without throwing, so a failed extraction leaves the
        // zip file in place.
        if (deleteZipOrNot) {
            File sourceZipFile = zipFile.getFile();
            sourceZipFile.delete();
        }
    }




}
