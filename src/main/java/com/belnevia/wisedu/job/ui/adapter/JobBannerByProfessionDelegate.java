/*
 * Supplies the by-profession banner row: it claims beans whose item type is BANNER_BY_PROFESSION
 * and shows the layout as inflated, binding no data from the bean.
 */
package com.belnevia.wisedu.job.ui.adapter;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class JobBannerByProfessionDelegate implements ItemViewDelegate<JobBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_by_profession;
    }

    @Override
    public boolean isForViewType(JobBean item, int position) {
        return item != null && item.getJobItemType() == JobBean.BANNER_BY_PROFESSION;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Nothing to bind; all content comes from the static layout.
     */
    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {

    }
}
