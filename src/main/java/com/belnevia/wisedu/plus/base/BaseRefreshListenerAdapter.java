/*
 * Ends a refresh or load-more animation at once when no network is available, so the layout does
 * not wait on a load that cannot start; with a network, both methods leave the layout untouched.
 */
package com.belnevia.wisedu.plus.base;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.net.NetWorkUtil;

/**
 * 无网络时直接结束刷新/加载动画
 */
public class BaseRefreshListenerAdapter extends RefreshListenerAdapter {

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        if (!NetWorkUtil.isNetWorkAvailable()) {
            refreshLayout.finishLoadmore();
        }
    }
}
