/*
 * Builds its player view in code, configures it before any source is set, and forwards resume,
 * stop and destroy to it, so playback follows the activity's lifecycle.
 */
package com.own.aliyunplayer.gesture.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.own.aliyunplayer.gesture.event.OnFinishVideoEvent;
import com.own.aliyunplayer.gesture.view.AliyunVodPlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * 横屏播放: plays the "url" extra, or else the "videoId" with its "playAuth". Leaving full screen
 * closes the screen; the end of the video is posted as {@link OnFinishVideoEvent}.
 */
@Route(path = "/aliYunPlayer/LandscapeVideoActivity")
public class LandscapeVideoActivity extends Activity {
    private AliyunVodPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape allows either landscape side, turning with the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        playerView = new AliyunVodPlayerView(this);
        setContentView(playerView);
        playerView.setKeepScreenOn(true);
        playerView.setIsOwnStudy(true, 0);
        playerView.setScreenMode(true);
        playerView.setAutoPlay(true);
        // The clicked mode is ignored: every click finishes the activity.
        playerView.setOnScreenModeClickListener(screenMode -> finish());
        playerView.setOnCompletionListener(() -> EventBus.getDefault().post(new OnFinishVideoEvent()));

        String title = getIntent().getStringExtra("title");
        // The view gets an empty title when the extra is missing, while the URL source below takes
        // it as it is, null included.
        playerView.setVideoTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra("url");
        // isEmpty treats a missing and an empty url alike, so both fall to the video id branch,
        // whose extras may then be null.
        if (!TextUtils.isEmpty(url)) {
            UrlSource source = new UrlSource();
            source.setUri(url);
            source.setTitle(title);
            playerView.setLocalSource(source);
        } else {
            VidAuth auth = new VidAuth();
            auth.setVid(getIntent().getStringExtra("videoId"));
            auth.setPlayAuth(getIntent().getStringExtra("playAuth"));
            playerView.setAuthInfo(auth);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before the activity's own destroy runs.
        playerView.onDestroy();
        super.onDestroy();
    }
}
