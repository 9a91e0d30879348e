/*
 * Shows one user's posts in a paged list under a header that holds an empty-state text and a
 * publish entry. onViewCreated reads the arguments, sets up load-more, and then initPageData
 * builds the adapter chain and asks the presenter for the first 10 items. The presenter calls back
 * showUserFreshList. timeValue acts as a paging cursor: 0 reloads from the top, and any other
 * value is the timeValue of the last loaded item. convertDate fills each item's date parts and its
 * year/date visibility flags by comparing it with the item before it. nextFreshItem carries that
 * "item before" across pages. EventBus events reload the list or remove one deleted item.
 */
package com.belnevia.wisedu.user.homepage.circle;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.user.SectionItemDecoration;
import com.belnevia.wisedu.user.adapter.HomePageAdapter;
import com.belnevia.wisedu.user.bean.event.DelFreshEvent;
import com.belnevia.wisedu.user.bean.event.RefreshHomePageTopEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页的圈子动态列表
 */
public class HomePageCircleFragment extends MvpFragment implements HomePageCircleContract.View {
    /**
     * Argument key shared by newInstance and onViewCreated. The one-argument newInstance never
     * sets it, so getBoolean returns false.
     */
    public static final String IS_MEDIA = "is_media";
    boolean isManager;//是否是自建号管理员，如果是发帖文案不同，如果不是只能查看不能发表
    boolean isMe;//是否是自己
    HomePageCirclePresenter circlePresenter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    HomePageAdapter pageAdapter;
    LinearLayoutManager layoutManager;
    /**
     * This same instance is handed to HomePageAdapter, so it is only mutated in place and never
     * reassigned. Changes are announced through headerAndFooterWrapper.
     */
    List<FreshItem> freshItemList;//显示列表
    TextView infoTxt;
    RelativeLayout relativePublish;
    /**
     * Four-digit year string. It is compared only with the year of the first item of the first
     * page.
     */
    String currentYear;//当前动态第一项解析时需要
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Stays null until the first non-empty page arrives, which makes convertDate compare that
     * page's first item with currentYear.
     */
    FreshItem nextFreshItem;//保存上一批动态的最后一项，判断属性时需要
    /**
     * Starts at 0 and is reset to 0 by refresh and onRefreshTop. onLoadMore sets it from the last
     * loaded item.
     */
    long timeValue;
    String userId;
    boolean isMedia;

    public static HomePageCircleFragment newInstance(String userId) {
        HomePageCircleFragment circleFragment = new HomePageCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        circleFragment.setArguments(bundle);
        return circleFragment;
    }

    public static HomePageCircleFragment newInstance(String userId, boolean isMedia) {
        HomePageCircleFragment circleFragment = new HomePageCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putBoolean(IS_MEDIA, isMedia);
        circleFragment.setArguments(bundle);
        return circleFragment;
    }

    @Override
    public void inject() {
        circlePresenter = new HomePageCirclePresenter(this);
        mBasePresenter = circlePresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            isMedia = getArguments().getBoolean(IS_MEDIA);
        }
        // TextUtils.equals treats two nulls as equal, so isMe also becomes true when both ids are
        // null.
        if (TextUtils.equals(userId, SystemManager.getInstance().getUserId())) {
            isMe = true;
        }
        // showUserFreshList uses refreshWrapper, so it is created before initPageData issues the
        // first request.
        initRefreshLayout();
        initPageData();
    }

    /**
     * 初始化recyclerView必要元素
     */
    private void initPageData() {
        // Decides whether the publish entry is shown and which empty-state text is used.
        isManager = SystemManager.getInstance().isMediaManager(userId);
        currentYear = getCurrentYear();
        freshItemList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addItemDecoration(new SectionItemDecoration(new SectionItemDecoration.DecorationCallback() {
            @Override
            public FreshItem getFreshItem(int position) {
                // Positions at or past the end of the list return null instead of throwing.
                return (freshItemList.size() <= position) ? null : freshItemList.get(position);
            }
        }));
        pageAdapter = new HomePageAdapter(mActivity, freshItemList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(pageAdapter);
        pageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The code treats the position as counting header views. With one header, position
                // 3 maps to list index 2, and positions outside the list are ignored.
                int pos = position - headerAndFooterWrapper.getHeadersCount();
                if (pos >= 0 && pos < freshItemList.size()) {
                    FreshItem freshItem = freshItemList.get(pos);
                    if (freshItem != null) {
                        Goto.gotoFreshDetailActivity(mActivity, freshItem.freshId);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The header is inflated with no parent and added to the wrapper once, before the wrapper
        // becomes the RecyclerView's adapter.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_page_circle_header, null);
        infoTxt = header.findViewById(R.id.info_txt);
        relativePublish = header.findViewById(R.id.relative_publish);
        relativePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goto.gotoPublishActivity(mActivity, userId);
            }
        });
        headerAndFooterWrapper.addHeaderView(header);
        recyclerView.setAdapter(headerAndFooterWrapper);

        if (isManager) {
            relativePublish.setVisibility(View.VISIBLE);
        } else {
            relativePublish.setVisibility(View.GONE);
        }


        // timeValue is still 0 here, so this loads the first page of 10 items.
        circlePresenter.getUserFreshList(userId, 10, timeValue);


    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The cursor becomes the timeValue of the last loaded item. On an empty list the
                // previous cursor value is kept.
                if (!ListUtils.isEmpty(freshItemList)) {
                    timeValue = freshItemList.get(freshItemList.size() - 1).timeValue;
                }
                circlePresenter.getUserFreshList(userId, 10, timeValue);
            }
        });
        refreshLayout.setScrollContainer(false);
        // Pull-to-refresh is disabled and onRefresh does nothing, so only load-more triggers
        // requests from this layout.
        refreshLayout.setEnableRefresh(false);
    }

    public void refresh() {
        // Setting the cursor to 0 makes showUserFreshList clear the list before appending the new
        // page.
        timeValue = 0;
        circlePresenter.getUserFreshList(userId, 10, timeValue);
    }

    /**
     * 获取设备默认时区的当前年份。
     */
    private String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    @Override
    public void showUserFreshList(List<FreshItem> tempList) {
        // A null page changes nothing, including the refresh layout state.
        if (tempList != null) {
            // A cursor of 0 means a first page, so earlier items and the carried-over last item
            // are discarded.
            if (timeValue == 0) {
                nextFreshItem = null;
                freshItemList.clear();
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            if (tempList.size() > 0) {
                // Must run before nextFreshItem is replaced, because the page's first item is
                // compared with the previous page's last item.
                convertDate(tempList);
                nextFreshItem = tempList.get(tempList.size() - 1);
                freshItemList.addAll(tempList);
                headerAndFooterWrapper.notifyDataSetChanged();
            }
            refreshWrapper.finishRefreshLayout(false);
            refreshWrapper.setLoadMoreEnable(tempList.size());
            if (ListUtils.isEmpty(freshItemList)) {
                infoTxt.setVisibility(View.VISIBLE);
                // When the list is empty the end-of-list footer is removed, leaving only the
                // empty-state text.
                if (headerAndFooterWrapper.footIsAdded(0)) {
                    headerAndFooterWrapper.removeFootView(0);
                }
                if (isManager || isMe) {
                    infoTxt.setText("您还没有发过动态");
                } else {
                    infoTxt.setText("TA还没有发过动态");
                }

            } else {
                infoTxt.setVisibility(View.GONE);
                // A page of fewer than 5 items, for example 3, adds the footer in slot 0.
                // footIsAdded keeps it from being added twice.
                if (!(tempList.size() >= 5)) {
                    if (!headerAndFooterWrapper.footIsAdded(0)) {
                        View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
                        LinearLayout bottom_tv_ll = footer.findViewById(R.id.bottom_tv_ll);
                        // The footer is inflated without a parent, so its row is given explicit
                        // params: full screen width and wrap-content height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        bottom_tv_ll.setLayoutParams(layoutParams);

                        headerAndFooterWrapper.addFooterView(footer, 0);
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * nextFreshItem初始值为空，如果为空并且当前年不等于动态项的年，则显示年
     */
    private void convertDate(List<FreshItem> tempList) {
        for (int i = 0; i < tempList.size(); i++) {
            FreshItem item = tempList.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // timeValue is read as epoch milliseconds. SimpleDateFormat formats it in the device's
            // default time zone.
            Date date = new Date(item.timeValue);
            String time = sdf.format(date);
            String[] timeArray;
            // This pattern always yields a four-digit year and zero-padded month and day, joined
            // by hyphens. The split gives three parts, which fill year, month and day.
            if (time.contains("-")) {
                timeArray = time.split("-");
            } else {
                timeArray = new String[]{time};
            }
            if (timeArray.length == 3) {
                item.year = timeArray[0];
                item.month = timeArray[1];
                item.day = timeArray[2];
            }

            // A formatted date equal to DateUtil's today or yesterday string swaps the day for a
            // label. Two items from today then compare as the same day below.
            if (time.equals(DateUtil.getTodayDate())) {
                item.day = "今天";
                item.isShowToday = true;
                item.isShowYerstoday = false;
            } else if (time.equals(DateUtil.getYesterdayDate())) {
                item.day = "昨天";
                item.isShowYerstoday = true;
                item.isShowToday = false;
            }

            // Only the first item of the batch needs outside context. Every later item is compared
            // with its predecessor in the same batch.
            if (i == 0) {
                if (nextFreshItem == null) {
                    //初始值情况，比较当前年和动态的年
                    item.isShowYear = !currentYear.equals(item.year);
                    // The first item of the first page always shows its date, and shows its year
                    // only when that year differs from currentYear.
                    item.isShowDate = true;
                } else {
                    //非初始值情况比较动态的年
                    if (nextFreshItem.year.equals(item.year)) {
                        //年相同则不显示年，月或日不同时显示日期
                        item.isShowYear = false;
                        // For example, with the same year and month but a different day, the date
                        // is shown.
                        item.isShowDate = !(nextFreshItem.month.equals(item.month) && nextFreshItem.day.equals(item.day));
                    } else {
                        //年不相等，则都显示
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }

                }
                //当i == 0 时，根据上一批动态的最后一项来判断
            } else {
                // Reads the item directly before this one, whose fields were set in the previous
                // pass of this loop.
                FreshItem oldItem = tempList.get(i - 1);

                if (oldItem != null) {
                    if (oldItem.year.equals(item.year)) {
                        //年相同则不显示年，月或日不同时显示日期
                        item.isShowYear = false;
                        item.isShowDate = !(oldItem.month.equals(item.month) && oldItem.day.equals(item.day));
                    } else {
                        //年不相等，则都显示
                        item.isShowYear = true;
                        item.isShowDate = true;
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTop(RefreshHomePageTopEvent event) {
        // Clears everything here instead of relying on showUserFreshList. Unlike refresh(), this
        // path also removes the footer.
        freshItemList.clear();
        nextFreshItem = null;
        if (headerAndFooterWrapper.footIsAdded(0)) {
            headerAndFooterWrapper.removeFootView(0);
        }
        headerAndFooterWrapper.notifyDataSetChanged();
        timeValue = 0;
        circlePresenter.getUserFreshList(userId, 10, timeValue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFreshById(DelFreshEvent event) {
        // Searches for the first item whose freshId matches the event's freshId.
        if (event != null) {
            if (!ListUtils.isEmpty(freshItemList)) {
                for (FreshItem item :
                        freshItemList) {
                    if (item != null) {
                        if (TextUtils.equals(event.freshId, item.freshId)) {
                            // Removing inside the for-each is safe only because the loop breaks
                            // right after, before the iterator moves again.
                            freshItemList.remove(item);
                            if (ListUtils.isEmpty(freshItemList)) {
                                infoTxt.setVisibility(View.VISIBLE);
                                if (isMe || isManager) {
                                    infoTxt.setText("您还没有发过动态");
                                } else {
                                    infoTxt.setText("TA还没有发过动态");
                                }
                                if (headerAndFooterWrapper.footIsAdded(0)) {
                                    headerAndFooterWrapper.removeFootView(0);
                                }

                            } else {
                                infoTxt.setVisibility(View.GONE);
                                // Clearing nextFreshItem first makes convertDate rebuild every
                                // flag from scratch, with the first item compared against
                                // currentYear.
                                nextFreshItem = null;
                                convertDate(freshItemList);
                                // Restores the last remaining item, so the next page's first item
                                // is compared with it.
                                nextFreshItem = freshItemList.get(freshItemList.size() - 1);
                            }
                            headerAndFooterWrapper.notifyDataSetChanged();
                            // The toast shows only when a matching item was found and removed.
                            CpdailyToast.infoToast(mActivity, "删除成功");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Opts this fragment into EventBus, which the two @Subscribe handlers depend on.
        return true;
    }
}
