/*
 * Starts camera capture, single photo picking and square cropping with startActivityForResult,
 * then turns the results into Uris and paths. Camera and crop outputs go to new timestamped files
 * under a camera folder on external storage, shared through FileProvider Uris. startCrop keeps its
 * output file in a static field that getCropOutput falls back to, so each crop result must be read
 * before the next startCrop.
 */
package com.belnevia.wisedu.user.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belnevia.wisedu.user.activity.PictureSelectorActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 拍照、相册单选与裁剪。结果在 onActivityResult 中：拍照 10000，相册 9999（"select_result"），
 * 裁剪 UCrop.REQUEST_CROP
 */
public class CropUtil {

    public static final int REQUEST_CAMERA = 10000;
    public static final int REQUEST_PHOTO = 9999;
    /** 最近一次裁剪的输出文件 */
    private static File cropFile;

    public static File createTmpFile() {
        return createFile(".jpg");
    }

    public static File createVideoFile() {
        return createFile(".mp4");
    }

    /**
     * Names the file by the current time in milliseconds, so two calls in the same millisecond
     * return the same path.
     */
    private static File createFile(String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "wisedu" + File.separator + "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    public static void openCamera(Activity activity, File file) {
        openCamera(activity, file, false);
    }

    public static void openCamera(Context context, File file, boolean isVideo) {
        Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus .provider, and it must match the provider
        // declared for this app.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openSinglePhoto(Activity activity) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // Asks the picker for exactly one image, with no camera entry.
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 0);
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * 裁剪为正方形，输出到新的临时文件
     */
    public static void startCrop(Activity activity, String path) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Replaces the previous static output file, so an earlier crop result that was not read
        // loses its fallback.
        cropFile = createTmpFile();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // ClipData carries the output Uri so that the read and write grant flags cover it too, not
        // only the input data.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * 裁剪结果：结果里的 uri，没有时为 startCrop 写出的文件
     */
    public static Uri getCropOutput(Intent data) {
        // A null intent skips UCrop and goes straight to the file fallback.
        Uri uri = data == null ? null : UCrop.getOutput(data);
        // Falls back only if the file exists, so a cancelled crop that wrote nothing returns null.
        if (uri == null && cropFile != null && cropFile.exists()) {
            uri = Uri.fromFile(cropFile);
        }
        return uri;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme or with the file scheme already holds the path.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are resolved through the DATA column of the content resolver.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closes the cursor whether or not a row was found.
            cursor.close();
        }
        // Returns null when the query gives no cursor or no rows.
        return path;
    }
}
