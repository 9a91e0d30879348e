/*
 * Shows the user's process traces in a pull-to-refresh list that loads pages of 20 rows from
 * TracePresenter. A first page is requested once the view is created; pull-down asks for page 1
 * again and pull-up asks for the next page, computed from the rows already held. Results arrive in
 * showProcessTrace, or in showProcessTracePublic, which converts them first. Both feed the shared
 * mProcessTrace list, which the adapter displays directly. isRefreshData, set by the refresh
 * callbacks before each request, decides whether that list is cleared before new rows are added.
 */
package com.belnevia.wisedu.plus.ui.transaction.trace;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.model.ProcessTracePublic;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.transaction.adapter.ProcessTraceItemAdapter;
import com.belnevia.wisedu.plus.ui.transaction.progress.ProgressFragment;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TraceFragment extends MvpFragment implements TraceContract.View {
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    @BindView(R.id.rv_process_trace)
    RecyclerView rvProcessTrace;
    /**
     * Created lazily on the first result, so the list, its empty view and its dividers are set up
     * once.
     */
    ProcessTraceItemAdapter processTraceItemAdapter;
    /**
     * Backing list shared with the adapter and the click handler; allocated in initData before the
     * first request.
     */
    List<ProcessTrace> mProcessTrace;

    TracePresenter presenter;
    /**
     * True after a pull-down refresh, so the next result replaces the list instead of appending to
     * it.
     */
    boolean isRefreshData = false;

    public static TraceFragment newInstance() {
        return new TraceFragment();
    }

    @Override
    public void inject() {
        presenter = new TracePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trace;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        //下拉刷新上拉加载
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                isRefreshData = false;
                // The next page number comes from the rows held: with 40 rows, 40 / 20 + 1
                // requests page 3.
                presenter.getProcessTrace(((mProcessTrace.size() / 20) + 1));
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                isRefreshData = true;
                presenter.getProcessTrace(1);
            }
        });

    }

    private void initData() {
        // The list must exist before any result or load-more callback, because both use it without
        // a null check.
        mProcessTrace = new ArrayList<>();
        presenter.getProcessTrace(1);
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showProcessTrace(QueryPageRows<ProcessTrace> processTraceQueryPageRows) {

        if (isRefreshData) {
            mProcessTrace.clear();
        }
        // The first result builds the adapter, wraps it in EmptyWrapper for the empty layout, and
        // configures the RecyclerView; later results only append rows and refresh the wrapper
        // returned by getAdapter.
        if (processTraceItemAdapter == null) {
            mProcessTrace.addAll(processTraceQueryPageRows.getRows());
            processTraceItemAdapter = new ProcessTraceItemAdapter(mProcessTrace);
            processTraceItemAdapter.setNeedHideProcessing(true);
            processTraceItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Guards against a stale position after a refresh has cleared or shortened the
                    // list.
                    if (mProcessTrace.size() > 0 &&
                            position < mProcessTrace.size()) {
                        ProcessTrace processTrace = mProcessTrace.get(position);
                        // Opens ProgressFragment in a container activity, passing the tapped trace
                        // under the "ProcessTrace" extra.
                        startActivity(ContainerActivity.getIntent(getActivity(), ProgressFragment.class).putExtra("ProcessTrace", processTrace));
                    }
                }
            });
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(processTraceItemAdapter);
            emptyWrapper.setEmptyView(R.layout.item_task_empty_trace);
            rvProcessTrace.setAdapter(emptyWrapper);
            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            rvProcessTrace.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.transaction_divider))
                    .sizeResId(R.dimen.transaction_divider)
                    .marginResId(R.dimen.transaction_space, R.dimen.transaction_space)
                    .build());
        } else {
            mProcessTrace.addAll(processTraceQueryPageRows.getRows());
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }
        // The refresh indicator is closed after a 200 ms delay, while the load-more indicator is
        // closed at once.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200);
        twinkRefresh.finishLoadmore();
        //判断是否禁用上拉加载更多功能
        twinkRefresh.setEnableLoadmore(processTraceQueryPageRows.getRows().size() >= 20 ? true : false);
    }

    @Override
    public void showProcessTracePublic(QueryPageRows<ProcessTracePublic> processTraceQueryPageRows) {
        // Converts the public-tenant result into the ProcessTrace form, copying page number, page
        // size and total size, so both tenant types share the same list, adapter and paging logic.
        QueryPageRows<ProcessTrace> queryPageRows = new QueryPageRows<>();
        queryPageRows.setPageNumber(processTraceQueryPageRows.getPageNumber());
        queryPageRows.setPageSize(processTraceQueryPageRows.getPageSize());
        queryPageRows.setTotalSize(processTraceQueryPageRows.getTotalSize());
        ArrayList<ProcessTrace> traceArrayList = new ArrayList<>();
        for (ProcessTracePublic processTracePublic : processTraceQueryPageRows.getRows()) {
            // Each public row maps field by field onto a ProcessTrace: subject, status, start
            // date, app id, instance id and form view.
            traceArrayList.add(new ProcessTrace(processTracePublic.getFlowInstanceSubject(),
                    processTracePublic.getFlowInstanceStatus(),
                    processTracePublic.getFlowInstanceStartDate(),
                    processTracePublic.getAppId(),
                    processTracePublic.getFlowInstanceId(),
                    processTracePublic.getFormViewThenFrom()));
        }
        queryPageRows.setRows(traceArrayList);
        showProcessTrace(queryPageRows);
    }
}
