/*
 * Shares web pages, videos and local images to WeChat friends through ShareSDK. The constructor
 * stores the listener and passes the package com.tencent.mm to ValidateUtils.isValidClient.
 * shareWebpager and shareVideo follow the same steps: they read wx_appid and wx_appsecret, stop
 * with a toast if either is empty, and register both with BypassApproval false and Enable true.
 * They then fill the share params and call share with the stored listener. shareImageLocal skips
 * the credential steps and uses the listener passed to it rather than the field.
 */
package com.belnevia.wisedu.todayschool.share.wechat.friends;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.kf5.sdk.system.utils.ToastUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.campus.application.MyApplication;
import com.belnevia.wisedu.todayschool.share.ValidateUtils;

import java.util.HashMap;

/**
 * 微信好友分享
 */
public class WechatShare {
    private PlatformActionListener platformActionListener;

    public WechatShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        ValidateUtils.isValidClient("com.tencent.mm");
    }

    public void shareWebpager(String pageUrl, String title, String imgUrl) {

        String weixinAppId = AppUtils.getMetaString(UIUtils.getContext(), "wx_appid");
        String weixinSceret = AppUtils.getMetaString(UIUtils.getContext(), "wx_appsecret");
        // Either value being null or empty ends the call with a toast, before any dev info is set.
        if (TextUtils.isEmpty(weixinAppId) || TextUtils.isEmpty(weixinSceret)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", weixinAppId);
        hashMap.put("AppSecret", weixinSceret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        // The map is registered under Wechat.NAME, the same name fetched just below; the Moments
        // sharer registers identical keys under WechatMoments.NAME.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你！");
        shareParams.setTitle(title);
        shareParams.setUrl(pageUrl);
        // The thumbnail URL goes in through setImageUrl and the page link through setUrl.
        shareParams.setImageUrl(imgUrl);
        // SHARE_WEBPAGE makes the share a link card built from the title, text, url and image set
        // above.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    public void shareVideo(String videoUrl, String imgUrl, String title) {
        String weixinAppId = AppUtils.getMetaString(UIUtils.getContext(), "wx_appid");
        String weixinSceret = AppUtils.getMetaString(UIUtils.getContext(), "wx_appsecret");
        // This check and the dev-info registration repeat those in shareWebpager, so a video share
        // also works when it is the first share of the session.
        if (TextUtils.isEmpty(weixinAppId) || TextUtils.isEmpty(weixinSceret)) {
            ToastUtil.showToast(MyApplication.getContext(), "暂未开通分享功能");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("AppId", weixinAppId);
        hashMap.put("AppSecret", weixinSceret);
        hashMap.put("BypassApproval", false);
        hashMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("我正在看【示例应用】精彩内容，分享给你");
        shareParams.setTitle(title);
        // The video link goes through setUrl, and SHARE_VIDEO below selects the video type; the
        // other fields match shareWebpager.
        shareParams.setUrl(videoUrl);
        shareParams.setImageUrl(imgUrl);
        shareParams.setShareType(Platform.SHARE_VIDEO);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * The parameter shadows the field, so the listener attached below is the argument, not the one
     * given to the constructor.
     */
    public void shareImageLocal(PlatformActionListener platformActionListener, String imgPath) {

        Platform qq = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("");
        // The image is given as a local file path through setImagePath, not as a URL, and the text
        // is left blank.
        shareParams.setImagePath(imgPath);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(shareParams);

    }
}
