/*
 * Lets the user edit a campus page's cover image and a brief text of up to 100 characters, then
 * save them. The intent supplies the starting image, brief and an optional media id. img and brief
 * keep those starting values, while currentImg tracks the image now shown, and isOperation
 * compares the two to decide whether leaving needs a confirm dialog. Picking an image goes through
 * an action sheet, then the camera or gallery, then a crop step in onActivityResult, and the
 * cropped file path becomes currentImg. Saving takes one of two paths, chosen by whether a media
 * id was passed; a successful save posts SaveUserInfoEvent and closes the screen.
 */
package com.belnevia.wisedu.user.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.TrackActivity;
import com.belnevia.wisedu.campus.mvp.model.net.CpdailyProtocol;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.MediaEdit;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.UserSimpleVo;
import com.belnevia.wisedu.user.bean.event.SaveUserInfoEvent;
import com.belnevia.wisedu.user.listener.OnEditHomePageListener;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类  名：SchoolPageEditActivity.java
 * 类目的：校园主页编辑
 */
public class SchoolPageEditActivity extends TrackActivity implements View.OnClickListener {
    /**
     * Intent extra keys for the starting image and brief; the media id is read under a literal key
     * instead.
     */
    public static final String IMG = "img";
    public static final String BRIEF = "brief";

    private ViewGroup rootLayout;
    private ImageView leftBack;
    private TextView title;
    private TextView rightIcon;
    private RelativeLayout cameraMark;
    private RelativeLayout relativeSchoolImg;
    private ImageView schoolImg;
    private EditText briefContent;
    private TextView briefNum;
    /**
     * Temp file the camera writes to; it must still be set when onActivityResult runs so the shot
     * can be cropped from its path.
     */
    private File cameraFile;

    /**
     * Both sheets are built lazily on the first tap and then reused, so which items they hold
     * depends on currentImg at the time they were first built.
     */
    private ActionSheetDialog cameraSheetDialog;
    private ActionSheetDialog chooseSheetDialog;

    private MediaEdit mediaEdit;

    /**
     * img and brief hold the values passed in and do not change afterwards, apart from brief being
     * trimmed to 100 characters. currentImg starts equal to img and changes when a crop succeeds;
     * isOperation relies on this split.
     */
    private String img;
    private String brief;
    private String currentImg;
    /**
     * When non-empty, the save button routes to uploadImg instead of saveEditInfo.
     */
    private String mediaId;

    /**
     * Built once on first use and shown again on later exit attempts.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_page_edit;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.root_layout);

        leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setOnClickListener(this);
        title = (TextView) findViewById(R.id.common_title);
        title.setText("编辑");
        rightIcon = (TextView) findViewById(R.id.right_icon);
        rightIcon.setOnClickListener(this);
        // Clears any drawables so the right title-bar slot shows only the save text.
        rightIcon.setCompoundDrawables(null, null, null, null);
        rightIcon.setText("保存");

        cameraMark = (RelativeLayout) findViewById(R.id.camera_mark);
        cameraMark.setOnClickListener(this);
        relativeSchoolImg = (RelativeLayout) findViewById(R.id.relative_school_img);
        schoolImg = (ImageView) findViewById(R.id.school_img);
        schoolImg.setOnClickListener(this);
        briefContent = (EditText) findViewById(R.id.brief_content);
        briefContent.setOnClickListener(this);

        briefNum = (TextView) findViewById(R.id.brief_num);
    }

    /**
     * Runs from executePageLogic before any view is filled; a null intent leaves all four fields
     * null, which the empty checks there treat as no image and no brief.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            img = intent.getStringExtra(IMG);
            brief = intent.getStringExtra(BRIEF);
            mediaId = intent.getStringExtra("media_id");
            currentImg = img;
        }
    }

    @Override
    protected void executePageLogic() {
        getIntentData();

        // A brief longer than 100 characters is cut to its first 100, so a 130-character brief
        // shows 100 characters and a count of 100/100. The cut value is stored back into brief, so
        // isOperation compares against the trimmed text.
        if (!TextUtils.isEmpty(brief)) {
            if (brief.length() > 100) {
                brief = brief.substring(0, 100);
            }
            briefContent.setText(brief);
            briefNum.setText(Html.fromHtml("<font color=#52C7CA>" + brief.length() + "</font>/100"));
        } else {
            briefNum.setText(Html.fromHtml("<font color=#52C7CA>0</font>/100"));
        }

        // With no image only the camera placeholder shows; with an image the placeholder hides and
        // the rounded preview and its container show.
        if (TextUtils.isEmpty(img)) {
            cameraMark.setVisibility(View.VISIBLE);
            relativeSchoolImg.setVisibility(View.GONE);
            schoolImg.setVisibility(View.GONE);
        } else {
            cameraMark.setVisibility(View.GONE);
            relativeSchoolImg.setVisibility(View.VISIBLE);
            schoolImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayRecRoundImg(img, schoolImg);
        }
        // Added after the initial setText, so filling the field on open does not trigger it; from
        // then on the counter follows every edit.
        briefContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                briefNum.setText(Html.fromHtml("<font color=#52C7CA>" + s.length() + "</font>/100"));
            }
        });

    }


    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected BaseFragment createFragment(int position, boolean fromNative) {
        return null;
    }

    /**
     * Routes taps on the title-bar buttons, the brief field and the two image entry points by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // The title-bar back button behaves like the hardware back key in onKeyDown: it
                // asks for confirmation only when something changed.
                boolean isOperation = isOperation();
                if (isOperation) {
                    editAlertDialog();
                } else {
                    finish();
                }
                break;
            case R.id.right_icon:
                if (TextUtils.isEmpty(mediaId)) {
                    saveEditInfo();
                } else {
                    uploadImg();
                }
                break;
            case R.id.brief_content:
                briefContent.setCursorVisible(true);
                break;
            case R.id.camera_mark:
                // The placeholder opens this sheet when there is no image yet; tapping an existing
                // image opens the other sheet instead.
                if (cameraSheetDialog == null) {
                    initCameraSheetDialog();
                }
                cameraSheetDialog.showDialog();
                break;
            case R.id.school_img:
                if (chooseSheetDialog == null) {
                    initChooseSheetDialog();
                }
                chooseSheetDialog.showDialog();
                break;
        }
    }

    /**
     * Sends mediaEdit through the media API, so uploadImg must fill it first. The progress dialog
     * shown by uploadImg is closed on both success and error.
     */
    private void updateData() {
        MediaApi mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);
        ServiceHelper.getInstance().makeRequest(mediaApi.updateMedia(mediaEdit), new BaseObserver<Object>(){
            @Override
            public void onNextDo(Object object) {
                MessageManager.closeProgressDialog();
                EventBus.getDefault().post(new SaveUserInfoEvent());
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                MessageManager.closeProgressDialog();
                CpdailyToast.warnToast("保存失败");
            }
        });
    }

    /**
     * Builds the request from the current brief and media id. With no current image it calls
     * updateData straight away; otherwise it hands a task to the long-running thread pool.
     */
    private void uploadImg() {
        mediaEdit = new MediaEdit();
        // An empty field becomes an empty string, so desc is never null.
        String brief = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        mediaEdit.desc = brief;
        mediaEdit.mediaId = mediaId;

        final List<String> urlList = new ArrayList<String>();
        // The list holds at most one entry, the image now shown, which may be a local crop path or
        // the original value from the intent.
        if (!TextUtils.isEmpty(currentImg)) {
            urlList.add(currentImg);
        }

        MessageManager.showProgressDialog();
        if (ListUtils.isEmpty(urlList)) {
            updateData();
        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * Saves through CpdailyProtocol on a background thread, sending the current image if there is
     * one and the brief text; the listener's response decides whether the save succeeded.
     */
    private void saveEditInfo() {
        String content = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        final List<String> urlList = new ArrayList<String>();
        if (!TextUtils.isEmpty(currentImg)) {
            urlList.add(currentImg);
        }

        if (urlList != null) {
            MessageManager.showProgressDialog("正在保存");
            final String briefText = content;
            // The protocol call runs off the main thread, so every UI step in its callback is
            // posted back with runInMainThread.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    new CpdailyProtocol().editSchoolPageInfo(urlList, briefText, new OnEditHomePageListener() {
                        @Override
                        public void getUrls(final String response) {
                            // Success needs a non-empty response that parses as UserSimpleVo. An
                            // empty response or a parse failure both end in the warning toast, and
                            // the screen stays open.
                            if (!TextUtils.isEmpty(response)) {
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserSimpleVo userSimpleVo = null;
                                        try {
                                            // Parse errors are caught and leave userSimpleVo null,
                                            // which sends the flow to showBubble instead of
                                            // crashing.
                                            userSimpleVo = JSON.parseObject(response, UserSimpleVo.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (userSimpleVo != null) {
                                            EventBus.getDefault().post(new SaveUserInfoEvent());
                                            finish();
                                        } else {
                                            showBubble();
                                        }
                                    }
                                });
                            } else {
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBubble();
                                    }
                                });
                            }
                            // Runs on the callback's thread after the UI work is posted, so the
                            // dialog is closed whichever branch was taken.
                            MessageManager.closeProgressDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * Warning toast anchored to the root layout, used for both an empty and an unreadable save
     * response.
     */
    private void showBubble() {
        CpdailyToast.warnToast(rootLayout, "出了点问题");

    }

    /**
     * Returns true when the brief or image differs from what the screen opened with. The brief is
     * compared as text, with null read as empty. Each image check passes when its own side is
     * empty or both sides match. For example, opening with image A and cropping to B fails the
     * first image check, so it returns true; opening with no image, choosing none and leaving the
     * text unchanged returns false.
     */
    private boolean isOperation() {
        boolean flag = true;
        String content = TextUtils.isEmpty(briefContent.getText()) ? "" : briefContent.getText().toString();
        if ((brief == null ? "" : brief).equals(content) &&
                (!StringUtil.isNotEmpty(img) || img.equals(currentImg)) &&
                (!StringUtil.isNotEmpty(currentImg) || currentImg.equals(img))) {
            flag = false;
        }
        return flag;
    }

    /**
     * Asks before leaving with unsaved changes. The exit button finishes without saving, the
     * continue button runs no action of its own, and the dialog cannot be cancelled by outside
     * taps.
     */
    private void editAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog(SchoolPageEditActivity.this);
            alertDialog.builder();
            alertDialog.setTitle("退出此次编辑？");
            alertDialog.setMsg("退出编辑的内容不会被保存");
            alertDialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.setNegativeButton("继续编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
    }

    /**
     * Requests the camera permission group first. Only when it is granted does it create the temp
     * file and launch the camera; a denial does nothing.
     */
    private void openCamera() {
        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                cameraFile = CropUtil.createTmpFile();
                CropUtil.openCamera(SchoolPageEditActivity.this, cameraFile);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {

            }
        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});


    }

    /**
     * Sheet for an existing image. It offers a full-size view when an image is set, then camera
     * and gallery; setSheetItems is called last, after every item has been added.
     */
    private void initChooseSheetDialog() {
        chooseSheetDialog = new ActionSheetDialog(this).builder();
        chooseSheetDialog.setTitle("设置头像");

        if (!TextUtils.isEmpty(currentImg)) {
            chooseSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Reads currentImg at tap time, so the viewer shows the latest crop
                            // even though the sheet was built earlier.
                            List<String> urlList = new ArrayList<String>();
                            urlList.add(currentImg);
                            PhotoActivity.openPhotoAlbum(SchoolPageEditActivity.this, urlList, null, 0);
                        }
                    });
        }

        chooseSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                openCamera();

            }
        });
        chooseSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                CropUtil.openSinglePhoto(SchoolPageEditActivity.this);

            }
        });
        chooseSheetDialog.setSheetItems();
    }

    private void initCameraSheetDialog() {
        // Sheet for the empty placeholder, offering camera and gallery.
        cameraSheetDialog = new ActionSheetDialog(this).builder();
        cameraSheetDialog.setTitle("设置头像");

        if (!TextUtils.isEmpty(currentImg)) {
            chooseSheetDialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            List<String> urlList = new ArrayList<String>();
                            urlList.add(currentImg);
                            PhotoActivity.openPhotoAlbum(SchoolPageEditActivity.this, urlList, null, 0);
                        }
                    });
        }
        cameraSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                openCamera();

            }
        });

        cameraSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                CropUtil.openSinglePhoto(SchoolPageEditActivity.this);

            }
        });
        cameraSheetDialog.setSheetItems();
    }

    /**
     * Takes the crop output, resolves it to a file path that becomes currentImg, and switches the
     * view from the placeholder to the preview; a null uri leaves everything unchanged.
     */
    private void operationImage(Uri uri) {
        if (uri != null) {
            currentImg = CropUtil.getRealFilePath(SchoolPageEditActivity.this, uri);
            ImageLoaderUtil.displayRecRoundImg(currentImg, schoolImg);
            schoolImg.setVisibility(View.VISIBLE);
            relativeSchoolImg.setVisibility(View.VISIBLE);
            cameraMark.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the image pipeline: a camera shot or a gallery pick each go to cropping, and the crop
     * result updates the preview. Results other than OK are ignored at every step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == CropUtil.REQUEST_CAMERA) {
            // The camera result carries no path, so the file created before launching is checked
            // and its path is cropped.
            if (cameraFile != null && cameraFile.exists()) {
                String path = cameraFile.getAbsolutePath();
                CropUtil.startCrop(SchoolPageEditActivity.this, path);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropUtil.REQUEST_PHOTO) {
            // Only the first selected item is cropped; an empty list stops the flow.
            ArrayList<String> uriList = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(uriList)) {
                CropUtil.startCrop(SchoolPageEditActivity.this, uriList.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = CropUtil.getCropOutput(data);
            operationImage(resultUri);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, hides the keyboard when the focused view is an EditText and the touch
        // falls outside it; the press itself is still delivered normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Tests the touch against the focused field's bounds in the window using strict comparisons,
     * so a touch exactly on an edge counts as outside. For example, a field at (40,300) sized
     * 600x120 keeps the keyboard for a touch at (100,350) and hides it for a touch at (100,430).
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) { //当前焦点在EditText控件上
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { //单击在EditText控件内
                return false;
            } else {
                return true;
            }
        }
        // Without a focused EditText there is no keyboard to decide about, so input is left alone.
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when isOperation reports a change, showing the confirm dialog
        // instead; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isOperation = isOperation();
            if (isOperation) {
                editAlertDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
