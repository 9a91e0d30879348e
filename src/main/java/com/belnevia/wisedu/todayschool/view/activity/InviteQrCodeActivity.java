/*
 * Shows an invite QR code for the link passed in the Intent, with a greeting naming the teacher
 * and the class name. The user can save a composed invite image to the album or share it to
 * WeChat. init_View reads the extras once. onResume renders the on-screen code each time the
 * screen returns. createQrCodeImage builds the composed image for both the save and the share
 * buttons, and drives the progress indicator through its listener.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.utils.QRCodeUtil;
import com.belnevia.wisedu.plus.utils.ShareUtils;

public class InviteQrCodeActivity extends MvpActivity implements View.OnClickListener {
    private String inviteLink;
    private String teaName;
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_qr_code);
        init_View();
    }

    private void init_View() {
        Button btnSave = (Button) findViewById(R.id.btn_save);
        Button btnShare = (Button) findViewById(R.id.btn_share);
        TextView tvLine1 = (TextView) findViewById(R.id.tv_line1);
        TextView tvClassName = (TextView) findViewById(R.id.tv_class_name);

        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        Intent intent = getIntent();
        teaName = intent.getStringExtra("teaName");
        className = intent.getStringExtra("className");
        inviteLink = intent.getStringExtra("inviteLink");
        // The greeting uses the teacher name from the Intent; a missing extra shows as the text
        // "null".
        tvLine1.setText("家长，您好！" + teaName + "老师邀请你加入");
        tvClassName.setText(className);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // The QR bitmap is built on the main thread 100 ms later, so the progress indicator can
        // show first. It is rebuilt on every resume, and an empty link shows a toast instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(inviteLink)) {
                    ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(QRCodeUtil.createImage(inviteLink));
                } else {
                    toast("没有邀请链接");
                }
                hideProgress();
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Saving is refused up front when there is no link. Sharing has no such check and
                // relies on an empty returned path instead.
                if (TextUtils.isEmpty(inviteLink)) {
                    toast("没有邀请链接");
                    return;
                }
                createQrCodeImage(true);
                break;
            case R.id.btn_share:
                // An empty path from createQrCodeImage means no image was produced, so the share
                // is not attempted.
                String path = createQrCodeImage(false);
                if (TextUtils.isEmpty(path)) {
                    toast("分享失败");
                    return;
                }
                ShareUtils.share("Wechat", path, null, InviteQrCodeActivity.this, ShareUtils.LOCAL_IMG);
                break;
        }
    }

    /**
     * Passes the greeting, class name, caption, link and app icon to QRCodeUtil and returns its
     * result path. The listener shows progress on start, hides it on finish or failure, and
     * confirms the album save only when save2album is true.
     */
    private String createQrCodeImage(final boolean save2album) {
        return QRCodeUtil.createImage("家长，您好！" + teaName + "老师邀请你加入", className, "扫描或识别二维码加入班级", inviteLink, this,
                R.drawable.app_icon,
                save2album, new QRCodeUtil.OnQrCodeCreateListener() {
                    @Override
                    public void onCreateFinish() {
                        if (save2album) {
                            toast("已保存到手机相册");
                        }
                        hideProgress();
                    }

                    @Override
                    public void onCreateStart() {
                        showProgress();
                    }

                    @Override
                    public void onCreateFail(String errorMsg) {
                        toast(errorMsg);
                        hideProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
