package com.belnevia.wisedu.plus.ui.job.category.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.JobCategory;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 可勾选的条件列表，选中的行变色并显示勾
 */
public class ChooseCategoryItemAdapter extends ItemClickAdapter<ChooseCategoryItemAdapter.ViewHolder> {

    private List<JobCategory> jobCategoryList;
    private int checkColor;
    private int unCheckColor;


    public ChooseCategoryItemAdapter(List<JobCategory> jobCategoryList) {
        this.jobCategoryList = jobCategoryList;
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
        JobCategory jobCategory = jobCategoryList.get(position);
        holder.tvName.setText(jobCategory.getCategoryName());
        holder.tvName.setTextColor(jobCategory.isChecked() ? checkColor : unCheckColor);
        holder.ivCheck.setVisibility(jobCategory.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return jobCategoryList == null ? 0 : jobCategoryList.size();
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
