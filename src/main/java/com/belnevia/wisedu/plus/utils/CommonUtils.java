/*
 * Static helpers with no fields, grouped by theme: querying the PackageManager, tinting compound
 * drawables, trimming image URL lists, first-show flags in SPCacheUtil, and reward and attachment
 * messages. openOrDownloadAttachment calls getIntentAvailable before starting an activity. The two
 * distinctAndGetEight overloads share one path: the string form splits and then hands the list to
 * the other.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;

import com.module.basis.util.sp.SPCacheUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CommonUtils {

    /**
     * 能响应该 intent 的应用
     */
    public static List<ResolveInfo> getIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities in CATEGORY_DEFAULT, which are the ones
        // startActivity can reach with an implicit intent.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static String getAppNameByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed falls back to showing its package name.
            return packageName;
        }
    }

    /**
     * 给 TextView 的四周图标着色
     */
    public static void tintTextView(TextView textView, ColorStateList colors) {
        TextViewCompat.setCompoundDrawableTintList(textView, colors);
    }

    /**
     * 以逗号分隔的图片地址去重后取前 8 张
     */
    public static ArrayList<String> distinctAndGetEight(String imgUrlStr) {
        List<String> urls = new ArrayList<>();
        // The string must not be null. split drops trailing empty entries but keeps inner ones, so
        // "a,,b" yields an empty URL.
        for (String url : imgUrlStr.split(",")) {
            urls.add(url);
        }
        return distinctAndGetEight(urls);
    }

    public static ArrayList<String> distinctAndGetEight(List<String> imgUrls) {
        // LinkedHashSet drops repeats but keeps first-seen order, so "a,b,a,c" gives [a, b, c].
        // With ten distinct URLs only the first eight remain, copied out of subList so the result
        // is not a view of the longer list.
        ArrayList<String> result = new ArrayList<>(new LinkedHashSet<>(imgUrls));
        return result.size() > 8 ? new ArrayList<>(result.subList(0, 8)) : result;
    }

    /**
     * 是否首次展示；markShown 为真时读取后即记为已展示
     */
    public static boolean isFirstShow(String key, boolean markShown) {
        // A key that was never stored reads as true, so the first call reports a first show.
        boolean first = SPCacheUtil.getBoolean(key, true);
        // Writes only when the flag is still true, so later calls do no storage write.
        if (first && markShown) {
            setFirstShowFalse(key);
        }
        return first;
    }

    public static void setFirstShowFalse(String key) {
        SPCacheUtil.putBoolean(key, false);
    }

    public static String getRewardToastStr(String name) {
        return TextUtils.isEmpty(name) ? "打赏成功" : "打赏成功，感谢" + name + "的分享";
    }

    /**
     * 交给系统（浏览器/下载器）打开附件地址
     */
    public static void openOrDownloadAttachment(Activity activity, String url, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checked first because startActivity throws ActivityNotFoundException when no activity
        // can handle the intent.
        if (getIntentAvailable(activity, intent).isEmpty()) {
            Toast.makeText(activity, "无法打开" + (TextUtils.isEmpty(name) ? "附件" : name), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
