/*
 * Shows the user's bought orders as a paged list with pull-to-refresh and load-more.
 * initRecyclerView, run from onViewCreated, wraps MakerMyOrderListAdapter in a
 * HeaderAndFooterWrapper and hooks the refresh layout: refresh asks the presenter for offset 0,
 * load-more for offset list.size(), both with count 10, and each first sets isFresh.
 * showMakerBuyerList reads that flag to replace or append rows, then sets the end-of-list footer
 * and the empty view. Two EventBus subscribers patch the same list when an order's status changes
 * or an order is deleted.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.bought;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.model.MakerOrderDel;
import com.belnevia.wisedu.plus.model.MakerOrderListRefresh;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter.MakerMyOrderListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.decoration.DividertopDecoration;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the orders the user bought, ten per page, on the same layout as the sold list.
 */
public class MakerBoughtListFragment extends MvpFragment implements MakerBoughtListContract.View {
    @BindView(R.id.empty_maker_stub)
    ViewStub emptyMakerStub;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.common_view)
    View view;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * Created in inject, bound to this fragment as its view.
     */
    MakerBoughtListPresenter presenter;
    MakerMyOrderListAdapter adapter;
    /**
     * Shared by the adapter, the click handler, paging and both event handlers; the adapter reads
     * this same instance, so changes show after a notify on the wrapper.
     */
    List<MakerOrder> list;
    TwinklingRefreshWrapper wrapper;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Set by each request before it is sent and read when its page arrives; starts true so a first
     * page replaces the list.
     */
    boolean isFresh = true;

    @Override
    public void inject() {
        presenter = new MakerBoughtListPresenter(this);
    }

    public static MakerBoughtListFragment newInstance() {
        return new MakerBoughtListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_maker_sold_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MakerMyOrderListAdapter(mActivity, list, false);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividertopDecoration(UIUtils.getColor(R.color.bottom_bg_color), UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        rvList.setLayoutManager(layoutManager);
        // The recycler shows the wrapper, so every notify below goes through it and its positions
        // count headers.
        rvList.setAdapter(headerAndFooterWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Wrapper positions include headers; after subtracting them the bounds check drops
                // footer and stale positions.
                pos = pos - headerAndFooterWrapper.getHeadersCount();
                if (pos >= 0 && pos < list.size()) {
                    MakerOrder bean = list.get(pos);
                    if (bean != null) {
                        JumpUtils.jump2MakerOrderDetail(mActivity, bean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                presenter.getMakerBuyerList(0, 10);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // The offset is the number of rows already held: with 20 rows loaded it asks for
                // offset 20, count 10.
                presenter.getMakerBuyerList(list.size(), 10);
            }
        });
        // Starts a refresh only once the adapter, decoration and listeners are in place.
        refresh.startRefresh();
    }

    @Override
    public void showMakerBuyerList(List<MakerOrder> mList) {
        // A null page changes nothing here, not even the refresh indicator.
        if (mList != null) {
            wrapper.finishRefreshLayout(isFresh);
            wrapper.setLoadMoreEnable(mList.size());
            // An empty load-more page leaves the rows alone, but a refresh page, even an empty
            // one, replaces them. Example: with 15 rows shown, a refresh returning 0 orders leaves
            // 0 rows and the empty view.
            if (!ListUtils.isEmpty(mList) || isFresh) {
                if (isFresh) {
                    list.clear();
                }
                list.addAll(mList);
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            // Fewer than 10 orders means no further page, so the footer is added once under key 0;
            // a full page of 10 removes it. Example: a refresh of 10 shows no footer, then a
            // load-more of 4 adds it after row 14.
            if (mList.size() < 10) {
                if (!headerAndFooterWrapper.footIsAdded(0)) {
                    // Inflated with no parent; the inner row is given full screen width and
                    // wrap-content height in code.
                    View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
                    RelativeLayout bottom_tv_rl = (RelativeLayout) footer.findViewById(R.id.bottom_tv_rl);
                    bottom_tv_rl.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    headerAndFooterWrapper.addFooterView(footer, 0);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            } else if (headerAndFooterWrapper.footIsAdded(0)) {
                headerAndFooterWrapper.removeFootView(0);
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            // Checked after every non-null page.
            showEmptyIfNone();
        }
    }

    private void showEmptyIfNone() {
        if (list.size() == 0) {
            view.setVisibility(View.GONE);
            // a ViewStub can only be inflated once
            if (emptyMakerStub.getParent() != null) {
                // After inflation the stub has no parent, so later calls skip this.
                emptyMakerStub.inflate();
            }
            // Once inflated, visibility set on the stub goes to the inflated view, so the same
            // calls later hide it again.
            emptyMakerStub.setVisibility(View.VISIBLE);
            // Looked up from the root view because the tip lives in the inflated empty layout.
            TextView tip = (TextView) mBaseRootView.findViewById(R.id.common_empty_tip);
            tip.setText(UIUtils.getString(R.string.maker_order_no_trade));
        } else {
            view.setVisibility(View.VISIBLE);
            emptyMakerStub.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // The two subscribers below depend on this fragment taking EventBus events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(MakerOrderListRefresh makerOrderListRefresh) {
        if (ListUtils.isEmpty(list) || makerOrderListRefresh == null) {
            return;
        }
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null && TextUtils.equals(makerOrder.getOrderId(), makerOrderListRefresh.getOrderId())) {
                makerOrder.setStatus(makerOrderListRefresh.getStatus());
                makerOrder.setStatusDescr(makerOrderListRefresh.getStatusDesc());
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakerOrderdel(MakerOrderDel makerOrderDel) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null && TextUtils.equals(makerOrder.getOrderId(), makerOrderDel.getOrderId())) {
                list.remove(makerOrder);
                // Continuing a for-each after a removal can throw ConcurrentModificationException,
                // so the loop stops at the first match.
                break;
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        // Deleting the last order switches to the empty view.
        showEmptyIfNone();
    }
}
