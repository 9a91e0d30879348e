// Stand-in for ZXingLite 2.0's Analyzer (com.king.zxing), which is not served.
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface Analyzer {
    /** The code found in the image, or null. */
    Result analyze(Bitmap bitmap);
}
