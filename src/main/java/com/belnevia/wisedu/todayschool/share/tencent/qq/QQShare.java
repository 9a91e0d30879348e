/*
 * Shares a web page to QQ through ShareSDK and answers video requests with a toast. The
 * constructor stores the result listener and calls ValidateUtils.isValidClient with five QQ-family
 * package names. shareWebPager reads the QQ app id and key, registers them as ShareSDK dev info,
 * and then builds web-page share params and starts the share with the stored listener.
 */
package com.belnevia.wisedu.todayschool.share.tencent.qq;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.todayschool.share.ValidateUtils;

import java.util.HashMap;

/**
 * QQ分享
 */
public class QQShare {
    private PlatformActionListener platformActionListener;

    public QQShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        ValidateUtils.isValidClient(new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite",
                "com.tencent.minihd.qq", "com.tencent.tim"});
    }

    public void shareWebPager(String pageUrl, String title, String imgUrl) {
        // Both values must be non-empty; if either is null or empty a toast is shown and nothing
        // is registered or shared.
        String qqAppId = AppUtils.getMetaString(UIUtils.getContext(), "qqAppId");
        String qqAppKey = AppUtils.getMetaString(UIUtils.getContext(), "qqAppKey");
        if (TextUtils.isEmpty(qqAppId) || TextUtils.isEmpty(qqAppKey)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", qqAppId);
        hashMap.put("AppKey", qqAppKey);
        // Dev info is set again on each call, before getPlatform, so the platform is fetched after
        // these credentials are in place.
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你！");
        shareParams.setTitle(title);
        // The page link reaches QQ only through setTitleUrl.
        shareParams.setTitleUrl(pageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // The listener is attached before share() so the callbacks from this share reach it.
        qq.setPlatformActionListener(platformActionListener);
        qq.share(shareParams);
    }

    public void shareVideo(String videoUrl, String imgUrl, String title) {
        // Every argument is ignored; the method only shows a toast and starts no share.
        ToastUtil.showToast(MyApplication.getContext(), "QQ不支持分享视频。");
    }
}
