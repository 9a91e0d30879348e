// Stand-in for RichText's ImageGetter (com.zzhoujay.richtext), which is not served.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface ImageGetter {
    /** Called off the main thread for each image of the text; null leaves the image out. */
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);

    void recycle();

    void registerImageLoadNotify(ImageLoadNotify imageLoadNotify);
}
