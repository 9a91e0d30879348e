/*
 * Shows the current user's incoming expand applications in a list and lets each one be accepted.
 * Creating the view calls the presenter, and its result arrives in showNewExpandApply. That method
 * appends to mExpandApplies, builds the wrapped adapter on the first call and only notifies it
 * after that, and manages an empty view and a no-more-data footer. Accepting goes through the
 * presenter, which is handed to the row adapter. On success showAcceptInvitation marks the row and
 * posts an AcceptJoinInvitationEvent, and onAcceptJoinInvitationEvent handles that event by
 * setting the matching row's status to yes.
 */
package com.belnevia.wisedu.plus.ui.expand.newexpandapply;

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
import com.belnevia.wisedu.plus.model.ExpandApply;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.expand.invitefriends.InviteFriendsFragment;
import com.belnevia.wisedu.plus.ui.expand.newexpandapply.adapter.ApplyExpandUserAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.AcceptJoinInvitationEvent;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewExpandApplyFragment extends MvpFragment implements NewExpandApplyContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    NewExpandApplyPresenter presenter;

    /**
     * Backing list shared with ApplyExpandUserAdapter, so rows are changed here in place and the
     * adapter is then notified. It is created in initData before the first request.
     */
    List<ExpandApply> mExpandApplies;
    ApplyExpandUserAdapter applyExpandUserAdapter;

    // true 时刷新数据(清空原列表), false 时加载更多
    boolean isRefreshData = false;

    /**
     * Wraps the row adapter to add the empty view and the footer. It is set only on the first
     * showNewExpandApply call, and later calls and the footer logic depend on it.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    public static NewExpandApplyFragment newInstance() {
        return new NewExpandApplyFragment();
    }

    @Override
    public void inject() {
        // Kept both as the typed field, which is passed to the row adapter, and as the base
        // class's presenter.
        presenter = new NewExpandApplyPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    protected boolean isNeedEventBus() {
        // EventBus delivers only to registered subscribers, and onAcceptJoinInvitationEvent
        // depends on receiving those events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptJoinInvitationEvent(AcceptJoinInvitationEvent mEvent) {

        String expandUserId = mEvent.getExpandUserId();

        // The list is null until initData runs, so an earlier event is ignored. The event id is
        // compared with each applicant id ignoring case, stopping at the first hit. Index i needs
        // no header offset because no header is ever added to the wrapper.
        if (mExpandApplies != null) {
            for (int i = 0; i < mExpandApplies.size(); i++) {
                if (expandUserId.equalsIgnoreCase(mExpandApplies.get(i).getApplyUserId())) {
                    mExpandApplies.get(i).setStatus("yes");
                    rvUser.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_expand_apply;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        // With both gestures disabled, the list is filled by the single request from initData, and
        // isRefreshData normally stays false, so each response is appended.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
    }

    private void initListeners() {

        titleBar.setTitleName("扩列申请");
        titleBar.setRightActionName("邀请好友");
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Opens the invite-friends fragment inside the generic container activity.
                startActivity(ContainerActivity.getIntent(getNotNullActivity(),
                        InviteFriendsFragment.class
                ));
            }
        });

        // Only records which gesture happened; showNewExpandApply reads the flag to decide whether
        // to clear the list before appending.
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

        // The list must exist before the request, since showNewExpandApply appends to it.
        mExpandApplies = new ArrayList<ExpandApply>(20);
        presenter.getNewExpandApply();
    }

    @Override
    public void showNewExpandApply(List<ExpandApply> list) {

        closeWaveProgress();

        // On refresh the old rows are dropped and the adapter is told at once, so the insert
        // notification below starts at position 0.
        if (isRefreshData) {
            mExpandApplies.clear();
            if (rvUser.getAdapter() != null) {
                rvUser.getAdapter().notifyDataSetChanged();
            }
        }

        // Start of the new range. With 3 rows shown and 4 arriving, rows 3 to 6 are reported as
        // inserted.
        int insertPositionStart = mExpandApplies.size();
        mExpandApplies.addAll(list);

        // First response: the row adapter gets the same list object, so later appends need only
        // notifications.
        if (applyExpandUserAdapter == null) {
            applyExpandUserAdapter = new ApplyExpandUserAdapter(
                    this,
                    mExpandApplies,
                    presenter
            );

            mEmptyWrapper = new HeaderAndFooterWrapper(applyExpandUserAdapter);

            android.view.View emptyView =
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_expand_apply_empty, null, false);
            // The width is set to the screen width so the empty view spans the list.
            emptyView.findViewById(R.id.ll_empty).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            mEmptyWrapper.setEmptyView(emptyView);

            rvUser.setAdapter(mEmptyWrapper);
            rvUser.setLayoutManager(
                    new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            );
            rvUser.addItemDecoration(
                    new HorizontalDividerItemDecoration
                            .Builder(mActivity)
                            .color(getResources().getColor(R.color.trans))
                            .sizeResId(R.dimen.item_margin_1)
                            .build());

        } else {
            if (mExpandApplies.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvUser.getAdapter().notifyItemRangeInserted(insertPositionStart, list.size());
        }

        // Both finish calls are made whichever gesture started the request, ending any indicator
        // in progress.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // The no-more-data footer is added once the total passes 5 rows and no footer is present.
        // For example, with 6 rows and no footer, one is inflated and the whole wrapper is
        // redrawn. Otherwise a batch of at most 5 asks the wrapper to remove footer 0.
        if (mExpandApplies.size() > 5 && mEmptyWrapper.getFootersCount() ==0) {
            android.view.View mFootView = LinearLayout.inflate(
                    getContext( ), R.layout.no_more_data, null  );

            TextView tvMore = mFootView.findViewById(R.id.tv_no_more );
            // Full screen width and WRAP_CONTENT height, set explicitly.
            tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout bottom_root_ll = mFootView.findViewById(R.id.bottom_root_ll );
            bottom_root_ll.setBackgroundResource(R.color.trans);

            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();

        } else if (list.size() <= 5) {
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public void showAcceptInvitation(String expandUserId) {

        // Nothing is marked before the adapter exists. Finding the row relies on ExpandApply's
        // equals, comparing list entries with a temporary object built from the id.
        if (rvUser.getAdapter() != null) {
            ExpandApply expandApply = new ExpandApply(expandUserId);
            if (mExpandApplies.contains(expandApply)) {
                int index = mExpandApplies.indexOf(expandApply);
                mExpandApplies.get(index).setStatus("yes");
                rvUser.getAdapter().notifyItemChanged(index);
            }
        }

        // Posted even when no row matched, so any subscriber, including this fragment's own
        // handler above, can update its copy.
        EventBus.getDefault().post(new AcceptJoinInvitationEvent(expandUserId));
    }
}
