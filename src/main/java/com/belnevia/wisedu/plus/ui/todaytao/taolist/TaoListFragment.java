/*
 * Builds a feed screen with a five-column category grid, a poster banner, up to three shop cards
 * and a paged list of TodayTao items, all inside one NestedScrollView with pull-to-refresh and
 * load-more. onViewCreated wires the views first and then initData fires four presenter requests;
 * the presenter answers through showTaoCategory, showBanner, showMakerShops and showTaoList. The
 * isRefreshData flag, set by the refresh listener and read by showTaoList, decides whether a page
 * replaces the list or is appended to it. Paging uses the last loaded item's public timestamp as
 * the cursor, and a page size of 20 decides both load-more and the "no more data" footer. EventBus
 * subscribers either restart a refresh or patch or remove loaded items in place.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerCard;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter.TaoCategoryAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter.TaoListAdapter;
import com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter.TaoMakerShopAdapter;
import com.belnevia.wisedu.plus.utils.BannerImageLoader;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.utils.GridMakerShopItemDecoration;
import com.belnevia.wisedu.plus.utils.GridSpacingItemDecoration;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.bean.event.MyTaoEditEvent;
import com.belnevia.wisedu.user.bean.event.PolishSuccessEvent;
import com.belnevia.wisedu.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 淘列表
 */

public class TaoListFragment extends MvpFragment implements TaoListContract.View {

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.rv_tao_category)
    RecyclerView rvTaoCategory;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.linear_banner)
    LinearLayout linearBanner;
    @BindView(R.id.tv_shop_more)
    TextView tvShopMore;
    @BindView(R.id.rv_shops)
    RecyclerView rvShops;
    @BindView(R.id.ll_shops)
    LinearLayout llShops;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.rl_publish_tip)
    RelativeLayout rlPublishTip;
    @BindView(R.id.iv_p1)
    ImageView ivP1;
    @BindView(R.id.iv_p2)
    ImageView ivP2;
    @BindView(R.id.iv_p3)
    ImageView ivP3;

    @BindView(R.id.iv_p_tip)
    ImageView ivPTip;
    @BindView(R.id.tv_tao_title)
    TextView tvTaoTitle;
    @BindView(R.id.view_tao_divider)
    View viewTaoDivider;

    /**
     * Created in inject and also stored in the base class's mBasePresenter, so both refer to the
     * same presenter.
     */
    TaoListPresenter presenter;
    /**
     * Backing list handed to TaoListAdapter by reference, so it is cleared, appended and edited in
     * place and never reassigned after initData creates it.
     */
    List<TodayTao> mTodayTaoList;

    TaoListAdapter taoListAdapter;
    /**
     * Wraps taoListAdapter to show the empty view when the list is empty and to hold the single
     * "no more data" footer; it is the adapter actually set on rvItems.
     */
    HeaderAndFooterWrapper mEmptyWrapper;

    /**
     * True after a pull-to-refresh, false after load-more; the first load leaves it false, which
     * is harmless because the list starts empty, so appending equals replacing.
     */
    boolean isRefreshData = false;

    /**
     * Animators currently running on the publish tip views, kept so they can be cancelled before
     * new ones start or when the tip is hidden.
     */
    private final List<Animator> tipAnimators = new ArrayList<>();

    public static TaoListFragment newInstance() {

        return new TaoListFragment();
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void inject() {
        presenter = new TaoListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before initData so the refresh listener and tip are in place before any
        // presenter callback arrives.
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {

        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshData = false;
                // The cursor is the timestamp of the last loaded item. This needs a non-empty
                // list; showTaoList enables load-more only after a page of at least 20 items.
                presenter.getTaoList(null, mTodayTaoList.get(mTodayTaoList.size() - 1).getPublicTimestamp());
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh reloads the banner and the first page, but not the categories or
                // shops.
                presenter.refreshBanner();
                isRefreshData = true;
                // A timestamp of 0 asks for the first page, the same request initData makes.
                presenter.getTaoList(null, 0L);
            }
        });
        // The intro dialog appears only when CommonUtils reports this key as showing for the first
        // time; its publish button dismisses it and goes through jump2TaoPublish, so the tip flag
        // is cleared as well.
        if (CommonUtils.isFirstShow("_FIRST_OPEN_TODAY_TAO", true)) {
            Dialog dialogTao = DialogUtils
                    .getCenterCancelDialog(getActivity(), R.layout.layout_first_open_today_tao);

            dialogTao.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTao.dismiss();
                }
            });
            ((TextView) dialogTao.findViewById(R.id.tv_title)).setText(Html.fromHtml(getString(R.string.today_tao_dialog_tip)));
            ((TextView) dialogTao.findViewById(R.id.tv_desc)).setText(Html.fromHtml(getString(R.string.today_tao_desc)));
            dialogTao.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTao.dismiss();
                    jump2TaoPublish();
                }
            });
            dialogTao.show();
        }
        // The tip animation is started here and again after every non-empty list in showTaoList.
        tipAnimation();
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2TaoPublish();
            }
        });
        tvShopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2TodayShopList(getNotNullActivity());
            }
        });
    }

    /**
     * Shows and animates the publish tip while its first-show flag holds, otherwise hides it.
     * Earlier animators are cancelled first so that repeated calls from showTaoList do not stack
     * animations. Each view gets its own freshly loaded Animator because one Animator instance
     * drives a single target.
     */
    private void tipAnimation() {
        if (CommonUtils.isFirstShow("_FIRST_PUBLISH_TODAY_TAO", false)) {
            rlPublishTip.setVisibility(View.VISIBLE);
            cancelTipAnimators();
            ivPTip.clearAnimation();
            ivP1.clearAnimation();
            ivP2.clearAnimation();
            ivP3.clearAnimation();
            Animator animatorY = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y);
            animatorY.setTarget(ivPTip);
            animatorY.start();

            Animator animatorYScale1 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorYScale1.setTarget(ivP1);
            animatorYScale1.start();
            Animator animatorYScale2 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorYScale2.setTarget(ivP2);
            animatorYScale2.start();
            Animator animatorYScale3 = AnimatorInflater.loadAnimator(getActivity(), R.animator.tip_y_scale);
            animatorYScale3.setTarget(ivP3);
            animatorYScale3.start();
            tipAnimators.add(animatorY);
            tipAnimators.add(animatorYScale1);
            tipAnimators.add(animatorYScale2);
            tipAnimators.add(animatorYScale3);
        } else {
            // jump2TaoPublish clears this flag, so after the first publish tap every later call
            // lands here.
            rlPublishTip.setVisibility(View.GONE);
        }
    }

    private void cancelTipAnimators() {
        for (Animator animator : tipAnimators) {
            animator.cancel();
        }
        tipAnimators.clear();
    }

    private void initData() {
        // The initial capacity matches the page size of 20 used in showTaoList.
        mTodayTaoList = new ArrayList<>(20);
        presenter.getTaoCategory();
        // The banner to load is chosen by the tenant's taoBannerId.
        presenter.getBanner(SystemManager.getInstance().getTenantInfo().taoBannerId);
        presenter.getMakerShops();
        presenter.getTaoList(null, 0L);
    }

    /**
     * Shared by the intro dialog, the floating publish button and the empty-list view. It clears
     * the tip's first-show flag before anything else so that later tipAnimation calls keep the tip
     * hidden, stops the tip animation if it is visible, then opens the publish screen.
     */
    public void jump2TaoPublish() {
        CommonUtils.setFirstShowFalse("_FIRST_PUBLISH_TODAY_TAO");
        if (rlPublishTip.getVisibility() == View.VISIBLE) {
            ivPTip.clearAnimation();
            ivP1.clearAnimation();
            ivP2.clearAnimation();
            ivP3.clearAnimation();
            cancelTipAnimators();
            rlPublishTip.setVisibility(View.GONE);
        }
        JumpUtils.jump2TaoPublish(getActivity(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop, so it does not cycle while the
        // fragment is not visible.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * A null or empty list hides both the banner container and the banner. Otherwise it sets 20dp
     * side margins and a 10dp page gap and starts a three-second auto-play carousel with rounded,
     * center-cropped images.
     */
    @Override
    public void showBanner(List<Poster> bannerList) {
        if (null != bannerList && !bannerList.isEmpty()) {
            linearBanner.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
            BannerViewPager bannerViewPager = banner.findViewById(R.id.bannerViewPager);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
            params.leftMargin = UIUtils.dip2px(20);
            params.rightMargin = UIUtils.dip2px(20);
            bannerViewPager.setPageMargin(UIUtils.dip2px(10));
            // With two or more posters clipping is turned off so neighbouring pages show inside
            // the side margins; a single poster keeps clipping on.
            bannerViewPager.setClipChildren(bannerList.size() < 2);
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .transform(new GlideRoundTransform(12));
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setImageLoader(new BannerImageLoader(requestOptions))
                    .setImages(bannerList)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Guards the click position against the poster list captured when the
                            // banner was built.
                            if (position < bannerList.size()) {
                                com.belnevia.wisedu.campus.mvp.model.bean.Poster poster = bannerList.get(position);
                                if (null != poster) {
                                    JumpUtils.jumpByUrl(getActivity(), poster.getLinkUrl(), poster.getDescr());
                                }
                            }
                        }
                    }).start();
        } else {
            linearBanner.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Example: the first page of 20 items gives insertPositionStart 0, a list of 20, load-more
     * enabled and no footer. A next page of 7 inserts at 20..26, disables load-more and adds the
     * footer. A refresh that returns 20 clears the list first and removes the footer.
     */
    @Override
    public void showTaoList(final List<TodayTao> todayTaoList) {
        closeWaveProgress();
        if (isRefreshData) {
            // Scroll to the top before the old items are dropped, so a refreshed page is shown
            // from its start.
            nsv.scrollTo(0, 0);
            mTodayTaoList.clear();
            if (rvItems.getAdapter() != null) {
                // Notifies right after clearing so the adapter's item count matches the emptied
                // list before the range insert below.
                rvItems.getAdapter().notifyDataSetChanged();
            }
        }
        // Captured before addAll so the insert notification starts at the first new item.
        int insertPositionStart = mTodayTaoList.size();
        mTodayTaoList.addAll(todayTaoList);


        // The first call builds the adapter chain and needs no range notification, because
        // setAdapter reads the whole list.
        if (taoListAdapter == null) {
            taoListAdapter = new TaoListAdapter(this, mTodayTaoList);
            taoListAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the detail for the tapped item by its wid, read from the shared list.
                    JumpUtils.jump2TaoDetail(getActivity(), mTodayTaoList.get(position).getWid());
                }
            });
            mEmptyWrapper = new HeaderAndFooterWrapper<>(taoListAdapter);
            //设置空布局
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tao_empty_list, null, false);
            emptyView.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump2TaoPublish();
                }
            });
            mEmptyWrapper.setEmptyView(emptyView);

            rvItems.setAdapter(mEmptyWrapper);
            // Vertical scrolling is turned off so the list scrolls with the outer
            // NestedScrollView, which also lets nsv.scrollTo(0, 0) bring the list back to the top.
            rvItems.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.page_bg))
                    .sizeResId(R.dimen.item_margin_1).marginResId(R.dimen.contact_space, R.dimen.contact_space).build());
        } else {
            // If a refresh returned no items, the footer is removed so only the empty view shows.
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            // No header is added to the wrapper in this class, so list positions match wrapper
            // positions for this insert.
            rvItems.getAdapter().notifyItemRangeInserted(insertPositionStart, todayTaoList.size());
        }

        // Both are finished because this callback does not know whether a refresh or a load-more
        // started the request.
        twinkRefresh.finishRefreshing();
        twinkRefresh.finishLoadmore();
        // A page shorter than 20 is treated as the last one, which turns load-more off.
        twinkRefresh.setEnableLoadmore(todayTaoList.size() >= 20);

        //追加没有更多数据的View
        if (mTodayTaoList.size() > 0 && todayTaoList.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
            View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);

            TextView tvMore = mFootView.findViewById(R.id.tv_no_more);
            tvMore.setLayoutParams(new LinearLayout.LayoutParams(
                    UIUtils.getScreenWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout mLinBottomRoot = (LinearLayout) mFootView.findViewById(R.id.bottom_root_ll);
            mLinBottomRoot.setBackgroundResource(R.color.trans);
            mEmptyWrapper.addFootView(mFootView);
            mEmptyWrapper.notifyDataSetChanged();
        } else if (todayTaoList.size() >= 20) {
            mEmptyWrapper.removeFootView(0);
        }


        // On an empty list the floating publish button and tip are hidden, because the empty view
        // has its own publish button.
        if (mTodayTaoList.size() == 0) {
            ivPublish.setVisibility(View.GONE);
            rlPublishTip.setVisibility(View.GONE);
        } else {
            ivPublish.setVisibility(View.VISIBLE);
            tipAnimation();
        }
    }

    /**
     * Lays the categories out in a non-scrolling five-column grid and builds a new adapter on each
     * call; a tap opens that category.
     */
    @Override
    public void showTaoCategory(final List<TaoCategory> taoCategoryList) {
        rvTaoCategory.setNestedScrollingEnabled(false);
        rvTaoCategory.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        TaoCategoryAdapter taoCategoryAdapter = new TaoCategoryAdapter(this, taoCategoryList);
        taoCategoryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpUtils.jump2TaoCategory(getActivity(), taoCategoryList.get(position));
            }
        });
        rvTaoCategory.setAdapter(taoCategoryAdapter);
    }

    /**
     * Shows at most the first three shops, and hides the section, its title and its divider when
     * there are none. The layout depends on the count: one shop fills a single column, two sit
     * side by side with 5dp spacing, and three use a horizontal grid of two rows.
     */
    @Override
    public void showMakerShops(MakerCard makerCard) {
        List<MakerCard.MakerShop> listEntities = makerCard.getMakerCardProductVoList();
        if (null != listEntities && !listEntities.isEmpty()) {
            llShops.setVisibility(View.VISIBLE);
            tvTaoTitle.setVisibility(View.VISIBLE);
            viewTaoDivider.setVisibility(View.VISIBLE);
            if (listEntities.size() > 3) {
                listEntities = listEntities.subList(0, Math.min(3, listEntities.size()));
            }
            TaoMakerShopAdapter taoShopAdapter = new TaoMakerShopAdapter(listEntities, this);
            // A separate variable is needed because listEntities is reassigned above and the
            // anonymous listener can only capture an effectively final variable.
            List<MakerCard.MakerShop> finalListEntities = listEntities;
            taoShopAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    JumpUtils.jump2MakerDetail(getNotNullActivity(), finalListEntities.get(position).getProductId());
                }
            });

            if (listEntities.size() == 1) {
                rvShops.setLayoutManager(new GridLayoutManager(getNotNullActivity(), 1));
            } else if (listEntities.size() == 2) {
                rvShops.setLayoutManager(new GridLayoutManager(getNotNullActivity(), 2, LinearLayoutManager.VERTICAL, false));
                rvShops.addItemDecoration(new GridSpacingItemDecoration(2, UIUtils.dip2px(5), false));
            } else if (listEntities.size() == 3) {
                // In a horizontal GridLayoutManager the span count of 2 means two rows, so a span
                // size of 2 makes the first shop fill both rows while the other two stack beside
                // it.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getNotNullActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //如果当前Item是第一个只占一行，其他的只占一列
                        return position == 0 ? 2 : 1;
                    }
                });
                rvShops.setLayoutManager(gridLayoutManager);
                rvShops.addItemDecoration(new GridMakerShopItemDecoration(UIUtils.dip2px(5)));
            }

            rvShops.setAdapter(taoShopAdapter);
        } else {
            llShops.setVisibility(View.GONE);
            tvTaoTitle.setVisibility(View.GONE);
            viewTaoDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Goes back to the top and starts the refresh layout's refresh, so the feed is reloaded from
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPolishSuccess(PolishSuccessEvent event) {
        nsv.scrollTo(0, 0);
        twinkRefresh.startRefresh();
    }

    /**
     * Handles only option 2: it removes the item from the shared list, drops the footer if the
     * list became empty so the empty view shows, and redraws the whole list because the removed
     * position is not known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoEditSucess(MyTaoEditEvent event) {
        // option 2: the item was deleted
        if (event.getOption() == 2) {
            mTodayTaoList.remove(event.getTodayTao());
            if (mTodayTaoList.size() == 0) {
                mEmptyWrapper.removeFootView(0);
            }
            rvItems.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * States 1 and 2 reload the feed from the top. Any other state is treated as an edit: the
     * fields of the first loaded item with the same wid are overwritten from the event's copy and
     * the list is redrawn. Nothing changes if no loaded item matches or the event carries no item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent event) {

        if (event.getState() == 1
                || event.getState() == 2) {
            nsv.scrollTo(0, 0);
            twinkRefresh.startRefresh();
        } else {
            //修改成功
            TodayTao editedTodayTao = event.getTodayTao();
            if (editedTodayTao != null) {
                for (TodayTao todayTao : mTodayTaoList) {
                    if (todayTao.getWid().equals(editedTodayTao.getWid())) {
                        todayTao.setTitle(editedTodayTao.getTitle());
                        todayTao.setDescr(editedTodayTao.getDescr());
                        todayTao.setImgUrls(editedTodayTao.getImgUrls());
                        todayTao.setOldPrice(editedTodayTao.getOldPrice());
                        todayTao.setPrice(editedTodayTao.getPrice());
                        todayTao.setStatus(editedTodayTao.getStatus());
                        todayTao.setVideoUrl(editedTodayTao.getVideoUrl());
                        todayTao.clearAdapter();
                        if (rvItems.getAdapter() != null) {
                            rvItems.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    }
                }

            }
        }


    }
}
