package com.belnevia.wisedu.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Keeps the TextView disabled and grey while counting and shows the remaining seconds. It
 * re-enables the view and restores the text colour on finish.
 */
public class CountDownUtil extends CountDownTimer {
    //倒计时控件

    private TextView textView;


    /**
     * 参数一  1. 总时间
     * 参数一  2. 间隔时间
     *
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */

    public CountDownUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView=textView;
    }



    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setTextColor(Color.parseColor("#CCCCCC"));
        // Integer division truncates. For example, 59_999 ms left shows "59s".
        textView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");

    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(Color.parseColor("#546FF7"));
        textView.setText("重新获取");
    }




}
