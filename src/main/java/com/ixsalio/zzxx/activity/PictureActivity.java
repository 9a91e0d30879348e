/*
 * Shows one image full-screen from the imgUrl extra, loaded with Glide, and closes on a tap
 * anywhere on the root layout.
 */
package com.ixsalio.zzxx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.util.StatusBarUtil;

/**
 * 图片预览界面
 */
public class PictureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Tints the status bar a translucent black, with alpha 0x50 out of 0xFF, behind the
        // preview.
        StatusBarUtil.setColor(this, Color.parseColor("#50000000"),0);
        initView();
    }

    protected void initView() {
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        ImageView ivImg = findViewById(R.id.iv_img);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(imgUrl).into(ivImg);
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
