/*
 * Lets the user pick a new group head image from the camera or the album, crop it, show it and
 * upload it on a background thread. Control passes through onActivityResult: a camera or album
 * result starts UCrop, and the crop result goes to operationImage, which uploads the file and
 * displays it locally. The upload thread sends the returned URL to NoLeakHandler, which dismisses
 * the progress dialog and passes the URL to updateImgUrl. The head URL, group id and group name
 * arrive as fragment arguments set in getInstance.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.UploadHelper;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GroupHeadSetFragment extends MvpFragment {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.ivHead) CircleImageView ivHead;
    @BindView(R.id.btChoose) Button btChoose;
    Unbinder unbinder;

    /**
     * Message code that marks an upload result; handleMessage acts only on this code.
     */
    private static final int IMAGE_URL_HEAD = 100;
    private File cameraFile;
    /**
     * Temporary file the camera writes into; onActivityResult checks that it exists before
     * starting the crop.
     */
    private File cameraFile1;
    private String localImg;
    private ProgressDialog progressDialog;
    /**
     * onDestroy sets this to null, so the upload thread copies it into a local before sending.
     */
    private NoLeakHandler mHandler = new NoLeakHandler(this);

    private String headUrl;    //  头像地址
    private String groupName;
    private String groupId;


    /**
     * The three values are stored as fragment arguments so they survive recreation; any of them
     * may be null.
     */
    public static GroupHeadSetFragment getInstance(String headUrl, String groupId, String groupName) {
        GroupHeadSetFragment fragment = new GroupHeadSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("headUrl", headUrl);
        bundle.putString("groupId", groupId);
        bundle.putString("groupName", groupName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    //获取上个页面传递过来的头像
    private void initData() {
        headUrl = getArguments().getString("headUrl");
        groupName = getArguments().getString("groupName");
        groupId = getArguments().getString("groupId");
        // The image is loaded only when headUrl is non-null; otherwise the image view keeps
        // whatever the layout shows.
        if (headUrl != null) {
            Glide.with(this).load(headUrl).into(ivHead);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_head_set;
    }

    @Override
    public void inject() {

    }

    @OnClick(R.id.btChoose)
    public void onViewClicked() {
        initReplaceSheetDialog("更换群头像");
    }

    /**
     * Taking a photo first requests the camera permission; once granted, it creates a temp file in
     * cameraFile1 and opens the camera on it, and a denial does nothing. Choosing from the album
     * opens a single-photo picker. Both return through onActivityResult.
     */
    private void initReplaceSheetDialog(String title) {
        ActionSheetDialog dialog = new ActionSheetDialog(getNotNullActivity())
                .builder();
        dialog.setTitle(title);
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                cameraFile1 = CropUtil.createTmpFile();
                                CropUtil.openCamera(getNotNullActivity(), cameraFile1, false);
                            }
                        }, new PermissionHelper.OnPermissionDeniedListener() {
                            @Override
                            public void onPermissionDenied() {

                            }
                        }, true, "相机",
                                new String[]{
                                        Manifest.permission_group.CAMERA,
                                });
                    }
                });
        dialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        CropUtil.openSinglePhoto(getNotNullActivity());
                    }
                });

        dialog.setSheetItems();
        dialog.showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires RESULT_OK, so cancelled results are ignored. The photo branch crops
        // the first path in "select_result" and does nothing when that list is empty.
        if (resultCode == Activity.RESULT_OK && requestCode == CropUtil.REQUEST_CAMERA) {
            if (cameraFile1 != null && cameraFile1.exists()) {
                CropUtil.startCrop(getNotNullActivity(), cameraFile1.getAbsolutePath());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropUtil.REQUEST_PHOTO) {
            List<String> photoImages = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(photoImages)) {
                CropUtil.startCrop(getNotNullActivity(), photoImages.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = CropUtil.getCropOutput(data);
            operationImage(resultUri);
        }
    }

    private void operationImage(Uri uri) {
        // A null crop output is ignored. Otherwise the upload starts and the local image is shown
        // at once, without waiting for the upload to finish.
        if (uri == null) {
            return;
        }
        localImg = CropUtil.getRealFilePath(getNotNullActivity(), uri);
        uploadImg(new File(localImg), ivHead);
        ImageLoaderUtil.displayOriginImg(localImg, ivHead);
    }

    private void uploadImg(final File file, CircleImageView some_img_view) {
        long fileSize = file.length();//  返回文件的字节数
        // Integer division truncates, so 10,485,760 bytes gives 10 and is rejected, while
        // 10,485,759 bytes gives 9 and passes; the limit is anything under 10 MiB.
        long fileSizeMB = fileSize / 1024 / 1024;//  将字节转换为 M
        if (fileSizeMB >= 10) {
            ToastUtil.showToast(getNotNullActivity(), "图片大小不能超过10M");
            return;
        }
        progressDialog = new ProgressDialog(getNotNullActivity());
        // The dialog cannot be cancelled by the user; it is dismissed in onError or when the
        // upload result arrives.
        progressDialog.setCancelAble(false);
        progressDialog.setContent("上传头像中");
        progressDialog.show();
        // upload runs on a new thread and its return value is used as the URL. If onError fires,
        // it dismisses the dialog early, but the message with the return value is still sent
        // afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadHelper uploadHelper = new UploadHelper();
                String fileUrl = uploadHelper.upload(file, new UploadHelper.OnUploadListener() {
                    @Override
                    public void onFinish(String fileUrl) {

                    }

                    @Override
                    public void onError() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
                Message message = Message.obtain();
                message.what = IMAGE_URL_HEAD;
                message.obj = fileUrl;
                // The local copy keeps the null check and the send on the same reference, even if
                // onDestroy clears the field meanwhile.
                NoLeakHandler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private void updateImgUrl(final String fileUrl) {
    }

    private class NoLeakHandler extends Handler {
        /**
         * Holds the fragment through a weak reference, and drops messages once the fragment has
         * been collected.
         */
        private WeakReference<GroupHeadSetFragment> mActivity;

        public NoLeakHandler(GroupHeadSetFragment ctx) {
            mActivity = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null) {
                if (msg.what == IMAGE_URL_HEAD) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String fileUrl = (String) msg.obj;
                    updateImgUrl(fileUrl);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog, removes pending messages and clears the handler, so a later send
        // from the upload thread is skipped.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initListener() {


    }
}
