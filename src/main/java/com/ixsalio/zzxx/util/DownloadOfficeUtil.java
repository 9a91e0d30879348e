/*
 * Downloads a document from a URL into the app's external cache under an office folder, reporting
 * start and end through a listener. download notifies the listener, clears the files already in
 * that folder, then hands the request to HttpUtil with an OkHttp callback that streams the body to
 * a file named from the URL's MD5 hash plus its extension. onStopDownload receives the written
 * file on success and null on failure, so callers must check for null. The start, failure and
 * success paths all derive the same path from the URL through the shared helpers.
 */
package com.ixsalio.zzxx.util;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.widget.utils.MD5;
import com.ixsalio.http.rxjava.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class DownloadOfficeUtil {
    /**
     * onStartDownload is called synchronously inside download, before the request is sent;
     * onStopDownload comes later from the HTTP callback.
     */
    public interface OnDownloadListener{
        void onStartDownload();
        void onStopDownload(File file);
    }

    public static void download(String url, Context mContext, OnDownloadListener onDownloadListener) {
        onDownloadListener.onStartDownload();

        // Only the parent folder is used here, so files left by earlier downloads in the office
        // folder are removed before a new one starts.
        File cacheDir = getCacheFile(url, mContext).getParentFile();
        if(cacheDir.isDirectory()){
            deleteFileDirectory(cacheDir);
        }

        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A failed request removes any file at this URL's target path, so no partial copy
                // is left under its name.
                File file = getCacheFile(url, mContext);
                if (file.exists()) {
                    file.delete();
                }
                onDownloadListener.onStopDownload(null);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean reported = false;

                try {
                    ResponseBody body = response.body();
                    is = body.byteStream();
                    // The status is checked after the stream is taken, so a non-successful
                    // response goes through catch and finally, which report null and close the
                    // stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body.contentLength();
                    File file = null;

                    // The folder may not exist yet, because getExternalCacheDir only gives the
                    // cache root.
                    File cacheDirs = getCacheDir(url, mContext);
                    if (!cacheDirs.exists()) {
                        cacheDirs.mkdirs();
                    }

                    file = getCacheFile(url, mContext);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so a leftover copy with the
                    // same name is overwritten rather than appended to.
                    fos = new FileOutputStream(file);

                    // Copies in 2048-byte chunks until read returns -1 at end of stream; only len
                    // bytes of each chunk are written, because the last read is usually short.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }

                    fos.flush();

                    // Success is reported before the streams are closed in finally. A close
                    // failure afterwards does not report again, so the listener gets one call.
                    reported = true;
                    onDownloadListener.onStopDownload(file);
                } catch (Exception e) {
                    // If the listener itself throws during the success call, reported is already
                    // true, so it is not called a second time with null.
                    if (!reported) {
                        reported = true;
                        onDownloadListener.onStopDownload(null);
                    }
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // A close failure reports null only if neither the success path nor
                            // the catch has reported yet.
                            if (!reported) {
                                onDownloadListener.onStopDownload(null);
                            }
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            if (!reported) {
                                onDownloadListener.onStopDownload(null);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Recurses into subfolders and deletes only files; the folders, including the one passed in,
     * stay in place. A null listing, given for a non-directory or an I/O error, is skipped.
     */
    private static void deleteFileDirectory(File file) {

        File[] files = file.listFiles();
        if(files != null && files.length > 0){
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                if(file1.isDirectory()){
                    deleteFileDirectory(file1);
                }else {
                    file1.delete();
                }
            }
        }

    }

    private static File getCacheFile(String url, Context context){
        return new File(context.getExternalCacheDir() + "/office/" + getFileName(url));
    }

    private static String getFileName(String url) {
        // Hashing the URL gives each URL one stable name; for example a/b/report.docx becomes the
        // hash followed by .docx.
        return MD5.computeMD5(url) + "." + getFileType(url);
    }

    private static String getFileType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A dot counts only when it comes after the last slash: in a/b.v2/readme the dot is at 3
        // and the slash at 6, so the extension is empty and the name ends in a bare dot.
        int startIndex = url.lastIndexOf('.');
        if (startIndex > -1 && startIndex > url.lastIndexOf('/')) {
            return url.substring(startIndex + 1);
        } else {
            return "";
        }
    }

    private static File getCacheDir(String url, Context context){
        return new File(context.getExternalCacheDir() + "/office/");
    }
}
