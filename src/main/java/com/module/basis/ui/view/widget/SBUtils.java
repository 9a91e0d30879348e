/*
 * Static helpers that change an activity window's status bar: dark icons on a light bar, a
 * transparent bar with content laid out beneath it, or a solid colour taken from a resource.
 */
package com.module.basis.ui.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具
 */
public class SBUtils {

    /**
     * 浅色状态栏上使用深色图标和文字(API 23 起)
     */
    public static void setStatusBarMode(Activity activity) {
        // Below API 23 this does nothing, so the icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the UI flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransAndFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag is added because the window
        // must draw the system bar background itself for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar while
        // the layout insets stay stable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param colorResId 颜色资源 id
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorResId must be a colour resource id, not a colour value; ContextCompat resolves it
        // to a colour int.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
