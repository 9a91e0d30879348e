/*
 * Runs a Runnable on the view's next animation frame via View.postOnAnimation, available from API
 * 16.
 */
package com.belnevia.widget.gallery;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
