/*
 * Pull-down header that gives DragView its refresh texts.
 */
package com.module.basis.ui.pullrefresh.container;

import android.content.Context;

/**
 * 默认下拉刷新头部
 */
public class DefaultHeader extends DragView {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...");
    }
}
