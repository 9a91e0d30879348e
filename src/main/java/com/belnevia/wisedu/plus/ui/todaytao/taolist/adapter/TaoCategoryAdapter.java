/*
 * Shows one text cell per TaoCategory, inflating item_tao_category with the hosting fragment's
 * context. A null list counts as empty, so the adapter can be created before data arrives. Binding
 * only sets the category name.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * The today-tao category grid: one cell per category name.
 */
public class TaoCategoryAdapter extends ItemClickAdapter<TaoCategoryAdapter.ViewHolder> {

    /**
     * Used only for its context when inflating cells.
     */
    private Fragment fragment;
    private List<TaoCategory> taoCategoryList;

    public TaoCategoryAdapter(Fragment fragment, List<TaoCategory> taoCategoryList) {
        this.fragment = fragment;
        this.taoCategoryList = taoCategoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_tao_category, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // getItemCount keeps the position inside the list, so get cannot run past its end.
        holder.tvName.setText(taoCategoryList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        return taoCategoryList == null ? 0 : taoCategoryList.size();
    }

    /**
     * Caches the name view so binding does not search the cell again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
