/*
 * Builds a popup window from the live_gesture_dialog layout, square at the
 * live_gesture_dialog_size dimension, and keeps its gesture_text view for subclasses to fill in.
 */
package com.netease.nim.chatroom.demo.aliyun.gesture.gesturedialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.chatroom.demo.R;

/**
 * A small window shown over the player while a gesture lasts, with one line of text.
 */
public class BaseGestureDialog extends PopupWindow {
    protected TextView mTextView;

    public BaseGestureDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_gesture_dialog, null);
        mTextView = view.findViewById(R.id.gesture_text);
        setContentView(view);
        setWidth(view.getResources().getDimensionPixelSize(R.dimen.live_gesture_dialog_size));
        setHeight(view.getResources().getDimensionPixelSize(R.dimen.live_gesture_dialog_size));
        // An empty ColorDrawable is transparent, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable());
    }
}
