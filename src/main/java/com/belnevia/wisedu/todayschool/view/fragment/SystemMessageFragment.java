/*
 * Shows messages cached under the system-message key as a list that grows ten rows at a time.
 * initData parses the cached JSON array into systemMsgList, moves the first page into msgList,
 * which backs the adapter, and attaches the adapter to rvSystemMess. Each load-more request runs
 * loadMore, which fills dataBeans from the head of systemMsgList; the listener then appends it or
 * ends loading. initListener needs the adapter that initData creates, so the order in
 * onViewCreated matters.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.view.adapter.SystemMessageAdapter;
import com.ixsalio.http.model.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends MvpFragment {

    @BindView(R.id.rvSystemMess)
    RecyclerView rvSystemMess;
    Unbinder unbinder;

    /**
     * Messages still waiting to be shown; null if the cache was empty.
     */
    private List<SystemMessageBean.DataBean> systemMsgList;
    /**
     * Rows currently displayed; it only grows, a page at a time.
     */
    private List<SystemMessageBean.DataBean> msgList;
    private int pageSize = 10;
    /**
     * Set by loadMore and consumed in the same load-more callback.
     */
    private ArrayList<SystemMessageBean.DataBean> dataBeans;
    private SystemMessageAdapter mAdapter;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills rvSystemMess before onViewCreated uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede initListener, which calls a method on mAdapter.
        initData();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
                // An empty page means the cache is used up, so loadMoreEnd stops further requests.
                if (dataBeans.size() != 0) {
                    msgList.addAll(dataBeans);
                    // For example, 15 cached messages: 10 rows shown first, then a page of 5 makes
                    // 15 rows, inserted at index 15 - 5 = 10.
                    mAdapter.notifyItemRangeInserted(msgList.size() - dataBeans.size(), dataBeans.size());
                    // Resets the loading state so the next scroll to the bottom can ask again.
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, rvSystemMess);
    }

    private void initData() {
        // A missing entry returns the null fallback, so systemMsgList stays null.
        String baseBean = CacheFactory.loadSpCache(WiseduConstants.AppCache.getSystemMessageKey(), String.class, null);
        if (baseBean != null) {
            systemMsgList = JSON.parseArray(baseBean, SystemMessageBean.DataBean.class);
        }
        msgList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getNotNullActivity());
        mAdapter = new SystemMessageAdapter(R.layout.system_msg_item, msgList);
        mAdapter.openLoadAnimation(2);
        rvSystemMess.setLayoutManager(layoutManager);
        rvSystemMess.setAdapter(mAdapter);
        if (null != systemMsgList) {
            List<SystemMessageBean.DataBean> subTaskList;
            // Takes a full page if at least ten remain, otherwise everything left.
            if (systemMsgList.size() >= pageSize) {
                subTaskList = systemMsgList.subList(0, pageSize);
            } else {
                subTaskList = systemMsgList.subList(0, systemMsgList.size());
            }
            // Copied out of the subList view so the page survives removeAll on its backing list.
            ArrayList<SystemMessageBean.DataBean> tempList = new ArrayList<>(subTaskList);
            systemMsgList.removeAll(tempList);
            msgList.addAll(tempList);
            // A full refresh fits here because the adapter was attached while msgList was still
            // empty.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the next page from systemMsgList and leaves it in dataBeans, which is empty once
     * nothing remains.
     */
    private void loadMore() {
        // A page is taken while any message is left, a partial last one included.
        if (!systemMsgList.isEmpty()) {
            List<SystemMessageBean.DataBean> subTaskList;
            if (systemMsgList.size() >= pageSize) {
                subTaskList = systemMsgList.subList(0, pageSize);
            } else {
                subTaskList = systemMsgList.subList(0, systemMsgList.size());
            }
            dataBeans = new ArrayList<>(subTaskList);
            systemMsgList.removeAll(dataBeans);
        } else {
            dataBeans = new ArrayList<>();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references made in onCreateView.
        unbinder.unbind();
    }
}
