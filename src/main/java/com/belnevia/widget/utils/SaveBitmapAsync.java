/*
 * Copies an image or video from a local path or an http url into DCIM/Camera off the main thread.
 * Back on the main thread, it asks the media scanner to index the file and shows a toast with
 * either the folder or a failure message.
 */
package com.belnevia.widget.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.belnevia.widget.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image or video (a local path or an http url) into the phone's public camera folder,
 * lets the gallery know, and tells the user where it went.
 */
public class SaveBitmapAsync extends AsyncTask<String, Void, File> {
    private final Context mContext;
    private final boolean mIsVideo;

    public SaveBitmapAsync(Context context, boolean isVideo) {
        // Keeps only the application context, so a pending task does not hold on to the calling
        // activity.
        mContext = context.getApplicationContext();
        mIsVideo = isVideo;
    }

    @Override
    protected File doInBackground(String... paths) {
        // Only the first argument is used; any further paths are ignored.
        String path = paths[0];
        if (path == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named after the current time in milliseconds; the extension follows isVideo, not the
        // source.
        File target = new File(dir, System.currentTimeMillis() + (mIsVideo ? ".mp4" : ".jpg"));
        // Any path starting with "http", https included, is downloaded; anything else is read as a
        // local file. Both streams close at the end of the block.
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so that a failed copy leaves nothing behind.
            target.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(mContext, R.string.widget_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // This broadcast makes the media scanner add the new file, so gallery apps can see it.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(mContext, mContext.getString(R.string.widget_save_success, file.getParent()),
                Toast.LENGTH_SHORT).show();
    }
}
