/*
 * Shows a paged, pull-to-refresh feed of circle posts, with optional header rows: a hot-user
 * ranking strip in header slot 0, an invitation entry in slot 1 and an unread-reply banner in slot
 * 2, plus a footer once the last page comes back short. onViewCreated reads the tenant flags,
 * registers a local broadcast receiver and calls initView, which inflates the header views;
 * iniData then builds the adapter, the HeaderAndFooterWrapper and the refresh wrapper and starts
 * the first refresh. Presenter callbacks fill freshItemList and hotList, which the adapters render
 * by reference. EventBus subscribers and the broadcast receiver then patch those lists in place
 * (comments, likes, rewards, collect state, deletions, local publish progress) and redraw through
 * the wrapper. Adapter positions include the wrapper's headers, so they are converted to list
 * indexes before any list access.
 */
package com.belnevia.wisedu.user.classmate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.PublishFreshManager;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickRedListEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickShareCircleSthNewEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.campus.mvp.model.bean.RewardUser;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.TopCircle;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.CollectEvent;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.activity.ReplyActivity;
import com.belnevia.wisedu.user.bean.ClassmateCircleBean;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.bean.ReplyMsgBean;
import com.belnevia.wisedu.user.bean.UserHotListVo;
import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.bean.event.BanWordEvent;
import com.belnevia.wisedu.user.bean.event.CircleReplyNumChangeEvent;
import com.belnevia.wisedu.user.bean.event.CloseFloatBtnEvent;
import com.belnevia.wisedu.user.bean.event.DelFreshEvent;
import com.belnevia.wisedu.user.bean.event.FreshTipEvent;
import com.belnevia.wisedu.user.bean.event.MsgRefreshEvent;
import com.belnevia.wisedu.user.bean.event.MsgReplyAllReadEvent;
import com.belnevia.wisedu.user.bean.event.QuestionCommentEvent;
import com.belnevia.wisedu.user.bean.event.RefreshRewardNoticeEvent;
import com.belnevia.wisedu.user.bean.event.RefreshTenantAppConfigEvent;
import com.belnevia.wisedu.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.wisedu.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.user.redlist.RedListHeadAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.SystemServiceUtil;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.TodayCoinToast;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for ClassmateCirclePresenter and as the item-action listener that
 * ClassmateCircleAdapter calls back through onUIAction.
 */
public class SchoolCircleFragment extends MvpFragment implements View.OnClickListener, ClassmateCircleContract.View, OnClassmateListener {

    /**
     * Argument key read in onViewCreated; when the stored value is true, the bottom margin of the
     * release button is never adjusted.
     */
    public static final String IS_APP = "is_app";
    /**
     * Set to true in onResume and false in onStop; the coin and tip toasts are shown only while it
     * is true.
     */
    private boolean isForeground = true;
    private LayoutInflater inflater;
    private View header;
    private View replyView;
    private TextView countDownView;
    private TextView replyMsgCount;
    private ImageView expandEntrance;
    private ImageView expandEntranceGuide;
    private View expandHeader;
    /**
     * Holds hotList by reference, so hotList is refilled with clear and addAll rather than being
     * replaced.
     */
    private RedListHeadAdapter headAdapter;
    private RecyclerView redListRecyclerView;
    private List<UserHotVo> hotList;
    private RelativeLayout rlTodayRank;
    private RelativeLayout rlTodayRankLeft;
    private RelativeLayout rlYerstodayRankImg;
    private ImageView yerstodayRankImg;
    /**
     * Countdown to the next ranking update; it is recreated on each hot-list result and cancelled
     * in onDestroy.
     */
    private DownTimer downTimer;
    /**
     * Whether the ranking header occupies wrapper slot 0; it is reset in initView because each
     * rebuild creates a new wrapper with no headers.
     */
    private boolean hasHead;
    private RelativeLayout relativeReply;
    private ImageView replyIcon;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    private ClassmateCircleAdapter adapter;
    /**
     * Pending local publish tasks taken from PublishFreshManager; they are placed at the top on
     * every refresh, and their publishState is updated by the broadcast receiver.
     */
    private List<FreshItem> publishItemList;
    private ClassmateCirclePresenter presenter;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.release_circle)
    ImageView releaseCircle;
    /**
     * Backing list of ClassmateCircleAdapter. Index 0 sits after all wrapper headers, so adapter
     * positions must subtract getHeadersCount before indexing it.
     */
    private List<FreshItem> freshItemList;
    private TwinklingRefreshWrapper refreshWrapper;
    /**
     * True for a pull refresh, which replaces the list in notifyClassmateList; false for
     * load-more, which only appends.
     */
    private boolean isFresh = true;
    /**
     * Cleared after the first onRefresh, so the initial refresh never posts MsgReplyAllReadEvent
     * and the reply count fetched alongside it survives.
     */
    private boolean isFirst = true;
    /**
     * Paging cursor sent to the presenter: 0 requests the first page, and otherwise it holds the
     * timeValue of the last real post.
     */
    private long timeValue;
    private HeaderAndFooterWrapper wrapper;
    /**
     * Tenant flag; only the exact value "YES" enables hot-list requests and the ranking header.
     */
    private String isShowHotList;
    /**
     * Tenant flag read only in onViewCreated; "YES" together with a STUDENT login adds the
     * invitation header.
     */
    private String isOpenFission;
    /**
     * When it has circles, it is inserted into the feed as an extra FreshItem at index 2 on each
     * refresh.
     */
    private TopCircle topCircle;
    private List<FreshItem> topCircleList;
    private LinearLayoutManager layoutManager;
    /**
     * Set from outside through setHasNewFresh and cleared on every refresh; while true, a
     * MsgRefreshEvent near the top of the list scrolls up and refreshes.
     */
    private boolean hasNewFresh;
    /**
     * Newest reply notice, whose num drives the banner text; onReplyEvent and refreshView reset it
     * to null.
     */
    private ReplyBean replyBean;
    /**
     * Records that the invitation header was added, so each refresh restarts its pulse animation.
     */
    private boolean isAddExpand;
    private boolean isApp;

    public static SchoolCircleFragment newInstance() {
        return new SchoolCircleFragment();
    }

    /**
     * Variant used when the fragment is hosted outside HomeActivity: passing true skips
     * setReleaseBtnBottomMargin, which casts the host to HomeActivity.
     */
    public static SchoolCircleFragment newInstance(boolean isApp) {
        SchoolCircleFragment schoolCircleFragment = new SchoolCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_APP, isApp);
        schoolCircleFragment.setArguments(bundle);
        return schoolCircleFragment;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in the base class field mBasePresenter.
        presenter = new ClassmateCirclePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Instances created with the no-argument newInstance carry no arguments, so isApp stays
        // false.
        if (getArguments() != null) {
            isApp = getArguments().getBoolean(IS_APP);
        }
        // Both flags are left null when there is no tenant info, and every "YES" check then fails.
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            isShowHotList = tenantInfo.isShowHotList;
            isOpenFission = tenantInfo.isOpenFission;
        }
        // The receiver is unregistered in onDestroy; registerBroadcast also drops any earlier
        // instance before registering a new one.
        registerBroadcast();
        inflater = LayoutInflater.from(UIUtils.getContext());

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as visible again, so publish and comment coin toasts resume.
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // From onStop until the next onResume, onPublishFreshTip and onCommentSucess show nothing.
        isForeground = false;
    }

    /**
     * tab 刷新
     */
    private void refreshView() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            isShowHotList = tenantInfo.isShowHotList;
        }
        // 刷新回到初始化界面
        hasNewFresh = false;
        replyBean = null;
        if (UserUtil.isShowCircle()) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer writes to countDownView after the fragment is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (refreshBroadcastReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
            lbm.unregisterReceiver(refreshBroadcastReceiver);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Must run before iniData: the new wrapper starts without a ranking header, so showHotList
        // has to add it again.
        hasHead = false;
        initLoginView();
        iniData();
    }

    /**
     * 登录后view
     */
    private void initLoginView() {
        // Each call inflates new header views and rebinds all header fields. Any earlier views are
        // dropped together with the old wrapper.
        expandHeader = inflater.inflate(R.layout.layout_expand_entrance, null);
        expandEntrance = (ImageView) expandHeader.findViewById(R.id.expand_entrance);
        expandEntranceGuide = (ImageView) expandHeader.findViewById(R.id.expand_entrance_guide);
        expandEntrance.setOnClickListener(this);

        header = inflater.inflate(R.layout.layout_red_list_stub, null);
        rlTodayRank = (RelativeLayout) header.findViewById(R.id.rl_today_rank);
        rlTodayRankLeft = (RelativeLayout) header.findViewById(R.id.rl_today_rank_left);
        rlTodayRankLeft.setOnClickListener(this);
        rlYerstodayRankImg = (RelativeLayout) header.findViewById(R.id.rl_yerstoday_rank_img);
        yerstodayRankImg = (ImageView) header.findViewById(R.id.yerstoday_rank_img);
        yerstodayRankImg.setOnClickListener(this);
        redListRecyclerView = (RecyclerView) header.findViewById(R.id.red_list_recycler);
        // Horizontal strip for the ranking avatars inside header slot 0.
        LinearLayoutManager redLayoutManager = new LinearLayoutManager(mActivity);
        redLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        redListRecyclerView.setLayoutManager(redLayoutManager);
        // Stops the inner strip from scrolling with the outer feed, and stops it from taking focus
        // in touch mode.
        redListRecyclerView.setNestedScrollingEnabled(false);
        redListRecyclerView.setFocusableInTouchMode(false);
        redListRecyclerView.requestFocus();

        // Same list object that headAdapter renders; showHotList fills it with up to ten users
        // plus one trailing "more" entry.
        hotList = new ArrayList();
        headAdapter = new RedListHeadAdapter(mActivity, hotList);
        headAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a stale click position after hotList was refilled.
                if (position < hotList.size()) {
                    UserHotVo hotVo = hotList.get(position);
                    if (hotVo != null) {
                        // The "more" entry is the sentinel appended by showHotList; it opens
                        // today's full list, with "NO" marking today rather than yesterday.
                        if (hotVo.isMore()) {
                            ShenCeHelper.track(ShenCeEvent.CLICK_RED_LIST.getActionName(), new ClickRedListEventProperty("今日").toJsonObject());
                            Goto.gotoRedListActivity(mActivity, "NO");
                        } else {
                            UserComplete complete = hotVo.getUser();
                            if (complete != null) {
                                Goto.gotoHomePage(mActivity, complete.getId(), complete.getUserRole());
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        redListRecyclerView.setAdapter(headAdapter);
        countDownView = (TextView) header.findViewById(R.id.red_list_count_downer);

        replyView = inflater.inflate(R.layout.layout_classmate_circle_reply, null);
        relativeReply = (RelativeLayout) replyView.findViewById(R.id.relative_reply);
        relativeReply.setOnClickListener(this);
        replyIcon = (ImageView) replyView.findViewById(R.id.reply_user_icon);
        replyMsgCount = (TextView) replyView.findViewById(R.id.reply_msg_count);

        // A new layout manager on each rebuild; the scroll listener and onRefreshEvent read the
        // field, so they always use the current one.
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The decoration and scroll listener are added only when the RecyclerView has no
        // decoration yet, so initView running again on a config refresh does not stack duplicates.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerDecoration());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // On an upward scroll, the guide pulses again once the list top comes into view. When
                // header 0 is present, the top counts as position 1; otherwise it is position 0.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Reacts only to scrolling back up (negative dy), not to scrolling down.
                    if (dy < 0) {
                        int position = layoutManager.findFirstVisibleItemPosition();
                        if (wrapper.headIsAdded(0)) {
                            if (position == 1) {
                                scaleAnimation(expandEntranceGuide);
                            }
                        } else {
                            if (position == 0) {
                                scaleAnimation(expandEntranceGuide);
                            }
                        }
                    }
                }
            });
        }
        releaseCircle.setOnClickListener(this);
        // Skipped when hosted outside HomeActivity, because setReleaseBtnBottomMargin casts
        // mActivity to that type.
        if (!isApp) {
            setReleaseBtnBottomMargin();
        }
    }

    /**
     * Lifts the release button to 50dp above the bottom while HomeActivity still shows its
     * floating control in today-campus mode for a non-school-number login; otherwise it uses 12dp.
     * The layout params are then applied again so the change takes effect.
     */
    private void setReleaseBtnBottomMargin() {
        HomeActivity activity = (HomeActivity) mActivity;
        if (activity != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) releaseCircle.getLayoutParams();
            if (SystemManager.getInstance().isTodayCampus() && !SystemManager.getInstance().isSchoolNumber() && !activity.isCloseFloat()) {
                if (params != null && !activity.isCloseFloat()) {
                    params.bottomMargin = UIUtils.dip2px(50);
                }
            } else {
                if (params != null) {
                    params.bottomMargin = UIUtils.dip2px(12);
                }
            }
            releaseCircle.setLayoutParams(params);
        }
    }

    /**
     * Read and written from outside the fragment; inside it, onRefreshEvent reads the flag and
     * each refresh clears it.
     */
    public boolean isHasNewFresh() {
        return hasNewFresh;
    }

    public void setHasNewFresh(boolean hasNewFresh) {
        this.hasNewFresh = hasNewFresh;
    }

    /**
     * Builds a new data list, adapter and wrapper on each initView, then triggers the first load.
     * The refresh listener drives all later page requests.
     */
    private void iniData() {
        freshItemList = new ArrayList<>();
        // Pending publishes are shown at the top of each refreshed page. When there are none, the
        // manager's buildErrorPublishTask is called first.
        publishItemList = PublishFreshManager.getInstance().getPublishFreshList();
        if (ListUtils.isEmpty(publishItemList)) {
            PublishFreshManager.getInstance().buildErrorPublishTask();
        }

        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Converts a wrapper position into a list index. Example: with the ranking header
                // and the reply banner present, wrapper position 2 maps to freshItemList[0].
                int pos = position - wrapper.getHeadersCount();
                if ((pos >= 0) && (pos < freshItemList.size())) {
                    FreshItem freshItem = freshItemList.get(pos);
                    // Locally inserted posts that are still uploading (isLocalImageFlag) do not
                    // open the detail screen.
                    if (freshItem != null && !freshItem.isLocalImageFlag) {
                        if (freshItem.isAskedToday()) {
                            ShenCeHelper.track(ShenCeEvent.CLICK_ANSWER_BUTTON.getActionName());
                        }
                        Goto.gotoFreshDetailActivity(mActivity, freshItem.freshId);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wraps the adapter so that header slots 0, 1 and 2 and a single footer can be added or
        // removed independently.
        wrapper = new HeaderAndFooterWrapper(adapter);
        LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
        // The invitation header goes into slot 1 only when fission is "YES" and the logged-in role
        // is exactly "STUDENT".
        if (TextUtils.equals(isOpenFission, "YES") && userInfo != null && TextUtils.equals(userInfo.userRole, "STUDENT")) {
            wrapper.addHeaderView(expandHeader, 1);
            isAddExpand = true;
        }
        recyclerView.setAdapter(wrapper);
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the first page and switches notifyClassmateList
                // into replace mode.
                timeValue = 0;
                isFresh = true;
                if ("YES".equals(isShowHotList)) {
                    presenter.getHotList();
                }

                // Requests a page of 10; notifyClassmateList treats a shorter page as the end of
                // the feed.
                presenter.getClassmateCircleData(10, timeValue);
                hasNewFresh = false;
                // After the first refresh, a refresh with no visible unread count posts
                // MsgReplyAllReadEvent: either replyBean is null, its num is 0, or the banner is
                // missing. onReplyEvent then clears replyBean and removes any banner.
                if (!isFirst && (replyBean == null || replyBean.getNum() == 0 || !wrapper.headIsAdded(2))) {
                    EventBus.getDefault().post(new MsgReplyAllReadEvent());
                }
                isFirst = false;
            }

            @Override
            public void onLoadMore() {
                // Appending mode: notifyClassmateList adds the next page to the end without
                // rebuilding the list.
                isFresh = false;
                if (!ListUtils.isEmpty(freshItemList)) {
                    FreshItem freshItem = freshItemList.get(freshItemList.size() - 1);
                    if (freshItem != null) {
                        // The synthetic item that carries topCircle is skipped as the cursor
                        // source, and the item before it is used. Example: with [a, b, topCircle]
                        // the cursor comes from b.
                        if (freshItem.topCircle != null) {
                            freshItem = freshItemList.get(freshItemList.size() - 2);
                        }
                    }
                    // If freshItemList is empty, timeValue keeps its previous value, which is 0
                    // after any refresh.
                    timeValue = freshItem == null ? 0 : freshItem.timeValue;
                }

                presenter.getFreshList(10, timeValue);
            }
        });
        // Starts the first load through the refresh layout instead of calling the presenter
        // directly, so the loading indicator is shown.
        refreshLayout.startRefresh();
        // The result arrives in showFreshReply and may add the reply banner in slot 2.
        presenter.getReplyMsg();
    }

    @Override
    public void showHotList(UserHotListVo userVo) {
        if (userVo != null) {
            List<UserHotVo> list = userVo.getUserHots();
            if (list != null && list.size() >= 4) {
                if (!hasHead && "YES".equals(isShowHotList)) {
                    hasHead = true;
                    wrapper.addHeaderView(header, 0);
                    wrapper.notifyDataSetChanged();
                }
                rlTodayRank.setVisibility(View.VISIBLE);
                rlYerstodayRankImg.setVisibility(View.GONE);
                if (list.size() > 10) {
                    // Keeps at most ten users. Because subList is a view, the "more" entry added
                    // below is inserted into the presenter's list at index 10.
                    list = list.subList(0, 10);
                }
                for (int i = 0; i < list.size(); i++) {
                    UserHotVo userHotVo = list.get(i);
                    if (userHotVo != null) {
                        // Only the first three users get explicit ranks 1, 2 and 3; later entries
                        // keep whatever rank they arrived with.
                        if (i == 0) {
                            userHotVo.setRank(1);
                        }

                        if (i == 1) {
                            userHotVo.setRank(2);
                        }

                        if (i == 2) {
                            userHotVo.setRank(3);
                        }
                    }
                }
                // Sentinel entry with isMore set, which the strip's click handler turns into "open
                // the full list". Example: 12 users become 10 plus the sentinel, 11 entries in
                // all.
                UserHotVo hotVo = new UserHotVo();
                hotVo.setMore(true);
                list.add(hotVo);
                hotList.clear();
                hotList.addAll(list);

                headAdapter.notifyDataSetChanged();

                // Any running countdown is replaced, so only one timer ever updates countDownView.
                if (downTimer != null) {
                    downTimer.cancel();
                }

                // Counts down in one-second steps to the server's next update. Example: 300
                // seconds gives 300000 ms, and the first tick shows 05:00.
                downTimer = new DownTimer(userVo.getNextFlushSeconds() * 1000, 1000);
                downTimer.start();
            } else {
                // 拉去昨日
                presenter.getYesterdayHotList();
            }
        }
    }

    @Override
    public void showYesterdayHotList(UserHotListVo userVo) {
        if (userVo != null) {
            List<UserHotVo> list = userVo.getUserHots();
            if (list != null && list.size() >= 4) {
                if (!hasHead && "YES".equals(isShowHotList)) {
                    hasHead = true;
                    wrapper.addHeaderView(header, 0);
                    wrapper.notifyDataSetChanged();
                }
                rlTodayRank.setVisibility(View.GONE);
                rlYerstodayRankImg.setVisibility(View.VISIBLE);
            } else {
                if (hasHead) {
                    wrapper.removeHeadView(0);
                    wrapper.notifyDataSetChanged();
                    hasHead = false;
                }
            }
        } else {
            if (hasHead) {
                wrapper.removeHeadView(0);
                wrapper.notifyDataSetChanged();
                hasHead = false;
            }
        }
    }

    @Override
    public void showFreshReply(ReplyMsgBean replyMsg) {
        if (replyMsg != null) {
            List<ReplyBean> replyList = replyMsg.getNotice();
            if (!ListUtils.isEmpty(replyList)) {
                replyBean = replyList.get(0);
                if (replyBean != null) {
                    replyBean.setNum(replyMsg.getSize());
                    notifyReplyMsg();
                }
            }
        } else {
            EventBus.getDefault().post(new MsgReplyAllReadEvent());
        }
    }

    /**
     * Adds the reply banner to slot 2 once, then refreshes its avatar and count and broadcasts the
     * count through CircleReplyNumChangeEvent. Example: num 120 shows the capped "99+" text, while
     * num 5 shows 5.
     */
    private void notifyReplyMsg() {
        if (!wrapper.headIsAdded(2)) {
            wrapper.addHeaderView(replyView, 2);
        }

        if (replyBean != null) {
            UserComplete opUser = replyBean.opUser;
            if (opUser != null) {
                ImageLoaderUtil.displayAvatar(opUser.getImg(), replyIcon, opUser.getUserRole());
            }
            if (replyBean.getNum() > 99) {
                replyMsgCount.setText("99+条新消息");
            } else {
                replyMsgCount.setText(replyBean.getNum() + "条新消息");
            }

            EventBus.getDefault().post(new CircleReplyNumChangeEvent(replyBean.getNum()));
        }

        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showClassmateCircleData(ClassmateCircleBean bean) {
        if (bean != null) {
            topCircleList = bean.getTopCircleList();
            topCircle = bean.getTopCircle();
            List<FreshItem> tempList = bean.getFreshItemList();
            notifyClassmateList(tempList);
        }
    }

    @Override
    public void showFreshList(List<FreshItem> tempList) {
        notifyClassmateList(tempList);
    }

    /**
     * On refresh, builds the list in a fixed order: pending publishes, then pinned posts, then the
     * page, then the topCircle block at index 2 (or at the end if fewer than two items). Example:
     * one pending, two pinned and ten page items give [pending, pinned0, topCircle, pinned1, ...].
     */
    private void notifyClassmateList(List<FreshItem> tempList) {
        // While this preference is false, exactly one refreshed item is marked firstItem: the
        // first pinned post, or else the first page post, that is not rewarded, not the user's own
        // and not asked today.
        boolean is_first_reward_notice_showed = SPCacheUtil.getBoolean("is_first_reward_notice_showed", false);
        refreshWrapper.finishRefreshLayout(isFresh);
        // A page shorter than 10 disables load-more, and the footer added below marks the end of
        // the feed.
        if (tempList.size() < 10) { //底部加载
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
        if (isFresh) {
            freshItemList.clear();
            // The old footer is removed on refresh so that it reappears only if the new first page
            // is also short.
            if (wrapper.footIsAdded(0)) {
                wrapper.removeFootView(0);
            }
            if (!ListUtils.isEmpty(publishItemList)) {
                freshItemList.addAll(publishItemList);
            }

            boolean isFirstItem = false;
            if (!ListUtils.isEmpty(topCircleList)) {
                for (int j = 0; j < topCircleList.size(); j++) {
                    // Clears marks left by earlier refreshes, because the same pinned objects may
                    // be reused.
                    topCircleList.get(j).setFirstItem(false);
                }
                if (!is_first_reward_notice_showed) {
                    for (int i = 0; i < topCircleList.size(); i++) {
                        if (!topCircleList.get(i).isReward && !topCircleList.get(i).getUser().isMyself() && !topCircleList.get(i).isAskedToday()) {
                            topCircleList.get(i).setFirstItem(true);
                            isFirstItem = true;
                            break;
                        }
                    }
                }
                freshItemList.addAll(topCircleList);
            }

            // Page items are cleared too. On load-more they are appended without marks, so only
            // the refreshed page can carry the one mark.
            for (int i = 0; i < tempList.size(); i++) {
                tempList.get(i).setFirstItem(false);
            }
            // Page items are searched only when no pinned post took the mark.
            if (!is_first_reward_notice_showed && !isFirstItem) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (!tempList.get(i).isReward && !tempList.get(i).getUser().isMyself() && !tempList.get(i).isAskedToday()) {
                        tempList.get(i).setFirstItem(true);
                        break;
                    }
                }
            }
            freshItemList.addAll(tempList);
            if (topCircle != null && !ListUtils.isEmpty(topCircle.circles)) {
                FreshItem freshItem = new FreshItem();
                freshItem.topCircle = topCircle;

                if (freshItemList.size() >= 2) {
                    // Index 2 counts from the top of freshItemList, which may be a pending or
                    // pinned item.
                    freshItemList.add(2, freshItem);
                } else {
                    freshItemList.add(freshItem);
                }
            }
        } else {
            freshItemList.addAll(tempList);
        }

        // Only one footer is ever added, checked through getFootersCount.
        if (tempList.size() < 10 && wrapper.getFootersCount() == 0) {
            View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
            // Stretches the footer to the full screen width, because an inflated view with a null
            // parent gets no width from it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout bottom_root_ll = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
            bottom_root_ll.setLayoutParams(layoutParams);
            wrapper.addFootView(bottomView);
        }
        wrapper.notifyDataSetChanged();
        // After each refresh the invitation guide is pulsed again. scaleAnimation reads its pivot
        // from the view's size when it runs, 200 ms later.
        if (isFresh && isAddExpand) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleAnimation(expandEntranceGuide);
                }
            }, 200);
        }

    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFloatBtn(CloseFloatBtnEvent event) {
        if (!isApp) {
            setReleaseBtnBottomMargin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshByFreshId(QuestionCommentEvent event) {
        if (ListUtils.isEmpty(freshItemList)) {
            return;
        }
        for (FreshItem item : freshItemList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.freshId, event.getFreshId())) {
                if (event.getComment() != null) {
                    refreshComment(item, event);
                } else if (event.getLikeUser() != null) {
                    refreshPraise(item, event);
                } else if (event.getRewardUser() != null) {
                    refreshReward(item, event);
                }
                wrapper.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Prepends a RewardUser copied from the event user and always marks the post as rewarded. An
     * empty or null list starts a new list with rewardNum 1; otherwise rewardNum is incremented.
     */
    private void refreshReward(FreshItem item, QuestionCommentEvent event) {
        List<RewardUser> list = item.rewardUsers;
        UserComplete userInfo = event.getRewardUser();
        if (userInfo != null) {
            RewardUser rewardUser = new RewardUser();
            rewardUser.setId(userInfo.getId());
            rewardUser.setAlias(userInfo.getAlias());
            rewardUser.setName(userInfo.getName());
            rewardUser.setImg(userInfo.getImg());
            rewardUser.setBackgroundImg(userInfo.getBackgroundImg());
            rewardUser.setGender(userInfo.getGender());
            rewardUser.setUserRole(userInfo.getUserRole());
            if (list == null || list.size() == 0) {
                list = new ArrayList<>();
                list.add(rewardUser);
                item.rewardUsers = list;
                item.rewardNum = list.size();
                item.isReward = true;
            } else {
                list.add(0, rewardUser);
                item.rewardNum++;
                item.isReward = true;
            }
        }
    }

    /**
     * A like prepends a LikeUser copied from the event user. An unlike removes the head entry only
     * when its id matches the event user. Example: likeNum 3 with a matching head becomes 2. An
     * unlike on an empty list changes nothing, not even isLike.
     */
    private void refreshPraise(FreshItem item, QuestionCommentEvent event) {
        List<LikeUser> list = item.likeUsers;
        UserComplete userInfo = event.getLikeUser();
        if (userInfo != null) {
            LikeUser likeUser = new LikeUser();
            likeUser.id = userInfo.getId();
            likeUser.name = userInfo.getName();
            likeUser.alias = userInfo.getAlias();
            likeUser.img = userInfo.getImg();
            likeUser.backgroundImg = userInfo.getBackgroundImg();
            likeUser.gender = userInfo.getGender();
            likeUser.userRole = userInfo.getUserRole();
            if (list == null || list.size() == 0) {
                if (event.isLike()) {
                    list = new ArrayList<>();
                    list.add(likeUser);
                    item.likeUsers = list;
                    item.likeNum = list.size();
                    item.isLike = true;
                }
            } else {
                if (event.isLike()) {
                    list.add(0, likeUser);
                    item.likeNum++;
                } else {
                    LikeUser user = list.get(0);
                    if (user != null && TextUtils.equals(user.id, userInfo.getId())) {
                        list.remove(user);
                        item.likeNum--;
                    }
                }

                item.isLike = event.isLike();
            }
        }
    }

    /**
     * Comment changes on an empty list: a delete is ignored, and an add starts the list with
     * commentNum 1.
     */
    private void refreshComment(FreshItem item, QuestionCommentEvent event) {
        List<Comment> list = item.comments;
        if (list == null || list.size() == 0) {
            if (event.isDel()) {
                return;
            } else {
                list = new ArrayList<>();
                list.add(event.getComment());
                item.comments = list;
                item.commentNum = list.size();
            }
        } else {
            if (event.isDel()) {
                // For posts asked today, comments that are themselves flagged asked-today are
                // never removed by this path.
                if (item.isAskedToday()) {
                    for (Comment comment : list) {
                        if (comment != null) {
                            if (TextUtils.equals(comment.id, event.getComment().id)) {
                                if (!comment.isAskedToday()) {
                                    list.remove(comment);
                                    item.commentNum--;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // The loop breaks right after the removal; carrying on iterating after
                    // removing from the list would throw ConcurrentModificationException.
                    for (Comment comment : list) {
                        if (comment != null && TextUtils.equals(comment.id, event.getComment().id)) {
                            list.remove(comment);
                            item.commentNum--;
                            break;
                        }
                    }
                }
            } else {
                // For posts asked today, a new comment is prepended only when the head comment is
                // not flagged asked-today, replacing the head if it has the same id. commentNum is
                // not changed in this branch.
                if (item.isAskedToday()) {
                    Comment comment = list.get(0);
                    if (comment != null && !comment.isAskedToday()) {
                        if (TextUtils.equals(comment.id, event.getComment().id)) {
                            list.remove(comment);
                            list.add(0, event.getComment());
                        } else {
                            list.add(0, event.getComment());
                        }
                    }
                } else {
                    // Only the first few comments are kept as a preview: the comment is appended
                    // only while commentNum is below 5, but the count is always raised. Example:
                    // at 5 the list is unchanged and the count becomes 6.
                    if (item.commentNum < 5) {
                        list.add(event.getComment());
                    }
                    item.commentNum++;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTabByConfig(RefreshTenantAppConfigEvent event) {
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFreshById(DelFreshEvent event) {
        if (event == null || ListUtils.isEmpty(freshItemList)) {
            return;
        }
        for (FreshItem item : freshItemList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(event.freshId, item.freshId)) {
                freshItemList.remove(item);
                wrapper.notifyDataSetChanged();
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFreshTip(FreshTipEvent event) {
        if (isForeground && event != null) {
            if (!TextUtils.isEmpty(event.getTip())) {
                toast(event.getTip());
            }
            if (event.getScore() != 0) {
                TodayCoinToast.showToast(mActivity, event.getScore(), UIUtils.getString(R.string.publish_fresh_gold));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSucess(PublishResult event) {
        if (isForeground && event != null) {
            if (event.getScore() != 0) {
                TodayCoinToast.showToast(mActivity, event.getScore(), UIUtils.getString(R.string.publish_comment_gold));
            }
        }
    }

    /**
     * 分享回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event) {
        // Awards the "SHARE" score only for shares started from this fragment's own activity.
        if (event.getActivity() == mActivity) {
            ServiceHelper.getInstance().scoreInfo(getActivity(), "SHARE", true);
        }
    }

    /**
     * home 选中事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MsgRefreshEvent event) {
        if (event.isReselcet()) {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchoolCircleFragment.this.callRefresh();
                }
            }, 100);
        }

        if (hasNewFresh && !event.isReselcet() && layoutManager.findFirstVisibleItemPosition() <= 2) {
            recyclerView.scrollToPosition(0);
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchoolCircleFragment.this.callRefresh();
                }
            }, 100);
        }
    }


    /**
     * 回复入口全部已读事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(MsgReplyAllReadEvent event) {
        // Clears the reply data and removes banner slot 2 if present; it is triggered by
        // showFreshReply, by refreshes without unread replies, and by other screens.
        replyBean = null;
        if (wrapper.headIsAdded(2)) {
            wrapper.removeHeadView(2);
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * 刷新悬赏通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRewardNoticeEvent(RefreshRewardNoticeEvent event) {
        // Redraws only when some item carries the reward-notice mark set in notifyClassmateList.
        if (wrapper != null) {
            for (int i = 0; i < freshItemList.size(); i++) {
                if (freshItemList.get(i).isFirstItem()) {
                    wrapper.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 同学圈回复消息通知
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyBean(ReplyBean bean) {
        // A pushed notice replaces replyBean, and its own num becomes the banner count.
        if (bean != null) {
            replyBean = bean;
            notifyReplyMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        if (event != null) {
            alertWarn(event.getErrMsg());
        }
    }

    @Override
    public void showCollect(int position, String toogle) {
        if (position >= 0 && position <= freshItemList.size() - 1) {
            FreshItem freshItem = freshItemList.get(position);
            if (freshItem != null) {
                if ("DO".equals(toogle)) {
                    freshItem.isCollect = true;
                    alertSuccess("收藏成功");
                } else {
                    freshItem.isCollect = false;
                    alertSuccess("取消收藏成功");
                }
            }
        }

    }

    @Override
    public void showDelFresh(int position) {
        if (position >= 0 && position <= freshItemList.size() - 1) {
            freshItemList.remove(position);
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void showReportFresh() {
        Toast.makeText(mActivity, "举报成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing before the views are bound. It scrolls to the top first so the refresh
     * indicator is visible.
     */
    public void callRefresh() {
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefresh();
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        if (refreshBroadcastReceiver != null) {
            lbm.unregisterReceiver(refreshBroadcastReceiver);
        }
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refresh.classmate.circle");
        lbm.registerReceiver(refreshBroadcastReceiver, intentFilter);
    }

    /**
     * 更新失败的 item
     *
     * @param taskId
     * @param state
     */
    private void notifyAdapter(String taskId, int state) {
        for (int i = 0; i < freshItemList.size(); i++) {
            FreshItem item = freshItemList.get(i);
            if (item == null) {
                continue;
            }
            if (taskId.equals(item.taskId)) {
                if (state == 3) {
                    item.publishState = 3;
                    adapter.notifyItemChanged(i);
                } else if (state == 4) {
                    freshItemList.remove(i);
                    adapter.notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    /**
     * 构造一个 freshItem
     *
     * @param fresh
     * @param taskId
     */
    private FreshItem buildFreshItem(String fresh, String taskId) {
        FreshItem freshItem = null;
        try {
            freshItem = JSON.parseObject(fresh, FreshItem.class);
            freshItem.taskId = taskId;
            freshItem.publishTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
            freshItem.timeValue = System.currentTimeMillis();
            //构造 user
            UserComplete userComplete = new UserComplete();
            freshItem.user = userComplete;

            LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
            if (userInfo != null) {
                userComplete.setTenant(userInfo.tenant);
                userComplete.setTenantShortName(userInfo.tenantShortName);
                userComplete.setSignature(userInfo.signature);
                userComplete.setId(userInfo.id);
                userComplete.setName(userInfo.name);
                userComplete.setAlias(userInfo.alias);
                userComplete.setImg(userInfo.img);
                userComplete.setBackgroundImg(userInfo.backgroundImg);
                userComplete.setGender(userInfo.gender);
                userComplete.setUserRole(userInfo.userRole);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freshItem;
    }

    @Override
    public void onClick(View view) {
        // Release button: without a network it shows an error toast; in today-campus mode it opens
        // the confirm page; otherwise it opens the publish screen with empty arguments.
        if (view.getId() == R.id.release_circle) {
            if (!BasisApplication.isNet()) {
                Toast.makeText(mActivity, "网络错误", Toast.LENGTH_SHORT).show();
            } else if (SystemManager.getInstance().isTodayCampus()) {
                DialogUtils.gotoConfirmPage(mActivity, UIUtils.getString(R.string.confirm_consult_tip));
            } else {
                Goto.gotoPublishActivity(mActivity, "", "");
            }
        } else if (view.getId() == R.id.rl_today_rank_left) {
            // Today's ranking is opened with "NO" and yesterday's with "YES", and each is tracked
            // with its own label.
            ShenCeHelper.track(ShenCeEvent.CLICK_RED_LIST.getActionName(), new ClickRedListEventProperty("今日").toJsonObject());
            Goto.gotoRedListActivity(mActivity, "NO");
        } else if (view.getId() == R.id.yerstoday_rank_img) {
            ShenCeHelper.track(ShenCeEvent.CLICK_RED_LIST.getActionName(), new ClickRedListEventProperty("昨日").toJsonObject());
            Goto.gotoRedListActivity(mActivity, "YES");
        } else if (view.getId() == R.id.relative_reply) {
            Intent intent = new Intent(mActivity, ReplyActivity.class);
            // The banner count passed on is the num of the current replyBean.
            intent.putExtra("reply_new_num", replyBean.getNum());
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.expand_entrance) {
            ServiceHelper.getInstance().isJoinExpand(mActivity, "", "");
        }
    }

    @Override
    public void onUIAction(int type, int position) {
        switch (type) {
            case 100:
                showSheetDialog(position);
                break;

        }
    }

    /**
     * Converts the wrapper position to a list index, and that same index goes to the presenter so
     * that showCollect and showDelFresh can find the post again. The sheet always offers share
     * (which only records a tracking event), a collect toggle and either delete or report; the
     * copy-text item is added only when there is content.
     */
    private void showSheetDialog(int position) {
        int pos = position - wrapper.getHeadersCount();
        if (pos >= 0 && pos < freshItemList.size()) {
            FreshItem freshItem = freshItemList.get(pos);
            if (freshItem != null) {
                LoginUserInfo userInfo = SystemManager.getInstance().getLoginUserInfo();
                if (userInfo != null) {
                    UserComplete userComplete = freshItem.user;
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(mActivity).builder();
                    sheetDialog.setTitle("动态操作");
                    sheetDialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    ShenCeHelper.track(ShenCeEvent.CLICK_SHARE_CIRCLE_STH_NEW.getActionName(), new ClickShareCircleSthNewEventProperty("同学圈列表").toJsonObject());
                                }
                            });

                    if (freshItem.isCollect) {
                        sheetDialog.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        presenter.getCollect(pos, freshItem.freshId, "UNDO");
                                    }
                                });
                    } else {
                        sheetDialog.addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        presenter.getCollect(pos, freshItem.freshId, "DO");
                                    }
                                });
                    }
                    if (StringUtil.isNotEmpty(freshItem.content)) {
                        sheetDialog.addSheetItem("复制动态文字", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        SystemServiceUtil.clipBoard(mActivity, freshItem.content);
                                        Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show();

                                    }
                                });
                    }

                    // Delete is offered only when the post's user id equals the logged-in id;
                    // every other post gets report instead.
                    if (userInfo.id.equals(userComplete.getId())) {
                        sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        editAlertDialog(pos, freshItem.freshId);
                                    }
                                });
                    } else {
                        sheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        initReport(freshItem.freshId);
                                    }
                                });
                    }
                    sheetDialog.show();
                }
            }
        }
    }

    /**
     * Non-cancelable confirmation. Only the positive button asks the presenter to delete, and the
     * result comes back through showDelFresh with the same index.
     */
    private void editAlertDialog(final int position, final String freshId) {
        AlertDialog notifyDialog = new AlertDialog(mActivity);
        notifyDialog.builder();
        notifyDialog.setTitle("删除此条动态？");
        notifyDialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delFresh(position, freshId);
            }
        });
        notifyDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        notifyDialog.setCancelable(false);
        notifyDialog.show();
    }

    /**
     * Offers six fixed reasons, and the label of the chosen item is sent as the report reason
     * text.
     */
    private void initReport(final String freshId) {
        ActionSheetDialog reportDialog = new ActionSheetDialog(getContext()).builder();
        reportDialog.setTitle("举报原因");
        reportDialog.addSheetItem("色情低俗", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "色情低俗");
            }
        });
        reportDialog.addSheetItem("政治敏感", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "政治敏感");
            }
        });
        reportDialog.addSheetItem("违法", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "违法");
            }
        });
        reportDialog.addSheetItem("广告", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "广告");
            }
        });
        reportDialog.addSheetItem("病毒木马", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "病毒木马");
            }
        });
        reportDialog.addSheetItem("其他", null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.reportFresh(freshId, "其他");
            }
        });
        reportDialog.setSheetItems();
        reportDialog.showDialog();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }


    /**
     * Pulses the view between 1x and 1.3x around its current centre, 800 ms each way, repeating
     * forever in reverse. A new call replaces the running animation on the view.
     */
    private void scaleAnimation(View view) {
        Animation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, view.getWidth() / 2, view.getHeight() / 2);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.start();
        view.startAnimation(scaleAnimation);
    }


    /**
     * Publish progress for one task arrives keyed by task_id. State 0 inserts a local placeholder
     * at the top; 2 refreshes the feed after one second; 3 and 4 update the pending list and the
     * displayed item. Any other state is ignored.
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action.refresh.classmate.circle".equals(intent.getAction())) {
                String fresh = intent.getStringExtra("fresh_data");
                String taskId = intent.getStringExtra("task_id");
                int publishState = intent.getIntExtra("publish_state", 0);
                if (publishState == 0) {
                    // The placeholder is flagged local with state 1, so clicks on it are ignored
                    // until a later refresh replaces it.
                    FreshItem freshItem = buildFreshItem(fresh, taskId);
                    freshItem.isLocalImageFlag = true;
                    freshItem.publishState = 1;
                    freshItemList.add(0, freshItem);
                    wrapper.notifyDataSetChanged();
                } else {
                    // This item only carries the task id and state into the checks below; it is
                    // never added to the list.
                    FreshItem freshItem = new FreshItem();
                    freshItem.taskId = taskId;
                    freshItem.publishState = publishState;
                    if (freshItem.publishState == 2) {
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callRefresh();
                            }
                        }, 1000);
                    } else if ((freshItem.publishState == 3 || freshItem.publishState == 4) && !TextUtils.isEmpty(freshItem.taskId)) {
                        // Keeps the pending copy in PublishFreshManager's list in step, so the
                        // next refresh shows the same state.
                        if (!ListUtils.isEmpty(publishItemList)) {
                            for (FreshItem item : publishItemList) {
                                if (item == null) {
                                    continue;
                                }
                                if (freshItem.taskId.equals(item.taskId)) {
                                    item.publishState = freshItem.publishState;
                                    break;
                                }
                            }
                        }
                        notifyAdapter(freshItem.taskId, publishState);
                        wrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        for (FreshItem item : freshItemList) {
            if (TextUtils.equals(item.freshId, event.freshId)) {
                item.isCollect = event.isCollect;
            }
        }
    }

    /**
     * Writes the time left until the next ranking update into countDownView each second, and shows
     * a tap-to-refresh label when it finishes.
     */
    private class DownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownView != null) {
                long min = millisUntilFinished / (1000 * 60);
                long sec = millisUntilFinished / 1000 % 60;
                String minStr = min < 10 ? "0" + min : "" + min;
                String s = sec < 10 ? "0" + sec : "" + sec;
                countDownView.setText(minStr + ":" + s + "后更新");
            }
        }

        @Override
        public void onFinish() {
            if (countDownView != null) {
                countDownView.setText("点击可刷新");
            }
        }
    }
}
