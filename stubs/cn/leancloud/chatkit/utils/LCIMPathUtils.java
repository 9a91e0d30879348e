// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): where a photo taken for the chat is saved.
package cn.leancloud.chatkit.utils;

import android.content.Context;

import java.io.File;

public class LCIMPathUtils {
    public static String getPicturePathByCurrentTime(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "lcim");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
