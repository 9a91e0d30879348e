package com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.MakerCard;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

/**
 * The maker shop tiles of the today-tao home (one to three): cover, title and price.
 */
public class TaoMakerShopAdapter extends ItemClickAdapter<TaoMakerShopAdapter.ViewHolder> {

    private List<MakerCard.MakerShop> shopList;
    private Fragment fragment;

    public TaoMakerShopAdapter(List<MakerCard.MakerShop> shopList, Fragment fragment) {
        this.shopList = shopList;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_maker_goods, parent, false);
        // Three shops lie in a horizontal two-row grid: each column takes half the strip (less the 5dp between
        // them), where the tile's match_parent would take the whole strip; each tile fills the rows it spans, so
        // that the first fills its column's two rows.
        RecyclerView.LayoutManager layout = ((RecyclerView) parent).getLayoutManager();
        if (layout != null && layout.canScrollHorizontally()) {
            item.getLayoutParams().width = (layout.getWidth() - UIUtils.dip2px(5)) / 2;
            item.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ViewHolder(item);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        MakerCard.MakerShop shop = shopList.get(position);
        ImageLoaderUtil.displayMakerImg(shop.getImgUrl(), holder.ivCover, 8);
        holder.tvTitle.setText(shop.getTitle());
        holder.tvPrice.setText("¥ " + shop.getPrice());
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_item_cover);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvPrice = itemView.findViewById(R.id.tv_item_price);
        }
    }
}
