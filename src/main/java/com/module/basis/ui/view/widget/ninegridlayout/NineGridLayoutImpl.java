/*
 * Loads the pictures for NineGridLayout with Glide and forwards clicks to a NineGridClickListener.
 * Every load shares one RequestOptions built lazily by initData, and each url is rewritten by
 * getGifMiddle or getMiddleImage first. For a single picture with no size in its url,
 * displayOneImage loads the bitmap once to learn its size, resizes through
 * setOneImageLayoutParams, then loads the display variant; mProbeToken ties that callback to the
 * latest bind.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.util.List;

/**
 * NineGridLayout的具体实现类
 *
 */
public class NineGridLayoutImpl extends NineGridLayout {

    /**
     * Built once by initData and reused by every request: placeholder shape, center crop, memory
     * cache kept, all disk caching.
     */
    private RequestOptions options;

    private boolean isYiban;

    /**
     * Marks the latest single-image bind: each displayOneImage call installs a fresh object and
     * displayImage clears it, so an older size callback finds a mismatch and does nothing.
     */
    private Object mProbeToken;

    public NineGridLayoutImpl(Context context) {
        super(context);
    }

    public NineGridLayoutImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化加载配置
     */
    private void initData() {
        if (options == null) {
            options = new RequestOptions();
            options.placeholder(UIUtils.getDrawable(com.module.basis.R.drawable.shape_cicle_bg))//加载时显示的默认图
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url,String[] params,boolean needPreload) {
        initData();
        final Object probeToken = new Object();
        mProbeToken = probeToken;
        // needPreload true means the url carried the size and the layout is already sized, so the
        // display variant loads straight away.
        if(needPreload){
            // On a mobile connection a .gif url loads its gif variant; every other case loads the
            // middle variant.
            if(NetWorkUtil.isMobileConnection() && url.toLowerCase().endsWith(".gif")){
                Glide.with(UIUtils.getContext()).load(getGifMiddle(url))
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(300))
                        .into(imageView);
            }else {
                Glide.with(UIUtils.getContext()).load(getMiddleImage(url))
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(300))
                        .into(imageView);
            }
        }else {//没有尺寸信息时先加载Bitmap获取宽高，再设置尺寸并显示
            // Loads the raw url once as a Bitmap only to learn its size, then loads the display
            // variant into imageView. The callback resizes imageView and this layout when the
            // bitmap arrives, unless a later call has rebound this layout.
            Glide.with(UIUtils.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if(resource != null && probeToken == mProbeToken){
                        int newWidth,newHeight;

                        // Same sizing rule as getImgInfo: longer side 165 dp, shorter side scaled
                        // but at least 60 dp. Example at density 3: 300 by 900 gives height 495
                        // and width 165, below 180, so width becomes 180.
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        int dipSquareWidth = UIUtils.dip2px(165);
                        //宽和高相等,正方形图片：
                        if (imgWidth == imgHeight) {
                            newWidth = newHeight = dipSquareWidth;
                        }
                        //竖图：
                        else if (imgHeight > imgWidth) {
                            newHeight = dipSquareWidth;
                            newWidth = dipSquareWidth * imgWidth / imgHeight;
                            newWidth = newWidth < UIUtils.dip2px(60) ? UIUtils.dip2px(60) : newWidth;
                            //横图：
                        } else {
                            newWidth = dipSquareWidth;
                            newHeight = dipSquareWidth * imgHeight / imgWidth;
                            newHeight = newHeight < UIUtils.dip2px(60) ? UIUtils.dip2px(60) : newHeight;
                        }
                        // imgIsLong gets the bitmap's own pixel size, so a long picture gets its
                        // label after the resize.
                        setOneImageLayoutParams(imageView, newWidth, newHeight, imgIsLong(imgWidth,imgHeight),url);

                        if(NetWorkUtil.isMobileConnection() && url.toLowerCase().endsWith(".gif")){
                            Glide.with(UIUtils.getContext()).load(getGifMiddle(url))
                                    .apply(options)
                                    .transition(new DrawableTransitionOptions().crossFade(300))
                                    .into(imageView);
                        }else {
                            Glide.with(UIUtils.getContext()).load(getMiddleImage(url))
                                    .apply(options)
                                    .transition(new DrawableTransitionOptions().crossFade(300))
                                    .into(imageView);
                        }
                    }
                }
            });
        }
        // Always false; notifyDataSetChanged does not read the result.
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // A grid rebinds this layout, so a pending single-image size probe no longer applies.
        mProbeToken = null;
        if (!TextUtils.isEmpty(url)) {
            initData();
            if(NetWorkUtil.isMobileConnection() && url.toLowerCase().endsWith(".gif")){
                Glide.with(UIUtils.getContext()).load(getGifMiddle(url))
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(300))
                        .into(imageView);
            }else {
                Glide.with(UIUtils.getContext()).load(getMiddleImage(url)).apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(300))
                        .into(imageView);
            }
        }
    }

    /**
     * Unless isYiban is set, a non-empty url not starting with the file separator gets the
     * "!gmiddle" suffix, so "a.gif" becomes "a.gif!gmiddle"; local paths, empty urls and every url
     * under isYiban come back unchanged.
     */
    public String getGifMiddle(String url){
        if(isYiban){
            if(!TextUtils.isEmpty(url) && url.startsWith( File.separator)){
                return url;
            }else {
                return url;
            }
        }else {
            return !TextUtils.isEmpty(url) && !url.startsWith( File.separator) ? url + "!gmiddle" : url;
        }
    }

    /**
     * Same rule as getGifMiddle, with the "!tmiddle" suffix.
     */
    public String getMiddleImage(String url){
        if(isYiban){
            if(!TextUtils.isEmpty(url) && url.startsWith( File.separator)){
                return url;
            }else {
                return url;
            }
        }else {
            return !TextUtils.isEmpty(url) && !url.startsWith( File.separator) ? url + "!tmiddle" : url;
        }
    }

    /**
     * Adds "!tsmall" on the same rule, without checking isYiban.
     */
    public String getSmallImage(String url){
        return !TextUtils.isEmpty(url) && !url.startsWith( File.separator) ? url + "!tsmall" : url;
    }

    @Override
    protected void onClickImage(int position, String url, List<String> urlList) {
        // With no listener set, clicks are ignored.
        if (mNineGridClickListener != null) {
            mNineGridClickListener.onClickImage(position, url, urlList);
        }
    }

    private NineGridClickListener mNineGridClickListener;

    public void setNineGridClickListener(NineGridClickListener nineGridClickListener) {
        mNineGridClickListener = nineGridClickListener;
    }

    public boolean isYiban(){
        return isYiban;
    }
    public void setYiban(boolean isYiban){
        this.isYiban = isYiban;
    }
}
