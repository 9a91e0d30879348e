/*
 * Loads a banner slide's image with Glide when the slide object is a Poster, using its image URL.
 * RequestOptions are applied only if they were passed to the constructor. Any other path type
 * leaves the ImageView unchanged.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * 焦点图片加载器
 */

public class BannerImageLoader extends ImageLoader {

    private RequestOptions requestOptions;

    public BannerImageLoader() {

    }

    /**
     * 配置
     * @param requestOptions
     */
    public BannerImageLoader(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Poster poster = null;
        if (path instanceof Poster) {
            poster = (Poster) path;
            if (requestOptions != null) {
                // Loads through the application context from UIUtils instead of the context
                // argument, so the request follows the app's lifecycle rather than the caller's.
                GlideApp.with(UIUtils.getContext()).load(poster.getImgUrl()).apply(requestOptions).into(imageView);
            } else {
                GlideApp.with(UIUtils.getContext()).load(poster.getImgUrl()).into(imageView);
            }
        }
    }

}
