/*
 * Video player built on JZVideoPlayerStandard that hides the fullscreen button and the bottom
 * progress bar. It forwards the playback position to an OnProgressChangeListener at most once per
 * whole second of position.
 */
package com.netease.nim.chatroom.demo.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.netease.nim.chatroom.demo.education.helper.OnProgressChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MyJzvdStd extends JZVideoPlayerStandard {

    private OnProgressChangeListener mListener; //进度监听
    //时间列表，防止进度过快时回调多次
    private List<Integer> mTimeList = new ArrayList<>();

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The AttributeSet constructor leaves the listener null until setListener is called; this one
     * sets it directly.
     */
    public MyJzvdStd(Context context , OnProgressChangeListener listener) {
        super(context);
        this.mListener = listener;
    }

    //初始化监听接口
    public void setListener(OnProgressChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);

        // Position in milliseconds is cut to whole seconds, so 1200 and 1800 both give 1 and only
        // the first calls onProgress(1200). The list is never cleared, so seeking back to a second
        // already reported triggers no call.
        int time = (int) (position / 1000);
        if (!mTimeList.contains(time)) {
            mTimeList.add(time);
            if (mListener != null) {
                mListener.onProgress(position);
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hides the inherited fullscreen button and bottom progress bar after the standard setup.
        fullscreenButton.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
    }
}
