/*
 * Wraps Glide requests that show images in ImageViews, choosing placeholder and error drawables,
 * shape transforms and, for recognised image hosts, a size suffix on the URL. Each display method
 * picks one URL helper (small, tsmall, middle, big or none) and either a shared RequestOptions or
 * options set inline. The URL helpers append their "!" suffix only when checkIsCpdailySource
 * matches the URL. Every request starts from Glide.with(UIUtils.getContext()) rather than from the
 * view's own context.
 */
package com.belnevia.wisedu.user.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.StringUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.glide.GlideCircleTransform;
import com.belnevia.wisedu.widget.glide.GlideIrregularTransform;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;

public class ImageLoaderUtil {

    /**
     * Host markers read by checkIsCpdailySource. ALIYUN and OSS count only when both appear in the
     * same URL.
     */
    private static final String CRAWLER_URL = "crawler.campus.example";
    private static final String IMG_URL = "img.campus.example";
    private static final String ALIYUN = "aliyuncs.com";
    private static final String OSS = "oss";
    public static final boolean isCircle = true;
    /**
     * The corner value passed to GlideRoundTransform by every rounded call in this class except
     * displayMakerImg, which takes its own.
     */
    private static final int round_radius = 12;
    /**
     * Shared options built once at class load and reused by every circular avatar request;
     * default_man serves as both placeholder and error image.
     */
    private static final RequestOptions circleOptions = new RequestOptions()
      .transform(new GlideCircleTransform())
      .placeholder(R.drawable.default_man)
      .error(R.drawable.default_man);

    /**
     * Same circle transform as circleOptions, but with the MEDIA default drawable.
     */
    private static final RequestOptions circleMediaOptions = new RequestOptions()
      .transform(new GlideCircleTransform())
      .placeholder(R.drawable.default_meida)
      .error(R.drawable.default_meida);

    /**
     * Rounded corners, memory cache left on and DiskCacheStrategy.ALL. The placeholder and error
     * image are the same background shape that the empty-URL branch sets directly.
     */
    private static final RequestOptions consultOptions = new RequestOptions()
            .transform(new GlideRoundTransform(round_radius))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.shape_consult_round_bg)
            .error(R.drawable.shape_consult_round_bg);

    /**
     * 加载到派人咨询封面
     */
    public static void displayRecRoundImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL sets the background shape straight on the view, with no Glide
            // request.
            imageView.setImageResource(R.drawable.shape_consult_round_bg);
        } else {
            Glide.with(UIUtils.getContext())
                    .load(url)
                    .apply(consultOptions)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(imageView);
        }
    }

    /**
     * 加载公司 logo（圆角），没有 logo 时显示默认图，同职位详情、公司页
     */
    public static void displayCompanyRound(String url, ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(url)
                .transform(new GlideRoundTransform(round_radius))
                .placeholder(R.drawable.default_women)
                .error(R.drawable.default_women)
                .into(imageView);
    }


    /**
     * 加载到派人咨询详情图片
     */
    public static void displayRecImg(String url, ImageView imageView, int errorResid) {
        if (errorResid <= 0) {
            // Any non-positive id, 0 or -1 alike, falls back to the gray rectangle, so errorResid
            // is positive from here on.
            errorResid = R.drawable.shape_rectangle_gray;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(UIUtils.getContext())
                    .load(errorResid)
                    .into(imageView);
        } else {
            Glide.with(UIUtils.getContext())
                    .load(getTSmallImageUrl(url))
                    .placeholder(errorResid)
                    .error(errorResid)
                    .into(imageView);
        }
    }


    /**
     * 加载不规则形状图片
     */
    public static void displayIrregularImg(String url, ImageView imageView, int errorResid) {
        if (errorResid <= 0) {
            errorResid = R.drawable.shape_rectangle_gray;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(UIUtils.getContext())
                    .load(errorResid)
                    .transform(new GlideIrregularTransform(16))
                    .into(imageView);
        } else {
            Glide.with(UIUtils.getContext())
                    .load(getMiddleImageUrl(url))
                    .transform(new GlideIrregularTransform(16))
                    .placeholder(errorResid)
                    .error(errorResid)
                    .into(imageView);
        }
    }


    /**
     * 显示网络/资源中的头像
     *
     * @param url       头像数据源
     * @param imageView 要显示到的ImageView
     */
    public static void displayCircleAvatar(String url, ImageView imageView, String userType) {
        // The two branches differ only in their default drawable. Neither applies a transform, so
        // the image shows as loaded.
        if("MEDIA".equals(userType)){
            if (TextUtils.isEmpty(url)) {
                Glide.with(UIUtils.getContext())
                        .load(R.drawable.default_meida)
                        .into(imageView);
            } else {
                Glide.with(UIUtils.getContext())
                        .load(getSmallImageUrl(url))
                        .placeholder(R.drawable.default_meida)
                        .error(R.drawable.default_meida)
                        .into(imageView);
            }
        }else{
            if (TextUtils.isEmpty(url)) {
                Glide.with(UIUtils.getContext())
                        .load(R.drawable.default_man)
                        .into(imageView);
            } else {
                Glide.with(UIUtils.getContext())
                        .load(getSmallImageUrl(url))
                        .placeholder(R.drawable.default_man)
                        .error(R.drawable.default_man)
                        .into(imageView);
            }
        }

    }

    /**
     * 显示网络/资源中的圆形头像
     *
     * @param url       头像数据源
     * @param imageView 要显示到的ImageView
     */
    public static void displayAvatar(String url, ImageView imageView, String userType) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL delegates to displayLocalAvatar. That method applies circleOptions, so
            // if the resource fails to load, its error image is default_man even for MEDIA.
            displayLocalAvatar(imageView, TextUtils.equals(userType, "MEDIA") ? R.drawable.default_meida : R.drawable.default_man);
        } else {
            if("MEDIA".equals(userType)){
                // MEDIA avatars use circleMediaOptions and others use circleOptions; both ask for
                // the small variant.
                Glide.with(UIUtils.getContext())
                        .load(getSmallImageUrl(url))
                        .apply(circleMediaOptions)
                        .into(imageView);
            }else{
                Glide.with(UIUtils.getContext())
                        .load(getSmallImageUrl(url))
                        .apply(circleOptions)
                        .into(imageView);
            }

        }
    }

    /**
     * 显示本地圆形头像
     *
     * @param imageView 要显示到的ImageView
     */
    public static void displayLocalAvatar(ImageView imageView, int res) {
        Glide.with(UIUtils.getContext())
                .load(res)
                .apply(circleOptions)
                .into(imageView);
    }

    /**
     * 显示本地中的资源
     *
     * @param imageView 要显示到的ImageView
     */
    public static void displayLocalRes(ImageView imageView, int res) {
        Glide.with(UIUtils.getContext())
                .load(res)
                .transform(new GlideRoundTransform(round_radius))
                .into(imageView);
    }

    /**
     * 图片预览加载。
     */
    public static void displayCommonImg(String url, ImageView imageView, int errorResid) {
        if (errorResid <= 0) {
            errorResid = R.drawable.shape_rectangle_gray;
        }
        // After the fallback above, errorResid is positive, so the request built here carries
        // placeholder and error.
        if (errorResid == 0) {
            Glide.with(UIUtils.getContext())
                    .load(ImageLoaderUtil.getBigImageUrl(url))
                    .into(imageView);
        } else {
            Glide.with(UIUtils.getContext())
                    .load(ImageLoaderUtil.getBigImageUrl(url))
                    .placeholder(errorResid)
                    .error(errorResid)
                    .into(imageView);
        }
    }

    /**
     * 应用图标
     */
    public static void displayAppAvatar(String url, ImageView imageView, int errorResid) {

        Glide.with(UIUtils.getContext())
                .load(url)
                .placeholder(errorResid)
                .error(errorResid)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }

    /**
     * 加载到派我评封面图
     */
    public static void displayMakerImg(String url, ImageView imageView, int mRadius) {
        Glide.with(UIUtils.getContext())
                .load(getTSmallImageUrl(url))
                .placeholder(R.drawable.shape_rectangle_gray)
                .error(R.drawable.shape_rectangle_gray)
                .transform(new GlideRoundTransform(mRadius))
                .into(imageView);
    }

    /**
     * 加载到派入职封面
     */
    public static void displayHeadSwear(String url, ImageView imageView) {
        Glide.with(UIUtils.getContext())
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    public static void displayOriginImg(String url, ImageView imageView, int errorResid) {
        // Same fallback rule as above. The URL is loaded without any size suffix, and LogUtil.e
        // records which branch ran.
        if (errorResid <= 0) {
            errorResid = R.drawable.shape_rectangle_gray;
        }
        if (errorResid == 0) {
            Glide.with(UIUtils.getContext())
                    .load(url)
                    .into(imageView);
            LogUtil.e("resId == 0");
        } else {
            Glide.with(UIUtils.getContext())
                    .load(url)
                    .placeholder(errorResid)
                    .error(errorResid)
                    .into(imageView);
            LogUtil.e("resId != 0");
        }
    }

    public static void displayOriginImg(String url, ImageView imageView) {
        // No placeholder or error drawable, so the view shows nothing until the load finishes.
        Glide.with(UIUtils.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Appends the suffix only for recognised hosts and only if it is missing, so a second call
     * changes nothing. For example, ".../a.jpg" on IMG_URL becomes ".../a.jpg!small", while
     * ".../a.jpg!middle" becomes ".../a.jpg!middle!small" because only the exact suffix is
     * checked.
     */
    public static String getSmallImageUrl(String originUrl) {
        if (checkIsCpdailySource(originUrl) && !originUrl.endsWith("!small")) {
            originUrl += "!small";
        }

        return originUrl;
    }

    public static String getTSmallImageUrl(String originUrl) {
        // Same rule as getSmallImageUrl, with "!tsmall".
        if (checkIsCpdailySource(originUrl) && !originUrl.endsWith("!tsmall")) {
            originUrl += "!tsmall";
        }

        return originUrl;
    }

    public static String getMiddleImageUrl(String originUrl) {
        // Same rule with "!middle"; used for irregular-shaped images.
        if (checkIsCpdailySource(originUrl) && !originUrl.endsWith("!middle")) {
            originUrl += "!middle";
        }

        return originUrl;
    }

    public static String getBigImageUrl(String originUrl) {
        // Same rule with "!big"; used for preview images.
        if (checkIsCpdailySource(originUrl) && !originUrl.endsWith("!big")) {
            originUrl += "!big";
        }

        return originUrl;
    }

    private static boolean checkIsCpdailySource(String source) {
        // Null or empty input returns false before any contains call. The match is a substring
        // anywhere in the URL, including its path or query.
        return !StringUtils.isEmpty(source) && (source.contains(CRAWLER_URL) || source.contains(IMG_URL)
          || (source.contains(ALIYUN) && source.contains(OSS)));
    }

}
