/*
 * Shares a web page to QQ zone through ShareSDK and answers video requests with a toast. The
 * constructor stores the listener and calls ValidateUtils.isValidClient with the same five
 * QQ-family package names as the QQ sharer. shareWebPager reads the same qqAppId and qqAppKey
 * values but registers them under QZone.NAME. It then sends the title, link, fixed text and
 * thumbnail as a web-page share.
 */
package com.belnevia.wisedu.todayschool.share.tencent.qzone;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.todayschool.share.ValidateUtils;

import java.util.HashMap;

/**
 * QQ空间
 */
public class QQZoneShare {
    private PlatformActionListener platformActionListener;

    public QQZoneShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        ValidateUtils.isValidClient(new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite",
                "com.tencent.minihd.qq", "com.tencent.tim"});
    }

    public void shareWebPager(String pageUrl, String title, String imgUrl) {
        String qqAppId = AppUtils.getMetaString(UIUtils.getContext(), "qqAppId");
        String qqAppKey = AppUtils.getMetaString(UIUtils.getContext(), "qqAppKey");
        // If either credential is null or empty a toast is shown, and nothing is registered or
        // shared.
        if (TextUtils.isEmpty(qqAppId) || TextUtils.isEmpty(qqAppKey)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", qqAppId);
        hashMap.put("AppKey", qqAppKey);
        ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你！");
        shareParams.setTitle(title);
        // The same page link is set both as url and as titleUrl.
        shareParams.setUrl(pageUrl);
        shareParams.setTitleUrl(pageUrl);
        // imgUrl is the thumbnail URL passed in by PlatformShareManager.
        shareParams.setImageUrl(imgUrl);
        // Setting the listener before the share type is harmless, because both happen before
        // share().
        qzone.setPlatformActionListener(platformActionListener);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        qzone.share(shareParams);
    }

    public void shareVideo(String videoUrl, String imgUrl, String title) {
        // All arguments are ignored; only a toast is shown.
        ToastUtil.showToast(MyApplication.getContext(), "QQ空间不支持分享视频。");
    }
}
