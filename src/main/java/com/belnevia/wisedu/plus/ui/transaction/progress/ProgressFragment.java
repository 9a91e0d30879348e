/*
 * Shows the handling history of one process trace passed in through the fragment arguments. On
 * view creation and on each pull-to-refresh it asks ProgressPresenter for that trace's comments.
 * Results arrive in showComments, or in showCommentsPublic, which converts them and forwards them
 * to showComments. Each time, the list is rebuilt as a start entry, then the returned rows, then a
 * closing status entry.
 */
package com.belnevia.wisedu.plus.ui.transaction.progress;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Comment;
import com.belnevia.wisedu.plus.model.CommentPublic;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.ui.transaction.adapter.CommentItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理进度
 */
public class ProgressFragment extends MvpFragment implements ProgressContract.View {

    /**
     * Argument key for the trace; DoneFragment uses the same literal as its intent extra key.
     */
    public static final String PROCESS_TRACE = "ProcessTrace";

    @BindView(R.id.twink_refresh) TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.rv_process_trace) RecyclerView rvProcessTrace;

    ProgressPresenter presenter;
    CommentItemAdapter commentItemAdapter;

    List<Comment> mComments;
    ProcessTrace mProcessTrace;

    /**
     * The trace is stored as a Parcelable argument, so it is restored along with the fragment.
     */
    public static ProgressFragment newInstance(@NonNull ProcessTrace processTrace) {

        ProgressFragment fragment = new ProgressFragment();

        Bundle args = new Bundle();
        args.putParcelable(PROCESS_TRACE, processTrace);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new ProgressPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_progress;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();
    }

    private void initViews() {
        // Only pull-to-refresh is offered, and every request reloads the whole history.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Without a trace there are no ids to query, so the gesture does nothing.
                if (mProcessTrace != null) {
                    presenter.getComments(mProcessTrace.getAPP_ID(), mProcessTrace.getPROCESS_INSTANCE_ID());
                }
            }
        });
    }

    private void initData() {
        mComments = new ArrayList<>();

        // Read before the first request; when the argument is missing, no request is made and the
        // list stays without an adapter.
        mProcessTrace = getArguments().getParcelable(PROCESS_TRACE);
        if (mProcessTrace != null) {
            presenter.getComments(mProcessTrace.getAPP_ID(), mProcessTrace.getPROCESS_INSTANCE_ID());
        }
    }

    @Override
    public void showTaskUrlError() {
        toast("事务服务不可用");
    }

    @Override
    public void showComments(QueryPageRows<Comment> queryShowComments) {

        // The list is rebuilt from scratch on every response, so a refresh replaces the rows
        // rather than appending to them.
        mComments.clear();

        // Both branches build the same three-part list and differ only in whether the adapter is
        // created or notified; for 3 returned rows the list holds 5 entries.
        if (commentItemAdapter == null) { // 第一次请求
            mComments.add(new Comment(mProcessTrace.getPROCESS_INSTANCE_INITIATOR(), "发起流程", mProcessTrace.getPROCESS_INSTANCE_START_DATE()));
            mComments.addAll(queryShowComments.getRows());
            mComments.add(new Comment(mProcessTrace.getStatus(), mProcessTrace.getPROCESS_INSTANCE_ENT_DATE()));

            commentItemAdapter = new CommentItemAdapter(mComments);
            rvProcessTrace.setAdapter(commentItemAdapter);
            rvProcessTrace.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {

            mComments.add(new Comment(mProcessTrace.getPROCESS_INSTANCE_INITIATOR(), "发起流程", mProcessTrace.getPROCESS_INSTANCE_START_DATE()));
            mComments.addAll(queryShowComments.getRows());
            mComments.add(new Comment(mProcessTrace.getStatus(), mProcessTrace.getPROCESS_INSTANCE_ENT_DATE()));

            // The adapter holds mComments by reference, so the in-place rebuild only needs a
            // notification.
            rvProcessTrace.getAdapter().notifyDataSetChanged();
        }

        // Closes the refresh indicator 200 ms after the list is updated.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
            }
        }, 200);

    }

    @Override
    public void showCommentsPublic(QueryPageRows<CommentPublic> showCommentsPublic) {
        // Only rows are copied, because showComments ignores the paging fields.
        QueryPageRows<Comment> queryPageRowsTarget = new QueryPageRows<>();

        // Copy
        ArrayList<Comment> commentArrayList = new ArrayList<Comment>();
        for (CommentPublic item : showCommentsPublic.getRows()) {
            // Maps each public-cloud row to the four-argument Comment form, so both response types
            // share one rendering path.
            commentArrayList.add(new Comment(item.getTaskComment(), item.getHandleName(), item.getHandleDept(), item.getHandleTime()));
        }
        queryPageRowsTarget.setRows(commentArrayList);

        showComments(queryPageRowsTarget);
    }

}
