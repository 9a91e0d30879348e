/*
 * Static helpers for app directories, stream copying and file extensions. getAppCachePath builds
 * on getCacheDirectory and is the shared target for downloaded apks and compressed images.
 */
package com.module.basis.util.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.module.basis.system.config.BasisConstants;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与目录工具
 */
public class FileUtils {

    /**
     * 内置 JSApi 的目录：files/js
     */
    public static String getFileJsPath(Context context) {
        File dir = new File(context.getFilesDir(), "js");
        // The directory is created on demand when absent, and its path is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用缓存目录，优先外部存储
     *
     * @param preferExternal 是否优先外部存储
     * @param create         目录不存在时是否创建
     */
    public static File getCacheDirectory(Context context, boolean preferExternal, boolean create) {
        File dir = null;
        // The external cache is used only when it is preferred and storage is mounted.
        // getExternalCacheDir can still return null, and then the internal cache is used.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // With create false, the path is returned even if the directory does not exist.
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 底座缓存根目录(上传压缩图等放在这里)
     */
    public static String getAppCachePath() {
        // A subdirectory named by BasisConstants.CACHE_ROOT_NAME under the chosen cache directory,
        // preferring external storage and created when absent.
        File dir = new File(getCacheDirectory(UIUtils.getContext(), true, true), BasisConstants.CACHE_ROOT_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把输入流写入输出流，结束后关闭两者
     */
    public static boolean saveStreamToFile(OutputStream os, InputStream is) {
        // Copies in 8 KB chunks until read returns -1. Returns false only on IOException; other
        // exceptions propagate. Both streams are closed in every case, so callers must not reuse
        // them.
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
            return false;
        } finally {
            try {
                os.close();
            } catch (IOException ignored) {
            }
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 文件路径的扩展名，无扩展名返回 ""
     */
    public static String getExtName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int index = name.lastIndexOf('.');
        // Only the last dot of the last path segment counts: "a/b.tar.gz" gives "gz", "a.b/c"
        // gives "", and "file." gives "".
        return index == -1 ? "" : name.substring(index + 1);
    }

    /**
     * 地址中文件名的后缀(去掉参数)，如 http://a/b/c.png?x=1 得 png
     */
    public static String parseSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return getExtName(path);
    }
}
