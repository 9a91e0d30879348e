/*
 * Watches every layout pass of a view's root and compares the window's visible height with the
 * last height it kept. The first pass only records the baseline. After that, a drop of more than
 * 200 pixels counts as the keyboard showing and a rise of more than 200 as it hiding, and each
 * reported change becomes the new baseline. setListener builds an instance, which registers itself
 * on the root's tree observer, and then stores the callback.
 */
package com.ixsalio.zzxx.collect.classData;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a view, by how much the visible part of its
 * window shrinks or grows.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * Zero means no baseline yet; a change of 200 or less leaves the baseline as it is.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(View view) {
        rootView = view.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: a baseline of 1800 and a visible height of 1000 differ by 800, which is
                // reported as keyBoardShow(800) and makes 1000 the new baseline.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(View view, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The new instance stays reachable through its registered layout listener; no handle is
        // returned, so this class offers no way to unregister it.
        new SoftKeyBoardListener(view).listener = onSoftKeyBoardChangeListener;
    }
}
