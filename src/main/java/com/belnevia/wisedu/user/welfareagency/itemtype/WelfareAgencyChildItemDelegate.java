/*
 * Binds one WelfareAgencyBean to a row: it sizes the row from the screen width, loads the cover,
 * and shows the title, the coin count and a struck-through price. The price is shown as the stored
 * amount divided by 100.
 */
package com.belnevia.wisedu.user.welfareagency.itemtype;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.WelfareAgencyBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class WelfareAgencyChildItemDelegate implements ItemViewDelegate<WelfareAgencyBean> {

    private Context mContext;

    private int itemWidth;

    public WelfareAgencyChildItemDelegate(Context context) {
        mContext = context;
        // Computed once in the constructor as two thirds of the screen width; it is the base for
        // every row's width.
        itemWidth = UIUtils.getScreenWidth() * 2 / 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_welfare_agency_child_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(WelfareAgencyBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, WelfareAgencyBean welfareAgencyBean, int position) {

        LinearLayout welfareAgencyItem = (LinearLayout) holder.getView(R.id.welfare_agency_item);
        if (welfareAgencyItem != null) {
            // The cast requires the row's layout params to be RecyclerView.LayoutParams; null
            // params skip the resizing.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) welfareAgencyItem.getLayoutParams();
            if (layoutParams != null) {
                // The first row gets a 20dp left inset and is 10dp wider than the base, and later
                // rows are 10dp narrower. For example, a 1080 px screen at 3x density gives a base
                // of 720 px, so row 0 is 750 px and later rows are 690 px.
                if (position == 0) {
                    welfareAgencyItem.setPadding(UIUtils.dip2px(20), 0, UIUtils.dip2px(7), 0);
                    layoutParams.width = itemWidth + UIUtils.dip2px(10);
                } else {
                    welfareAgencyItem.setPadding(0, 0, UIUtils.dip2px(7), 0);
                    layoutParams.width = itemWidth - UIUtils.dip2px(10);
                }

                // Setting the params again makes the view request a new layout with the changed
                // width.
                welfareAgencyItem.setLayoutParams(layoutParams);
            }
        }

        holder.loadConsultImage(welfareAgencyBean.thumbnail, R.id.welfare_agency_cover);

        holder.setText(R.id.welfare_agency_good_title, welfareAgencyBean.product_name);

        TextView coinNum = holder.getView(R.id.coin_num);
        coinNum.getPaint().setFakeBoldText(true);
        String coin = welfareAgencyBean.coin;
        // An empty or null coin value is shown as 0.
        coinNum.setText(TextUtils.isEmpty(coin) ? "0" : coin);
        TextView offerPrice = holder.getView(R.id.offer_price);
        // Draws the price text struck through.
        offerPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        offerPrice.setText("￥" + changeF2Y(welfareAgencyBean.price));
    }

    /**
     * 将分为单位的转换位元
     */
    public String changeF2Y(long amount) {

        // Divides the amount by 100 exactly with BigDecimal, then formats it with two decimals, so
        // 12345 gives "123.45" and 5 gives "0.05". Dividing by 100 always terminates, so calling
        // divide without a scale cannot throw here.
        BigDecimal b = BigDecimal.valueOf(amount);
        BigDecimal b1 = new BigDecimal(100);
        return new DecimalFormat("0.00").format(b.divide(b1).doubleValue());
    }
}
