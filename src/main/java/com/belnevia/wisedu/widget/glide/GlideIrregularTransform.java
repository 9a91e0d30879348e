/*
 * Transforms in two passes: centerCrop fills the requested size from the pool, then roundedCorners
 * clips the corners with separate radii. Equality, hashCode and the disk-cache key all include the
 * radius, so Glide keeps results of different radii apart in both caches.
 */
package com.belnevia.wisedu.widget.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Centre-crops the picture and rounds its top corners by the radius (px); the bottom corners stay
 * square, so the picture sits flush on what is below it.
 */
public class GlideIrregularTransform extends BitmapTransformation {
    private static final String ID = "com.belnevia.wisedu.widget.glide.GlideIrregularTransform";
    private final int radius;

    public GlideIrregularTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The four radii run top-left, top-right, bottom-right, bottom-left; with radius 16 the
        // top corners curve by 16 px and the bottom ones by 0.
        return TransformationUtils.roundedCorners(pool, cropped, radius, radius, 0, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideIrregularTransform && ((GlideIrregularTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius follows the ID as four big-endian bytes, so radius 8 and radius 16 give
        // different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
