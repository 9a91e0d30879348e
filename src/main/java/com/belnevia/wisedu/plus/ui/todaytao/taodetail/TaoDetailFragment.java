/*
 * Shows one second-hand listing, identified by the wid argument, and lets the viewer like it,
 * comment on it, share it or ask for it. The seller can also edit it, take it off the shelf,
 * delete it or pin it. initData asks the presenter for the detail. showTaoDetail then picks a
 * layout from two facts: whether the logged-in user created the listing, and whether its status is
 * "SHELVES". When the page may load more, it calls loadNextData, which requests the first praise
 * and comment pages, binds listeners and fills in the header, prices and images. Presenter
 * callbacks add to or remove from the shared mPraiseUserList and mCommentList, refresh their
 * adapters and call checkDivider. EventBus subscribers close the page after an edit and show share
 * or ban-word messages.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taodetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SecondHandClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.CommonResult;
import com.belnevia.wisedu.plus.model.MsgNoticeState;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeContactViewAdapter;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticePresenter;
import com.belnevia.wisedu.plus.ui.todaytao.taodetail.adapter.PraiseImgAdapter;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.adapter.FreshCommentAdapter;
import com.belnevia.wisedu.user.bean.event.BanWordEvent;
import com.belnevia.wisedu.user.bean.event.MyTaoEditEvent;
import com.belnevia.wisedu.user.bean.event.PolishSuccessEvent;
import com.belnevia.wisedu.user.bean.event.PublishTaoSuccessEvent;
import com.belnevia.wisedu.user.bean.event.ShareOutSuccessEvent;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaoDetailFragment extends MvpFragment implements TaoDetailContract.View {


    /**
     * Argument key that newInstance stores the listing id under and that initData reads back.
     */
    public static final String WID = "wid";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    //商品不可见时显示
    @BindView(R.id.tao_out_shelf)
    View taoOutShelf;
    /**
     * Cover made visible by showTaoNotEnable and showTaoNotSell before their blocking dialog
     * opens.
     */
    @BindView(R.id.tao_white_view)
    View taoWhiteView;

    //下架状态
    @BindView(R.id.ll_out_shelf)
    LinearLayout llOutShelf;
    /**
     * Every place that changes llOutShelf sets this placeholder to the same visibility.
     */
    @BindView(R.id.ll_out_shelf_placeholder)
    View llOutShelfPlaceHolder;
    /**
     * The sender's off-shelf bar is visible only when the seller opens their own off-shelf
     * listing. rlAllOnShelfOpt is visible for anyone while the status is "SHELVES". For a
     * non-seller on an off-shelf listing, neither bar is touched.
     */
    @BindView(R.id.rl_out_shelf_opt)
    RelativeLayout rlSenderOutShelfOpt;
    @BindView(R.id.rl_on_shelf_opt)
    RelativeLayout rlAllOnShelfOpt;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_re_publish)
    TextView tvRePublish;

    /**
     * Read once in initData and may be null. It is null-checked before the seller comparisons,
     * while getUserSimpleMe copies its fields directly.
     */
    LoginUserInfo mLoginUserInfo;
    /**
     * The listing id from the arguments, used for detail, praise, comment, like and status
     * requests. delTao and polishTao pass mTodayTao.getWid() instead.
     */
    String mWid;

    /**
     * Pull-to-refresh stays off. Load-more is switched on only by showCommentList, after a comment
     * page of 20 or more items arrives.
     */
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.nsv)
    NestedScrollView nsv;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.ll_img_container1)
    LinearLayout llImgContainer1;
    @BindView(R.id.ll_img_container2)
    LinearLayout llImgContainer2;
    @BindView(R.id.ll_img_container3)
    LinearLayout llImgContainer3;

    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.praise_line)
    View praiseLine;
    /**
     * Set just before a load-more comment request and cleared in showCommentList. Only paged
     * results scroll the page to the bottom, not the first page.
     */
    private boolean isLoadMoreComment;

    /**
     * Width for images in the first row container: screen width minus 40dp. For a 1080px screen at
     * density 3 this is 1080 - 120 = 960px.
     */
    int fixedWidth1 = UIUtils.getScreenWidth() - UIUtils.dip2px(40);
    /**
     * Width for each image in the two-across rows: half of (screen width minus 50dp). On the same
     * screen this is (1080 - 150) / 2 = 465px. fillFixedWidthImg compares against this value to
     * decide when an ImageView is made square.
     */
    int fixedWidth2 = (UIUtils.getScreenWidth() - UIUtils.dip2px(50)) / 2;
    /**
     * Set in showTaoDetail. loadNextData, the listeners and most callbacks dereference it, so they
     * only make sense after the detail has arrived.
     */
    TodayTao mTodayTao;
    PraiseImgAdapter mPraiseImgAdapter;
    /**
     * Created in initData. PraiseImgAdapter and FreshCommentAdapter are built on these same list
     * objects, so adding or removing here and then calling notifyDataSetChanged updates the rows.
     */
    List<UserSimple> mPraiseUserList;
    List<Comment> mCommentList;
    FreshCommentAdapter commentAdapter;
    /**
     * Replaced by a new instance on every press of the want button, so its callbacks always refer
     * to the latest request.
     */
    NewMsgNoticePresenter newMsgNoticePresenter;

    /**
     * Both arrays come from separate split or toArray calls, so rewriting mBigImgUrls in place
     * leaves mOriginalImgUrls unchanged. The originals go to the photo album, and the big URLs are
     * used to load the inline images.
     */
    String[] mOriginalImgUrls;
    String[] mBigImgUrls;

    TaoDetailPresenter presenter;

    /**
     * Puts the wid into the fragment arguments rather than a field, so it is available again in
     * initData after the fragment is recreated.
     */
    public static TaoDetailFragment newInstance(String wid) {
        TaoDetailFragment fragment = new TaoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WID, wid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps a typed reference for the calls in this class and hands the same instance to the base
     * class through mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new TaoDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_tao_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh layout listener is bound in initViews before initData starts the detail
        // request that leads to the comment pages.
        checkNetworkDelay();
        initViews();
        initData();
    }

    private void initViews() {
        // Both refresh and load-more start disabled. Only load-more is turned on later, by the
        // comment page size.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The cursor for the next page is the timeValue of the last comment in the list.
                // With an empty list there is no cursor, so no request is made.
                if (!mCommentList.isEmpty()) {
                    isLoadMoreComment = true;
                    presenter.getCommentList(mWid, mCommentList.get(mCommentList.size() - 1).timeValue);
                }
            }
        });
    }

    /**
     * Without arguments nothing is set up: the lists stay null and no request is sent. The lists
     * are created before the request so the presenter callbacks always find them.
     */
    private void initData() {

        if (getArguments() != null) {

            mPraiseUserList = new ArrayList<>();
            mCommentList = new ArrayList<>();

            mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();
            mWid = getArguments().getString(WID);

            //根据wid 获取帖子详情，此方法回来，会调loadNextData
            presenter.getTaoDetail(mWid);
        }
    }


    /**
     * Called from loadNextData, so a non-seller viewing an off-shelf listing never gets these
     * listeners. The seller gets a "more" sheet (edit, share, take off shelf) and a pin button
     * that first fetches the score. Everyone else gets a share icon and a want button. The like,
     * comment, delete and re-publish listeners are bound in both cases.
     */
    private void initListeners() {

        // The same seller test as in showTaoDetail: the login user's id compared with the id of
        // the listing's creator.
        if (mLoginUserInfo != null && mLoginUserInfo.id.equals(mTodayTao.getCUser().getId())) {

            titleBar.setRightActionIcon(R.drawable.action_more);
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View view) {

                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                            new SecondHandClickEventProperty("点击更多").toJsonObject());

                    new ActionSheetDialog(getActivity()).builder()
                            .setTitle("更多操作")
                            .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {


                                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                                            new SecondHandClickEventProperty("编辑商品").toJsonObject());

                                    JumpUtils.jump2TaoPublish(getActivity(), mTodayTao);
                                }
                            })
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                                            new SecondHandClickEventProperty("分享").toJsonObject());

                                    ShareUtils.shareTodayTao(getActivity(), mTodayTao);
                                }
                            })
                            .addSheetItem("商品下架", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    new AlertDialog(getActivity())
                                            .builder()
                                            .setCancelable(false)
                                            .setTitle("商品下架")
                                            .setMsg("确定把该商品下架吗？\n多分享可以增加曝光率哦~")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                                                            new SecondHandClickEventProperty("下架商品").toJsonObject());

                                                    // Sent only after the confirm dialog's positive
                                                    // button. The result arrives in showStatusResult,
                                                    // which switches to the off-shelf layout.
                                                    presenter.updateTaoStatus(mWid, "OUT_SHELVES");

                                                }
                                            })
                                            .show();
                                }
                            }).show();
                }
            });

            tvOption.setText("置顶商品");
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                            new SecondHandClickEventProperty("置顶商品").toJsonObject());

                    // The returned score is handled in showScore, which compares it with 6 before
                    // offering to pin.
                    presenter.getScore();

                }
            });

        } else {

            titleBar.setRightActionIcon(R.drawable.share_icon);
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View view) {

                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                            new SecondHandClickEventProperty("分享商品").toJsonObject());

                    ShareUtils.shareTodayTao(getActivity(), mTodayTao);
                }
            });


            tvOption.setText("我想要");
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //未开启接收陌生人消息时，先提示开启
                    newMsgNoticePresenter = new NewMsgNoticePresenter(new NewMsgNoticeContactViewAdapter() {

                        @Override
                        public void showMsgNoticeState(MsgNoticeState msgNoticeState) {

                            ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                                    new SecondHandClickEventProperty("点击我想要").toJsonObject());

                            // A strangerInfo of 0 opens a dialog. Skipping calls iWantTodayTao at
                            // once. Enabling sets the value to 1 and saves it, and
                            // setMsgNoticeStateSuccess then calls iWantTodayTao. Any other value
                            // goes straight to iWantTodayTao.
                            if (msgNoticeState.getStrangerInfo() == 0) {

                                new AlertDialog(getActivity())
                                        .builder()
                                        .setMsg("你当前未开启(接收陌生人消息)\n会导致无法收到卖家的消息\n建议开启")
                                        .setCancelable(true)
                                        .setNegativeButton("暂不", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                                ShareUtils.iWantTodayTao(mTodayTao);

                                            }
                                        })
                                        .setPositiveButton("开启", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // The fetched state object itself is modified and
                                                // sent back whole, so any other settings it holds
                                                // are saved unchanged.
                                                msgNoticeState.setStrangerInfo(1);
                                                newMsgNoticePresenter.setMsgNoticeState(msgNoticeState);
                                            }
                                        })
                                        .show();

                            } else {

                                ShareUtils.iWantTodayTao(mTodayTao);

                            }
                        }

                        @Override
                        public void setMsgNoticeStateSuccess() {

                            ShareUtils.iWantTodayTao(mTodayTao);

                        }
                    });
                    newMsgNoticePresenter.getMsgNoticeState();

                }
            });

        }

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Liking is refused while the local status is "OUT_SHELVES". Otherwise the request
                // is "UNDO" or "DO" depending on the current isIsLike, and the button changes only
                // when showPraiseResult runs.
                if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
                    alertWarn("不能点赞");
                } else {

                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                            new SecondHandClickEventProperty("点赞商品").toJsonObject());

                    if (mTodayTao.isIsLike()) {
                        presenter.taoLike(mWid, "UNDO");
                    } else {
                        presenter.taoLike(mWid, "DO");
                    }
                }
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                comment();

            }
        });


        // Deleting asks for confirmation, then calls delTao. delTaoSuccess posts the edit event
        // and closes the host activity.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new AlertDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setMsg("确定删除该下架商品吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                presenter.delTao(mTodayTao.getWid());

                            }
                        })
                        .show();
            }
        });

        // Re-publishing opens the same publish screen as the "edit" sheet item, passing the
        // current listing.
        tvRePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpUtils.jump2TaoPublish(getActivity(), mTodayTao);

            }
        });
    }

    /**
     * Returns true. Every path that ends loading (showTaoDetail, showTaoNotEnable, showTaoNotSell)
     * calls closeWaveProgress first.
     */
    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void showTaoDetail(TodayTao todayTao) {

        closeWaveProgress();

        // A null detail only shows the unavailable view. mTodayTao stays unset and loadNextData is
        // not called.
        if (todayTao == null) {

            taoOutShelf.setVisibility(View.VISIBLE);

        } else {

            // Stored before any branch, because loadNextData, the listeners and later callbacks
            // all read mTodayTao.
            mTodayTao = todayTao;

            //自己发布的商品
            if (mLoginUserInfo != null && mLoginUserInfo.id.equals(todayTao.getCUser().getId())) {

                //上架时显示操作栏和更多菜单，下架时显示下架遮罩
                if ("SHELVES".equals(todayTao.getStatus())) {

                    // Any status string other than "SHELVES", including null, falls to the
                    // off-shelf branch below.
                    llOutShelf.setVisibility(View.GONE);
                    llOutShelfPlaceHolder.setVisibility(View.GONE);

                    rlSenderOutShelfOpt.setVisibility(View.GONE);
                    rlAllOnShelfOpt.setVisibility(View.VISIBLE);

                    titleBar.setRightActionShow(true);


                    loadNextData();

                } else {

                    llOutShelf.setVisibility(View.VISIBLE);
                    llOutShelfPlaceHolder.setVisibility(View.VISIBLE);

                    rlSenderOutShelfOpt.setVisibility(View.VISIBLE);
                    rlAllOnShelfOpt.setVisibility(View.GONE);

                    titleBar.setRightActionShow(false);

                    loadNextData();
                }


            } else {

                // For other users, an on-shelf listing gets the same layout as the seller's
                // on-shelf branch.
                if ("SHELVES".equals(todayTao.getStatus())) {

                    llOutShelf.setVisibility(View.GONE);
                    llOutShelfPlaceHolder.setVisibility(View.GONE);

                    rlSenderOutShelfOpt.setVisibility(View.GONE);
                    rlAllOnShelfOpt.setVisibility(View.VISIBLE);

                    titleBar.setRightActionShow(true);

                    loadNextData();


                } else {
                    // For other users, an off-shelf listing only gets the unavailable view.
                    // loadNextData is skipped, so praise, comments and listeners are never loaded.
                    taoOutShelf.setVisibility(View.VISIBLE);

                    titleBar.setRightActionShow(false);
                }
            }
        }
    }

    /**
     * Requests the first praise page at offset 0 and the first comment page at cursor 0L. Both
     * append to the shared lists when they return. It then binds listeners and fills the header
     * from mTodayTao.
     */
    public void loadNextData() {


        presenter.getPraiseList(mWid, 0);
        presenter.getCommentList(mWid, 0L);

        initListeners();

        //点赞
        if (mTodayTao.isIsLike()) {
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);
        } else {
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);
        }


        GlideApp.with(TaoDetailFragment.this).load(mTodayTao.getCUser().getImg()).placeholder(R.drawable.default_man).into(civAvatar);
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Goto.gotoHomePage(getActivity(), mTodayTao.getCUser().getId());
            }
        });

        tvName.setText(mTodayTao.getCUser().getAliasThenName());
        tvTime.setText(mTodayTao.getPublicTime());

        // TextUtils.isEmpty covers null and "". The only other value that hides the old price is
        // the exact string "0".
        if (TextUtils.isEmpty(mTodayTao.getOldPrice()) || "0".equals(mTodayTao.getOldPrice())) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            // The old price is drawn struck through and prefixed with the yuan sign, while the
            // current price is shown as delivered.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setText("￥" + mTodayTao.getOldPrice());
        }

        tvCurrentPrice.setText(mTodayTao.getPrice());

        tvTitle.setText(mTodayTao.getTitle());

        tvDesc.setText(mTodayTao.getDescr());

        // An empty or null imgUrls leaves the image containers as they were in the layout.
        if (!TextUtils.isEmpty(mTodayTao.getImgUrls())) {
            loadImg(mTodayTao.getImgUrls());
        }
    }

    /**
     * "DO" counts as a like, and any other toggle counts as an undo. A fresh UserSimple for the
     * current user is built on each call, so contains and remove depend on UserSimple's equals.
     */
    @Override
    public void showPraiseResult(String toggle) {

        UserSimple me = getUserSimpleMe();
        if ("DO".equals(toggle)) {

            alertSuccess("点赞成功");

            mTodayTao.setIsLike(true);
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);

            // The contains check stops a repeated "DO" from adding the user twice or raising the
            // adapter's total again. The user goes in at index 0, so they appear first.
            if (!mPraiseUserList.contains(me)) {
                mPraiseUserList.add(0, me);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumAdd();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }
                llPraise.setVisibility(View.VISIBLE);
            }
        } else {

            mTodayTao.setIsLike(false);
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);

            if (mPraiseUserList.contains(me)) {

                mPraiseUserList.remove(me);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumMinus();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }

                // After an undo, the praise section is hidden once no users remain, and
                // checkDivider then hides the divider too.
                if (mPraiseUserList.isEmpty()) {
                    llPraise.setVisibility(View.GONE);
                }
            }
        }
        checkDivider();
    }

    /**
     * "SHELVES" only shows a toast. "OUT_SHELVES" switches to the seller's off-shelf layout,
     * updates the local status so likes and comments are refused, and posts a MyTaoEditEvent with
     * code 1. Any other value does nothing.
     */
    @Override
    public void showStatusResult(String shelf) {

        if ("SHELVES".equals(shelf)) {

            toast("上架成功");

        } else if ("OUT_SHELVES".equals(shelf)) {
            toast("下架成功");
            llOutShelf.setVisibility(View.VISIBLE);
            llOutShelfPlaceHolder.setVisibility(View.VISIBLE);

            rlSenderOutShelfOpt.setVisibility(View.VISIBLE);
            rlAllOnShelfOpt.setVisibility(View.GONE);

            titleBar.setRightActionShow(false);

            mTodayTao.setStatus("OUT_SHELVES");
            EventBus.getDefault().post(new MyTaoEditEvent(mTodayTao, 1));

        }
    }

    /**
     * Shows success and posts PolishSuccessEvent to any other subscribers.
     */
    @Override
    public void showPolishSuccess() {

        alertSuccess("置顶商品成功");
        EventBus.getDefault().post(new PolishSuccessEvent());

    }

    /**
     * The event with code 2 is posted before the host activity is closed, so subscribers still
     * receive the deleted listing.
     */
    @Override
    public void delTaoSuccess() {

        toast("删除成功");
        EventBus.getDefault().post(new MyTaoEditEvent(mTodayTao, 2));

        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    /**
     * The line between praise and comments is visible only when both lists are non-null and
     * non-empty. Every method that changes either list calls this afterwards.
     */
    public void checkDivider() {

        if (mPraiseUserList != null && mPraiseUserList.size() > 0 && mCommentList != null && mCommentList.size() > 0) {
            praiseLine.setVisibility(View.VISIBLE);
        } else {
            praiseLine.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the received page. The adapter is created on the first call with the listing's total
     * like count and a load-more callback whose offset is the current list size. For example,
     * after 16 users have loaded, the next request asks from offset 16.
     */
    @Override
    public void showPraiseList(List<UserSimple> userSimpleList) {

        llPraise.setVisibility(View.VISIBLE);
        mPraiseUserList.addAll(userSimpleList);
        if (mPraiseImgAdapter == null) {
            mPraiseImgAdapter = new PraiseImgAdapter(this, mPraiseUserList, mTodayTao.getLikeNum(), new PraiseImgAdapter.LoadMoreAvatarListener() {
                @Override
                public void loadMoreAvatar() {
                    presenter.getPraiseList(mWid, mPraiseUserList.size());
                }
            });
            // Praise avatars are laid out eight per row.
            rvPraise.setLayoutManager(new GridLayoutManager(getActivity(), 8));
            rvPraise.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UIUtils.getContext()).sizeResId(R.dimen.item_margin_5).colorResId(R.color.trans).build());
            rvPraise.setAdapter(mPraiseImgAdapter);
        } else {
            rvPraise.getAdapter().notifyDataSetChanged();
        }

        // The section is shown first and hidden again if the list is still empty after adding the
        // page.
        if (mPraiseUserList.isEmpty()) {
            llPraise.setVisibility(View.GONE);
        }

        checkDivider();
    }

    /**
     * Appends the received page and creates the adapter on the first call only. Later pages only
     * notify the adapter already attached to rvComment.
     */
    @Override
    public void showCommentList(List<Comment> commentList) {

        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);

        mCommentList.addAll(commentList);
        if (commentAdapter == null) {
            // Tapping your own comment offers deletion. Tapping someone else's opens a reply
            // input. A null comment or a null commenter is ignored.
            commentAdapter = new FreshCommentAdapter(getActivity(), mCommentList, new OnReplyCommentListener() {
                @Override
                public void onReply(Comment comment) {
                    if (comment != null) {
                        UserSimple commenter = comment.commenter;
                        if (commenter != null) {
                            if (mLoginUserInfo != null && mLoginUserInfo.id.equals(commenter.id)) {
                                showDelDialog(comment);
                            } else {
                                reply(comment);
                            }
                        }
                    }
                }

                @Override
                public void onDel(Comment comment) {

                }
            });
            // A row tap goes through the same reply listener, using the position as an index into
            // mCommentList.
            commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    if (commentAdapter.getReplyListener() != null) {
                        commentAdapter.getReplyListener().onReply(mCommentList.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // The list never scrolls vertically by itself. Moving to new comments is done with
            // nsv.fullScroll.
            rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(UIUtils.getContext()).sizeResId(R.dimen.item_margin_05).colorResId(R.color.grey_lv6).build());
            rvComment.setAdapter(commentAdapter);
        } else {
            rvComment.getAdapter().notifyDataSetChanged();
        }

        twinkRefresh.finishLoadmore();
        // Load-more is decided by the size of the page just received, not the total. A page of 20
        // leaves it on; a page of 13 turns it off.
        twinkRefresh.setEnableLoadmore(commentList.size() >= 20);
        if (mCommentList.isEmpty()) {
            llCommentList.setVisibility(View.GONE);
            tvEmptyComment.setVisibility(View.VISIBLE);
        }

        checkDivider();

        // After a load-more page, the page waits 200ms before scrolling nsv to the bottom, so the
        // new rows are in place when it scrolls.
        if (isLoadMoreComment) {
            isLoadMoreComment = false;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200L);
        }
    }

    /**
     * Builds the posted comment locally from the returned id, the sent content and the current
     * user, with a placeholder publish time, and appends it to the end. Nothing is fetched again.
     */
    @Override
    public void comment(CommonResult commonResult, String content, String imgUrl) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);

        Comment comment = new Comment();
        comment.id = commonResult.getId();
        // Only a non-empty imgUrl becomes a full address, by adding a fixed host in front of it.
        // Otherwise imgUrl stays unset.
        if (StringUtil.isNotEmpty(imgUrl)) {
            comment.imgUrl = "http://img.example" + imgUrl;
        }
        comment.content = content;
        comment.commenter = getUserSimpleMe();
        comment.publishTime = "刚刚";
        // The local comment carries the cursor of the last loaded comment, so load-more continues
        // from where the loaded pages ended.
        if (!mCommentList.isEmpty()) {
            comment.timeValue = mCommentList.get(mCommentList.size() - 1).timeValue;
        }

        mCommentList.add(comment);
        commentAdapter.notifyDataSetChanged();

        checkDivider();

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200L);
    }

    /**
     * Only messages containing the marker "1315" are shown, with every occurrence of the marker
     * removed. For example, "1315abc" is shown as "abc". Null or other messages are ignored.
     */
    @Override
    public void commentErrorMsg(String message) {

        if (message != null && message.contains("1315")) {
            String errMsg = message.replace("1315", "");
            alertWarn(errMsg);
        }
    }

    /**
     * The probe comment carries only the returned id, so contains and remove depend on Comment's
     * equals matching on that id. If no match is found, nothing changes.
     */
    @Override
    public void delComment(CommonResult commonResult) {

        Comment comment = new Comment();
        comment.id = commonResult.getId();

        if (mCommentList.contains(comment)) {
            mCommentList.remove(comment);
            rvComment.getAdapter().notifyDataSetChanged();

            if (mCommentList.isEmpty()) {
                llCommentList.setVisibility(View.GONE);
                tvEmptyComment.setVisibility(View.VISIBLE);
            }


            checkDivider();
        }
    }

    /**
     * Returns a new object on each call, copying six fields of the login user. It is used as the
     * commenter of local comments and as the probe in showPraiseResult.
     */
    public UserSimple getUserSimpleMe() {

        UserSimple me = new UserSimple();
        me.id = mLoginUserInfo.id;
        me.name = mLoginUserInfo.name;
        me.alias = mLoginUserInfo.alias;
        me.img = mLoginUserInfo.img;
        me.gender = mLoginUserInfo.gender;
        me.userRole = mLoginUserInfo.userRole;
        return me;
    }

    /**
     * Same as comment, but also records the replied-to user as commentee. The reply is appended at
     * the end of the list, not under the comment it answers.
     */
    @Override
    public void replyComment(UserSimple replyCommenter, CommonResult commonResult, String content, String imgUrl) {

        Comment comment = new Comment();
        comment.id = commonResult.getId();
        if (StringUtil.isNotEmpty(imgUrl)) {
            comment.imgUrl = "http://img.example" + imgUrl;
        }
        comment.content = content;
        comment.commenter = getUserSimpleMe();
        comment.publishTime = "刚刚";
        comment.commentee = replyCommenter;
        if (!mCommentList.isEmpty()) {
            comment.timeValue = mCommentList.get(mCommentList.size() - 1).timeValue;
        }

        mCommentList.add(comment);
        commentAdapter.notifyDataSetChanged();

        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200L);

        checkDivider();
    }

    @Override
    public void showScore(int score) {

        // A score of exactly 6 or more gets the confirm dialog that leads to polishTao. A score of
        // 5 gets the shortfall dialog, whose button opens the coin rule page. Neither dialog can
        // be cancelled by back or by tapping outside.
        if (score >= 6) {
            new AlertDialog(getActivity())
                    .builder()
                    .setCancelable(false)
                    .setMsg("你需要花费6个今币\n才能进行置顶商品哦~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            presenter.polishTao(mTodayTao.getWid());


                        }
                    })
                    .show();
        } else {
            new AlertDialog(getActivity())
                    .builder()
                    .setCancelable(false)
                    .setMsg("你当前今币余额不足\n置顶商品需要花费6个今币")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("如何赚今币", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JumpUtils.jump2CoinRule();



                        }
                    })
                    .show();
        }
    }

    /**
     * The school does not offer the service. The cover hides the page, and the only way out of the
     * dialog is its button, which closes the host activity.
     */
    @Override
    public void showTaoNotEnable() {

        closeWaveProgress();
        taoWhiteView.setVisibility(View.VISIBLE);


        Dialog dialog = DialogUtils.getIKnowDialog(getActivity(), null, "您的学校\n暂未开通今日淘服务~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The same blocking flow as showTaoNotEnable, for a listing not sold at the user's school.
     */
    @Override
    public void showTaoNotSell() {

        closeWaveProgress();
        taoWhiteView.setVisibility(View.VISIBLE);

        Dialog dialog = DialogUtils.getIKnowDialog(getActivity(), null, "该商品不在本校售卖哦~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the locally held status, so after a take-down in this session the refusal applies at
     * once.
     */
    protected void comment() {
        if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
            alertWarn("不能评论");
        } else {
            showCommentInput(null);
        }
    }


    /**
     * Replies are refused on off-shelf listings the same way, and otherwise open the input aimed
     * at replyComment.
     */
    private void reply(final Comment replyComment) {
        if ("OUT_SHELVES".equals(mTodayTao.getStatus())) {
            alertWarn("不能回复");
        } else {
            showCommentInput(replyComment);
        }

    }

    /**
     * The comment input at the bottom: a comment posts through publishTaoComment, a reply to
     * replyComment through replyTaoComment; the presenter hands the posted one to comment / replyComment.
     */
    private void showCommentInput(final Comment replyComment) {
        DialogUtils.showCommentInput(getActivity(), replyComment, new DialogUtils.OnCommentSendListener() {
            @Override
            public void onSend(Dialog dialog, String content) {
                // The dialog is dismissed before sending. Both calls pass null as the image
                // argument.
                dialog.dismiss();
                if (replyComment == null) {
                    presenter.publishTaoComment(mWid, content, null);
                } else {
                    presenter.replyTaoComment(replyComment.commenter, replyComment.id, content, null);
                }
            }
        });
    }

    /**
     * The sheet is built on BaseActivity's foreground activity rather than getActivity(). Its
     * single red item sends delComment, and the result returns through the delComment callback.
     */
    private void showDelDialog(final Comment comment) {
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                presenter.delComment(comment.getId());
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Splits the URL string on commas. More than eight entries are replaced by the list
     * CommonUtils.distinctAndGetEight returns. The count then chooses the row layout: up to 4 in
     * container1; 5 as 3+2; 6 as 4+2; 7 as 3+2+2; 8 as 4+2+2.
     */
    public void loadImg(String imgUrlStr) {

        mOriginalImgUrls = imgUrlStr.split(",");
        mBigImgUrls = imgUrlStr.split(",");
        if (mOriginalImgUrls.length > 8) {
            ArrayList<String> imgArrayList = CommonUtils.distinctAndGetEight(imgUrlStr);
            mOriginalImgUrls = imgArrayList.toArray(new String[0]);
            mBigImgUrls = imgArrayList.toArray(new String[0]);
        }

        // Only mBigImgUrls is rewritten to big image URLs, in place. mOriginalImgUrls keeps the
        // split values for the photo album.
        for (int i = 0; i < mBigImgUrls.length; i++) {
            mBigImgUrls[i] = ImageLoaderUtil.getBigImageUrl(mBigImgUrls[i]);
        }

        // With 1 to 4 images, all of them go into container1 at fixedWidth1, one per child, in
        // index order.
        if (mBigImgUrls.length <= 4) {
            for (int i = 0; i < mBigImgUrls.length; i++) {
                final int finalI = i;
                // A SimpleTarget passes the drawable to the callbacks instead of a view, so
                // fillFixedWidthImg can size the slot before showing it. Loads finish
                // asynchronously and in any order.
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load passes null, and fillFixedWidthImg substitutes the
                        // placeholder drawable.
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }
                });
            }
        } else if (mBigImgUrls.length == 5) {
            for (int i = 0; i < 3; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }
                });
            }

            // Images 3 and 4 go into container2 at children 0 and 1, which is why the index is
            // shifted by 3, at the half width.
            for (int i = 3; i < 5; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                    }
                });
            }
        } else if (mBigImgUrls.length == 6) {
            // With six images, the first four fill container1 and the last two go into container2
            // at children finalI - 4.
            for (int i = 0; i < 4; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }
                });
            }

            for (int i = 4; i < 6; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                    }
                });
            }
        } else if (mBigImgUrls.length == 7) {
            // With seven images, the rows are 3, 2 and 2. For example, image 6 goes into
            // container3 at child 6 - 5 = 1.
            for (int i = 0; i < 3; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }
                });
            }

            for (int i = 3; i < 5; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                    }
                });
            }

            // Images 5 and 6 fill container3, again at fixedWidth2.
            for (int i = 5; i < 7; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 5), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer3.getChildAt(finalI - 5), fixedWidth2, finalI);
                    }
                });
            }
        } else if (mBigImgUrls.length == 8) {
            // With eight images, the rows are 4, 2 and 2. The first four use the full width in
            // container1.
            for (int i = 0; i < 4; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                    }
                });
            }

            for (int i = 4; i < 6; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                    }
                });
            }
            // The last two images fill container3 at children finalI - 6.
            for (int i = 6; i < 8; i++) {
                final int finalI = i;
                GlideApp.with(TaoDetailFragment.this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 6), fixedWidth2, finalI);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        fillFixedWidthImg(mBigImgUrls[finalI], resource, llImgContainer3.getChildAt(finalI - 6), fixedWidth2, finalI);
                    }
                });
            }
        }
    }

    /**
     * Sizes one slot and shows the drawable in it. The height is fixedWidth × height / width,
     * capped at two thirds of the screen height. For example, 800×600 at 960 gives 720. An image
     * of 600×1800 gives 2880, capped at 1280 on a 1920px screen. The multiplication comes before
     * the integer division.
     */
    public void fillFixedWidthImg(String bigImgUrl, Drawable resource, View view, int fixedWidth, final int imgIndex) {

        if (resource == null) {

            // A failed load is shown with the placeholder drawable instead, so the slot is still
            // sized and made clickable.
            resource = getResources().getDrawable(R.drawable.today_tip);
        }

        int imgWidth = resource.getIntrinsicWidth();
        int imgHeight = resource.getIntrinsicHeight();
        int calcImgHeight = imgHeight;

        // A drawable without an intrinsic size (zero or negative width or height) keeps its own
        // intrinsic height as the slot height.
        if (imgWidth > 0 && imgHeight > 0) {

            calcImgHeight = Math.min(fixedWidth * imgHeight / imgWidth, UIUtils.getScreenHeight() * 2 / 3);
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // ImageView slots in the half-width rows are made square. Full-width slots use the
            // computed height.
            if (fixedWidth == fixedWidth2) {
                lp.width = fixedWidth;
                lp.height = fixedWidth;
            } else {
                lp.width = fixedWidth;
                lp.height = calcImgHeight;
            }

            imageView.setImageDrawable(resource);
            // For a GifDrawable, the URL is loaded again straight into the view through Glide
            // after the first drawable is set.
            if (resource instanceof GifDrawable) {
                GlideApp.with(TaoDetailFragment.this).load(bigImgUrl).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album opens on mOriginalImgUrls at this image's index.
                    PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, imgIndex);
                }
            });
        }
        // A RelativeLayout slot holds the image as child 0 and an overlay as child 1. Here the
        // computed height is always used, with no square case.
        if (view instanceof RelativeLayout) {
            ImageView imageView = (ImageView) ((RelativeLayout) view).getChildAt(0);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = fixedWidth;
                lp.height = calcImgHeight;
                imageView.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    GlideApp.with(TaoDetailFragment.this).load(bigImgUrl).into(imageView);
                }

                //有视频时每张图片都显示播放图标，点击播放视频
                if (mTodayTao != null && !TextUtils.isEmpty(mTodayTao.getVideoUrl())) {
                    ((RelativeLayout) view).getChildAt(1).setVisibility(View.VISIBLE);
                    // When the listing has a video, tapping any image opens the video preview
                    // instead of the album.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Goto.gotoVideoPreview(getContext(), mTodayTao.getVideoUrl(),true);

                        }
                    });
                } else {

                    ((RelativeLayout) view).getChildAt(1).setVisibility(View.GONE);

                    // Without a video, the overlay is hidden and the tap opens the album at this
                    // image's index, as for plain ImageView slots.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, imgIndex);
                        }
                    });

                }

            }
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true; the three @Subscribe methods below run on the main thread.
        return true;
    }

    //编辑成功后关闭当前详情页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishTaoSuccess(PublishTaoSuccessEvent event) {

        // Only an event carrying a listing with the same wid closes the page. A null listing or a
        // different wid is ignored.
        TodayTao editedTodayTao = event.getTodayTao();
        if (editedTodayTao != null && editedTodayTao.getWid().equals(mTodayTao.getWid())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSucess(ShareOutSuccessEvent event) {

        // Only a share started from this fragment's own host activity shows the success message.
        if (event.getActivity() == getActivity()) {

            alertSuccess("分享成功");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent event) {
        // Shows the event's error message. A null event is ignored.
        if (event != null) {
            alertWarn(event.getErrMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request code 1 or 2 shows the share success message. Other
        // codes and results are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            alertSuccess("分享成功");
        }
    }
}
