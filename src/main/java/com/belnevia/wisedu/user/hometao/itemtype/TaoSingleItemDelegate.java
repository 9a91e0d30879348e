/*
 * Binds the single placeholder card in the horizontal row for a TodayTao tagged SINGLE_TAO. It
 * shows a fixed-width card with a bundled rounded image and opens the publish screen when tapped.
 */
package com.belnevia.wisedu.user.hometao.itemtype;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 *  功能描述: 发布提示itemType<br>
 */

public class TaoSingleItemDelegate implements ItemViewDelegate<TodayTao> {
    /**
     * Item-type tag matched in isForViewType.
     */
    public static final String SINGLE_TAO = "single_tao";
    private Context context;
    private int itemWidth;

    public TaoSingleItemDelegate(Context context) {
        this.context = context;
        // The card width is two fifths of the screen, the same base as the common card; for 1080
        // px that is 432.
        itemWidth = UIUtils.getScreenWidth() * 2 / 5;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_tao_single_item;
    }

    @Override
    public boolean isForViewType(TodayTao item, int position) {
        return item != null && TextUtils.equals(item.getItemtype(),SINGLE_TAO);
    }

    @Override
    public void convert(ViewHolder holder, TodayTao todayTao, int position) {
        if (todayTao == null){
            return;
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.single_tao_item);
        if (linearLayout!= null){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();

            if (layoutParams != null){
                // Unlike the common card, the size does not depend on position: every card here
                // gets only 7 dp of right padding and the base width.
                linearLayout.setPadding(0,0,UIUtils.dip2px(7),0);
                layoutParams.width =  itemWidth;
                // Reassigns the params so the width change is applied.
                linearLayout.setLayoutParams(layoutParams);
            }
        }

        ImageView imageView = (ImageView) holder.getView(R.id.single_tao_img);
        if (imageView != null){
            // Loads a local drawable rather than item data, clipped to 4 dp rounded corners, using
            // the context from UIUtils instead of the stored one.
            GlideApp.with(UIUtils.getContext())
                    .load(R.drawable.single_empty_tao)
                    .transform(new GlideRoundTransform(UIUtils.dip2px(4)))
                    .into(imageView);
        }
        // The whole card, not a separate button, is the click target for publishing.
        holder.setOnClickListener(R.id.single_tao_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2TaoPublish(context,null);
            }
        });
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
