/*
 * Shows the user's own TodayTao listings in a pull-to-refresh list that pages in chunks of 20,
 * with TaoMyListPresenter answering through the contract's View callbacks. The first load and each
 * refresh request timestamp 0, while load-more passes the publish timestamp of the last shown item
 * as a cursor. isRefreshData tells showMyTaoList whether to replace or append to mTodayTaoList,
 * which every row listener indexes by adapter position. Row actions go through confirmation
 * dialogs to the presenter, and the success callbacks either patch items in place or reload the
 * first page. EventBus events from the edit and publish flows keep the list in sync with changes
 * made elsewhere.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taomylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SecondHandClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taomylist.adapter.TaoMyListAdapter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.MyTaoEditEvent;
import com.belnevia.wisedu.user.bean.event.PolishSuccessEvent;
import com.belnevia.wisedu.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.wisedu.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaoMyListFragment extends MvpFragment implements TaoMyListContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    /**
     * True makes the next showMyTaoList clear the list before adding the page; false appends. It
     * starts false, so the first load appends to the empty list.
     */
    boolean isRefreshData = false;
    TaoMyListAdapter taoMyListAdapter;
    TaoMyListPresenter presenter;
    List<TodayTao> mTodayTaoList;
    HeaderAndFooterWrapper mEmptyWrapper;
    /**
     * Holds the wid picked in onPolish until the user confirms in the dialog that showScore opens,
     * because getScore is called in between.
     */
    String mPolishWid;

    public static TaoMyListFragment newInstance() {
        return new TaoMyListFragment();
    }

    @Override
    public void inject() {
        // Both fields refer to the same presenter: the typed one is used for contract calls, and
        // mBasePresenter is the base class's reference.
        presenter =  new TaoMyListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_my_list;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();
        // Views are set up before initData so the refresh listener is in place before the first
        // request is sent.
        initViews();
        initData();
    }

    private void initViews() {
        // Load-more stays off until a full page of 20 arrives; showMyTaoList switches it on and
        // off after each page.
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // Load-more is only enabled after a page of 20 or more items, so the list is
                // non-empty here and its last element supplies the cursor.
                presenter.getMyTaoList(mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshData = true;
                presenter.getMyTaoList(0);
            }
        });
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    private void initData() {
        // The list has to exist before the first fetch because showMyTaoList adds to it and the
        // row listeners read from it.
        mTodayTaoList = new ArrayList<>(20);
        presenter.getMyTaoList(0);
    }


    @Override
    public void showMyTaoList(List<TodayTao> todayTaoList) {
        // Closes the wave progress that isNeedWaveProgress turns on for this fragment.
        closeWaveProgress();
        if (isRefreshData) {
            mTodayTaoList.clear();
        }
        mTodayTaoList.addAll(todayTaoList);
        // The adapter, its listeners, the empty-view wrapper and the layout are built only on the
        // first result; later results reuse them and just notify the adapter.
        if (taoMyListAdapter == null) {
            taoMyListAdapter = new TaoMyListAdapter(this, mTodayTaoList);

            taoMyListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(android.view.View view, int position) {
                    JumpUtils.jump2TaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });

            taoMyListAdapter.setActionOptListener(new TaoMyListAdapter.ActionOptListener() {
                @Override
                public void onRePublish(int position) {
                    JumpUtils.jump2TaoPublish(getActivity(), mTodayTaoList.get(position));
                }

                @Override
                public void onDel(int position) {
                    new AlertDialog(getActivity()).builder().setCancelable(false)
                            .setMsg("确定删除该下架商品吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    presenter.delTao(mTodayTaoList.get(position));
                                }
                            }).show();
                }

                @Override
                public void onPolish(int position) {
                    // The tap is tracked before the score check, so it is recorded even if the
                    // user never confirms.
                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(), new SecondHandClickEventProperty(
                            "置顶商品").toJsonObject());
                    mPolishWid = mTodayTaoList.get(position).getWid();
                    // Polishing costs coins, so the score is fetched first and showScore decides
                    // which dialog to open.
                    presenter.getScore();
                }

                @Override
                public void onEdit(int position) {
                    JumpUtils.jump2TaoPublish(getActivity(), mTodayTaoList.get(position));
                }

                @Override
                public void onMoreOpt(int position) {
                    new ActionSheetDialog(getActivity()).builder()
                            .setTitle("更多操作")
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(), new SecondHandClickEventProperty(
                                                    "分享").toJsonObject());
                                            ShareUtils.shareTodayTao(getActivity(), mTodayTaoList.get(position));
                                        }
                            }).addSheetItem("下架商品", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new AlertDialog(getActivity()).builder().setCancelable(false)
                                            .setTitle("商品下架")
                                            .setMsg("确定把该商品下架吗？\n多分享可以增加曝光率哦~")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确定", new android.view.View.OnClickListener() {
                                                @Override
                                                public void onClick(android.view.View v) {
                                                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(), new SecondHandClickEventProperty(
                                                            "下架商品"
                                                    ).toJsonObject());
                                                    presenter.outShelf(mTodayTaoList.get(position));
                                                }
                                            }).show();
                                }
                            }).show();
                }
            });

            // The wrapper goes around the list adapter so an empty view (with a publish button)
            // and the no-more-data footer can be shown; rvItems uses the wrapper, not the inner
            // adapter.
            mEmptyWrapper = new HeaderAndFooterWrapper(taoMyListAdapter);
            android.view.View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tao_empty_my_list, null, false);
            ((TextView) emptyView.findViewById(R.id.tv_info)).setText("还在等什么，快去发布吧~");
            emptyView.findViewById(R.id.btn_publish).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    JumpUtils.jump2TaoPublish(getActivity(), null);
                }
            });
            mEmptyWrapper.setEmptyView(emptyView);

            rvItems.setAdapter(mEmptyWrapper);
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity,
                    LinearLayoutManager.VERTICAL, false));
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_10).build());
        } else {
            // The list instance is shared with the existing adapter, so a notify is enough to show
            // the cleared or extended data.
            rvItems.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A full page of 20 suggests more may follow. For example, pages of 20 then 7 leave
        // load-more on after the first and off after the second.
        twinkRefresh.setEnableLoadmore(todayTaoList.size() >= 20);

        // A short page means the end of the list: show the "no more data" footer once
        if (mTodayTaoList.size() > 0 && todayTaoList.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            android.view.View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
            TextView tvMore = mFootView.findViewById(R.id.tv_no_more);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMore.setLayoutParams(lp);
            LinearLayout bottom_root_ll = mFootView.findViewById(R.id.bottom_root_ll);
            bottom_root_ll.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();
        }else if(todayTaoList.size() >= 20){
            mEmptyWrapper.removeFootView(0);
        }
    }

    @Override
    public void delTaoSuccess(TodayTao tao) {
        // The item is removed by object equality, using whatever equals TodayTao defines.
        mTodayTaoList.remove(tao);
        // Once the last item is gone, the footer is dropped as well, matching showMyTaoList, which
        // adds it only to a non-empty list.
        if(mTodayTaoList.size() == 0){
            mEmptyWrapper.removeFootView(0);
        }
        rvItems.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPolishSuccess() {
        alertSuccess("置顶商品成功");
        // The list is reloaded from the first page and replaced, not patched, after a polish.
        isRefreshData = true;
        presenter.getMyTaoList(0);
        // Other subscribers are told about the polish through EventBus.
        EventBus.getDefault().post(new PolishSuccessEvent());
    }

    @Override
    public void outShelfSuccess(TodayTao todayTao) {
        // The item is marked off shelf in place and redrawn without asking the server for the list
        // again.
        todayTao.setStatus("OUT_SHELVES");
        rvItems.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showScore(int score) {
        // Polishing costs 6 coins: a score of 6 opens the confirm dialog that calls polishTao with
        // mPolishWid, while 5 opens the not-enough-coins dialog that links to the coin rules.
        if (score >= 6) {
            new AlertDialog(getActivity()).builder().setCancelable(false)
                    .setMsg("你需要花费6个今币\n才能进行置顶商品哦~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            presenter.polishTao(mPolishWid);
                        }
                    }).show();
        } else {
            new AlertDialog(getActivity()).builder().setCancelable(false)
                    .setMsg("你当前今币余额不足\n置顶商品需要花费6个今币")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("如何赚今币", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            JumpUtils.jump2CoinRule();
                        }
                    }).show();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoEditSucess(MyTaoEditEvent event){
        TodayTao todayTao = event.getTodayTao();
        // Option 2 goes through the normal delete path; option 1 marks the matching item, found by
        // wid, as off shelf; any other option is ignored.
        if(event.getOption() == 2){
            delTaoSuccess(todayTao);
        }else if(event.getOption() == 1){
            for(TodayTao tao: mTodayTaoList){
                if(tao.getWid().equals(todayTao.getWid())){
                    tao.setStatus("OUT_SHELVES");
                    // The adapter is null until the first list result arrives, so the redraw is
                    // skipped before then.
                    if(rvItems.getAdapter() != null){
                        rvItems.getAdapter().notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccessEvent(PublishTaoSuccessEvent event) {
        // States 1 and 2 trigger startRefresh, which runs the refresh listener and reloads page
        // one with isRefreshData set to true.
        if(event.getState() == 1 || event.getState() == 2){
            twinkRefresh.startRefresh();
        }else{
            TodayTao todayTao = event.getTodayTao();
            if(todayTao != null){
                for(TodayTao tao: mTodayTaoList){
                    if(tao.getWid().equals(todayTao.getWid())){
                        // An item that is off shelf locally is reloaded from the server instead of
                        // being patched.
                        if(TextUtils.equals(tao.getStatus(), "OUT_SHELVES")){
                            twinkRefresh.startRefresh();
                        }else{
                            // Otherwise the edited fields are copied onto the existing list
                            // object, so positions stay the same and only a redraw is needed.
                            tao.setTitle(todayTao.getTitle());
                            tao.setDescr(todayTao.getDescr());
                            tao.setImgUrls(todayTao.getImgUrls());
                            tao.setOldPrice(todayTao.getOldPrice());
                            tao.setPrice(todayTao.getPrice());
                            tao.setStatus(todayTao.getStatus());
                            tao.setVideoUrl(todayTao.getVideoUrl());
                            tao.clearAdapter();
                            if(rvItems.getAdapter() != null){
                                rvItems.getAdapter().notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event){
        // Only shares from this fragment's own activity raise the toast, so shares made on other
        // screens are ignored.
        if(event.getActivity() == getActivity()){
            alertSuccess("分享成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 or 2 shows the share-success toast; every other
        // result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                    case 2:
                        alertSuccess("分享成功");
                        break;
                }
                break;
        }
    }
}
