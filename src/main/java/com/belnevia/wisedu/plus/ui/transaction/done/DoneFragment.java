/*
 * Shows a paged list of completed tasks with pull-to-refresh and load-more. Each gesture sets
 * isRefreshData and asks DonePresenter for a page. The presenter calls back showDoneTask, which
 * converts DoneTask rows into ProcessTrace items and appends them to mProcessTrace, clearing the
 * list first on refresh. The adapter is built on the first response. Tapping an item opens
 * ProgressFragment in a ContainerActivity, with that trace passed as an extra.
 */
package com.belnevia.wisedu.plus.ui.transaction.done;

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
import com.belnevia.wisedu.plus.model.DoneTask;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.transaction.adapter.ProcessTraceItemAdapter;
import com.belnevia.wisedu.plus.ui.transaction.progress.ProgressFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办任务
 */
public class DoneFragment extends MvpFragment implements DoneContract.View {

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.rv_process_trace) RecyclerView rvProcessTrace;
    @BindView(R.id.twink_refresh) TwinklingRefreshLayout twinkRefresh;

    DonePresenter presenter;
    ProcessTraceItemAdapter processTraceItemAdapter;

    /**
     * Backing list shared by reference with the adapter, so appending here and calling
     * notifyDataSetChanged is enough to update the view; its size also sets the next load-more
     * page number.
     */
    List<ProcessTrace> mProcessTrace;

    /**
     * True only while a pull-to-refresh result is pending; showDoneTask reads it to decide whether
     * to drop the old rows before appending.
     */
    boolean isRefreshData = false;  // 是否获取新数据

    public static DoneFragment newInstance() {
        return new DoneFragment();
    }

    @Override
    public void inject() {
        presenter = new DonePresenter(this);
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
        titleBar.setTitleName("已办任务");

        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                isRefreshData = false;

                // Pages hold 20 rows, so the next page follows from the rows already loaded: with
                // 40 rows this requests page 3, and by integer division 45 rows also gives page 3.
                presenter.getDoneTask(mProcessTrace.size()/20+1);

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                isRefreshData = true;

                // Refresh always restarts from page 1 and flags the result so the old rows are
                // discarded.
                presenter.getDoneTask(1);
            }
        });
    }

    private void initData() {
        // Created here, before the first request, since showDoneTask and the load-more handler
        // both read it.
        mProcessTrace = new ArrayList<>();

        presenter.getDoneTask(1);
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showDoneTask(QueryPageRows<DoneTask> queryDoneTask) {

        // Only the rows of this copy are used below; the paging fields are carried over but not
        // read.
        QueryPageRows<ProcessTrace> queryPageRowsTarget = new QueryPageRows<>();
        queryPageRowsTarget.setPageNumber(queryDoneTask.getPageNumber());
        queryPageRowsTarget.setPageSize(queryDoneTask.getPageSize());
        queryPageRowsTarget.setTotalSize(queryDoneTask.getTotalSize());

        // Copy
        ArrayList<ProcessTrace> traceArrayList = new ArrayList<ProcessTrace>();
        for (DoneTask item : queryDoneTask.getRows()) {
            traceArrayList.add(new ProcessTrace(item.getSUBJECT(), item.getPROCESS_INSTANCE_STATUS(),
                    item.getCREATED_ON(), item.getAPP_ID(), item.getPROCESS_INSTANCE_ID(), item.getFromURLViewThenFormURL()));
        }
        queryPageRowsTarget.setRows(traceArrayList);

        // The initial load leaves isRefreshData false, which is harmless because the list starts
        // empty.
        if (isRefreshData) {  // 下拉刷新
            mProcessTrace.clear();
        } 

        // The adapter is built on the first response rather than in initViews, so the RecyclerView
        // has no adapter until the first page arrives.
        if (processTraceItemAdapter == null) { // 第一次请求
            mProcessTrace.addAll(queryPageRowsTarget.getRows());

            processTraceItemAdapter = new ProcessTraceItemAdapter(mProcessTrace);
            processTraceItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mProcessTrace.size() > 0 && position < mProcessTrace.size()) {
                        ProcessTrace processTrace = mProcessTrace.get(position);
                        // The extra key equals ProgressFragment.PROCESS_TRACE, the key that
                        // fragment reads its trace from.
                        startActivity(ContainerActivity.getIntent(getActivity(), ProgressFragment.class).putExtra("ProcessTrace", processTrace));
                    }
                }
            });
            // The RecyclerView gets the wrapper rather than processTraceItemAdapter, so later
            // notifications go through the wrapper.
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(processTraceItemAdapter);
            emptyWrapper.setEmptyView(R.layout.item_task_empty_done);

            rvProcessTrace.setAdapter(emptyWrapper);
            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvProcessTrace.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.transaction_divider))
                    .sizeResId(R.dimen.transaction_divider)
                    .marginResId(R.dimen.transaction_space, R.dimen.transaction_space)
                    .build());
        } else {   // 刷新
            mProcessTrace.addAll(queryPageRowsTarget.getRows());
            // getAdapter() returns the EmptyWrapper set above, which is notified after
            // mProcessTrace has been changed in place.
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }

        // The refresh indicator closes after 200 ms, while the load-more footer closes at once.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200);
        twinkRefresh.finishLoadmore();
        // A page with fewer than 20 rows is taken as the last one: for 13 rows load-more is
        // switched off, while a full page of 20 keeps it on.
        twinkRefresh.setEnableLoadmore(queryDoneTask.getRows().size()>=20);

    }

}
