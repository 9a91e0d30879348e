/*
 * A FrameLayout that wraps one AliPlayer together with its controls. The caller sets a source with
 * setAuthInfo or setLocalSource, which prepares the player. The prepared callback then sets up the
 * seek bar and either starts playback or waits for the play button. start() runs progressTick,
 * which keeps rescheduling itself every PROGRESS_INTERVAL while the player is started. It also
 * pushes each position to the seek bar, the time label and the progress listener. Button and seek
 * handlers change player state and then call updateViews to refresh the play text and the replay
 * button. The host must forward onResume, onStop and onDestroy.
 */
package com.own.aliyunplayer.gesture.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.belnevia.wisedu.R;
import com.own.aliyunplayer.gesture.AliyunScreenMode;
import com.own.aliyunplayer.gesture.listener.OnReplayListener;

import java.util.Locale;

/**
 * 点播播放器: the player with its title, play/pause and replay buttons, seek bar, times and
 * full-screen button. While playing, the position is shown and reported every half second.
 */
public class AliyunVodPlayerView extends FrameLayout {
    /**
     * Milliseconds between progress updates while playing.
     */
    private static final long PROGRESS_INTERVAL = 500;
    private final AliPlayer player = new AliPlayer();
    private final TextView titleView;
    private final TextView playBtn;
    private final TextView replayBtn;
    private final View controlBar;
    private final TextView positionView;
    private final SeekBar seekBar;
    private final TextView durationView;
    private final TextView fullBtn;
    private boolean autoPlay;
    /**
     * True while the user drags the seek bar. Ticks then leave the bar alone so the thumb does not
     * jump back under the finger.
     */
    private boolean seeking;
    /**
     * Set only when onStop paused a video that was playing. This lets onResume restart just that
     * case.
     */
    private boolean pausedByStop;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private OnReplayListener onReplayListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnProgressListener onProgressListener;
    private OnScreenModeClickListener onScreenModeClickListener;

    /**
     * Reads the position in milliseconds. The seek bar uses the same unit, because its max is the
     * duration in ms. For example, 75300 ms shows as 01:15. The tick reposts itself only in the
     * started state, so pausing, completion or errors end the chain by themselves.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            long position = player.getCurrentPosition();
            if (!seeking) {
                seekBar.setProgress((int) position);
            }
            positionView.setText(formatTime(position));
            if (onProgressListener != null) {
                onProgressListener.onProgress(position);
            }
            if (player.getState() == IPlayer.started) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public interface OnPlayStateBtnClickListener {
        /**
         * @param playerState the state before the click: started (3) pauses, paused (4) plays
         */
        void onPlayBtnClick(int playerState);
    }

    public interface OnProgressListener {
        void onProgress(long position);
    }

    public interface OnScreenModeClickListener {
        void onClick(AliyunScreenMode screenMode);
    }

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundResource(R.color.alivc_player_bg);
        LayoutInflater.from(context).inflate(R.layout.alivc_player_view, this, true);
        titleView = findViewById(R.id.alivc_player_title);
        playBtn = findViewById(R.id.alivc_player_play_btn);
        replayBtn = findViewById(R.id.alivc_player_replay_btn);
        controlBar = findViewById(R.id.alivc_player_control_bar);
        positionView = findViewById(R.id.alivc_player_position);
        seekBar = findViewById(R.id.alivc_player_seekbar);
        durationView = findViewById(R.id.alivc_player_duration);
        fullBtn = findViewById(R.id.alivc_player_full_btn);

        // The listener sees the state from before the click. From started the button pauses; from
        // paused or prepared it starts. Other states, such as completion, change nothing here, and
        // replay goes through replayBtn instead.
        playBtn.setOnClickListener(v -> {
            int state = player.getState();
            if (onPlayStateBtnClickListener != null) {
                onPlayStateBtnClickListener.onPlayBtnClick(state);
            }
            if (state == IPlayer.started) {
                player.pause();
                updateViews();
            } else if (state == IPlayer.paused || state == IPlayer.prepared) {
                start();
            }
        });
        replayBtn.setOnClickListener(v -> {
            start();
            if (onReplayListener != null) {
                onReplayListener.onReplay();
            }
        });
        // The listener gets the mode from before the toggle. From Small it receives Small, then
        // the view switches to Full and the button text changes to the small-screen label. Only
        // the mode field and text change; resizing is left to the listener.
        fullBtn.setOnClickListener(v -> {
            if (onScreenModeClickListener != null) {
                onScreenModeClickListener.onClick(screenMode);
            }
            setScreenMode(screenMode == AliyunScreenMode.Small);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                player.seekTo(bar.getProgress());
                updateViews();
                removeCallbacks(progressTick);
                progressTick.run();
            }
        });

        // The seek bar max is the duration cast to int. autoPlay is read here, so set it before
        // giving a source.
        player.setOnPreparedListener(() -> {
            seekBar.setMax((int) player.getDuration());
            durationView.setText(formatTime(player.getDuration()));
            if (autoPlay) {
                start();
            } else {
                updateViews();
            }
        });
        player.setOnRenderingStartListener(() -> {
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onRenderingStart();
            }
        });
        // A last tick shows the final position. It does not repost unless the player still reports
        // started.
        player.setOnCompletionListener(() -> {
            removeCallbacks(progressTick);
            progressTick.run();
            updateViews();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener(errorInfo -> {
            updateViews();
            if (onErrorListener != null) {
                onErrorListener.onError(errorInfo);
            }
        });
    }

    /**
     * Each source call prepares again. Results arrive through the listeners set up in the
     * constructor.
     */
    public void setLocalSource(UrlSource source) {
        player.setDataSource(source);
        player.prepare();
    }

    public void setAuthInfo(VidAuth auth) {
        player.setDataSource(auth);
        player.prepare();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        player.setCacheConfig(enable, saveDir, maxDuration, maxSize);
    }

    public void disableNativeLog() {
        player.enableLog(false);
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置界面样式: a self-study video shows its title bar, a live class doesn't.
     */
    public void setIsOwnStudy(boolean isOwnStudy, int type) {
        titleView.setVisibility(isOwnStudy ? VISIBLE : GONE);
    }

    /**
     * 是否隐藏播放控件和播放按钮
     */
    public void setPlayBtnGone(boolean controlsGone, boolean playBtnGone) {
        controlBar.setVisibility(controlsGone ? GONE : VISIBLE);
        playBtn.setVisibility(playBtnGone ? GONE : VISIBLE);
    }

    public void setSeekbarVisible(boolean visible) {
        // INVISIBLE, unlike the GONE used elsewhere, keeps the bar's space in the layout.
        seekBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setFullBtnVisible(boolean visible) {
        fullBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The button text names the mode a click would switch to, e.g. the small label while in Full.
     */
    public void setScreenMode(boolean full) {
        screenMode = full ? AliyunScreenMode.Full : AliyunScreenMode.Small;
        fullBtn.setText(full ? R.string.alivc_player_small : R.string.alivc_player_full);
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnRePlayListener(OnReplayListener listener) {
        onReplayListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        onScreenModeClickListener = listener;
    }

    /**
     * Playing when the screen went to the background: play on.
     */
    public void onResume() {
        // A video the user paused stays paused, because onStop set the flag only if it was
        // playing.
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void onStop() {
        if (player.getState() == IPlayer.started) {
            player.pause();
            pausedByStop = true;
            updateViews();
        }
    }

    public void onDestroy() {
        // Stops the tick first so that it never queries a released player.
        removeCallbacks(progressTick);
        player.release();
    }

    private void start() {
        player.start();
        updateViews();
        // Dropping pending ticks before running one means repeated start calls never build
        // parallel update chains.
        removeCallbacks(progressTick);
        progressTick.run();
    }

    private void updateViews() {
        int state = player.getState();
        // While started the button offers pause, otherwise play. The replay button is shown only
        // in the completion state.
        playBtn.setText(state == IPlayer.started ? R.string.alivc_player_pause : R.string.alivc_player_play);
        replayBtn.setVisibility(state == IPlayer.completion ? VISIBLE : GONE);
    }

    private static String formatTime(long ms) {
        // Whole minutes are not folded into hours: 3725000 ms gives 62:05.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
