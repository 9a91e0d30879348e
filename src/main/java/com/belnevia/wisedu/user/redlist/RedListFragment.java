/*
 * Shows a ranking for today or yesterday. The presenter loads a UserHotListVo, and showHotlist
 * puts entries 0 to 2 into three fixed header slots and the rest into a RecyclerView, or switches
 * to an empty layout when fewer than four entries arrive. Likes start from header clicks in
 * onClick or from the adapter through doLike, go to the presenter, and come back through showLike,
 * which updates either a header slot or a list row. For today's ranking a DownTimer counts down to
 * the next server refresh and controls manual refresh through isCanRefresh. Scrolling fades in the
 * title bar over the first 30dp.
 */
package com.belnevia.wisedu.user.redlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickViewRedsHomePageEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ThumbUpRedsEventProperty;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.activity.SecretActivity;
import com.belnevia.wisedu.user.bean.UserHotListVo;
import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.classmate.adapter.RedListAdapter;
import com.belnevia.wisedu.user.listener.OnRedListListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.DividerDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RedListFragment extends MvpFragment implements RedListContract.View, OnRedListListener, View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    /**
     * False unless the arguments hold exactly "YES"; it chooses the title, the timer's visibility
     * and which requests are made.
     */
    private boolean isYesterday;   //判断昨日还是今日
    private RedListPresenter presenter;
    private RedListAdapter adapter;
    /**
     * Passed to the adapter and refilled in place before notifyDataSetChanged; it holds entries
     * from the fourth onward, so index 0 is rank 4.
     */
    private List<UserHotVo> list;
    private UserHotListVo userVo;
    /**
     * Header models for ranks 1 to 3, assigned in showHotlist together with userOne to userThree;
     * onClick reads both sets.
     */
    private UserHotVo userHotVoOne;
    private UserHotVo userHotVoTwo;
    private UserHotVo userHotVoThree;
    /**
     * Users of the three header entries; they stay null until a list with at least four entries is
     * shown, so header clicks do nothing before then.
     */
    private UserComplete userOne;
    private UserComplete userTwo;
    private UserComplete userThree;
    @BindView(R.id.red_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.red_list_title)
    ImageView redTitle;
    @BindView(R.id.red_is_empty)
    ViewStub viewStub;
    @BindView(R.id.status_bar_holder_view)
    View status_bar_holder_view;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.red_list_title_text)
    TextView redTitleText;
    @BindView(R.id.fragment_back)
    ImageView fragmentBack;
    @BindView(R.id.relative_red_list_title)
    View titleBar;
    @BindView(R.id.fragment_red_list_bg)
    ImageView fragmentBg;
    @BindView(R.id.red_list_secret_info)
    LinearLayout secretInfo;
    @BindView(R.id.red_list_yesterday_rank)
    TextView redListYesterdayRank;
    /************* rank one ****************/
    @BindView(R.id.first_rank_name)
    TextView firstRankName;
    @BindView(R.id.first_rank_icon)
    CircleImageView firstRankIcon;
    @BindView(R.id.first_rank_visitor)
    TextView firstRankVisitor;
    @BindView(R.id.first_rank_praise_icon)
    ImageView firstRankPraiseIcon;
    @BindView(R.id.linear_first_rank_praise_num)
    LinearLayout linearFirst;
    @BindView(R.id.first_rank_praise_num)
    TextView firstRankPraiseNum;
    /************* rank two ****************/
    @BindView(R.id.second_rank_name)
    TextView secondRankName;
    @BindView(R.id.second_rank_icon)
    CircleImageView secondRankIcon;
    @BindView(R.id.second_rank_visitor)
    TextView secondRankVisitor;
    @BindView(R.id.second_rank_praise_icon)
    ImageView secondRankPraiseIcon;
    @BindView(R.id.linear_second_rank_praise_num)
    LinearLayout linearSecond;
    @BindView(R.id.second_rank_praise_num)
    TextView secondRankPraiseNum;
    /************* rank three ****************/
    @BindView(R.id.third_rank_name)
    TextView thirdRankName;
    @BindView(R.id.third_rank_icon)
    CircleImageView thirdRankIcon;
    @BindView(R.id.third_rank_visitor)
    TextView thirdRankVisitor;
    @BindView(R.id.third_rank_praise_icon)
    ImageView thirdRankPraiseIcon;
    @BindView(R.id.linear_third_rank_praise_num)
    LinearLayout linearThird;
    @BindView(R.id.third_rank_praise_num)
    TextView thirdRankPraiseNum;
    /******* count down timer ******/
    @BindView(R.id.linear_count_down_timer)
    LinearLayout linearTimer;
    @BindView(R.id.timer_clock)
    ImageView clock;
    @BindView(R.id.timer_info)
    TextView timerInfo;

    private View rootView;
    /**
     * A new timer is created on each successful load of today's ranking; onDestroy cancels the
     * latest one.
     */
    private DownTimer downTimer;
    /**
     * True at start and again when a countdown finishes, false while one runs; tapping the timer
     * text reloads only while it is true.
     */
    private boolean isCanRefresh = true;

    /**
     * 注入实例
     *
     * @param isYesterday 判断榜单
     * @return RedListFragment
     */
    public static RedListFragment newInstance(String isYesterday) {
        RedListFragment redListFragment = new RedListFragment();
        Bundle bundle = new Bundle();
        // The flag travels as a string argument and is compared with "YES" in onViewCreated.
        bundle.putString("isYesterday", isYesterday);
        redListFragment.setArguments(bundle);
        return redListFragment;
    }

    @Override
    public void inject() {
        // Kept with its concrete type for calls such as getHotList and doRedListLike, and also
        // handed to the base class through mBasePresenter.
        presenter = new RedListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        Bundle bundle = getArguments();
        if (bundle != null) {
            String isYers = bundle.getString("isYesterday");
            if ("YES".equals(isYers)) {
                isYesterday = true;
            }
        }
        // Yesterday's view hides its own link to yesterday's ranking and the countdown; INVISIBLE
        // keeps the link's space in the layout, while GONE removes the timer's.
        if (isYesterday) {
            redListYesterdayRank.setVisibility(View.INVISIBLE);
            redTitle.setImageResource(R.drawable.yesterday_red_list_title);
            redTitleText.setText("昨日红人榜");
            linearTimer.setVisibility(View.GONE);
        } else {
            redTitle.setImageResource(R.drawable.today_red_list_title);
            redTitleText.setText("今日红人榜");
            linearTimer.setVisibility(View.VISIBLE);
        }


        // All clicks go to one handler that dispatches on the view id in onClick.
        fragmentBack.setOnClickListener(this);
        secretInfo.setOnClickListener(this);
        redListYesterdayRank.setOnClickListener(this);
        timerInfo.setOnClickListener(this);
        firstRankIcon.setOnClickListener(this);
        secondRankIcon.setOnClickListener(this);
        thirdRankIcon.setOnClickListener(this);
        linearFirst.setOnClickListener(this);
        linearSecond.setOnClickListener(this);
        linearThird.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);

        //美化背景使用
        ViewGroup.LayoutParams layoutParams;
        // getIdentifier returns 0 when the platform dimension is absent, so the else branch falls
        // back to the app's own status_bar_height and reuses that id for the padding below.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(resourceId));
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.status_bar_height));
            resourceId = R.dimen.status_bar_height;
        }
        // The scroll view's top padding and the holder view's height both equal the status bar
        // height.
        scrollView.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        status_bar_holder_view.setLayoutParams(layoutParams);


        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerDecoration());
        // The RecyclerView sits inside the NestedScrollView, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new RedListAdapter(mActivity, list, this);
        recyclerView.setAdapter(adapter);


        // Today's view also fetches yesterday's list; showYesterdayHotlist uses it only to decide
        // whether the yesterday link stays visible.
        presenter.getHotList(isYesterday);
        if (!isYesterday) {
            presenter.getYesterdayHotList();
        }
    }

    @Override
    public void showHotlist(UserHotListVo vo) {
        if (vo != null) {
            userVo = vo;
            List<UserHotVo> userHots = vo.getUserHots();
            // Header slots need entries 0 to 2 and the list starts at entry 3, so a null list or
            // fewer than four entries hides the title bar and scroll view and shows the stub's
            // layout, which has its own back button and title.
            if (userHots == null || userHots.size() < 4) {
                titleBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                viewStub.inflate();
                // These ids exist only in the layout the stub has just inflated, so they are
                // looked up on rootView afterwards.
                rootView.findViewById(R.id.left_icon).setOnClickListener(this);
                TextView textView = (TextView) rootView.findViewById(R.id.common_title);
                textView.setText(isYesterday ? "昨日红人榜" : "今日红人榜");
                rootView.findViewById(R.id.right_icon).setVisibility(View.GONE);
                return;
            }
            titleBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            userHotVoOne = userHots.get(0);
            userOne = userHotVoOne.getUser();
            firstRankName.setText(userOne.getDisplayName());
            //图像圆角显示
            ImageLoaderUtil.displayCircleAvatar(userOne.getImg(), firstRankIcon, userOne.getUserRole());
            // Concatenating with "" turns the number into text; passing a bare int to setText
            // would make it look up a string resource with that id.
            firstRankVisitor.setText("" + userHotVoOne.getHotNum());
            firstRankPraiseNum.setText("" + userHotVoOne.getLikeNum());
            //是否点赞
            if (!userHotVoOne.isLike()) {
                linearFirst.setAlpha(0.5f);
                firstRankPraiseNum.setAlpha(0.5f);
            } else {
                linearFirst.setAlpha(1.0f);
                firstRankPraiseNum.setAlpha(1.0f);
            }

            userHotVoTwo = userHots.get(1);
            userTwo = userHots.get(1).getUser();
            secondRankName.setText(userTwo.getDisplayName());
            //图像圆角显示
            ImageLoaderUtil.displayCircleAvatar(userTwo.getImg(), secondRankIcon, userTwo.getUserRole());
            secondRankVisitor.setText("" + userHotVoTwo.getHotNum());
            secondRankPraiseNum.setText("" + userHotVoTwo.getLikeNum());
            //是否点赞
            if (!userHotVoTwo.isLike()) {
                linearSecond.setAlpha(0.5f);
                secondRankPraiseNum.setAlpha(0.5f);
            } else {
                linearSecond.setAlpha(1.0f);
                secondRankPraiseNum.setAlpha(1.0f);
            }

            userHotVoThree = userHots.get(2);
            userThree = userHots.get(2).getUser();
            thirdRankName.setText(userThree.getDisplayName());
            //图像圆角显示
            ImageLoaderUtil.displayCircleAvatar(userThree.getImg(), thirdRankIcon, userThree.getUserRole());
            thirdRankVisitor.setText("" + userHotVoThree.getHotNum());
            thirdRankPraiseNum.setText("" + userHotVoThree.getLikeNum());
            if (!userHotVoThree.isLike()) {
                linearThird.setAlpha(0.5f);
                thirdRankPraiseNum.setAlpha(0.5f);
            } else {
                linearThird.setAlpha(1.0f);
                thirdRankPraiseNum.setAlpha(1.0f);
            }
            // Entries from index 3 onward; with five entries, tempList holds two. Since the size
            // is at least four here, it is never empty.
            List<UserHotVo> tempList = userHots.subList(3, userHots.size());
            if (!ListUtils.isEmpty(tempList)) {
                list.clear();
                // Ranks are numbered from 4: tempList index 0 gets position 4 and index 1 gets 5.
                // Null entries are still added, just without a position.
                for (int i = 0; i < tempList.size(); i++) {
                    UserHotVo userHotVo = tempList.get(i);
                    if (userHotVo != null) {
                        userHotVo.setPosition(i + 4);
                    }
                    list.add(userHotVo);
                }
                adapter.notifyDataSetChanged();
            }

            //如果是今日榜单才启动倒计时
            if (!isYesterday) {
                // Server seconds become milliseconds with one-second ticks; tapping the timer text
                // does nothing until the countdown finishes.
                downTimer = new DownTimer(vo.getNextFlushSeconds() * 1000, 1000);
                downTimer.start();
                isCanRefresh = false;
            }

        }
    }

    @Override
    public void showYesterdayHotlist(UserHotListVo vo) {
        if (vo != null) {
            List<UserHotVo> userHots = vo.getUserHots();
            // A null entry list leaves the link visible; only a list with fewer than four entries
            // hides it, the same threshold showHotlist uses for its empty layout.
            if (userHots != null && userHots.size() < 4) {
                redListYesterdayRank.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running after the fragment is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Writes the remaining time as minutes and seconds into timerInfo and, when finished, allows
     * manual refresh again; both callbacks do nothing while timerInfo is null.
     */
    private class DownTimer extends CountDownTimer {

        //构造
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //每走一步
        @Override
        public void onTick(long millisUntilFinished) {
            if (timerInfo != null) {
                // Example: with 125000 ms left, minute is 2 and second is 5, shown as 02:05.
                // Minutes are not wrapped at 60, so 3700000 ms shows 61:40.
                long minute = millisUntilFinished / (60 * 1000);
                long second = (millisUntilFinished / 1000) % 60;
                String minuteString = "";
                String secondString = "";
                // Values below 10 get a leading zero so both fields always have at least two
                // digits.
                if (minute < 10) {
                    minuteString += "0" + minute;
                } else {
                    minuteString += minute;
                }
                if (second < 10) {
                    secondString += "0" + second;
                } else {
                    secondString += second;
                }
                timerInfo.setText("" + minuteString + ":" + secondString + "后更新");
            }
        }

        //结束时做的事情
        @Override
        public void onFinish() {
            if (timerInfo != null) {
                // isCanRefresh is reset only when timerInfo is not null, so without the view the
                // timer text stays blocked.
                isCanRefresh = true;
                timerInfo.setText("点击可刷新");
            }
        }
    }

    @Override
    public void showLike(int position, String type) {
        // For "head", position is the header index 0 to 2; for any other type, it indexes the list
        // below the header.
        if ("head".equals(type)) {
            //这里涉及到秒杀显示,默认读服务端数据然后加1
            if (position == 0) {
                if (userHotVoOne != null) {
                    // Shows the server count plus one without changing the stored count, and
                    // marks the header model as liked.
                    userHotVoOne.setIsLike(true);
                    // Example: a stored likeNum of 7 shows 8, but the stored count stays 7, so a
                    // repeated call still shows 8.
                    firstRankPraiseNum.setText("" + (userHotVoOne.getLikeNum() + 1));
                    linearFirst.setAlpha(1.0f);
                    firstRankPraiseNum.setAlpha(1.0f);
                }
            } else if (position == 1) {
                if (userHotVoTwo != null) {
                    userHotVoTwo.setIsLike(true);
                    secondRankPraiseNum.setText("" + (userHotVoTwo.getLikeNum() + 1));
                    linearSecond.setAlpha(1.0f);
                    secondRankPraiseNum.setAlpha(1.0f);
                }
            } else if (position == 2) {
                if (userHotVoThree != null) {
                    userHotVoThree.setIsLike(true);
                    thirdRankPraiseNum.setText("" + (userHotVoThree.getLikeNum() + 1));
                    linearThird.setAlpha(1.0f);
                    thirdRankPraiseNum.setAlpha(1.0f);
                }
            }
        } else {
            if (!ListUtils.isEmpty(list)) {
                UserHotVo userHotVo = list.get(position);
                if (userHotVo != null) {
                    userHotVo.setIsLike(true);
                    // List entries store the incremented count and redraw only that row, unlike
                    // the header slots, which change only the displayed text.
                    userHotVo.setLikeNum(userHotVo.getLikeNum() + 1);
                    adapter.notifyItemChanged(position);
                }
            }
        }

    }

    @Override
    public void doLike(int position, String type) {
        // position is a list index, and analytics reports it as rank position + 4, so index 0 is
        // reported as rank 4; nothing is requested when the entry or its user is null.
        if (!ListUtils.isEmpty(list)) {
            UserHotVo userHotVo = list.get(position);
            ShenCeHelper.track(ShenCeEvent.THUMB_UP_REDS.getActionName(), new ThumbUpRedsEventProperty(position + 4).toJsonObject());
            if (userHotVo != null) {
                UserComplete user = userHotVo.getUser();
                if (user != null) {
                    presenter.doRedListLike(position, isYesterday, user.getId(), type);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.red_list_secret_info) {
            ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("红人榜小秘密").toJsonObject());
            mActivity.startActivity(new Intent(mActivity, SecretActivity.class));
        } else if (view.getId() == R.id.red_list_yesterday_rank) {
            Goto.gotoRedListActivity(mActivity, "YES");
        } else if (view.getId() == R.id.fragment_back) {
            mActivity.finish();
        } else if (view.getId() == R.id.timer_info) {
            //刷新榜单
            if (isCanRefresh) {
                presenter.getHotList(isYesterday);
            }
        } else if (view.getId() == R.id.first_rank_icon) {
            if (userOne != null) {
                // Analytics numbers the header ranks from 1, while the like requests below use
                // header indexes starting at 0.
                ShenCeHelper.track(ShenCeEvent.CLICK_VIEW_REDS_HOME_PAGE.getActionName(), new ClickViewRedsHomePageEventProperty(1).toJsonObject());
                Goto.gotoHomePage(mActivity, userOne.getId());
            }
        } else if (view.getId() == R.id.second_rank_icon) {
            if (userTwo != null) {
                ShenCeHelper.track(ShenCeEvent.CLICK_VIEW_REDS_HOME_PAGE.getActionName(), new ClickViewRedsHomePageEventProperty(2).toJsonObject());
                Goto.gotoHomePage(mActivity, userTwo.getId());
            }
        } else if (view.getId() == R.id.third_rank_icon) {
            if (userThree != null) {
                ShenCeHelper.track(ShenCeEvent.CLICK_VIEW_REDS_HOME_PAGE.getActionName(), new ClickViewRedsHomePageEventProperty(3).toJsonObject());
                Goto.gotoHomePage(mActivity, userThree.getId());
            }
        } else if (view.getId() == R.id.linear_first_rank_praise_num) {
            // userOne comes from userHotVoOne, so a non-null userOne means the model is set too. A
            // like is sent only while the entry is not liked; showLike sets that flag, so later
            // taps are ignored.
            if (userOne != null && !userHotVoOne.getIsLike()) {
                ShenCeHelper.track(ShenCeEvent.THUMB_UP_REDS.getActionName(), new ThumbUpRedsEventProperty(1).toJsonObject());
                presenter.doRedListLike(0, isYesterday, userOne.getId(), "head");
            }
        } else if (view.getId() == R.id.linear_second_rank_praise_num) {
            if (userTwo != null && !userHotVoTwo.getIsLike()) {
                ShenCeHelper.track(ShenCeEvent.THUMB_UP_REDS.getActionName(), new ThumbUpRedsEventProperty(2).toJsonObject());
                presenter.doRedListLike(1, isYesterday, userTwo.getId(), "head");
            }
        } else if (view.getId() == R.id.linear_third_rank_praise_num) {
            if (userThree != null && !userHotVoThree.getIsLike()) {
                ShenCeHelper.track(ShenCeEvent.THUMB_UP_REDS.getActionName(), new ThumbUpRedsEventProperty(3).toJsonObject());
                presenter.doRedListLike(2, isYesterday, userThree.getId(), "head");
            }
        } else if (view.getId() == R.id.left_icon) {
            // left_icon exists only in the inflated empty layout, where it acts as the back
            // button.
            mActivity.finish();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At the very top, the bar is transparent and the image title shows; once scrolled, the
        // bar turns white and the text title replaces the image.
        if (scrollY == 0) {
            fragmentBack.setImageResource(R.drawable.white_back_icon);
            fragmentBack.setAlpha(1.0f);
            fragmentBack.invalidate();
            titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleBar.setAlpha(1.0f);
            redTitle.setVisibility(View.VISIBLE);
            redTitle.setAlpha(1.0f);
            redTitleText.setVisibility(View.GONE);
        } else {
            fragmentBack.setImageResource(R.drawable.black_back_icon);
            fragmentBack.invalidate();
            titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            redTitle.setVisibility(View.GONE);
            redTitleText.setVisibility(View.VISIBLE);
            // Below 30dp the bar, text title and back icon fade in linearly: if 30dp were 90 px, a
            // scrollY of 45 would give an alpha of 0.5. From 30dp on, they stay fully opaque.
            if (scrollY < UIUtils.dip2px(30)) {
                titleBar.setAlpha((float) (0 + scrollY) / UIUtils.dip2px(30));
                redTitleText.setAlpha((float) (0 + scrollY) / UIUtils.dip2px(30));
                fragmentBack.setAlpha((float) (0 + scrollY) / UIUtils.dip2px(30));
            } else if (scrollY >= UIUtils.dip2px(30)) {
                titleBar.setAlpha(1);
                redTitleText.setAlpha(1);
                fragmentBack.setAlpha(1);
            }
        }
    }
}
