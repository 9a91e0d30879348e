/*
 * Shows a wave loading indicator, reads "user_id" from the launching intent and requests that
 * user's profile. On success it opens the home page for the user's role and then finishes itself
 * after a short delay, unless the account is a disabled "MEDIA" account. A failure whose message
 * is "1301" starts a second request for media basic info, and any other failure just hides the
 * indicator. initWave must run before any callback, because closeWaveProgress uses the fields it
 * sets.
 */
package com.belnevia.wisedu.user.homepage;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.MediaBasicInfo;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.Goto;

/**
 * 此页面做了一个中转
 * 拉取用户中心基本信息，判断用户是否被封禁，未被封禁的自建号或非自建号则跳转
 */
public class TransferActivity extends MvpActivity {

    /**
     * These three fields are assigned only in initWave. closeWaveProgress reads them, so callbacks
     * that arrive before initWave would hit null.
     */
    View waveView;
    WaveProgressView progressView;
    WaveProgressUtil progressUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // Runs right after setContentView because findViewById only finds views once the layout
        // has been inflated.
        initWave();

        Intent intent = getIntent();

        if (intent != null) {
            // Yields null when the extra is absent, and that value is passed as is to both APIs
            // and to Goto.
            final String userId = intent.getStringExtra("user_id");
            ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(userId), new BaseObserver<UserComplete>() {
                @Override
                public void onNextDo(UserComplete userComplete) {
                    String userRole = userComplete.getUserRole();
                    // Navigation is skipped only when both checks match. A disabled account with
                    // another role, or a MEDIA account with any other status, is still routed.
                    // TextUtils.equals returns false for null against "DISABLE", so a null status
                    // never blocks.
                    if (TextUtils.equals(userComplete.getStatus(), "DISABLE")
                            && TextUtils.equals(userRole, "MEDIA")) {
                        //被封禁的自建号不做跳转
                    } else {
                        Goto.gotoHomePage(TransferActivity.this, userId, userRole);
                        // Sets the fade-in and fade-out animations for the page switch just
                        // requested by Goto.
                        overridePendingTransition(R.anim.page_fade_in, R.anim.page_fade_out);
                        // Hides the indicator now and finishes this page 100 ms later, so it
                        // leaves the back stack.
                        closeAcitity();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Lets the base observer's own error handling run first.
                    super.onError(t);
                    // The match is exact: only a message equal to "1301" leads to the media
                    // request.
                    if (TextUtils.equals(t.getMessage(), "1301")) {
                        //错误码1301时拉取自建号基本信息
                        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaBasicInfo(userId), new BaseObserver<MediaBasicInfo>() {


                            @Override
                            public void onNextDo(MediaBasicInfo basicInfo) {

                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // A failure of the second request also ends with the indicator
                                // hidden and this page left open.
                                closeWaveProgress();
                            }
                        });
                    } else {
                        // Any other error keeps the user on this page with the indicator hidden.
                        closeWaveProgress();
                    }
                }

            });
        }

    }

    private void closeAcitity() {
        closeWaveProgress();
        // finish is posted with a 100 ms delay instead of being called immediately.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    private void initWave() {
        waveView = findViewById(R.id.wave_view);
        progressView = findViewById(R.id.wpv);

        progressUtil = new WaveProgressUtil();
        // Hands the wave view to the helper. closeWaveProgress later calls setProgress on this
        // same instance.
        progressUtil.initWaveView(progressView);

        // Makes the indicator visible for the whole time the request is running.
        waveView.setVisibility(View.VISIBLE);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }
}
