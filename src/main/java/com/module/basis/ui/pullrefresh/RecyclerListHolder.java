/*
 * Drives a paged RecyclerView inside a pull container: a LoadingPager runs the first load, and
 * pull refresh, pull load-more and scrolling to the end each fetch a page through doLoadMoreTask
 * on an AsyncTask, then replace or extend the shared data list on the main thread. Page numbers
 * come from the running item total and the page size, and load-more turns off once a fetch adds
 * nothing. Flags read across threads decide which request may start: a refresh blocks load-more,
 * and pulls soon after a completed load are cancelled. startLoadData reads what initView sets, so
 * their call order decides the pager's path.
 */
package com.module.basis.ui.pullrefresh;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.R;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.pullrefresh.container.DefaultFooter;
import com.module.basis.ui.pullrefresh.container.DefaultHeader;
import com.module.basis.ui.pullrefresh.container.SpringView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * 可刷新加载下一页的 数据组合
 * 加载更多
 */
public abstract class RecyclerListHolder<T> extends BaseListHolder<T> {
    /**
     * Load states passed to loadingRecyclerView; only states other than INIT and REFRESH start a
     * load-more there, and this class itself passes only DOWNLOAD.
     */
    private static final int LISTVIEW_INIT = 0;//视图初始化，数据初始化
    private static final int LISTVIEW_REFRESH = 1;//下拉刷新
    private static final int LISTVIEW_DOWNLOAD = 2;//加载更多，上拉自动加载

    /**
     * Page size used by loadMoreData to turn the running total into a page number; a first page
     * shorter than this ends paging.
     */
    private int mDataCount = 10;

    /**
     * Id of the last loaded item, taken from getDataItemId; cleared on every refresh and refilled
     * from the last item of each non-empty batch.
     */
    private String mLastDataId = null;

    /**
     * Minimum gap in milliseconds between the end of one completed load and a new pull refresh or
     * pull load-more; gestures inside this gap are cancelled.
     */
    private long mMinLimitRefreshTime = 2000;

    private SpringView mListRoot;
    private RecyclerView mRecyclerView;
    protected RecyclerViewAdapter mAdapter;
    /**
     * Uptime of the last load completed by fullLoadData after the adapter exists; 0 right after
     * the adapter is created, which turns the interval check off.
     */
    private long mLastDataTime;
    /**
     * Running count of items fetched since the last refresh; it grows on the background thread as
     * soon as a batch arrives, before the batch is posted into data.
     */
    private int loadDataTatal = 0;

    /**
     * Page number passed to doLoadMoreTask by the latest fetch; asking for the same page again is
     * refused while data is non-empty.
     */
    public int mLastIndexPage;

    /**
     * 是否为刷新数据
     */
    public boolean mRefreshData = false;

    /**
     * Set to true when the pager's load starts and to false when its content view is created or
     * when startLoadData takes the extra-items path.
     */
    protected boolean isFirstInit = true;

    /**
     * 一屏数据量,已有数据少于此值时不自动加载更多
     */
    protected int mOneScreentDataSize = 10;

    /**
     * 刷新整个视图数据
     */
    protected LoadingPager mContentView;

    /**
     * Handed back once by loadMoreData when it is LOADING, then cleared; resetPageState overwrites
     * it from the current data.
     */
    protected LoadingPager.LoadResult mInitLoadResult;

    /**
     * Leading non-data items from getOtherItemList, filled in initView; adapter positions of data
     * items are shifted by its size.
     */
    private List<OtherViewItem> mOtherItemList;

    /**
     * 1 plus the count of extra items, compared against the adapter count to tell when the last
     * row is visible.
     */
    private double mItemTypeSize = 1;//列表默认视图类型数为1,其他itemView 数量在initView中累加

    public RecyclerListHolder() {
    }

    public RecyclerListHolder(LoadingPager.LoadResult initLoadResult) {
        this.mInitLoadResult = initLoadResult;
    }

    /**
     * Returns null for an index past the end instead of throwing.
     */
    public T getListData(int index) {
        return (index > data.size() - 1) ? null : data.get(index);
    }

    public void setDataCount(int count) {
        this.mDataCount = count;
    }

    public void setmMinLimitRefreshTime(long mMinLimitRefreshTime) {
        this.mMinLimitRefreshTime = mMinLimitRefreshTime;
    }


    protected ItemTypeInfo[] getListOtherItems() {
        return null;
    }

    /**
     * 获取初始化调用入口,未加载数据子线程加载数据
     */
    @Override
    public View getRootView() {
        // Creates the pager on the first call; on later calls the existing pager is detached from
        // its old parent so the caller can add it again.
        startLoadData();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
        return mContentView;
    }

    @Override
    public void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View initView() {
        // The extra item list is read here, so startLoadData only sees it when this method has
        // already run.
        mItemView = inflateView(R.layout.basis_module_recycle_list);
        mListRoot = (SpringView) mItemView.findViewById(R.id.sv_list_root);
        mRecyclerView = (RecyclerView) mItemView.findViewById(R.id.rv_list);
        mOtherItemList = getOtherItemList();
        mItemTypeSize += mOtherItemList != null ? mOtherItemList.size() : 0;
        initListener();
        return mItemView;
    }

    @Override
    public void refreshView() {

    }


    /**
     * 重置页面状态
     */
    public void resetPageState() {
        if (mContentView != null) {
            // Null data gives ERROR and an empty list EMPTY, but EMPTY becomes SUCCESSED whenever
            // an extra item list exists, so leading items still show over an empty list.
            mInitLoadResult = check(data);
            if (mInitLoadResult == LoadingPager.LoadResult.EMPTY) {
                mInitLoadResult = mOtherItemList == null ? mInitLoadResult : LoadingPager.LoadResult.SUCCESSED;
            }
            mContentView.resetPageState(mInitLoadResult);
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefreshList(boolean showHit) {
        if (showHit) {
            mAutoRefresh = true;
            MessageManager.showMessage("加载数据...");
        }
        //重置
        mLastDataId = null;
        loadDataTatal = 0;
        mRefreshData = true;
        mActiveLoadMore = true;
        refreshTask();
        if (mAdapter != null) {
            mAdapter.showFooterView(false);
        }
    }

    public void autoRefreshList() {
        autoRefreshList(true);
    }

    protected abstract boolean isEnableDownPull();

    protected abstract boolean isEnableUpPush();

    /**
     * 下拉是否开启自动加载更多
     */
    protected abstract boolean isEnableAutoDownPull();

    /**
     * 是否允许绘制装饰
     */
    protected abstract boolean drawTopDecoration();

    protected abstract int getSpacing();

    /**
     * 线性组合布局
     */
    protected abstract boolean isLinerLayout();

    /**
     * 网格布局
     */
    protected abstract boolean isGridLayout();

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected View getPullCustomView() {
        return null;
    }

    protected void setListView(RecyclerView listView) {

    }

    protected abstract RecyclerView.OnScrollListener getCustomOnScrollListener();


    protected abstract int getItemCount();

    public void onItemClick(View view, int position) {

    }

    public boolean childNeedClick() {
        return false;
    }

    /**
     * 初始化pullRefresh的监听
     */
    protected void initListener() {
        // The top give is set when down-pull is off or auto down-pull is on; a footer exists only
        // when down-pull is on, and in the auto case it is hidden and load-more is started by
        // onRecyclerViewStateChanged instead.
        if (!isEnableDownPull() || (isEnableDownPull() && isEnableAutoDownPull())) {
            mListRoot.setGive(SpringView.Give.TOP);//设置为下拉刷新
        }
        mListRoot.setType(SpringView.Type.FOLLOW);
        mListRoot.setHeader(new DefaultHeader(mListRoot.getContext()));
        if (isEnableDownPull()) {
            DefaultFooter footer = new DefaultFooter(mListRoot.getContext());
            mListRoot.setFooter(footer);
            if (isEnableDownPull() && isEnableAutoDownPull()) {
                footer.hidden();
            }
        }
        setListView(mRecyclerView);
        mListRoot.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is dropped if a load finished less than mMinLimitRefreshTime ago: with
                // the default 2000 ms, a load done at uptime 10000 and a pull at 11500 gives 1500
                // <= 2000, so the header closes and mRefreshData is cleared; otherwise a silent
                // auto refresh runs.
                if (mLastDataTime != 0 && SystemClock.uptimeMillis() - mLastDataTime <= mMinLimitRefreshTime) {
                    mListRoot.onFinishFreshAndLoad(true);//间隔过短的操作,取消
                    mRefreshData = false;
                } else {
                    autoRefreshList(false);
                }
            }

            @Override
            public void onLoadmore() {
                // Same interval check for pull load-more; a pass goes straight to loadMoreTask,
                // which still checks mRefreshData and activeLoadMore.
                if (mLastDataTime != 0 && SystemClock.uptimeMillis() - mLastDataTime <= mMinLimitRefreshTime) {
                    mListRoot.onFinishFreshAndLoad(false);//间隔过短的操作,取消
                } else {
                    loadMoreTask();
                }
            }
        });

        // GridLayoutManager extends LinearLayoutManager, so either fits mLayoutManager; when
        // neither layout flag is set the field stays null, which the scroll listener checks before
        // use.
        if (isLinerLayout()) {
            mLayoutManager = new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false);
        } else if (isGridLayout()) {
            // getItemCount serves as the column count here; a row whose adapter view type is 999
            // takes all columns, every other row takes one.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(UIUtils.getContext(), getItemCount());
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 视图类型999占满整行
                    return (mAdapter.getItemViewType(position) != 999) ? 1 : getItemCount();
                }
            });
            mLayoutManager = mGridLayoutManager;
        }
        mRecyclerView.setPadding(getLeftPadding(), getTopPadding(), getRightPadding(), getBottomPadding());
        // The decoration gets 1 for linear layouts and 0 otherwise, and receives the column count
        // only for grids.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.getContext(), isLinerLayout() ? 1 : 0,
                UIUtils.getColor(R.color.page_bg), getSpacing(), isGridLayout() ? getItemCount() : 0, drawTopDecoration()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The custom listener is fetched once here; later values from getCustomOnScrollListener
        // are not seen.
        mCustomOnScrollListener = getCustomOnScrollListener();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 获取到列表可视的最后一个 item的position
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("dy" + dy);
                }
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager != null) {
                    // Kept for the end-of-list check and for the row rebound after a load-more.
                    mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                }
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onRecyclerViewStateChanged(newState);
                if (mCustomOnScrollListener != null) {
                    mCustomOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
        // Whole-row clicks reach onItemClick only while childNeedClick returns false; otherwise no
        // touch listener is added.
        if (!childNeedClick()) {
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(UIUtils.getContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    RecyclerListHolder.this.onItemClick(view, position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }

    }

    private void onRecyclerViewStateChanged(int newState) {
        // Auto load-more fires only when scrolling stops at the end: data must be non-empty and at
        // least one screen long, auto down-pull enabled, and last visible position plus
        // mItemTypeSize must equal the adapter count; with two extra items mItemTypeSize is 3, so
        // position 22 matches a count of 25.
        if (data != null && data.size() > 0
                && isEnableDownPull() && isEnableAutoDownPull() && newState == RecyclerView.SCROLL_STATE_IDLE
                && mAdapter != null && data != null
                && mLastVisibleItem + mItemTypeSize == (mAdapter.getItemCount())
                && mOneScreentDataSize != 0
                && data.size() >= mOneScreentDataSize) {
            loadingRecyclerView(LISTVIEW_DOWNLOAD);
        }
    }

    /**
     * 加载更多,配合SpringView
     */
    public void loadingRecyclerView(int state) {
        // Without network only a warning is shown; no flag or footer changes.
        if (!BasisApplication.isNet()) {
            MessageManager.showMessage("当前网络不可用", MessageManager.SingleMessageType.WARNING);
            return;
        }
        // Load-more is skipped while a refresh runs or after load-more was turned off by an empty
        // batch; the footer is shown before the task starts.
        if (mListRoot != null && state != LISTVIEW_INIT && state != LISTVIEW_REFRESH) {
            if (!mRefreshData) {//刷新数据中不允许加载更多
                if (activeLoadMore()) {
                    mAdapter.showFooterView(true);
                    loadMoreTask();
                }
            }
        }
    }

    private int mLastVisibleItem;
    private int mCurrentLoadDataCount;
    private RecyclerView.OnScrollListener mCustomOnScrollListener;
    protected LinearLayoutManager mLayoutManager;

    private View mItemView;

    private boolean mAutoRefresh;

    protected void loadMoreTask() {
        // The same guards are checked again because pull load-more calls this method directly; on
        // refusal the footer is closed and hidden.
        if (!mRefreshData && activeLoadMore()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // A limit of -1 means none; otherwise the fetch runs only while the previous
                    // batch held at least that many items, so a short batch ends paging.
                    if (getLoadDataSize() == -1 || mLoadDataSize >= getLoadDataSize()) {//防止超过限度无限加载次数
                        if (TextUtils.isEmpty(mLastDataId)) {
                            // Falls back to the last item's id when none is stored; on an empty
                            // list data.get(-1) throws and the exception is swallowed, leaving the
                            // id empty.
                            try {
                                mLastDataId = getDataItemId(data.get(data.size() - 1));
                            } catch (Exception e) {
                                if (LogUtil.DEBUG_MODE) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        loadMoreData();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Runs on the main thread after the fetch; fullLoadData(false) then keeps or
                    // ends load-more based on mCurrentLoadDataCount.
                    mListRoot.onFinishFreshAndLoad(false);
                    fullLoadData(false);
                }
            }.execute();
        } else {
            mListRoot.onFinishFreshAndLoad(false);
            mAdapter.hiddenFooter();
            return;
        }
    }

    /**
     * Cleared by fullLoadData when a load-more brings no items and set again by each refresh.
     */
    private boolean mActiveLoadMore = true;

    protected boolean activeLoadMore() {
        return mActiveLoadMore;
    }

    /**
     * 网络加载数据
     */
    protected LoadingPager.LoadResult loadMoreData() {
        int index;
        // While refreshing, page 1 is always fetched; otherwise the page comes from the running
        // total.
        if (!mRefreshData) {
            if (loadDataTatal < mDataCount) {
                index = 1;
            } else {//按已加载总数推算页码
                // Page numbers assume pages of mDataCount items: for example, with 10 per page, 25
                // items loaded gives page 25 / 10 + 1 = 3, and 20 loaded also gives page 3.
                index = (loadDataTatal / mDataCount) + 1;
            }
            if (mRefreshData) {
                index = 1;//重置下拉加载
            } else {
                // If the total is between 1 and mDataCount - 1 and the list is not empty, the first
                // page was already short, so there is nothing further to fetch. The method returns
                // null and records zero new items.
                if (loadDataTatal != 0 && loadDataTatal < mDataCount && data.size() != 0) {
                    mCurrentLoadDataCount = 0;
                    return null;
                } else if (mLastIndexPage != 0 && mLastIndexPage == index && data.size() != 0) {
                    mCurrentLoadDataCount = 0;
                    return null;
                }
            }
            mLastIndexPage = index;
        } else {
            mLastIndexPage = 1;
        }
        // doLoadMoreTask runs on the calling thread, which is the AsyncTask's background thread
        // when called from the tasks here.
        List<T> load = doLoadMoreTask(mLastIndexPage);
        // A null batch counts as zero new items but leaves data, the total and mLoadDataSize
        // untouched.
        mCurrentLoadDataCount = load != null ? load.size() : 0;
        if (load != null) {
            mLoadDataSize = load.size();
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i("HotFragment_NBWGBH_refresh");
            }
            if (load.size() != 0)
                mLastDataId = getDataItemId(load.get(load.size() - 1));
            // The refresh flag is captured now so the posted block acts on the value this fetch
            // used, not on a later one; data itself is changed only on the main thread.
            final boolean refreshData = mRefreshData;
            final List<T> loaded = load;
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshData && data != null) data.clear();
                    data.addAll(loaded);
                    if (mAdapter != null) {
                        if (refreshData) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            int otherSize = mOtherItemList != null ? mOtherItemList.size() : 0;
                            // Adapter positions count the extra items first: with 2 extra items,
                            // data grown from 10 to 20 inserts 10 rows starting at 2 + 20 - 10 =
                            // 12.
                            mAdapter.notifyItemRangeInserted(otherSize + data.size() - loaded.size(), loaded.size());
                        }
                    }
                }
            });
            loadDataTatal += load.size();
        }
        // Refreshes and lists with extra items always report success; otherwise an initial LOADING
        // result is returned once and cleared, and later calls judge the batch with check.
        if (mRefreshData || mOtherItemList != null) {
            return LoadingPager.LoadResult.SUCCESSED;
        } else if (mInitLoadResult == LoadingPager.LoadResult.LOADING) {
            LoadingPager.LoadResult loadResult = mInitLoadResult;
            mInitLoadResult = null;
            return loadResult;
        } else {
            return check(load);
        }
    }

    /**
     * Null gives ERROR, an empty List EMPTY, and anything else, including objects that are not
     * lists, SUCCESSED.
     */
    protected LoadingPager.LoadResult check(Object o) {
        if (o == null) {
            return LoadingPager.LoadResult.ERROR;
        } else {
            if (o instanceof List) {
                if (((List) o).size() == 0)
                    return LoadingPager.LoadResult.EMPTY;
            }
        }
        return LoadingPager.LoadResult.SUCCESSED;
    }

    private int mLoadDataSize;

    /**
     * Returning -1 turns off the batch-size limit in loadMoreTask; a positive value stops paging
     * after a batch smaller than it.
     */
    protected int getLoadDataSize() {
        return -1;
    }

    /**
     * Fetches one page numbered from 1; a null result counts as zero items and, when judged by
     * check, as ERROR.
     */
    protected abstract List doLoadMoreTask(int index);

    protected abstract String getDataItemId(T t);

    /**
     * 获取其他view类型
     */
    protected abstract List<OtherViewItem> getOtherItemList();

    /**
     * 完全加载数据
     */
    protected void fullLoadData(final boolean dataChange) {
        // The first call builds the adapter over the shared data list and attaches it; the footer
        // is enabled only when auto down-pull is on.
        if (data != null) {
            if (mAdapter == null) {
                mAdapter = new RecyclerViewAdapter(data, isEnableDownPull() && isEnableAutoDownPull(), mOtherItemList) {
                    @Override
                    protected RecyclerView.ViewHolder getItemViewHolder() {
                        BaseViewHolder baseViewHolder = getListItemHolder();
                        if (baseViewHolder != null) {
                            baseViewHolder.setListViewHolder(RecyclerListHolder.this);
                            return baseViewHolder.getViewHolder();
                        } else {
                            return null;
                        }
                    }
                };

                mAdapter.setPullCustomView(getPullCustomView());
                if (mRecyclerView != null)
                    mRecyclerView.setAdapter(mAdapter);
                // 0 disables the interval check, so the first pull after the adapter is built is
                // never cancelled.
                mLastDataTime = 0;
            } else {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!dataChange) {//加载更多：无新数据时关闭加载更多
                            // A load-more that added no items turns load-more off until the next
                            // refresh; otherwise showFooterView(false) is called. The row at the
                            // last visible position is rebound either way.
                            if (mCurrentLoadDataCount == 0) {
                                mActiveLoadMore = false;
                                mAdapter.hiddenFooter();
                            } else {
                                mAdapter.showFooterView(false);
                            }
                            mAdapter.notifyItemChanged(mLastVisibleItem);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Set at call time, before the posted block runs; it starts the gap in which pulls
                // are cancelled.
                mLastDataTime = SystemClock.uptimeMillis();
            }
        }
    }

    /**
     * mRefreshData must already be true, as autoRefreshList sets it, for the fetch to restart at
     * page 1 and replace data; it is cleared 200 ms after the result is applied, so load-more
     * requests in that window are refused.
     */
    public void refreshTask() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mLastDataId = null;
                loadMoreData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // mAutoRefresh is set only by autoRefreshList(true).
                if (mAutoRefresh) {
                    MessageManager.closeProgressDialog();
                }
                resetPageState();
                fullLoadData(true);
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshData = false;
                    }
                }, 200);
                mListRoot.onFinishFreshAndLoad(true);
            }
        }.execute();
    }

    /**
     * 刷新数据,不显示刷新头部
     */
    public void refreshWidthOutHeader() {
        //没有刷新头部
        //重置
        mLastDataId = null;
        // Same reset as autoRefreshList but without the message, header close or page-state reset;
        // mRefreshData is cleared as soon as the result is applied.
        loadDataTatal = 0;
        mRefreshData = true;
        mActiveLoadMore = true;
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mLastDataId = null;
                loadMoreData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                fullLoadData(true);
                mRefreshData = false;
            }
        }.execute();
    }

    /**
     * 是否为错误状态或者空状态
     */
    protected boolean isEmptyOrErrorState() {
        // Reports false until getRootView has created the pager.
        if (mContentView != null) {
            return mContentView.isEmptyOrErrorState();
        }
        return false;
    }

    private void startLoadData() {
        //实例化及初始加载LoadingPager
        if (mContentView == null) {
            // The pager's load reruns loadMoreData with a cleared id, and its content view is the
            // one inflated in initView, returned after fullLoadData(true) has built or refreshed
            // the adapter.
            mContentView = new LoadingPager(UIUtils.getContext()) {

                @Override
                public LoadResult load() {
                    mLastDataId = null;
                    isFirstInit = true;
                    return loadMoreData();
                }

                @Override
                protected boolean isShowLoadingBackBtn() {
                    return false;
                }

                @Override
                public View createLoadView() {
                    isFirstInit = false;
                    fullLoadData(true);
                    return mItemView;
                }

                @Override
                protected View createEmptyView() {
                    // Each state view falls back to the pager's own when the holder's hook returns
                    // null.
                    View emptyView = RecyclerListHolder.this.createEmptyView();
                    return emptyView != null ? emptyView : super.createEmptyView();
                }

                @Override
                protected View createErrorView() {
                    View errorView = RecyclerListHolder.this.createErrorView();
                    return errorView != null ? errorView : super.createErrorView();
                }

                @Override
                protected View createLoadingView() {
                    View loadingView = RecyclerListHolder.this.createLoadingView();
                    return loadingView != null ? loadingView : super.createLoadingView();
                }
            };
            // Without extra items the pager runs its own load; with them the list is shown at once
            // and filled by an auto refresh.
            if (mOtherItemList == null || mOtherItemList.size() == 0) {
                mContentView.show();
            } else {
                isFirstInit = false;
                resetPageState();
                fullLoadData(true);
                autoRefreshList();
            }
        } else {
            // An Android view can have only one parent, so the existing pager is detached before
            // getRootView returns it for re-adding.
            removeSelfFromParent(mContentView);
        }
    }

    protected View createLoadingView() {
        return null;
    }

    protected View createErrorView() {
        return null;
    }

    protected View createEmptyView() {
        return null;
    }

    protected abstract BaseViewHolder getListItemHolder();

    /**
     * 重新加载当前页面
     */
    protected void reloadPage() {
        // Does nothing before getRootView has created the pager.
        if (mContentView != null) {
            mContentView.show();
        }
    }

    protected abstract int getLeftPadding();

    protected abstract int getTopPadding();

    protected abstract int getBottomPadding();

    protected abstract int getRightPadding();

    /**
     * 移除当前View 下自己
     */
    private void removeSelfFromParent(View view) {
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    /**
     * 删除指定index,动画效果
     */
    public void removeNotOtherItem(int index) {
        // index is an adapter position: with 2 extra items, position 5 removes data index 3 and
        // notifies removal at 5.
        int otherSize = mOtherItemList != null && mOtherItemList.size() != 0 ? mOtherItemList.size() : 0;
        int realIndex = index - otherSize;
        data.remove(realIndex);
        mAdapter.notifyItemRemoved(realIndex + otherSize);
    }

}
