/*
 * Sets an activity window's status bar to a colour darkened by an alpha from 0 to 255. Every
 * overload ends in the three-argument setColor, which uses calculateStatusColor to scale each RGB
 * channel by 1 - alpha/255.
 */
package com.ixsalio.zzxx.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; alpha (0-255) darkens the colour like a translucent black layer.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // The default darkening is 112 out of 255.
        setColor(activity, color, 112);
    }

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The translucent status flag is cleared and the bar-background flag is added, so the
        // colour given to setStatusBarColor is the one drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // For example, alpha 112 gives a = 1 - 112/255 ≈ 0.561, so a red channel of 200 becomes
        // (int)(112.2 + 0.5) = 112.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        // The colour keeps its own alpha, and only the RGB channels are darkened.
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
