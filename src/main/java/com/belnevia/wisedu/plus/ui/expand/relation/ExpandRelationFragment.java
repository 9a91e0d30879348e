/*
 * Pages through a user's relation list and shows each ExpandUser as a row that opens that user's
 * page when tapped. The user id is read from the user_id argument. Requests are made directly
 * through ServiceHelper, each asking for 20 entries starting at the current list size, so the list
 * itself serves as the paging cursor. Only load-more is enabled, and a batch shorter than 20 adds
 * an end footer.
 */
package com.belnevia.wisedu.plus.ui.expand.relation;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.api.ExpandApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandRelationFragment extends MvpFragment {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    String userId;

    ExpandRelationAdapter adapter;

    ExpandApi expandApi;

    List<ExpandUser> list;

    HeaderAndFooterWrapper headerAndFooterWrapper;

    TwinklingRefreshWrapper refreshWrapper;

    /**
     * Stores the id under user_id, the key onViewCreated reads back.
     */
    public static ExpandRelationFragment newInstance(String userId) {
        ExpandRelationFragment relationFragment = new ExpandRelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        relationFragment.setArguments(bundle);
        return relationFragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId must be read before the first request, which initRefreshLayout starts.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // initData must run before initRefreshLayout, because the first request reads list and
        // expandApi and both are created there.
        initData();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getExpandMoreRelationList();
            }
        });
        refreshLayout.setEnableRefresh(false);
        // Loads the first page, with offset 0 since the list is still empty.
        getExpandMoreRelationList();
    }

    private void initData() {
        expandApi = ServiceHelper.getInstance().getService(ExpandApi.class);
        list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration();
        recyclerView.addItemDecoration(dividerDecoration);
        // The adapter holds the same list the requests append to, so a wrapper notify is enough to
        // show new rows.
        adapter = new ExpandRelationAdapter(mActivity, list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the list before reading it.
                if (list == null || position < 0 || position >= list.size()) return;
                ExpandUser expandUser = list.get(position);
                if (expandUser != null) {
                    // Opens the tapped user's page through JumpUtils.
                    JumpUtils.jump2ExpandHisPage(mActivity, expandUser.getUserId(), 2);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * 获取关注列表:多次获取
     */
    private void getExpandMoreRelationList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The offset is the number of rows already loaded. After two full pages it is 40, asking
        // for entries 40 to 59.
        params.put("offset", list.size());
        params.put("limit", 20);
        ServiceHelper.getInstance().makeRequest(expandApi.getMoreRelationList(params), new BaseObserver<List<ExpandUser>>() {
            @Override
            public void onNextDo(List<ExpandUser> expandUserList) {
                // The indicator is finished before the batch is checked, so an empty response
                // still ends it. An empty batch changes nothing else.
                refreshWrapper.finishRefreshLayout(false);
                if (!ListUtils.isEmpty(expandUserList)) {
                    // Hands the batch size to the refresh wrapper before the rows are appended.
                    refreshWrapper.setLoadMorePraiseEnable(expandUserList.size());
                    list.addAll(expandUserList);
                    // A short batch means the end was reached. For example, with 7 rows the list
                    // grows by 7 and the end footer is inflated at screen width and added.
                    if (expandUserList.size()<20) {//不够刷新个数,不分页了
                        View footer= LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer,null);
                        RelativeLayout bottom_tv_rl=footer.findViewById(R.id.bottom_tv_rl);
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
                        bottom_tv_rl.setLayoutParams(layoutParams);
                        headerAndFooterWrapper.addFootView(footer);
                    }
                    // A full redraw covers both the new rows and any added footer.
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
        });
    }
}
