/*
 * Lists friends who can be invited. They are loaded once through the presenter when the view is
 * created, and each result is appended to a shared list that backs the adapter. The first result
 * builds the adapter, an empty-view wrapper, the layout manager and the dividers, while later
 * results are inserted by range. A flag set by the pull listener decides whether earlier entries
 * are cleared first, and a no-more-data footer appears only when more than five entries are
 * listed. The presenter is created in inject and is also passed to the adapter.
 */
package com.belnevia.wisedu.plus.ui.expand.invitefriends;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.ui.expand.invitefriends.adapter.InviteExpandUserAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsFragment extends MvpFragment implements InviteFriendsContract.View {

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    InviteExpandUserAdapter inviteExpandUserAdapter;
    InviteFriendsPresenter presenter;
    HeaderAndFooterWrapper mEmptyWrapper;
    List<ExpandUser> mExpandUser;
    /**
     * Set only by the refresh callback. It starts false so the first load appends, and since
     * initViews disables both gestures, it stays false unless they are enabled again.
     */
    boolean isRefreshData = false;
    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    public void inject() {
        presenter = new InviteFriendsPresenter(this);
        // The same instance is handed to the base class, so the two references must not diverge.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_friends;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs last because its response touches rvUser and twinkRefresh, which must
        // already be bound.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(false);
    }

    private void initListeners() {
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
            }
        });
    }

    private void initData() {
        // 20 is only the initial capacity. The list grows with each response and is shared by
        // reference with the adapter.
        mExpandUser = new ArrayList<>(20);
        presenter.getApplyFriends();
    }

    @Override
    public void showApplyFriends(List<ExpandUser> data) {
        closeWaveProgress();
        if (isRefreshData) {
            mExpandUser.clear();
            // Notifying right after the clear keeps the adapter from holding stale positions
            // before the range insert below.
            if (rvUser.getAdapter() != null) {
                rvUser.getAdapter().notifyDataSetChanged();
            }
        }
        // Example: with 3 rows already listed and 4 arriving, the start is 3, and rows 3 through 6
        // are reported as inserted.
        int insertPositionStart = mExpandUser.size();
        mExpandUser.addAll(data);
        // Only the first response builds the adapter. It keeps the mExpandUser reference, so later
        // addAll calls show through it.
        if (inviteExpandUserAdapter == null) {
            inviteExpandUserAdapter = new InviteExpandUserAdapter(this, mExpandUser, presenter);
            mEmptyWrapper = new HeaderAndFooterWrapper(inviteExpandUserAdapter);
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_invite_friends_empty, null, false);
            // The empty view is forced to full screen width with wrapped height.
            view.findViewById(R.id.ll_empty).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.setEmptyView(view);
            rvUser.setAdapter(mEmptyWrapper);

            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_1)
                    .build());

        } else {
            // After adding, an empty list drops the first footer so only the empty view remains.
            if (mExpandUser.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvUser.getAdapter().notifyItemRangeInserted(insertPositionStart, data.size());
        }
        // Both states are finished whichever gesture started the load.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // Example: 6 entries and no footer adds one, 6 entries with a footer changes nothing, and
        // 5 or fewer removes footer 0. The count check keeps the footer from being added twice.
        if (mExpandUser.size() > 5 && mEmptyWrapper.getFootersCount() == 0) {
            View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
            tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout bottom_root_ll = (LinearLayout) mFootView.findViewById(R.id.bottom_root_ll);
            bottom_root_ll.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (mExpandUser.size() <= 5) {
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public void showInvitation(String userId) {
        // userId is not used here, and only a fixed success message is shown.
        alertSuccess("邀请成功");
    }
}
