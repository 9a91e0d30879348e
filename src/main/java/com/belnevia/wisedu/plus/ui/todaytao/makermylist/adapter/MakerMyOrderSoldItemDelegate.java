/*
 * Item delegate for a multi-type recycler adapter: it claims every MakerOrder, supplies the seller
 * order row layout, and convert fills one row from the order. The status string picks which action
 * buttons show and the badge colours. Every bind also resets the click handlers on the row and its
 * buttons, and each handler holds the order bound at that time. Accept and refuse only post
 * events, a row tap opens order detail, and contact opens a one-to-one chat with the buyer.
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

/**
 * Renders one order row from the seller's side: a pending order offers accept and refuse, which
 * post a MakerOrderDone for the sold list to confirm.
 */
public class MakerMyOrderSoldItemDelegate implements ItemViewDelegate<MakerOrder> {

    /**
     * Context handed to order detail navigation.
     */
    Context mContext;

    public MakerMyOrderSoldItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_maker_myorder_list_item;
    }

    @Override
    public boolean isForViewType(MakerOrder item, int position) {
        // Matches every item regardless of position.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final MakerOrder makerOrder, int position) {
        // A null order leaves the recycled row as it was.
        if (makerOrder != null) {
            ImageView imageView = holder.getView(R.id.maker_order_cover);
            // The cover is skipped when the layout has no such view.
            if (imageView != null) {
                ImageLoaderUtil.displayMakerImg(makerOrder.getProductImg(), imageView, 8);
            }

            holder.setText(R.id.maker_order_title, makerOrder.getProductTitle());
            holder.setText(R.id.maker_order_total_price, makerOrder.getTotalPrice());
            holder.setText(R.id.maker_order_price, "¥ " + makerOrder.getPrice());
            // The count has an X prefix: 3 shows "X3".
            holder.setText(R.id.maker_order_num, "X" + makerOrder.getProductNum());
            // The comment action is hidden on every seller row.
            holder.setVisible(R.id.maker_order_comment, false);

            // SELLER_PEND shows accept, refuse and contact; SELLER_PEND_FINISH shows contact only;
            // SELLER_FINISH and SELLER_CLOSED show none. Any other status changes neither the
            // buttons nor the badge colours from what the row held before.
            if (TextUtils.equals(makerOrder.getStatus(), "SELLER_PEND")) {
                holder.setVisible(R.id.maker_order_sure, true);
                holder.setVisible(R.id.maker_order_refuse, true);
                holder.setVisible(R.id.contact_buyer, true);
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
            } else if (TextUtils.equals(makerOrder.getStatus(), "SELLER_PEND_FINISH")) {
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.contact_buyer, true);
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
            } else if (TextUtils.equals(makerOrder.getStatus(), "SELLER_FINISH")) {
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.contact_buyer, false);
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.course_try));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_finish);
            } else if (TextUtils.equals(makerOrder.getStatus(), "SELLER_CLOSED")) {
                holder.setVisible(R.id.maker_order_sure, false);
                holder.setVisible(R.id.maker_order_refuse, false);
                holder.setVisible(R.id.contact_buyer, false);
                holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.page_month));
                holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_cancel);
            }

            // The badge text comes from the order's own description and is set for every status,
            // matched or not.
            holder.setText(R.id.maker_order_status, makerOrder.getStatusDescr());

            // Replaces the listener set for whichever order this recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the mark on the bound order object itself before the detail page
                    // opens.
                    makerOrder.setMark("");
                    JumpUtils.jump2MakerOrderDetail(mContext, makerOrder);
                }
            });

            holder.setOnClickListener(R.id.maker_order_sure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true marks the accept button; no request is made here, the event's
                    // subscribers act on it.
                    EventBus.getDefault().post(new MakerOrderDone(makerOrder.getOrderId(), true));
                }
            });

            holder.setOnClickListener(R.id.maker_order_refuse, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // false marks the refuse button, with the same order id.
                    EventBus.getDefault().post(new MakerOrderDone(makerOrder.getOrderId(), false));
                }
            });

            // The buyer arrives as a SellerInfo; without one the label is blanked so a recycled
            // row shows no earlier buyer.
            SellerInfo buyerInfo = makerOrder.getBuyerInfo();
            if (buyerInfo != null) {
                holder.setText(R.id.maker_order_man_info, "买家：" + buyerInfo.getName());
            } else {
                holder.setText(R.id.maker_order_man_info, "");
            }
            holder.setText(R.id.contact_buyer, "联系买家");
            holder.setOnClickListener(R.id.contact_buyer, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read again at click time, so the buyer the order holds at that moment is
                    // used; with none the click does nothing.
                    SellerInfo buyerInfo = makerOrder.getBuyerInfo();
                    if (buyerInfo != null) {
                        IMHelper.openP2pChattingPage(buyerInfo.getId(), null);
                    }
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        // Not the default delegate.
        return false;
    }
}
