/*
 * Shows the user's own maker products as a paged list that supports load-more only, backed by
 * MakerMyListPresenter, which loads pages and deletes products. initRecyclerView builds the
 * adapter over the shared `list`, attaches it to the RecyclerView through a
 * HeaderAndFooterWrapper, and requests the first page. The isFresh flag is set before each request
 * and tells showMakerMyList whether to replace the list or append to it. A delete starts as an
 * EventBus MakerMyListBean, which is kept in `bean` until the user confirms in a dialog. The
 * presenter's result then removes the matching item and switches between the list and the empty
 * stub.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.my;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SecondHandClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerApplySucessEvent;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter.MakerMyListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakerMyListFragment extends MvpFragment implements MakerMyListContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * Closes the refresh/load-more state after each response and turns load-more on or off from
     * the page size.
     */
    TwinklingRefreshWrapper wrapper;

    /**
     * The same instance is handed to the adapter, so it is only ever changed in place; assigning a
     * new list would cut it off from the adapter.
     */
    private List<MakerMyListBean> list;

    private MakerMyListAdapter adapter;

    /**
     * This wrapper, not the inner adapter, is set on the RecyclerView, so every change
     * notification goes through it; it also holds the end-of-list footer at index 0.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;

    private MakerMyListPresenter presenter;

    @BindView(R.id.common_view)
    View view;

    @BindView(R.id.empty_maker_stub)
    ViewStub emptyMakerStub;

    /**
     * True means the next response replaces the list, false means it is appended. It starts true
     * so the first page replaces the empty list.
     */
    private boolean isFresh = true;

    /**
     * The item waiting for delete confirmation; a later onDelMaker overwrites it before the
     * dialog's confirm button reads it.
     */
    private MakerMyListBean bean;

    public static MakerMyListFragment newInstance() {
        return new MakerMyListFragment();
    }

    @Override
    public void inject() {
        presenter = new MakerMyListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_maker_mylist_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2MakerPublish(mActivity, true);
            }
        });
        list = new ArrayList<>();
        adapter = new MakerMyListAdapter(mActivity, list);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions at or past the data size are ignored, so a click can never index
                // beyond `list`.
                if (position < list.size()){
                    MakerMyListBean bean = list.get(position);
                    if (null != bean){
                        JumpUtils.jump2MakerDetail(mActivity, bean.getProductId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerDecoration(UIUtils.getColor(R.color.bottom_bg_color), UIUtils.getContext().getResources().getDimensionPixelSize(R.dimen.divider_height_maker)));
        // The wrapper is attached instead of the adapter so the footer can be appended after the
        // data rows.
        rvList.setAdapter(headerAndFooterWrapper);

        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pull-to-refresh is disabled below
            }

            @Override
            public void onLoadMore() {
                // Appends the next page, using the loaded count as the offset: with 20 items
                // shown, the request asks for offset 20.
                isFresh = false;
                presenter.getMakerMyList(list.size());
            }
        });
        // Pull-to-refresh is off, so only load-more and the apply-success event trigger reloads.
        refresh.setEnableRefresh(false);
        // First load: the list is empty, so the offset is 0 and isFresh is still true.
        presenter.getMakerMyList(list.size());
    }

    @Override
    public void showDelMakerResult(String productId, boolean isScuess, String errorCode) {
        if (isScuess){
            ShenCeHelper.track(ShenCeEvent.SCHOOL_HELP_CLICK.getActionName(),new SecondHandClickEventProperty("删除店铺").toJsonObject());
            // Removes only the first bean with a matching productId. The break stops the loop
            // right after the removal, because continuing a for-each over a list changed in the
            // loop would throw ConcurrentModificationException.
            for (MakerMyListBean bean : list) {
                if (null != bean && TextUtils.equals(bean.getProductId(), productId)){
                    list.remove(bean);
                    break;
                }
            }
            headerAndFooterWrapper.notifyDataSetChanged();
        } else {
            // On failure nothing is removed; the empty-state check below still runs for both
            // outcomes.
            alertWarn("该技能下有未完成订单，无法删除~");
        }
        if (0 == list.size()){
            view.setVisibility(View.GONE);
            emptyMakerStub.setVisibility(View.VISIBLE);
        } else {
            emptyMakerStub.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMakerMyList(List<MakerMyListBean> list) {
        // The refresh or load-more state is closed before the list changes; a failed request
        // (null) changes nothing else.
        wrapper.finishRefreshLayout(isFresh);
        if (list == null) {
            return;
        }
        if (isFresh){
            this.list.clear();
        }
        // An empty page skips the add and the notify, but it still reaches the footer and
        // empty-state checks below.
        if (!ListUtils.isEmpty(list)) {
            wrapper.setLoadMoreEnable(list.size());
            this.list.addAll(list);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        // a page shorter than the request size means the end of the list: show the footer once
        if (list.size() < 10 && !headerAndFooterWrapper.footIsAdded(0)) {
            // Example: a page of 7 adds the footer, and a page of 10 does not. footIsAdded(0)
            // keeps a second short page from adding a second footer.
            View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            RelativeLayout bottom_tv_rl = (RelativeLayout) footer.findViewById(R.id.bottom_tv_rl);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            bottom_tv_rl.setLayoutParams(layoutParams);
            headerAndFooterWrapper.addFooterView(footer, 0);
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        // This is checked against the accumulated list, not the page, so an empty fresh page shows
        // the stub.
        if (0 == this.list.size()){
            view.setVisibility(View.GONE);
            emptyMakerStub.setVisibility(View.VISIBLE);
        } else {
            emptyMakerStub.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyMakerScuess(MakerApplySucessEvent event) {
        if (event.isInner){
            alertSuccess("提交成功");
        }
        isFresh = true;
        presenter.getMakerMyList(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelMaker(MakerMyListBean bean) {
        if (null != bean) {
            this.bean = bean;
            showRejectDelDialog(UIUtils.getString(R.string.maker_del_this_product), UIUtils.getString(R.string.maker_cancel), UIUtils.getString(R.string.maker_sure));
        }
    }

    private void showRejectDelDialog(String tip, String cancelMsg, String sureMsg) {
        // If no dialog comes back, nothing is shown and no delete can be requested.
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            TextPaint tp = message.getPaint();
            // The message text and the confirm button are drawn fake-bold through their paints.
            tp.setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(cancelMsg);
            TextView go = (TextView) dialog.findViewById(R.id.confirm_go);
            tp = go.getPaint();
            tp.setFakeBoldText(true);
            cancel.setText(cancelMsg);
            go.setText(sureMsg);
            message.setText(tip);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes whichever bean is in the field when the button is clicked.
                    dialog.dismiss();
                    if (null != bean){
                        presenter.delMaker(bean.getProductId());
                    }
                }
            });

            // Skips show() while the activity is finishing, so the dialog is not shown on a
            // closing window.
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
