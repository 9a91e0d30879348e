/*
 * Runs the splash screen: it loads the school id, web base URL and school code from the preference
 * cache into HttpUrl's static fields, then waits 1.5 s before deciding whether to show an
 * advertisement. If the device is online and a school id is stored, it requests an ad. A returned
 * ad with an image is shown with a countdown on the skip label. Every path ends in startShow,
 * which opens school selection when no school is stored and otherwise hands off to
 * SystemBootManager. onDestroy cancels the timer, any pending delayed callbacks and the ad
 * request.
 */
package com.belnevia.wisedu.campus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.net.NetWorkUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.todayschool.view.activity.AdWebActivity;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.ADBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.util.StatusBarUtil;

import rx.Subscriber;
import rx.Subscription;

public class WelcomeActivity extends Activity {

    private ImageView ivSplash;
    private CountDownTimer timer;
    private TextView tvTime;
    /**
     * Display length of the ad in seconds, set from the ad data in showAD before initTimer reads
     * it.
     */
    private int timeLong;
    /**
     * Null means a tap on the splash image skips ahead instead of opening the ad page.
     */
    private String jumpUrl;
    /**
     * Created on the thread that builds the activity; its pending callbacks are cleared in
     * onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroy can stop an ad request that is still running.
     */
    private Subscription adSubscription;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        StatusBarUtil.setColor(WelcomeActivity.this, getResources().getColor(R.color.white));

        // Starts the analytics session before any network work begins.
        StatService.start(WelcomeActivity.this);

        // 更新手机端平台类型
        updatePhoneType();
        // 获取学校ID,以及跳转url
        HttpUrl.SCH_ID = CacheFactory.loadSpCache("school_id", int.class, 10075);
        // These defaults apply only when nothing is cached under each key.
        HttpUrl.BASE_WEB_URL = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://web.school.example/");
        HttpUrl.XXDM = CacheFactory.loadSpCache("xxdm", String.class, null);

        init();

    }

    private void init() {
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        tvTime = (TextView) findViewById(R.id.time);
        // The image stays disabled through the 1.5 s delay and is re-enabled when the delayed
        // runnable runs.
        ivSplash.setEnabled(false);

        // The skip label works before any ad loads; at that point the timer may still be null,
        // hence the check.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                }
                startShow();
            }
        });

        // After 1500 ms, an offline device goes straight to startShow and an online one fetches
        // the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSplash.setEnabled(true);
                if (NetWorkUtil.checkNetworkStatus()) {
                    getAdData();
                } else {
                    startShow();
                }
            }
        }, 1500);
    }

    private void initTimer(final TextView tvTime) {
        // For example, timeLong 5 runs for 5000 ms with one tick per second. Integer division
        // truncates, so 4999 ms left shows "4跳过". A timeLong of 0 finishes at once and calls
        // startShow.
        timer = new CountDownTimer(timeLong * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished / 1000 + "跳过");
            }

            @Override
            public void onFinish() {
                tvTime.setText("跳过");
                startShow();
            }
        };
        timer.start();
    }

    private void getAdData() {

        // The -1 default differs from onCreate's fallback, so no ad is requested unless a school
        // id was actually stored.
        int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
        if (schId != -1) {
            adSubscription = RetrofitManage.getInstance().getAddPicture(schId).compose(TransformUtils.<ADBean>defaultSchedulers()).subscribe(new Subscriber<ADBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request still moves on, so the user is not left on the splash.
                    startShow();
                }

                @Override
                public void onNext(ADBean adBean) {
                    showAD(adBean);
                }
            });
        } else {
            startShow();
        }
    }

    private void updatePhoneType() {
        RetrofitManage.getInstance().updatePlatformByPrimaryKey(1).compose(TransformUtils.defaultSchedulers()).subscribe(result -> { }, error -> { });
    }


    private void showAD(ADBean bean) {
        // Looks the views up again and replaces the listeners set in init for this ad-showing
        // state.
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        ivSplash.setVisibility(View.VISIBLE);
        tvTime = (TextView) findViewById(R.id.time);
        ivSplash.setEnabled(true);
        ivSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpUrl != null) {
                    Intent intent = new Intent(WelcomeActivity.this, AdWebActivity.class);
                    intent.putExtra("jumpUrl", jumpUrl);
                    startActivity(intent);
                    // Finishing means Back from the ad page does not return to the splash.
                    finish();
                } else {
                    startShow();
                }
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                }
                startShow();
            }
        });

        // The ad data is read without a null check.
        final ADBean.DataBean dataBean = bean.getData();
        final String imgUrl = dataBean.getImgUrl();
        jumpUrl = dataBean.getJumpUrl();
        timeLong = dataBean.getTimeLong();

        // An ad without an image URL is skipped and no countdown starts.
        if (imgUrl != null) {
            Glide.with(this).load(imgUrl).into(ivSplash);
            tvTime.setVisibility(View.VISIBLE);
            initTimer(tvTime);
        } else {
            startShow();
        }
    }



    @Override
    public void onBackPressed() {

        // Back is routed through the boot manager with code 8 instead of the default finish.
        SystemBootManager.getInstance().bootGuide(8, this);

    }


    public void startShow() {
        // A value of -1 means no school has ever been chosen.
        if (CacheFactory.loadSpCache("school_id", int.class, -1) == -1) {
            Intent intent = new Intent(WelcomeActivity.this, ChooseSchoolActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Both branches call bootGuide(7, this), so the login flag does not change the route
            // here.
            boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
            if (isLogin) {
                SystemBootManager.getInstance().bootGuide(7, this);
            } else {
                SystemBootManager.getInstance().bootGuide(7, this);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (adSubscription != null) {
            adSubscription.unsubscribe();
        }
    }
}
