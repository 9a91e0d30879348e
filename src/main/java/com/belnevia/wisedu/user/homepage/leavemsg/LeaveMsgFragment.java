/*
 * Shows a paged list of leave messages for one user id, taken from the fragment arguments. Pages
 * of 10 come from the media API and are appended to a list that LeaveMsgAdapter renders through a
 * header/footer wrapper, and a "no more" footer is added when a page comes back short. EventBus
 * events refresh one message's comment preview, reload the whole list, or drop a deleted message.
 * onViewCreated must read the arguments first, then build the adapter in initData, and only then
 * start the first load in initRefreshLayout, because the load callback uses the list and wrapper.
 */
package com.belnevia.wisedu.user.homepage.leavemsg;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.DelLeaveMsgEvent;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.plus.model.LeaveMsgCommentEvent;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.homepage.leavemsg.adapter.LeaveMsgAdapter;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveMsgFragment extends MvpFragment {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    String userId;//用户id
    boolean isManager;//是否是管理员
    /**
     * Next page to request: starts at 1, rises by one after each non-null response, and is reset
     * to 1 before a full reload.
     */
    int pageNo = 1;
    /**
     * The same instance is handed to LeaveMsgAdapter's constructor, and every change made here is
     * followed by notifyDataSetChanged on the wrapper.
     */
    List<LeaveMsg> list;
    LinearLayoutManager layoutManager;
    LeaveMsgAdapter adapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;

    TwinklingRefreshWrapper refreshWrapper;

    /**
     * Stores userId under "user_id", the key onViewCreated reads back.
     */
    public static LeaveMsgFragment newInstance(String userId){
        LeaveMsgFragment fragment = new LeaveMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_msg;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments userId stays null and is passed on as null to the adapter and to the
        // list request.
        if(getArguments() != null){
            userId = getArguments().getString("user_id");
        }
        initData();
        initRefreshLayout();
    }

    private void initData() {
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addItemDecoration(new DividerDecoration());
        adapter = new LeaveMsgAdapter(mActivity, list, userId);
        // Applies whatever setManager stored before the view existed; later changes go through
        // setManager.
        adapter.setManager(isManager);
        // The RecyclerView gets the wrapper rather than the adapter, so the footer can be attached
        // and all refreshes go through the wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the data, so a click never indexes past the list.
                if(position < 0 || position >= list.size()){
                    return;
                }
                LeaveMsg msg = list.get(position);
                JumpUtils.jump2MediaDetail(mActivity, msg.id, isManager);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getLeaveList(false);
            }
        });
        refreshLayout.setScrollContainer(false);
        // Pull-to-refresh is off, so only load-more pages forward; full reloads come only from
        // LeaveMsgCommentEvent.
        refreshLayout.setEnableRefresh(false);
        // First load: isUpdate false appends page 1 to the still-empty list.
        getLeaveList(false);
    }

    /**
     * 获取留言列表
     * isUpdate false 增加分页 true 重新加载
     */
    private void getLeaveList(final boolean isUpdate){
        // Requests page pageNo with a page size of 10; the size-10 check below must match this
        // size.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getLeaveList(userId, pageNo, 10), new BaseObserver<List<LeaveMsg>>() {
            @Override
            public void onNextDo(List<LeaveMsg> data) {
                refreshWrapper.finishRefreshLayout(false);
                if(data != null){
                    if(isUpdate){
                        list.clear();
                        // A reload empties the list and removes the footer, so the footer can be
                        // added again if the fresh first page is short.
                        if(headerAndFooterWrapper.footIsAdded(0)){
                            headerAndFooterWrapper.removeFootView(0);
                        }
                    }
                    // Example: the first load asks for page 1 and leaves pageNo at 2, so the next
                    // load-more asks for page 2.
                    pageNo++;
                    refreshWrapper.setLoadMoreEnable(data.size());
                    list.addAll(data);
                    headerAndFooterWrapper.notifyDataSetChanged();
                    // A page with fewer than 10 items is taken as the last one. If the last page
                    // holds exactly 10, the footer appears only after the next load returns 0
                    // items. footIsAdded stops a second footer from being added.
                    if (data.size() < 10) {//是否加载更多
                        if (!headerAndFooterWrapper.footIsAdded(0)) {
                            View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer_for_reply, null);
                            LinearLayout bottom_tv_ll = footer.findViewById(R.id.bottom_tv_ll);
                            // The footer is inflated with no parent, so the inner row is given the
                            // full screen width explicitly.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                            bottom_tv_ll.setLayoutParams(layoutParams);
                            headerAndFooterWrapper.addFooterView(footer, 0);
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentList(final LeaveMsgCommentEvent event){
        // A positive msgId refreshes one message's comment preview; zero or below reloads the list
        // from page 1.
        if(event.msgId > 0){//刷新评论列表
            getNewCommentList(event.msgId, event.isAdd);
        }else{//刷新留言列表
            // Reset before the request so the reload asks for page 1; the success callback then
            // advances pageNo to 2.
            pageNo = 1;
            getLeaveList(true);
        }
    }

    /**
     * 获取评论列表
     */
    private void getNewCommentList(final long id, final boolean isAdd) {
        // Fetches page 1 with 5 items: the newest comments, used as the preview.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getNewCommentList(id, 1, 5), new BaseObserver<List<LeaveMsg>>() {
            @Override
            public void onNextDo(List<LeaveMsg> data) {
                // Finds the message by id, moves its count by exactly one whatever the fetched
                // data holds, and replaces its preview. If the id is not in the list, nothing
                // changes and no refresh is sent.
                for (LeaveMsg msg : list) {
                    if (msg.id == id) {
                        if(isAdd){
                            msg.childCommentCount++;
                        }else{
                            msg.childCommentCount--;
                        }
                        msg.childComments = data;
                        headerAndFooterWrapper.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMage(DelLeaveMsgEvent event){
        // Removes the first message with a matching id. The break is needed because continuing the
        // for-each after a remove would throw ConcurrentModificationException.
        for (LeaveMsg msg :
                list) {
            if (msg.id == event.id) {
                list.remove(msg);
                break;
            }
        }
        // The refresh and the success toast happen even when no message matched.
        headerAndFooterWrapper.notifyDataSetChanged();
        alertSuccess("删除留言成功");
    }

    /**
     * Safe to call before the view exists: adapter is still null then, so the flag is only stored
     * and applied in initData.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        if (adapter != null) {
            adapter.setManager(isManager);
        }
    }
}
