/*
 * Binds the views of MakerOrderDetailFragment to its fields with ButterKnife and clears them
 * again. The constructor finds each id inside the given root view and assigns it to the matching
 * fragment field. unbind nulls those same fields and the stored target. The root must already hold
 * the inflated layout, and unbind may run only once per binding.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorderdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Binds one fragment to one view tree; the holder releases the fields later through unbind.
 */
public class MakerOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private MakerOrderDetailFragment target;

    /**
     * Must run on the main thread. Every lookup below is required, so source must contain every id
     * listed.
     */
    @UiThread
    public MakerOrderDetailFragment_ViewBinding(MakerOrderDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field in its message,
        // when the id is absent. It also throws when the view found is not of the given class, so
        // the layout widget type must match the field type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.scrollOrderDetail = Utils.findRequiredViewAsType(source, R.id.scroll_order_detail, "field 'scrollOrderDetail'", ScrollView.class);
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
        target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
        // The rating bar is the material rating bar library widget, so the layout must use that
        // class and not the platform RatingBar.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
        // relativeRatingbar is bound as a LinearLayout, so its layout element must be one.
        target.relativeRatingbar = Utils.findRequiredViewAsType(source, R.id.relative_ratingbar, "field 'relativeRatingbar'", LinearLayout.class);
        target.buyerOrderStatusDesc = Utils.findRequiredViewAsType(source, R.id.buyer_order_status_desc, "field 'buyerOrderStatusDesc'", TextView.class);
        target.buyOrdered = Utils.findRequiredViewAsType(source, R.id.buy_ordered, "field 'buyOrdered'", TextView.class);
        target.buyerPend = Utils.findRequiredViewAsType(source, R.id.buyer_pend, "field 'buyerPend'", TextView.class);
        target.buyerPendFinish = Utils.findRequiredViewAsType(source, R.id.buyer_pend_finish, "field 'buyerPendFinish'", TextView.class);
        target.buyerPendComment = Utils.findRequiredViewAsType(source, R.id.buyer_pend_comment, "field 'buyerPendComment'", TextView.class);
        target.linearBuyerOrderStatus = Utils.findRequiredViewAsType(source, R.id.linear_buyer_order_status, "field 'linearBuyerOrderStatus'", LinearLayout.class);
        target.sellerPendStatusDesc = Utils.findRequiredViewAsType(source, R.id.seller_pend_status_desc, "field 'sellerPendStatusDesc'", TextView.class);
        target.sellerOrdered = Utils.findRequiredViewAsType(source, R.id.seller_ordered, "field 'sellerOrdered'", TextView.class);
        target.sellerPend = Utils.findRequiredViewAsType(source, R.id.seller_pend, "field 'sellerPend'", TextView.class);
        target.sellerPendFinish = Utils.findRequiredViewAsType(source, R.id.seller_pend_finish, "field 'sellerPendFinish'", TextView.class);
        target.linearSellerOrder = Utils.findRequiredViewAsType(source, R.id.linear_seller_order, "field 'linearSellerOrder'", LinearLayout.class);
        target.orderManAvatar = Utils.findRequiredViewAsType(source, R.id.order_man_avatar, "field 'orderManAvatar'", ImageView.class);
        target.orderManName = Utils.findRequiredViewAsType(source, R.id.order_man_name, "field 'orderManName'", TextView.class);
        target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", TextView.class);
        // The field is orderSatisty but the id is order_satisfy; a rename has to keep the fragment
        // field, this line and the unbind line in step.
        target.orderSatisty = Utils.findRequiredViewAsType(source, R.id.order_satisfy, "field 'orderSatisty'", TextView.class);
        target.linearOrderInfo = Utils.findRequiredViewAsType(source, R.id.linear_order_info, "field 'linearOrderInfo'", LinearLayout.class);
        target.contactImg = Utils.findRequiredViewAsType(source, R.id.contact_img, "field 'contactImg'", ImageView.class);
        target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.linearOrderTime = Utils.findRequiredViewAsType(source, R.id.linear_order_time, "field 'linearOrderTime'", LinearLayout.class);
        // linearLine is looked up without a type check, so any View at linear_line is accepted.
        target.linearLine = Utils.findRequiredView(source, R.id.linear_line, "field 'linearLine'");
        target.groupLinearTime = Utils.findRequiredViewAsType(source, R.id.group_linear_time, "field 'groupLinearTime'", LinearLayout.class);
        target.linearOrderNo = Utils.findRequiredViewAsType(source, R.id.linear_order_no, "field 'linearOrderNo'", LinearLayout.class);
        target.goToCommet = Utils.findRequiredViewAsType(source, R.id.go_to_commet, "field 'goToCommet'", TextView.class);
        target.linearGoToCommet = Utils.findRequiredViewAsType(source, R.id.linear_go_to_commet, "field 'linearGoToCommet'", LinearLayout.class);
        target.rejectOrder = Utils.findRequiredViewAsType(source, R.id.reject_order, "field 'rejectOrder'", TextView.class);
        target.acceptOrder = Utils.findRequiredViewAsType(source, R.id.accept_order, "field 'acceptOrder'", TextView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.confirmFinish = Utils.findRequiredViewAsType(source, R.id.confirm_finish, "field 'confirmFinish'", TextView.class);
        target.noComment = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
        // relativeSellerOrderProcess is the only field bound as a RelativeLayout.
        target.relativeSellerOrderProcess = Utils.findRequiredViewAsType(source, R.id.relative_seller_order_process, "field 'relativeSellerOrderProcess'", RelativeLayout.class);
        target.buyerGoToComment = Utils.findRequiredViewAsType(source, R.id.buyer_go_to_comment, "field 'buyerGoToComment'", TextView.class);
        // Forty-one fields are bound in all; unbind clears the same list, and the two lists must
        // stay in step when a field is added or removed.
        target.linearProductInfo = Utils.findRequiredViewAsType(source, R.id.linear_product_info, "field 'linearProductInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is dropped.
        MakerOrderDetailFragment target = this.target;
        // Because the reference is dropped on the next line, a second unbind call lands here and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment no longer holds the view tree through these fields, and reading
        // any of them gives null.
        target.titleBar = null;
        target.scrollOrderDetail = null;
        target.orderImg = null;
        target.orderTitle = null;
        target.orderNum = null;
        target.orderTotalPrice = null;
        target.ratingBar = null;
        target.relativeRatingbar = null;
        target.buyerOrderStatusDesc = null;
        target.buyOrdered = null;
        target.buyerPend = null;
        target.buyerPendFinish = null;
        target.buyerPendComment = null;
        target.linearBuyerOrderStatus = null;
        target.sellerPendStatusDesc = null;
        target.sellerOrdered = null;
        target.sellerPend = null;
        target.sellerPendFinish = null;
        target.linearSellerOrder = null;
        target.orderManAvatar = null;
        target.orderManName = null;
        target.orderInfo = null;
        target.orderSatisty = null;
        target.linearOrderInfo = null;
        target.contactImg = null;
        target.orderNo = null;
        target.orderTime = null;
        target.linearOrderTime = null;
        target.linearLine = null;
        target.groupLinearTime = null;
        target.linearOrderNo = null;
        target.goToCommet = null;
        target.linearGoToCommet = null;
        target.rejectOrder = null;
        target.acceptOrder = null;
        target.linearBottom = null;
        target.confirmFinish = null;
        target.noComment = null;
        target.relativeSellerOrderProcess = null;
        target.buyerGoToComment = null;
        // Last of the same forty-one fields that the constructor assigns.
        target.linearProductInfo = null;
    }
}
