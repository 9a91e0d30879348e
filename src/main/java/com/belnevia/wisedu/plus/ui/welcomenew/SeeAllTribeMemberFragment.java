/*
 * Shows a scrolling, paged list of one tribe's members and opens a member's home page when a row
 * is tapped. newInstance puts the tribe id in the fragment arguments. onViewCreated reads it back
 * before building the list, because initRecyclerView sends the first request with tribeId. The
 * member adapter wraps the shared list, and the header/footer wrapper wraps the adapter. That
 * wrapper is what the RecyclerView shows and what gets notified. Pull-to-refresh is turned off, so
 * only load-more fetches data: each load asks for 20 members, starting at the number already held.
 */
package com.belnevia.wisedu.plus.ui.welcomenew;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.api.RongImApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.plus.ui.welcomenew.adapter.MoreMemberAdapter;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The type See all tribe member fragment.
 */
public class SeeAllTribeMemberFragment extends MvpFragment {

    public static final String TRIBRE_ID = "tribe_id";
    /**
     * Stays null when the fragment has no arguments; the null id is then still passed to
     * getTribeMembers.
     */
    String tribeId;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    MoreMemberAdapter adapter;
    /**
     * Backing list, shared by reference with the adapter. Responses are only ever appended, so its
     * size also serves as the offset of the next page.
     */
    List<TribeUserVo> list;
    /**
     * Created on the first request and reused for later pages.
     */
    RongImApi rongImApi;
    /**
     * Attached to the RecyclerView in place of the bare adapter, so list changes must be notified
     * through this object.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Connects the refresh layout to the load-more listener; responses also use it to end the
     * loading state and set whether more can load.
     */
    TwinklingRefreshWrapper wrapper;

    /**
     * Instantiates a new See all tribe member fragment.
     */
    public SeeAllTribeMemberFragment() {
    }

    /**
     * New instance see all tribe member fragment.
     *
     * @param tribeId the tribe id
     * @return the see all tribe member fragment
     */
    public static SeeAllTribeMemberFragment newInstance(String tribeId) {
        // The id travels in the arguments Bundle rather than a field, so it survives the system
        // recreating the fragment.
        SeeAllTribeMemberFragment seeAllTribeMemberFragment = new SeeAllTribeMemberFragment();
        Bundle b = new Bundle();
        b.putString(TRIBRE_ID, tribeId);
        seeAllTribeMemberFragment.setArguments(b);
        return seeAllTribeMemberFragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_member;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tribeId = bundle.getString(TRIBRE_ID);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MoreMemberAdapter(mActivity, list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Checks the click position against the backing list before reading it. A valid
                // member opens that member's home page using their id and role.
                if (position >= 0 && position < list.size()) {
                    TribeUserVo tribeUserVo = list.get(position);
                    if (tribeUserVo != null) {
                        Goto.gotoHomePage(mActivity, tribeUserVo.id, tribeUserVo.userRole);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);

        rvList.addItemDecoration(new DividerDecoration());

        // The wrapper is attached, not the adapter, which is why responses call
        // headerAndFooterWrapper.notifyDataSetChanged.
        rvList.setAdapter(headerAndFooterWrapper);
        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The next page starts at the count already loaded: after two full pages of 20 the
                // offset is 40.
                getTribeMember(list.size());
            }
        });
        // Only load-more stays active; the first page is fetched directly below at offset 0.
        refresh.setEnableRefresh(false);
        getTribeMember(0);
    }

    /**
     * Requests up to 20 members starting at offset size. The result is appended to list and never
     * replaces it.
     */
    private void getTribeMember(final int size) {
        if (rongImApi == null) {
            rongImApi = ServiceHelper.getInstance().getService(RongImApi.class);
        }
        ServiceHelper.getInstance()
                .makeRequest(rongImApi.getTribeMembers(tribeId, size, 20), new BaseObserver<List<TribeUserVo>>() {
                    @Override
                    public void onNextDo(List<TribeUserVo> tribeUserVos) {
                        // Skips the update if either the list or the wrapper is missing when the
                        // response arrives.
                        if (wrapper != null && list != null) {
                            // Ends the loading state before the body is checked, so a null result
                            // still stops the indicator.
                            wrapper.finishRefreshLayout(false);
                            if (tribeUserVos != null) {
                                // Passes the number of members received to the wrapper, which uses
                                // it to set whether load-more stays enabled.
                                wrapper.setLoadMorePraiseEnable(tribeUserVos.size());
                                list.addAll(tribeUserVos);
                                headerAndFooterWrapper.notifyDataSetChanged();
                            }

                        }

                    }
                });
    }
}
