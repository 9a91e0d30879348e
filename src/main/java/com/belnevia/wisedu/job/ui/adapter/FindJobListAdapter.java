/*
 * Builds the find-job list adapter over one JobBean list by registering four delegates: ordinary
 * job rows plus three banner kinds, each delegate claiming rows by the bean's item type.
 */
package com.belnevia.wisedu.job.ui.adapter;

import android.app.Activity;

import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FindJobListAdapter extends MultiItemTypeAdapter<JobBean> {

    public FindJobListAdapter(Activity context, List<JobBean> jobList) {
        super(context, jobList);
        addItemViewDelegate(new JobItemDelegate(context));
        addItemViewDelegate(new JobBannerByProfessionDelegate());
        addItemViewDelegate(new JobBannerBySalaryDelegate());
        addItemViewDelegate(new JobBannerByPracticeDelegate());
    }
}
