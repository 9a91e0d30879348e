package com.belnevia.wisedu.plus.ui.rongcloud.rongconlist;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickSearchPeopleEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment;
import com.belnevia.wisedu.plus.ui.contact.search.SearchFragment;
import com.belnevia.wisedu.plus.ui.rongcloud.rongcustom.CustomConListFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.user.bean.event.RefreshCustomConversationListEvent;
import com.belnevia.wisedu.widget.RefreshLayout;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RongConListFragment extends MvpFragment implements RongConListContract.View {

    /**
     * Not bound by the binding class; assigned from the inflated search header in
     * initRefreshLayout, so it stays null in today-campus mode or when the child list is not
     * available.
     */
    TextView tvSearch;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    View mRootView;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    ListView conversationListView;
    String mUserId;
    Discover mDiscover;
    CustomConListFragment customConListFragment;
    RongConListPresenter presenter;
    boolean isTodayCampus;
    /**
     * Read only in onViewCreated, so hideHeader() must be called before the view is created to
     * have any effect.
     */
    boolean hideHeader = false;

    /**
     * Static so code without a fragment reference can ask every subscribed instance to reload its
     * custom conversation list.
     */
    public static void postRefreshCustomConListEvent() {
        EventBus.getDefault().post(new RefreshCustomConversationListEvent());
    }

    @Override
    public void inject() {
        // The same presenter is also stored in the base-class field mBasePresenter.
        presenter = new RongConListPresenter(this);
        mBasePresenter = presenter;
    }

    public static RongConListFragment newInstance() {
        return new RongConListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rong_cloud;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("RongCloudUtils", "RongConListFragment onViewCreated");
        mRootView = view;
        mUserId = SystemManager.getInstance().getUserId();

        if (hideHeader) {
            rlHead.setVisibility(View.GONE);
        }
        isTodayCampus = SystemManager.getInstance().isTodayCampus();
        // tv_right opens the contact screen through rightAction; it is hidden in today-campus
        // mode.
        tvRight.setVisibility(isTodayCampus ? View.GONE : View.VISIBLE);

        // 获取缓存在 sp 的消息，恢复APP消息会话、通告通讯录消息会话、通讯录媒体通讯会话
        IMHelper.restoreAppMsgConversation();
        // 通告通讯录
        presenter.restoreInnerInfoMsg();
        // APP媒体通讯录
        presenter.restoreMediaInnerInfo();
        // The discover result comes back through initDiscover, which needs refreshLayout; that
        // field is already set by the view binding at this point.
        presenter.getDiscover();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // Fallback lookup when the binding left the field empty; it relies on mRootView, which is
        // set earlier in onViewCreated.
        if (refreshLayout == null) {
            refreshLayout = mRootView.findViewById(R.id.refresh);
        }
        refreshLayout.setOverScrollBottomShow(true);
        refreshLayout.setEnableOverScroll(true);
        refreshLayout.setEnableRefresh(true);
        // Only the pull-down refresh is used; load-more at the bottom stays off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshImConversationList();
            }
        });

        // Precondition: the layout's first child fragment is a CustomConListFragment; with no
        // child this throws IndexOutOfBoundsException, and with another type a ClassCastException.
        customConListFragment = (CustomConListFragment) getChildFragmentManager().getFragments().get(0);
        String pkgName = UIUtils.getContext().getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + pkgName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false") //设置自定义聊天室会话显示。
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false") //设置自定义讨论组会话显示。
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false") //设置自定义公共账号会话显示。
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false") //设置自定义系统会话显示。
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置自定义私聊会话显示。
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") //设置自定义的群组会话列表不支持折叠。
                .build();
        customConListFragment.setUri(uri);
        // Starts the inner-info pull once the child list has its Uri; duplicate or in-flight pulls
        // are filtered inside the presenter.
        presenter.getInnerInfoFromServer();
        // mList may still be null if the child's view is not created yet; in that case no search
        // header is added and the refresh layout keeps its default target.
        conversationListView = customConListFragment.mList;
        if (conversationListView != null && getContext() != null) {
            if (!isTodayCampus) {
                View searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.wx_header, null);
                tvSearch = searchHeaderView.findViewById(R.id.tv_search);
                showSearchHint();
                searchHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShenCeHelper.track(ShenCeEvent.CLICK_SEARCH_PEOPLE.getActionName(), new ClickSearchPeopleEventProperty("消息页").toJsonObject());
                        jumpContactSearch();
                    }
                });
                // The header is added to the ListView itself, so it scrolls with the conversations
                // and tapping it opens the search screen.
                conversationListView.addHeaderView(searchHeaderView);
            }
            // Points the pull gesture at the list, so refresh only triggers when the list is
            // scrolled to its top.
            refreshLayout.setTargetView(conversationListView);
        }
    }

    /**
     * Called both when the header is created and when initDiscover arrives; whichever runs last
     * with both tvSearch and mDiscover non-null sets the hint text.
     */
    private void showSearchHint() {
        if (tvSearch != null && mDiscover != null) {
            tvSearch.setText(mDiscover.getSearchText());
        }
        if (conversationListView != null && mDiscover != null) {
        }
    }

    /**
     * Without discover data the search screen is not opened: a toast is shown and discover is
     * requested again, so the user has to tap again later.
     */
    public void jumpContactSearch() {
        if (mDiscover != null) {
            startActivity(ContainerActivity.getIntent(getContext(), SearchFragment.class)
                    .putExtra("search_discover", mDiscover));
        } else {
            toast("获取通讯录配置，请稍后...");
            presenter.getDiscover();
        }
    }

    /**
     * When the fragment is not attached, a fresh presenter with a null view runs the same refresh
     * steps instead of this fragment's presenter.
     */
    public void refreshImConversationList() {
        if (!isAdded()) {
            new RongConListPresenter(null).refreshConversationList();
        } else {
            presenter.refreshConversationList();
        }
    }

    /**
     * Builder-style setter meant to be chained after newInstance(), before the fragment's view is
     * created.
     */
    public RongConListFragment hideHeader() {
        hideHeader = true;
        return this;
    }

    /**
     * The click on tv_right is routed here by the binding class through a debouncing listener.
     */
    @OnClick(R.id.tv_right)
    public void rightAction() {
        startActivity(ContainerActivity.getIntent(getContext(), ContactFragment.class));
        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("通讯录").toJsonObject());
    }

    @Override
    public void initDiscover(Discover discover) {
        mDiscover = discover;
        // Ends any pull-to-refresh animation started by onRefresh, whether or not the discover
        // data changed.
        refreshLayout.finishRefreshing();
        // In today-campus mode no search header exists, so there is no hint to update.
        if (!isTodayCampus) {
            showSearchHint();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because it touches the child fragment, even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCustomConversationListEvent(RefreshCustomConversationListEvent event) {
        // If the child fragment is missing or detached, the event is only logged and then dropped.
        if (customConListFragment != null && customConListFragment.isAdded()) {
            customConListFragment.refreshCustomConListWithCheckGroup();
        } else {
            LogUtils.d("RongCloudUtils", "没add，刷新自定义会话列表（所有）被return");
        }
    }

}
