/*
 * Shows an app's messages as a list with the newest at the bottom; pulling down loads the next
 * older page from local storage through AppMessageListPresenter. Each loaded page is prepended and
 * the page counter advances. The presenter is then asked to check the new messages' handled status
 * on the server, and it calls updateStatusFinished to redraw once statuses are saved. On resume
 * after a message was clicked, the whole list is checked again.
 */
package com.belnevia.wisedu.plus.ui.appmsglist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.appmsglist.adapter.AppMessageAdapter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AppMessageListFragment extends MvpFragment implements AppMessageListContract.View {

    public static final String TITLE_NAME = "titleName";
    public static final String APP_ID = "appId";

    AppMessageListPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_app_msg)
    ListView lvAppMsg;
    private AppMessageAdapter appMessageAdapter;
    private List<AppMessage> appMessageList;

    String appId;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    String titleName;
    private int currentPage;

    /**
     * The title and app id travel as arguments, so they survive re-creation of the fragment.
     */
    public static AppMessageListFragment newInstance(String titleName, String appId) {
        AppMessageListFragment fragment = new AppMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, titleName);
        bundle.putString(APP_ID, appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // Assigning mBasePresenter hands the same presenter to MvpFragment.
        presenter = new AppMessageListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_message_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first because it sets titleName, which initData then passes to the
        // adapter.
        initView();
        initData();
    }

    private void initView() {
        titleName = getArguments().getString(TITLE_NAME, "应用消息");
        titleBar.setTitleName(titleName);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // currentPage only advances in showMessage, so a refresh issued before the
                // previous page arrives asks for that same page again.
                presenter.getMessage(appId, currentPage);
            }
        });

    }

    private void initData() {
        appId = getArguments().getString(APP_ID);
        appMessageList = new ArrayList<>();
        appMessageAdapter = new AppMessageAdapter(getActivity());
        lvAppMsg.setAdapter(appMessageAdapter);
        appMessageAdapter.setTitleName(titleName);
        presenter.getMessage(appId, currentPage);
    }

    @Override
    public void showMessage(List<AppMessage> messageList) {
        LogUtils.d(TAG, new Gson().toJson(messageList));
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Older pages are prepended above the current messages
        appMessageList.addAll(0, messageList);
        appMessageAdapter.setListInfo(appMessageList);
        // Example: page 0 returns 10 messages, so the list holds 10 and row 9, the newest, is
        // selected. Page 1 then returns 4, which take rows 0–3. Selecting row 4 keeps the former
        // top message in view, and the view then scrolls up 100dp to reveal the older ones.
        if (currentPage == 0) {
            lvAppMsg.setSelection(Math.max(0, messageList.size() - 1));
        } else {
            lvAppMsg.setSelection(messageList.size());
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvAppMsg.smoothScrollBy(-UIUtils.dip2px(100), 500);
                }
            }, 200);
        }
        currentPage += 1;
        // A page with fewer than 10 messages is taken as the last one and pull-to-refresh is
        // turned off. For example, a page of 4 disables it and a page of 10 keeps it.
        refreshLayout.setEnableRefresh(messageList.size() >= 10);
        presenter.refreshMessageListStatus(messageList);
    }

    @Override
    public void updateStatusFinished() {
        appMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Does a linear search, comparing each numeric id as a string, and returns null when nothing
     * matches. The presenter uses it to map server statuses back onto list items.
     */
    public AppMessage getAppMessage(String msgId) {
        for (AppMessage appMessage : appMessageList) {
            if (msgId.equals(String.valueOf(appMessage.getMsgId()))) {
                return appMessage;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty clicked id means a message was opened, so every loaded message is checked
        // again, not only the clicked one.
        String clickedMsgId = appMessageAdapter.getClickedMsgId();
        if (!TextUtils.isEmpty(clickedMsgId)) {
            presenter.refreshMessageListStatus(appMessageList);
        }
    }
}
