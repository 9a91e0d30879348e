/*
 * Binds one published TodayTao card in a horizontal row. It sizes the card from the screen width,
 * fills the image, title, price and seller, and opens the item's detail on click. Only items whose
 * itemtype equals COMMON_TAO are claimed.
 */
package com.belnevia.wisedu.user.hometao.itemtype;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 *  功能描述: 发布展示itemType<br>
 */

public class TaoCommonItemDelegate implements ItemViewDelegate<TodayTao> {

    /**
     * Item-type tag matched in isForViewType.
     */
    public static final String COMMON_TAO = "common_tao";
    private Context context;
    private int itemWidth;

    public TaoCommonItemDelegate(Context context) {
        this.context = context;
        // The base card width is two fifths of the screen and is computed once; for a 1080 px
        // screen that is 432.
        itemWidth = UIUtils.getScreenWidth() * 2 / 5;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_buy_today_item;
    }

    @Override
    public boolean isForViewType(TodayTao item, int position) {
        return item != null && TextUtils.equals(item.getItemtype(),COMMON_TAO);
    }

    @Override
    public void convert(ViewHolder holder, final TodayTao todayTao, final int position) {
        if (todayTao == null){
            return;
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.common_tao_item);
        if (linearLayout!= null){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            if (layoutParams != null){
                // The first card gets 20 dp of left padding and 10 dp more width, while later
                // cards get 10 dp less; if dip2px(10) gives 30, the widths are 462 and 402.
                if (position == 0){
                    linearLayout.setPadding(UIUtils.dip2px(20),0,UIUtils.dip2px(7),0);
                    layoutParams.width =  itemWidth + UIUtils.dip2px(10);
                }else {
                    linearLayout.setPadding(0,0,UIUtils.dip2px(7),0);
                    layoutParams.width =  itemWidth  - UIUtils.dip2px(10);
                }
                // Reassigns the params so the changed width takes effect.
                linearLayout.setLayoutParams(layoutParams);
            }
        }

        holder.setVisible(R.id.iv_video_play, !TextUtils.isEmpty(todayTao.getVideoUrl()));
        // Only the first entry of the comma-separated image list is shown, passed through
        // getBigImageUrl; "a.jpg,b.jpg" loads from a.jpg.
        holder.loadConsultImage(ImageLoaderUtil.getBigImageUrl(todayTao.getImgUrls().split(",")[0]),R.id.tao_img);
        holder.setText(R.id.tao_product_info,todayTao.getTitle());
        // Concatenating with an empty string turns the price into text.
        holder.setText(R.id.tao_product_price,""+todayTao.getPrice());
        UserComplete userComplete = todayTao.getCUser();
        // The seller avatar and name are set only when a user is attached; otherwise those views
        // are left untouched.
        if (userComplete != null){
            holder.loadRoundImage(userComplete.getImg(),R.id.tao_seller,userComplete.getUserRole(),userComplete.getGender());
            holder.setText(R.id.tao_seller_name,userComplete.getDisplayName());
        }
        // todayTao is final so the listener can read its wid when tapped.
        holder.setOnClickListener(R.id.common_tao_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2TaoDetail(context, todayTao.getWid());
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
