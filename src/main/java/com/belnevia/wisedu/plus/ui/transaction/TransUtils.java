/*
 * Reads the tenant info from `SystemManager` to serve three related uses of the tenant's
 * `taskUrl`. It reports whether the task feature is enabled, builds the `AmpApi` service via
 * `ServiceHelper`, and derives a scheme-plus-authority host string. The helpers treat a null
 * tenant and an empty `taskUrl` the same way, as disabled. It also turns "yyyy-MM-dd HH:mm:ss"
 * timestamps into display text, using shared static formatters.
 */
package com.belnevia.wisedu.plus.ui.transaction;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.AmpApi;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransUtils {
    public static AmpApi getAmpApi() {
        // Stays null when there is no tenant or the `taskUrl` is empty, so callers must handle a
        // null service.
        AmpApi ampApi = null;
        final TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl)) {
            String taskUrl = tenantInfo.taskUrl;
            // The base URL is given a trailing slash before the service is built. For example, a
            // `taskUrl` ending in "api" becomes one ending in "api/".
            if (!taskUrl.endsWith("/")) {
                taskUrl = taskUrl + "/";
            }
            ampApi = ServiceHelper.getInstance().getService(taskUrl, AmpApi.class);
        }
        return ampApi;
    }

    public static boolean isAmpTaskEnable() {
        final TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        return tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl);
    }

    public static String getTaskHostUrl() {
        String host = "";
        final TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null && !TextUtils.isEmpty(tenantInfo.taskUrl)) {
            final Uri uri = Uri.parse(tenantInfo.taskUrl);
            host = uri.getScheme() + "://" + uri.getAuthority();
        }
        return host;
    }

    /**
     * `sdf` is used only to parse input. `sdf1`, `sdf2` and `sdf3` are used only to format output.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("今天 HH:mm", Locale.CHINA);
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private static SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm\nyyyy/MM/dd", Locale.CHINA);

    public static String parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = sdf.parse(time);
            Calendar calendarTarget = Calendar.getInstance(Locale.CHINA);
            calendarTarget.setTime(date);
            Calendar calendarNow = Calendar.getInstance(Locale.CHINA);
            // Today is detected by matching both year and day-of-year against the current
            // calendar. A time from today renders as "今天 HH:mm". Any other day renders as "MM-dd"
            // with no year, even for past years.
            if (calendarTarget.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
                    && calendarTarget.get(Calendar.DAY_OF_YEAR) == calendarNow.get(Calendar.DAY_OF_YEAR)) {
                return sdf1.format(calendarTarget.getTime());
            } else {
                return sdf2.format(calendarTarget.getTime());
            }
        } catch (ParseException e) {
            // unparseable input is returned unchanged
        }
        return time;
    }

    public static String parseTimeReverse(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = sdf.parse(time);
            // The output puts the time on the first line and the date on the second, in the form
            // "HH:mm\nyyyy/MM/dd".
            return sdf3.format(date);
        } catch (ParseException e) {
            // unparseable input is returned unchanged
        }
        return time;
    }
}
