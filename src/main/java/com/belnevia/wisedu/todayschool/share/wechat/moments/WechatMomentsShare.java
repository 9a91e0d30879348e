/*
 * Shares web pages and videos to WeChat Moments through ShareSDK. The constructor stores the
 * listener and passes com.tencent.mm to ValidateUtils.isValidClient. Both share methods read
 * wx_appid and wx_appsecret, stop with a toast if either is empty, and register them under
 * WechatMoments.NAME with BypassApproval false and Enable true. They then fetch that platform,
 * fill title, text, link and thumbnail, and share with the stored listener. The two methods differ
 * only in the share type and the closing punctuation of the text.
 */
package com.belnevia.wisedu.todayschool.share.wechat.moments;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.todayschool.share.ValidateUtils;

import java.util.HashMap;

/**
 * 朋友圈分享
 */
public class WechatMomentsShare {

    private PlatformActionListener platformActionListener;

    public WechatMomentsShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        ValidateUtils.isValidClient("com.tencent.mm");
    }

    public void shareWebpager(String pageUrl, String title, String imgUrl) {
        String appId = AppUtils.getMetaString(UIUtils.getContext(), "wx_appid");
        String appSceret = AppUtils.getMetaString(UIUtils.getContext(), "wx_appsecret");
        // If either value is null or empty a toast is shown and the method returns before touching
        // ShareSDK.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSceret)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", appId);
        hashMap.put("AppSecret", appSceret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        // These are the same keys the WeChat friends sharer uses, registered here under the
        // Moments platform name, which getPlatform then uses.
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你！");
        shareParams.setTitle(title);
        // The page link is set through setUrl only, with no titleUrl.
        shareParams.setUrl(pageUrl);
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener);
        // The listener was set just before share(), so this share's result callbacks go to it.
        platform.share(shareParams);
    }

    public void shareVideo(String videoUrl, String imgUrl, String title) {
        String appId = AppUtils.getMetaString(UIUtils.getContext(), "wx_appid");
        String appSceret = AppUtils.getMetaString(UIUtils.getContext(), "wx_appsecret");
        // The same credential check as shareWebpager guards the video path.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSceret)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", appId);
        hashMap.put("AppSecret", appSceret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        // Dev info is registered on every call before the platform is fetched.
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你");
        shareParams.setTitle(title);
        // The video link goes through setUrl, and SHARE_VIDEO below marks it as a video.
        shareParams.setUrl(videoUrl);
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_VIDEO);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

}
