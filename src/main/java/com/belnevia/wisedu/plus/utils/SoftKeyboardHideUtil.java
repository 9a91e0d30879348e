/*
 * Hides the soft keyboard when the user presses on an area of the screen that does not take the
 * touch itself.
 */
package com.belnevia.wisedu.plus.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击输入框以外的区域时收起软键盘
 */
public class SoftKeyboardHideUtil {

    @SuppressLint("ClickableViewAccessibility")
    public static void assistActivity(final Activity activity) {
        // Must run after setContentView: the listener goes on the first child of the content
        // frame, which exists only once a layout is set.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The root only receives a touch that no child consumed, so presses on clickable children
        // or on an input field do not hide the keyboard.
        content.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the touch to the root view's own handling.
                return false;
            }
        });
    }
}
