/*
 * Bridges a WebView page to the hosting activity: title and load-progress events go to either of
 * two activity types, JavaScript alerts become toasts, geolocation requests go through a confirm
 * dialog, and file-input requests open an action sheet. A file request first stores the WebView's
 * callback. The sheet then offers photo capture, video capture or album picking, and each choice
 * is gated by a permission request. A denial or a sheet cancel completes the stored callback with
 * null, while picking only launches the camera or a picture-selector activity for a result, and
 * nothing here completes the callback on success. setImgCount must run before a file request to
 * change the sheet items and the album limit.
 */
package com.belnevia.wisedu.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivityTwo;
import com.belnevia.wisedu.todayschool.view.activity.OverviewServiceActivity;
import com.belnevia.wisedu.user.activity.PictureSelectorActivity;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.widget.CpdailyToast;

import java.io.File;

public class OpenFileWebChromeClientTwo extends WebChromeClient {
    public static final int REQUEST_FILE_PICKER = 1;
    public static final int REQUEST_MUTI_FILE_PICKER = 2;
    /**
     * Callback from the single-Uri openFileChooser overloads; it is set to null once completed, so
     * a non-null value means a request is still open.
     */
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Callback from onShowFileChooser, which receives an array; it is completed and cleared the
     * same way as the single-Uri one.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    Activity mContext;

    /**
     * File the camera writes into; it is created anew for each photo or video capture and stays in
     * this public field after the capture intent is launched.
     */
    public File mCameraFile;

    /**
     * Maximum number of items handed to the picker in multi-select mode; the default is nine.
     */
    private int imgCount = 9;


    /**
     * Selects sheet items and picker media: 1 gives photo capture and a picker without video, 2
     * gives video capture only with video in the picker, and any other value shows both capture
     * items; 3 also asks the picker for mixed video and images.
     */
    private int type = 1;
    /**
     * Set only from onShowFileChooser; its mode decides between single and multiple album
     * selection.
     */
    private FileChooserParams mFileChooserParams;

    public OpenFileWebChromeClientTwo(Activity context  ) {
        this.mContext = context;
    }

    public void setImgCount(int imgCount, int type) {
        this.imgCount = imgCount;
        this.type = type;
    }
    /**
     * 获取title
     * @param view
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title argument is not passed on; only the two known activity types are told to read
        // the title, and any other host ignores the event.
        if (mContext instanceof AppServiceActivityTwo) {
            ((AppServiceActivityTwo) mContext).getWebTitle();
        }else if (mContext instanceof OverviewServiceActivity) {
            ((OverviewServiceActivity) mContext).getWebTitle();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Values 1 to 99 update the wave indicator and 100 closes it; a report of 0 changes
        // nothing.
        if (newProgress > 0 && newProgress < 100 ) {
            // 更新进度
            if (mContext instanceof AppServiceActivityTwo) {
                ((AppServiceActivityTwo) mContext).setWaveProgress(newProgress);
            }else if (mContext instanceof OverviewServiceActivity) {
                ((OverviewServiceActivity) mContext).setWaveProgress(newProgress);
            }
        }
        if (newProgress == 100 ){
            if (mContext instanceof AppServiceActivityTwo) {
                ((AppServiceActivityTwo) mContext).closeWaveProgress();
            }else if (mContext instanceof OverviewServiceActivity) {
                ((OverviewServiceActivity) mContext).closeWaveProgress();
            }

        }
    }

    /**
     *  网页弹出对话框时，以提示的形式显示消息
     * @param view
     * @param url
     * @param message
     * @param result
     * @return
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The message is shown as a warning toast instead of a blocking dialog.
        CpdailyToast.warnToast(mContext,message);
        // Confirming at once lets the page's alert() return; returning true tells WebView not to
        // show its own dialog.
        result.confirm();
        return true;
    }

    /**
     * These overloads are not overrides of WebChromeClient; all three ignore acceptType and
     * capture, and they open the same sheet.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true commits this client to answering filePathCallback; the sheet does so with
        // null on cancel or denial.
        mFilePathCallbacks = filePathCallback;
        mFileChooserParams = fileChooserParams;
        showSheetDialog();
        return true;
    }


    /**
     * 	启动定位
     * @param origin
     * @param callback
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // 询问用户是否允许网页定位
        new AlertDialog.Builder(mContext)
                .setMessage(origin + " 请求获取您的位置")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }



    @SuppressLint("WrongConstant")
    private void showSheetDialog() {
        // The capture items request both permission groups, while the album item asks only for
        // storage.
        String[] permission = {"android.permission-group.STORAGE", "android.permission-group.CAMERA"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext).builder();
        actionSheetDialog.setTitle("添加图片");
        // Photo capture appears for every type except 2; for example, type 3 shows the photo,
        // video and album items.
        if (type != 2) {
            actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, which ->
                    PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            // mCameraFile is reassigned on each capture, so it refers only to the
                            // latest file.
                            mCameraFile = CropUtil.createTmpFile();
                            CropUtil.openCamera(mContext, mCameraFile, false);
                        }
                    }, () -> {
                        // A denial completes any open callback with null, so the page's file input
                        // is released.
                        cancelFileCallbacks();
                    }, true, "相机", permission));
        }
        // Video capture appears for every type except 1.
        if (type != 1) {
            actionSheetDialog.addSheetItem("录像", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Works the same way as photo capture, but with a video file and the
                            // video flag set to true.
                            mCameraFile = CropUtil.createVideoFile();
                            CropUtil.openCamera(mContext, mCameraFile, true);
                        }
                    }, new PermissionHelper.OnPermissionDeniedListener() {
                        @Override
                        public void onPermissionDenied() {
                            cancelFileCallbacks();
                        }
                    }, true, "相机", permission);
                }
            });
        }
        actionSheetDialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, which ->
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE, which an input with the
                        // multiple attribute sets; when params are null, single selection is used.
                        if (mFileChooserParams != null && mFileChooserParams.getMode() == 1) {
                            openAlbumHasSelect();
                        } else {
                            openAlbum();
                        }

                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {

                    @Override
                    public void onPermissionDenied() {
                        cancelFileCallbacks();
                    }
                }, true, "相册", new String[]{"android.permission-group.STORAGE"}));
        // Cancelling the sheet completes whichever callbacks are open with null, taking the same
        // steps as cancelFileCallbacks.
        actionSheetDialog.setOnDialogCancelListener(() -> {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            if (mFilePathCallbacks != null) {
                mFilePathCallbacks.onReceiveValue(null);
                mFilePathCallbacks = null;
            }
        });
        actionSheetDialog.setCancelable(false);
        actionSheetDialog.setSheetItems();
        actionSheetDialog.showDialog();
    }

    /**
     * Both callbacks are checked because either entry point may have opened the request; nulling
     * them keeps each from being completed twice.
     */
    private void cancelFileCallbacks() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }
    }

    /**
     * 打开相册，进行选择
     */
    private void openAlbumHasSelect() {
        Intent intent = new Intent(mContext, PictureSelectorActivity.class);
        // 相册
        intent.putExtra("show_camera", false);
        // Mode 1 with max_select_count set to imgCount requests multiple selection; for example,
        // after setImgCount(3, 1) the picker allows at most three images and no video.
        intent.putExtra("select_count_mode", 1);
        // 默认选择数量
        intent.putExtra("max_select_count", imgCount);
        intent.putExtra("needvideo", this.type != 1);
        intent.putExtra("needvideoandimg", this.type == 3);
        // Both album paths use REQUEST_MUTI_FILE_PICKER, so the request code alone does not tell
        // single selection from multiple.
        mContext.startActivityForResult(intent, REQUEST_MUTI_FILE_PICKER);
    }

    /**
     *   打开相册，单选
     */

    private void openAlbum() {
        Intent intent = new Intent(mContext, PictureSelectorActivity.class);

        // 相册
        intent.putExtra("show_camera", false);
        // Mode 0 with a maximum of 1 requests a single item; imgCount is not used here.
        intent.putExtra("select_count_mode", 0);
        // 默认选择数量
        intent.putExtra("max_select_count", 1);
        intent.putExtra("needvideo", this.type != 1);
        intent.putExtra("needvideoandimg", this.type == 3);
        mContext.startActivityForResult(intent, REQUEST_MUTI_FILE_PICKER);
    }

}
