/*
 * Decompresses a single gzip file into one output file and reports start, finish and error through
 * TargzListener. Both public methods run the same steps: create the destination folder, derive the
 * output name from fileName, stream the gzip data through a 1 KB buffer, and report the output's
 * absolute path. Streams are closed at the end of the try and again by closeQuietly in finally, so
 * they are released even when an exception stops the copy. The input is handled as one gzip
 * stream; no tar entries are split out.
 */
package com.netease.nim.chatroom.demo.education.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;

public class GZUtil {

    /**
     * onStart is called before any file work and is followed by onFinish on success, or by onError
     * when anything in the try throws.
     */
    public static void doUnTarGz(final File sourceFile, final String destFolder, final String fileName, final TargzListener listener) {
        listener.onStart();
        FileInputStream fin = null;
        GZIPInputStream gzIn = null;
        FileOutputStream fout = null;
        try {
            File tempFile = new File(destFolder);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // The output name is fileName cut at its first dot, so "data.tar.gz" gives "data". A
            // name without a dot makes substring throw, which ends in onError.
            File destFile = new File(tempFile, fileName.substring(0, fileName.indexOf(".")));
            if (!destFile.exists()) {
                // An existing file is not removed here; the FileOutputStream below truncates it.
                destFile.createNewFile();
            }
            byte[] buf = new byte[1024];
            fin = new FileInputStream(sourceFile);
            BufferedInputStream in = new BufferedInputStream(fin);
            // 建立gzip解压工作流
            gzIn = new GZIPInputStream(in);
            // 建立解压文件输出流
            fout = new FileOutputStream(destFile);
            int num;
            // gzin.read(buf,0,buf.length)读取到的字节读到buf缓冲区
            while ((num = gzIn.read(buf)) >= 0) {
                fout.write(buf, 0, num);
            }
            fin.close();
            in.close();
            gzIn.close();
            fout.close();
            listener.onFinish(destFile.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
            // The listener gets the exception text rather than the exception, and a partly written
            // output file stays on disk.
            listener.onError(ex.toString());
        } finally {
            closeQuietly(gzIn);
            closeQuietly(fin);
            closeQuietly(fout);
        }
    }


    /**
     * Runs the same steps as doUnTarGz, with the same arguments and callbacks.
     */
    public static void doUnTarGz2(final File sourceFile, final String destFolder, final String fileName, final TargzListener listener) {
        listener.onStart();
        FileInputStream fin = null;
        GZIPInputStream gzIn = null;
        FileOutputStream fout = null;
        try {
            File tempFile = new File(destFolder);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            File destFile = new File(tempFile, fileName.substring(0, fileName.indexOf(".")));
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            byte[] buf = new byte[1024];
            fin = new FileInputStream(sourceFile);
            BufferedInputStream in = new BufferedInputStream(fin);
            // 建立gzip解压工作流
            gzIn = new GZIPInputStream(in);
            // 建立解压文件输出流
            fout = new FileOutputStream(destFile);
            int num;
            // gzin.read(buf,0,buf.length)读取到的字节读到buf缓冲区
            while ((num = gzIn.read(buf)) >= 0) {
                fout.write(buf, 0, num);
            }
            fin.close();
            in.close();
            gzIn.close();
            fout.close();
            listener.onFinish(destFile.getAbsolutePath());
        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(ex.toString());
        } finally {
            closeQuietly(gzIn);
            closeQuietly(fin);
            closeQuietly(fout);
        }
    }

    /**
     * Skips null and drops any IOException, so cleanup in finally cannot replace an exception that
     * has already been reported.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    public interface TargzListener {
        void onStart();

        /**
         * intPath is the absolute path of the decompressed file.
         */
        void onFinish(String intPath);

        void onError(String msg);
    }

}
