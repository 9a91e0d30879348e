/*
 * Reports soft keyboard show and hide from global layout passes of a root view. A keyboard counts
 * as shown when the space below the visible frame exceeds a quarter of the root height. The
 * listener is called only when that state flips.
 */
package com.belnevia.wisedu.todayschool.alilive.live.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.netease.nim.chatroom.demo.education.util.OnKeyboardChangedListener;

/**
 * Watches the root view's visible height and reports the soft keyboard showing or hiding, once per
 * change.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final OnKeyboardChangedListener listener;
    /**
     * Starts false, so nothing is reported until the keyboard first appears.
     */
    private boolean keyboardShown;

    public GlobalLayoutListener(View rootView, OnKeyboardChangedListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        // For a 2000px root with r.bottom at 1200, the keyboard height is 800, which is above 500,
        // so it counts as shown. Smaller gaps, such as a navigation bar, stay below the quarter.
        boolean shown = keyboardHeight > screenHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            int height = shown ? keyboardHeight : 0;
            // The keyboard height, or 0 when hidden, goes in the second and fourth arguments; the
            // visible frame height goes in the third.
            listener.onChange(shown, height, r.height(), height);
        }
    }
}
