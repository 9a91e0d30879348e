/*
 * Routes share requests to one of four per-platform sharer classes by comparing the platform
 * string with each ShareSDK platform's NAME constant. Callers set a PlatformActionListener first,
 * and each share method builds a fresh sharer with the listener held at that moment. Web page and
 * video shares go to QQ, QZone, WeChat friends or WeChat Moments, each with the same fixed
 * thumbnail URL. Local images are routed only for WeChat friends, and a platform string matching
 * no name does nothing.
 */
package com.belnevia.wisedu.todayschool.share;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belnevia.wisedu.todayschool.share.tencent.qq.QQShare;
import com.belnevia.wisedu.todayschool.share.tencent.qzone.QQZoneShare;
import com.belnevia.wisedu.todayschool.share.wechat.friends.WechatShare;
import com.belnevia.wisedu.todayschool.share.wechat.moments.WechatMomentsShare;

/**
 *  ShareSDK Manager
 */
public class PlatformShareManager {

    /**
     * Handed to every sharer built below; it stays null until the setter is called and is passed
     * on as is.
     */
    private PlatformActionListener platformActionListener;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * 分享网页
     *
     * @param pageUrl
     * @param title
     */
    public void shareWebPage(String platform, String pageUrl, String title) {
        // equals is called on the argument, so a null platform throws NullPointerException before
        // any sharer is built.
        if (platform.equals(QZone.NAME)) {
            // The QZone and QQ sharers name the method shareWebPager and the WeChat ones
            // shareWebpager; the third argument is the thumbnail URL.
            new QQZoneShare(platformActionListener).shareWebPager(pageUrl, title, "http://cdn.example/images/share.png");
        } else if (platform.equals(QQ.NAME)) {
            new QQShare(platformActionListener).shareWebPager(pageUrl, title, "http://cdn.example/images/share.png");
        } else if (platform.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareWebpager(pageUrl, title, "http://cdn.example/images/share.png");
        } else if (platform.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareWebpager(pageUrl, title, "http://cdn.example/images/share.png");
        }
    }

    /**
     * 分享图片
     *
     * @param imgPath
     */
    public void shareImgLocal(String platform, String imgPath) {
        // Only WeChat friends is handled; the listener goes both to the constructor and as the
        // first argument of shareImageLocal, which uses the argument.
        if (platform.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareImageLocal(platformActionListener, imgPath);
        }
    }

    /**
     * 分享视频
     *
     * @param videoUrl
     * @param title
     */
    public void shareVideo(String platform, String videoUrl, String title) {
        if (platform.equals(QZone.NAME)) {
            // Video arguments are ordered url, image, title, unlike shareWebPage's url, title,
            // image.
            new QQZoneShare(platformActionListener).shareVideo(videoUrl, "http://cdn.example/images/share.png", title);
        } else if (platform.equals(QQ.NAME)) {
            new QQShare(platformActionListener).shareVideo(videoUrl, "http://cdn.example/images/share.png", title);
        } else if (platform.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareVideo(videoUrl, "http://cdn.example/images/share.png", title);
        } else if (platform.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareVideo(videoUrl, "http://cdn.example/images/share.png", title);
        }
    }
}
