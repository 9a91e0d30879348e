/*
 * Shows a user's profile page (name, nickname, school, grade, subjects or organization, avatar and
 * background) and lets the account owner replace the avatar or background image. onCreate reads
 * intent and cached values, binds views, then fetches profile data through RetrofitManage; the
 * user type picks which request is made and which of two view-filling methods handles the result.
 * Image replacement runs camera or gallery, then UCrop, then onActivityResult, a size check, a
 * background upload thread, a handler message back on the main thread, and finally a server call
 * that stores the new URL. The changeHead/changeBg flags, localImg and progressDialog are shared
 * across these steps.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.log.LogUtil;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.UploadHelper;
import com.belnevia.wisedu.todayschool.event.ChangeHeadEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.dialog.ProgressDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

import zzxx.bean.UserInfoBean;

/**
 * 个人资料
 */
public class SelfDataTwoActivity extends MvpActivity implements View.OnClickListener {

    private ImageView ivHead, ivBg;
    private TextView tvNickName, tvName, tvNumber, tvSchool, tvSubject, tvClass, tvOrganization, ivOrganizationText, tvGrade;
    private RelativeLayout rlClass, rlGrade, rlNumber, rlSchool, rlSubject, rlOrganization;
    /**
     * Selects which image view operationImage uploads a cropped picture for; both are cleared
     * after each crop result so a later crop does not reuse the choice.
     */
    private boolean changeBg = false, changeHead = false;
    /**
     * Message codes telling NoLeakHandler whether an uploaded URL belongs to the avatar or to the
     * background.
     */
    private static final int IMAGE_URL_HEAD = 100;
    private static final int IMAGE_URL_BG = 101;

    /**
     * Receives upload results from the worker thread; it is set to null in onDestroy so a late
     * upload no longer posts anything.
     */
    private NoLeakHandler mHandler = new NoLeakHandler(this);

    private String userType;
    /**
     * Local path of the last cropped image; after the server accepts the new URL, this local file
     * is what gets displayed rather than the remote copy.
     */
    private String localImg;
    /**
     * Read by the replace dialog: when backImg is non-empty, a "view large" item opens it followed
     * by every entry of ablumList.
     */
    private String backImg;
    private String organization;

    /**
     * Built only for teacher profiles: distinct grade names separated by newlines and distinct
     * course names separated by commas; left null otherwise, which makes setViewData show the
     * placeholder.
     */
    StringBuilder gradeNames;
    StringBuilder subjects;
    /**
     * userId is the profile being shown (from the intent); userIdMine is the signed-in account
     * from cache and is also the id sent when the avatar profile is updated.
     */
    private String userId;
    private String userIdMine;

    private File cameraFile;

    private ProgressDialog progressDialog;

    List<String> ablumList;
    private String nickName;
    private String groupUserId;
    /**
     * True when viewing someone else's profile; initView1 uses it to disable the image views.
     */
    private boolean isVisiter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_data_two);
        // Order matters: initWaveProgress creates waveView and progressUtil, which initData's
        // callbacks hide and reset; initIntentData sets isVisiter before initView1 reads it; views
        // must be bound before initData can fill them.
        initWaveProgress();
        initIntentData();
        initView1();
        initData();
    }

    /**
     * 初始化意图数据
     */
    private void initIntentData() {
        // Organization name cached at app level and shown by setViewDataTwo; may be null, which
        // shows 暂无.
        organization = CacheFactory.loadSpCache(WiseduConstants.AppCache.ORGANIZATION_NAME, String.class, null);
        userId = getIntent().getStringExtra("userId");
        userType = getIntent().getStringExtra("userType");
        // Without a userType extra, the cached type is used, defaulting to "P".
        if (userType == null) {
            userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        }
        groupUserId = getIntent().getStringExtra("groupUserId");
        userIdMine = CacheFactory.loadSpCache("user_id",//当前用户id
                String.class, null);
        // The intent must carry userId, because a missing extra makes this call throw. Comparing
        // ids, not user types, decides owner versus visitor.
        isVisiter = !userId.equals(userIdMine);
    }

    private void initData() {
        // Types T, S and P are fetched by id and shown by setViewData; any other type, such as O,
        // loads the signed-in account's info without an id and is shown by setViewDataTwo.
        if (!userType.equals("T") && !userType.equals("S") && !userType.equals("P")) {
            RetrofitManage.getInstance().getUserInfo()
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<UserInfoBean>() {
                        @Override
                        public void onCompleted() {
                            // Both completion and error hide the loading wave, so it goes away
                            // whichever way the request ends.
                            waveView.setVisibility(View.GONE);
                            progressUtil.setProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            waveView.setVisibility(View.GONE);
                            progressUtil.setProgress();
                            toast("获取资料失败");
                        }

                        @Override
                        public void onNext(UserInfoBean userInfoBean) {
                            UserInfoBean.DatasBean.UserBean user = userInfoBean.getDatas().getUser();
                            setViewDataTwo(user);
                        }
                    });


        } else {
            RetrofitManage.getInstance().getUserInfo(userId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<UserInfoByIdBean>() {
                        @Override
                        public void onCompleted() {
                            waveView.setVisibility(View.GONE);
                            progressUtil.setProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            waveView.setVisibility(View.GONE);
                            progressUtil.setProgress();
                            toast("获取资料失败");
                        }

                        @Override
                        public void onNext(UserInfoByIdBean UserInfoBean) {
                            UserInfoByIdBean.DatasBean.UserBean user = UserInfoBean.getDatas().getUser();

                            if (user != null) {
                                List<UserInfoByIdBean.GradesBean> grades = user.getGrades();
                                if (user.getUser_type().equals("T") && grades != null) {
                                    gradeNames = new StringBuilder();
                                    subjects = new StringBuilder();
                                    // Duplicates are skipped by a substring test on the text built
                                    // so far: grades 一年级, 一年级, 二年级 give gradeNames "一年级\n二年级\n"; a
                                    // name contained inside an earlier one is skipped too.
                                    for (int i = 0; i < grades.size(); i++) {
                                        if (grades.get(i).getGradeName() != null && !gradeNames.toString().contains(grades.get(i).getGradeName())) {
                                            gradeNames.append(grades.get(i).getGradeName()).append("\n");
                                        }
                                        if (grades.get(i).getKcmc() != null && !subjects.toString().contains(grades.get(i).getKcmc())) {
                                            subjects.append(grades.get(i).getKcmc()).append(",");
                                        }
                                    }
                                    // Drops the trailing comma, e.g. "语文,数学," becomes "语文,数学";
                                    // grade names keep their final newline.
                                    if (subjects.length() > 0) {
                                        subjects.deleteCharAt(subjects.length() - 1);
                                    }

                                }
                            }
                            // Called even when user is null; setViewData then leaves every view
                            // unchanged.
                            setViewData(user);
                        }
                    });
        }


    }

    private void setViewData(UserInfoByIdBean.DatasBean.UserBean user) {

        if (user != null) {
            tvName.setText(user.getXM() == null ? "暂无" : user.getXM());
            // Type P and any type other than T hide the same rows and show nickname, school name
            // and grade; teachers instead show full name, XQDZ in the school row, and the
            // collected grades and subjects.
            if (user.getUser_type().equals("P")) {
                rlNumber.setVisibility(View.GONE);
                rlSubject.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                rlOrganization.setVisibility(View.GONE);

                nickName = user.getNickName();
                tvNickName.setText(nickName == null ? "暂无" : nickName);
                tvSchool.setText(user.getXXMC() == null ? "暂无" : user.getXXMC());
                tvGrade.setText(user.getGradeName() != null ? user.getGradeName() : "暂无");
            } else if (user.getUser_type().equals("T")) {
                rlNumber.setVisibility(View.GONE);
                rlOrganization.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                String fullName = user.getFull_name();
                tvNickName.setText(fullName == null ? "暂无" : fullName);
                tvSchool.setText(user.getXQDZ() == null ? "暂无" : user.getXQDZ());
                // A length above 1 means at least one name plus its separator was added; an empty
                // or null builder shows 暂无.
                if (gradeNames != null && gradeNames.length() > 1) {
                    tvGrade.setText(gradeNames.toString());
                } else {
                    tvGrade.setText("暂无");
                }
                if (subjects != null && subjects.length() > 1) {
                    tvSubject.setText(subjects.toString());
                } else {
                    tvSubject.setText("暂无");
                }
            } else {
                rlNumber.setVisibility(View.GONE);
                rlSubject.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                rlOrganization.setVisibility(View.GONE);
                nickName = user.getNickName();
                tvNickName.setText(nickName == null ? "暂无" : nickName);
                tvSchool.setText(user.getXXMC() == null ? "暂无" : user.getXXMC());
                tvGrade.setText(user.getGradeName() != null ? user.getGradeName() : "暂无");
            }
            if (user != null) {
                String background_url = user.getBackground_url();
                String headUrl = user.getHead_url();
                LogUtil.e("backgroundUrl:" + background_url);
                // Images load only when a URL is present, otherwise the layout's default stays;
                // while loading or on failure the default drawable is shown.
                if (background_url != null) {
                    Glide.with(this)
                            .load(background_url)
                            .placeholder(R.drawable.home_page_default)
                            .error(R.drawable.home_page_default)
                            .into(ivBg);
                }

                if (headUrl != null) {
                    Glide.with(this)
                            .load(headUrl)
                            .placeholder(R.drawable.default_man)
                            .error(R.drawable.default_man)
                            .into(ivHead);
                }
            }
        }
    }

    /**
     * 个人用户返回资料
     */
    private void setViewDataTwo(UserInfoBean.DatasBean.UserBean user) {

        if (user != null) {
            tvName.setText(user.getFullName() == null ? "暂无" : user.getFullName());
            // Accounts of type O hide the number, school, subject, class and grade rows and show
            // the cached organization; other types hide the same rows but relabel the organization
            // row. Both branches take the nickname from the full name.
            if (user.getUserType().equals("O")) {
                rlNumber.setVisibility(View.GONE);
                rlSchool.setVisibility(View.GONE);
                rlSubject.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                rlGrade.setVisibility(View.GONE);

                nickName = user.getFullName();
                tvNickName.setText(nickName == null ? "暂无" : nickName);
                if (organization != null && !TextUtils.isEmpty(organization)) {
                    tvOrganization.setText(organization);
                } else {
                    tvOrganization.setText("暂无");
                }
            } else {
                rlNumber.setVisibility(View.GONE);
                rlSchool.setVisibility(View.GONE);
                rlSubject.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                rlGrade.setVisibility(View.GONE);

                nickName = user.getFullName();
                tvNickName.setText(nickName == null ? "暂无" : nickName);
                ivOrganizationText.setText("学校/机构");
                if (organization != null && !TextUtils.isEmpty(organization)) {
                    tvOrganization.setText(organization);
                } else {
                    tvOrganization.setText("暂无");
                }
            }
            if (user != null) {
                // This bean returns the URLs as Object, so they are cast to String.
                String backgroundUrl = (String) user.getBackgroundUrl();
                String headUrl = (String) user.getHeadUrl();
                LogUtil.e("backgroundUrl:" + backgroundUrl);
                if (backgroundUrl != null) {
                    Glide.with(this)
                            .load(backgroundUrl)
                            .placeholder(R.drawable.home_page_default)
                            .error(R.drawable.home_page_default)
                            .into(ivBg);
                }

                if (headUrl != null) {
                    Glide.with(this)
                            .load(headUrl)
                            .placeholder(R.drawable.default_man)
                            .error(R.drawable.default_man)
                            .into(ivHead);
                }
            }
        }
    }

    /**
     * Binds every view used by the fill methods and the upload code.
     */
    public void initView1() {
        ivBg = findViewById(R.id.background_img);
        ivHead = findViewById(R.id.civ_head);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvNickName = findViewById(R.id.tvNickName);
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tvSchool = findViewById(R.id.tvSchool);
        tvSubject = findViewById(R.id.tvSubject);
        tvClass = findViewById(R.id.tvClass);
        tvOrganization = findViewById(R.id.tvOrganization);
        ivOrganizationText = findViewById(R.id.ivOrganizationText);
        tvGrade = findViewById(R.id.tvGrade);

        rlClass = findViewById(R.id.rl_Class);
        rlGrade = findViewById(R.id.rl_Grade);
        rlNumber = findViewById(R.id.rl_number);
        rlSchool = findViewById(R.id.rl_school);
        rlSubject = findViewById(R.id.rl_Subject);
        rlOrganization = findViewById(R.id.rl_Organization);

        ivBack.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        // Visitors cannot click the avatar or background; the owner can.
        if (isVisiter) {
            ivBg.setEnabled(false);
            ivHead.setEnabled(false);
        } else {
            ivBg.setEnabled(true);
            ivHead.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the back arrow is handled here; it closes the page.
        if (i == R.id.ivBack) {
            finish();
        }
    }

    /**
     * 加载动画布局
     */
    @Override
    protected void initWaveProgress() {
        // Sets the inherited waveView, progressView and progressUtil that initData's callbacks use
        // to end the loading animation.
        super.initWaveProgress();

        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);


    }

    /**
     * 更换弹框
     */
    private void initReplaceSheetDialog(String content) {
        // Bottom sheet offering view-large (only when backImg is set), take photo, and pick from
        // album; the last two lead back into onActivityResult.
        ActionSheetDialog builder = new ActionSheetDialog(this).builder();
        builder.setTitle(content);
        if (!TextUtils.isEmpty(backImg)) {
            builder.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ArrayList<String> url = new ArrayList<>();
                    url.add(backImg);
                    // The list starts with backImg, so opening at index 0 shows it first, followed
                    // by ablumList.
                    url.addAll(ablumList);
                    PhotoActivity.openPhotoAlbum(SelfDataTwoActivity.this, url, null, 0);
                }
            });
        }
        builder.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The temp file is stored in cameraFile before the camera opens so the
                        // REQUEST_CAMERA result can find and crop it.
                        cameraFile = CropUtil.createTmpFile();
                        CropUtil.openCamera(SelfDataTwoActivity.this, cameraFile, false);
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {
                    // Denial takes no action.
                    @Override
                    public void onPermissionDenied() {

                    }
                }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
            }
        });
        builder.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                CropUtil.openSinglePhoto(SelfDataTwoActivity.this);
            }
        });
        builder.setSheetItems();
        builder.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case CropUtil.REQUEST_CAMERA:
                    // Crops only if the camera actually wrote the temp file.
                    if (cameraFile != null && cameraFile.exists()) {
                        CropUtil.startCrop(this, cameraFile.getAbsolutePath());
                    }
                    break;
                // 相册选择返回
                case CropUtil.REQUEST_PHOTO:
                    // Only the first selected path is cropped.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (!ListUtils.isEmpty(pathList)) {
                        CropUtil.startCrop(this, pathList.get(0));
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // Crop output goes to operationImage, which uploads it for the avatar or
                    // background according to the flags.
                    operationImage(CropUtil.getCropOutput(data));
                    break;
            }
        }

    }

    private void operationImage(Uri imageUri) {
        // A missing crop output ends the flow without any upload.
        if (imageUri == null) {
            return;
        }

        // Kept in localImg so updateImgUrl can show this local file once the server accepts the
        // URL.
        localImg = CropUtil.getRealFilePath(this, imageUri);
        if (changeHead) {
            uploadImg(new File(localImg), ivHead);
        }
        if (changeBg) {
            uploadImg(new File(localImg), ivBg);

        }
        changeBg = false;
        changeHead = false;
    }

    private void uploadImg(File file, ImageView iv) {
        // Integer division rounds down to whole MiB: 10,485,760 bytes gives 10 and is rejected,
        // while 10,485,759 bytes gives 9 and is accepted.
        if (file.length() / 1024 / 1024 >= 10) {
            ToastUtil.showToast(this, "图片大小不能超过10M");
            return;
        }
        // A new non-cancelable dialog per upload; it is dismissed on upload error, on an empty
        // result, or when the follow-up server call finishes or fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelAble(false);
        if (iv == ivBg) {
            progressDialog.setContent("上传背景中");
        } else if (iv == ivHead) {
            progressDialog.setContent("上传头像中");
        }

        progressDialog.show();
        // upload returns the URL directly, so it runs off the main thread; results reach the views
        // through mHandler or runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadHelper uploadHelper = new UploadHelper();
                String imgUrl = uploadHelper.upload(file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onFinish(String imgUrl) {

                    }

                    @Override
                    public void onError() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                if (!TextUtils.isEmpty(imgUrl)) {
                    LogUtil.e("imgUrl:" + imgUrl);
                    Message msg = Message.obtain();
                    // The target view is encoded in msg.what so the handler, on the main thread,
                    // can route the URL.
                    if (iv == ivHead) {
                        msg.what = IMAGE_URL_HEAD;
                    }
                    if (iv == ivBg) {
                        msg.what = IMAGE_URL_BG;
                    }
                    msg.obj = imgUrl;
                    // Reads the field once; after onDestroy nulls it, no message is sent.
                    NoLeakHandler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    // An empty URL means the upload produced nothing; the dialog is closed on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setContent("上传头像失败");
                                progressDialog.dismiss();
                            }
                        }
                    });

                }

            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending messages and nulling the handler stops queued or late upload results
        // from reaching a destroyed page; any open dialog is also closed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, and
     * dispatches upload URLs to updateImgUrl by message code.
     */
    private class NoLeakHandler extends Handler {
        private WeakReference<SelfDataTwoActivity> mActivity;

        public NoLeakHandler(SelfDataTwoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the weakly referenced activity has been collected.
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case IMAGE_URL_HEAD:
                        String head_urlHead = (String) msg.obj;
                        updateImgUrl(head_urlHead, ivHead);
                        break;
                    case IMAGE_URL_BG:
                        String head_urlBd = (String) msg.obj;
                        updateImgUrl(head_urlBd, ivBg);
                        break;
                }
            }
        }
    }

    /**
     * Stores the uploaded URL on the server through the avatar or background endpoint, chosen by
     * comparing iv by identity; the dialog is closed in onNext or onError, not in onCompleted.
     */
    private void updateImgUrl(final String imgUrl, final ImageView iv) {
        if (iv == ivHead) {
            RetrofitManage.getInstance().updateHead(imgUrl)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<UpdateInfoBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(UpdateInfoBean updateInfoBean) {
                            // A code of 0 only shows the server's message. Any other code applies
                            // the change: LCHelper.updateUserProfile gets the signed-in id,
                            // current nickname and new URL, the local cropped file is shown, and a
                            // ChangeHeadEvent is posted.
                            if (updateInfoBean.getCode() == 0) {
                                toast(updateInfoBean.getMessage());
                            } else {
                                LCHelper.updateUserProfile(
                                        userIdMine,
                                        nickName,
                                        imgUrl);

                                ImageLoaderUtil.displayOriginImg(localImg, ivHead);
                                EventBus.getDefault().post(new ChangeHeadEvent(true));
                            }

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });

        } else if (iv == ivBg) {
            RetrofitManage.getInstance().updateBg(imgUrl)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<UpdateInfoBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onNext(UpdateInfoBean updateInfoBean) {
                            // Same code rule as the avatar branch; a successful background change
                            // also posts ChangeHeadEvent(true).
                            if (updateInfoBean.getCode() == 0) {
                                toast(updateInfoBean.getMessage());
                            } else {
                                EventBus.getDefault().post(new ChangeHeadEvent(true));
                                ImageLoaderUtil.displayOriginImg(localImg, ivBg);
                            }

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }
}
