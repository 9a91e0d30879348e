/*
 * Shows a paged news list for one channel inside a pull-to-refresh layout. setData stores the
 * channel id and fetches the current page, and each paged response goes through initData to fill
 * consultItemList before page is advanced. A pull-to-refresh instead resets page to 1 through
 * getConsultListPull and replaces the list outright. The fields page, pageNum and isFresh are
 * shared by these paths: load-more compares page with the last response's pageNum, and isFresh
 * decides whether initData clears or appends. The cached is_school flag, read on every request,
 * picks the backend call, and item clicks open a detail screen and bump the shown read count.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.todayschool.Recommend2Adapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixsalio.http.model.ConsultBean;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * Also watches rows leaving the window, so an inline video that is playing is stopped when its row
 * scrolls away.
 */
public class TabSecondDataHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Bubble types for showBubble; within this class only BUBBLE_TYPE_ERROR is passed.
     */
    public static final int BUBBLE_TYPE_OK = 16;
    public static final int BUBBLE_TYPE_ERROR = 17;
    private String userId;
    private int schId;

    private TabDataHolder tabDataHolder;
    private RecyclerView recyclerView;
    private HeaderAndFooterWrapper wrapper;
    private Recommend2Adapter newsAdapter;
    /**
     * True for pull-to-refresh and false for load-more; initData clears existing items only while
     * it is true, and it starts true so the first fetch replaces rather than appends.
     */
    private boolean isFresh = true;
    private int defaultRows;
    /**
     * Same instance the adapter is built with, so it is always changed in place; it is assigned
     * only in initAfterInflate.
     */
    private List<ConsultBean.DataBean> consultItemList;
    private TwinklingRefreshWrapper refreshWrapper;
    private TwinklingRefreshLayout refreshLayout;
    private long timeNow;
    private long timeOld;
    private final long timeDifference = 2000L;
    private String circleId;
    private String circleName;
    private List<String> topNameList;
    private boolean isLoaded;
    /**
     * page is the next 1-based page to request and is advanced after each successful paged
     * response; pageNum holds the value the server returns as pageNum, which onLoadMore compares
     * with page.
     */
    private int page;
    private int pageSize;
    private int pageNum;

    /**
     * Starts on page 1, with 10 rows per page and 10 rows for a refresh.
     */
    public TabSecondDataHolder(Activity hostActivity, TabDataHolder tabDataHolder) {
        super(hostActivity);
        this.defaultRows = 10;
        this.pageSize = 10;
        this.page = 1;
        this.tabDataHolder = tabDataHolder;
    }

    @Override
    protected void initAfterInflate() {
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        this.consultItemList = new ArrayList<>();
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A one-column grid lays the items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mHostActivity, 1);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnChildAttachStateChangeListener(this);
        this.newsAdapter = new Recommend2Adapter(mHostActivity, consultItemList, false, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The wrapper adds header, footer and empty views around the adapter rows, so click
        // positions include headers (see onItemClick).
        this.wrapper = new HeaderAndFooterWrapper(newsAdapter);
        recyclerView.setAdapter(wrapper);

        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // -1 is the school id when none is stored.
        schId = CacheFactory.loadSpCache("school_id", int.class, -1);

        // topNameList is built only when cached top tabs exist; otherwise it stays null.
        TopTabBean topTap = ParseCacheUtil.getTopTap();
        if (topTap != null) {
            List<TopTabBean.DataBean> data = topTap.getData();
            topNameList = new ArrayList<>();
            for (TopTabBean.DataBean value : data) {
                topNameList.add(value.getName());
            }
        }

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                timeNow = System.currentTimeMillis();
                if ((timeNow - timeOld) > timeDifference) {
                    timeOld = timeNow;
                }
                // Marks the result as a replacement and reloads the first page with defaultRows
                // rows.
                isFresh = true;
                getConsultListPull(defaultRows);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // Example: after two loaded pages page is 3; if the last response gave pageNum 2,
                // the warning shows and no request is sent.
                if(page > pageNum){
                    CpdailyToast.warnToast(mHostActivity, "没有更多数据");
                } else {
                    loadMoreData();
                }
                // Stops the load-more spinner at once, before the asynchronous request started by
                // loadMoreData has returned.
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void checkNewToptap() {
        getConsultList();
    }

    private void loadMoreData() {
        getConsultList();
    }

    /**
     * page is not reset here, so fetching continues from whatever page the holder last reached.
     */
    public void setData(String julrCircleId, String name) {
        this.circleId = julrCircleId;
        this.circleName = name;
        getConsultList();
    }

    private void getConsultList() {
        // Without a channel there is nothing to request, and no error is shown.
        if(circleId == null){
            return;
        }

        // The is_school preference (default true) picks between two endpoints; both branches
        // handle the response the same way.
        if(CacheFactory.loadSpCache("is_school", boolean.class, true)){
            RetrofitManage.getInstance().getConsultByChannelId(circleId, page, pageSize)
            .compose(TransformUtils.<ConsultBean>defaultSchedulers()).subscribe(new Subscriber<ConsultBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failure leaves page and the list unchanged, so the next load-more asks for
                    // the same page again.
                    showBubble(BUBBLE_TYPE_ERROR, 0);
                }

                @Override
                public void onNext(ConsultBean consultBean) {
                    if (consultBean == null) {
                        return;
                    }
                    List<ConsultBean.DataBean> list = consultBean.getData();
                    List<Long> consultCrateTimelist = new ArrayList<>();
                    // Only the first page is cached, as the JSON of the whole response under the
                    // key "channel" + circleId; an empty first page also shows the empty view.
                    if(consultBean != null && page == 1) {
                        List cacheConsultList = list == null ? new ArrayList<ConsultBean.DataBean>() : list;
                        if (cacheConsultList.size() <= 0) {
                            showEmptyView();
                        }
                        ConsultBean.DataBean bean;
                        String cCreateTime;
                        for (int i = 0; i < cacheConsultList.size(); i++) {
                            bean = (ConsultBean.DataBean) cacheConsultList.get(i);
                            cCreateTime = TextUtils.isEmpty(bean.getCreateTime()) ? bean.getPublishTime() : bean.getCreateTime();
                            if (StringUtil.isNotEmpty(cCreateTime)) {
                                consultCrateTimelist.add(Long.valueOf(cCreateTime));
                            }
                        }

                        String jsonString = JSON.toJSONString(consultBean);
                        ParseCacheUtil.setCacheString("channel" + circleId, jsonString);
                    }

                    // Order matters: initData reads page before it is incremented, so a page-1
                    // result takes the first-page branch.
                    pageNum = consultBean.getPageNum();
                    initData(list);
                    page++;
                }
            });
        }else {
            // Same flow as above; the alternate endpoint takes the extra argument 2.
            RetrofitManage.getInstance().getConsultByChannelIdTwo(circleId, page, pageSize,2)
                    .compose(TransformUtils.<ConsultBean>defaultSchedulers()).subscribe(new Subscriber<ConsultBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showBubble(BUBBLE_TYPE_ERROR, 0);
                }

                @Override
                public void onNext(ConsultBean consultBean) {
                    if (consultBean == null) {
                        return;
                    }
                    List<ConsultBean.DataBean> list = consultBean.getData();
                    List<Long> consultCrateTimelist = new ArrayList<>();
                    if(consultBean != null && page == 1) {
                        List cacheConsultList = list == null ? new ArrayList<ConsultBean.DataBean>() : list;
                        if (cacheConsultList.size() <= 0) {
                            showEmptyView();
                        }
                        ConsultBean.DataBean bean;
                        String cCreateTime;
                        for (int i = 0; i < cacheConsultList.size(); i++) {
                            bean = (ConsultBean.DataBean) cacheConsultList.get(i);
                            cCreateTime = TextUtils.isEmpty(bean.getCreateTime()) ? bean.getPublishTime() : bean.getCreateTime();
                            if (StringUtil.isNotEmpty(cCreateTime)) {
                                consultCrateTimelist.add(Long.valueOf(cCreateTime));
                            }
                        }

                        String jsonString = JSON.toJSONString(consultBean);
                        ParseCacheUtil.setCacheString("channel" + circleId, jsonString);
                    }

                    pageNum = consultBean.getPageNum();
                    initData(list);
                    page++;
                }
            });
        }
    }

    /**
     * Swaps in the empty layout and redraws, for a first page or refresh that returns no items.
     */
    private void showEmptyView() {
        wrapper.setEmptyView(R.layout.ry_empty_item);
        wrapper.notifyDataSetChanged();
    }

    //填充资讯列表
    private void initData(List<ConsultBean.DataBean> list) {
        // First page: when isFresh is set, the footer at index 0 is dropped and the items are
        // cleared before appending; a null or empty list changes nothing here.
        if (page == 1) {
            if (!ListUtils.isEmpty(list)) {
                if (list.size() > 0) {
                    if (isFresh) {
                        wrapper.removeFootView(0);
                        consultItemList.clear();
                    }
                    consultItemList.addAll(list);
                    wrapper.notifyDataSetChanged();
                }
            }
        }

        //page > 1
        if (page > 1) {
            // Later pages pass the item count, or 0 for none, to setLoadMoreEnable and finish the
            // refresh state with false before appending.
            if (ListUtils.isEmpty(list)) {
                refreshWrapper.setLoadMoreEnable(0);
            } else {
                refreshWrapper.setLoadMoreEnable(list.size());
            }
            refreshWrapper.finishRefreshLayout(false);
            if (!ListUtils.isEmpty(list)) {
                if (isFresh) {
                    consultItemList.clear();
                }
                consultItemList.addAll(list);
                wrapper.notifyDataSetChanged();
            }
        }

        // Fewer than 5 items ends the data, and the bottom footer is added; the footer count check
        // keeps it from being added twice. Example: a page of 3 items adds it, a full page of 10
        // does not.
        if(list == null || list.size() < 5){
            if(wrapper.getFootersCount() == 0){
                View footView = LayoutInflater.from(mHostActivity).inflate(R.layout.layout_bottom_view, null);
                // Inflating with a null parent drops the layout's root params, so the width is set
                // here to the full screen width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout llParent = footView.findViewById(R.id.bottom_root_ll);
                llParent.setLayoutParams(layoutParams);
                wrapper.addFootView(footView);
                wrapper.notifyDataSetChanged();
            }
        }
    }

    //下拉刷新
    private void getConsultListPull(int rows) {
        // An empty channel id only stops the refresh spinner.
        if(TextUtils.isEmpty(circleId)){
            refreshLayout.finishRefreshing();
            return;
        }
        // page is forced to 1 for the request and put back to prevPage on error. Example: from
        // page 4, a successful refresh leaves page at 2, because onCompleted increments it, while
        // a failed one returns it to 4.
        final int prevPage = page;
        page = 1;
        if(CacheFactory.loadSpCache("is_school", boolean.class, true)){
            RetrofitManage.getInstance().getConsultRefresh(circleId, page, rows)
                    .compose(TransformUtils.<ConsultBean>defaultSchedulers()).subscribe(new Subscriber<ConsultBean>() {
                @Override
                public void onCompleted() {
                    refreshLayout.finishRefreshing();
                    page ++;
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishRefreshing();
                    page = prevPage;
                }

                @Override
                public void onNext(ConsultBean consultBean) {
                   // Replaces the list outright rather than going through initData, then scrolls
                   // back to the top.
                   List<ConsultBean.DataBean> list = consultBean.getData();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    consultItemList.clear();
                    if (list.size() > 0) {
                        consultItemList.addAll(list);
                    }

                    wrapper.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);

                    if (list.size() <= 0) {
                        showEmptyView();
                    }
                }
            });
        }else {
            // Same as above; the alternate endpoint takes the extra argument 2.
            RetrofitManage.getInstance().getConsultRefreshTwo(circleId, page, rows,2)
                    .compose(TransformUtils.<ConsultBean>defaultSchedulers()).subscribe(new Subscriber<ConsultBean>() {
                @Override
                public void onCompleted() {
                    refreshLayout.finishRefreshing();
                    page ++;
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishRefreshing();
                    page = prevPage;
                }

                @Override
                public void onNext(ConsultBean consultBean) {
                    List<ConsultBean.DataBean> list = consultBean.getData();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    consultItemList.clear();
                    if (list.size() > 0) {
                        consultItemList.addAll(list);
                    }

                    wrapper.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);

                    if (list.size() <= 0) {
                        showEmptyView();
                    }
                }
            });
        }
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.common_second_recycler_view;
    }

    @Override
    public void refreshView() {

    }

    /**
     * OK text depends on num: 0 gives the no-new-content message, 1 to 4 the exact count, and 5 or
     * more a capped "5+" text; for example num 3 shows the count 3.
     */
    private void showBubble(int type, int num) {
        switch (type) {
            case BUBBLE_TYPE_OK:
                String okStr;
                if(num == 0) {
                    okStr = "没有新的内容";
                }else if(num < 5){
                    okStr = String.format(Locale.CHINA, "已更新%d条", num);
                }else{
                    okStr = "已更新5+条";
                }
                CpdailyToast.infoToast((ViewGroup) mHolderRootView, okStr);
                break;
            case BUBBLE_TYPE_ERROR:
                CpdailyToast.warnToast((ViewGroup) mHolderRootView, "网络错误");
                break;
            default:
                break;
        }
    }

    /**
     * This class only sets the flag, to true in callRefresh; callers read it.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Runs when a row scrolls out of view; rows without the video player view, or whose player
        // has no data source, are ignored.
        if (view == null) {
            return;
        }
        JZCustomVideoPlayer jzvd = (JZCustomVideoPlayer) view.findViewById(R.id.video_player_list);
        if (jzvd == null || jzvd.dataSourceObjects == null) {
            return;
        }

        // All players are released only when the detached row holds the source that is playing
        // now, and its duration label is then shown again.
        if (JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            JZVideoPlayer.releaseAllVideos();
            jzvd.duration.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets isLoaded only once refreshLayout has been assigned in initAfterInflate; it starts no
     * request itself.
     */
    public void callRefresh() {
        if (refreshLayout != null) {
            isLoaded = true;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Wrapper positions count header rows, so headers are subtracted; clicks that fall outside
        // the item list, such as on headers or footers, are ignored.
        int actualPosition = position - wrapper.getHeadersCount();
        if (actualPosition < 0 || actualPosition >= consultItemList.size()) {
            return;
        }
        ConsultBean.DataBean consultItem = consultItemList.get(actualPosition);
        if (consultItem == null) {
            return;
        }
        Goto.gotoConsultDetailActivity(mHostActivity, (String)consultItem.getArticleLcalUrl(), consultItem.getFreshId());
        // The read mark is stored under the item's freshId, and only if that write succeeds is the
        // shown read count raised, for example from 12 to 13.
        boolean isSuccess = InfoSpUtil.putBoolean(consultItem.getFreshId(), true);
        if(!isSuccess){
            return;
        }
        consultItem.setReadCount((consultItem.getReadCount() + 1));
        // The inner adapter uses the position without headers, and the whole wrapper is then
        // redrawn so the new count shows.
        newsAdapter.notifyItemChanged(actualPosition);
        wrapper.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
    public void getReadNum(final List<FreshItem> data,final List<ConsultBean.DataBean> consultItemList) {

    }
}
