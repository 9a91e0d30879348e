/*
 * Plays one video, either a local file or an http URL passed as the "path" extra, through a
 * TXLivePlayer drawn into a TXCloudVideoView, with a seek bar and an elapsed/total time label.
 * onCreate wires the views and calls startPlay, and the player then reports back through
 * onPlayEvent. Depending on the event, onPlayEvent moves the seek bar, hides the loading spinner,
 * shows an error dialog or restarts playback. The seek-bar listener and onPlayEvent share
 * mStartSeek and mTrackingTouchTS so that player updates do not fight a user drag. The
 * "video_click_finish" extra chooses between a back/delete title bar and a save button with
 * tap-to-close on the video.
 */
package com.belnevia.wisedu.user.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.tencent.liteav.demo.common.activity.videopreview.TCVideoPreviewActivity;
import com.tencent.liteav.demo.event.DelVideoEvent;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.belnevia.widget.utils.SaveBitmapAsync;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends MvpActivity implements ITXLivePlayListener, View.OnClickListener {
    private ImageView leftBack, rightDel;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * Wall-clock millis of the last seek-bar release or the last progress update applied;
     * onPlayEvent drops progress events that arrive within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;
    private TXCloudVideoView mTXCloudVideoView;// 视频显示区域
    private RelativeLayout titleBar;//标题栏
    /**
     * True while the user's finger is on the seek bar; onPlayEvent ignores progress events during
     * that time so the thumb is not moved under the finger.
     */
    private boolean mStartSeek = false;
    private TextView mProgressTime;
    private SeekBar mSeekBar;
    private TCVideoPreviewActivity.ErrorDialogFragment mErrDlgFragment;
    private String videoPath;// 视频路径
    private ProgressBar progressBar;
    private ActionSheetDialog sheetDialog;
    /**
     * Taken from the "video_click_finish" extra, defaulting to false when absent; it selects
     * save-only mode, where tapping the video closes the screen, over back/delete mode.
     */
    private boolean clickFinish;
    private ImageView rightSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Created once and reused by showErrorAndQuit, whose isAdded check keeps a second copy
        // from being shown.
        mErrDlgFragment = new TCVideoPreviewActivity.ErrorDialogFragment();
        if (getIntent() != null) {
            videoPath = getIntent().getStringExtra("path");
            clickFinish = getIntent().getBooleanExtra("video_click_finish", false);
        }
        progressBar = findViewById(R.id.video_loading);
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        mTXCloudVideoView = findViewById(R.id.custom_video_iew);
        mTXCloudVideoView.disableLog(true);
        titleBar = findViewById(R.id.video_title_bar);
        leftBack = findViewById(R.id.left_back);
        rightDel = findViewById(R.id.right_del);
        // In this mode the back and delete icons are hidden and get no listener, so onClick only
        // sees right_save or the video view.
        if (clickFinish) {
            leftBack.setVisibility(View.GONE);
            rightDel.setVisibility(View.GONE);
            rightSave = findViewById(R.id.right_save);
            rightSave.setVisibility(View.VISIBLE);
            rightSave.setOnClickListener(this);
            mTXCloudVideoView.setOnClickListener(this);
        } else {
            leftBack.setOnClickListener(this);
            rightDel.setOnClickListener(this);
        }
        mProgressTime = findViewById(R.id.progress_time);
        mSeekBar = findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mProgressTime != null) {
                    // Progress and max are seconds, so i = 75 with max = 130 shows "01:15/02:10".
                    mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", (i / 60), (i % 60), (seekBar.getMax() / 60), (seekBar.getMax() % 60)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTXLivePlayer != null) {
                    // The seek bar's max comes from the player's duration in seconds, so the
                    // progress passed here is in that same unit.
                    mTXLivePlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes onPlayEvent skip progress events for the next
                // 500 ms, so the thumb is not snapped back to a stale position.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        startPlay();
    }

    /**
     * Applies view, listener, decoding and cache settings to the shared player for the current
     * videoPath, then starts it, returning true when startPlay reports 0. It runs from onCreate
     * and again after event 2006, so every setting is reapplied on each restart.
     */
    private boolean startPlay() {
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(true);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        // 网络视频才启用本地缓存
        int playType = TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
        // Only a path starting with "http" is played as VOD MP4, with a cache of up to 20 items in
        // "txcache" under external storage. Anything else, including a null or empty path, is
        // started as a local file.
        if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            //设置本地缓存目录
            mTXPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
            //设置本地缓存文件最大数量
            mTXPlayConfig.setMaxCacheItems(20);
        }
        mTXLivePlayer.setConfig(mTXPlayConfig);
        return mTXLivePlayer.startPlay(videoPath, playType) == 0;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogText(null, bundle, event);
        }
        if (event == 2005) {
            if (mStartSeek) {
                return;
            }
            int duration = bundle.getInt("EVT_PLAY_DURATION");  //该视频内容总时长，单位为秒
            // Videos shorter than 16 seconds never show the seek bar or the time label, because
            // this return comes before they are made visible.
            if (duration < 16) {
                return;
            }
            if (mSeekBar.getVisibility() != View.VISIBLE) {
                mSeekBar.setVisibility(View.VISIBLE);
                mProgressTime.setVisibility(View.VISIBLE);
            }
            int progress = bundle.getInt("EVT_PLAY_PROGRESS"); //播放进度
            long curTS = System.currentTimeMillis();
            // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Reusing the stamp also throttles normal updates: with events at 0, 300 and 600 ms,
            // only those at 0 and 600 ms are applied.
            mTrackingTouchTS = curTS;
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                        (progress / 60), (progress % 60), (duration / 60), (duration % 60)));
            }
            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
        } else if (event == 2004) {
            // Event 2004 only hides the loading spinner.
            progressBar.setVisibility(View.GONE);
        } else if (event == -2301) {
            showErrorAndQuit("网络异常，请检查网络");
        } else if (event == 2006) {
            if (mProgressTime != null) {
                mProgressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
            // Passing false keeps the last frame on screen while the listener is detached.
            // startPlay then reattaches the listener and plays from the beginning, so the video
            // loops with its display reset to zero.
            stopPlay(false);
            startPlay();
        }
    }

    protected void showErrorAndQuit(String errorMsg) {
        // Skipped when the dialog is already added or the activity is finishing.
        // commitAllowingStateLoss lets the dialog be added even after instance state has been
        // saved.
        if (!mErrDlgFragment.isAdded() && !this.isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(mErrDlgFragment, "loading");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXLivePlayer != null) {
            // Pausing here pairs with the resume in onResume, so playback stops while the screen
            // is hidden and picks up again when it returns.
            mTXLivePlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }
        // Clearing the last frame and detaching the listener keeps any further player events away
        // from the destroyed activity.
        stopPlay(true);
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            // The listener is removed before stopping so that onPlayEvent receives nothing from
            // this player afterwards.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    protected boolean isNeedStatusBarDarkMode() {
        return false;
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        // The video view only has a click listener in save-only mode, so tapping the video closes
        // the screen only there.
        if (view.getId() == R.id.left_back || view.getId() == R.id.custom_video_iew) {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (mTXLivePlayer != null) {
                mTXLivePlayer.pause();
            }
            finish();
        } else if (view.getId() == R.id.right_del) {
            initDelVideoDialog();
        } else if (view.getId() == R.id.right_save) {
            new SaveBitmapAsync(this, true).execute(videoPath);
        }
    }

    /**
     * Stops the player and clears its frame before touching the file, then deletes the file only
     * if it exists. It always posts a DelVideoEvent on the default EventBus and finishes, even
     * when no file was found.
     */
    private void deleteVideo() {
        stopPlay(true);
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
        DelVideoEvent videoEvent = new DelVideoEvent();
        EventBus.getDefault().post(videoEvent);
        finish();
    }

    private void initDelVideoDialog() {
        // The sheet is built on the first tap and reused on later ones.
        if (sheetDialog == null) {
            sheetDialog = new ActionSheetDialog(this).builder();
            sheetDialog.setTitle("要删除此视频吗？");
            sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteVideo();
                        }
                    });
            sheetDialog.setSheetItems();
        }
        sheetDialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pauses the player and finishes, like the back icon, and returns true so the
        // event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (mTXLivePlayer != null) {
                mTXLivePlayer.pause();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
