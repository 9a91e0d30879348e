/*
 * Static navigation helpers that start the login, home, camera and image-picker screens. The plain
 * navigation methods build an Intent from the app context or the foreground BaseActivity and start
 * it. The camera and picker methods first register a CallActivityResult on the foreground activity
 * and then call startActivityForResult on that same activity, so the result comes back through
 * that callback. The callback appends the chosen file paths to the caller's list and then runs the
 * caller's Runnable. Results are told apart only by request code, and both gallery pickers share
 * OPEN_PHOTO_INTENT.
 */
package com.belnevia.wisedu.campus.config;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.chinark.apppickimagev3.ui.MultiImageSelectorActivity;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginActivity;
import com.belnevia.wisedu.user.activity.PictureSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PageHelper {

    /**
     * Request codes checked in the result callbacks; openPhoto and openAblum both use
     * OPEN_PHOTO_INTENT, so their callbacks cannot tell each other's results apart by code alone.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int OPEN_PHOTO_INTENT = 9999;

    /**
     * Starting an activity from the foreground activity must happen on the main thread, so a call
     * from a background thread is posted there instead of run inline.
     */
    public static void openHomePage() {
        if (UIUtils.isRunInMainThread()) {
            doOpenHomePageAction();
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    doOpenHomePageAction();
                }
            });
        }
    }

    /**
     * NEW_TASK is required because the app context is not an Activity, and CLEAR_TASK drops the
     * whole existing back stack. The cached school id defaults to -1 and xxdm to null when nothing
     * has been saved.
     */
    public static void openLoginPage() {

        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
        String xxdm = CacheFactory.loadSpCache("xxdm", String.class, null);

        intent.putExtra("schId", schoolId);
        intent.putExtra("xxdm", xxdm);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * Uses the same fresh-task launch as openLoginPage, but goes to HomeActivity and sends no
     * extras.
     */
    public static void openHomeActivity() {

        Intent intent = new Intent(UIUtils.getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * Does nothing when the foreground activity is already the home screen; otherwise CLEAR_TOP
     * reuses an existing home instance and finishes the activities above it instead of stacking a
     * second one.
     */
    private static void doOpenHomePageAction() {
        BaseActivity baseActivity = BaseActivity.getForegroundActivity();
        if (!(baseActivity instanceof HomeActivity)) {
            Intent intent = new Intent(baseActivity, getMainPageClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            baseActivity.startActivity(intent);
        }
    }

    /**
     * The single place that names the main page class used by doOpenHomePageAction.
     */
    public static Class getMainPageClass() {
        return HomeActivity.class;
    }

    /**
     * 页面跳转-拍照
     */
    public static void openCamera(final List<String> bag, final Runnable callBackAction) {

        final BaseActivity baseActivity = BaseActivity.getForegroundActivity();

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes on only if some installed app can handle the capture intent; otherwise the
        // no-camera toast below is shown and no callback is registered.
        if (intent.resolveActivity(baseActivity.getPackageManager()) != null) {
            final File mTmpFile = createTmpFile();
            // Registers the target path in MediaStore and passes the returned content Uri as
            // EXTRA_OUTPUT, so the camera app writes the photo to that file instead of returning
            // it in the result Intent.
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, baseActivity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));

            baseActivity.setCallActivityResult(new CallActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // A path is added only on RESULT_OK and only if the file now exists, so a
                    // cancelled capture leaves bag unchanged.
                    if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                        if (mTmpFile != null && mTmpFile.exists()) {
                            bag.add(mTmpFile.getAbsolutePath());
                        }
                    }

                    // Runs on every result, including a cancel or a different request code, so the
                    // caller must check bag itself rather than assume a photo was added.
                    if (callBackAction != null) {
                        callBackAction.run();
                    }
                }
            });
            // 拍照结果写入临时文件，返回后将其路径加入集合并执行回调
            baseActivity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            UIUtils.showToastSafe(UIUtils.getString(R.string.msg_no_camera));
        }

    }

    /**
     * Builds a timestamped path but does not create the file. With mounted external storage it is
     * DCIM/Camera/IMG_yyyyMMdd_HHmmss.jpg; otherwise it is the app cache directory plus
     * yyyyMMdd_HHmmss.jpg. The names have one-second resolution, so two calls within the same
     * second get the same path.
     */
    private static File createTmpFile() {

        // 检查SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cameraDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath()
                    + "/Camera" + File.separator);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            // External sdcard location
            String mImageName = "IMG_" + timeStamp + ".jpg";
            File tmpFile = new File(cameraDirectory.getAbsolutePath() + "/" + mImageName);
            return tmpFile;

        } else {
            File cacheDirectory = FileUtils.getCacheDirectory(UIUtils.getContext(), true, true);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String mImageName = timeStamp + ".jpg";

            File tmpFile = new File(cacheDirectory.getPath() + File.separator + mImageName);

            return tmpFile;
        }

    }

    /**
     * Opens the multi-image selector with no camera tile, allowing up to maxCount images, and
     * collects the paths it returns into bag.
     */
    public static void openPhoto(final int maxCount, final List<String> bag, final Runnable callBackAction) {
        final BaseActivity baseActivity = BaseActivity.getForegroundActivity();

        //设置前台Activity返回数据的处理方法
        baseActivity.setCallActivityResult(new CallActivityResult() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Unlike openCamera, a cancel or another request code returns early, so
                // callBackAction does not run.
                if (resultCode != Activity.RESULT_OK
                        || requestCode != OPEN_PHOTO_INTENT) {
                    return;
                }

                // A missing "select_result" list adds nothing, but the callback still runs.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                if (imagePaths != null) {
                    bag.addAll(imagePaths);
                }

                if (callBackAction != null) {
                    callBackAction.run();
                }
            }

        });

        // The handler above is registered before startActivityForResult, so it is already in place
        // when the result is delivered.
        Intent intent = new Intent(baseActivity, MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", false);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // max select image amount
        intent.putExtra("max_select_count", maxCount);

        baseActivity.startActivityForResult(intent, OPEN_PHOTO_INTENT);
    }

    /**
     * @param imageType 是否需要视频
     */
    public static void openAblum(boolean imageType, final int maxCount, final List<String> bag, final Runnable callBackAction) {
        // Follows the same flow as openPhoto but starts PictureSelectorActivity. Its results come
        // back under the same request code and "select_result" key.
        final BaseActivity baseActivity = BaseActivity.getForegroundActivity();

        //设置前台Activity返回数据的处理方法
        baseActivity.setCallActivityResult(new CallActivityResult() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK
                        || requestCode != OPEN_PHOTO_INTENT) {
                    return;
                }

                ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                if (imagePaths != null) {
                    bag.addAll(imagePaths);
                }

                if (callBackAction != null) {
                    callBackAction.run();
                }
            }

        });
        Intent intent = new Intent(baseActivity, PictureSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", false);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // max select image amount
        intent.putExtra("max_select_count", maxCount);
        // The imageType flag is passed through as "needvideo".
        intent.putExtra("needvideo", imageType);

        baseActivity.startActivityForResult(intent, OPEN_PHOTO_INTENT);
    }

}
