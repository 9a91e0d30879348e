/*
 * Shows messages cached under the school-message key in a list that loads ten rows at first and
 * ten more on each load-more request. initData sets the title, parses the cached JSON array into
 * systemMsgList and moves the first page into msgList, the adapter's data. loadMore takes the next
 * page off systemMsgList into dataBeans. The listener in initListener then appends that page to
 * msgList or tells the adapter that loading has ended. Because the listener is set on the adapter
 * made in initData, initData has to run first.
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
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.adapter.SystemMessageSchoolAdapter;
import com.ixsalio.http.model.SchoolMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageSchoolFragment extends MvpFragment {
    @BindView(R.id.rvSystemMess)
    RecyclerView rvSystemMess;
    Unbinder unbinder;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Not-yet-shown part of the cache; each page taken is removed, and it is null when nothing was
     * cached.
     */
    private List<SchoolMessageBean.DataEntity.ListEntity> systemMsgList;
    /**
     * Displayed rows; pages are added here and then reported to the adapter.
     */
    private List<SchoolMessageBean.DataEntity.ListEntity> msgList;
    /**
     * Size used both for the first fill and for each load-more page.
     */
    private int pageSize = 10;
    /**
     * Holds the page that loadMore just produced, for the callback to append.
     */
    private ArrayList<SchoolMessageBean.DataEntity.ListEntity> dataBeans;
    private SystemMessageSchoolAdapter mAdapter;

    public static SystemMessageSchoolFragment newInstance() {
        return new SystemMessageSchoolFragment();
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
        // Binding happens before onViewCreated, so titleBar and rvSystemMess are set when initData
        // uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates mAdapter, which initListener needs on the next line.
        initData();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
                // A non-empty page is appended; an empty one means no messages are left.
                if (dataBeans.size() != 0) {
                    msgList.addAll(dataBeans);
                    // Position is computed after the append: 20 rows minus a page of 10 gives
                    // start 10 and count 10.
                    mAdapter.notifyItemRangeInserted(msgList.size() - dataBeans.size(), dataBeans.size());
                    mAdapter.loadMoreComplete();
                } else {
                    // Reached when loadMore found systemMsgList empty, so no more pages will be
                    // requested.
                    mAdapter.loadMoreEnd();
                }
            }
        }, rvSystemMess);
    }

    private void initData() {
        titleBar.setTitleName("学校通知");
        // The null fallback leaves systemMsgList null when no school messages are stored.
        String baseBean = CacheFactory.loadSpCache(WiseduConstants.AppCache.getSchoolMessageKey(), String.class, null);
        if (baseBean != null) {
            systemMsgList = JSON.parseArray(baseBean, SchoolMessageBean.DataEntity.ListEntity.class);
        }
        msgList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getNotNullActivity());
        mAdapter = new SystemMessageSchoolAdapter(R.layout.system_msg_item, msgList);
        mAdapter.openLoadAnimation(2);
        rvSystemMess.setLayoutManager(layoutManager);
        rvSystemMess.setAdapter(mAdapter);
        if (null != systemMsgList) {
            List<SchoolMessageBean.DataEntity.ListEntity> subTaskList;
            // With 7 cached messages this takes the else branch and shows all 7 at once.
            if (systemMsgList.size() >= pageSize) {
                subTaskList = systemMsgList.subList(0, pageSize);
            } else {
                subTaskList = systemMsgList.subList(0, systemMsgList.size());
            }
            // The subList is a view, so it is copied before removeAll changes the list beneath it.
            ArrayList<SchoolMessageBean.DataEntity.ListEntity> tempList = new ArrayList<>(subTaskList);
            systemMsgList.removeAll(tempList);
            msgList.addAll(tempList);
            // This notifies the adapter of every row at once, since it was attached while msgList
            // was empty.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes dataBeans instead of returning, with an empty list once the cache is exhausted.
     */
    private void loadMore() {
        // A page is taken while any message is left, a partial last one included.
        if (!systemMsgList.isEmpty()) {
            List<SchoolMessageBean.DataEntity.ListEntity> subTaskList;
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
        // Releases the bindings from onCreateView along with the destroyed view.
        unbinder.unbind();
    }
}
