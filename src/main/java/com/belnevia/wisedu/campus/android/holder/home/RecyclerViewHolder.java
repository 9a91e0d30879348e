/*
 * Shows a pull-to-refresh, load-more list of fresh items for one circle, with an optional poster
 * header and an end-of-list footer. Refresh records a time cursor from the newest item, reloads
 * the poster and pulls newer items; load-more pages older items from the last item's time. Each
 * fetch runs on the long thread pool, and its result is applied on the main thread, where
 * freshItemList and the wrapper are changed and notified. A pull of fewer than 5 items is merged
 * through getReadNum, which refreshes read counts and drops deleted items before prepending; a
 * larger pull replaces the list. setData must supply circleId before any fetch.
 */
package com.belnevia.wisedu.campus.android.holder.home;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickBannerEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ViewInfoDetailEventProperty;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItemVo;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.net.BizProtocol;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RecyclerViewHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener, RecyclerView.OnChildAttachStateChangeListener {

    private RecyclerView recyclerView;
    private RecommendAdapter newsAdapter;
    private TwinklingRefreshWrapper refreshWrapper;
    /**
     * Backing list handed to the adapter; it is changed only inside main-thread runnables, each
     * followed by a wrapper notification.
     */
    private List<FreshItem> freshItemList;
    private HeaderAndFooterWrapper wrapper;
    private String circleId;
    private String circleName;
    /**
     * Cursor for load-more: the last item's time, or 0 after a refresh.
     */
    private long timeValue;
    /**
     * Cursor for pull-to-refresh: the newest shown item's time, reset to 0 by load-more.
     */
    private long newestTimeValue;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * When true, a non-empty getConsultList result replaces the list instead of being appended.
     */
    private boolean isFresh = true;
    private BizProtocol bizProtocol;
    private BizProtocol posterProtocol;
    public static final int BUBBLE_TYPE_OK = 16;
    public static final int BUBBLE_TYPE_ERROR = 17;
    private boolean isLoaded;
    private String bannerId;
    private View posterView;
    private ImageView posterCover;
    private List<Poster> posterList;


    public RecyclerViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initAfterInflate() {
        freshItemList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A grid with span count 1 lays the items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(mHostActivity, 1);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnChildAttachStateChangeListener(this);
        newsAdapter = new RecommendAdapter(mHostActivity, freshItemList, false,recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The wrapper adds header and footer rows around the adapter, so wrapper positions are
        // shifted by the header count; see onItemClick.
        wrapper = new HeaderAndFooterWrapper(newsAdapter);

        recyclerView.setAdapter(wrapper);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor comes from the first item not flagged isTop. For example, with [top,
                // A, B] it is A's time. With an empty list the previous cursor is kept.
                if (!ListUtils.isEmpty(freshItemList)) {
                    for (FreshItem freshItem : freshItemList) {
                        if (null == freshItem) continue;
                        if (!freshItem.isTop) {//不是top则置为最新时间
                            newestTimeValue = freshItem.timeValue;
                            break;
                        }
                    }
                }
                // Resetting timeValue and setting isFresh makes the next getConsultList call start
                // over and replace the list.
                timeValue = 0;
                isFresh = true;
                getPoster(bannerId);
                getConsultListPull();
                LogUtil.e("刷新");
            }

            @Override
            public void onLoadMore() {
                newestTimeValue = 0;
                if (!ListUtils.isEmpty(freshItemList)) {
                    // Paging continues from the last item's time; with an empty list timeValue
                    // keeps its earlier value, 0 after a refresh.
                    timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                }
                isFresh = false;
                LogUtil.e("加载");
                getConsultList();
            }
        });
        bizProtocol = new BizProtocol();
        posterProtocol = new BizProtocol();
    }


    @Override
    public void refreshView() {

    }

    /**
     * Leaves bannerId unchanged, so a poster id from an earlier call is still used on refresh.
     */
    public void setData(String circleId, String circleName) {
        this.circleId = circleId;
        this.circleName = circleName;
    }

    public void setData(String circleId, String circleName, String bannerId) {
        this.circleId = circleId;
        this.circleName = circleName;
        this.bannerId = bannerId;
    }

    /**
     * 获取资讯
     */
    public void getConsultList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // circleId and timeValue are read when the task runs, not when it is queued.
                List<FreshItem> tempList = bizProtocol.getSingleFreshList(circleId, timeValue);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新刷新控件状态
                        if (null == tempList) {
                            // A null result is treated as zero items when updating the load-more
                            // state.
                            refreshWrapper.setLoadMoreEnable(0);
                        } else {
                            refreshWrapper.setLoadMoreEnable(tempList.size());
                        }
                        refreshWrapper.finishRefreshLayout(false);
                        //添加新的数据
                        if (!ListUtils.isEmpty(tempList)) {
                            // The footer at index 0 is removed and the list cleared only when new
                            // items arrived, so an empty refresh result keeps the old list on
                            // screen.
                            if (isFresh) {
                                wrapper.removeFootView(0);
                                freshItemList.clear();
                            }
                            freshItemList.addAll(tempList);
                            // After any non-empty load, the pull cursor is taken from the first
                            // item in the list.
                            newestTimeValue = freshItemList.get(0).timeValue;
                            wrapper.notifyDataSetChanged();
                        }
                        // Fewer than 5 items, or none, marks the end of the data. For example, 3
                        // items adds the footer; the footer-count check keeps a second load from
                        // adding another.
                        if ((tempList == null || tempList.size() < 5) && wrapper.getFootersCount() == 0) {
                            View footerView = LayoutInflater.from(mHostActivity).inflate(R.layout.layout_bottom_view, null);
                            // The footer's root is given the full screen width.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                            LinearLayout bottom_root_ll = (LinearLayout) footerView.findViewById(R.id.bottom_root_ll);
                            bottom_root_ll.setLayoutParams(params);
                            wrapper.addFootView(footerView);
                            wrapper.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 下拉刷新
     */
    public void getConsultListPull() {
        ThreadManager.getLongPool().execute(new Runnable() {

            // Counted on the background thread, so the bubble can leave flagged items out of the
            // new-item count.
            int topSize = 0;

            @Override
            public void run() {
                List<FreshItem> tempList = bizProtocol.getSingleFreshListPull(circleId, newestTimeValue);
                if (!ListUtils.isEmpty(tempList)) {
                    for (FreshItem freshItem : tempList) {
                        if (null == freshItem) continue;
                        if (freshItem.isTop) {
                            topSize++;
                        }
                    }
                }
                UIUtils.runInMainThread(new Runnable() {

                    int size;
                    @Override
                    public void run() {
                        // A null result only finishes the refresh animation; no bubble is shown
                        // and the list is unchanged.
                        refreshWrapper.finishRefreshLayout(true);
                        if (null != tempList) {
                            size = tempList.size();
                            // Flagged items are not reported as new. For example, 4 pulled with 1
                            // flagged shows 3; 7 pulled with 2 flagged shows 5, the capped
                            // message.
                            showBubble(BUBBLE_TYPE_OK, size - topSize);
                            if (size >= 0 && size < 5) {
                                // The shown items are copied on the main thread, so the background
                                // read-count request builds its id list from a snapshot rather
                                // than the live list.
                                final List<FreshItem> shownItems = new ArrayList<>(freshItemList);
                                ThreadManager.getLongPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        getReadNum(shownItems, tempList);
                                    }
                                });
                            } else if (size >= 5) {
                                // Five or more pulled items replace the whole list, with no
                                // read-count merge.
                                freshItemList.clear();
                                freshItemList.addAll(tempList);
                                wrapper.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示提示气泡
     */
    private void showBubble(int type, int size) {
        // Compares the circle name returned by TenantInfo.getCircleName() with a fixed name and
        // returns early on a match, so no toast is shown.
        if (TenantInfo.getCircleName().equals("WeFun圈")) {
            return; //we圈不显示
        }
        switch (type) {
            case BUBBLE_TYPE_OK:
                String msgTip;
                // 0 gives the no-new-content message, 1 to 4 give the count, and 5 or more give a
                // capped message.
                if (size == 0) {
                    msgTip = "没有新的内容";
                } else if (size < 5){
                    msgTip = String.format(Locale.CHINA, "已更新%d条", size);
                } else {
                    msgTip = "已更新5+条";
                }
                // The toast is attached to the holder's root view, which must be a ViewGroup for
                // this cast.
                CpdailyToast.infoToast((ViewGroup) mHolderRootView, msgTip);
                break;
            case BUBBLE_TYPE_ERROR:
                CpdailyToast.warnToast((ViewGroup) mHolderRootView, "网络错误");
                break;
            default:
                break;
        }
    }

    /**
     * Runs off the main thread. It fetches read counts and delete status for the items shown,
     * then applies them and prepends tempList on the main thread.
     */
    public void getReadNum(final List<FreshItem> items,final List<FreshItem> tempList) {
        // With nothing shown there are no read counts to fetch, so the pulled items are just
        // prepended.
        if (ListUtils.isEmpty(items)) {

            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!ListUtils.isEmpty(tempList)) {
                        freshItemList.addAll(0, tempList);
                    }
                    wrapper.notifyDataSetChanged();
                }
            });

        } else {
            // Ids are sent in list order inside a JSON object under the key freshIds.
            List<String> freshIds = new ArrayList<>(items.size());
            for (FreshItem freshItem : items) {
                freshIds.add(freshItem.freshId);
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("freshIds", freshIds);
            String body = JSONObject.toJSONString(hashMap);
            // A blocking network call, which is why getReadNum runs on the long pool.
            String results = new BizProtocol().getReadNum(body);
            HashMap<String, FreshItemVo> parsed = null;
            if (!TextUtils.isEmpty(results)) {
                try {
                    // The response is read as a map from freshId to its read count and delete
                    // status.
                    parsed = JSON.parseObject(results, new TypeReference<HashMap<String, FreshItemVo>>() {
                    });
                } catch (Exception e) {
                    // A parse failure skips the read-count update; the pulled items are still prepended.
                    e.printStackTrace();
                }
            }
            // Copied into a final local so the main-thread runnable can capture it.
            final HashMap<String, FreshItemVo> map = parsed;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // A null map skips the read-count update; tempList is still prepended.
                    if (null != map) {
                        try {
                            List<FreshItem> removeList=new ArrayList<>();//top资源临时列表
                            // Walks the live list, not the snapshot, so items added since the
                            // snapshot are checked too. Consecutive flagged items are collected
                            // and removed when the next unflagged item is reached, and i moves
                            // back by their count. For example, [T1, T2, A] gives i = 2 at A, so
                            // both are removed and i becomes 0, which still points at A. Flagged
                            // items at the very end of the list are kept.
                            for (int i = 0; i < freshItemList.size(); i++) {
                                FreshItem freshItem = freshItemList.get(i);
                                if (null != freshItem&&freshItem.isTop){
                                    removeList.add(freshItem);
                                    continue;
                                }else if (!ListUtils.isEmpty(removeList)){
                                    freshItemList.removeAll(removeList);
                                    i -= removeList.size();
                                    removeList.clear();
                                }
                                FreshItemVo vo = map.get(freshItem.getFreshId());
                                if (null != vo) {
                                    // Any status other than ENABLE removes the item, and i-- makes
                                    // the loop look at the index that the next item shifts into.
                                    // Items missing from the map keep their old read count.
                                    if (!"ENABLE".equals(vo.getDeleteStatus())) {
                                        freshItemList.remove(freshItem);
                                        i--;
                                    } else {
                                        freshItem.setReadNum(vo.getReadNum());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!ListUtils.isEmpty(tempList)) {
                        // Pulled items go in front in their own order, above what remains of the
                        // old list.
                        freshItemList.addAll(0, tempList);
                    }
                    wrapper.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 获取广告图数据
     */
    private void getPoster(final String bannerId) {
        // An empty bannerId makes no request, and any poster header already shown stays as it is.
        if (!TextUtils.isEmpty(bannerId)) {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Assigned on the background thread and read in the main-thread runnable that
                    // follows.
                    posterList = posterProtocol.getHomePoster(bannerId);
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ListUtils.isEmpty(posterList)) {
                                // Only the first poster is shown.
                                Poster poster = posterList.get(0);
                                setPosterData(poster);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 广告图布局
     */
    private void setPosterData(final Poster poster) {
        LogUtil.e("广告图：" + poster.getImgUrl());
        if (poster != null) {
            // The header is inflated and added once; later refreshes only reload the image. The
            // click listener reads the current poster from the header's tag.
            if (posterView == null) {
                posterView = LayoutInflater.from(mHostActivity).inflate(R.layout.layout_poster, null);
                posterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the poster from the tag means the click always uses the poster
                        // set most recently, not the one present when the listener was created.
                        Poster poster = (Poster) v.getTag();
                        // Records a banner-click event with the poster's fields before opening its
                        // link.
                        ShenCeHelper.track(ShenCeEvent.CLICK_ADV_BANNER.getActionName(),
                                new ClickBannerEventProperty(
                                        poster.getDescr(),
                                        poster.getWid(),
                                        "频道内",
                                        poster.getPosterName(),
                                        poster.getPosterId()
                                ).toJsonObject());
                        JumpUtils.jumpByUrl(mHostActivity, poster.getLinkUrl(), poster.getDescr());
                    }
                });
                posterCover = (ImageView) posterView.findViewById(R.id.poster_cover);
                ImageLoaderUtil.displayRecRoundImg(ImageLoaderUtil.getBigImageUrl(poster.getImgUrl()), posterCover);
                wrapper.addHeaderView(posterView);
                wrapper.notifyDataSetChanged();
            } else {
                ImageLoaderUtil.displayRecRoundImg(ImageLoaderUtil.getBigImageUrl(poster.getImgUrl()), posterCover);
            }
            posterView.setTag(poster);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Wrapper positions include header rows; with the poster header present, wrapper position
        // 3 maps to list index 2. The range check then excludes header and footer rows.
        position = position - wrapper.getHeadersCount();
        if (position >= 0 && position < freshItemList.size()) {
            FreshItem freshItem = freshItemList.get(position);
            if (null != freshItem) {
                FreshResource freshResource = freshItem.reference;
                if (null != freshResource) {
                    ShenCeHelper.track(ShenCeEvent.VIEW_INFO_DETAIL.getActionName(),
                            new ViewInfoDetailEventProperty(
                                    circleName,
                                    circleId,
                                    freshResource.title,
                                    freshResource.resourceId,
                                    false
                            ).toJsonObject());
                    Goto.gotoConsultDetailActivity(mHostActivity, freshResource.localUrl, freshItem.freshId);
                    // The local read count is increased only when InfoSpUtil.putBoolean returns
                    // true for this item's id.
                    if (InfoSpUtil.putBoolean(freshItem.freshId, true)) {
                        freshItem.readNum++;
                        // The adapter is told about the list index, and the wrapper is then
                        // refreshed in full because its positions are offset by the header.
                        newsAdapter.notifyItemChanged(position);
                        wrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void callRefresh() {
        // Before inflation refreshLayout is null, so nothing starts and isLoaded stays unchanged.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
            isLoaded = true;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view != null) {
            // Rows without a video player return null here and are skipped.
            JZCustomVideoPlayer jzVideoPlayer = (JZCustomVideoPlayer) view.findViewById(R.id.video_player_list);
            // When a row whose player holds the currently playing source leaves the window, all
            // playback is released and its duration label is shown again.
            if (jzVideoPlayer != null && jzVideoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayer.releaseAllVideos();
                jzVideoPlayer.duration.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }
}
