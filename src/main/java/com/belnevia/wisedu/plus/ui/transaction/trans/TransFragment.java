package com.belnevia.wisedu.plus.ui.transaction.trans;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.QueryPageRows;
import com.belnevia.wisedu.plus.model.TodoTask;
import com.belnevia.wisedu.plus.model.TodoTaskPublic;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.transaction.TransUtils;
import com.belnevia.wisedu.plus.ui.transaction.adapter.TransactionItemAdapter;
import com.belnevia.wisedu.plus.ui.transaction.done.DoneFragment;
import com.belnevia.wisedu.plus.ui.transaction.trace.TraceFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @see #getLayoutId()：初始化布局ID
 * @see #inject()：依赖注入
 * @see #onViewCreated(View, Bundle)：初始化View并添加功能
 * @see #showTaskUrlError()
 * @see #showTodoTask(QueryPageRows)
 * @see #jumpMyTrace()：点击按钮的处理事件
 * @see #jumpMyDone()
 * @see #login()
 */
public class TransFragment extends MvpFragment implements TransContract.View {

    @BindView(R.id.ll_guest)
    LinearLayout llGuest;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_flow_trace)
    LinearLayout llFlowTrace;
    @BindView(R.id.ll_flow_done)
    LinearLayout llFlowDone;
    @BindView(R.id.tv_todo_task)
    TextView tvTodoTask;
    @BindView(R.id.tv_make_trans)
    TextView tvMakeTrans;
    @BindView(R.id.rv_todo_task)
    RecyclerView rvTodoTask;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    TransactionItemAdapter transactionItemAdapter;
    List<TodoTask> mTodoTaskList;
    TransPresenter presenter;
    boolean isRefreshData = false;
    private int page;
    private int pageSize;
    private String mUserId;
    // 获取到网络请求中的域名
    private String taskHostUrl;
    // 记录是否需要刷新, 点击A之后如果还没完成, 应该跳回来刷新一下
    private boolean needRefresh;
    // 待办数量(协同办公)：全局变量来改变未读消息数量
    public static int Trans_Todo_Num = 0;

    public static TransFragment newInstance() {
        return new TransFragment();
    }

    /**
     * 在IM内部设置协同未读消息数量
     *
     * @param transnum 未读消息数量
     */
    public static void refreshTransNum(int transnum) {
        //协同未读消息数量整型值
        Trans_Todo_Num = transnum;
        //刷新协同未读消息数量
        IMHelper.refreshGlobalUnReadMsg();
    }

    @Override
    public void inject() {
        // 依赖注入
        presenter = new TransPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        // 获取布局文件XML
        return R.layout.fragment_transaction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        initData();
    }

    /**
     * Sets up the refresh layout; the request itself is only made from initData and onResume.
     */
    private void initViews() {
        // The string resource holds HTML markup, so it is parsed rather than set as plain text.
        tvMakeTrans.setText(Html.fromHtml(getString(R.string.make_trans_easy)));
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.setEnableLoadmore(true);

        // 设置下拉刷新与上拉加载
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Load more must append, so the response handler is told not to clear the list.
                isRefreshData = false;
                // The page number advances before the request is sent.
                page += 1;
                presenter.getTodoTask(page, pageSize);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // The list is cleared when the response arrives, not here, so old rows stay
                // visible until then.
                isRefreshData = true;
                page = 1;
                presenter.getTodoTask(page, pageSize);
            }
        });
    }

    private void initData() {
        mUserId = SystemManager.getInstance().getUserId();
        taskHostUrl = TransUtils.getTaskHostUrl();

        mTodoTaskList = new ArrayList<>();

        transactionItemAdapter = new TransactionItemAdapter(mTodoTaskList);
        transactionItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the loaded list, such as a click while the list is
                // empty.
                if (mTodoTaskList.size() > 0 && position < mTodoTaskList.size()) {
                    needRefresh = true;

                    // 记录当前列表数量，返回刷新时作为页大小
                    pageSize = mTodoTaskList.size();

                    TodoTask todoTask = mTodoTaskList.get(position);
                    JumpUtils.jumpByUrl(getActivity(), todoTask.getFormMobileUrlThenFormUrl(), todoTask.getSubject());

                    LogUtils.d("FullFormUrl", presenter.getFullFormUrl(todoTask.getFormMobileUrlThenFormUrl()));
                }
            }
        });

        // 设置空布局
        EmptyWrapper<TransactionItemAdapter> emptyWrapper = new EmptyWrapper<>(transactionItemAdapter);
        emptyWrapper.setEmptyView(R.layout.item_task_empty_todo);

        rvTodoTask.setAdapter(emptyWrapper);
        // 设置完全占满
        rvTodoTask.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // The list never scrolls on its own; it lays out at full height and scrolling is
                // left to the enclosing layout.
                return false;
            }
        });
        // 设置分割线
        rvTodoTask.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(getResources().getColor(R.color.transaction_divider))
                        .sizeResId(R.dimen.transaction_divider)
                        .marginResId(R.dimen.transaction_space, R.dimen.transaction_space).build()
        );

        // First load: page 1 of 20 rows into an empty list, so isRefreshData does not matter yet.
        needRefresh = false;
        page = 1;
        pageSize = 20;
        presenter.getTodoTask(page, pageSize);
    }

    @Override
    public void showTaskUrlError() {
        // Both gestures stay off until onResume sees a tenant or user change and turns them back
        // on.
        toast("事务服务不可用");

        // 当事务服务不可用时，设置不刷新
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
    }

    @Override
    public void showTodoTask(QueryPageRows<TodoTask> dataQueryTodoTask) {
        // A null result empties the list and stops both indicators, so the spinner never stays
        // open.
        if (dataQueryTodoTask == null) {
            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();
            twinkRefresh.finishRefreshing();
            twinkRefresh.finishLoadmore();
        } else {
            if (isRefreshData) {
                // 3. 当下拉刷新时，clear集合，否则不处理
                mTodoTaskList.clear();
            }

            tvTodoTask.setText("待办任务");
            // The server's total, not the loaded row count, drives the unread badge.
            refreshTransNum(dataQueryTodoTask.getTotalSize());
            mTodoTaskList.addAll(dataQueryTodoTask.getRows());
            rvTodoTask.getAdapter().notifyDataSetChanged();
            // The refresh indicator closes 200 ms after the new rows are shown; the load-more
            // indicator closes right away.
            twinkRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    twinkRefresh.finishRefreshing();
                }
            }, 200);
            twinkRefresh.finishLoadmore();
            // Load more stays enabled only after a full page. For example, with a page size of 20,
            // a reply of 12 rows turns it off.
            twinkRefresh.setEnableLoadmore(dataQueryTodoTask.getRows().size() >= pageSize);
        }
    }

    @Override
    public void showTodoTaskPublic(QueryPageRows<TodoTaskPublic> dataQueryTodoTask) {
        if (dataQueryTodoTask == null) {
            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();
            twinkRefresh.finishRefreshing();
            twinkRefresh.finishLoadmore();
        } else {
            if (isRefreshData) {
                // 3. 当下拉刷新时，clear集合，否则不处理
                mTodoTaskList.clear();
            }

            tvTodoTask.setText("待办任务");
            refreshTransNum(dataQueryTodoTask.getTotalSize());
            for (TodoTaskPublic todoTaskPublic : dataQueryTodoTask.getRows()) {
                mTodoTaskList.add(new TodoTask(todoTaskPublic.getTaskSubject(), todoTaskPublic.getCreatedOn(), todoTaskPublic.getFormUrl(), todoTaskPublic.getFormMobileUrl()));
            }
            rvTodoTask.getAdapter().notifyDataSetChanged();
            twinkRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    twinkRefresh.finishRefreshing();
                }
            }, 200);
            twinkRefresh.finishLoadmore();
            twinkRefresh.setEnableLoadmore(dataQueryTodoTask.getRows().size() >= pageSize);
        }

    }

    @OnClick(R.id.ll_flow_trace)
    public void jumpMyTrace() {
        startActivity(ContainerActivity.getIntent(getActivity(), TraceFragment.class));
    }

    @OnClick(R.id.ll_flow_done)
    public void jumpMyDone() {
        startActivity(ContainerActivity.getIntent(getActivity(), DoneFragment.class));
    }

    @OnClick(R.id.btn_login)
    public void login() {
        PageHelper.openLoginPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SystemManager.getInstance().isLogin()) {
            llGuest.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

            // 4. 判断域名是否变化，并且重新请求
            if (!taskHostUrl.equals(TransUtils.getTaskHostUrl())) {
                LogUtils.d("TransPresenter", "A租户登录切换B租户，导致域名变化，需要重新请求数据");

                // 当事务服务可用时，允许刷新
                twinkRefresh.setEnableRefresh(true);
                twinkRefresh.setEnableLoadmore(true);
                tvTodoTask.setText("待办任务 0");

                taskHostUrl = TransUtils.getTaskHostUrl();
                mUserId = SystemManager.getInstance().getUserId();
                mTodoTaskList.clear();
                rvTodoTask.getAdapter().notifyDataSetChanged();
                page = 1;
                pageSize = 20;
                isRefreshData = true;
                presenter.getTodoTask(page, pageSize);
            } else {
                // 5. 判断用户是否变化，并且重新请求
                if (!mUserId.equals(SystemManager.getInstance().getUserId())) {
                    LogUtils.d("TransPresenter", "同一个租户下用户变化，需要重新请求数据");

                    // 当事务服务可用时，允许刷新
                    twinkRefresh.setEnableRefresh(true);
                    twinkRefresh.setEnableLoadmore(true);
                    tvTodoTask.setText("我的待办 0");

                    mUserId = SystemManager.getInstance().getUserId();
                    mTodoTaskList.clear();
                    rvTodoTask.getAdapter().notifyDataSetChanged();
                    page = 1;
                    pageSize = 20;
                    isRefreshData = true;
                    presenter.getTodoTask(page, pageSize);
                } else {
                    // 6. 判断是否需要刷新，从其他界面返回到这个界面
                    if (needRefresh) {
                        page = 1;
                        isRefreshData = true;
                        presenter.getTodoTask(page, pageSize);
                        needRefresh = false;
                    }
                }
            }
        } else {
            LogUtils.d("TransPresenter", "用户退出登录，恢复初始化");

            tvTodoTask.setText("待办任务 0");

            // Cleared so the next onResume after login takes the user-change branch.
            mUserId = "";
            llGuest.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);

            // 当事务服务不可用时，设置不刷新
            twinkRefresh.setEnableRefresh(false);
            twinkRefresh.setEnableLoadmore(false);

            mTodoTaskList.clear();
            rvTodoTask.getAdapter().notifyDataSetChanged();
        }
    }
}
