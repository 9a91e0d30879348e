/*
 * Shows maker products in a RecyclerView through ItemClickAdapter's bind hook: each row loads its
 * cover from the image URL and shows the title and the price after a ¥ sign. Rows are inflated
 * with the fragment's context, and a null list shows no rows.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Maker;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Maker products: cover, title and price.
 */
public class MakerListAdapter extends ItemClickAdapter<MakerListAdapter.ViewHolder> {

    /**
     * Used only to get a context for inflating rows.
     */
    private Fragment fragment;
    private List<Maker> makerList;

    public MakerListAdapter(Fragment fragment, List<Maker> makerList) {
        this.fragment = fragment;
        this.makerList = makerList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's context rather than the parent's, so holders can be created
        // only while the fragment is attached.
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_maker_goods, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Maker maker = makerList.get(position);
        ImageLoaderUtil.displayMakerImg(maker.getImgUrl(), holder.ivCover, 8);
        holder.tvTitle.setText(maker.getTitle());
        // The price is shown as getPrice returns it, after "¥ " with a space, with no formatting.
        holder.tvPrice.setText("¥ " + maker.getPrice());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return makerList == null ? 0 : makerList.size();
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
