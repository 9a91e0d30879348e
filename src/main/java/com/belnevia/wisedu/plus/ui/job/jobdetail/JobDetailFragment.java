/*
 * Shows one job's details and lets a logged-in user favorite, unfavorite or deliver a resume for
 * it. The job id arrives in the fragment arguments through newInstance. onViewCreated asks
 * JobDetailPresenter to load the job, and the presenter answers through the View callbacks, which
 * fill the widgets and cache the result in mJobDetail. Click handlers read that cached detail to
 * choose a request, so until a load succeeds the favorite and deliver taps do nothing beyond
 * tracking and the login check. Delivery takes two steps: checkIsCanDeliver runs first, then a
 * dialog whose confirm button calls deliverJob.
 */
package com.belnevia.wisedu.plus.ui.job.jobdetail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.JobDetail;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.company.CompanyFragment;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.Locale;

public class JobDetailFragment extends MvpFragment implements JobDetailContract.View{

    /**
     * Bundle key for the job id; newInstance writes it and onViewCreated reads it back.
     */
    public static final String JOB_ID = "job";

    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_job_type)
    TextView tvJobType;
    @BindView(R.id.tv_job_info)
    TextView tvJobInfo;
    @BindView(R.id.tv_hire_num)
    TextView tvHireNum;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_job_num)
    TextView tvJobNum;
    @BindView(R.id.tv_job_desc)
    TextView tvJobDesc;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.rl_favorite)
    RelativeLayout rlFavorite;
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    @BindView(R.id.rl_deliver)
    RelativeLayout rlDeliver;

    JobDetailPresenter presenter;

    View rootView;

    /**
     * Set once in onViewCreated; every presenter request from this screen uses it.
     */
    String mJobId;

    /**
     * Null until showJobDetail runs; the click handlers check it before acting, and the success
     * callbacks update its flags.
     */
    JobDetail mJobDetail;


    /**
     * Empty public constructor alongside newInstance; the id travels in the arguments Bundle, so
     * it is kept when the fragment is recreated.
     */
    public JobDetailFragment(){}

    public static JobDetailFragment newInstance(String jobId){
        JobDetailFragment fragment = new JobDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JOB_ID, jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter is also stored in mBasePresenter, the field the MvpFragment base
        // holds.
        presenter = new JobDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // newInstance sets this Bundle; an empty or missing id skips the request and leaves the
        // layout's default text in place.
        mJobId = getArguments().getString(JOB_ID);
        if (!TextUtils.isEmpty(mJobId)) {
            presenter.getJobDetail(mJobId);
        }
    }

    @Override
    public void showJobDetail(JobDetail jobDetail) {
        mJobDetail = jobDetail;
        tvJobName.setText(jobDetail.getJobName());
        tvSalary.setText(jobDetail.getSalary());

        // Job type 1 is shown as internship and 2 as full-time, each with its own background.
        if (jobDetail.getJobType() == 1) {
            tvJobType.setText("实习");
            tvJobType.setBackgroundResource(R.drawable.shape_job_practice);
        } else if (jobDetail.getJobType() == 2) {
            tvJobType.setText("全职");
            tvJobType.setBackgroundResource(R.drawable.shape_job_fulltime);
        } else {
            // Any other type value gets the combined label and keeps the layout's default
            // background.
            tvJobType.setText("全职/实习");
        }

        tvJobInfo.setText(jobDetail.getCityDistinctDate());
        // A hire count of 0 is shown as unlimited instead of a number; for example 0 gives 不限 and
        // 12 gives "12".
        if (jobDetail.getJobHireNumber() == 0) {
            tvHireNum.setText("不限");
        } else {
            tvHireNum.setText(String.valueOf(jobDetail.getJobHireNumber()));
        }

        if (jobDetail.getDaysPerWeek() == 0) {
            tvWorkTime.setText("不限");
        } else {
            // For example, 5 days per week formats as 5天/周; a value of 0 shows unlimited instead.
            tvWorkTime.setText(String.format(Locale.CHINA, "%d天/周", jobDetail.getDaysPerWeek()));
        }

        tvCompanyName.setText(jobDetail.getCompanyName());
        GlideApp.with(this).load(jobDetail.getCompanyLogo())
                .placeholder(R.drawable.default_women)
                .error(R.drawable.default_women)
                .into(ivCompanyLogo);

        // For example, 3 open positions formats as 正在发布的职位3个.
        tvJobNum.setText(String.format(Locale.CHINA, "正在发布的职位%d个", jobDetail.getJobNumber()));
        tvJobDesc.setText(jobDetail.getJobDesc());
        if (jobDetail.isFavoriteState()) {
            rlFavorite.setBackgroundResource(R.drawable.shape_job_favorite);
            ivFavorite.setImageResource(R.drawable.icon_favorite);
        } else {
            rlFavorite.setBackgroundResource(R.drawable.shape_job_unfavorite);
            ivFavorite.setImageResource(R.drawable.icon_unfavorite);
        }

        // An invalid job shows the expired label whatever its deliver state, and the favorite and
        // deliver handlers also refuse to act on it.
        if (jobDetail.isValidState()) {
            if (jobDetail.isDeliverState()) {
                rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
                tvDeliver.setText("已投递");
            } else {
                rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver);
                tvDeliver.setText("投递简历");
            }
        } else {
            rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
            tvDeliver.setText("已过期");
        }
    }

    @OnClick(R.id.ll_company)
    public void jumpCompanyDetail(){
        // Needs a loaded detail with a company id, which is passed as the company_id extra to
        // CompanyFragment hosted in ContainerActivity.
        if (mJobDetail != null && !TextUtils.isEmpty(mJobDetail.getCompanyId())) {
            startActivity(ContainerActivity.getIntent(mActivity, CompanyFragment.class)
                    .putExtra("company_id", mJobDetail.getCompanyId()));
        }
    }

    @OnClick(R.id.rl_favorite)
    public void favorite(){
        //神策收藏埋点
        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("收藏职位").toJsonObject());


        // The tracking event above fires on every tap, before this login check.
        if(!SystemManager.getInstance().isLogin()){//没有登录直接跳登录界面
            PageHelper.openLoginPage();
        } else{//已经登录下一步操作

            // Taps are ignored for an expired job or an unloaded detail. The cached favorite flag
            // chooses remove or add, so it has to match the server; favoriteJobSuccess and
            // deleteJobSuccess keep it in step.
            if (!TextUtils.isEmpty(mJobId) && mJobDetail != null && mJobDetail.isValidState()) {
                if (mJobDetail.isFavoriteState()) {
                    presenter.deleteJob(mJobId);
                } else {
                    presenter.favoriteJob(mJobId);
                }
            }
        }

    }

    @Override
    public void favoriteJobSuccess() {
        alertSuccess("已收藏");
        // Flips the cached flag so the next tap sends deleteJob. The activity result is
        // RESULT_CANCELED here and RESULT_OK after an unfavorite; that code is what the calling
        // activity receives.
        mJobDetail.setFavoriteState(true);
        rlFavorite.setBackgroundResource(R.drawable.shape_job_favorite);
        ivFavorite.setImageResource(R.drawable.icon_favorite);
        mActivity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void deleteJobSuccess() {
        alertSuccess("已取消收藏");
        mJobDetail.setFavoriteState(false);
        rlFavorite.setBackgroundResource(R.drawable.shape_job_unfavorite);
        ivFavorite.setImageResource(R.drawable.icon_unfavorite);
        mActivity.setResult(Activity.RESULT_OK);
    }

    @OnClick(R.id.rl_deliver)
    public void deliver(){
        //神策投递简历埋点
        ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(), new SimpleClickEventProperty("投递简历").toJsonObject());

        // As in favorite, the tracking event fires on every tap, before this login check.
        if(!SystemManager.getInstance().isLogin()){//没有登录直接跳登录界面
            PageHelper.openLoginPage();

        } else{//已经登录下一步操作
            // Only a valid, undelivered job starts the eligibility check; a tap on an already
            // delivered job is ignored.
            if (!TextUtils.isEmpty(mJobId) && mJobDetail != null && mJobDetail.isValidState()) {
                if (!mJobDetail.isDeliverState()) {
                    // 没有被投递
                    presenter.checkIsCanDeliver(mJobId);
                } // else do nothing
            }
        }
    }

    /**
     * Shows a centered dialog built from layoutId, which must contain views with the ids cancel
     * and complete_resume. With type 1, complete_resume sends deliverJob for mJobId; any other
     * type only closes the dialog.
     */
    private void initDialog(int layoutId,int type)
    {
        final Dialog dialog = DialogUtils.getCenterDialog(mActivity, layoutId);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.complete_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1)
                {
                    presenter.deliverJob(mJobId);
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();
    }


    @Override
    public void isCanDeliver(String state) {
        // state is either the presenter's job_success token or the error message from a failed
        // check. The three resume codes open a resume prompt, while 3004 and 3006 show warnings.
        // job_success opens the confirm dialog that actually delivers, and any other string is
        // ignored.
        if ("3001,write_resume".equals(state)) {
            initDialog(R.layout.layout_job_resume_simple,0);
        } else if ("3002,write_resume_info".equals(state)) {
            initDialog(R.layout.layout_job_resume_simple,0);
        } else if ("3003,write_resume_complete".equals(state)) {
            initDialog(R.layout.layout_job_resume_completion,0);
        } else if ("3004,already_deliver".equals(state)) {
            alertWarn("已经投递过该职位");
        } else if ("3006,job_not_exist".equals(state)) {
            alertWarn("该职位不存在");
        } else if ("job_success".equals(state)) {
            initDialog(R.layout.layout_resume_tip,1);
        }
    }

    @Override
    public void showDeliverJobState(String state) {
        // The presenter passes an empty string on success and the error message on failure.
        // Success marks the cached detail as delivered, so a later tap skips the check.
        if (!TextUtils.isEmpty(state)) {
            alertWarn(state);
        } else {
            alertSuccess("投递成功");
            mJobDetail.setDeliverState(true);
            rlDeliver.setBackgroundResource(R.drawable.shape_job_deliver_already);
            tvDeliver.setText("已投递");
        }
    }
}
