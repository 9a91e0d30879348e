/*
 * Shows a document fetched from a URL. initData reads the pdf_url and title extras, sets the
 * title, and hands the URL to DownloadOfficeUtil. The download listener shows the loading view
 * when the download starts. When it stops, the listener hides that view and either displays the
 * file in SuperFileView or shows a toast if the file is null. onDestroy stops that display.
 */
package com.ixsalio.zzxx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.http.mvp.IBasePresenter;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.util.DownloadOfficeUtil;
import com.ixsalio.zzxx.widget.SuperFileView;

import java.io.File;

public class OfficeTbsActivity extends BaseMvpActivity {
    private SuperFileView superFileView;
    private TextView tvTitleName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_tbs;
    }
    @Override
    protected void initView() {
        super.initView();
        superFileView = findViewById(R.id.mSuperFileView);
        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String pdfurl = getIntent().getStringExtra("pdf_url");
        String title = getIntent().getStringExtra("title");
        tvTitleName.setText(title);

        DownloadOfficeUtil.download(pdfurl, this, new DownloadOfficeUtil.OnDownloadListener() {
            @Override
            public void onStartDownload() {
                showLoading();
            }

            @Override
            public void onStopDownload(File pdfFile) {
                hideLoading();
                // The view work is posted to the UI thread, so it stays valid whichever thread
                // calls the listener.
                runOnUiThread(()->{
                    // A null file is how a failed download reaches this screen, and it leads to
                    // the toast.
                    if (pdfFile != null) {
                        superFileView.displayFile(pdfFile);
                    } else {
                      toast("加载文件失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView found the view.
        if (superFileView != null) {
            superFileView.onStopDisplay();
        }

    }
    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created, so this screen uses only the base activity's view helpers.
        return null;
    }
}
