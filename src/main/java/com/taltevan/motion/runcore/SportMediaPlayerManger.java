/*
 * Queues spoken run prompts. Each public play method clears the shared mResIds list, fills it with
 * raw sound resource ids, then calls playVoice. The ids are either fixed clips or lists built by
 * ah from distance, pace, time and calorie figures. playVoice copies the list and posts playback
 * to a dedicated HandlerThread, so sounds run one after another off the caller's thread. mIsPlay
 * is read when a prompt is posted, and when it is off the prepared ids are dropped.
 */
package com.taltevan.motion.runcore;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.taltevan.motion.runcore.utils.MotionUtil;
import com.taltevan.runcore.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ac;
import unnamed.ae;
import unnamed.ah;

public class SportMediaPlayerManger {
    private ae mMediaPlayManager;
    /**
     * Scratch list that every play method rebuilds from empty; its contents only matter between
     * that method's clear() and its playVoice call.
     */
    private List<Integer> mResIds;
    private boolean mIsPlay = true;//语音播放开启状态
    private Handler handler;

    public SportMediaPlayerManger(Context context) {
        mMediaPlayManager = new ae(context);
        mResIds = new ArrayList<>();
        HandlerThread handlerThread = new HandlerThread("SportMediaPlayerManger");
        handlerThread.start();
        // The handler uses the looper of the thread started above, so posted Runnables run in
        // posting order on that background thread.
        handler = new Handler(handlerThread.getLooper());
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void setPlay(boolean play) {
        mIsPlay = play;
    }

    public void playRunStart() {
        mResIds.clear();
        mResIds.add(R.raw.sport_start);
        playVoice();
    }

    public void playRunPause() {
        mResIds.clear();
        mResIds.add(R.raw.sport_pause);
        playVoice();
    }

    public void playRunContinue() {
        mResIds.clear();
        mResIds.add(R.raw.sport_continue);
        playVoice();
    }

    public void playRunStop() {
        mResIds.clear();
        mResIds.add(R.raw.relax);
        playVoice();
    }

    public void gotoStart() {
        mResIds.clear();
        mResIds.add(R.raw.in_origin);
        playVoice();
    }

    /**
     * 简单的热量计算
     */
    private int calculateCalorie(long distance, long time, double weight) {
        return MotionUtil.simpleRunCalcuCalorie(weight, distance);
    }

    public void playKilometer(long kmDistance, long kmSpeedTime, long totalAlltime, double weight, int motion_type) {
        mResIds.clear();
        // Integer division truncates, so 3200 m gives 3, and anything under 1000 m gives 0 and
        // returns below with no prompt. Times are also divided by 1000, so 1500000 ms reaches ac.n
        // as 1500.
        int kilometer = (int) (kmDistance / 1000);
        String totaltime = ac.n((int) (totalAlltime / 1000));
        String kmSpeed = ac.n((int) (kmSpeedTime / 1000));
        int calorie = calculateCalorie(kmDistance, kmSpeedTime, weight);
        if (kilometer <= 0) {
            return;
        } else if (kilometer == 1) {
            mResIds.addAll(ah.a(kilometer, kmSpeed, "" + calorie, motion_type));
        } else {
            mResIds.addAll(ah.a(kilometer,
                    kmSpeed, totaltime, "" + calorie, motion_type));
        }
        playVoice(false);
        vibrator();
    }

    public void playPass(int index, int total) {
        mResIds.clear();
        mResIds.addAll(ah.b(index, total));
        playVoice();
    }

    /**
     * 每一分钟播放一次配速
     */
    public void playPreMinute(long minuteTime, long distance, long totalAlltime, double weight, int motion_type) {
        mResIds.clear();
        // 300000 ms gives minute 5, while anything under 60000 ms gives 0 and is skipped by the
        // check below.
        int minute = (int) (minuteTime / 1000 / 60);
        if (minute > 0) {//第一分钟没距离不播语音
            if (distance > 10) {
                int calorie = calculateCalorie(distance, minuteTime, weight);//计算热量
                // distance is divided as a double, so 2500 becomes 2.5 rather than truncating to
                // 2.
                mResIds.addAll(ah.a(minute, distance / 1000.0, "" + calorie, motion_type));
                playVoice(false);
                // Every fifth minute (5, 10, 15...) also calls vibrator after the prompt is
                // queued.
                if (minute % 5 == 0) {
                    vibrator();
                }
            }
        }
    }

    /**
     * 每二十分钟
     *
     * @param time
     */
    public void playWatch(long time) {
        mResIds.clear();
        // Minute 0 also passes the modulo test, so a time under 60000 ms queues the water prompt.
        int minute = (int) (time / 1000 / 60);
        if (minute % 20 == 0) {
            // Only multiples of 20 reach here, so minute 240 still gets water and 260 is the first
            // electrolyte prompt.
            if (minute > 240) { //4个小时提示喝电解质，否则提示喝水
                mResIds.add(R.raw.girl_electrolyte);
            } else {
                mResIds.add(R.raw.girl_water);
            }
            // This is the only caller passing true, which makes the posted job call
            // mMediaPlayManager.b instead of a.
            playVoice(true);
            if (!mMediaPlayManager.isPlaying()) {
                vibrator();
            }
        }
    }

    private void playVoice() {
        playVoice(false);
    }

    private void playVoice(final boolean repeat) {
        if (!mIsPlay) {
            mResIds.clear();
            return;
        }
        // The copy is taken on the calling thread, so the next play method's clear() cannot alter
        // ids already handed to the background job.
        final ArrayList<Integer> ids = new ArrayList<>();
        ids.addAll(mResIds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (repeat) {
                    mMediaPlayManager.b(ids);
                } else {
                    mMediaPlayManager.a(ids);
                }
            }
        });
    }

    public void vibrator() {
        //todo 添加震动的逻辑
    }

}
