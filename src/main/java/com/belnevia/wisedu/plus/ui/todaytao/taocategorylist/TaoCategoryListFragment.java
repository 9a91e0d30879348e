/*
 * Shows a paged list of TodayTao items for the one TaoCategory passed in the arguments, with
 * pull-to-refresh and load-more. On view creation it reads the category, wires the refresh
 * listeners and asks the presenter for the first page with cursor 0. Later pages use the last
 * item's publish timestamp as the cursor. isRefreshData, set before each request, tells
 * showCategoryTaoList whether to clear mTodayTaoList before appending. The adapters are built on
 * the first result; later results notify inserted ranges and add or remove a "no more" footer
 * depending on whether a full page came back.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taocategorylist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SecondHandClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter.TaoListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.PolishSuccessEvent;
import com.belnevia.wisedu.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类列表
 */
public class TaoCategoryListFragment extends MvpFragment implements TaoCategoryListContract.View {
    public static final String TAO_CATEGORY = "tao_category";
    /**
     * Must match the 20 the presenter requests: a batch shorter than this is read as the last
     * page.
     */
    final int pageSize = 20;

    TaoCategoryListPresenter presenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    TaoListAdapter taoListAdapter;
    HeaderAndFooterWrapper mEmptyWrapper;
    List<TodayTao> mTodayTaoList;
    TaoCategory mTaoCategory;
    /**
     * True only for pull-to-refresh; the initial load leaves it false, which works because the
     * list starts empty.
     */
    boolean isRefreshData = false;

    /**
     * The category travels in the arguments under TAO_CATEGORY and is read back in initViews.
     */
    public static TaoCategoryListFragment newInstance(TaoCategory category) {
        TaoCategoryListFragment taoCategoryListFragment = new TaoCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAO_CATEGORY, category);
        taoCategoryListFragment.setArguments(bundle);
        return taoCategoryListFragment;
    }

    @Override
    public void inject() {
        presenter = new TaoCategoryListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_category_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because initData's request uses mTaoCategory, and
        // the presenter calls getId on it.
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        if (getArguments() != null
                ) {
            mTaoCategory = getArguments().getParcelable(TAO_CATEGORY);
            if (mTaoCategory != null &&
                    !TextUtils.isEmpty(mTaoCategory.getCategoryName()))
                titleBar.setTitleName(mTaoCategory.getCategoryName());
        }
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more is enabled only after a full page arrives, so the list holds at least
                // 20 items here and the last one gives the cursor.
                isRefreshData = false;
                // 加载更多
                presenter.getCategoryTaoList(null, mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp(), mTaoCategory);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                // Cursor 0 asks for the newest page again; the list is cleared only when the
                // result arrives.
                presenter.getCategoryTaoList(null, 0, mTaoCategory);
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                //神策打点,点击搜索
                ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                        new SecondHandClickEventProperty("点击搜索").toJsonObject());
                JumpUtils.jump2TaoSearch(getActivity(), mTaoCategory);
            }
        });
    }

    private void initData() {
        mTodayTaoList = new ArrayList<>(20);
        presenter.getCategoryTaoList(null, 0, mTaoCategory);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolishSuccess(PolishSuccessEvent event) {
        twinkRefresh.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent event) {
        // States 1 and 2 reload the whole list; any other state patches the edited item in place,
        // matched by wid.
        if (event.getState() == 1) {
            twinkRefresh.startRefresh();
        } else if (event.getState() == 2) {
            twinkRefresh.startRefresh();
        } else {
            TodayTao editedTodayTao = event.getTodayTao();
            if (editedTodayTao != null) {
                for (TodayTao todayTao : mTodayTaoList) {
                    if (todayTao.getWid().equals(editedTodayTao.getWid())) {
                        todayTao.setTitle(editedTodayTao.getTitle());
                        todayTao.setDescr(editedTodayTao.getDescr());
                        todayTao.setImgUrls(editedTodayTao.getImgUrls());
                        todayTao.setOldPrice(editedTodayTao.getOldPrice());
                        todayTao.setPrice(editedTodayTao.getPrice());
                        todayTao.setStatus(editedTodayTao.getStatus());
                        todayTao.setVideoUrl(editedTodayTao.getVideoUrl());
                        todayTao.clearAdapter();
                        if (rvItems.getAdapter() != null) {
                            rvItems.getAdapter().notifyDataSetChanged();
                        }
                        // Stops at the first matching wid, so only one row is updated.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 显示分类列表
     *
     * @param todayTaoList
     */
    @Override
    public void showCategoryTaoList(List<TodayTao> todayTaoList) {
        closeWaveProgress();
        // The old rows are cleared and the adapter notified before the new batch is appended, so
        // the insert below starts at position 0.
        if (isRefreshData) {
            mTodayTaoList.clear();
            if (rvItems.getAdapter() != null) {
                rvItems.getAdapter().notifyDataSetChanged();
            }
        }
        // Example: with 20 rows shown and 20 new ones, the range inserted is 20 to 39.
        final int insertPositionStart = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoList);
        // The adapter, empty-view wrapper, layout manager and divider are set up only once, on the
        // first result.
        if (taoListAdapter == null) {
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //跳转到二手详情
                    JumpUtils.jump2TaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper(taoListAdapter);
            // The empty view is forced to screen width so it spans the list.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tao_empty_category, null, false);
            emptyView
                    .findViewById(R.id.ll_empty)
                    .setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.setEmptyView(emptyView);
            rvItems.setAdapter(mEmptyWrapper);
            // The list's own vertical scrolling is disabled.
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // 给分类添加分割线
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_1)
                    .build());
        } else {
            // An empty list here means the batch was empty too, so the footer is dropped and only
            // the empty view shows.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvItems.getAdapter().notifyItemRangeInserted(insertPositionStart, todayTaoList.size());
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // Example: a batch of 20 keeps load-more on, while a batch of 7 turns it off.
        twinkRefresh.setEnableLoadmore(todayTaoList.size() >= pageSize);
        // 展示底部无更多
        if (mTodayTaoList.size() > 0 && todayTaoList.size() < pageSize) {
            if (mEmptyWrapper.getFootersCount() == 0) {
                View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
                tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout bottom_root_ll = (LinearLayout) mFootView.findViewById(R.id.bottom_root_ll);
                bottom_root_ll.setBackgroundResource(R.color.trans);
                mEmptyWrapper.addFootView(mFootView);
                mEmptyWrapper.notifyDataSetChanged();
            }
        } else if (todayTaoList.size() >= pageSize) {// 移除底部无更多
            mEmptyWrapper.removeFootView(0);
        }
    }
}
