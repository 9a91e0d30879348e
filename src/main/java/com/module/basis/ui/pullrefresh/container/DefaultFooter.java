/*
 * Pull-up footer with the load-more texts. hidden() sets it GONE, which SpringView treats as
 * pull-up being off.
 */
package com.module.basis.ui.pullrefresh.container;

import android.content.Context;

/**
 * 默认上拉加载尾部
 */
public class DefaultFooter extends DragView {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载", "正在加载...");
    }

    /**
     * 不显示尾部(自动加载更多时)
     */
    public void hidden() {
        setVisibility(GONE);
    }
}
