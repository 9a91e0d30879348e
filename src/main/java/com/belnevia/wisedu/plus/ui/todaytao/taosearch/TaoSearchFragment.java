/*
 * Search screen for listings, optionally limited to a category passed in the arguments. Pressing
 * the keyboard's search action starts a fresh query with pubTime 0, pull-to-refresh repeats it,
 * and load-more asks for the page after the last loaded item's publish timestamp. Each page
 * arrives in showSearchTaoList, which uses isRefreshData to either replace or extend
 * mTodayTaoList. That method also builds the adapter on the first page and decides whether to show
 * the "no more data" footer.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taosearch;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter.TaoListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TaoSearchFragment extends MvpFragment implements TaoSearchContract.View {

    public static final String TAO_CATEGORY = "tao_category";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    HeaderAndFooterWrapper mEmptyWrapper;

    TaoSearchPresenter presenter;
    List<TodayTao> mTodayTaoList;
    /**
     * Set to true before every first-page request and to false before load-more; showSearchTaoList
     * reads it to decide whether to clear the list.
     */
    boolean isRefreshData = false;
    String mSearchKey;

    TaoCategory mTaoCategory;
    TaoListAdapter taoListAdapter;

    /**
     * The category may be null; the presenter then sends a null category id, so the search covers
     * all categories.
     */
    public static TaoSearchFragment newInstance(TaoCategory category) {

        Bundle args = new Bundle();
        TaoSearchFragment fragment = new TaoSearchFragment();
        args.putParcelable(TAO_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {

        presenter = new TaoSearchPresenter(this);
        // The same presenter is also stored as mBasePresenter for the MvpFragment base class.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkNetworkDelay();
        initViews();

        // initData creates mTodayTaoList, which the listeners set up in initViews only read after
        // a result has arrived.
        initData();
    }

    private void initViews() {

        if (getArguments() != null) {
            mTaoCategory = getArguments().getParcelable(TAO_CATEGORY);
            if (mTaoCategory != null && !TextUtils.isEmpty(mTaoCategory.getCategoryName()))
            etSearch.setHint("在【"+mTaoCategory.getCategoryName()+"】下搜索");
        }
        // Both gestures stay off until the first page arrives, because load-more reads the last
        // list item and there is nothing yet to refresh.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // The cursor is the publish timestamp of the last item already shown, so the next
                // page continues from there.
                presenter.getSearchTaoList(mSearchKey,
                        mTodayTaoList.get(mTodayTaoList.size()-1).getPublicTimestamp(),
                        mTaoCategory);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                presenter.getSearchTaoList(mSearchKey, 0,
                        mTaoCategory);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key is read on every editor action, but a request is made only for
                // IME_ACTION_SEARCH; any other action returns false so the default handling still
                // runs.
                mSearchKey = etSearch.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initWaveProgress();
                    hideKeyboard();
                    etSearch.clearFocus();
                    isRefreshData = true;
                    presenter.getSearchTaoList(mSearchKey, 0,mTaoCategory);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {

        mTodayTaoList = new ArrayList<>(20);

        // Opening the keyboard is deferred by 100 ms instead of being called during view creation.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etSearch);
            }
        }, 100);
    }

    @Override
    public void showSearchTaoList(List<TodayTao> todayTaoList) {

        closeWaveProgress();
        if (isRefreshData) {
            mTodayTaoList.clear();
            // Clearing and notifying before the append makes insertPositionStart 0 for a fresh
            // search.
            if (rvItems.getAdapter()!=null)
                rvItems.getAdapter().notifyDataSetChanged();
        }
        // Example: 20 items are shown and a page of 15 arrives, so items 20 to 34 are reported as
        // inserted.
        int insertPositionStart = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoList);
        // The first page builds the adapter, wraps it with an empty-search view, and installs a
        // layout manager whose RecyclerView does not scroll on its own.
        if (taoListAdapter == null) {
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position is used directly as an index into mTodayTaoList.
                    JumpUtils.jump2TaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper(taoListAdapter);

            View layout_empty_null = LayoutInflater.from(getActivity()).inflate(R.layout
                    .item_tao_empty_search, null, false);

            View ll_empty = layout_empty_null.findViewById(R.id.ll_empty);
            // The empty view is given the full screen width so it fills the row instead of
            // wrapping its content.
            ll_empty.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.setEmptyView(layout_empty_null);

            rvItems.setAdapter(mEmptyWrapper);
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity,
                    LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder
                    (mActivity).color(getResources().getColor(R.color.trans)).sizeResId(R.dimen
                    .item_margin_1).build();
            rvItems.addItemDecoration(decoration);
        }else {
            // With no results, the footer is removed so that only the empty view remains.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvItems.getAdapter().notifyItemRangeInserted(insertPositionStart,
                    todayTaoList.size());
        }

        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        twinkRefresh.setEnableRefresh(true);
        // Load-more is enabled only after a full page of 20; a shorter page means there is nothing
        // further to fetch.
        twinkRefresh.setEnableLoadmore(todayTaoList.size() >= 20);

        // The "no more data" footer is added once, when items exist and the last page was short.
        // For example, 15 results add it, and a later full page of 20 removes it.
        if ((mTodayTaoList.size() > 0) && (todayTaoList.size() < 20) && (mEmptyWrapper
                .getFootersCount() == 0)) {
            View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
            tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout bottom_root_ll = (LinearLayout) mFootView.findViewById(R.id.bottom_root_ll);
            bottom_root_ll.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();
        }else if (todayTaoList.size()>=20){
            mEmptyWrapper.removeFootView(0);
        }
    }


}
