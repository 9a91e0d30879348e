/*
 * Shows one company's profile and the jobs it has published, and loads more jobs page by page when
 * the user pulls up. initData reads the company id from the arguments and asks the presenter for
 * the company. showCompany fills the header and requests page 1, and each showPublishJobs call
 * appends a page to mJobList, which the job adapter reads directly. Load-more stays off until a
 * full page of 20 arrives, and the pull listener works out the next page from how many jobs are
 * already held.
 */
package com.belnevia.wisedu.plus.ui.job.company;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.CompanyDetail;
import com.belnevia.wisedu.plus.model.Job;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.plus.ui.job.map.LocationMapActivity;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompanyFragment extends MvpFragment implements CompanyContract.View {

    /**
     * Argument key under which newInstance stores the company id that initData reads back.
     */
    public static final String COMPANY_ID = "company_id";

    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_map_address)
    LinearLayout llMapAddress;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_profile_flag)
    TextView tvProfileFlag;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.tv_job_num)
    TextView tvJobNum;
    @BindView(R.id.rv_job)
    RecyclerView rvJob;
    @BindView(R.id.no_more_divider)
    View noMoreDivider;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.ll_stage)
    LinearLayout llStage;
    @BindView(R.id.tv_expand_all)
    TextView tvExpandAll;
    /**
     * Same object as mBasePresenter, kept with its concrete type so the company and job calls can
     * be made.
     */
    CompanyPresenter presenter;
    /**
     * Null until showCompany runs. Both the load-more listener and the map click read it.
     */
    CompanyDetail mCompanyDetail;
    /**
     * Shared with jobAdapter, which draws straight from this list, so new pages appear by
     * appending here and notifying the adapter.
     */
    List<Job> mJobList;
    /**
     * A null value here marks that no page has arrived yet, which is how showPublishJobs tells the
     * first page from later ones.
     */
    JobItemAdapter jobAdapter;

    public static CompanyFragment newInstance(String id) {
        final CompanyFragment fragment = new CompanyFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new CompanyPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before initData sends any request, so the listener is in place and
        // load-more is off when results return.
        initViews();
        initData();
    }

    private void initViews() {
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Pages start at 1 and hold 20 jobs, so the next page is size/20 + 1. With 20 jobs
                // held this asks for page 2, and with 40 it asks for page 3.
                if (mCompanyDetail != null)
                    presenter.getPublishJobs(mCompanyDetail.getId(), mJobList.size() / 20 + 1);
            }
        });
        // Both the text and its collapse toggle are disabled so taps on the profile do nothing.
        // Expanding goes only through tvExpandAll.
        expandTextView.findViewById(R.id.expandable_text).setEnabled(false);
        expandTextView.findViewById(R.id.expand_collapse).setEnabled(false);
        CommonUtils.tintTextView(tvExpandAll, ColorStateList.valueOf(Color.parseColor("#52B4B7")));
    }

    private void initData() {
        mJobList = new ArrayList<>(20);
        String id = getArguments().getString(COMPANY_ID);
        // An empty or missing id sends no request, and the screen stays unfilled.
        if (!TextUtils.isEmpty(id))
            presenter.getCompany(id);
    }

    @Override
    public void showCompany(CompanyDetail companyDetail) {
        mCompanyDetail = companyDetail;
        // The same drawable is shown while the logo loads and if loading fails.
        GlideApp.with(this)
                .load(companyDetail.getLogo())
                .placeholder(R.drawable.default_women)
                .error(R.drawable.default_women)
                .into(ivCompanyLogo);
        tvCompanyName.setText(companyDetail.getCompany());
        tvAddress.setText(companyDetail.getFullAddress());
        tvProperty.setText(companyDetail.getCompanyProperty());
        tvScale.setText(companyDetail.getCompanyScale());
        tvIndustry.setText(companyDetail.getCompanyIndustry());
        // The finance stage row is hidden completely when there is no stage, instead of showing an
        // empty label.
        if (!TextUtils.isEmpty(companyDetail.getFinanceStage())) {
            llStage.setVisibility(View.VISIBLE);
            tvStage.setText(companyDetail.getFinanceStage());
        } else {
            llStage.setVisibility(View.GONE);
        }
        expandTextView.setText(companyDetail.getProfile());
        // The count is placed inside a font color tag and rendered through Html.fromHtml, so only
        // the number is colored.
        tvJobNum.setText(Html.fromHtml(String.format(Locale.CHINA, "发布中的职位<font color=#52B4B7>%d</font>个", companyDetail.getJobNumber())));
        // Jobs are requested only after the company arrives, because the request needs its id.
        presenter.getPublishJobs(companyDetail.getId(), 1);
    }

    @Override
    public void showPublishJobs(List<Job> jobList) {
        // On the first page the adapter chain is built once. jobAdapter is wrapped in an
        // EmptyWrapper with its own empty layout, and the wrapper is what goes on the
        // RecyclerView.
        if (jobAdapter == null) {
            mJobList.addAll(jobList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes mJobList directly, and the job id is passed as the
                    // "job" extra to a container screen that hosts JobDetailFragment.
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(getActivity(), JobDetailFragment.class)
                            .putExtra("job", job.getId()));
                }
            });
            EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(jobAdapter);
            mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_job_search);
            rvJob.setAdapter(mEmptyWrapper);
            // The list itself does not scroll vertically, so more pages come only through the
            // refresh layout's load-more.
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvJob.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        } else {
            mJobList.addAll(jobList);
            // getAdapter returns the EmptyWrapper, and notifying it redraws the appended jobs.
            rvJob.getAdapter().notifyDataSetChanged();
        }
        twinkRefresh.finishLoadmore();
        // A batch shorter than 20 is taken as the last page. A batch of 20 keeps load-more on and
        // hides the footer. A batch of 7 turns load-more off and shows the footer. If the whole
        // list is still empty, the footer stays hidden.
        twinkRefresh.setEnableLoadmore(jobList.size() >= 20);
        int visible = jobList.size() >= 20 ? View.GONE : View.VISIBLE;
        if (mJobList.size() == 0)
            visible = View.GONE;
        tvNoMore.setVisibility(visible);
        noMoreDivider.setVisibility(visible);
    }

    @OnClick(R.id.tv_expand_all)
    public void expandAll() {
        // Clicks the library's toggle in code, then hides the gradient overlay and this button, so
        // expanding works only one way.
        expandTextView.findViewById(R.id.expand_collapse).performClick();
        expandTextView.findViewById(R.id.gradient_hover).setVisibility(View.GONE);
        tvExpandAll.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_map_address)
    public void location2Map() {
        startActivity(new Intent(getActivity(), LocationMapActivity.class)
                .putExtra("company", mCompanyDetail)
        );
    }
}
