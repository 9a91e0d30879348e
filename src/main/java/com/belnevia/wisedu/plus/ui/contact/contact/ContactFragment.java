/*
 * Shows the contact screen: a short list of entry rows built from the comma-separated keys in
 * Discover, and below it either the user's followed people (student version) or recent contacts
 * (teacher version). The presenter loads data and answers through the show methods, which rebuild
 * or append to lists held here. The arguments pick one of three modes: sharing a FreshCustomRes,
 * picking people to @ (optionally as an invite), or plain browsing. The mode changes what a click
 * does, and child screens opened for a result pass a success back by finishing the host activity.
 * The isRefreshData flag and the size of mUserCompleteList together decide whether a loaded batch
 * replaces the list or is appended to it.
 */
package com.belnevia.wisedu.plus.ui.contact.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.tribe.TribeActivity;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.AddrBookClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickSearchPeopleEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.DisplayItem;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.contact.adapter.DisplayItemAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.plus.ui.contact.school.SchoolFragment;
import com.belnevia.wisedu.plus.ui.contact.search.SearchFragment;
import com.belnevia.wisedu.plus.ui.contact.teacher.TeacherFragment;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.AtUtils;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.SaveFrequentContactEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends MvpFragment implements ContactContract.View {
    @BindView(R.id.tv_my_follower)
    TextView tvMyFollower;
    @BindView(R.id.rv_follows)
    RecyclerView rvFollows;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    /**
     * True when the next batch given to showFollowers replaces the list. onRefresh and both
     * frequent-contact callbacks set it, and onLoadMore clears it so pages are appended.
     */
    boolean isRefreshData = false;
    List<DisplayItem> mDisplayItemList;
    /**
     * Backing list shared with userCompleteAdapter; its size is also the skip offset for the next
     * page.
     */
    List<UserComplete> mUserCompleteList;
    DisplayItemAdapter displayItemAdapter;
    UserCompleteAdapter userCompleteAdapter;
    ContactPresenter presenter;
    Discover mDiscover;
    /**
     * Non-null means share mode. Every branch tests it before mIsAtPeople, so share mode wins if
     * both are set.
     */
    FreshCustomRes mFreshCustomRes;
    boolean mIsAtPeople;
    boolean mIsInvite;
    /**
     * Wraps userCompleteAdapter to add the empty view, the "no more" footer and the focus-media
     * header; it is created on the first showFollowers call and is null before that.
     */
    private HeaderAndFooterWrapper mEmptyWrapper;

    /**
     * Stays null until the focus-media header has been inserted; showFollowers also uses it to
     * decide whether the media count still needs to be requested.
     */
    private TextView tvFocusNum;
    /**
     * Last statistic received, kept so showMyFocusMediaCount can add the media count to the focus
     * total.
     */
    private Statistic statistic;

    /**
     * The argument keys must match the ones read in onViewCreated.
     */
    public static ContactFragment newInstance(FreshCustomRes freshCustomRes, boolean isAtPeople, boolean isInvite) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putParcelable("share_data", freshCustomRes);
        args.putBoolean("is_at_people", isAtPeople);
        args.putBoolean("is_invite", isInvite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        // The same instance is stored in mBasePresenter so the base class and this class hold one
        // presenter.
        presenter = new ContactPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Reloads recent contacts with false, so the reload does not also start a fetch of the newest
     * user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveFrequentContactEvent(SaveFrequentContactEvent saveFrequentContactEvent) {
        presenter.getFrequentContacts(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is dereferenced directly, so the fragment has to be created through
        // newInstance; missing booleans default to false.
        mFreshCustomRes = getArguments().getParcelable("share_data");
        mIsAtPeople = getArguments().getBoolean("is_at_people", false);
        mIsInvite = getArguments().getBoolean("is_invite", false);
        initViews();
        initData();
    }

    private void initViews() {
        // In share mode the back arrow is hidden and the left action shows a close label instead.
        if (mFreshCustomRes != null) {
            titleBar.setIvBackVisible(false);
            titleBar.setLeftActionName("关闭");
        }
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                if (!SystemManager.getInstance().isTeacherVersionEnable()) {
                    presenter.getFollowers(mUserCompleteList.size());
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                presenter.getDiscover();
                if (!SystemManager.getInstance().isTeacherVersionEnable()) {
                    presenter.getStatistic();
                    presenter.getFollowers(0);
                } else {
                    presenter.getFrequentContacts(true);
                }
            }
        });
    }

    private void initData() {
        // The lists are created here, before any presenter request, because showDiscover and
        // showFollowers write into them.
        mDisplayItemList = new ArrayList<>(4);
        mUserCompleteList = new ArrayList<>(20);
        presenter.getDiscover();
        // The student version loads the focus statistic and the first follower page; the teacher
        // version loads recent contacts and asks for their latest user info.
        if (!SystemManager.getInstance().isTeacherVersionEnable()) {
            presenter.getStatistic();
            presenter.getFollowers(0);
        } else {
            presenter.getFrequentContacts(true);
        }
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void showDiscover(Discover discover) {
        // Rebuilds the entry rows from scratch on every call, including each pull-to-refresh.
        closeWaveProgress();
        mDiscover = discover;
        mDisplayItemList.clear();

        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        String displayItems = discover.getDisplayItems();
        // Keys are matched without regard to case and keep the server's order, so
        // "FIND_TEACHER,FIND_CLASSMATE" lists the staff row before the classmate row. Unknown keys
        // add no row.
        String[] keys = displayItems.split(",");
        if (keys.length == 0) {
            flSearch.setVisibility(View.GONE);
        } else {
            flSearch.setVisibility(View.VISIBLE);
        }
        for (String key : keys) {
            if ("FIND_CLASSMATE".equalsIgnoreCase(key)) {
                mDisplayItemList.add(new DisplayItem(
                        "同学",
                        key,
                        R.drawable.contact_classmate));
            } else if ("FIND_TEACHER".equalsIgnoreCase(key)) {
                mDisplayItemList.add(new DisplayItem(
                        "教职工",
                        key,
                        R.drawable.contact_teacher));
            } else if ("FIND_MEDIA".equalsIgnoreCase(key)) {
            }
        }

        // The group-chat row is added only for a logged-in student, and never while picking people
        // to @.
        if (!mIsAtPeople && loginUserInfo != null &&
                "STUDENT".equalsIgnoreCase(loginUserInfo.userRole)) {
            mDisplayItemList.add(new DisplayItem("群聊", "FIND_TRIBE",
                    R.drawable.contact_tribe));
        }
        // A new adapter replaces the old one on each call, so the click listener always reads the
        // current mDisplayItemList.
        displayItemAdapter = new DisplayItemAdapter(mDisplayItemList);
        displayItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores clicks whose position lies outside the current list.
                if (mDisplayItemList.size() > 0 && position < mDisplayItemList.size()) {
                    DisplayItem item = mDisplayItemList.get(position);
                    if ("FIND_CLASSMATE".equalsIgnoreCase(item.getFlag())) {
                        ShenCeHelper.track(ShenCeEvent.ADDR_BOOK_CLICK.getActionName(), new AddrBookClickEventProperty("找同学").toJsonObject());
                    } else if ("FIND_TEACHER".equalsIgnoreCase(item.getFlag())) {
                        ShenCeHelper.track(ShenCeEvent.ADDR_BOOK_CLICK.getActionName(), new AddrBookClickEventProperty("找老师").toJsonObject());
                        jump(TeacherFragment.class);
                    } else if ("FIND_MEDIA".equalsIgnoreCase(item.getFlag())) {
                        ShenCeHelper.track(ShenCeEvent.ADDR_BOOK_CLICK.getActionName(), new AddrBookClickEventProperty("找校园号").toJsonObject());
                        jump(SchoolFragment.class);
                    } else if ("FIND_TRIBE".equalsIgnoreCase(item.getFlag())) {
                        ShenCeHelper.track(ShenCeEvent.ADDR_BOOK_CLICK.getActionName(), new AddrBookClickEventProperty("群聊").toJsonObject());
                        // In share mode the group chat is opened with request code 1, so a
                        // successful share there also closes this screen through onActivityResult.
                        if (mFreshCustomRes != null) {
                            startActivityForResult(new Intent(getContext(), TribeActivity.class)
                                    .putExtra("share_data", mFreshCustomRes), 1);
                        } else {
                            startActivity(new Intent(getContext(), TribeActivity.class));
                        }
                    }
                }
            }
        });
        rvItems.setAdapter(displayItemAdapter);
        rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // showDiscover runs again on every refresh, so the divider is added only once; without the
        // check the dividers would stack up.
        if (rvItems.getItemDecorationCount() == 0) {
            rvItems.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mActivity)
                            .color(getResources().getColor(R.color.contact_divider))
                            .sizeResId(R.dimen.contact_divider)
                            .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                            .build()
            );
        }
    }

    /**
     * Opens targetClass inside ContainerActivity and forwards whichever mode is active, so the
     * child screen behaves the same way.
     */
    public void jump(Class targetClass) {
        // Share mode waits for the result under request code 1, and at-people mode under
        // AtUtils.REQUEST_AT_PEOPLE. Otherwise nothing is waited for.
        if (this.mFreshCustomRes != null) {
            startActivityForResult(ContainerActivity.getIntent(getContext(), targetClass).putExtra("share_data", this.mFreshCustomRes), 1);
        } else if (mIsAtPeople) {
            startActivityForResult(ContainerActivity.getIntent(getContext(), targetClass).
                    putExtra("is_at_people", mIsAtPeople).
                    putExtra("is_invite", mIsInvite), AtUtils.REQUEST_AT_PEOPLE);
        } else {
            startActivity(ContainerActivity.getIntent(getContext(), targetClass));
        }

    }

    @Override
    public void showStatistic(Statistic statistic) {
        closeWaveProgress();
        this.statistic = statistic;
        // The number is formatted with Locale.CHINA so digits do not depend on the device locale.
        tvMyFollower.setText(String.format(Locale.CHINA, "我的关注 %d", statistic.getFocus()));
    }

    @Override
    public void showFollowers(List<UserComplete> userCompleteList) {
        closeWaveProgress();
        // Replace on refresh or recent-contact reload, append on load-more.
        if (isRefreshData) {
            mUserCompleteList.clear();
        }
        mUserCompleteList.addAll(userCompleteList);

        // The first call builds the adapter, wrapper, layout manager and divider. Later calls only
        // notify the wrapper, which is the adapter set on rvFollows.
        if (userCompleteAdapter == null) {
            userCompleteAdapter = new UserCompleteAdapter(this, mUserCompleteList);
            userCompleteAdapter.setMyFollow(true);
            // The adapter is told when a click is going to pick a person rather than open a
            // profile.
            if (mFreshCustomRes != null || mIsAtPeople) {
                userCompleteAdapter.setShareOrAtMode(true);
            }
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mUserCompleteList.size() > 0 && position < mUserCompleteList.size()) {
                        final UserComplete userComplete = mUserCompleteList.get(position);
                        // Share mode shows the one-to-one share dialog. On success or failure the
                        // host finishes, with RESULT_OK or RESULT_CANCELED, sliding out to the
                        // bottom.
                        if (mFreshCustomRes != null) {
                            ShareUtils.showShareDialogP2p(mActivity, userComplete, mFreshCustomRes, new ShareUtils.ShareResultListener() {
                                @Override
                                public void shareSuccess() {
                                    mActivity.setResult(Activity.RESULT_OK);
                                    mActivity.finish();
                                    mActivity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
                                }

                                @Override
                                public void shareFail(String error) {
                                    mActivity.setResult(Activity.RESULT_CANCELED);
                                    mActivity.finish();
                                    mActivity.overridePendingTransition(0, R.anim.slide_out_to_bottom);
                                }
                            });
                        } else if (mIsAtPeople) {
                            // For invites the chosen user is returned only when the dialog reports
                            // isShare; otherwise the screen stays open.
                            if (mIsInvite) {
                                DialogUtils.showInviteDialog(mActivity, new OnInviteListener() {
                                    @Override
                                    public void onInvite(boolean isShare) {
                                        if (isShare) {
                                            mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                                            mActivity.finish();
                                        }
                                    }
                                });
                            } else {
                                // Leader-protected users cannot be picked for @; a warning is
                                // shown and the screen stays open.
                                if (userComplete.isLeaderProtect()) {
                                    alertWarn(R.string.leader_cannot_at);
                                } else {
                                    mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                                    mActivity.finish();
                                }
                            }
                        } else {
                            Goto.gotoHomePage(mActivity, userComplete.getId(),
                                    userComplete.getUserRole());
                        }
                    }
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper(userCompleteAdapter);
            if (SystemManager.getInstance().isTeacherVersionEnable()) {
                mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_follower_teacher);
            } else {
                mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_follower);
            }
            rvFollows.setAdapter(mEmptyWrapper);
            // Vertical scrolling is turned off for this list, so it never scrolls by itself and
            // scrolling is left to the enclosing layout.
            rvFollows.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvFollows.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mActivity)
                            .color(getResources().getColor(R.color.contact_divider))
                            .sizeResId(R.dimen.contact_divider)
                            .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                            .build()
            );
        } else {
            rvFollows.getAdapter().notifyDataSetChanged();
        }

        // Both are ended because this method answers refreshes and load-mores alike.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();

        // A page holds 20 users, so a full page enables load-more. For example, pages of 20 and
        // then 7 give 27 users, and the short last page disables load-more and adds the footer,
        // since there are more than 5 users and no footer yet. A later full page removes the
        // footer at index 0.
        if (!SystemManager.getInstance().isTeacherVersionEnable()) {
            twinkRefresh.setEnableLoadmore(userCompleteList.size() >= 20);
            if (mUserCompleteList.size() > 5 &&
                    userCompleteList.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
                addFootView();
            } else if (userCompleteList.size() >= 20) {
                mEmptyWrapper.removeFootView(0);
            }

        } else {
            // Recent contacts come in one batch with no paging, so the footer depends only on the
            // total: it is shown above 5 users and removed at 5 or fewer.
            twinkRefresh.setEnableLoadmore(false);
            if (mUserCompleteList.size() > 5 && mEmptyWrapper.getFootersCount() == 0) {
                addFootView();
            } else if (mUserCompleteList.size() <= 5) {
                mEmptyWrapper.removeFootView(0);
            }
        }
        // The count is requested again on each batch until showMyFocusMediaCount has inserted its
        // header.
        if (tvFocusNum == null) {
            presenter.getMyFocusMediaCount("");
        }
    }

    /**
     * Inflates the "no more data" row, stretches its text to the screen width and makes the root
     * transparent so it blends into the list.
     */
    private void addFootView() {
        View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
        TextView tvMore = mFootView.findViewById(R.id.tv_no_more);
        tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = mFootView.findViewById(R.id.bottom_root_ll);
        linearLayout.setBackgroundResource(R.color.trans);
        mEmptyWrapper.addFootView(mFootView);
        mEmptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void showFrequentContacts(List<UserComplete> userCompleteList, boolean isNeedUpdateUserInfo) {
        tvMyFollower.setText(String.format(Locale.CHINA, "最近联系人 %d", userCompleteList.size()));
        isRefreshData = true;
        showFollowers(userCompleteList);
        if (isNeedUpdateUserInfo) {
            presenter.getNewestFrequentContactsUserInfo(userCompleteList);
        }
    }

    @Override
    public void showNewestFrequentContacts(List<UserComplete> userCompleteList) {
        // The refreshed contacts replace the list instead of being appended to the cached ones.
        isRefreshData = true;
        showFollowers(userCompleteList);
    }

    @Override
    public void showMyFocusMediaCount(int count) {
        if (count > 0) {
            if (statistic != null) {
                tvMyFollower.setText(String.format(Locale.CHINA, "我的关注 %d", statistic.getFocus() + count));
            }
            // The header is inserted at position 0 only once, and later calls just update its
            // number.
            if (tvFocusNum == null && mEmptyWrapper != null) {
                View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_focus_media_head, null);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.jump2MyFocusMediaList(mActivity);
                    }
                });
                tvFocusNum = header.findViewById(R.id.focus_media_num);
                mEmptyWrapper.addHeaderView(header, 0);
            }
            tvFocusNum.setText(String.valueOf(count));
            mEmptyWrapper.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.fl_search)
    public void jumpSearch() {
        // The last Discover is passed on in every mode, and the mode extras mirror the ones jump
        // forwards.
        ShenCeHelper.track(ShenCeEvent.CLICK_SEARCH_PEOPLE.getActionName(), new ClickSearchPeopleEventProperty("通讯录首页").toJsonObject());
        if (mFreshCustomRes != null) {
            startActivityForResult(ContainerActivity.getIntent(getNotNullActivity(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover)
                    .putExtra("share_data", mFreshCustomRes), 1);
        } else if (mIsAtPeople) {
            startActivityForResult(ContainerActivity.getIntent(getNotNullActivity(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover)
                    .putExtra("is_at_people", mIsAtPeople)
                    .putExtra("is_invite", mIsInvite), AtUtils.REQUEST_AT_PEOPLE);
        } else {
            startActivity(ContainerActivity.getIntent(getNotNullActivity(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (requestCode == AtUtils.REQUEST_AT_PEOPLE) {
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
            }
        }
    }
}
