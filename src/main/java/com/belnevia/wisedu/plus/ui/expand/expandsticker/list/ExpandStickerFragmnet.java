/*
 * Shows a pull-to-refresh, paged list of Imprint items below a header view, loaded through
 * ExpandStickerPresenter. onRefresh and onLoadMore set isFresh and the timeValue cursor, then ask
 * the presenter for a page. The presenter calls back showFissionList, which replaces or appends to
 * imprintList and adds an end-of-list footer when a page holds fewer than 10 items. The adapter
 * sits inside HeaderAndFooterWrapper, so wrapper positions are shifted by the header count.
 * EventBus handlers drop a deleted item locally or start a full refresh after a publish.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.list;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandPublishEvent;
import com.belnevia.wisedu.plus.model.ExpandStickerDelEvent;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter.ExpandStickerAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandStickerFragmnet extends MvpFragment implements View.OnClickListener, ExpandSickerContract.View,
        MultiItemTypeAdapter.OnItemClickListener, TwinklingRefreshWrapper.OnRefreshListener {

    /**
     * Created in inject and also stored as mBasePresenter.
     */
    ExpandStickerPresenter presenter;
    ExpandStickerAdapter adapter;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Wraps adapter so the header and an optional footer are rendered around the imprint rows;
     * every data change is announced on this wrapper rather than on adapter.
     */
    HeaderAndFooterWrapper wrapper;
    View                   header;

    @BindView(R.id.title_bar)
    TitleBar               titleBar;
    @BindView(R.id.rv_list)
    RecyclerView           recyclerView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.release_circle)
    ImageView              releaseCircle;

    /**
     * The list object handed to ExpandStickerAdapter in initData; refresh, load-more and delete
     * all change it in place and then notify wrapper.
     */
    List<Imprint> imprintList;
    /**
     * True while the pending request came from onRefresh, false from onLoadMore; showFissionList
     * reads it to decide whether to clear first and how to finish the refresh layout.
     */
    boolean isFresh;
    /**
     * Paging cursor sent to the presenter: 0 for the first page, otherwise the timeValue of the
     * last loaded Imprint.
     */
    long timeValue;


    public static ExpandStickerFragmnet newInstance() {
        return new ExpandStickerFragmnet();
    }

    @Override
    public void inject() {
        presenter = new ExpandStickerPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_sticker;
    }

    /**
     * initView must run before initData, because initData adds the header that initView inflates,
     * and initData ends by starting the first refresh.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        releaseCircle.setOnClickListener(this);
    }

    private void initView() {
        // The empty click listener makes the header clickable with no action, so taps on it do
        // nothing.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sticker_header, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        imprintList = new ArrayList<>();
        adapter = new ExpandStickerAdapter(mActivity, imprintList);
        adapter.setOnItemClickListener(this);
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderView(header);
        recyclerView.setAdapter(wrapper);
        // Passing this as the listener routes the refresh layout's pull and load-more gestures to
        // onRefresh and onLoadMore; the first page is requested only through startRefresh, never
        // directly.
        refreshWrapper = new TwinklingRefreshWrapper(refresh, this);
        refresh.startRefresh();
    }

    /**
     * Resets the cursor to 0 and re-enables load-more, and removes an earlier end-of-list footer
     * so showFissionList can add one again (it only adds when no footer exists).
     */
    @Override
    public void onRefresh() {
        timeValue = 0;
        isFresh = true;
        refresh.setEnableLoadmore(true);
        if (wrapper.footIsAdded(0)) {
            wrapper.removeFootView(0);
        }
        presenter.getFissionListNote(timeValue);
    }

    /**
     * If imprintList is empty the cursor keeps its current value. Example: last item has timeValue
     * 1700, so the next page is requested with 1700.
     */
    @Override
    public void onLoadMore() {
        isFresh = false;
        if (!ListUtils.isEmpty(imprintList)) {
            timeValue = imprintList.get(imprintList.size() - 1).timeValue;
        }
        presenter.getFissionListNote(timeValue);
    }

    /**
     * position counts the header, so with one header row 1 maps to imprintList index 0; the header
     * itself (-1) and a footer (index equal to or past the list size) are ignored.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        position = position - wrapper.getHeadersCount();
        if (position >= imprintList.size() || position < 0) {
            return;
        }
        Imprint imprint = imprintList.get(position);
        if (imprint != null) {
            JumpUtils.jump2expandStickerDetail(mActivity, imprint.id);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void showFissionList(List<Imprint> lists) {
        // Finishes the refresh or load-more animation before the null check, so a null list still
        // stops the spinner but leaves the data unchanged.
        refreshWrapper.finishRefreshLayout(isFresh);
        if (lists != null) {
            if (isFresh) {
                imprintList.clear();
            }
            imprintList.addAll(lists);
            // 10 is the page size the presenter requests. Example: 7 items arrive, so load-more is
            // disabled and a footer is added; 10 items leave load-more on. The footer-count check
            // prevents a second footer.
            if (lists.size() < 10 && wrapper.getFootersCount() == 0) {
                refresh.setEnableLoadmore(false);
                View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_view, null);
                // The footer is inflated with no parent, so its root gets explicit screen-width
                // params to span the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout bottom_root_ll = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                bottom_root_ll.setLayoutParams(layoutParams);
                wrapper.addFooterView(bottomView, 0);
            }
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void showDelTie(int position) {

    }

    @Override
    public void onClick(View v) {
        // Only release_circle is registered in initListener; it opens the publish screen.
        switch (v.getId()) {
            case R.id.release_circle:
                JumpUtils.jump2ExpandPublish(mActivity);
                break;
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }


    /**
     * Removes the first item whose id equals event.noteId (TextUtils.equals treats two nulls as
     * equal). Breaking right after remove stops the for-each before it touches the changed list,
     * which would otherwise throw ConcurrentModificationException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelStickerEvent(ExpandStickerDelEvent event) {
        if (!ListUtils.isEmpty(imprintList)) {
            for (Imprint imprint : imprintList) {
                if (TextUtils.equals(event.noteId,imprint.id)) {
                    imprintList.remove(imprint);
                    wrapper.notifyDataSetChanged();
                    alertSuccess("删除印记成功");
                    break;
                }
            }
        }
    }

    /**
     * Restarting the refresh reloads from cursor 0 so the new imprint shows up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishStickerEvent(ExpandPublishEvent event) {
        alertSuccess("发布印记成功");
        refresh.startRefresh();
    }
}
