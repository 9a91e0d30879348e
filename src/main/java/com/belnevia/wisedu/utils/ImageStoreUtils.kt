package com.belnevia.wisedu.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView

/**
 * Screenshots of a web page, saved to the gallery.
 */
object ImageStoreUtils {

    /** Draws the web view's visible part into a bitmap. */
    fun captureWebView(activity: Activity, webView: WebView): Bitmap {
        val bitmap = Bitmap.createBitmap(webView.width.coerceAtLeast(1), webView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))
        return bitmap
    }

    fun saveImage(bitmap: Bitmap, activity: Activity) {
        SaveBitmapToGalleryUtils.saveImage(activity, bitmap, "capture_" + System.currentTimeMillis())
    }
}
