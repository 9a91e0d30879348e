/*
 * Static helpers for the tenant's Amp3 service. They resolve its base URL from the current tenant
 * info, and from that URL build share links and an API client. They also report a missing client
 * to a view, and mark a search term in a title with HTML font tags.
 */
package com.belnevia.wisedu.plus.ui.teacher;

import android.net.Uri;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.api.Amp3Api;
import com.belnevia.wisedu.plus.base.IBaseView;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

public class TeacherVersionUtils {

    public static String getQuestionUrl(String question) {
        // Without a tenant or a usable URL, the link falls back to a fixed address. Otherwise the
        // question is URL-encoded and appended as the question parameter of share.html.
        return getAmp3BaseUrl() == null
                ? "http://www.campusapp.example"
                : String.format("%sshare.html?question=%s", getAmp3BaseUrl(), Uri.encode(question));
    }

    private static String getAmp3BaseUrl() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo == null) {
            return null;
        }
        String url;
        // amp3Url takes priority, and ampRobotUrl is used only when amp3Url is empty or null.
        if (!TextUtils.isEmpty(tenantInfo.amp3Url)) {
            url = tenantInfo.amp3Url;
        } else {
            url = tenantInfo.ampRobotUrl;
        }

        if (!TextUtils.isEmpty(url)) {
            // Ensures exactly one trailing slash so a path can be appended. For example, "amp"
            // becomes "amp/" and "amp/" stays unchanged.
            url = url.endsWith("/") ? url : url + "/";
        } else {
            url = null;
        }

        return url;
    }

    public static Amp3Api getAmp3Api() {
        String amp3BaseUrl = getAmp3BaseUrl();
        // Returns null instead of a client when no base URL resolves, which isAmpError then
        // reports as a configuration warning.
        return !TextUtils.isEmpty(amp3BaseUrl)
                ? ServiceHelper.getInstance().getService(amp3BaseUrl, Amp3Api.class) : null;
    }

    public static boolean isAmpError(Amp3Api amp3Api,
                         IBaseView baseView) {
        if (amp3Api == null) {
            if (baseView != null) {
                baseView.alertWarn("Amp3 地址配置错误!");
            }
            return true;
        }
        return false;
    }

    public static String getColoredSearchText(String query, String title) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(title)) {
            // Wraps every exact, case-sensitive occurrence of query in a font tag. For example,
            // query "ab" in title "xaby" gives x<font …>ab</font>y. The result is HTML, not plain
            // text.
            return title.replace(query, "<font color=#52C7CA>" + query + "</font>");
        }
        return title;
    }


}
