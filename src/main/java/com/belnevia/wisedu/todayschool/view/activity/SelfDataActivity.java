/*
 * Shows a user's profile page: it loads the profile for the userId extra, and also the follow
 * state when the viewer is someone else. The page owner can replace the head or background image.
 * Profile data comes from one of two server lookups and is written into the views by setViewData.
 * Follow taps go to deleteFocus or AddFocus depending on the isFocus flag. A new image passes
 * through the picker or camera, then the crop screen, then onActivityResult and operationImage,
 * then a background upload thread. Its URL returns through NoLeakHandler to updateImgUrl, which
 * saves it on the server. The changeHead/changeBg flags, localImg and progressDialog carry state
 * between these steps.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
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
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.log.LogUtil;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.UploadHelper;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.event.ChangeHeadEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.IsFocusBean;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Handles clicks for the back button, the follow button, the head image and the background image
 * through the single onClick method below.
 */
public class SelfDataActivity extends MvpActivity implements View.OnClickListener {
    /**
     * Message.what codes that tell NoLeakHandler which image an uploaded URL belongs to, so it can
     * pick the matching server update in updateImgUrl.
     */
    private static final int IMAGE_URL_HEAD=100;
    private static final int IMAGE_URL_BG=101;

    private ImageView ivHead;
    private ImageView ivBg;
    private TextView tvName;
    private TextView tvNumber;
    private TextView tvSchool;
    private TextView tvClass;
    private TextView tvGrade;
    private TextView tvFocus;
    private TextView tvNickName;
    /**
     * Optional group id from the intent; when it is empty the plain user lookup is used instead of
     * the group lookup.
     */
    private String groupUserId;
    /**
     * Created on the main thread, so handleMessage runs there. onDestroy sets it to null, and the
     * upload thread checks for null before posting.
     */
    private NoLeakHandler mHandler=new NoLeakHandler(this);
    private TextView tvNumberText;
    private RelativeLayout rlClass;
    private RelativeLayout rlGrade;
    /**
     * Type of the profile being viewed, set when the profile response arrives; AddFocus reads it
     * to choose the focus type.
     */
    private String user_type;
    private String userId;
    /**
     * Mirrors the follow button's state; onClick uses it to decide whether a tap unfollows or
     * follows.
     */
    private boolean isFocus;
    private boolean isMe=true;
    private String nickName;
    /**
     * Temporary file handed to the camera; onActivityResult reads the photo back from it.
     */
    private File cameraFile;
    List<String> ablumList;
    /**
     * Exactly one of these two flags is set by onClick before the sheet opens. They decide which
     * image the cropped result replaces, and operationImage clears both afterwards.
     */
    private boolean changeBg=false;
    private boolean changeHead=false;
    /**
     * Path of the cropped file. It is displayed in the image view once the server accepts the new
     * URL, so the remote image is not downloaded again.
     */
    private String localImg;
    /**
     * Shared by uploadImg, the upload thread's callbacks, the updateImgUrl subscribers and
     * onDestroy; every one of them checks for null before dismissing it.
     */
    private ProgressDialog progressDialog;
    private String userIdMine;
    /**
     * True when viewing another user's profile; it locks image editing and shows the follow
     * button.
     */
    private boolean isVisiter=false;
    private ImageView ivMask;
    private String backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentData must run before initView1, because initView1 reads isVisiter. initData
        // runs last, because its callbacks write into the views bound by initView1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_data);
        initIntentData();
        initView1();
        initData();
    }

    private void initIntentData() {
        userId = getIntent().getStringExtra("userId");
        groupUserId = getIntent().getStringExtra("groupUserId");
        // Id of the signed-in user, read from the shared-preference cache with null as the
        // default.
        userIdMine =   (String)CacheFactory.loadSpCache("user_id", String.class, null);
          // The userId extra must be present, since equals is called on it. For example, userId
          // "42" with a cached "42" gives false, so the owner can edit the page.
          isVisiter = userId.equals(userIdMine)?false:true;
    }

    private void initData() {
        // The group lookup is used only when a group id came with the intent. Both branches record
        // user_type and pass the user to setViewData.
        if (TextUtils.isEmpty(groupUserId)) {
            RetrofitManage.getInstance().getUserInfo(userId).compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers())
                    .subscribe(new Subscriber<UserInfoByIdBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored here, so a failed lookup leaves the layout's default
                        // texts and images.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UserInfoByIdBean userInfo) {
                            UserInfoByIdBean.DatasBean.UserBean userBean = userInfo.getDatas().getUser();
                            user_type = userBean.getUser_type();
                            setViewData(userBean);
                        }
                    });
        } else {
            RetrofitManage.getInstance().getUserInfoByGroup(userId, groupUserId).compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers())
                    .subscribe(new Subscriber<UserInfoByIdBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UserInfoByIdBean userInfo) {
                            UserInfoByIdBean.DatasBean.UserBean userBean = userInfo.getDatas().getUser();
                            user_type = userBean.getUser_type();
                            setViewData(userBean);

                        }
                    });
        }
        // Started right away rather than after the profile arrives; the follow lookup needs only
        // the two ids.
        setFocusView();
    }

    /**
     * Fills the views from the profile. Any null field shows "无数据" instead. getUser_type() must be
     * non-null, because equals is called on it.
     */
    private void setViewData(UserInfoByIdBean.DatasBean.UserBean userBean) {
        if (userBean != null) {
            String familyName;
            // Type "P" profiles show nickname, name, number, school, grade and a class suffixed
            // with "班".
            if (userBean.getUser_type().equals("P")) {
                nickName = userBean.getNickName();
                tvNickName.setText(nickName == null ? "无数据" : nickName);
                tvName.setText(userBean.getXM() == null ? "无数据" : userBean.getXM());
                tvNumber.setText(userBean.getGh() == null ? "无数据" : userBean.getXJH());
                tvSchool.setText(userBean.getXXMC() == null ? "无数据" : userBean.getXXMC());
                tvClass.setText("" + userBean.getBJ() == null ? "无数据" : userBean.getBJ() + "班");
                tvGrade.setText(userBean.getGradeName() == null ? "无数据" : userBean.getGradeName());
            } else if (userBean.getUser_type().equals("T")) {
                // Any other type ("T") hides the class and grade rows and relabels the number row
                // as "工号". The full name goes in the nickname slot and the login id in the number
                // slot.
                rlGrade.setVisibility(View.GONE);
                rlClass.setVisibility(View.GONE);
                familyName = userBean.getFull_name();
                tvNickName.setText(familyName == null ? "无数据" : familyName);
                tvNumberText.setText("工号");
                tvName.setText(userBean.getXM() == null ? "无数据" : userBean.getXM());
                tvNumber.setText(userBean.getLogin_id() == null ? "无数据" : userBean.getLogin_id());
                tvSchool.setText(userBean.getXQDZ() == null ? "无数据" : userBean.getXQDZ());

            }else{
                nickName = userBean.getNickName();
                tvNickName.setText(nickName == null ? "无数据" : nickName);
                tvName.setText(userBean.getXM() == null ? "无数据" : userBean.getXM());
                tvNumber.setText(userBean.getGh() == null ? "无数据" : userBean.getXJH());
                tvSchool.setText(userBean.getXXMC() == null ? "无数据" : userBean.getXXMC());
                tvClass.setText("" + userBean.getBJ() == null ? "无数据" : userBean.getBJ() + "班");
                tvGrade.setText(userBean.getGradeName() == null ? "无数据" : userBean.getGradeName());
            }

            if (userBean == null) return;
            String backgroundUrl = userBean.getBackground_url();
            String headUrl = userBean.getHead_url();
            LogUtil.e("backgroundUrl:"+backgroundUrl);
            // Each image loads only when its URL is non-null; otherwise the layout's image stays.
            // The placeholder and error drawables cover loading and failed loads.
            if (backgroundUrl != null)
                Glide.with(this).load(backgroundUrl).placeholder(R.drawable.home_page_default).error(R.drawable.home_page_default).into(ivBg);
            if (headUrl != null)
                Glide.with(this).load(headUrl).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(ivHead);


        }
    }

    /**
     * Only visitors query the follow state, since the owner's follow button is hidden. A value of
     * 1 means followed; any other value shows the unfollowed look.
     */
    private void setFocusView() {
        if (isVisiter){
            RetrofitManage.getInstance().isFocus(userIdMine,userId).compose(TransformUtils.<IsFocusBean>defaultSchedulers())
                    .subscribe(new Subscriber<IsFocusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IsFocusBean isFocusBean) {
                            int isisCollect=isFocusBean.getDatas().getIsisCollect();
                            setFocusView(isisCollect==1);
                        }
                    });
        }
    }

    /**
     * Sets text, colour, background and isFocus together, so the button's look and the next tap's
     * action always agree.
     */
    private void setFocusView(boolean b) {
        if (b) {
            tvFocus.setText("√已关注");
            tvFocus.setTextColor(Color.GRAY);
            tvFocus.setBackgroundResource(R.drawable.focus_bg);
            isFocus=true;
        } else {
            tvFocus.setText("+关注");
            tvFocus.setTextColor(Color.WHITE);
            tvFocus.setBackgroundResource(R.drawable.un_focus_bg);
            isFocus=false;
        }
    }

    /**
     * Binds the views and their listeners. Disabled views do not fire clicks, so visitors cannot
     * open the image sheet. Owners get the follow button hidden as INVISIBLE, which keeps its
     * layout space, and the mask capped at 120 pixels.
     */
    public void initView1() {
        ivBg = (ImageView) findViewById(R.id.background_img);
        ivHead = (ImageView) findViewById(R.id.civ_head);
        ImageView back = (ImageView) findViewById(R.id.ivBack);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvSchool = (TextView) findViewById(R.id.tvSchool);
        tvClass = (TextView) findViewById(R.id.tvClass);
        tvGrade = (TextView) findViewById(R.id.tvGrade);
        tvFocus = (TextView) findViewById(R.id.tvFocus);
        tvNumberText = (TextView) findViewById(R.id.tvNumberText);
        rlClass = (RelativeLayout) findViewById(R.id.rl_Class);
        rlGrade = (RelativeLayout) findViewById(R.id.rl_Grade);
        ivMask = (ImageView) findViewById(R.id.ivMask);
        tvFocus.setOnClickListener(this);
        back.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        if (isVisiter){
            ivBg.setEnabled(false);
            ivHead.setEnabled(false);
            tvFocus.setVisibility(View.VISIBLE);
        }else{
            ivBg.setEnabled(true);
            ivHead.setEnabled(true);
            tvFocus.setVisibility(View.INVISIBLE);
            ivMask.setMaxHeight(120);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Tapping while followed unfollows; tapping otherwise follows.
            case R.id.tvFocus://关注
                if (isFocus) {
                    deleteFocus();
                } else {
                    AddFocus();
                }
                break;
            case R.id.civ_head:
                // Both flags are set before the sheet opens, because the crop result arrives later
                // in onActivityResult with no other hint of its target.
                changeHead = true;
                changeBg = false;
                initReplaceSheetDialog("更换头像");

                break;
            case R.id.background_img:
                changeBg = true;
                changeHead = false;
                initReplaceSheetDialog("更换背景");

                break;
        }
    }

    /**
     * Unfollows the viewed user. A response code of 1 is success: the button switches to
     * unfollowed and an AddOrDeleteFocusEvent is posted. Any other code, or an error, restores the
     * followed look.
     */
    private void deleteFocus() {
        RetrofitManage.getInstance().deleteFocus(userId, -1, 1,userIdMine).compose(TransformUtils.<DeleteFocusBean>defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("取消关注失败");
                        setFocusView(true);
                        isFocus=true;
                    }

                    @Override
                    public void onNext(DeleteFocusBean deleteFocusBean) {
                        int code = deleteFocusBean.getCode();
                        if (code == 1) {
                            alertSuccess("取消关注成功");
                            setFocusView(false);
                            // The same event, with true, is posted after both unfollow and follow.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("取消关注失败");
                            setFocusView(true);
                        }
                    }
                });
    }

    /**
     * Follows the viewed user. A "P" profile gives focusType 0 with its nickName as focusName. Any
     * other type gives 1 with a null name; for example, a "T" profile sends 1 and null.
     */
    private void AddFocus() {
        String focusName = null;
        int focusType;//P 为学生（0），其他按老师处理（1）
        if(user_type.equals("P")){
            focusType=0;
            focusName = nickName;
        }else{
            focusType=1;
        }
        // This local shadows the field and holds the signed-in user's cached type, defaulting to
        // "P". Only "P" viewers send their cached student_id; others send null.
        String user_type = CacheFactory.loadSpCache("user_type", String.class, "P");
        String stuId=null;
        if (user_type.equals("P")){
           stuId = (String) CacheFactory.loadSpCache("student_id", String.class, null);
        }


        RetrofitManage.getInstance().addFocus(userIdMine, -1, userId, focusType, focusName,stuId).compose(TransformUtils.<DeleteFocusBean>defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("添加关注失败");
                        setFocusView(false);
                    }

                    @Override
                    public void onNext(DeleteFocusBean deleteFocusBean) {
                        int code = deleteFocusBean.getCode();
                        // Code 1 is success. On failure or error the button returns to the
                        // unfollowed look.
                        if (code == 1) {
                            alertSuccess("添加关注成功");
                            setFocusView(true);
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                            isFocus=true;
                        } else {
                            alertWarn("添加关注失败");
                            setFocusView(false);
                        }
                    }
                });
    }

    /**
     * Builds the image sheet with the given title. The "查看大图" item appears only when backImg is
     * non-empty, and it opens the gallery at index 0 with backImg followed by ablumList.
     */
    private void initReplaceSheetDialog(String title) {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle(title);
        if (!TextUtils.isEmpty(backImg))
            dialog.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ArrayList<String> photoPaths = new ArrayList<>();
                    photoPaths.add(backImg);
                    photoPaths.addAll(ablumList);
                    PhotoActivity.openPhotoAlbum(SelfDataActivity.this, photoPaths, null, 0);
                }
            });
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The camera opens only after the permission is granted. The temporary file is
                // stored first so onActivityResult can find it; a denial does nothing.
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                                             @Override
                                             public void onPermissionGranted() {
                                                 //相机
                                                 cameraFile = CropUtil.createTmpFile();
                                                 CropUtil.openCamera(SelfDataActivity.this, cameraFile, false);
                                             }
                                         }, new PermissionHelper.OnPermissionDeniedListener() {
                                             @Override
                                             public void onPermissionDenied() {
                                             }
                                         }, true, "相机",
                        new String[]{Manifest.permission_group.CAMERA});
            }
        });
        dialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //从相册中选择
                CropUtil.openSinglePhoto(SelfDataActivity.this);
            }
        });
        dialog.setSheetItems();
        dialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CropUtil.REQUEST_CAMERA) {//返回照相数据
            // The existence check stops the crop when the camera returned without writing the
            // file.
            if (cameraFile != null && cameraFile.exists()) {
                String realFilePath = cameraFile.getAbsolutePath();
                //裁剪返回
                CropUtil.startCrop(SelfDataActivity.this, realFilePath);
            }
        } else if (resultCode == RESULT_OK && requestCode == CropUtil.REQUEST_PHOTO) {
            // The picker returns a list; only its first entry is cropped, and an empty list ends
            // the chain.
            List<String> resultList = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(resultList)) {
                //裁剪返回
                CropUtil.startCrop(SelfDataActivity.this, resultList.get(0));
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A crop result reaches operationImage, which returns at once on a null Uri.
            final Uri resultUri = CropUtil.getCropOutput(data);
            operationImage(resultUri);
        }
    }

    /**
     * Converts the cropped Uri to a file path and uploads it to the flagged target. Clearing both
     * flags afterwards means a later crop result uploads nothing until the next click.
     */
    private void operationImage(Uri resultUri) {
        if (resultUri == null) return;
        localImg = CropUtil.getRealFilePath(this, resultUri);
        if (changeHead)
            uploadImg(new File(localImg),ivHead);
        if (changeBg)
            uploadImg(new File(localImg),ivBg);
        changeBg = false;
        changeHead = false;

    }

    private void uploadImg(final File file,final ImageView imageView) {
        // Integer division truncates. For example, 10,485,759 bytes gives 9 and passes, while
        // 10,485,760 bytes gives 10 and is rejected.
        long fileSize = file.length() / 1024 / 1024;
        if (fileSize >= 10) {
            ToastUtil.showToast(this, "图片大小不能超过10M");
            return;
        }


        // The dialog cannot be cancelled, so the user waits until upload success, failure or error
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelAble(false);
        if (imageView==ivBg)
            progressDialog.setContent("上传背景中");
        else if (imageView==ivHead)
            progressDialog.setContent("上传头像中");
        progressDialog.show();
        // upload returns the URL directly, so it runs on a new thread instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadHelper uploadHelper = new UploadHelper();
                String imgUrl = uploadHelper.upload(file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onFinish(String path) {
                    }

                    @Override
                    public void onError() {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }
                });
                 // An empty URL counts as failure; the dialog is closed through runOnUiThread
                 // because this code runs on the upload thread.
                 if (TextUtils.isEmpty(imgUrl)){
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             if (progressDialog != null) {
                                 progressDialog.setContent("上传头像失败");
                                 progressDialog.dismiss();
                             }
                         }
                     });
                 }else{
                     LogUtil.e("imgUrl:"+imgUrl);
                    // what marks the target image and obj carries the URL; handleMessage reads
                    // both back on the main thread.
                    Message msg = Message.obtain();
                     if (imageView==ivHead)
                         msg.what=IMAGE_URL_HEAD;
                     if (imageView==ivBg)
                         msg.what=IMAGE_URL_BG;
                     msg.obj=imgUrl;
                     // Reads the field once into a local, because onDestroy may set it to null on
                     // the main thread between the check and the send.
                     NoLeakHandler handler = mHandler;
                     if (handler != null)
                         handler.sendMessage(msg);
                 }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Holds the activity weakly, and handleMessage drops messages once it is gone. Otherwise it
     * passes the URL to updateImgUrl for the image named by what.
     */
    private class NoLeakHandler extends Handler {
        private WeakReference<SelfDataActivity> mActivity;

        public NoLeakHandler(SelfDataActivity activty) {
            this.mActivity = new WeakReference<SelfDataActivity>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                switch (msg.what){
                    case IMAGE_URL_HEAD:
                        String object = (String) msg.obj;
                        updateImgUrl(object,ivHead);
                        break;
                    case IMAGE_URL_BG:
                         object = (String) msg.obj;
                        updateImgUrl(object,ivBg);
                        break;
                }
            }
        }
    }

    /**
     * Saves the uploaded URL on the server. Code 0 is failure and shows the server's message; any
     * other code is success. On success the head branch updates the cloud profile through LCHelper
     * with nickName and the URL. Both branches then show the local cropped file and post
     * ChangeHeadEvent. The dialog is dismissed after success, failure or error.
     */
    private void updateImgUrl(final String imgUrl,final ImageView imageView) {
        if (imageView==ivHead)
        RetrofitManage.getInstance().updateHead(imgUrl).compose(TransformUtils.<UpdateInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getCode() == 0) {
                            toast(updateInfoBean.getMessage());
                        } else {
                            //保存云端
                            LCHelper.updateUserProfile(userIdMine, nickName, imgUrl);
                            ImageLoaderUtil.displayOriginImg(localImg, ivHead);
                            EventBus.getDefault().post(new ChangeHeadEvent(true));
                        }
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                });
        else if (imageView==ivBg){
            // The background branch posts the same ChangeHeadEvent as the head branch, but does
            // not update the LCHelper profile.
            RetrofitManage.getInstance().updateBg(imgUrl).compose(TransformUtils.<UpdateInfoBean>defaultSchedulers())
                    .subscribe(new Subscriber<UpdateInfoBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onNext(UpdateInfoBean updateInfoBean) {
                            if (updateInfoBean.getCode() == 0) {
                                toast(updateInfoBean.getMessage());
                            } else {
                                EventBus.getDefault().post(new ChangeHeadEvent(true));
                                ImageLoaderUtil.displayOriginImg(localImg, ivBg);
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });
        }
    }

}
