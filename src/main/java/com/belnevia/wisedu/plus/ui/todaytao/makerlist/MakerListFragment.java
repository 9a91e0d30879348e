/*
 * Shows the maker list as a pull-to-refresh, load-more list backed by MakerListPresenter. After
 * the view is created, initData requests the first page at offset 0. The refresh listener requests
 * offset 0 on refresh, or the current list size on load more. Each reply arrives in
 * showHomeMakerList, which reads the isRefreshData flag set by the last request to decide whether
 * to replace or append to mMakerList. It builds the adapter chain on the first reply and switches
 * load-more and a "no more" footer on or off. The page size of 10 checked here matches the limit
 * the presenter sends.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerlist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Maker;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.makerlist.adapter.MakerListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Maker-创客列表
 */
public class MakerListFragment extends MvpFragment implements MakerListContract.View {

    /**
     * Kept with its concrete type so the refresh listener can call getHomeMakerList; inject also
     * hands it to the base class as mBasePresenter.
     */
    MakerListPresenter     presenter;

    @BindView(R.id.rv_items)
    RecyclerView           rvItems;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Wraps makerListAdapter and is the adapter actually set on rvItems, so positions it reports
     * include any header rows.
     */
    HeaderAndFooterWrapper mEmptyWrapper;
    MakerListAdapter       makerListAdapter;
    /**
     * Backing list shared by reference with makerListAdapter; its size doubles as the next
     * load-more offset.
     */
    List<Maker>            mMakerList;

    /**
     * Set by the refresh listener before each request and read when the reply arrives; true means
     * the reply replaces the list rather than appending to it.
     */
    boolean isRefreshData = false;

    public MakerListFragment() {
    }

    public static MakerListFragment newInstance() {
        return new MakerListFragment();
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void inject() {
        presenter = new MakerListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // The offset equals the items already held, e.g. with 20 items loaded the next
                // request asks for items 20 to 29.
                presenter.getHomeMakerList(mMakerList.size());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                presenter.getHomeMakerList(0);
            }
        });
    }

    private void initData() {
        // Created before the first request is sent, so the reply has a list to append to.
        mMakerList = new ArrayList<>(10);
        presenter.getHomeMakerList(0);
    }

    @Override
    public void showHomeMakerList(List<Maker> makerList) {
        closeWaveProgress();
        if (isRefreshData) {
            // On refresh, old rows are dropped and the adapter notified before the new page is
            // appended, so row positions start again from 0.
            rvItems.scrollTo(0, 0);
            mMakerList.clear();
            if (rvItems.getAdapter() != null) {
                rvItems.getAdapter().notifyDataSetChanged();
            }
        }
        // Position of the first new row within mMakerList, captured before addAll; e.g. 20 held
        // plus 7 new gives rows 20 to 26.
        int insertPositionStart = mMakerList.size();
        mMakerList.addAll(makerList);
        // Only on the first reply are the adapter chain, click handlers, empty view and divider
        // built; later replies just notify changes.
        if (makerListAdapter == null) {
            makerListAdapter = new MakerListAdapter(this, mMakerList);
            makerListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position is used directly as an index into mMakerList.
                    JumpUtils.jump2MakerDetail(getNotNullActivity(), mMakerList.get(position).getProductId());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper<>(makerListAdapter);

            // 添加空页面提示
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_maker_empty_list, null, false);
            View btnJoin = emptyView.findViewById(R.id.btn_join);
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump2MakerPublish(mActivity);
                }
            });

            mEmptyWrapper.setEmptyView(emptyView);
            // With an empty first page the wrapper's first header and footer are removed, so only
            // the empty view with its join button shows.
            if (mMakerList.size() <= 0) {
                //没有数据时去掉head和foot
                mEmptyWrapper.removeFootView(0);
                mEmptyWrapper.removeHeadView(0);
            }

            rvItems.setAdapter(mEmptyWrapper);
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,
                                                             false));

            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                                              .color(getResources().getColor(R.color.contact_divider))
                                              .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                                              .sizeResId(R.dimen.item_margin_1)
                                              .build());
        } else {
            //加载更多的时候 没有数据时去掉head和foot
            if (mMakerList.size() <= 0) {
                mEmptyWrapper.removeFootView(0);
                mEmptyWrapper.removeHeadView(0);
            }
            // Offset by the header count because the wrapper places headers before the list rows;
            // e.g. one header and insert start 20 notifies from position 21.
            rvItems.getAdapter()
                    .notifyItemRangeInserted(mEmptyWrapper.getHeadersCount() + insertPositionStart, makerList.size());
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A full page of 10 suggests more may exist; a shorter page turns load-more off.
        twinkRefresh.setEnableLoadmore(makerList.size() >= 10);

        // Adds the "no more" footer only when the list has rows, the last page was short and no
        // footer is present yet; a full page removes it again, since more data may follow.
        if (mMakerList.size() > 0 && makerList.size() < 10 && mEmptyWrapper.getFootersCount() == 0) {
            View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data,
                                                  null);

            TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
            tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout bootomRootLL = (LinearLayout) mFootView.findViewById(R.id.bottom_root_ll);
            bootomRootLL.setBackgroundResource(R.color.page_bg);
            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (makerList.size() >= 10) {
            //还可能有更多数据时去掉"没有更多"的foot
            mEmptyWrapper.removeFootView(0);
        }
    }
}
