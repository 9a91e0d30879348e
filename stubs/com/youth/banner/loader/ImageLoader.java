// Stand-in for Banner 1.4's ImageLoader (com.youth.banner), which is not served.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one of the banner's items (whatever setImages was given) into a page's image view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
