package com.belnevia.wisedu.campus.application;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.HashMap;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ApplicationOpenHelper {
    public static final String TAG = "ApplicationOpenHelper";
    // 本地路径和本地资源的前缀
    public static final String LOCAL_FILE_PREFIX = "file://";
    public static final String LOCAL_RESOUCE_PREFIX = "res";
    public static final String HYBIRD_KEY = "/hybird/";
    public static final String HYBRID_KEY = "/hybrid/";
    public static final String SPLIE = "\\.";

    private static HashMap<String, String> mAppVersionCache;

    /**
     * app初始化，加载缓存
     */

    public static void initAppInfoConfig() {
        // This returns null when nothing is cached yet; the fallback keeps the map non-null after
        // init, but it stays null until this method first runs.
        mAppVersionCache = CacheFactory.loadSingleDBCache(DataCacheKeyEnum.app_info_version, HashMap.class);
        if (mAppVersionCache == null) {
            mAppVersionCache = new HashMap<String, String>(10);
        }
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
        // This overload always deletes the source zip after a successful extraction.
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
        // The GBK name charset is set before isValidZipFile, because that call already reads the
        // entry headers, and non-ASCII entry names would otherwise decode wrongly.
        zipFile.setFileNameCharset("GBK");
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(destFileName);
        if (!destDir.exists()) {
            // mkdir creates only the last path segment, and its result is ignored.
            destDir.mkdir();
        }
        if (zipFile.isEncrypted()) {
            zipFile.setPassword("".toCharArray());
        }
        zipFile.extractAll(destFileName);

        // The zip is deleted only after extractAll returned normally, so a failed extraction
        // leaves it in place; the result of delete() is not checked.
        if (deleteZipOrNot) {
            File sourceZipFile = zipFile.getFile();
            sourceZipFile.delete();
        }
    }




}
