/*
 * Shrinks an image by power-of-two sampling and re-encodes it as JPEG at quality 80. The result
 * goes into the app cache under a random UUID name. Returns the new path, or the original path on
 * failure.
 */
package com.module.basis.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.module.basis.util.file.FileUtils;
import com.module.basis.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 上传前压缩图片
 */
public class ImageCompressManager {

    /**
     * 按不超过 width x height 采样并存为 jpg，放在底座缓存目录
     *
     * @return 压缩后文件的路径；失败时返回原路径
     */
    public static String compressImage(String localPath, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads the dimensions without allocating pixels.
            BitmapFactory.decodeFile(localPath, options);
            int sampleSize = 1;
            // The sample size doubles while halving again would still leave both sides at or above
            // the target. For 4000x3000 with a 1000x1000 target: 1 becomes 2 (2000x1500), then 4
            // would give 750 in height, so it stops at 2. If the file cannot be read, the size
            // stays 1, the decode returns null, and the original path is returned.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
            if (bitmap == null) {
                return localPath;
            }
            File out = new File(FileUtils.getAppCachePath(), UUID.randomUUID() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (IOException | OutOfMemoryError e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(String.valueOf(e.getMessage()));
            }
            return localPath;
        }
    }
}
