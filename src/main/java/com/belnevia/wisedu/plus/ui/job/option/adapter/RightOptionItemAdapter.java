package com.belnevia.wisedu.plus.ui.job.option.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 可勾选的条件列表，选中的行变色并显示勾
 */
public class RightOptionItemAdapter extends ItemClickAdapter<RightOptionItemAdapter.ViewHolder> {

    private List<Option> optionList;
    private int checkColor;
    private int unCheckColor;


    public RightOptionItemAdapter(List<Option> optionList) {
        this.optionList = optionList;
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Option option = optionList.get(position);
        holder.tvName.setText(option.getName());
        holder.tvName.setTextColor(option.isChecked() ? checkColor : unCheckColor);
        holder.ivCheck.setVisibility(option.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return optionList == null ? 0 : optionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        View ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_item_name);
            ivCheck = itemView.findViewById(R.id.iv_job_item_check);
        }
    }
}
