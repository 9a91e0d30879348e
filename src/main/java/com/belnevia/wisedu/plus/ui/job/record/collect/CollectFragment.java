/*
 * Shows the user's saved jobs in a paged list with pull-to-refresh, load-more, an empty view and a
 * no-more-data footer, and removes rows on request. The fragment asks CollectPresenter for pages
 * of 20 and builds or extends its adapter in showJobs. A long press confirms and sends a delete
 * whose success returns to deleteJobFavoriteSuccess. A tap opens the job detail, and a RESULT_OK
 * from it also removes the row. mJobList is handed to the adapter and changed in place before each
 * notify call, and deleteItemPosition links the row touched last to the later removal.
 */
package com.belnevia.wisedu.plus.ui.job.record.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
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
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class CollectFragment extends MvpFragment
        implements CollectContract.View{
    /**
     * Request code for the detail screen; onActivityResult matches it to know the result concerns
     * the tapped row.
     */
    public static final int REQUEST_JOB_DETAIL = 17;
    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Same object as mBasePresenter, kept with its concrete type so the fragment can call getJobs
     * and deleteJobFavorite.
     */
    CollectPresenter presenter;
    /**
     * Created at most once, by showJobs; non-null means the footer wrapper is already installed.
     */
    LinearLayout mFootView;
    /**
     * Null until the first page arrives; showJobs uses it to choose between building the list and
     * appending to it.
     */
    JobItemAdapter jobAdapter;
    List<Job> mJobList;
    /**
     * Set by pull-to-refresh so the next showJobs empties mJobList before adding page 1.
     */
    private boolean clearData;


    /**
     * Position of the row last tapped or long-pressed, used later to tell the adapter which row
     * went away.
     */
    private int deleteItemPosition;

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }


    @Override
    public void inject() {
        presenter = new CollectPresenter(this);
        mBasePresenter = presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_record_deliver_collect;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates mJobList before the first request, so the list exists by the time
        // showJobs runs.
        initViews();
        initData();
    }

    private void initViews() {
        twinkRefresh.setEnableRefresh(true);
        // Load-more stays off until a full page of 20 arrives; showJobs turns it on.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page comes from the loaded count at 20 per page, so 40 rows ask for
                // page 3. A removed row is gone on the server too, so after removals the page asked
                // starts with rows already shown; showJobs skips them.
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
    public void showJobs(final List<Job> jobList) {
        rvJob.setVisibility(View.VISIBLE);
        if (clearData) {
            mJobList.clear();
            clearData = false;
        }
        // First response: the list and adapter are built here and wrapped in EmptyWrapper, so an
        // empty result shows the empty-favorites layout.
        if (jobAdapter == null) {
            mJobList.addAll(jobList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Job job = mJobList.get(position);
                    // Stored so that a RESULT_OK from the detail screen removes this row.
                    deleteItemPosition = position;
                    startActivityForResult(ContainerActivity.getIntent(getActivity(), JobDetailFragment.class).putExtra("job", job.getId()), REQUEST_JOB_DETAIL);
                }
            });
            jobAdapter.setOnItemLongClickListener(new ItemClickAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View v, int position) {
                    // job is captured at press time, so the confirm button deletes this favorite
                    // even if rows move before it is pressed.
                    final Job job = mJobList.get(position);
                    deleteItemPosition = position;
                    DialogUtils.getConfirmDialog(getActivity(),
                            "删除该条收藏记录？",
                            "删除",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.deleteJobFavorite(job);
                                }
                            }).show();
                }
            });
            EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(jobAdapter);
            mEmptyWrapper.setEmptyView(R.layout.item_record_empty_collect);
            rvJob.setAdapter(mEmptyWrapper);
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());

        } else {
            // Later responses skip rows already shown. Example: 40 rows are loaded and 3 are
            // removed, leaving 37. onLoadMore asks for page 37/20+1 = 2, whose first 37 % 20 = 17
            // rows are already in the list, so only the rest are appended. After a refresh the
            // list is empty, the skip is 0 and the whole page is added. Math.min makes subList
            // empty for a page shorter than the skip.
            mJobList.addAll(jobList.subList(Math.min(mJobList.size() % 20, jobList.size()), jobList.size()));
            rvJob.getAdapter().notifyDataSetChanged();
        }
        // Both spinners are stopped, whichever gesture triggered the request.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A full page of 20 means more may exist, and a shorter page turns load-more off. The test
        // uses the page size, not the count appended.
        twinkRefresh.setEnableLoadmore(jobList.size() >= 20);
        // The no-more-data footer is added at most once, and only when rows exist, by wrapping the
        // current adapter. mFootView is kept across refreshes, and its text shows only after a
        // short page with rows.
        if (mJobList.size() > 0 && jobList.size() < 20 && mFootView == null) {
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(rvJob.getAdapter());
            mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            mFootView.findViewById(R.id.tv_no_more).setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            headerAndFooterWrapper.addFootView(mFootView);
            rvJob.setAdapter(headerAndFooterWrapper);
        }
        if (mFootView != null) {
            // After a later full page, or when the list is empty, the existing footer's text is
            // hidden again.
            mFootView.findViewById(R.id.tv_no_more).setVisibility(mJobList.size() > 0 && jobList.size() < 20 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void deleteJobFavoriteSuccess(Job job) {
        // remove uses equals on Job and returns false if the row is already gone, so nothing is
        // notified then.
        if (mJobList.remove(job)) {
            if (rvJob.getAdapter() != null) {
                // notifyItemRangeChanged rebinds the rows after the removed one so their positions
                // shift down. Example: with 10 rows and a delete at 3, the size becomes 9 and rows
                // 3 to 8 (6 items) are refreshed.
                rvJob.getAdapter().notifyItemRemoved(deleteItemPosition);
                rvJob.getAdapter().notifyItemRangeChanged(deleteItemPosition, mJobList.size() - deleteItemPosition);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen counts; a cancel leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_JOB_DETAIL:
                    // Removes the row tapped before opening the detail screen, found by
                    // deleteItemPosition, with the same notifications as a confirmed delete.
                    if (mJobList.remove(mJobList.get(deleteItemPosition))) {
                        if (rvJob.getAdapter() != null) {
                            rvJob.getAdapter().notifyItemRemoved(deleteItemPosition);
                            rvJob.getAdapter().notifyItemRangeChanged(deleteItemPosition, mJobList.size() - deleteItemPosition);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
