/*
 * Shows the detail screen of one maker order, in a seller layout or a buyer layout, and sends the
 * user's order actions to a presenter. newInstance stores the order in the fragment arguments,
 * onViewCreated reads it and asks the presenter for fresh detail, and showMakerOrderDetail stores
 * the response in mMakerOrder and renders it through setOrderData. setOrderData branches on
 * isSeller into setSellerInfo or setBuyerInfo; these fill the progress steps and choose the bottom
 * buttons and the title action label from the role's status. Most action callbacks post an
 * EventBus event so list screens can update, then fetch the detail again so the screen re-renders
 * from server data.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ChartFlow;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.model.MakerOrderDel;
import com.belnevia.wisedu.plus.model.MakerOrderListRefresh;
import com.belnevia.wisedu.plus.model.SellerInfo;
import com.belnevia.wisedu.plus.model.TimeFlow;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, receiving results through the show* methods, and as the single
 * click listener for the bottom buttons, the header views and the evaluation dialog's buttons;
 * onClick tells them apart by view id.
 */
public class MakerOrderDetailFragment extends MvpFragment implements MakerOrderDetailContract.View, View.OnClickListener {


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * order travels in the arguments bundle instead of through a constructor.
     */
    public MakerOrderDetailFragment() {
    }

    /**
     * Bundle key under which newInstance stores the Parcelable order and onViewCreated reads it
     * back.
     */
    public static final String MAKER_ORDER = "makerOrder";

    /**
     * Created in inject(); every request this screen sends goes through it, and its answers return
     * through the show* callbacks below.
     */
    MakerOrderDetailPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.scroll_order_detail)
    ScrollView scrollOrderDetail;

    //订单状态
    @BindView(R.id.relative_seller_order_process)
    RelativeLayout relativeSellerOrderProcess;

    @BindView(R.id.relative_ratingbar)
    LinearLayout relativeRatingbar;

    @BindView(R.id.linear_buyer_order_status)
    LinearLayout linearBuyerOrderStatus;

    @BindView(R.id.linear_seller_order)
    LinearLayout linearSellerOrder;

    @BindView(R.id.no_comment)
    TextView noComment;

    @BindView(R.id.linear_order_info)
    LinearLayout linearOrderInfo;


    //底部操作按钮
    @BindView(R.id.reject_order)
    TextView rejectOrder;
    /**
     * The bottom bar holds reject, accept and confirm-finish buttons plus the buyer's comment
     * button; each render decides which of them are visible from the current status.
     */
    @BindView(R.id.accept_order)
    TextView acceptOrder;
    @BindView(R.id.confirm_finish)
    TextView confirmFinish;

    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;


    //订单状态
    @BindView(R.id.buyer_order_status_desc)
    TextView buyerOrderStatusDesc;
    /**
     * Buyer progress labels, filled from chart flow entries 0 to 3 in setBuyerInfo.
     */
    @BindView(R.id.buy_ordered)
    TextView buyOrdered;
    @BindView(R.id.buyer_pend)
    TextView buyerPend;
    @BindView(R.id.buyer_pend_finish)
    TextView buyerPendFinish;
    @BindView(R.id.buyer_pend_comment)
    TextView buyerPendComment;

    @BindView(R.id.seller_pend_status_desc)
    TextView sellerPendStatusDesc;
    /**
     * Seller progress labels, filled from chart flow entries 0 to 2 in setSellerInfo.
     */
    @BindView(R.id.seller_ordered)
    TextView sellerOrdered;
    @BindView(R.id.seller_pend)
    TextView sellerPend;
    @BindView(R.id.seller_pend_finish)
    TextView sellerPendFinish;


    @BindView(R.id.contact_img)
    ImageView contactImg;
    //商品信息
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_total_price)
    TextView orderTotalPrice;


    //订单人信息
    @BindView(R.id.order_man_avatar)
    ImageView orderManAvatar;
    @BindView(R.id.order_man_name)
    TextView orderManName;
    @BindView(R.id.order_satisfy)
    TextView orderSatisty;
    @BindView(R.id.order_info)
    TextView orderInfo;

    /**
     * Read-only display of the order's score, shown for a finished order; the editable rating bar
     * lives in the evaluation dialog.
     */
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;

    //订单信息
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;

    @BindView(R.id.linear_go_to_commet)
    LinearLayout linearGoToCommet;
    @BindView(R.id.buyer_go_to_comment)
    TextView buyerGoToComment;

    @BindView(R.id.go_to_commet)
    TextView goToCommet;

    /**
     * Taken from the order passed in the arguments; the value "evaluate" makes the first detail
     * response open the evaluation dialog by itself, and it is then cleared.
     */
    String mark;

    /**
     * Starts as the order from the arguments and is replaced by each detail response, so click
     * handlers and dialogs always act on the most recently loaded copy.
     */
    MakerOrder mMakerOrder;

    @BindView(R.id.linear_product_info)
    LinearLayout linearProductInfo;
    @BindView(R.id.linear_order_no)
    LinearLayout linearOrderNo;
    @BindView(R.id.linear_order_time)
    LinearLayout linearOrderTime;


    /**
     * Divider above the timeline rows; setOrderData hides it when the order has no time flow
     * entries.
     */
    @BindView(R.id.linear_line)
    View linearLine;

    /**
     * Container for the timeline rows, emptied and refilled on every render.
     */
    @BindView(R.id.group_linear_time)
    LinearLayout groupLinearTime;

    /**
     * Bottom evaluation dialog, built the first time the comment button is clicked and reused on
     * later clicks together with evaluateBar, cancel and submit.
     */
    Dialog dialog;

    MaterialRatingBar evaluateBar;

    TextView cancel;
    TextView submit;

    /**
     * Puts the order into the arguments bundle rather than a field, so the framework restores it
     * if the fragment is recreated.
     */
    public static MakerOrderDetailFragment newInstance(MakerOrder makerOrder) {
        MakerOrderDetailFragment makerOrderDetailFragment = new MakerOrderDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(MAKER_ORDER, makerOrder);
        makerOrderDetailFragment.setArguments(args);
        return makerOrderDetailFragment;
    }

    /**
     * The same presenter instance is kept both here and in the base class field.
     */
    @Override
    public void inject() {
        presenter = new MakerOrderDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_order_detail;
    }

    /**
     * Only the order id from the arguments matters for content: the visible data is filled in when
     * the presenter calls showMakerOrderDetail, not here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mMakerOrder = getArguments().getParcelable(MAKER_ORDER);
            mark = mMakerOrder.getMark();
            initViews();
            initListeners();
        }

        // The server copy is always fetched even though the arguments already carry an order;
        // rendering happens only in the callback.
        presenter.getMakerOrderDetail(mMakerOrder.getOrderId());

    }

    /**
     * Every listed view shares this fragment as its listener and is told apart in onClick; the
     * title bar action gets its own listener because its choice depends on status, not on view id.
     */
    private void initListeners() {
        rejectOrder.setOnClickListener(this);
        acceptOrder.setOnClickListener(this);
        confirmFinish.setOnClickListener(this);
        buyerGoToComment.setOnClickListener(this);
        contactImg.setOnClickListener(this);
        linearProductInfo.setOnClickListener(this);
        orderManAvatar.setOnClickListener(this);
        // Seller statuses are checked before buyer statuses, so an order carrying one of the three
        // seller statuses never reaches the buyer checks. Pending-finish, buyer-pending and
        // buyer-trading open the cancel dialog; finished, closed and buyer-pending-grade open the
        // delete dialog. Any other status opens no dialog, whatever label the title action shows.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {

                if (mMakerOrder != null) {
                    //卖家页面
                    if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND_FINISH")) {
                        showCancelDialog("确定取消订单?", "取消", "确定");
                    } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_FINISH")) {
                        showDelDialog("是否删除该订单?", "取消", "确定");
                    } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_CLOSED")) {
                        showDelDialog("是否删除该订单?", "取消", "确定");
                    }

                    //访问者页面
                    else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_FINISH") || TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND_GRADE")) {
                        showDelDialog("是否删除该订单?", "取消", "确定");
                    } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND") || TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_TRADING"))
                        showCancelDialog("确定取消订单?", "取消", "确定");
                    else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_CLOSED")) {
                        showDelDialog("是否删除该订单?", "取消", "确定");
                    }


                }
            }
        });


    }

    private void initViews() {

    }


    /**
     * Only a null order together with this exact error string switches to the deleted-order empty
     * page; any other response goes to the else branch, and a null order there makes setOrderData
     * skip all updates, leaving the views as they were.
     */
    @Override
    public void showMakerOrderDetail(MakerOrder makerOrder, String errCode) {
        if (makerOrder == null && TextUtils.equals(errCode, "7001,订单已被你删除")) {
            scrollOrderDetail.setVisibility(View.GONE);
            linearBottom.setVisibility(View.GONE);
            //此处显示空页面
            final ViewStub viewStub = (ViewStub) mBaseRootView.findViewById(R.id.order_is_not_exist);
            viewStub.inflate();
            ImageView imgHolder = (ImageView) mBaseRootView.findViewById(R.id.empty_img);
            imgHolder.setImageResource(R.drawable.content_is_empty);
            TextView emptyTip = (TextView) mBaseRootView.findViewById(R.id.empty_tip);
            emptyTip.setText(UIUtils.getString(R.string.order_is_deleted));

        } else {
            mMakerOrder = makerOrder;
            setOrderData();
            // performClick routes through onClick with the comment button's id, which builds and
            // shows the evaluation dialog; clearing mark keeps later refetches, such as the one
            // after an evaluation, from opening it again.
            if (TextUtils.equals(mark, "evaluate")) {
                buyerGoToComment.performClick();
                mark = "";
            }
        }


    }

    /**
     * Fills the product block, the role-specific block, the order number and creation time, then
     * rebuilds the timeline; it runs again after every action's refetch, so each step overwrites
     * what the last render set.
     */
    private void setOrderData() {
        if (mMakerOrder != null) {

            ImageLoaderUtil.displayMakerImg(mMakerOrder.getProductImg(), orderImg, 8);
            orderTitle.setText(mMakerOrder.getProductTitle());
            // The quantity label is the fixed prefix followed by the product number, for example a
            // number of 2 gives the prefix then "2".
            orderNum.setText("数量X" + mMakerOrder.getProductNum());
            orderTotalPrice.setText(mMakerOrder.getTotalPrice());


            if (mMakerOrder.isSeller()) {

                setSellerInfo();

            } else {
                setBuyerInfo();
            }

            orderNo.setText(mMakerOrder.getOrderId());
            orderTime.setText(mMakerOrder.getCreateTime());

            List<TimeFlow> timeFlows = mMakerOrder.getTimeFlows();

            // The rows from the previous render are removed first; without this each refetch would
            // append a second copy of the timeline.
            if (groupLinearTime != null) {
                groupLinearTime.removeAllViews();
            }

            // The divider shows whenever the list is non-empty, even if every entry is null and no
            // row ends up being added.
            if (ListUtils.isEmpty(timeFlows)) {
                linearLine.setVisibility(View.GONE);

            } else {
                linearLine.setVisibility(View.VISIBLE);
                for (int i = 0; i < timeFlows.size(); i++) {

                    TimeFlow timeFlow = timeFlows.get(i);
                    if (timeFlow != null) {
                        // Inflated without a parent; addView below attaches it to groupLinearTime
                        // with that group's default layout params.
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_linear_child_time, null);
                        TextView txtName = (TextView) view.findViewById(R.id.txt_time_name);
                        // This local shadows the orderTime field inside the loop; the field itself
                        // was already set above.
                        TextView orderTime = (TextView) view.findViewById(R.id.txt_order_time);

                        txtName.setText(timeFlow.getTimeDescr());
                        orderTime.setText(timeFlow.getTimeDisplay());

                        groupLinearTime.addView(view);
                    }

                }
            }

        }
    }

    /**
     * Seller layout: three progress steps, the buyer's avatar and name, and the bottom buttons and
     * title action chosen by seller status.
     */
    private void setSellerInfo() {

        linearSellerOrder.setVisibility(View.VISIBLE);
        linearBuyerOrderStatus.setVisibility(View.GONE);

        sellerPendStatusDesc.setText(mMakerOrder.getChartTitle());

        List<ChartFlow> chartFlowList = mMakerOrder.getChartFlows();
        if (!ListUtils.isEmpty(chartFlowList)) {
            // Only indices 0, 1 and 2 are used; for a list of four entries the fourth is ignored,
            // and for a list of two the third step keeps the text it already had.
            for (int i = 0; i < chartFlowList.size(); i++) {
                ChartFlow chartFlow = chartFlowList.get(i);
                if (i == 0) {
                    sellerOrdered.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerOrdered.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerOrdered.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 1) {
                    sellerPend.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPend.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPend.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 2) {
                    sellerPendFinish.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPendFinish.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        }

        // On the seller side the other party is the buyer, whose info comes back as a SellerInfo;
        // satisfaction and sales apply only to sellers, so that row is hidden.
        SellerInfo buyerInfo = mMakerOrder.getBuyerInfo();
        if (buyerInfo != null) {
            ImageLoaderUtil.displayAvatar(buyerInfo.getImg(), orderManAvatar, "");
            orderManName.setText(buyerInfo.getName());
            linearOrderInfo.setVisibility(View.GONE);
        }


        // A new order awaiting the seller shows reject and accept and hides the title action, so
        // the title action listener is not reachable in this status.
        if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND")) {
            linearBottom.setVisibility(View.VISIBLE);
            rejectOrder.setVisibility(View.VISIBLE);
            acceptOrder.setVisibility(View.VISIBLE);
            titleBar.setRightActionShow(false);

        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND_FINISH")) {

            titleBar.setRightActionShow(true);

            linearBottom.setVisibility(View.VISIBLE);
            rejectOrder.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            confirmFinish.setVisibility(View.VISIBLE);

            titleBar.setRightActionName("取消订单");


        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_FINISH")) {

            titleBar.setRightActionShow(true);
            // A score above zero replaces the progress steps with the rating bar, for example a
            // score of 4 shows four stars; a score of 0 or less shows the no-comment text instead.
            if (mMakerOrder.getScore() > 0) {

                relativeSellerOrderProcess.setVisibility(View.VISIBLE);
                linearSellerOrder.setVisibility(View.GONE);
                relativeRatingbar.setVisibility(View.VISIBLE);
                ratingBar.setRating(mMakerOrder.getScore());
            } else {

                relativeSellerOrderProcess.setVisibility(View.GONE);
                noComment.setVisibility(View.VISIBLE);
            }
            linearBottom.setVisibility(View.GONE);

            titleBar.setRightActionName("删除订单");

        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_CLOSED")) {

            titleBar.setRightActionShow(true);

            linearBottom.setVisibility(View.GONE);

            titleBar.setRightActionName("删除订单");
        }

        else {
            // Any other seller status hides the bottom bar and leaves the title action's
            // visibility and label as they already were.
            linearBottom.setVisibility(View.GONE);

        }

    }


    /**
     * Spreads the buyer steps across the screen: screen width minus four widths of 60dp and two of
     * 20dp, split into three gaps with integer division. If dip2px(60) gives 180 and dip2px(20)
     * gives 60 on a 1080-pixel screen, the margin is (1080 - 720 - 120) / 3 = 80, applied to both
     * sides of the second step.
     */
    private void setLayoutParams() {
        int leftMargin = (UIUtils.getScreenWidth() - UIUtils.dip2px(60) * 4 - UIUtils.dip2px(20) * 2) / 3;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buyerPend.getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = leftMargin;
        buyerPend.setLayoutParams(params);
    }

    /**
     * Buyer layout: four progress steps, the seller's avatar, name, satisfaction and sales, and
     * the bottom bar and title action label chosen by buyer status.
     */
    private void setBuyerInfo() {
        setLayoutParams();
        linearSellerOrder.setVisibility(View.GONE);
        linearBuyerOrderStatus.setVisibility(View.VISIBLE);
        buyerOrderStatusDesc.setText(mMakerOrder.getChartTitle());


        List<ChartFlow> chartFlowList = mMakerOrder.getChartFlows();
        if (!ListUtils.isEmpty(chartFlowList)) {
            // Indices 0 to 3 map onto the four buyer step labels; any further entries are ignored.
            for (int i = 0; i < chartFlowList.size(); i++) {
                ChartFlow chartFlow = chartFlowList.get(i);
                if (i == 0) {
                    buyOrdered.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyOrdered.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyOrdered.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 1) {
                    buyerPend.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPend.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPend.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 2) {
                    buyerPendFinish.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendFinish.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 3) {
                    buyerPendComment.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        //点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendComment.setCompoundDrawables(null, drawable, null, null);

                    } else {
                        //未点亮
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendComment.setCompoundDrawables(null, drawable, null, null);
                    }
                }

            }
        }

        // Satisfaction is shown as a number followed by a percent sign, for example 98 gives
        // "98%", and the sales count follows the fixed label with two leading spaces.
        SellerInfo sellerInfo = mMakerOrder.getSellerInfo();
        if (sellerInfo != null) {
            ImageLoaderUtil.displayAvatar(sellerInfo.getImg(), orderManAvatar, "");
            orderManName.setText(sellerInfo.getName());

            orderSatisty.setText(mMakerOrder.getSatisfyNum() + "%");
            orderInfo.setText("  销量 " + mMakerOrder.getSaleNum());
            linearOrderInfo.setVisibility(View.VISIBLE);

        }

        // Each label set here has to match the dialog the title action listener opens for the same
        // buyer status: cancel labels for pending and trading, delete labels for pending-grade,
        // finished and closed.
        if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND")) {
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("取消订单");

        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND_GRADE")) {

            // Awaiting a grade is the only buyer status that shows the bottom bar, and only with
            // the comment button, whose click opens the evaluation dialog.
            linearBottom.setVisibility(View.VISIBLE);

            rejectOrder.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            confirmFinish.setVisibility(View.GONE);
            buyerGoToComment.setVisibility(View.VISIBLE);
            titleBar.setRightActionName("删除订单");

        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_TRADING")) {

            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("取消订单");

        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_FINISH")) {
            linearBottom.setVisibility(View.GONE);

            // A finished buyer order swaps the progress steps for the rating bar showing the score
            // it was given.
            relativeRatingbar.setVisibility(View.VISIBLE);
            linearBuyerOrderStatus.setVisibility(View.GONE);
            ratingBar.setRating(mMakerOrder.getScore());
            titleBar.setRightActionName("删除订单");

        }else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_CLOSED")) {
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("删除订单");

        }

        else {
            linearBottom.setVisibility(View.GONE);

        }

    }

    /**
     * After a rejection the list entry is told the order is now seller-closed, so list screens
     * update without reloading, and the detail is fetched again to re-render this screen.
     */
    @Override
    public void showRejectSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_CLOSED", "交易取消"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * After accepting, the list entry moves to the pending-finish status and the detail is fetched
     * again, which brings up the confirm-finish button.
     */
    @Override
    public void showAcceptSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_PEND_FINISH", "待确认完成"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * After confirming completion, the list entry moves to the seller-finished status and the
     * refetch switches this screen to the rating or no-comment view.
     */
    @Override
    public void showFinishSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_FINISH", "交易完成"));
        }

        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * Deletion posts its own event and closes the host activity instead of refetching;
     * showDelDialog uses this request for both roles, so this path ends a buyer's delete too.
     */
    @Override
    public void showDelSellerOrder(String orderId) {

        EventBus.getDefault().post(new MakerOrderDel(mMakerOrder.getOrderId()));
        getActivity().finish();
    }

    /**
     * A seller cancellation is reported to lists with the same closed status and label as a
     * rejection.
     */
    @Override
    public void showCancelsellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_CLOSED", "交易取消"));
        }

        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * A buyer cancellation posts no event; only this screen is refreshed.
     */
    @Override
    public void showCancelBuyerOrder(String orderId) {
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * The posted event is the order object as loaded before the evaluation, and the refetch after
     * it brings the new score into this screen.
     */
    @Override
    public void showEvaluateResult() {
        EventBus.getDefault().post(mMakerOrder);

        presenter.getMakerOrderDetail(mMakerOrder.getOrderId());
    }


    /**
     * Every branch needs a loaded order, so clicks do nothing while mMakerOrder is null.
     */
    @Override
    public void onClick(View view) {
        if (mMakerOrder != null) {
            if (view.getId() == R.id.reject_order) {
                showRejectDialog("拒绝接单?", "取消", "确定");
            } else if (view.getId() == R.id.accept_order) {

                showAcceptDialog("确定接单?", "取消", "确定");
            } else if (view.getId() == R.id.confirm_finish) {

                // Confirming completion sends the request straight away, with no confirmation
                // dialog, unlike reject and accept.
                presenter.finishSellerOrder(mMakerOrder.getOrderId());
            } else if (view.getId() == R.id.buyer_go_to_comment) {
                // The dialog and its three views are looked up once and then reused. submit is
                // assigned after the rating listener is registered; the listener only reads it
                // when the rating changes later.
                if (dialog == null) {
                    dialog = DialogUtils.getBottomDialog(mActivity, R.layout.layout_order_evaluate);
                    cancel = (TextView) dialog.findViewById(R.id.cancel_evaluate);
                    cancel.setOnClickListener(this);
                    evaluateBar = (MaterialRatingBar) dialog.findViewById(R.id.evaluate_rating_bar);
                    evaluateBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChanged(MaterialRatingBar materialRatingBar, float v) {

                            // The rating is truncated to a whole number, so 0.5 becomes 0 and
                            // keeps submit disabled, while 1.0 or more enables it.
                            int rating = (int) v;
                            if (rating <= 0) {
                                submit.setBackgroundResource(R.drawable.shape_rect_unenable_tao);
                                submit.setEnabled(false);
                            } else {
                                submit.setBackgroundResource(R.drawable.shape_rect_tao);
                                submit.setEnabled(true);
                            }
                        }
                    });
                    submit = (TextView) dialog.findViewById(R.id.evaluate_comfirm);
                    // Submit starts disabled and stays so until the user picks a rating of at
                    // least one.
                    submit.setBackgroundResource(R.drawable.shape_rect_unenable_tao);
                    submit.setEnabled(false);
                    submit.setOnClickListener(this);
                }
                dialog.show();
            } else if (view.getId() == R.id.cancel_evaluate) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        // The rating is cleared before dismissing, so a reopened dialog starts
                        // without a score.
                        evaluateBar.setProgress(0);
                        dialog.dismiss();
                    }
                }
            } else if (view.getId() == R.id.evaluate_comfirm) {
                // The rating is checked again here, so a rating that truncates to 0 sends nothing.
                // The dialog is dismissed right after the request starts; the result comes back
                // through showEvaluateResult.
                int rating = (int) evaluateBar.getRating();
                if (rating > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("orderId", mMakerOrder.getOrderId());
                    params.put("score", rating);
                    presenter.evaluateOrder(params);
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            else if (view.getId() == R.id.contact_img) {
                // The contact icon opens a chat with the other party: the buyer when the viewer is
                // the seller, otherwise the seller. With no info for that party nothing happens.
                SellerInfo userInfo = null;
                if (mMakerOrder.isSeller()) {
                    userInfo = mMakerOrder.getBuyerInfo();
                } else {
                    userInfo = mMakerOrder.getSellerInfo();
                }
                if (userInfo != null) {

                    IMHelper.openP2pChattingPage(userInfo.getId(), null);
                }


            } else  if (view.getId() == R.id.linear_product_info) {
                // Tapping the product block opens that product's detail page.
                JumpUtils.jump2MakerDetail(mActivity, mMakerOrder.getProductId());

            } else  if (view.getId() == R.id.order_man_avatar) {
                // The avatar uses the same party choice as the contact icon but opens that user's
                // home page.
                SellerInfo userInfo = null;
                if (mMakerOrder.isSeller()) {
                    userInfo = mMakerOrder.getBuyerInfo();
                } else {
                    userInfo = mMakerOrder.getSellerInfo();
                }
                if (userInfo != null) {
                    Goto.gotoHomePage(mActivity, userInfo.getId());
                }

            }
        }
    }


    /**
     * Each call builds a new center dialog instead of reusing one. The confirm button dismisses it
     * and then asks the presenter to reject the current order. It is shown only while the activity
     * is not finishing, because showing a dialog on a finishing activity can fail with a window
     * token error.
     */
    private void showRejectDialog(String tips, String cancel, String go) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView txtTips = (TextView) dialog.findViewById(R.id.confirm_message);

            TextPaint tpTips = txtTips.getPaint();
            tpTips.setFakeBoldText(true);

            TextView cancelTxt = (TextView) dialog.findViewById(R.id.confirm_cancel);

            TextView goTxt = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint tpGoTxt = goTxt.getPaint();
            tpGoTxt.setFakeBoldText(true);

            cancelTxt.setText(cancel);
            goTxt.setText(go);
            txtTips.setText(tips);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.rejectSellerOrder(mMakerOrder.getOrderId());

                }
            });
            if (!mActivity.isFinishing()) {

                dialog.show();
            }
        }
    }

    /**
     * Same structure as the reject dialog; confirming asks the presenter to accept the current
     * order, and the result returns through showAcceptSellerOrder.
     */
    private void showAcceptDialog(String tips, String cancel, String go) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView txtTips = (TextView) dialog.findViewById(R.id.confirm_message);
            TextPaint tpTips = txtTips.getPaint();
            tpTips.setFakeBoldText(true);
            TextView cancelTxt = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView goTxt = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint tpGoTxt = goTxt.getPaint();
            tpGoTxt.setFakeBoldText(true);
            cancelTxt.setText(cancel);
            goTxt.setText(go);
            txtTips.setText(tips);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.acceptSellerOrder(mMakerOrder.getOrderId());

                }
            });
            if (!mActivity.isFinishing()) {

                dialog.show();
            }
        }
    }


    /**
     * Confirming sends the same delete request whatever the viewer's role; the result returns
     * through showDelSellerOrder, which closes the screen.
     */
    private void showDelDialog(String tips, String cancel, String go) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView txtTips = (TextView) dialog.findViewById(R.id.confirm_message);

            TextPaint tpTips = txtTips.getPaint();
            tpTips.setFakeBoldText(true);

            TextView cancelTxt = (TextView) dialog.findViewById(R.id.confirm_cancel);

            TextView goTxt = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint tpGoTxt = goTxt.getPaint();
            tpGoTxt.setFakeBoldText(true);

            cancelTxt.setText(cancel);
            goTxt.setText(go);
            txtTips.setText(tips);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.delSellerOrder(mMakerOrder.getOrderId());

                }
            });
            if (!mActivity.isFinishing()) {

                dialog.show();
            }
        }
    }


    /**
     * The role is read from mMakerOrder when the user confirms, so the request matches the latest
     * loaded order: sellers go through cancelSellerOrder and buyers through cancelBuyerOrder, with
     * different result callbacks.
     */
    private void showCancelDialog(String tips, String cancel, String go) {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView txtTips = (TextView) dialog.findViewById(R.id.confirm_message);

            TextPaint tpTips = txtTips.getPaint();
            tpTips.setFakeBoldText(true);

            TextView cancelTxt = (TextView) dialog.findViewById(R.id.confirm_cancel);

            TextView goTxt = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint tpGoTxt = goTxt.getPaint();
            tpGoTxt.setFakeBoldText(true);

            cancelTxt.setText(cancel);
            goTxt.setText(go);
            txtTips.setText(tips);

            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            goTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (mMakerOrder.isSeller()) {
                        presenter.cancelSellerOrder(mMakerOrder.getOrderId());
                    } else {
                        presenter.cancelBuyerOrder(mMakerOrder.getOrderId());
                    }

                }
            });
            if (!mActivity.isFinishing()) {

                dialog.show();
            }
        }
    }


}
