/*
 * Shows the user's collected items as a paged list and reloads it when a CollectEvent arrives.
 * Pages of 20 come from CollectPresenter, with timeValue as the cursor, and are appended to list,
 * which the adapter reads through a header/footer wrapper. A tap opens the item's link, consult
 * page or fresh detail. A long press offers a delete that sends an "UNDO" toggle. The row is
 * removed only when the presenter reports success, using the key recorded in pendingRemovals to
 * find the item.
 */
package com.belnevia.wisedu.user.collect;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.CollectEvent;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.adapter.CollectAdapter;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.bean.LinkBean;
import com.belnevia.wisedu.user.decoration.ReplyDecoration;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectFragment extends MvpFragment implements CollectContract.View {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.empty_reply_stub)
    ViewStub emptyStub;
    private ImageView emptyImg;
    private TextView emptyTip;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private CollectPresenter presenter;

    /**
     * Shared with CollectAdapter and changed in place, so every change must be followed by a
     * notify on mHeaderAndFooterWrapper.
     */
    private List<FreshCollectVo> list;

    private CollectAdapter adapter;

    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Paging cursor: 0 requests the first page, and showCollectList clears the old rows only when
     * it is 0. Load-more sets it to the last item's time value.
     */
    private long timeValue;

    private TwinklingRefreshWrapper wrapper;

    /** Items awaiting an uncollect response, keyed by the value passed to the presenter. */
    private final SparseArray<FreshCollectVo> pendingRemovals = new SparseArray<>();

    /**
     * Increments on each confirmed delete, so requests still in flight each get their own key in
     * pendingRemovals.
     */
    private int nextRemovalKey;

    public MyCollectFragment() {
    }

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    public void inject() {
        // The same instance is stored in both fields: the typed one for calls here and
        // mBasePresenter for the base class.
        this.presenter = new CollectPresenter(this);
        this.mBasePresenter = this.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, so the layout manager is set before the adapter is
        // attached and the first request is sent.
        initView();
        initData();
    }

    private void initView() {
        recyclerView.addItemDecoration(new ReplyDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    private void initData() {
        // Created before the adapter, because CollectAdapter and the wrapper keep this same list
        // reference.
        list = new ArrayList<>();
        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With an empty list the cursor keeps its current value; at the start that is 0,
                // so the first page is requested again.
                if (!ListUtils.isEmpty(list)) {
                    timeValue = list.get(list.size() - 1).getTimeValue();
                }
                presenter.getCollectList(20, timeValue);
            }
        });
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more reaches the
        // presenter.
        refreshLayout.setEnableRefresh(false);
        adapter = new CollectAdapter(mActivity, list);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against positions outside list before reading an item.
                if (position >= 0 && position <= list.size() - 1) {
                    FreshCollectVo freshCollectVo = list.get(position);
                    if (freshCollectVo != null) {
                        // An item whose fresh has been deleted only shows a toast and never
                        // navigates.
                        if ("DISABLE".equals(freshCollectVo.getFreshDeleteStatus())) {
                            Toast.makeText(mActivity, UIUtils.getString(R.string.del_collect_msg_info), Toast.LENGTH_SHORT).show();
                        }else {
                            // A link takes precedence over the fresh item.
                            LinkBean linkBean = freshCollectVo.getLink();
                            if (linkBean != null) {
                                JumpUtils.jumpByUrl(getActivity(), linkBean.getLinkUrl());
                            }else{
                                FreshItem freshItem = freshCollectVo.getFresh();
                                if(freshItem != null){
                                    FreshResource reference = freshItem.reference;
                                    // For a CONSULT resource, localUrl is preferred over srcUrl;
                                    // the returns skip the generic detail screen. If both are
                                    // empty, control falls through to gotoFreshDetailActivity.
                                    if (null != reference && "CONSULT".equals(reference.resourceType)) {
                                        if (!TextUtils.isEmpty(reference.localUrl)) {
                                            Goto.gotoConsultDetailActivity(mActivity, reference.localUrl, freshItem.freshId);
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(reference.srcUrl)) {
                                            Goto.gotoConsultDetailActivity(mActivity, reference.srcUrl, freshItem.freshId);
                                            return;
                                        }
                                    }
                                    Goto.gotoFreshDetailActivity(mActivity, freshItem.freshId);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any in-range position consumes the long press, even when the item is null or has
                // neither a link nor a fresh item.
                if (position >= 0 && position <= list.size() - 1) {
                    FreshCollectVo freshCollectVo = list.get(position);
                    if (freshCollectVo != null) {
                        LinkBean linkBean = freshCollectVo.getLink();
                        if (linkBean != null) {
                            // For a link item, the link's id is sent as the freshId of the
                            // uncollect request.
                            initDelDialog(position, linkBean.getId());
                        } else {
                            FreshItem freshItem = freshCollectVo.getFresh();
                            if(freshItem != null){
                                initDelDialog(position, freshItem.freshId, freshItem.isInformation());
                            }

                        }
                    }
                    return true;
                }
                return false;
            }
        });
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        // The first load uses the initial cursor of 0.
        presenter.getCollectList(20, timeValue);
    }

    @Override
    public void showCollectList(List<FreshCollectVo> listData) {
        closeWaveProgress();
        wrapper.finishRefreshLayout(false);
        if (listData != null) {
            // A response to a cursor of 0 replaces the current rows. For example, after
            // onCollectEvent resets the cursor, the old items are cleared and the fresh first page
            // is added.
            if (timeValue == 0 && !ListUtils.isEmpty(list)) {
                list.clear();
            }
            list.addAll(listData);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
            // When no rows remain, the list is hidden and the empty placeholder is inflated from
            // the stub.
            if (list.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyStub.inflate();

                emptyImg = (ImageView) mBaseRootView.findViewById(R.id.empty_img);
                emptyImg.setImageResource(R.drawable.collect_empty_img);
                emptyTip = (TextView) mBaseRootView.findViewById(R.id.empty_tip);
                emptyTip.setText("暂无收藏");
            }
            // Passes the size of this page, not of the whole list.
            wrapper.setLoadMorePraiseEnable(listData.size());

            // The end-of-list footer is added once, only for a final page with 6 to 19 items. For
            // example, 12 items add it, while 3 or 20 items do not.
            if (listData.size() < 20 && listData.size() > 5 && mHeaderAndFooterWrapper.getFootersCount() == 0) {
                View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
                RelativeLayout bottom_tv_rl = (RelativeLayout) footer.findViewById(R.id.bottom_tv_rl);
                // The footer is inflated without a parent, so its row gets explicit parameters:
                // screen width and wrapped height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                bottom_tv_rl.setLayoutParams(layoutParams);
                mHeaderAndFooterWrapper.addFootView(footer);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCollect(int position) {
        // The value is a key for the pending item, whose current index is looked up before use.
        FreshCollectVo item = pendingRemovals.get(position);
        // The key is dropped at once, so each response is handled once and the map does not grow.
        pendingRemovals.remove(position);
        // An item no longer found in list by equals, for example after a reload replaced the rows,
        // gives -1, and nothing is removed.
        position = item == null ? -1 : list.indexOf(item);
        if (position >= 0 && list.size() - 1 >= position) {
            list.remove(position);
            mHeaderAndFooterWrapper.notifyDataSetChanged();

            if (list.size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyStub.inflate();

                emptyImg = (ImageView) mBaseRootView.findViewById(R.id.empty_img);
                emptyImg.setImageResource(R.drawable.collect_empty_img);
                emptyTip = (TextView) mBaseRootView.findViewById(R.id.empty_tip);
                emptyTip.setText("暂无收藏");
            }
        }
    }

    private void initDelDialog(final int position, final String freshId) {
        // The item is read when the dialog opens, so the removal is tied to that object even if
        // rows shift before the user confirms.
        final FreshCollectVo item = list.get(position);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setTitle("动态操作");
        actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // A key is taken only when the user confirms, so dismissing the dialog leaves
                // nothing pending.
                int key = nextRemovalKey++;
                pendingRemovals.put(key, item);
                presenter.getCollect(key, freshId, "UNDO");
            }
        });
        actionSheetDialog.show();
    }

    private void initDelDialog(final int position, final String freshId, boolean isInformation) {
        // Same flow as the two-argument overload: the item is captured now and keyed on
        // confirmation.
        final FreshCollectVo item = list.get(position);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setTitle("动态操作");
        actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                int key = nextRemovalKey++;
                pendingRemovals.put(key, item);
                presenter.getCollect(key, freshId, "UNDO");
            }
        });
        actionSheetDialog.show();
    }

    @Override
    protected boolean isNeedEventBus()
    {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent collectEvent)
    {
        // The event is ignored while the list is empty.
        if (!ListUtils.isEmpty(list))
        {
            // Resetting the cursor makes the response replace the list instead of appending to it.
            timeValue = 0L;
            presenter.getCollectList(20, timeValue);
        }
    }
}
