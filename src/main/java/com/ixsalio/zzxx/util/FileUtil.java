package com.ixsalio.zzxx.util;

import android.os.Environment;
import android.os.StatFs;

import java.math.BigDecimal;

/**
 * File sizes for display and the free / total space of the external storage.
 */
public class FileUtil {

    /** Bytes as B, KB, MB, GB or TB with two decimals, e.g. 1536 gives "1.50KB". */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    public static long getSdcardAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getSdcardTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
