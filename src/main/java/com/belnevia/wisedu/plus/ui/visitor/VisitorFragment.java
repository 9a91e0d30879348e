/*
 * Shows who visited a user's or a media account's page as a paged list, with the visit count in
 * the title bar. When the view is created, it reads the id and media flag from the arguments and
 * asks the presenter for the count and the first page. Each page the presenter returns is appended
 * both to the raw visitor list and to a parallel list of display rows shown by the adapter.
 * Scrolling to the bottom loads the next page, by the last visit time for users and by page number
 * for media accounts. Deleting a row first opens a confirmation dialog and stores the row
 * position, and the row is removed once the presenter reports success.
 */
package com.belnevia.wisedu.plus.ui.visitor;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.model.Visitor;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.listener.OnDelVisitorHistory;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VisitorFragment extends MvpFragment implements VisitorContract.View, OnDelVisitorHistory {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    /**
     * Created on the first page and reused afterwards; notifyVisitList uses whether it is null to
     * tell the first page from later ones.
     */
    UserCompleteAdapter userCompleteAdapter;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Kept index-aligned with mUserCompleteList: each visitor appends exactly one display row, in
     * the same order, so one position addresses both lists when deleting.
     */
    List<Visitor> mVisitorList;
    List<UserComplete> mUserCompleteList;

    /**
     * Built once, when a page shorter than 20 arrives while rows exist; non-null means the footer
     * wrapper is already installed.
     */
    LinearLayout mFootView;
    //获取我的来访根据userId传0，否则传对应userId
    String mUserId;

    VisitorPresenter presenter;

    /**
     * 标识是我的来访还是指定人的来访
     */
    private boolean isMyVisitor;
    /**
     * 标识item是否有更新，如果点了某个item的新来访后，再进入此页面时，视图会跟着更新
     */
    private boolean isNeedRefreshAdapter;

    /**
     * Next media page to request. It starts at 1 and advances only when a media page arrives, so
     * after a failed request the next load-more asks for the same page again.
     */
    private int pageNo = 1;

    boolean isMedia;

    private AlertDialog alertDialog;

    /**
     * Row chosen in the delete dialog, saved on confirmation so the asynchronous success callback
     * knows which row to drop.
     */
    private int position;
    /**
     * 是否主页的来访 是则传0 否则传userId
     */
    public static final String USER_ID = "userId";


    public static final String IS_MEDIA = "is_media";

    /**
     * IS_MEDIA is left out of the bundle, so getBoolean later returns false and this builds the
     * personal-user variant.
     */
    public static VisitorFragment newInstance(String userId) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VisitorFragment newInstance(String userId, boolean isMedia) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        bundle.putBoolean(IS_MEDIA, isMedia);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // Keeps a typed reference for VisitorPresenter calls and hands the same object to the base
        // class as mBasePresenter.
        presenter = new VisitorPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // Pull-to-refresh is off; the layout is used only to load more at the bottom.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(true);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // An empty list has no last time value to page from, so the loading indicator is
                // simply closed.
                if (mVisitorList.size() > 0) {
                    if (isMedia) {
                        // Media paging sends the page counter, while user paging sends the time
                        // value of the last loaded visitor as the cursor for the next 20 rows.
                        presenter.getMediaVisitorList(mUserId, pageNo, 20);
                    } else
                        presenter.getVisitorList(mUserId, mVisitorList.get(mVisitorList.size() - 1).getTimeValue());

                } else {
                    twinkRefresh.finishLoadmore();
                }
            }
        });
    }

    private void initData() {
        mVisitorList = new ArrayList<>(20);
        mUserCompleteList = new ArrayList<>(20);
        mUserId = getArguments().getString(USER_ID, "0");
        isMedia = getArguments().getBoolean(IS_MEDIA);
        // True when the viewed id is the signed-in user's own id or a media account this user
        // manages; the adapter receives it through setVisitor.
        isMyVisitor = TextUtils.equals(SystemManager.getInstance().getUserId(), mUserId) || SystemManager.getInstance().isMediaManager(mUserId);
        if (isMedia) {
            presenter.getMediaStatistic(mUserId);
            presenter.getMediaVisitorList(mUserId, pageNo, 20);
        } else {
            presenter.getStatistic(mUserId);
            // A time value of 0 requests the first page of personal visits.
            presenter.getVisitorList(mUserId, 0);
        }

    }


    @Override
    public void showStatistic(Statistic statistic) {
        // A zero count leaves the title unchanged, so no "(0)" suffix is ever shown.
        if (statistic.getVisit() > 0)
            titleBar.setTitleName(String.format(Locale.CHINA, "来访(%d)", statistic.getVisit()));
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void showVisitorList(List<Visitor> visitorList, long preTimeValue) {
        notifyVisitList(visitorList, preTimeValue);
    }

    /**
     * Appends one page to both lists and then either builds the adapter chain on the first call or
     * refreshes it on later calls. Afterwards it sets the load-more and footer state from the page
     * size of 20.
     */
    private void notifyVisitList(List<Visitor> visitorList, long preTimeValue) {
        closeWaveProgress();
        mVisitorList.addAll(visitorList);
        if (userCompleteAdapter == null) {
            for (Visitor visitor : visitorList) {
                if (isMedia) {
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(false)
                            .setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                } else {
                    // A row is new only if an owner time was fetched (not -1) and the visit is
                    // later than it. For example, with preTimeValue 1000, a visit at 1500 is new
                    // and one at 800 is not.
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(preTimeValue != -1 && visitor.getTimeValue() > preTimeValue)
                            .setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }
            }

            userCompleteAdapter = new UserCompleteAdapter(this, mUserCompleteList);
            userCompleteAdapter.setVisitor(true, isMyVisitor, this);
            // Opening a row clears its new flag and sets isNeedRefreshAdapter, so onResume redraws
            // the list when the user comes back from the home page.
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    UserComplete userComplete = mUserCompleteList.get(position);
                    if (userComplete.isCustomIsNew()) {
                        userComplete.setCustomIsNew(false);
                        isNeedRefreshAdapter = true;
                    }
                    Goto.gotoHomePage(mActivity, userComplete.getId(), userComplete.getUserRole());
                }
            });
            // EmptyWrapper shows a placeholder layout when there are no rows; the wrapper, not the
            // inner adapter, is what gets installed on the RecyclerView.
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(userCompleteAdapter);
            emptyWrapper.setEmptyView(R.layout.item_contact_empty_visitor);
            rvUser.setAdapter(emptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            for (Visitor visitor : visitorList) {
                if (isMedia) {
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(false)
                            .setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                } else {
                    mUserCompleteList.add(visitor.getUser().setCustomIsNew(preTimeValue != -1 && visitor.getTimeValue() > preTimeValue)
                            .setCustomVisitTime(visitor.getVisitTime()).setVisitDesc(visitor.getVisitDesc()));
                }
            }
            // Notifies whichever adapter is currently installed. Once the footer has been added,
            // that is the HeaderAndFooterWrapper around the EmptyWrapper.
            rvUser.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishLoadmore();
        // Load-more stays on only after a full page of 20; for example, a page of 13 turns it off.
        twinkRefresh.setEnableLoadmore(visitorList.size() >= 20);
        // The footer is added only when rows exist, so an empty result shows the empty view alone.
        if (mUserCompleteList.size() > 0 && visitorList.size() < 20) {
            if (mFootView == null) {
                HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(rvUser.getAdapter());
                mFootView = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                TextView tvMore = mFootView.findViewById(R.id.tv_no_more);
                tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                tvMore.setText(UIUtils.getString(R.string.visitor_latest_month));
                headerAndFooterWrapper.addFootView(mFootView);
                rvUser.setAdapter(headerAndFooterWrapper);
            }

        }
    }

    @Override
    public void delHistorySucess() {
        updateAfterDel();
    }

    private void updateAfterDel() {
        // The bounds checks guard against a stale position. The success alert, the list refresh
        // and the tracking event fire only when the row exists in both lists.
        if (position < mUserCompleteList.size()) {
            mUserCompleteList.remove(position);
            if (position < mVisitorList.size()) {
                alertSuccess("清除成功");
                mVisitorList.remove(position);
                rvUser.getAdapter().notifyDataSetChanged();
                ShenCeHelper.track(ShenCeEvent.CLICK_CLEAR_VISITRECORD.getActionName());
            }
        }
    }

    @Override
    public void delHistoryFail(String err) {
        alertWarn(err);
    }


    @Override
    public void delVisitorHistory(int position) {
        alertDialog = new AlertDialog(mActivity);
        alertDialog.builder();
        alertDialog.setTitle("清除记录");
        alertDialog.setMsg("消费1今币可清除访问记录\n确定要清除吗?");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitorFragment.this.position = position;
                // Media visits are deleted by their visiting id, and user visits by their time
                // value under mUserId.
                Visitor visitor = mVisitorList.get(position);
                if (visitor != null) {
                    if (isMedia) {
                        presenter.delMediaVisit(visitor.getVisitingId());
                    } else
                        presenter.delVisitorHistory(mUserId, visitor.getTimeValue());
                }
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to do on cancel
            }
        });
        alertDialog.show();
    }

    @Override
    public void showVisitResult() {
        updateAfterDel();
    }

    @Override
    public void showMediaVisitorList(List<Visitor> visitorList) {
        // The counter advances before the rows are displayed, so the next load-more asks for the
        // following page.
        pageNo++;
        // Media rows are always marked not new, so the 0 passed here does not affect them.
        notifyVisitList(visitorList, 0);
    }

    @Override
    public void showMediaStatistic(long count) {
        if (count > 0)
            titleBar.setTitleName(String.format(Locale.CHINA, "来访(%d)", count));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redraw waits until an adapter exists; if none exists yet, the flag stays set for a
        // later resume.
        if (isNeedRefreshAdapter) {
            //isMyVisitor的新来访
            if (rvUser.getAdapter() != null) {
                rvUser.getAdapter().notifyDataSetChanged();
                isNeedRefreshAdapter = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still on screen when the fragment is destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
