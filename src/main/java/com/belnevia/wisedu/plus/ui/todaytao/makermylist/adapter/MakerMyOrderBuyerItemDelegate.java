/*
 * Binds one buyer-side order row. It loads the product image and text fields, then uses the
 * order's status string to choose button visibility and the status badge colour and background.
 * Clicks lead three ways. The row and the comment button open the order detail screen through
 * JumpUtils, after setting a mark string on the order. The confirm and refuse buttons post a
 * MakerOrderDone event on the default EventBus. The contact button opens a peer-to-peer chat with
 * the seller. The Context given to the constructor is kept for the navigation calls.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.model.MakerOrderDone;
import com.belnevia.wisedu.plus.model.SellerInfo;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MakerMyOrderBuyerItemDelegate implements ItemViewDelegate<MakerOrder> {

    /**
     * Used only when click handlers start the order detail screen.
     */
    Context mContext;

    public MakerMyOrderBuyerItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_maker_myorder_list_item;
    }

    @Override
    public boolean isForViewType(MakerOrder item, int position) {
        // Claims every position, so when MakerMyOrderListAdapter registers this delegate for a
        // buyer, it renders every row.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final MakerOrder makerOrder, int position) {

        if (makerOrder != null) {
            ImageView imageView = holder.getView(R.id.maker_order_cover);
            if(imageView != null){
                ImageLoaderUtil.displayMakerImg(makerOrder.getProductImg(), imageView, 8);
            }

            holder.setText(R.id.maker_order_title, makerOrder.getProductTitle());
            holder.setText(R.id.maker_order_total_price, makerOrder.getTotalPrice());
            // The unit price gets a yen sign and the quantity an X prefix, so price 12 and
            // quantity 3 show as "¥ 12" and "X3"; the total price is shown as returned by
            // getTotalPrice.
            holder.setText(R.id.maker_order_price, "¥ "+makerOrder.getPrice());

            holder.setText(R.id.maker_order_num, "X"+makerOrder.getProductNum());

            // In all five statuses handled here the confirm and refuse buttons are hidden. The
            // statuses differ only in whether the contact and comment buttons show and in the
            // badge style. An unmatched or null status sets none of these.
            if(TextUtils.equals(makerOrder.getStatus(), "BUYER_PEND")) {
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.maker_order_comment, false);
                holder.setVisible(R.id.contact_buyer, true);

                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
            }else if(TextUtils.equals(makerOrder.getStatus(), "BUYER_TRADING")){
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.maker_order_comment, false);

                holder.setVisible(R.id.contact_buyer, true);
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
            }else if(TextUtils.equals(makerOrder.getStatus(), "BUYER_PEND_GRADE")){
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.contact_buyer, true);
                // Only BUYER_PEND_GRADE shows the comment button, which matches the status check
                // inside that button's click handler.
                holder.setVisible(R.id.maker_order_comment, true);

                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
            }else if(TextUtils.equals(makerOrder.getStatus(), "BUYER_FINISH")){
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.course_try));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_finish);
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.maker_order_comment, false);
                holder.setVisible(R.id.contact_buyer, false);
            }else if(TextUtils.equals(makerOrder.getStatus(), "BUYER_CLOSED")){
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.page_month));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_cancel);
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.maker_order_comment, false);
                holder.setVisible(R.id.contact_buyer, false);
            }

            // The badge text comes from getStatusDescr for every status, including unmatched ones,
            // and is set after the styling above.
            holder.setText(R.id.maker_order_status, makerOrder.getStatusDescr());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark lives on the bound order object, so clearing it here keeps a plain
                    // row tap from carrying over an evaluate mark left by an earlier
                    // comment-button tap.
                    makerOrder.setMark("");
                    JumpUtils.jump2MakerOrderDetail(mContext, makerOrder);
                }
            });

            holder.setOnClickListener(R.id.maker_order_sure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The boolean tells the two buttons apart: true for confirm here, false for
                    // refuse below. Both events carry only the order id, and the subscriber
                    // decides what to do with it.
                    MakerOrderDone makerOrderDone = new MakerOrderDone(makerOrder.getOrderId(), true);
                    EventBus.getDefault().post(makerOrderDone);
                }
            });

            holder.setOnClickListener(R.id.maker_order_refuse, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MakerOrderDone makerOrderDone = new MakerOrderDone(makerOrder.getOrderId(), false);
                    EventBus.getDefault().post(makerOrderDone);
                }
            });

            SellerInfo sellerInfo = makerOrder.getSellerInfo();
            // Without seller info, the seller text is cleared so the recycled view shows no
            // other order's seller.
            if(sellerInfo != null){
                holder.setText(R.id.maker_order_man_info, "卖家："+sellerInfo.getName());
            }else{
                holder.setText(R.id.maker_order_man_info, "");
            }
            holder.setText(R.id.contact_buyer, "联系卖家");
            holder.setOnClickListener(R.id.contact_buyer, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Seller info is read again at click time. The chat opens, using the seller's
                    // id, only when that info is present; otherwise the tap does nothing.
                    SellerInfo sellerInfo = makerOrder.getSellerInfo();
                    if(sellerInfo != null){
                        IMHelper.openP2pChattingPage(sellerInfo.getId(), null);
                    }
                }
            });


            // "evaluate" mark makes the detail page open in grading mode
            holder.setOnClickListener(R.id.maker_order_comment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is checked again at click time, so only an order awaiting a grade
                    // gets the evaluate mark; any other status clears the mark.
                    if(TextUtils.equals(makerOrder.getStatus(), "BUYER_PEND_GRADE")) {
                        makerOrder.setMark("evaluate");
                    }else{
                        makerOrder.setMark("");
                    }
                    JumpUtils.jump2MakerOrderDetail(mContext, makerOrder);
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }

}
