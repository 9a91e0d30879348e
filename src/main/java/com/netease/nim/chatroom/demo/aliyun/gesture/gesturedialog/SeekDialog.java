/*
 * Shows a seek dialog whose text is a formatted playback position, and turns a gesture delta into
 * a target position clamped to the video's length. getTargetPosition does not refresh the text, so
 * updatePosition must be called separately; getFinalPosition returns the last computed target.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture.gesturedialog;

import android.app.Activity;

import com.netease.nim.chatroom.demo.aliyun.gesture.util.TimeFormater;

public class SeekDialog extends BaseGestureDialog {
    private int mInitPosition = 0;
    private int mFinalPosition = 0;
    public SeekDialog(Activity activity, int initPosition) {
        super(activity);
        mInitPosition = initPosition;
        updatePosition(mInitPosition);
    }

    public void updatePosition(int position){
        mTextView.setText(TimeFormater.formatMs(position));
    }

    /**
     * duration is divided by 1000 and then 60 into whole minutes, and longer videos scale delta
     * down more before it is added and clamped to 0..duration. For example, 1200000 gives 20
     * minutes, so delta 9000 becomes 3000.
     */
    public int getTargetPosition(long duration, long position, long delta) {
        long durationMin = duration / 1000 / 60;
        int durationH = (int) (durationMin / 60);
        int durationM = (int) (durationMin % 60);
        // 视频越长，手势滑动对应的跳转幅度越小
        long currentDuration = delta;
        if (durationH >= 1) {
            currentDuration = delta / 10;
        } else if (durationM > 30) {
            currentDuration = delta / 5;
        } else if (durationM > 10) {
            currentDuration = delta / 3;
        } else if (durationM > 3) {
            currentDuration = delta / 2;
        }
        long duan = position + currentDuration;
        if (duan < 0) {
            duan = 0;
        }
        if (duan > duration) {
            duan = duration;
        }
        mFinalPosition = (int) duan;
        return mFinalPosition;
    }

    public int getFinalPosition(){
        return mFinalPosition;
    }
}
