/*
 * Decodes a content Uri into a Bitmap in two passes. The first pass reads only the image bounds.
 * The second decodes with a power-of-two sample size chosen so that both sides fit the limits.
 */
package com.belnevia.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class DecodeUtils {

    private DecodeUtils() {
    }

    /**
     * Decodes the image at uri, scaled down by powers of two until it fits maxW x maxH.
     * Returns null when it can't be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass returns no bitmap but fills outWidth and outHeight; each pass opens a
        // fresh stream, since the first one is used up.
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Uses integer division. For example, 4000x3000 into 1080x1920: 4000 > 1080 at size 1,
        // 2000 > 1080 at size 2, and 1000 and 750 both fit at size 4.
        while (options.outWidth / sampleSize > maxW || options.outHeight / sampleSize > maxH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        // Any exception from opening or decoding is printed and turned into null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
