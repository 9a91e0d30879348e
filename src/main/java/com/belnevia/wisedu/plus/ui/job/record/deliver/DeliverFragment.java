/*
 * Shows the paged list of jobs the user has delivered to, with load-more and a no-more-data
 * footer. inject creates the presenter, and onViewCreated then configures the refresh layout and
 * requests page 1. Each response lands in showJobs, which builds the adapter chain on the first
 * call and only appends after that. mJobList is the one list shared by the adapter, the click
 * handler and the page arithmetic, and that arithmetic assumes the list grows in pages of 20.
 */
package com.belnevia.wisedu.plus.ui.job.record.deliver;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Job;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeliverFragment extends MvpFragment implements DeliverContract.View {
    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    List<Job> mJobList;
    DeliverPresenter presenter;

    JobItemAdapter jobAdapter;
    /**
     * Set by a refresh so that the next showJobs call empties mJobList before page 1 is added
     * again.
     */
    private boolean clearData;

    public static DeliverFragment newInstance() {
        return new DeliverFragment();
    }

    @Override
    public void inject() {
        presenter = new DeliverPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_record_deliver_collect;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Both gestures start disabled; showJobs switches load-more on only after a full page has
        // arrived.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page is derived from the items already held, at 20 per page: with 40
                // jobs loaded, 40 / 20 + 1 requests page 3.
                presenter.getJobs(mJobList.size() / 20 + 1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                clearData = true;
                presenter.getJobs(1);
            }
        });
    }

    private void initData() {
        mJobList = new ArrayList<>(20);
        presenter.getJobs(1);
    }

    @Override
    public void showJobs(List<Job> jobList) {
        rvJob.setVisibility(View.VISIBLE);
        // Clearing before the append makes a refresh replace the list rather than double it.
        if (clearData) {
            mJobList.clear();
            clearData = false;
        }
        // The first response builds the chain: JobItemAdapter over mJobList, wrapped in an
        // EmptyWrapper that shows the empty-delivery layout when there are no items.
        if (jobAdapter == null) {
            mJobList.addAll(jobList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes mJobList directly, and the detail screen receives only the
                    // job id under the key "job".
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(getActivity(), JobDetailFragment.class).putExtra("job", job.getId()));
                }
            });

            EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(jobAdapter);
            mEmptyWrapper.setEmptyView(R.layout.item_record_empty_deliver);

            rvJob.setAdapter(mEmptyWrapper);
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            mJobList.addAll(jobList);
            // Notifies the outermost adapter on the view, which is the HeaderAndFooterWrapper once
            // the footer has been added.
            rvJob.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A page shorter than 20 means nothing further, so load-more is turned off; a page of
        // exactly 20 keeps it on.
        twinkRefresh.setEnableLoadmore(jobList.size() >= 20);
        // 添加无更多内容尾部
        if (mJobList.size() > 0 && jobList.size() < 20 && mFootView == null) {
            // The footer is attached once, only when there is data and the last page was short. It
            // wraps whatever adapter is current, and its text is stretched to screen width.
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(rvJob.getAdapter());
            mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            mFootView.findViewById(R.id.tv_no_more).setLayoutParams(
                    new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFootView(mFootView);
            rvJob.setAdapter(headerAndFooterWrapper);
        }
        // On later responses the existing footer is shown or hidden by the same condition.
        if (mFootView != null) {
            mFootView.findViewById(R.id.tv_no_more).setVisibility(mJobList.size() > 0 && jobList.size() < 20 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stays null until the first short page; once set, it stops the footer wrapper from being
     * added a second time.
     */
    LinearLayout mFootView;
}
