// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): logs a chat error.
package cn.leancloud.chatkit.utils;

import android.util.Log;

public class LCIMLogUtils {
    public static void logException(Throwable throwable) {
        Log.e(LCIMConstants.LCIM_LOG_TAG, "", throwable);
    }
}
