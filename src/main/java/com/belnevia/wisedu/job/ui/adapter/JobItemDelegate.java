/*
 * Binds ordinary job rows in the find-job list: job name, an optional type badge, a two-size
 * salary label, company logo and name, and a place line. The place line joins city, district and
 * publish date. The context given at construction is used to build the salary text appearance
 * spans.
 */
package com.belnevia.wisedu.job.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class JobItemDelegate implements ItemViewDelegate<JobBean> {

    private Context context;

    public JobItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_find_job_list_item;
    }

    @Override
    public boolean isForViewType(JobBean item, int position) {
        // Only beans with item type 0 are handled by this delegate.
        return item != null && item.getJobItemType() == 0;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, JobBean jobBean, int position) {
        if (jobBean != null) {
            TextView jobName = holder.getView(R.id.job_name);
            TextView jobType = holder.getView(R.id.job_type);
            TextView salaryView = holder.getView(R.id.job_salary);
            // Type 1 shows the badge and type 2 hides it; any other value leaves the recycled
            // row's visibility as it was.
            if (jobBean.getJobType() == 1) {
                jobType.setVisibility(View.VISIBLE);
            } else if (jobBean.getJobType() == 2) {
                jobType.setVisibility(View.GONE);
            }
            String salary = jobBean.getSalary();
            // An empty salary clears the text so a recycled row shows no old value.
            if (!TextUtils.isEmpty(salary)) {
                if ("面议".equals(salary)) {
                    salaryView.setText(salary);
                } else if (salary.length() > 2) {
                    SpannableString styledText = new SpannableString(salary);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.style_salary_text_big), 0, salary.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.style_salary_text_small), salary.length() - 2, salary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    salaryView.setText(styledText);
                } else {
                    salaryView.setText(salary);
                }
            } else {
                salaryView.setText("");
            }
            jobName.setText("" + jobBean.getJobName());
            ImageView companyLogo = (ImageView) holder.getView(R.id.employer_avatar);
            // The logo view is null-checked before an image is loaded into it.
            if (companyLogo != null) {
                ImageLoaderUtil.displayCompanyRound(jobBean.getCompanyLogo(), companyLogo);
            }
            holder.setText(R.id.employer_name, jobBean.getCompanyName());

            String city = "";
            String disrict = "";
            String date = "";

            // Each present part before the date gets a " | " separator. With city A, no district
            // and date D, the line reads "A | D"; with only a city, it ends in " | ".
            if (!TextUtils.isEmpty(jobBean.getCity())) {
                city = jobBean.getCity() + " | ";
            }

            if (!TextUtils.isEmpty(jobBean.getDistrict())) {
                disrict = jobBean.getDistrict() + " | ";
            }

            if (!TextUtils.isEmpty(jobBean.getPublishDate())) {
                date = jobBean.getPublishDate();
            }
            holder.setText(R.id.job_place, city + disrict + date);
        }
    }

}
