package com.belnevia.wisedu.plus;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块：glide compiler 据此生成 GlideApp / GlideRequests / GlideRequest / GlideOptions
 */
@GlideModule
public final class WiseduGlideModule extends AppGlideModule {
}
