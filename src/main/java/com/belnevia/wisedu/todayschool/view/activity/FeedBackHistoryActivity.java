/*
 * Shows the current user's feedback history as a paged list. onCreate binds views and creates the
 * presenter with this activity as its view. initData then attaches the adapter to the shared
 * feedList and asks the presenter for page 1 of 15 rows. The presenter answers through
 * showFeedBackList, which appends the rows and redraws the adapter. Pull-up load-more advances
 * PAGE and requests the next page, and tapping an item hands its row to the presenter's
 * gotoDetail.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.adapter.FeedBackHistoryAdapter;
import com.belnevia.wisedu.todayschool.view.contract.contract.FeedBackHistoryContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.FeedBackHistoryPresenter;
import com.ixsalio.http.model.FeedHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackHistoryActivity extends MvpActivity implements FeedBackHistoryContract.View {
    /**
     * Number of the last requested page; starts at 1 and is incremented before each load-more
     * request, so the first load-more asks for page 2.
     */
    private int PAGE = 1;
    private int ROWS = 15;
    private RecyclerView lvList;
    private TitleBar titleBar;
    private FeedBackHistoryPresenter historyPresenter;
    /**
     * Backing list shared by reference with mAdapter; rows are appended here and the adapter is
     * told to redraw, so assigning a new list here would detach it from the adapter.
     */
    List<FeedHistoryBean.RowsBean> feedList = new ArrayList<>();
    private FeedBackHistoryAdapter mAdapter;
    private String userId;
    private TwinklingRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_history);
        // findViews must run before initData, which sets a layout manager and adapter on lvList.
        findViews();
        ButterKnife.bind(this);
        // The presenter must exist before initData, which calls it for the first page.
        historyPresenter = new FeedBackHistoryPresenter(this);
        initData();
        // initWidgets runs after initData because it registers the item click listener on
        // mAdapter, which initData creates.
        initWidgets();
    }

    private void findViews() {
        lvList = (RecyclerView) findViewById(R.id.lvList);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    public void  onDestroy(){
        super.onDestroy();
    }

    private void initData() {
        userId = SystemManager.getInstance().getUserId();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvList.setLayoutManager(layoutManager);
        mAdapter = new FeedBackHistoryAdapter(R.layout.kf5_look_feed_back_listview_item, feedList);
        lvList.setAdapter(mAdapter);
        historyPresenter.getFeedBackList(userId, PAGE, ROWS);

    }


    protected void initWidgets() {
        mRefreshLayout = findViewById(R.id.twink_layout);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
               // Pull-down only ends the refresh animation; it neither clears feedList nor resets
               // PAGE.
               refreshLayout.finishRefreshing();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Pre-increment means PAGE already holds the next page number when the request is
                // sent, and PAGE stays at that value whatever the response.
                historyPresenter.getFeedBackList(userId, ++PAGE, ROWS);
                // The loading indicator is closed right after the request is issued, not when rows
                // arrive in showFeedBackList.
                refreshLayout.finishLoadmore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedHistoryBean.RowsBean rowsBean = mAdapter.getItem(position);
                historyPresenter.gotoDetail(rowsBean);
            }
        });
    }

    @Override
    public void showFeedBackList(FeedHistoryBean feedHistoryBean) {
        List<FeedHistoryBean.RowsBean> rows = feedHistoryBean.getRows();
        // Rows are appended rather than replaced, so each page lands below the earlier ones; a
        // page with no rows leaves the list unchanged.
        feedList.addAll(rows);
        mAdapter.notifyDataSetChanged();
    }

}
