/*
 * Shows a three-column grid of headwear items that the user can exchange for coins, wear or take
 * off, with a bottom bar that changes with the selected item. After view creation, init asks the
 * presenter for the user's statistics and headwear info, and the presenter answers through the
 * show* callbacks. Those callbacks fill and mutate the shared list that backs the adapter. A tap
 * on a grid item sets currentTopknotVo and redraws the bottom bar. The exchange, wear and take-off
 * buttons send requests for that item, and showBuyheadWearResult or showUpdateResult then update
 * the flags and redraw.
 */
package com.belnevia.wisedu.plus.ui.headwear;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ExchangeHeadWearClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.HeadWearBean;
import com.belnevia.wisedu.plus.model.HeadWearUpdate;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.headwear.adapter.HeadWearAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HeadWearFragment extends MvpFragment implements HeadWearContract.View, View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.user_avatar_headwear)
    ImageView userAvatarHeadwear;
    @BindView(R.id.headwear_img)
    ImageView headwearImg;
    @BindView(R.id.relative_card_bg)
    RelativeLayout relativeCardBg;
    @BindView(R.id.head_wear_recycler)
    RecyclerView headWearRecycler;
    @BindView(R.id.today_coin)
    TextView todayCoin;
    @BindView(R.id.head_wear_exchange)
    TextView headWearExchange;
    @BindView(R.id.relative_bottom_head_wear)
    RelativeLayout relativeBottomHeadWear;
    HeadWearPresenter presenter;
    @BindView(R.id.head_wear_refresh)
    TwinklingRefreshLayout headWearRefresh;
    HeadWearAdapter adapter;
    TwinklingRefreshWrapper wrapper;
    @BindView(R.id.today_coin_info)
    TextView todayCoinInfo;
    @BindView(R.id.swear_name)
    TextView swearName;
    @BindView(R.id.head_wear_swear)
    TextView headWearSwear;
    @BindView(R.id.relative_swear)
    RelativeLayout relativeSwear;
    @BindView(R.id.take_off_wear)
    TextView takeOffWear;
    @BindView(R.id.head_wear_takeoff)
    TextView headWearTakeoff;
    @BindView(R.id.relative_takeoff)
    RelativeLayout relativeTakeoff;
    @BindView(R.id.relative_coin)
    RelativeLayout relativeCoin;
    @BindView(R.id.bought_num)
    TextView boughtNum;
    /**
     * The same instance is handed to HeadWearAdapter in init, so it must be changed in place
     * (addAll, flag setters); assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<TopknotVo> list = null;
    /**
     * Item last tapped in the grid; it is set only by the item click listener, and doBottomBar,
     * the action buttons and the result callbacks all act on it.
     */
    TopknotVo currentTopknotVo;
    List<TopknotVo> myList;
    /**
     * Filled by showUserStatics; while it is null, doBottomBar leaves the exchange button's
     * background and clickability as they were.
     */
    Statistic statistic;
    HeadWearBean bean;
    UserComplete userComplete;

    public static HeadWearFragment newInstance() {
        return new HeadWearFragment();
    }

    @Override
    public void inject() {
        presenter = new HeadWearPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_head_wear;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        init();
    }

    private void init() {
        // With nested scrolling, focus and scroll container turned off, the grid does not scroll
        // by itself inside the refresh layout.
        headWearRecycler.setNestedScrollingEnabled(false);
        headWearRecycler.setFocusableInTouchMode(false);
        headWearRecycler.requestFocus();
        headWearRecycler.setScrollContainer(false);
        // Hidden until the first item is tapped, since the bar needs currentTopknotVo to fill
        // itself.
        relativeBottomHeadWear.setVisibility(View.GONE);
        list = new ArrayList<>();
        myList = new ArrayList<>();
        adapter = new HeadWearAdapter(mActivity, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        headWearRecycler.setLayoutManager(gridLayoutManager);
        headWearRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Drops a position outside the list so that list.get below cannot throw.
                if (position >= list.size() || position < 0) {
                    return;
                }
                // Exactly one non-null item ends up marked 1 and the rest -1; for example, a tap
                // at position 2 of five items gives -1, -1, 1, -1, -1.
                for (int i = 0; i < list.size(); i++) {
                    TopknotVo topknotVo = list.get(i);
                    if (topknotVo != null) {
                        if (i == position) {
                            topknotVo.setSelectedPosition(1);
                        } else {
                            topknotVo.setSelectedPosition(-1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                currentTopknotVo = list.get(position);
                doBottomBar();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        wrapper = new TwinklingRefreshWrapper(headWearRefresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Pages hold 21 items and the offset is the count already loaded, so after a first
                // page of 21 the next request starts at 21; showTopknotList uses the same 21 to
                // stop paging.
                presenter.getTopknotList(21, list.size());//加载更多的
            }
        });
        // Only load-more is used, which is why onRefresh above does nothing.
        headWearRefresh.setEnableRefresh(false);
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // With no logged-in user no request is made and the grid stays empty.
        if (loginUserInfo != null) {
            presenter.getUserStatisc(loginUserInfo.id);
            presenter.getHeadWearInfo(loginUserInfo.id);
        }
    }

    private void doBottomBar() {
        // States are checked in order of priority: a worn item shows only take-off, a bought but
        // unworn item shows only wear, and anything else shows the coin cost and exchange button.
        if (currentTopknotVo != null) {
            relativeBottomHeadWear.setVisibility(View.VISIBLE);
            if (currentTopknotVo.isSwear()) {//已经佩戴了
                relativeCoin.setVisibility(View.GONE);
                relativeSwear.setVisibility(View.GONE);
                relativeTakeoff.setVisibility(View.VISIBLE);
                takeOffWear.setText("  \"" + currentTopknotVo.getName() + "\"  ");
            } else if (currentTopknotVo.isBought()) {//已经兑换了
                relativeCoin.setVisibility(View.GONE);
                relativeSwear.setVisibility(View.VISIBLE);
                relativeTakeoff.setVisibility(View.GONE);
                swearName.setText("  \"" + currentTopknotVo.getName() + "\"  ");
            } else {//还未兑换
                relativeCoin.setVisibility(View.VISIBLE);
                relativeSwear.setVisibility(View.GONE);
                relativeTakeoff.setVisibility(View.GONE);
                todayCoin.setText(" " + currentTopknotVo.getCost() + " ");
                // Enables exchange only when the score covers the cost: a score of 50 with a cost
                // of 30 enables it, while a cost of 80 disables it and adds the shortage note to
                // the label.
                if (statistic != null) {
                    if (statistic.getScore() >= currentTopknotVo.getCost()) {//够了
                        headWearExchange.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_head_wear));
                        headWearExchange.setClickable(true);
                        todayCoinInfo.setText("个今币");
                    } else {
                        headWearExchange.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_head_wear_unclick));
                        headWearExchange.setClickable(false);
                        todayCoinInfo.setText("个今币 (今币不足)");
                    }
                }
            }
            // The preview uses the item's icon URL as given, whereas showHeadWearInfo loads the
            // worn item through getTSmallImageUrl.
            GlideApp.with(UIUtils.getContext()).
                    load(currentTopknotVo.getIcon())
                    .centerCrop()
                    .into(headwearImg);
        }
    }

    private void initListener() {
        headWearExchange.setOnClickListener(this);
        headWearTakeoff.setOnClickListener(this);
        headWearSwear.setOnClickListener(this);
    }

    @Override
    public void showUserStatics(Statistic statistic) {
        this.statistic = statistic;
    }

    @Override
    public void showHeadWearInfo(HeadWearBean bean) {//获取头饰信息，获取topknotList
        // userAvatarHeadwear becomes null once the view binding is unbound, so a response that
        // arrives after the view is gone is ignored.
        if (bean == null || userAvatarHeadwear == null) return;
        this.bean = bean;
        // zipData runs before the user and lists are read from the bean; showTopknotList does the
        // same for each later page.
        bean.zipData();
        userComplete = bean.getUserComplete();
        if (userComplete != null) {
            ImageLoaderUtil.displayAvatar(userComplete.getImg(), userAvatarHeadwear, userComplete.getUserRole());
        }
        if (userComplete != null) {
            TopknotVo userVo = userComplete.getTopknot();
            if (userVo != null) {
                GlideApp.with(UIUtils.getContext()).
                        load(ImageLoaderUtil.getTSmallImageUrl(userVo.getIcon()))
                        .centerCrop()
                        .into(headwearImg);
            }
        }
        // The field is replaced by the bean's list here, and showMyTopknotList later refills
        // whatever list this leaves.
        myList = bean.getMyList();
        if (myList != null) {
            boughtNum.setText("" + myList.size());
        }
        List<TopknotVo> tempList = bean.getList();
        // The first page is appended to the shared list rather than assigned, which keeps the
        // adapter's reference valid.
        if (!ListUtils.isEmpty(tempList)) {
            wrapper.setLoadMorePraiseEnable(tempList.size());
            list.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBuyheadWearResult(boolean isScuess) {
        // Only success does anything. The flag is set on both currentTopknotVo and the list entry
        // with the same id, the owned-item count is fetched again through getMyTopknotList, and
        // doBottomBar then switches the bar to the wear section.
        if (isScuess) {
            alertSuccess("兑换成功");
            currentTopknotVo.setBought(true);
            presenter.getMyTopknotList();
            for (TopknotVo vo : list) {
                if (vo != null) {
                    if (TextUtils.equals(vo.getId(), currentTopknotVo.getId())) {
                        vo.setBought(true);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            doBottomBar();
        }
    }

    @Override
    public void showMyTopknotList(List<TopknotVo> list) {
        // A null result is ignored; otherwise myList keeps its identity and its contents are
        // swapped, and the bought count label follows its new size.
        if (list != null) {
            if (myList == null) myList = new ArrayList<>();
            myList.clear();
            myList.addAll(list);
            if (myList != null) {
                boughtNum.setText("" + myList.size());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopknotList(List<TopknotVo> list) {
        // The load-more state is finished before the null checks, so the loading indicator stops
        // even when the response is unusable.
        wrapper.finishRefreshLayout(false);
        if (list == null || headWearRefresh == null) return;
        // A page shorter than 21 is taken as the last one; for example 15 items turn load-more and
        // auto load-more off, while 21 leave them on.
        if (list.size() < 21) {
            headWearRefresh.setEnableLoadmore(false);
            headWearRefresh.setAutoLoadMore(false);
        } else {
            headWearRefresh.setEnableLoadmore(true);
            headWearRefresh.setAutoLoadMore(true);
        }
        // The parameter hides the field: the page goes through the bean's zipData, the local name
        // is pointed at the processed list, and only that list is appended to this.list.
        if (bean != null) {
            bean.setList(list);
            bean.zipData();
            list = bean.getList();
        }
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUpdateResult(boolean isScuess) {
        if (isScuess) {
            // The worn flag of currentTopknotVo when the response arrives decides which request
            // this was: if worn, it was take-off and every item is cleared; otherwise only the
            // item with the matching id becomes worn.
            boolean isSwear = currentTopknotVo.isSwear();
            if (isSwear) {
                alertSuccess("卸下成功");
                for (TopknotVo vo : list) {
                    if (vo != null) {
                        vo.setSwear(false);
                    }

                }
                currentTopknotVo.setSwear(false);
            } else {
                alertSuccess("佩戴成功");
                for (TopknotVo vo : list) {
                    if (vo != null) {
                        if (TextUtils.equals(vo.getId(), currentTopknotVo.getId())) {
                            vo.setSwear(true);
                        } else {
                            vo.setSwear(false);
                        }
                    }
                }
                currentTopknotVo.setSwear(true);
            }
            adapter.notifyDataSetChanged();
            doBottomBar();
            // Other EventBus subscribers are told that the worn headwear changed.
            EventBus.getDefault().post(new HeadWearUpdate());
        }
    }

    @Override
    public void onClick(View view) {
        // Exchange asks for confirmation first, while wear and take-off send their request
        // straight away; all three read currentTopknotVo at click time.
        if (view.getId() == R.id.head_wear_exchange) {
            showExchangeDialog("确定兑换头饰吗？", "取消", "确定");
        } else if (view.getId() == R.id.head_wear_swear) {
            Map<String, String> params = new HashMap<>();
            params.put("topknotId", currentTopknotVo.getId());
            presenter.updateUserInfo(params);
            ShenCeHelper.track(ShenCeEvent.EXCHANGE_HEAD_WEAR.getActionName(), new ExchangeHeadWearClickEventProperty("佩戴头饰").toJsonObject());
        } else if (view.getId() == R.id.head_wear_takeoff) {
            Map<String, String> params = new HashMap<>();
            // An empty topknotId is the request that removes the worn item.
            params.put("topknotId", "");
            presenter.updateUserInfo(params);
            ShenCeHelper.track(ShenCeEvent.EXCHANGE_HEAD_WEAR.getActionName(), new ExchangeHeadWearClickEventProperty("卸下头饰").toJsonObject());
        }
    }

    private void showExchangeDialog(String tip, String cancelMsg, String sureMsg) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        // If no dialog can be built, no dialog is shown and no exchange request is sent.
        if (dialog == null) return;
        TextView message = dialog.findViewById(R.id.confirm_message);
        TextPaint tp = message.getPaint();
        tp.setFakeBoldText(true);
        TextView cancel = dialog.findViewById(R.id.confirm_cancel);
        cancel.setText(cancelMsg);
        TextView go = dialog.findViewById(R.id.confirm_go);
        TextPaint goTp = go.getPaint();
        goTp.setFakeBoldText(true);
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
                // The dialog closes before the purchase request, and the request uses whichever
                // item is selected at the moment of the tap.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("topknotId", currentTopknotVo.getId());
                presenter.userBuyHeadWear(params);
                ShenCeHelper.track(ShenCeEvent.EXCHANGE_HEAD_WEAR.getActionName(), new ExchangeHeadWearClickEventProperty("确定兑换头饰").toJsonObject());
            }
        });
        // The dialog is not shown while the activity is finishing, because a window cannot be
        // attached to an activity that is going away.
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
    }
}
