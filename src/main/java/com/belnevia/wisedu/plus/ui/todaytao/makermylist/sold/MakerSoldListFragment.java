/*
 * Shows the seller's maker orders as a paged, pull-to-refresh list, with a header banner counting
 * orders waiting to be accepted and a footer once no further page is expected. The refresh and
 * load-more callbacks ask the presenter for pages of 10 and for the pending count, and the
 * presenter answers through showMakerSellerList and showMakerpendNum. The isFresh flag, set before
 * each list request, decides whether the returned page replaces the list or extends it. EventBus
 * events on the main thread update or remove single orders, or open an accept/reject confirmation
 * dialog. The dialog's confirm button sends the request through the presenter, and the success
 * callbacks patch the matching order's status and refetch the pending count.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.sold;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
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
import com.belnevia.wisedu.plus.model.MakerOrderDone;
import com.belnevia.wisedu.plus.model.MakerOrderListRefresh;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter.MakerMyOrderListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.decoration.DividertopDecoration;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakerSoldListFragment extends MvpFragment implements MakerSoldListContract.View {
    @BindView(R.id.empty_maker_stub)
    ViewStub emptyMakerStub;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.common_view)
    View view;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    MakerSoldListPresenter presenter;
    MakerMyOrderListAdapter adapter;
    List<MakerOrder> list;
    TwinklingRefreshWrapper wrapper;
    /**
     * Inflated once here; showMakerpendNum attaches it to the wrapper or detaches it, and
     * undoneNum is its text view.
     */
    View header;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * True while the outstanding list request is a refresh at offset 0 and false for load-more;
     * showMakerSellerList reads it to choose between replacing and appending, so it must be set
     * before the request is sent.
     */
    boolean isFresh = true;
    TextView undoneNum;
    /**
     * Holds the last confirmation event received; the dialog's confirm button reads it when
     * tapped, so a newer event changes the order that button acts on.
     */
    MakerOrderDone makerOrderDone;

    @Override
    public void inject() {
        presenter = new MakerSoldListPresenter(this);
    }

    public static MakerSoldListFragment newInstance() {
        return new MakerSoldListFragment();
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

    /**
     * Wraps the order adapter in HeaderAndFooterWrapper, so adapter positions include any header
     * rows, and sends item clicks to the order detail screen and refresh/load-more to the
     * presenter. It then starts a refresh, which loads the first page and the pending count.
     */
    private void initRecyclerView() {
        header = LayoutInflater.from(mActivity).inflate(R.layout.layout_reminder_header, null);
        undoneNum = header.findViewById(R.id.maker_reminder);
        list = new ArrayList<>();
        adapter = new MakerMyOrderListAdapter(mActivity, list, true);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.addItemDecoration(new DividertopDecoration(UIUtils.getColor(R.color.bottom_bg_color), UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(headerAndFooterWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Click positions count the header rows: with the pending banner shown, position 1
                // maps to list index 0, and the bounds check skips any position beyond the orders.
                pos = pos - headerAndFooterWrapper.getHeadersCount();
                if (pos < list.size()) {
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
                // The pending count is refreshed alongside the first page of 10.
                presenter.getMakerPendNum();
                presenter.getMakerSellerList(0, 10);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // The next offset is the number of orders already held; with 23 loaded, it asks
                // for offset 23, count 10.
                presenter.getMakerSellerList(list.size(), 10);
            }
        });
        refresh.startRefresh();
    }

    @Override
    public void showMakerSellerList(List<MakerOrder> mList) {
        // A null page leaves the list, the footer and the refresh indicator untouched.
        if (mList != null) {
            wrapper.finishRefreshLayout(isFresh);
            wrapper.setLoadMoreEnable(mList.size());
            // The list changes when the page has orders or on refresh. An empty page on refresh
            // clears the list.
            if (!ListUtils.isEmpty(mList) || isFresh) {
                if (isFresh) {
                    list.clear();
                }
                list.addAll(mList);
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            // A page shorter than 10 means no more data, so the end-of-list footer is added;
            // footIsAdded keeps later short pages from adding a second copy. For example, a
            // load-more that returns 3 orders adds it.
            if (mList.size() < 10) {
                if (!headerAndFooterWrapper.footIsAdded(0)) {
                    View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
                    RelativeLayout bottom_tv_rl = (RelativeLayout) footer.findViewById(R.id.bottom_tv_rl);
                    // The footer was inflated without a parent, so it is given the full screen
                    // width explicitly.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottom_tv_rl.setLayoutParams(layoutParams);
                    headerAndFooterWrapper.addFooterView(footer, 0);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
            // Only a refresh that returns a full page of 10 removes the footer, as more pages may
            // follow again.
            if (isFresh && mList.size() >= 10 && headerAndFooterWrapper.footIsAdded(0)) {
                headerAndFooterWrapper.removeFootView(0);
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            // With no orders, the content view is hidden and the empty placeholder is shown with
            // its no-trade text.
            if (list.size() == 0) {
                view.setVisibility(View.GONE);
                // a ViewStub can only be inflated once
                if (emptyMakerStub.getParent() != null) {
                    emptyMakerStub.inflate();
                }
                emptyMakerStub.setVisibility(View.VISIBLE);
                // The tip view exists only after the stub has been inflated, so it is looked up
                // from the root view instead of being bound.
                TextView tip = (TextView) mBaseRootView.findViewById(R.id.common_empty_tip);
                tip.setText(UIUtils.getString(R.string.maker_order_no_trade));
            } else {
                view.setVisibility(View.VISIBLE);
                emptyMakerStub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRejectSellerOrder(String orderId) {
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null) {
                if (TextUtils.equals(makerOrder.getOrderId(), orderId)) {
                    makerOrder.setStatus("SELLER_CLOSED");
                    makerOrder.setStatusDescr("交易取消");
                    break;
                }
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Override
    public void showAcceptSellerOrder(String orderId) {
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null) {
                if (TextUtils.equals(makerOrder.getOrderId(), orderId)) {
                    makerOrder.setStatus("SELLER_PEND_FINISH");
                    makerOrder.setStatusDescr("待确认完成");
                    break;
                }
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneMakerOrder(MakerOrderDone makerOrderDone) {
        if (makerOrderDone != null) {
            this.makerOrderDone = makerOrderDone;
            if (makerOrderDone.isAccept()) {
                showRejectDelDialog(UIUtils.getString(R.string.maker_accept_order), UIUtils.getString(R.string.maker_cancel), UIUtils.getString(R.string.maker_sure));
            } else {
                showRejectDelDialog(UIUtils.getString(R.string.maker_reject_order), UIUtils.getString(R.string.maker_cancel), UIUtils.getString(R.string.maker_sure));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(MakerOrderListRefresh makerOrderListRefresh) {
        if (ListUtils.isEmpty(list) || makerOrderListRefresh == null) {
            return;
        }
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null) {
                if (TextUtils.equals(makerOrder.getOrderId(), makerOrderListRefresh.getOrderId())) {
                    makerOrder.setStatus(makerOrderListRefresh.getStatus());
                    makerOrder.setStatusDescr(makerOrderListRefresh.getStatusDesc());
                    break;
                }
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        presenter.getMakerPendNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakerOrderdel(MakerOrderDel makerOrderDel) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (MakerOrder makerOrder : list) {
            if (makerOrder != null) {
                if (TextUtils.equals(makerOrder.getOrderId(), makerOrderDel.getOrderId())) {
                    list.remove(makerOrder);
                    // Breaking right after remove stops the for-each from advancing over the
                    // modified list, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        // Deleting the last order switches to the same empty placeholder that an empty refresh
        // shows.
        if (list.size() == 0) {
            view.setVisibility(View.GONE);
            // a ViewStub can only be inflated once
            if (emptyMakerStub.getParent() != null) {
                emptyMakerStub.inflate();
            }
            emptyMakerStub.setVisibility(View.VISIBLE);
            TextView tip = (TextView) mBaseRootView.findViewById(R.id.common_empty_tip);
            tip.setText(UIUtils.getString(R.string.maker_order_no_trade));
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMakerpendNum(int integer) {
        if (integer <= 0) {
            if (headerAndFooterWrapper.headIsAdded(0)) {
                    headerAndFooterWrapper.removeHeadView(0);
            }
        } else {
            if (!headerAndFooterWrapper.headIsAdded(0)) {
                headerAndFooterWrapper.addHeaderView(header, 0);
            }
            undoneNum.setText("你有" + integer + "个订单待接单，去处理吧");
        }
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Builds the centred confirmation dialog with bold message and confirm text. Cancel only
     * dismisses it; confirm dismisses it and sends accept or reject for the order held in
     * makerOrderDone at the time of the tap.
     */
    private void showRejectDelDialog(String tip, String cancelMsg, String sureMsg) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            TextPaint tp = message.getPaint();
            tp.setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(cancelMsg);
            TextView go = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint goTp = go.getPaint();
            goTp.setFakeBoldText(true);
            cancel.setText(cancelMsg);
            go.setText(sureMsg);
            message.setText(tip);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (makerOrderDone.isAccept()) {
                        presenter.acceptSellerOrder(makerOrderDone.getOrderId());
                    } else {
                        presenter.rejectSellerOrder(makerOrderDone.getOrderId());
                    }
                }
            });
            // Not shown while the activity is finishing, because its window may already be going
            // away.
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
