/*
 * Shows a tribe's notices in a paged RecyclerView inside a TwinklingRefreshLayout, and shows the
 * title bar action for writing a notice only to managers. onViewCreated reads the tribe id, wires
 * the views, then asks the presenter for the first page and for manager status, and the presenter
 * answers through showTribeNotice and showIsManager. Pages hold 20 items, so load-more sends the
 * current list size as the offset. A refresh reloads from offset 0 and sets clearData, so the next
 * result replaces the list instead of being appended to it.
 */
package com.belnevia.wisedu.plus.ui.tribenotice;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.newtribenotice.NewTribeNoticeFragment;
import com.belnevia.wisedu.plus.ui.tribenotice.adapter.TribeNoticeAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.PublishTribeNoticeEvent;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TribeNoticeFragment extends MvpFragment implements TribeNoticeContract.View {

    /**
     * Argument key under which newInstance stores the tribe id that onViewCreated reads back.
     */
    public static final String TRIBE_ID = "tribeId";

    String mTribeId;
    TribeNoticePresenter presenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_tribe_notice)
    RecyclerView rvTribeNotice;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    List<TribeNotice> mTribeNoticeList;
    TribeNoticeAdapter tribeNoticeAdapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Set by onRefresh and consumed by the next showTribeNotice, which clears the list once before
     * appending; load-more resets it so pages accumulate.
     */
    private boolean clearData;
    // 是否需要滚动至顶部
    private boolean isNeedScrollToTop;

    public static TribeNoticeFragment newInstance(String tribeId) {
        TribeNoticeFragment fragment = new TribeNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRIBE_ID, tribeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new TribeNoticePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches views; the flag set here is read once the
     * refreshed data reaches showTribeNotice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTribeNotice(PublishTribeNoticeEvent event) {
        /** auto twinkrefresh, in eventbus onevent set scroll, then in refresh net request back, reset to scroll to top */
        twinkRefresh.startRefresh();
        isNeedScrollToTop = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tribe_notice;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the fragment to come from newInstance, which supplies the arguments bundle
        // holding the tribe id.
        this.mTribeId = getArguments().getString(TRIBE_ID);
        initViews();
        initData();
    }

    private void initViews() {
        // Stays hidden until showIsManager reports that the current user is one of the tribe's
        // managers.
        titleBar.setRightActionShow(false);
        titleBar.setTitleName("群公告");
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Opens the notice editor with the same tribe id under the "tribeId" extra key.
                startActivity(ContainerActivity.getIntent(getActivity(), NewTribeNoticeFragment.class)
                        .putExtra("tribeId", mTribeId));
            }
        });
        // Both pull gestures start disabled; showTribeNotice turns load-more on only after a full
        // page arrives.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                clearData = false;
                // The offset is the number already shown: after two full pages of 20 it is 40, so
                // the next page starts right after them.
                presenter.getTribeNotice(mTribeId, mTribeNoticeList.size());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                clearData = true;
                presenter.getTribeNotice(mTribeId, 0);
            }
        });
    }

    private void initData() {
        // Created before the first request so that the response callbacks have a list to append
        // to.
        mTribeNoticeList = new ArrayList<>(20);
        presenter.getTribeNotice(mTribeId, 0);
        presenter.getIsManager(mTribeId);
    }

    @Override
    public void showTribeNotice(List<TribeNotice> tribeNoticeList) {
        rvTribeNotice.setVisibility(android.view.View.VISIBLE);
        if (clearData) {
            mTribeNoticeList.clear();
            clearData = false;
        }
        mTribeNoticeList.addAll(tribeNoticeList);

        // The adapter chain is built on the first response and holds mTribeNoticeList itself, so
        // later responses only change that list and notify.
        if (tribeNoticeAdapter == null) {
            tribeNoticeAdapter = new TribeNoticeAdapter(mTribeNoticeList);
            headerAndFooterWrapper = new HeaderAndFooterWrapper(tribeNoticeAdapter);
            headerAndFooterWrapper.setEmptyView(R.layout.item_contact_empty_tribenotice);
            rvTribeNotice.setAdapter(headerAndFooterWrapper);
            rvTribeNotice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            if (rvTribeNotice.getAdapter() != null) {
                rvTribeNotice.getAdapter().notifyDataSetChanged();
            }
        }

        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A short page means there is no more data: a page of 7 disables load-more, while a page
        // of exactly 20 keeps it on for the next offset.
        twinkRefresh.setEnableLoadmore(tribeNoticeList.size() < 20 ? false : true);

        // Adds the no-more-data footer only while the footer count is 0, so it is added once, and
        // only when the list is not empty.
        if (mTribeNoticeList.size() > 0 && tribeNoticeList.size() < 20 && headerAndFooterWrapper.getFootersCount() == 0) {
            LinearLayout mFootView = (LinearLayout) View.inflate(getContext(), R.layout.no_more_data, null);
            TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
            // Stretches the footer text to the full screen width.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMore.setLayoutParams(lParams);
            headerAndFooterWrapper.addFootView(mFootView);
            headerAndFooterWrapper.notifyDataSetChanged();
        } else if (tribeNoticeList.size() >= 20) {
            // 返回数据不少于一页时，移除"没有更多数据"的底部视图
            headerAndFooterWrapper.removeFootView(0);
        }

        // The flag is cleared before scrolling so that later page loads keep their scroll
        // position.
        if (isNeedScrollToTop) {
            isNeedScrollToTop = false;
            // 发布群公告后，需要滚动至最顶部
            twinkRefresh.scrollTo(0, 0);
        }
    }

    @Override
    public void showIsManager(boolean isManager) {
        // The right action is the button that opens the notice editor.
        titleBar.setRightActionShow(isManager);
    }
}
