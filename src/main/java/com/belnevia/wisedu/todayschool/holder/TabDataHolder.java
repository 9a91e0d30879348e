/*
 * Shows one channel of a news feed inside a host activity, either as a refreshable list of consult
 * items or, when the channel has second-level channels, as a tab strip over a pager of child
 * holders. setData picks the mode. In list mode, getConsultList fetches pages into
 * consultItemList, which backs Recommend2Adapter through a HeaderAndFooterWrapper, and initData
 * merges each page and adds an end footer. A pull reloads every shown row from page 1 through
 * getConsultListPull, and every 2000 ms at most it checks whether the top tab names changed,
 * refreshing the GoodChoiceHolder if so. For one fixed circle name and school code the list is
 * filled from getWeChatArticle instead, paged by weChatPageStart, and page, pageNum, isFresh and
 * weChatPageStart are state shared by all these callbacks.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnShowTipsButtonListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.todayschool.Recommend2Adapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.StickyNavLayout;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.ConsultBean;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.model.WeChatArticleBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * Handles item clicks by opening the article, and child detach by stopping a video whose row
 * leaves the window.
 */
public class TabDataHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener, RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Types for showBubble: OK picks a message from a new-row count, ERROR shows a network
     * warning.
     */
    public static final int BUBBLE_TYPE_OK = 0x10;
    public static final int BUBBLE_TYPE_ERROR =  0x11;

    private RecyclerView recyclerView;
    private TwinklingRefreshWrapper refreshWrapper;
    private String circleId;
    private String circleName;
    /**
     * Rows shown by the list; the adapter holds this same list, so each change is followed by a
     * notify on wrapper.
     */
    private List<ConsultBean.DataBean> consultItemList;
    private Recommend2Adapter newsAdapter;
    private HeaderAndFooterWrapper wrapper;
    /**
     * Parent holder, refreshed by checkNewToptap when the server's top tab names differ from the
     * cached ones.
     */
    private GoodChoiceHolder goodChoiceHolder;
    /**
     * Set through setLoaded or callRefresh and read through isLoaded(); nothing in this class
     * fetches based on it.
     */
    private boolean isLoaded;
    /**
     * True after a pull and false after a load-more; initData clears the list before adding a page
     * only while it is true.
     */
    private boolean isFresh = true;
    /**
     * Page count last reported by the server; load-more stops requesting once page exceeds it.
     */
    private int pageNum;
    private int pageSize = 10;
    /**
     * Next 1-based page to request; raised by one after each non-empty page from getConsultList
     * and reset by a pull.
     */
    private int page = 1;
    private String userId;
    private int schId;
    /**
     * Names of the cached top tabs in order, or null when no cache exists; compared index by index
     * in checkNewToptap.
     */
    private List<String> topNameList;
    /**
     * Offset into the article feed; stepped by 10 per load-more and reset to 0 on a pull.
     */
    private int weChatPageStart = 0;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPage;
    private StickyNavLayout stickyNavLayout;
    private String[] titles;
    private ArrayList<BaseHolder> holderList;
    private TwinklingRefreshLayout refreshLayout;
    private List<TopTabBean.SecondDataBean> SecondDataBeans;
    /**
     * timeNow, timeOld and timeDifference throttle the work done on a pull to once per 2000 ms.
     */
    private long timeNow;
    private long timeOld;
    private final long timeDifference = 2000;
    private ImageView ivTipsBtn;


    /**
     * The parent holder is kept only so a changed tab list can make it refresh.
     */
    public TabDataHolder(Activity activity, GoodChoiceHolder holder) {
        super(activity);
        this.goodChoiceHolder=holder;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initAfterInflate() {
        consultItemList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A one-span grid behaves as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(mHostActivity, 1);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Lets onChildViewDetachedFromWindow stop video playback when a row scrolls away.
        recyclerView.addOnChildAttachStateChangeListener(this);
        //初始化二级tab组件
        tabLayout = (SlidingTabLayout) findViewById(R.id.feature_tab);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.id_stickynavlayout);
        viewPage = (ViewPager) findViewById(R.id.feature_page);
        ivTipsBtn = (ImageView) findViewById(R.id.iv_tips_btn);
        newsAdapter = new Recommend2Adapter(mHostActivity, consultItemList, false, recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The wrapper adds header, footer and empty rows around the adapter, so click positions
        // include header rows and data changes are notified on the wrapper.
        wrapper = new HeaderAndFooterWrapper<ConsultBean.DataBean>(newsAdapter);
        recyclerView.setAdapter(wrapper);
        // User id and school id come from the preference cache; school id is -1 when none is
        // stored.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        schId = CacheFactory.loadSpCache("school_id", int.class,-1);
        // With no cached top tabs, topNameList stays null, and any reply in checkNewToptap then
        // refreshes the parent.
        TopTabBean topData = ParseCacheUtil.getTopTap();
        if (topData!=null){
            List<TopTabBean.DataBean> dataBeans = topData.getData();
            topNameList = new ArrayList<>();
            for (TopTabBean.DataBean bean : dataBeans
                    ) {
                String name = bean.getName();
                topNameList.add(name);
            }
        }

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // timeOld starts at 0, so the first pull always passes; e.g. pulls at 5000 ms and
                // 6500 ms: the second skips the check, and one at 7100 ms runs it again.
                timeNow = System.currentTimeMillis();
                if (timeNow - timeOld > timeDifference) {
                    // With no school code nothing is reloaded; for the fixed circle name and
                    // school code the article list restarts at offset 0 after clearing; otherwise
                    // only the tab names are checked here.
                    if (HttpUrl.XXDM == null) {
                    } else if (circleName.equals("校园新闻") && HttpUrl.XXDM.equals("ahjszx")) {
                        weChatPageStart = 0;
                        consultItemList.clear();
                        loadMoreData();
                    } else {
                        checkNewToptap();
                    }
                    timeOld = timeNow;
                }
                // Marks the next initData as a replace rather than an append.
                isFresh = true;
                // The article path only stops the spinner. The list path reloads all shown rows
                // plus defaultRows from page 1, e.g. 23 rows shown asks for 33, and an empty list
                // asks for 10.
                if (HttpUrl.XXDM == null) {
                    refreshLayout.finishRefreshing();
                } else if (circleName.equals("校园新闻") && HttpUrl.XXDM.equals("ahjszx")) {
                    refreshLayout.finishRefreshing();
                } else {
                    if (consultItemList.size()==0){
                        getConsultListPull(defaultRows);
                    }else {
                        getConsultListPull(consultItemList.size()+defaultRows);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // Makes initData append the next page instead of replacing the list.
                isFresh = false;
                if (HttpUrl.XXDM == null) {
                } else if (circleName.equals("校园新闻") && HttpUrl.XXDM.equals("ahjszx")) {
                    // The step of 10 matches pageSize, so each load-more asks for the next block
                    // of articles.
                    weChatPageStart = weChatPageStart + 10;
                    loadMoreData();
                } else {
                    // E.g. pageNum 3 after three pages sets page to 4, so a fourth load-more only
                    // shows a toast. The loader is finished right away, before any request
                    // returns.
                    if (page > pageNum) {
                        CpdailyToast.warnToast(mHostActivity, "没有更多数据");
                    } else {
                        loadMoreData();
                    }
                    refreshLayout.finishLoadmore();

                }
            }
        });
    }

    /**
     * Fetches the top tabs from the endpoint that matches the is_school flag and calls
     * goodChoiceHolder.refresh() at the first index where the server name differs from the cached
     * one or the cached list has no entry. Cached names beyond the server list never trigger it,
     * and errors are ignored.
     */
    private void checkNewToptap() {
        // The flag defaults to true when it was never stored.
        Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class,true);
        if (isSchool){
            RetrofitManage.getInstance().getTopTab(schId,userId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<TopTabBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TopTabBean topTabBean) {
                            List<TopTabBean.DataBean> dataBeans = topTabBean.getData();
                            for (int i = 0; i < dataBeans.size(); i++) {
                                String name= dataBeans.get(i).getName();
                                // E.g. cached [A, B] with server [A, B, C] refreshes at index 2;
                                // server [A] alone does not refresh.
                                if (topNameList == null || i >= topNameList.size() || !name.equals(topNameList.get(i))){
                                    goodChoiceHolder.refresh();
                                    return;
                                }
                            }
                        }
                    });
        }else {
            // Same comparison against the endpoint that takes the extra argument 2.
            RetrofitManage.getInstance().getTopTabTwo(schId,userId,2)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<TopTabBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TopTabBean topTabBean) {
                            List<TopTabBean.DataBean> dataBeans = topTabBean.getData();
                            for (int i = 0; i < dataBeans.size(); i++) {
                                String name= dataBeans.get(i).getName();
                                if (topNameList == null || i >= topNameList.size() || !name.equals(topNameList.get(i))){
                                    goodChoiceHolder.refresh();
                                    return;
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Delegates to getConsultList, which reads the page or weChatPageStart the caller has already
     * set.
     */
    private void loadMoreData() {
        getConsultList();
    }

    /**
     * Stores the channel id, name and second-level list. With at least one second-level channel it
     * shows the tab pager and hides the list; otherwise it shows the list and fetches the first
     * page.
     */
    public void setData(String currentTopId, String circleName, List<TopTabBean.SecondDataBean> dataList) {
        this.circleId = currentTopId;
        this.circleName = circleName;
        this.SecondDataBeans = dataList;
        // 判断是否有二级频道，有二级频道显示样式，没有二级频道请求接口
        if (SecondDataBeans != null && SecondDataBeans.size() > 0) {
            setSecondViewCanShow(true);
            initSecondTab(SecondDataBeans);
        } else {
            setSecondViewCanShow(false);
            getConsultList();
        }
    }
    //二级频道初始化
    private void initSecondTab(List<TopTabBean.SecondDataBean> dataList) {
        // Builds one holder per second-level channel, so holderList and titles share indices with
        // the tabs. Entries with an H5 URL get a TabWebHolder; the rest get a TabSecondDataHolder,
        // and only the one at index 0 is refreshed now, the others when initPage selects them.
        holderList = new ArrayList<>(dataList.size());
        titles = new String[dataList.size()];
        // The tips button follows the visibility the tab layout reports.
        tabLayout.setTipsButtonListener(new OnShowTipsButtonListener() {
            @Override
            public void isShow(boolean isShow) {
                ivTipsBtn.setVisibility(isShow?View.VISIBLE:View.GONE);
            }
        });
        for (int i = 0; i < dataList.size(); i++) {
            TopTabBean.SecondDataBean secondData = dataList.get(i);
            titles[i] = secondData.getSecondName();
            if (!TextUtils.isEmpty(secondData.getSecondH5Url())) { //h5二级页面
                TabWebHolder holder = new TabWebHolder(mHostActivity, secondData.getSecondH5Url());
                holderList.add(holder);
            } else { //数据二级页面
                TabSecondDataHolder holder = new TabSecondDataHolder(mHostActivity,this);
                holder.setData(secondData.getSecondId(), secondData.getSecondName());
                if (i == 0) holder.callRefresh();
                holderList.add(holder);
            }
        }
        FeaturePageAdapter adapter = new FeaturePageAdapter(holderList);
        viewPage.setAdapter(adapter);

        // With no titles the tab strip is not bound to the pager and no listeners are added.
        if (titles == null || titles.length == 0) return;
        tabLayout.setViewPager(viewPage, titles);
        // Both the tab listener and the page listener route to initPage, so tapping a tab and
        // swiping pages load pages the same way.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                initPage(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the first tab, matching the holder refreshed during setup.
        tabLayout.setCurrentTab(0);
        tabLayout.updateTabSelection(0);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initPage(position); // 切换展现可见的page
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fetches the next block of rows. With a circle id it asks the school or the other endpoint
     * for the current page; without one, the fixed circle name and school code use the article
     * feed; with no school code it does nothing.
     */
    public void getConsultList() {
        if (!TextUtils.isEmpty(circleId)) {
            Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class,true);
            if (isSchool){
                RetrofitManage.getInstance().getConsultByChannelId((circleId), page, pageSize)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<ConsultBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors show a warning; the empty view appears only when no rows
                                // are shown yet.
                                showBubble(BUBBLE_TYPE_ERROR, 0);
                                if (consultItemList.isEmpty()) {
                                    showEmptyView();
                                }
                            }

                            @Override
                            public void onNext(ConsultBean consultBean) {
                                List<ConsultBean.DataBean> dataList = consultBean.getData();
                                // An empty page shows the empty view and leaves page and pageNum
                                // unchanged, so load-more retries the same page.
                                if (dataList.size() == 0) {
                                    showEmptyView();
                                    return;
                                }
                                List<Long> longs = new ArrayList<>();
                                // Only the first page is cached as JSON under "channel" plus the
                                // id, e.g. "channel42". Each row's time is taken from createTime,
                                // or publishTime when that is empty, and Long.valueOf throws on a
                                // non-numeric time.
                                if (consultBean != null && page == 1) {
                                    if (dataList.size() <= 0) {
                                        showEmptyView();
                                    }
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String createTime;
                                        if (TextUtils.isEmpty(dataList.get(i).getCreateTime())) {
                                            createTime = dataList.get(i).getPublishTime();
                                        } else {
                                            createTime = dataList.get(i).getCreateTime();
                                        }
                                        if (StringUtil.isNotEmpty(createTime)) {
                                            longs.add(Long.valueOf(createTime));
                                        }
                                    }
                                    ParseCacheUtil.setCacheString("channel" + circleId, JSON.toJSONString(consultBean));
                                }
                                // page is raised only after initData, because initData tests page
                                // == 1 to tell the first page from later ones.
                                pageNum = consultBean.getPageNum();
                                initData(dataList);
                                page = page + 1;
                            }
                        });
            }else {
                // The other endpoint, called with the extra argument 2, gets the same handling as
                // the school branch.
                RetrofitManage.getInstance().getConsultByChannelIdTwo((circleId), page, pageSize,2)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<ConsultBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showBubble(BUBBLE_TYPE_ERROR, 0);
                                if (consultItemList.isEmpty()) {
                                    showEmptyView();
                                }
                            }

                            @Override
                            public void onNext(ConsultBean consultBean) {
                                List<ConsultBean.DataBean> dataList = consultBean.getData();
                                if (dataList.size() == 0) {
                                    showEmptyView();
                                    return;
                                }
                                List<Long> longs = new ArrayList<>();
                                if (consultBean != null && page == 1) {
                                    if (dataList.size() <= 0) {
                                        showEmptyView();
                                    }
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String createTime;
                                        if (TextUtils.isEmpty(dataList.get(i).getCreateTime())) {
                                            createTime = dataList.get(i).getPublishTime();
                                        } else {
                                            createTime = dataList.get(i).getCreateTime();
                                        }
                                        if (StringUtil.isNotEmpty(createTime)) {
                                            longs.add(Long.valueOf(createTime));
                                        }
                                    }
                                    ParseCacheUtil.setCacheString("channel" + circleId, JSON.toJSONString(consultBean));
                                }
                                pageNum = consultBean.getPageNum();
                                initData(dataList);
                                page = page + 1;
                            }
                        });
            }


        } else if (HttpUrl.XXDM == null) {
        } else if (circleName.equals("校园新闻") && HttpUrl.XXDM.equals("ahjszx")) {
            // Requests pageSize articles starting at weChatPageStart; rows are appended here
            // directly, without initData.
            RetrofitManage.getInstance().getWeChatArticle("YOUR_WECHAT_ACCOUNT_ID",pageSize,weChatPageStart)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<WeChatArticleBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(WeChatArticleBean weChatArticleBean) {
                            // A reply counts only with return code 1 and every level down to the
                            // item list present; anything else ends the feed, or shows the empty
                            // view at offset 0.
                            if (weChatArticleBean != null && weChatArticleBean.getReturnCode() == 1 &&weChatArticleBean.getData()!=null&& weChatArticleBean.getData().getPage()!=null && weChatArticleBean.getData().getPage().getData()!=null){
                                List<WeChatArticleBean.DataItemClass> dataList = weChatArticleBean.getData().getPage().getData();
                                if (dataList.size()==0){
                                    showEmptyView();
                                }else {
                                    // Each item's news entries are flattened, one row per entry,
                                    // and all entries of an item share its create and update
                                    // times. A thumbnail gives the small single-image style;
                                    // without one the row has no image.
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getContent()!=null&&dataList.get(i).getContent().getNews_item()!=null){
                                            List<WeChatArticleBean.NewsItem> newsItem =dataList.get(i).getContent().getNews_item();
                                            for (int j = 0; j <newsItem.size(); j++) {
                                                ConsultBean.DataBean dataBean = new ConsultBean.DataBean();
                                                dataBean.setArticleLcalUrl(newsItem.get(j).getUrl());
                                                //图片处理
                                                if(TextUtils.isEmpty(newsItem.get(j).getThumb_url())){
                                                    dataBean.setConsultImgType("NO_IMG");
                                                }else {
                                                    dataBean.setConsultImgType("SINGLE_SMALL");
                                                    dataBean.setConsultImg(newsItem.get(j).getThumb_url());
                                                }
                                                dataBean.setTitle(newsItem.get(j).getTitle());
                                                dataBean.setOriginalAuthor(newsItem.get(j).getAuthor());
                                                dataBean.setContent(newsItem.get(j).getDigest());
                                                // Appending "000" turns a seconds string into
                                                // milliseconds, e.g. "123" becomes "123000".
                                                String createtime = dataList.get(i).getContent().getCreate_time()+"000";
                                                dataBean.setCreateTime(createtime);
                                                String updateTime = dataList.get(i).getContent().getUpdate_time()+"000";
                                                dataBean.setPublishTime(updateTime);
                                                consultItemList.add(dataBean);
                                            }
                                        }
                                    }
                                    // This path never clears, so a pull clears consultItemList
                                    // before calling it.
                                    wrapper.notifyDataSetChanged();
                                }

                            }else {
                                // Past the first block, an unusable reply disables load-more,
                                // shows a toast, stops the loader and adds the end footer.
                                if (weChatPageStart != 0) {
                                    refreshWrapper.setLoadMoreEnable(0);
                                    CpdailyToast.warnToast(mHostActivity, "没有更多数据");
                                    refreshLayout.finishLoadmore();
                                    showEndView();
                                } else {
                                    showEmptyView();
                                }
                            }
                        }
                    });
        }
    }

       /**
        * Sets the empty layout on the wrapper, which decides when to show it.
        */
       private void showEmptyView(){
       wrapper.setEmptyView(R.layout.ry_empty_item);
       wrapper.notifyDataSetChanged();
    }


    /**
     * Merges one page into consultItemList: when isFresh is true it replaces the rows, otherwise
     * it appends them, and it adds the end footer when the page is short.
     */
    private void initData(List<ConsultBean.DataBean> dataList) {
        // On the first page a replace also removes the end footer, so a later short page can add
        // it again.
        if (page == 1) {
            //刷新
            if (!ListUtils.isEmpty(dataList)) {
                if (isFresh){
                    wrapper.removeFootView(0);
                    consultItemList.clear();
                }
                consultItemList.addAll(dataList);
                wrapper.notifyDataSetChanged();
            }
        }
        // For later pages, load-more is enabled by the page's row count; an empty page passes 0
        // and disables it.
        if (page > 1) {
            if (ListUtils.isEmpty(dataList)) {
                refreshWrapper.setLoadMoreEnable(0);
            } else {
                refreshWrapper.setLoadMoreEnable(dataList.size());
            }
            refreshWrapper.finishRefreshLayout(false);
            if (!ListUtils.isEmpty(dataList)) {
                if (isFresh){
                    consultItemList.clear();
                }
                consultItemList.addAll(dataList);
                wrapper.notifyDataSetChanged();
            }
        }
        // Fewer than 5 rows, or null, marks the end of the feed; the footer count check keeps to
        // one footer, e.g. two short pages add it only once.
        if (dataList == null || dataList.size() < 5) {
            if (wrapper.getFootersCount() == 0) {
                showEndView();
            }
        }
    }

    /**
     * Inflates the bottom layout at full screen width and adds it as a footer; callers in this
     * class other than the article path check the footer count first.
     */
    public void showEndView() {
        View bottomView = LayoutInflater.from(mHostActivity).inflate(R.layout.layout_bottom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout bottomRootLL = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
        bottomRootLL.setLayoutParams(params);
        wrapper.addFootView(bottomView);
        wrapper.notifyDataSetChanged();
    }

    /**
     * Extra rows a pull asks for beyond those already shown.
     */
    private int defaultRows = 10;
    /**
     * Reloads rows from page 1 in a single request of the given size, replacing the whole list.
     * Without a circle id it only stops the spinner.
     */
    private void getConsultListPull(int rows) {
        if (!TextUtils.isEmpty(circleId)) {
            // The pull always restarts at page 1. onCompleted or onError then moves page past the
            // rows now shown, so the next load-more continues after them.
            page = 1;
            Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class,true);
            if (isSchool){
                RetrofitManage.getInstance().getConsultRefresh((circleId), page,rows)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<ConsultBean>() {
                            @Override
                            public void onCompleted() {
                                refreshLayout.finishRefreshing();
                                // E.g. 33 rows with pageSize 10 gives (33 + 9) / 10 + 1 = 5.
                                page = pageAfterShownRows();
                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshLayout.finishRefreshing();
                                page = pageAfterShownRows();
                            }
                            @Override
                            public void onNext(ConsultBean consultBean) {
                                // The reply replaces all rows and the list scrolls to the top; an
                                // empty reply shows the empty view.
                                List<ConsultBean.DataBean>dataList=consultBean.getData();
                                consultItemList.clear();
                                if (dataList.size()>0){
                                    consultItemList.addAll(dataList);
                                }
                                wrapper.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                                if (dataList.size() <= 0) {
                                    showEmptyView();
                                }
                            }
                        });
            }else {
                RetrofitManage.getInstance().getConsultRefreshTwo((circleId), page,rows,2)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<ConsultBean>() {
                            @Override
                            public void onCompleted() {
                                refreshLayout.finishRefreshing();
                                page = pageAfterShownRows();
                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshLayout.finishRefreshing();
                                page = pageAfterShownRows();
                            }
                            @Override
                            public void onNext(ConsultBean consultBean) {
                                // Same replace as the school branch, from the endpoint that takes
                                // the extra argument 2.
                                List<ConsultBean.DataBean>dataList=consultBean.getData();
                                consultItemList.clear();
                                if (dataList.size()>0){
                                    consultItemList.addAll(dataList);
                                }
                                wrapper.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);
                                if (dataList.size() <= 0) {
                                    showEmptyView();
                                }
                            }
                        });
            }
        } else {
            refreshLayout.finishRefreshing();
        }
    }

    /**
     * For OK, 0 gives the no-new-content text, 1 to 4 a formatted count, e.g. 3, and 5 or more a
     * fixed 5+ text. Only ERROR is passed in this class.
     */
    private void showBubble(int type, int size) {
        switch (type) {
            case BUBBLE_TYPE_OK:
                String text = "没有新的内容";
                if (size == 0) {
                    text = "没有新的内容";
                } else if (size < 5) {
                    text = String.format(Locale.CHINA, "已更新%d条", size);
                } else {
                    text = "已更新5+条";
                }

                // The toast is placed in the holder's root view, which must be a ViewGroup for
                // this cast.
                CpdailyToast.infoToast((ViewGroup) mHolderRootView, text);
                break;
            case BUBBLE_TYPE_ERROR:
                CpdailyToast.warnToast((ViewGroup) mHolderRootView, "网络错误");
                break;
            default:
                break;
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Only marks the holder as loaded once its views exist; it starts no request.
     */
    public void callRefresh(){
        if (refreshLayout!=null){
            isLoaded = true;
        }
    }


    @Override
    public void refreshView() {

    }

    /** The page after the rows shown, e.g. 2 for 1 to pageSize rows, 3 for pageSize + 1 rows. */
    private int pageAfterShownRows() {
        // Integer ceiling of rows over pageSize, plus one; 0 rows gives page 1.
        return (consultItemList.size() + pageSize - 1) / pageSize + 1;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view != null) {
            // Rows without the player view return null here and are skipped.
            JZCustomVideoPlayer player = (JZCustomVideoPlayer) view.findViewById(R.id.video_player_list);
            // When a row that holds the player for the source now playing leaves the window, all
            // playback is released. The player's duration label is shown again.
            if (player != null && player.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                JZVideoPlayer.releaseAllVideos();
                player.duration.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Subtracting header rows maps the adapter position to a list index; footer and empty rows
        // fall outside and are ignored.
        int index = position - wrapper.getHeadersCount();
        if (index >= 0 && index < consultItemList.size()) {
            ConsultBean.DataBean consultItem = consultItemList.get(index);
            //头条微信文章规则
            if (consultItem == null) return;
            // The article channel opens the row's URL through the app service. Other channels open
            // the detail page and, when InfoSpUtil.putBoolean returns true for the row's id, raise
            // its read count by one and redraw.
            if (HttpUrl.XXDM == null) {
            } else if (circleName.equals("校园新闻") && HttpUrl.XXDM.equals("ahjszx")) {
                Goto.gotoAppService(mHostActivity, (String) consultItem.getArticleLcalUrl());
            } else {
                Goto.gotoConsultDetailActivity(mHostActivity, (String) consultItem.getArticleLcalUrl(), consultItem.getFreshId());
                if (InfoSpUtil.putBoolean(consultItem.getFreshId(),true)) {
                    consultItem.setReadCount(consultItem.getReadCount() + 1);
                    newsAdapter.notifyItemChanged(index);
                    wrapper.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Serves each child holder's root view as a page. It copies the list, and instantiateItem
     * returns the view itself, so isViewFromObject compares by identity; a null holder yields a
     * null page.
     */
    private class FeaturePageAdapter extends PagerAdapter {

        private List<BaseHolder> baseHolderList = new ArrayList<>();

        public FeaturePageAdapter(List<BaseHolder> list) {
            baseHolderList.addAll(list);
        }

        @Override
        public int getCount() {
            return baseHolderList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            BaseHolder holder = baseHolderList.get(position);
            if (holder != null) {
                v = holder.getRootView();
                container.addView(v);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the holder stays in the list, so the page is re-added
            // later with its state.
            container.removeView(baseHolderList.get(position).getRootView());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Second-level mode hides the refresh list and shows the sticky tab layout, and the reverse
     * otherwise; missing views are skipped.
     */
    private void setSecondViewCanShow(boolean canShow) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(canShow ? View.GONE : View.VISIBLE);
        }
        if (stickyNavLayout != null) {
            stickyNavLayout.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A data holder is refreshed only while it reports not loaded; a web holder is refreshed on
     * every selection.
     */
    private void initPage(int index) {
        BaseHolder holder = holderList.get(index);
        if (holder == null) return;
        if (holder instanceof TabSecondDataHolder){
            TabSecondDataHolder tabSecondDataHolder = (TabSecondDataHolder) holder;
            if (!tabSecondDataHolder.isLoaded()){
                ((TabSecondDataHolder) holder).callRefresh();
            }
        }else if (holder instanceof TabWebHolder){
            holder.refreshView();
        }
    }

    /**
     * Passes back presses to the web holder on the current tab; false means this holder did not
     * consume the press.
     */
    public boolean onBackPressed() {
        if (holderList != null && holderList.size() > 0 && tabLayout != null) {
            BaseHolder baseHolder = holderList.get(tabLayout.getCurrentTab());
            if (baseHolder instanceof TabWebHolder) {
                return ((TabWebHolder) baseHolder).onBackPressed();
            }
        }
        return false;
    }

}
