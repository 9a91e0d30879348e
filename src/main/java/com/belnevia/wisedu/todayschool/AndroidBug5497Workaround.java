/*
 * Makes the activity's content shrink to the area left visible by the soft keyboard, for windows
 * where the system does not resize it. The helper hooks onto the first child of the content frame
 * and is kept alive only by its global-layout listener. On each layout pass it compares the
 * visible frame height with the last one seen. On a change, it sets the child's layout height to
 * the visible height when the keyboard seems open, or to the full root height otherwise, then
 * requests a layout.
 */
package com.belnevia.wisedu.todayschool;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式下 adjustResize 不生效（Android issue 5497）：软键盘弹出时按可见区域缩短内容高度
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    /**
     * Call after setContentView so that android.R.id.content already has a child.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast requires the child's layout params to be FrameLayout.LayoutParams, which holds
        // because its parent is the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // usableHeightPrevious starts at 0, so the first layout pass always sets a height.
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard. For a
            // 2000px root and a 1200px visible frame, 800 > 500, so the height becomes 1200. With
            // a 1900px visible frame, 100 < 500, so the height is the full 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            childOfContent.requestLayout();
            // Storing the height seen stops the requestLayout above from resizing again on the
            // next pass.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
