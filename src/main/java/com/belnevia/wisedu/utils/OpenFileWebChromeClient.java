/*
 * Extends OpenFileWebChromeClientTwo and, only when the hosting activity is an AppServiceActivity,
 * sends title and progress events to that activity instead of the parent's handling; other
 * activities keep the parent's behavior.
 */
package com.belnevia.wisedu.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;

/**
 * AppServiceActivity's file-choosing chrome client: the same chooser as OpenFileWebChromeClientTwo,
 * with the page title and load progress shown by AppServiceActivity.
 */
public class OpenFileWebChromeClient extends OpenFileWebChromeClientTwo {

    public OpenFileWebChromeClient(Activity context) {
        super(context);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title argument itself is not passed on; the activity is only told to run
        // getWebTitle.
        if (mContext instanceof AppServiceActivity) {
            ((AppServiceActivity) mContext).getWebTitle();
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For AppServiceActivity, 100 closes the wave progress, 1 to 99 update it, and 0 changes
        // nothing.
        if (!(mContext instanceof AppServiceActivity)) {
            super.onProgressChanged(view, newProgress);
        } else if (newProgress == 100) {
            ((AppServiceActivity) mContext).closeWaveProgress();
        } else if (newProgress > 0) {
            ((AppServiceActivity) mContext).setWaveProgress(newProgress);
        }
    }
}
