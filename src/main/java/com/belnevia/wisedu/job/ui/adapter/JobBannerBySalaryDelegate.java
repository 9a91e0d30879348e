/*
 * Renders the salary banner for beans of type BANNER_BY_INTENTION using the intention layout,
 * showing both the intern daily average and the full-time yearly average.
 */
package com.belnevia.wisedu.job.ui.adapter;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class JobBannerBySalaryDelegate implements ItemViewDelegate<JobBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_intention;
    }

    @Override
    public boolean isForViewType(JobBean item, int position) {
        return item != null && item.getJobItemType() == JobBean.BANNER_BY_INTENTION;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final JobBean item, int position) {
        holder.setText(R.id.job_salary_by_day, "实习平均日薪 " + item.getInternSalary() + "元/天");
        holder.setText(R.id.job_salary_by_year, "全职平均年薪  " + item.getFulltimeSalary() + "万/年");
    }
}
