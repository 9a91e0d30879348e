/*
 * Shows industries in a RecyclerView, one row per Industry with its name, and tints the text by
 * that industry's checked flag. Rows are inflated from the region row layout. Binding is done in
 * onAdapterBindViewHolder, the hook this class overrides from ItemClickAdapter.
 */
package com.belnevia.wisedu.plus.ui.job.industry.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Industry;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class LeftIndustryItemAdapter extends ItemClickAdapter<LeftIndustryItemAdapter.ViewHolder> {

    private List<Industry> industryList;

    /**
     * Both colors are parsed once in the constructor rather than on every bind; checkColor marks a
     * checked industry and unCheckColor marks every other one.
     */
    private int checkColor;
    private int unCheckColor;

    public LeftIndustryItemAdapter(List<Industry> industryList) {
        this.industryList = industryList;
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        holder.tvRegionName.setText(industryList.get(position).getIndustryName());
        // 设置选中或者未选中
        holder.tvRegionName.setTextColor(industryList.get(position).isChecked() ? checkColor : unCheckColor);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return industryList == null ? 0 : industryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
