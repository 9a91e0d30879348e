/*
 * Shows one product's detail page. The presenter loads the item for the product id from the
 * arguments and calls back showMakerDetail, which picks a layout by review status; for approved
 * items it also starts the praise and comment loads and wires the bottom actions. Praise and
 * comment pages arrive through showPraiseList and showCommentList and are appended to
 * mPraiseUserList and mCommentList, which the adapters read directly, so each later change to
 * those lists is followed by a notify call. Likes, posted comments, replies and deletions are
 * applied locally from the presenter's results without reloading. Images are laid out in up to
 * three rows by count, and each loaded image is sized through fillFixedWidthImg.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.MsgNoticeState;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticeContactViewAdapter;
import com.belnevia.wisedu.plus.ui.newmsgnotice.NewMsgNoticePresenter;
import com.belnevia.wisedu.plus.ui.todaytao.taodetail.adapter.PraiseImgAdapter;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.adapter.FreshCommentAdapter;
import com.belnevia.wisedu.user.bean.event.BanWordEvent;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakerDetailFragment extends MvpFragment implements MakerDetailContract.View {

    /**
     * Argument key under which newInstance stores the product id and initData reads it back.
     */
    public static final String PRODUCT_ID = "productId";

    /**
     * Width of a full-row image: screen width less 40dp of padding. For example, if dip2px(40)
     * gives 120 px on a 1080 px screen, the width is 960 px.
     */
    int fixedWidth1 = UIUtils.getScreenWidth() - UIUtils.dip2px(40);

    /**
     * Width of one image in a two-per-row line: screen width less 50dp, halved. On a 1080 px
     * screen where dip2px(50) gives 150 px, that is (1080 - 150) / 2 = 465 px. fillFixedWidthImg
     * compares against this value to decide whether an image is drawn square.
     */
    int fixedWidth2 = (UIUtils.getScreenWidth() - UIUtils.dip2px(50)) / 2;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.maker_white_view)
    View makerWhiteView;
    @BindView(R.id.maker_out_shelf)
    View makerOutShelf;
    @BindView(R.id.ll_maker_status)
    LinearLayout llMakerStatus;
    @BindView(R.id.ll_maker_status_placeholder)
    View llMakerStatusPlaceHolder;
    @BindView(R.id.tv_maker_status)
    TextView tvMakerStatus;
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
    @BindView(R.id.ll_praise_comment)
    LinearLayout llPraiseComment;
    @BindView(R.id.rv_praise)
    RecyclerView rvPraise;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;
    @BindView(R.id.tv_empty_comment)
    TextView tvEmptyComment;
    @BindView(R.id.rl_opt)
    RelativeLayout rlOpt;
    @BindView(R.id.praise_line)
    View praiseLine;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Detail last accepted by showMakerDetail. It stays null when the item comes back null or
     * deleted, and the click handlers and loadImg read it without a null check.
     */
    MakerDetail mMakerDetail;

    String mProductId;

    MakerDetailPresenter presenter;

    /**
     * Users who praised the item, in display order; PraiseImgAdapter reads this same list. It is
     * created in initData, and its size is the offset for the next praise page.
     */
    List<UserSimple> mPraiseUserList;

    /**
     * Comments shown so far; FreshCommentAdapter reads this same list. The timeValue of its last
     * entry is the cursor for the next page. It is created in initData.
     */
    List<Comment> mCommentList;

    PraiseImgAdapter mPraiseImgAdapter;

    /**
     * Display URLs, one per shown image, produced from the item's URLs through
     * ImageLoaderUtil.getBigImageUrl. The Glide callbacks index into it by slot.
     */
    String[] mBigImgUrls;

    /**
     * Unconverted URLs in the same order as mBigImgUrls, handed to the photo album so a tap at
     * index i opens the same image i.
     */
    String[] mOriginalImgUrls;

    /**
     * Builds the fragment with the product id in its argument bundle. initData does nothing when
     * the arguments are missing, so this is the way to create a working instance.
     */
    public static MakerDetailFragment newInstance(String productId) {

        MakerDetailFragment makerDetailFragment = new MakerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        makerDetailFragment.setArguments(bundle);
        return makerDetailFragment;
    }

    /**
     * The order matters: initViews sets up the refresh layout before initData fires the detail
     * request whose callbacks use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkNetworkDelay();
        initViews();
        initData();
    }

    /**
     * Creates the presenter with this view and also stores it as mBasePresenter, so the base class
     * holds the same instance that this class calls.
     */
    @Override
    public void inject() {
        presenter = new MakerDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_detail;
    }

    /**
     * Pull-to-refresh stays off for good. Load-more starts off and is turned on only by
     * showCommentList after a full comment page.
     */
    private void initViews() {
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

            }

            // Requests the next comment page using the last loaded comment's timeValue as cursor.
            // isLoadMoreComment tells showCommentList to scroll to the bottom once that page is
            // shown.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no comments there is no cursor to read, so no request is made.
                if (!mCommentList.isEmpty()) {
                    isLoadMoreComment = true;
                    presenter.getCommentList(mProductId,
                            mCommentList.get(mCommentList.size() - 1).timeValue);
                }
            }
        });
    }

    /**
     * Signed-in user read once in initData. It decides ownership of the item and of comments, and
     * it is the source for getUserSimpleMe.
     */
    LoginUserInfo mLoginUserInfo;

    /**
     * Runs only when arguments exist. Without them, the lists, the login info and the product id
     * stay null and no detail request is sent.
     */
    private void initData() {
        if (getArguments() != null) {
            mPraiseUserList = new ArrayList<>();
            mCommentList = new ArrayList<>();
            mLoginUserInfo = SystemManager.getInstance().getLoginUserInfo();
            mProductId = getArguments().getString(PRODUCT_ID);
            presenter.getMakerDetail(mProductId);
        }
    }

    /**
     * Attaches the share, like, comment, ask and order handlers. It is called only from
     * loadNextData for approved items, so pending or rejected items get none of these handlers.
     */
    private void initListeners() {
        titleBar.setRightActionIcon(R.drawable.share_icon);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareMaker(getActivity(), mMakerDetail);
            }
        });

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose description equals "OUT_SHELVES" cannot be liked; a warning is
                // shown instead of a request.
                if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
                    alertWarn("不能点赞");
                } else {
                    ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                            new SecondHandClickEventProperty("点赞商品").toJsonObject());
                    // The cached like flag decides between unlike and like. showPraiseResult flips
                    // the flag when the presenter answers.
                    if (mMakerDetail.isLike()) {
                        presenter.makerUnLike(mProductId);
                    } else {
                        presenter.makerLike(mProductId);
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

        // Before opening the chat with the seller, the user's notice settings are fetched. A fresh
        // NewMsgNoticePresenter is created on each tap and kept in the field so the dialog buttons
        // can save through it.
        tvTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询问
                newMsgNoticePresenter = new NewMsgNoticePresenter(new NewMsgNoticeContactViewAdapter() {
                    @Override
                    public void showMsgNoticeState(MsgNoticeState msgNotice) {
                        // A strangerInfo value of 0 means stranger messages are off. The dialog
                        // offers to turn them on before the chat. Declining goes straight to
                        // iWantMaker; accepting saves the change, and the chat opens from
                        // setMsgNoticeStateSuccess.
                        if (msgNotice.getStrangerInfo() == 0) {
                            new AlertDialog(getActivity()).builder()
                                    .setMsg("你当前未开启(接收陌生人消息)\n会导致无法收到卖家的消息\n建议开启")
                                    .setCancelable(true)
                                    .setNegativeButton("暂不", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ShareUtils.iWantMaker(mMakerDetail);
                                        }
                                    }).setPositiveButton("开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //开启
                                    msgNotice.setStrangerInfo(1);
                                    // Sets the flag to 1 on the fetched state object and saves it.
                                    // On success, setMsgNoticeStateSuccess opens the chat, so the
                                    // chat is not opened here.
                                    newMsgNoticePresenter.setMsgNoticeState(msgNotice);
                                }
                            }).show();
                        } else {
                            ShareUtils.iWantMaker(mMakerDetail);
                        }
                    }

                    // Called after the stranger-message setting is saved, so the chat opens only
                    // once the save has succeeded.
                    @Override
                    public void setMsgNoticeStateSuccess() {
                        ShareUtils.iWantMaker(mMakerDetail);
                    }
                });
                newMsgNoticePresenter.getMsgNoticeState();
            }
        });

        // getNotNullActivity is used here, unlike the other handlers, so the order screen is
        // started from a non-null activity.
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2MakerOrder(getNotNullActivity(), mMakerDetail);
            }
        });
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    NewMsgNoticePresenter newMsgNoticePresenter;

    /**
     * A null or deleted item shows the off-shelf view and hides sharing, then returns before
     * mMakerDetail is set. Otherwise the auth status picks the layout, and loadNextData fills the
     * content. getAuthStatus must be non-null, since equalsIgnoreCase is called on it directly.
     */
    @Override
    public void showMakerDetail(MakerDetail makerDetail) {
        closeWaveProgress();
        if (makerDetail == null || makerDetail.isDeleteStatus()) {
            makerOutShelf.setVisibility(View.VISIBLE);
            titleBar.setRightActionShow(false);
            return;
        }

        mMakerDetail = makerDetail;

        // Rejected and pending items get the same layout with different text and colours: a status
        // banner plus its placeholder, no divider, no praise or comment area and no bottom action
        // bar.
        if (mMakerDetail.getAuthStatus().equalsIgnoreCase("REJECT")) {
            llMakerStatus.setVisibility(View.VISIBLE);
            llMakerStatusPlaceHolder.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            llPraiseComment.setVisibility(View.GONE);
            tvMakerStatus.setText("已拒绝");
            titleBar.setRightActionShow(false);
            llMakerStatus.setBackgroundColor(Color.parseColor("#FFFFEFEE"));
            tvMakerStatus.setTextColor(Color.parseColor("#FFFF655E"));
            rlOpt.setVisibility(View.GONE);

            // With the bottom bar gone, the refresh layout's bottom margin is set to 0 so the
            // content reaches the screen bottom.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams();
            lp.bottomMargin = 0;
        } else if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PEND")) {
            llMakerStatus.setVisibility(View.VISIBLE);
            llMakerStatusPlaceHolder.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            llPraiseComment.setVisibility(View.GONE);
            tvMakerStatus.setText("待审核");
            titleBar.setRightActionShow(false);
            llMakerStatus.setBackgroundColor(Color.parseColor("#FFFFF6EA"));
            tvMakerStatus.setTextColor(Color.parseColor("#FFFFAC36"));
            rlOpt.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams();
            lp.bottomMargin = 0;
        } else if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PASS")) {
            // Approved items hide the banner and show the praise/comment area and the bottom bar
            // rlOpt.
            llMakerStatus.setVisibility(View.GONE);
            llMakerStatusPlaceHolder.setVisibility(View.GONE);
            viewDivider.setVisibility(View.VISIBLE);
            llPraiseComment.setVisibility(View.VISIBLE);
            rlOpt.setVisibility(View.VISIBLE);
            titleBar.setRightActionShow(false);
            // A 45dp bottom margin is set while rlOpt is visible, in place of the 0 used for
            // rejected and pending items.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) twinkRefresh.getLayoutParams();
            lp.bottomMargin = UIUtils.dip2px(45);

            // The creator viewing their own item gets no ask or order buttons. With no signed-in
            // user, both buttons stay visible.
            if (mLoginUserInfo != null && mLoginUserInfo.id.equals(makerDetail.getCreator().getId())) {
                tvTalk.setVisibility(View.GONE);
                tvOrder.setVisibility(View.GONE);
            } else {
                tvTalk.setVisibility(View.VISIBLE);
                tvOrder.setVisibility(View.VISIBLE);
            }
        }

        //待审核和驳回情况下，不去拉去点赞列表
        loadNextData();
    }

    /**
     * Fills the header, the description and the images for every status. Only for PASS does it
     * also request the first praise page (offset 0) and comment page (cursor 0), set the like
     * button from isLike, and attach the action listeners.
     */
    public void loadNextData() {
        if (mMakerDetail.getAuthStatus().equalsIgnoreCase("PASS")) {
            presenter.getPraiseList(mProductId, 0);
            presenter.getCommentList(mProductId, 0L);
            if (mMakerDetail.isLike()) {
                tvLike.setText("已赞");
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);
            } else {
                tvLike.setText("点赞");
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);
            }
            // Listeners are attached here, after mMakerDetail is set, because each handler reads
            // it.
            initListeners();
        }

        // The creator's avatar falls back to default_man while loading. Tapping it opens the
        // creator's home page by id.
        GlideApp.with(this)
            .load(mMakerDetail.getCreator().getImg())
            .placeholder(R.drawable.default_man)
            .into(civAvatar);
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goto.gotoHomePage(getActivity(), mMakerDetail.getCreator().getId());
            }
        });
        tvName.setText(mMakerDetail.getCreator().getName());
        tvTime.setText(mMakerDetail.getPublishTime());
        tvCurrentPrice.setText(mMakerDetail.getPrice());
        tvTitle.setText(mMakerDetail.getTitle());
        tvDesc.setText(mMakerDetail.getDescr());

        // loadImg may insert the video cover into this list and sets an empty list on the detail
        // when it is null.
        loadImg(mMakerDetail.getImgUrls());
    }

    /**
     * The result "DO" means the like succeeded; any other value is handled as an unlike. The like
     * flag, the button and the local praise list are updated in place, with no reload.
     */
    @Override
    public void showPraiseResult(String result) {

        // Built from mLoginUserInfo, so a signed-in user is required here.
        UserSimple userSimpleMe = getUserSimpleMe();
        if ("DO".equals(result)) {
            alertSuccess("点赞成功");
            mMakerDetail.setLike(true);
            tvLike.setText("已赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_on, 0, 0, 0);
            // The contains check stops a repeated like from adding the user twice. The user goes
            // in at index 0 so the newest praiser shows first, and the adapter's total is raised
            // by one to match.
            if (!mPraiseUserList.contains(userSimpleMe)) {
                mPraiseUserList.add(0, userSimpleMe);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumAdd();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }
                llPraise.setVisibility(View.VISIBLE);
            }

            ShenCeHelper.track(ShenCeEvent.SCHOOL_HELP_CLICK.getActionName(),
                    new SecondHandClickEventProperty("点赞店铺").toJsonObject());
        } else {
            // On unlike, the user is removed and the total lowered. The praise row is hidden once
            // the list is empty.
            mMakerDetail.setLike(false);
            tvLike.setText("点赞");
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao_like_off, 0, 0, 0);
            if (mPraiseUserList.contains(userSimpleMe)) {
                mPraiseUserList.remove(userSimpleMe);
                if (mPraiseImgAdapter != null) {
                    mPraiseImgAdapter.setAllPraiseNumMinus();
                    mPraiseImgAdapter.notifyDataSetChanged();
                }
                if (mPraiseUserList.isEmpty()) {
                    llPraise.setVisibility(View.GONE);
                }
            }
        }
        checkDivider();
    }

    /**
     * The line between the praise row and the comment list is shown only when both lists are
     * non-empty. Every method that changes either list calls this afterwards.
     */
    public void checkDivider() {
        if (mPraiseUserList != null && mPraiseUserList.size() > 0
                && mCommentList != null && mCommentList.size() > 0) {
            praiseLine.setVisibility(View.VISIBLE);
        } else {
            praiseLine.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one page of praisers and shows the row, hiding it again if the combined list is
     * still empty.
     */
    @Override
    public void showPraiseList(List<UserSimple> userSimples) {
        llPraise.setVisibility(View.VISIBLE);
        mPraiseUserList.addAll(userSimples);
        // The adapter is built only on the first page. It holds the same list and the item's total
        // like count, and asks for more using the current list size as offset; for example, after
        // 16 avatars the next request uses offset 16.
        if (mPraiseImgAdapter == null) {
            mPraiseImgAdapter = new PraiseImgAdapter(this,
                    mPraiseUserList,
                    mMakerDetail.getLikeNum(),
                    new PraiseImgAdapter.LoadMoreAvatarListener() {
                @Override
                public void loadMoreAvatar() {
                    presenter.getPraiseList(mProductId, mPraiseUserList.size());
                }
            });
            // Eight avatars per row, with a transparent divider of item_margin_5 as spacing.
            rvPraise.setLayoutManager(new GridLayoutManager(getActivity(), 8));
            rvPraise.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(UIUtils.getContext())
                            .sizeResId(R.dimen.item_margin_5)
                            .colorResId(R.color.trans)
                            .build());
            rvPraise.setAdapter(mPraiseImgAdapter);
        } else {
            // Later pages are already in the shared list, so a notify is enough.
            rvPraise.getAdapter().notifyDataSetChanged();
        }
        if (mPraiseUserList.isEmpty()) {
            llPraise.setVisibility(View.GONE);
        }
        checkDivider();
    }

    FreshCommentAdapter commentAdapter;

    private boolean isLoadMoreComment;

    /**
     * Appends one page of comments. The first page creates the adapter and list setup; later pages
     * only notify. It then decides whether load-more stays on and shows the empty text when
     * nothing has loaded.
     */
    @Override
    public void showCommentList(List<Comment> comments) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        mCommentList.addAll(comments);
        if (commentAdapter == null) {
            // Tapping a comment goes through onReply. The signed-in user's own comment opens the
            // delete sheet, and any other comment opens the reply input. A null comment or
            // commenter is ignored.
            commentAdapter = new FreshCommentAdapter(getActivity(), mCommentList,
                    new OnReplyCommentListener() {
                @Override
                public void onReply(Comment freshComment) {
                    if (freshComment == null) {
                        return;
                    }
                    UserSimple commenter = freshComment.commenter;
                    if (commenter == null) {
                        return;
                    }
                    // Tapping your own comment offers delete; tapping anyone else's starts a reply.
                    if (mLoginUserInfo != null && mLoginUserInfo.id.equals(commenter.id)) {
                        showDelDialog(freshComment);
                    } else {
                        reply(freshComment);
                    }
                }

                @Override
                public void onDel(Comment freshComment) {

                }
            });
            // Item clicks are routed into the adapter's reply listener with the comment at that
            // position, so row taps follow the same own-comment/other-comment rule.
            commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (commentAdapter.getReplyListener() != null) {
                        commentAdapter.getReplyListener().onReply(mCommentList.get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                        int position) {
                    return false;
                }
            });
            // Vertical scrolling is turned off in the list so the outer NestedScrollView scrolls
            // the whole page as one.
            rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvComment.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(UIUtils.getContext())
                            .sizeResId(R.dimen.item_margin_05)
                            .colorResId(R.color.grey_lv6)
                            .build());
            rvComment.setAdapter(commentAdapter);
        } else {
            rvComment.getAdapter().notifyDataSetChanged();
        }
        // Ends any load-more spinner before deciding whether another page may follow.
        twinkRefresh.finishLoadmore();
        // A page of 20 or more comments keeps load-more on; a shorter page is taken as the last
        // one. For example, a page of 20 allows another request, while a page of 7 turns load-more
        // off.
        twinkRefresh.setEnableLoadmore(comments.size() >= 20);
        if (mCommentList.isEmpty()) {
            llCommentList.setVisibility(View.GONE);
            tvEmptyComment.setVisibility(View.VISIBLE);
        }
        checkDivider();
        // Only after a load-more is the page scrolled to the bottom. The 200 ms delay gives the
        // new rows time to lay out first, and the flag is cleared so the first load does not
        // scroll.
        if (isLoadMoreComment) {
            isLoadMoreComment = false;
            UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        nsv.fullScroll(View.FOCUS_DOWN);
                                    }
                                }
                    , 200L);
        }
    }

    /**
     * Adds the user's just-posted comment locally from the presenter result instead of reloading.
     * commentAdapter must already exist, which happens once showCommentList has shown the first
     * page.
     */
    @Override
    public void comment(CommonResult commonResult, final String msg, String imgUrl) {
        llCommentList.setVisibility(View.VISIBLE);
        tvEmptyComment.setVisibility(View.GONE);
        Comment freshComment = new Comment();
        freshComment.id = commonResult.getId();
        // A non-empty relative image path is prefixed with a fixed image host to form the full
        // URL.
        if (StringUtil.isNotEmpty(imgUrl)) {
            freshComment.imgUrl = "http://img.campus-media.example" + imgUrl;
        }
        freshComment.content = msg;
        // The signed-in user is the commenter, and publishTime is a fixed "just now" text, since
        // no server time is at hand.
        freshComment.commenter = getUserSimpleMe();
        freshComment.publishTime = "刚刚";
        // The local comment carries the cursor of the last loaded comment, so load-more continues
        // from where the loaded pages ended.
        if (!mCommentList.isEmpty()) {
            freshComment.timeValue = mCommentList.get(mCommentList.size() - 1).timeValue;
        }
        // The local comment goes at the end of the list, matching where the bottom scroll below
        // brings it into view.
        mCommentList.add(freshComment);
        commentAdapter.notifyDataSetChanged();
        checkDivider();
        UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nsv.fullScroll(View.FOCUS_DOWN);
                                }
                            }
                , 200L);

        ShenCeHelper.track(ShenCeEvent.SCHOOL_HELP_CLICK.getActionName(),
                new SecondHandClickEventProperty("留言店铺").toJsonObject());
    }

    /**
     * The presenter reports the deleted comment's id. A Comment holding only that id is built for
     * contains and remove, so a match depends on Comment.equals comparing ids.
     */
    @Override
    public void delComment(String id) {
        Comment comment = new Comment();
        comment.id = id;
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
     * Copies the signed-in user's fields into a UserSimple for praise and comment entries.
     * mLoginUserInfo must be non-null here.
     */
    public UserSimple getUserSimpleMe() {
        UserSimple userSimple = new UserSimple();
        userSimple.id = mLoginUserInfo.id;
        userSimple.name = mLoginUserInfo.name;
        userSimple.alias = mLoginUserInfo.alias;
        userSimple.img = mLoginUserInfo.img;
        userSimple.gender = mLoginUserInfo.gender;
        userSimple.userRole = mLoginUserInfo.userRole;

        return userSimple;
    }

    /**
     * Works like comment(), but sets the replied-to user as commentee. It does not touch the
     * empty-state views, since a reply always targets a comment already in the list.
     */
    @Override
    public void replyComment(UserSimple commentee, CommonResult commonResult, String msg, String imgUrl) {
        Comment freshComment = new Comment();
        freshComment.id = commonResult.getId();
        if (StringUtil.isNotEmpty(imgUrl)) {
            freshComment.imgUrl = "http://img.campus-media.example" + imgUrl;
        }
        freshComment.content = msg;
        freshComment.commenter = getUserSimpleMe();
        freshComment.publishTime = "刚刚";
        freshComment.commentee = commentee;
        if (!mCommentList.isEmpty()) {
            freshComment.timeValue = mCommentList.get(mCommentList.size() - 1).timeValue;
        }
        mCommentList.add(freshComment);
        commentAdapter.notifyDataSetChanged();
        UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nsv.fullScroll(View.FOCUS_DOWN);
                                }
                            }
                , 200L);
        checkDivider();
    }

    /**
     * Same off-shelf rule as likes: an item described as "OUT_SHELVES" cannot get new comments.
     */
    protected void comment() {
        if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
            alertWarn("不能评论");
        } else {
            showCommentInput(null);
        }
    }

    /**
     * Replies follow the same off-shelf rule and pass the target comment, so the input knows whom
     * it answers.
     */
    private void reply(final Comment freshComment) {
        if ("OUT_SHELVES".equals(mMakerDetail.getDescr())) {
            alertWarn("不能回复");
        } else {
            showCommentInput(freshComment);
        }
    }

    /**
     * The comment input at the bottom: a comment posts through publishMakerComment, a reply to
     * freshComment through replyMakerComment; the presenter hands the posted one to comment / replyComment.
     */
    private void showCommentInput(final Comment freshComment) {
        DialogUtils.showCommentInput(getActivity(), freshComment, new DialogUtils.OnCommentSendListener() {
            @Override
            public void onSend(Dialog dialog, String content) {
                dialog.dismiss();
                // A null freshComment means a top-level comment. Otherwise the reply carries the
                // target's commenter and id. The image argument is always null from this input.
                if (freshComment == null) {
                    presenter.publishMakerComment(mProductId, content, null);
                } else {
                    presenter.replyMakerComment(mProductId, freshComment.commenter, content, null, freshComment.id);
                }
            }
        });
    }

    /**
     * Opens a one-item action sheet on the current foreground activity. Choosing delete sends the
     * comment id, and the list is changed only when the presenter calls delComment.
     */
    private void showDelDialog(final Comment comment) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        actionSheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        presenter.delMakerComment(comment.getId());
                    }
                });
        actionSheetDialog.show();
    }

    /**
     * Picks a row layout from the image count, with the video cover counted as the first image. Up
     * to 4 images each take a full-width row in container 1. With 5 to 8, the first row holds 3 or
     * 4 full-width images and the rest fill half-width pairs in containers 2 and 3.
     */
    public void loadImg(List<String> imgUrls) {

        // A missing list is replaced by an empty one and stored back on the detail, so the cover
        // insertion below has a list to write into.
        if (imgUrls == null) {
            //没有图片传递过来
            imgUrls = new ArrayList<>();
            mMakerDetail.setImgUrls(imgUrls);
        }
        // The video cover is inserted at index 0 of the list passed in, so it takes the first
        // slot; fillFixedWidthImg adds the play overlay there when a video URL exists.
        if (!TextUtils.isEmpty(mMakerDetail.getVideoCover())) {
            imgUrls.add(0, mMakerDetail.getVideoCover());
        }
        // With no images and no cover, nothing is loaded and both URL arrays keep their previous
        // values.
        if (!imgUrls.isEmpty()) {
            // Each toArray call makes its own array, so converting mBigImgUrls below leaves
            // mOriginalImgUrls unchanged for the photo album.
            mOriginalImgUrls = imgUrls.toArray(new String[0]);
            mBigImgUrls = imgUrls.toArray(new String[0]);
            // Lists longer than 8 are reduced through CommonUtils.distinctAndGetEight, and both
            // arrays are rebuilt from the result.
            if (mOriginalImgUrls.length > 8) {
                imgUrls = CommonUtils.distinctAndGetEight(imgUrls);
                mOriginalImgUrls = imgUrls.toArray(new String[0]);
                mBigImgUrls = imgUrls.toArray(new String[0]);
            }

            //转换为大图地址
            for (int i = 0; i < mBigImgUrls.length; i++) {
                mBigImgUrls[i] = ImageLoaderUtil.getBigImageUrl(mBigImgUrls[i]);
            }

            // Up to four images: each gets its own full-width row in container 1, at child index
            // i.
            if (mBigImgUrls.length <= 4) {
                for (int i = 0; i < mBigImgUrls.length; i++) {
                    final int finalI = i;
                    // finalI is captured so each async Glide result lands in its own slot whatever
                    // order the loads finish in. A failed load is passed on with a null drawable,
                    // which fillFixedWidthImg replaces with a grey placeholder.
                    GlideApp.with(this)
                        .load(mBigImgUrls[finalI])
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // 图片加载失败的情况
                                fillFixedWidthImg(mBigImgUrls[finalI], null,
                                        llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                            }

                            @Override
                            public void onResourceReady(Drawable resource,
                                    Transition<? super Drawable> transition) {
                                fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                        llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                            }
                        });
                }
            } else if (mBigImgUrls.length == 5) {
                // Five images: the first three fill container 1 at full width.
                for (int i = 0; i < 3; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // 图片加载失败的情况
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }
                            });
                }
                // Images 3 and 4 go into container 2 at half width; subtracting 3 from the index
                // gives children 0 and 1.
                for (int i = 3; i < 5; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                                }
                            });
                }
            } else if (mBigImgUrls.length == 6) {
                // Six images: the first four fill container 1 at full width.
                for (int i = 0; i < 4; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // 图片加载失败的情况
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }
                            });
                }
                // Images 4 and 5 go into container 2 at half width, as children 0 and 1.
                for (int i = 4; i < 6; i++) {
                    final int finalI = i;
                    GlideApp.with(this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer2.getChildAt(finalI - 4),
                                    fixedWidth2, finalI);
                        }

                        @Override
                        public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
                            fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                    llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                        }
                    });
                }
            } else if (mBigImgUrls.length == 7) {
                // Seven images: three full-width in container 1, then two pairs below.
                for (int i = 0; i < 3; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // 图片加载失败的情况
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                                }
                            });
                }
                // Images 3 and 4 go into container 2 as children 0 and 1.
                for (int i = 3; i < 5; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer2.getChildAt(finalI - 3), fixedWidth2, finalI);
                                }
                            });
                }
                // Images 5 and 6 go into container 3 as children 0 and 1, also at half width.
                for (int i = 5; i < 7; i++) {
                    final int finalI = i;
                    GlideApp.with(this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 5),
                                    fixedWidth2, finalI);
                        }

                        @Override
                        public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
                            fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                    llImgContainer3.getChildAt(finalI - 5), fixedWidth2, finalI);
                        }
                    });
                }
            } else if (mBigImgUrls.length == 8) {
                // Eight images: four full-width in container 1, then two half-width pairs.
                for (int i = 0; i < 4; i++) {
                    final int finalI = i;
                    GlideApp.with(this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer1.getChildAt(finalI),
                                    fixedWidth1, finalI);
                        }

                        @Override
                        public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
                            fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                    llImgContainer1.getChildAt(finalI), fixedWidth1, finalI);
                        }
                    });
                }
                // Images 4 and 5 go into container 2 as children 0 and 1.
                for (int i = 4; i < 6; i++) {
                    final int finalI = i;
                    GlideApp.with(this)
                            .load(mBigImgUrls[finalI])
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], null,
                                            llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                                }

                                @Override
                                public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                            llImgContainer2.getChildAt(finalI - 4), fixedWidth2, finalI);
                                }
                            });
                }
                // Images 6 and 7 go into container 3 as children 0 and 1.
                for (int i = 6; i < 8; i++) {
                    final int finalI = i;
                    GlideApp.with(this).load(mBigImgUrls[finalI]).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            fillFixedWidthImg(mBigImgUrls[finalI], null, llImgContainer3.getChildAt(finalI - 6),
                                    fixedWidth2, finalI);
                        }

                        @Override
                        public void onResourceReady(Drawable resource,
                                Transition<? super Drawable> transition) {
                            fillFixedWidthImg(mBigImgUrls[finalI], resource,
                                    llImgContainer3.getChildAt(finalI - 6), fixedWidth2, finalI);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sizes one slot and shows the drawable in it. A plain ImageView slot is drawn square at half
     * width, or at full width with a scaled height. A RelativeLayout slot holds the image at child
     * 0 and an overlay at child 1, which is shown with a video link when a video URL exists.
     * imgIndex is the position opened in the photo album.
     */
    private void fillFixedWidthImg(String bigImgUrl, Drawable originDrawable, View container, int fixedWidth,
            int imgIndex) {
        Drawable resource = originDrawable;
        // A failed load shows the gray rectangle shape, so the slot still appears and stays
        // tappable.
        if (resource == null) {
            resource = getResources().getDrawable(R.drawable.shape_rectangle_gray);
        }
        // The intrinsic size sets the aspect ratio; drawables that report no size are left
        // unscaled.
        int imgWidth = resource.getIntrinsicWidth();
        int imgHeight = resource.getIntrinsicHeight();

        int revisionHeight = imgHeight;
        // Height keeps the aspect ratio at the fixed width, capped at two thirds of the screen.
        // For example, 800x600 at width 960 gives 600 * 960 / 800 = 720; a 400x2000 image would
        // give 4800, capped at 1600 on a 2400 px screen.
        if (imgWidth > 0 && imgHeight > 0) {
            revisionHeight = imgHeight * fixedWidth / imgWidth;
            revisionHeight = Math.min(revisionHeight, UIUtils.getScreenHeight() * 2 / 3);
        }

        // Other kinds of child view get neither drawable nor click handling.
        if (container instanceof ImageView) {
            final ImageView imageView = (ImageView) container;
            imageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Half-width slots are drawn square at fixedWidth2, ignoring the computed height;
            // full-width slots use that height.
            if (fixedWidth == fixedWidth2) {
                lp.width = fixedWidth;
                lp.height = fixedWidth;
            } else {
                lp.width = fixedWidth;
                lp.height = revisionHeight;
            }
            imageView.setImageDrawable(resource);
            // For a GIF, the big URL is loaded straight into the view so Glide runs the animation
            // there; the drawable set above shows until that load finishes.
            if (resource instanceof GifDrawable) {
                //加载gif
                GlideApp.with(this)
                        .load(bigImgUrl)
                        .into(imageView);
            }
            // The tap opens the unconverted URLs at this slot's index.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoActivity.openPhotoAlbum(getActivity(), mOriginalImgUrls, null, imgIndex);
                }
            });
        }

        // RelativeLayout slots always use the scaled height, even at half width, unlike the square
        // ImageView case.
        if (container instanceof RelativeLayout) {
            // Child 0 is taken as the image. A null child leaves the slot untouched.
            final ImageView imageView = (ImageView) ((RelativeLayout) container).getChildAt(0);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = fixedWidth;
                lp.height = revisionHeight;
                imageView.setImageDrawable(resource);
                if (resource instanceof GifDrawable) {
                    //加载gif
                    GlideApp.with(this)
                            .load(bigImgUrl)
                            .into(imageView);
                }

                //包含video
                if (mMakerDetail != null && !TextUtils.isEmpty(mMakerDetail.getVideoUrl())) {
                    ((RelativeLayout) container).getChildAt(1).setVisibility(View.VISIBLE);
                    // With a video URL, child 1 is shown and the tap opens the video preview
                    // instead of the photo album.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Goto.gotoVideoPreview(getContext(), mMakerDetail.getVideoUrl(), true);
                        }
                    });
                } else {
                    ((RelativeLayout) container).getChildAt(1).setVisibility(View.GONE);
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

    /**
     * Only messages containing the code 1315 are shown, with the code removed. Any other error
     * message is dropped without feedback.
     */
    @Override
    public void commentErrorMsg(String message) {
        if (message != null && message.contains("1315")) {
            String errMsg = message.replace("1315", "");
            alertWarn(errMsg);
        }
    }

    /**
     * Covers the page with makerWhiteView and shows a dialog that cannot be dismissed; its button
     * closes the host activity, so the user cannot stay on an unavailable page.
     */
    @Override
    public void showMakerNotEnable() {
        closeWaveProgress();
        makerWhiteView.setVisibility(View.VISIBLE);
        // The button checks getActivity for null, since the fragment may be detached by the time
        // it is tapped.
        Dialog iKnowDialog = DialogUtils.getIKnowDialog(getActivity(),
                null,
                "您的学校\n暂未开通今日淘服务~",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
        // Back press and outside touches are both blocked, leaving the button as the only way out.
        iKnowDialog.setCancelable(false);
        iKnowDialog.setCanceledOnTouchOutside(false);
        iKnowDialog.show();
    }

    /**
     * Same blocking flow as showMakerNotEnable, with a message that the item is not sold at this
     * school.
     */
    @Override
    public void showMakerNotSell() {
        closeWaveProgress();
        makerWhiteView.setVisibility(View.VISIBLE);
        Dialog iKnowDialog = DialogUtils.getIKnowDialog(getActivity(),
                null,
                "该商品不在本校售卖哦~",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
        iKnowDialog.setCancelable(false);
        iKnowDialog.setCanceledOnTouchOutside(false);
        iKnowDialog.show();
    }

    /**
     * Receives BanWordEvent on the main thread through EventBus and shows its message as a
     * warning. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBanWord(BanWordEvent banWordEvent) {
        if (banWordEvent != null) {
            alertWarn(banWordEvent.getErrMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 1 or 2 shows the share-success toast; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 1 || requestCode == 2)) {
            alertSuccess("分享成功");
        }
    }
}
