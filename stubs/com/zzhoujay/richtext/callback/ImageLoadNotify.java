// Stand-in for RichText's ImageLoadNotify (com.zzhoujay.richtext), which is not served.
package com.zzhoujay.richtext.callback;

/** Handed to an image getter so that it may tell of images it loads later; nothing here calls it. */
public interface ImageLoadNotify {
}
