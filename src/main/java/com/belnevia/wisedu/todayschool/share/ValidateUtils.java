/*
 * Checks whether app packages are installed by asking the package manager for their info;
 * NameNotFoundException means the package is not installed.
 */
package com.belnevia.wisedu.todayschool.share;

import android.content.pm.PackageManager;

import com.module.basis.util.ui.UIUtils;

/**
 * 分享前检查客户端是否安装
 */
public class ValidateUtils {

    public static boolean isValidClient(String packageName) {
        try {
            UIUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 任意一个包已安装即可
     */
    public static boolean isValidClient(String[] packageNames) {
        // Stops at the first installed package; an empty array gives false.
        for (String packageName : packageNames) {
            if (isValidClient(packageName)) {
                return true;
            }
        }
        return false;
    }
}
