/*
 * Wires a TwinklingRefreshLayout to a two-method callback: the constructor enables refresh,
 * overscroll and automatic load-more and forwards the layout's refresh and load-more events to
 * OnRefreshListener. Callers end each action with finishRefreshLayout and, after data arrives,
 * pass the item count to a setLoadMore method, which turns load-more off below that method's
 * threshold.
 */
package com.belnevia.wisedu.utils;

import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;

/**
 * TwinklingRefreshLayout 刷新与加载更多的封装
 */
public class TwinklingRefreshWrapper {
    private TwinklingRefreshLayout refreshLayout;
    private OnRefreshListener onRefreshListener;

    public TwinklingRefreshWrapper(TwinklingRefreshLayout refreshLayout, OnRefreshListener onRefreshListener) {
        this.refreshLayout = refreshLayout;
        this.onRefreshListener = onRefreshListener;
        // Setup runs in the constructor; onRefreshListener is invoked without a null check when an
        // event fires.
        initRefreshLayout();
    }
    //初始化相关主体结构布局
    private void initRefreshLayout() {
        // A null layout skips setup and finishing, but the setLoadMore methods dereference
        // refreshLayout directly and need it non-null.
        if (refreshLayout == null) return;
        refreshLayout.setOverScrollBottomShow(true);
        refreshLayout.setEnableOverScroll(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                onRefreshListener.onRefresh();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                onRefreshListener.onLoadMore();
            }
        });
    }
    //完成刷新相关动作
    public void finishRefreshLayout(boolean isRefresh) {
        if (refreshLayout == null) return;
        // true ends a pull-to-refresh, false ends a load-more.
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    public void setLoadMoreEnable(int count) {
        // Count 4 disables load-more, 5 enables it; automatic load-more keeps its current setting.
        if(count < 5) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    public void setLoadMoreEnable(int count, View view) {
        // A null view returns early and leaves load-more unchanged; otherwise the view is shown
        // exactly while load-more is off.
        if(view == null) return;
        if(count < 5) {
            refreshLayout.setEnableLoadmore(false);
            view.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            view.setVisibility(View.GONE);
        }
    }

    public void setLoadMorePraiseEnable(int count) {
        // Below 20 both load-more and automatic load-more are turned off.
        if(count < 20) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        }
    }

    public void setLoadMoreFromReplyEnable(int count) {
        // Counts 0 to 999 turn both off.
        if(count < 1000) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setAutoLoadMore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();   //下拉刷新

        void onLoadMore();  //上拉加载
    }
}
