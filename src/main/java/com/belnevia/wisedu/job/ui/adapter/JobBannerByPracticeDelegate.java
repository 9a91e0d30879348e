/*
 * Renders the by-practice banner row for beans whose item type is BANNER_BY_PRACTICE. It writes
 * one average-salary line and forwards clicks on its modify-intention button to the row itself.
 */
package com.belnevia.wisedu.job.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class JobBannerByPracticeDelegate implements ItemViewDelegate<JobBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_practice;
    }

    @Override
    public boolean isForViewType(JobBean item, int position) {
        return item != null && item.getJobItemType() == JobBean.BANNER_BY_PRACTICE;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {
        if (!TextUtils.isEmpty(jobBean.getInternSalary())) {
            holder.setText(R.id.job_salary_by_practice, "实习平均日薪 " + jobBean.getInternSalary() + "元/天");
        } else if (!TextUtils.isEmpty(jobBean.getFulltimeSalary())) {
            holder.setText(R.id.job_salary_by_practice, "全职平均年薪 " + jobBean.getFulltimeSalary() + "万/年");
        }

        // A click on the button performs a click on the row's root view, so it fires whatever
        // listener that view carries.
        holder.setOnClickListener(R.id.modify_intention_by_practice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getConvertView().performClick();
            }
        });
    }
}
