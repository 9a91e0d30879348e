/*
 * Job search screen: it keeps the keyword, city, industry, category and job-type filters in
 * fields, seeds them from the fragment arguments, and passes all of them to the presenter on every
 * request. Tapping a filter label opens a picker screen through startActivityForResult. The result
 * updates that filter's field and label and calls search, which restarts at page 1. The presenter
 * answers through showJobs, which either replaces the rows (when search set clearData) or appends
 * a page, and keeps load-more on only after a full page of 20. initViews must run before initData,
 * because the first request in initData reads the filters that initViews fills.
 */
package com.belnevia.wisedu.plus.ui.job.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Industry;
import com.belnevia.wisedu.plus.model.Job;
import com.belnevia.wisedu.plus.model.JobCategory;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.adpter.JobItemAdapter;
import com.belnevia.wisedu.plus.ui.job.category.CategoryFragment;
import com.belnevia.wisedu.plus.ui.job.city.CityFragment;
import com.belnevia.wisedu.plus.ui.job.industry.IndustryFragment;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JobSearchFragment extends MvpFragment
        implements JobSearchContract.View, View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; for each filter the
     * names and ids are comma-separated lists that must line up position by position.
     */
    public static final String KEYWORD = "keyword";
    public static final String CITY_NAMES = "city_names";
    public static final String CITY_IDS = "city_ids";
    public static final String INDUSTRY_NAMES = "industry_names";
    public static final String INDUSTRY_IDS = "industry_ids";
    public static final String CATEGORY_NAMES = "category_names";
    public static final String CATEGORY_IDS = "category_ids";
    public static final String JOB_TYPE = "job_type";

    /**
     * Request codes that let onActivityResult tell which filter screen returned.
     */
    public static final int REQUEST_CITY = 0x10;
    public static final int REQUEST_INDUSTRY = 0x11;
    public static final int REQUEST_CATEGORY = 0x12;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_job_type)
    TextView tvJobType;

    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;
    @BindView(R.id.rv_job)
    RecyclerView rvJob;

    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.no_more_divider)
    View noMoreDivider;

    /**
     * Set by search and consumed by the next showJobs, so a fresh result replaces the old rows
     * instead of being appended after them.
     */
    private boolean clearData;
    /**
     * Backing list handed to the adapter: rows are added to and cleared from this same instance,
     * and then the wrapped adapter is notified.
     */
    List<Job> mJobList;
    JobItemAdapter jobAdapter;

    InputMethodManager imm;

    JobSearchPresenter presenter;

    String keyWord;
    String cityIds;
    String industryIds;
    String categoryIds;
    String jobType;
    /**
     * Set when a search is started from code; onRefresh only resets it and fetches nothing,
     * because the caller has already sent the request.
     */
    boolean isCodeRefresh;

    /**
     * Raw argument values; a filter is applied only when both its ids and its names are non-empty.
     */
    String mIntentKeyword;
    String mIntentCityNames;
    String mIntentCityIds;
    String mIntentIndustryNames;
    String mIntentIndustryIds;
    String mIntentCategoryNames;
    String mIntentCategoryIds;
    String mIntentJobType;

    /**
     * Current selections, sent back to the filter screens as filter_result_list; null until a
     * selection exists.
     */
    ArrayList<Region> chooseRegionList;
    ArrayList<Industry> chooseIndustryList;
    ArrayList<JobCategory> chooseJobCategoryList;
    /**
     * Built on the first tap of the job-type label and reused after that.
     */
    OptionsPickerView<PickItem> jobTypePickerView;
    ArrayList<PickItem> jobTypeList;

    /**
     * Any argument may be null; a null or empty value leaves that filter unset. The job type is
     * expected to be 0, 1 or 2, as the presenter contract describes.
     */
    public static JobSearchFragment newInstance(@Nullable String keyWord,
                                                @Nullable String cityNames,
                                                @Nullable String cityIds,
                                                @Nullable String industryNames,
                                                @Nullable String industryIds,
                                                @Nullable String chooseCategoryNames,
                                                @Nullable String chooseCategoryIds,
                                                @Nullable String type) {
        JobSearchFragment fragment = new JobSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyWord);
        bundle.putString(CITY_NAMES, cityNames);
        bundle.putString(CITY_IDS, cityIds);
        bundle.putString(INDUSTRY_NAMES, industryNames);
        bundle.putString(INDUSTRY_IDS, industryIds);
        bundle.putString(CATEGORY_NAMES, chooseCategoryNames);
        bundle.putString(CATEGORY_IDS, chooseCategoryIds);
        bundle.putString(JOB_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // Stores the same presenter in the base-class field and in the typed field used for
        // getJobs.
        mBasePresenter = presenter = new JobSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null here.
        mIntentKeyword = getArguments().getString(KEYWORD);
        mIntentCityNames = getArguments().getString(CITY_NAMES);
        mIntentCityIds = getArguments().getString(CITY_IDS);
        mIntentIndustryNames = getArguments().getString(INDUSTRY_NAMES);
        mIntentIndustryIds = getArguments().getString(INDUSTRY_IDS);
        mIntentCategoryNames = getArguments().getString(CATEGORY_NAMES);
        mIntentCategoryIds = getArguments().getString(CATEGORY_IDS);
        mIntentJobType = getArguments().getString(JOB_TYPE);

        initViews();
        initData();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(mIntentKeyword)) {
            etSearch.setText(mIntentKeyword);
            keyWord = mIntentKeyword;
        }
        // A non-empty job type is always stored and sent, but the label changes only for 0, 1 or
        // 2; any other value keeps the default label.
        if (!TextUtils.isEmpty(mIntentJobType)) {
            jobType = mIntentJobType;
            if ("0".equals(mIntentJobType)) {
                tvJobType.setText("不限");
            } else if ("1".equals(mIntentJobType)) {
                tvJobType.setText("实习");
            } else if ("2".equals(mIntentJobType)) {
                tvJobType.setText("全职");
            }
        }
        // Ids and names are split on commas and paired by index: ids "3,7" with names "A,B" make
        // two selected regions. If the counts differ, the label and the ids filter still apply,
        // but no selection list is built and the city screen gets null.
        if (!TextUtils.isEmpty(mIntentCityIds) && !TextUtils.isEmpty(mIntentCityNames)) {
            tvCity.setText(mIntentCityNames);
            cityIds = mIntentCityIds;

            String[] regionIds = mIntentCityIds.split(",");
            String[] regionNames = mIntentCityNames.split(",");
            if (regionIds.length == regionNames.length) {
                chooseRegionList = new ArrayList<>(regionIds.length);
                for (int i = 0; i < regionIds.length; i++) {
                    chooseRegionList.add(new Region(regionIds[i], regionNames[i], true));
                }
            }
        }
        // Same index pairing as for cities, here building the industry selection.
        if (!TextUtils.isEmpty(mIntentIndustryIds) && !TextUtils.isEmpty(mIntentIndustryNames)) {
            tvIndustry.setText(mIntentIndustryNames);
            industryIds = mIntentIndustryIds;

            String[] industryIdArr = mIntentIndustryIds.split(",");
            String[] industryNames = mIntentIndustryNames.split(",");
            if (industryIdArr.length == industryNames.length) {
                chooseIndustryList = new ArrayList<>(industryIdArr.length);
                for (int i = 0; i < industryIdArr.length; i++) {
                    chooseIndustryList.add(new Industry(industryIdArr[i], industryNames[i]));
                }
            }
        }
        // Same index pairing again, building the category selection with every item marked
        // selected.
        if (!TextUtils.isEmpty(mIntentCategoryIds) && !TextUtils.isEmpty(mIntentCategoryNames)) {
            tvCategory.setText(mIntentCategoryNames);
            categoryIds = mIntentCategoryIds;

            String[] categoryIdArr = mIntentCategoryIds.split(",");
            String[] categoryNames = mIntentCategoryNames.split(",");
            if (categoryIdArr.length == categoryNames.length) {
                chooseJobCategoryList = new ArrayList<>(categoryIdArr.length);
                for (int i = 0; i < categoryIdArr.length; i++) {
                    chooseJobCategoryList.add(new JobCategory(categoryIdArr[i], categoryNames[i], true));
                }
            }
        }

        // Pull-to-refresh starts off. search and the keyboard action turn it on only to show the
        // header while a request runs, and showJobs turns it off again.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 已经加载了多少条，查询第几页
                // Pages hold 20 jobs, so the next page follows from the count already loaded: 40
                // jobs give page 3. This holds only while every earlier page came back full.
                // showJobs turns load-more off after a short page.
                presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType,
                        mJobList.size() / 20 + 1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (isCodeRefresh) {
                    isCodeRefresh = false;
                }
            }
        });

        ivClose.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvIndustry.setOnClickListener(this);
        tvCategory.setOnClickListener(this);
        tvJobType.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        // Only the keyboard search action is handled; other actions return false so the default
        // handling still runs. This path empties mJobList and hides the list at once instead of
        // setting clearData, then requests page 1 with the trimmed text.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isCodeRefresh = true;
                    twinkRefresh.setEnableRefresh(true);
                    twinkRefresh.startRefresh();
                    mJobList.clear();
                    if (rvJob.getAdapter() != null) {
                        rvJob.getAdapter().notifyDataSetChanged();
                        rvJob.setVisibility(View.GONE);
                    }
                    etSearch.clearFocus();
                    keyWord = etSearch.getText().toString().trim();
                    presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
                    return true;
                }
                return false;
            }
        });
        // Clearing through the widget resets the keyword to empty and reruns the search with the
        // other filters unchanged.
        etSearch.setOnClearTextListener(new IconCenterEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                keyWord = "";
                search();
            }
        });
    }

    /**
     * Creates the backing list and the job-type options, then sends the first request for page 1
     * with the filters that initViews took from the arguments.
     */
    private void initData() {
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mJobList = new ArrayList<>(20);

        jobTypeList = new ArrayList<>(3);
        // Each id is the jobType value sent to the server; the picker's selected position indexes
        // this list.
        jobTypeList.add(new PickItem("0", "不限"));
        jobTypeList.add(new PickItem("1", "实习"));
        jobTypeList.add(new PickItem("2", "全职"));

        presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Only empties the text; the keyword field and the results stay as they are here.
                etSearch.setText("");
                break;
            case R.id.tv_city:
                // The result comes back to onActivityResult under REQUEST_CITY; the other two
                // filter labels follow the same pattern with their own request codes.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                                .putParcelableArrayListExtra("filter_result_list",
                                        chooseRegionList),
                        REQUEST_CITY);
                break;
            case R.id.tv_industry:
                startActivityForResult(ContainerActivity.getIntent(getContext(), IndustryFragment.class)
                                .putParcelableArrayListExtra("filter_result_list", chooseIndustryList),
                        REQUEST_INDUSTRY);
                break;
            case R.id.tv_category:

                startActivityForResult(ContainerActivity.getIntent(getContext(), CategoryFragment.class)
                                .putParcelableArrayListExtra("filter_result_list", chooseJobCategoryList),
                        REQUEST_CATEGORY);
                break;
            case R.id.tv_job_type:
                if (jobTypePickerView == null) {
                    jobTypePickerView = new OptionsPickerView<>(getContext());
                    jobTypePickerView.setPicker(jobTypeList);
                    jobTypePickerView.setCyclic(false);
                    jobTypePickerView.setCancelable(true);
                    jobTypePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvJobType.setText(jobTypeList.get(options1).getName());
                            jobType = jobTypeList.get(options1).getId();
                            // Choosing 0 sends the unrestricted job type but shows a combined
                            // label instead of that option's own name.
                            if ("0".equalsIgnoreCase(jobType)) {
                                tvJobType.setText("全职/实习");
                            }
                            search();
                        }
                    });
                }
                jobTypePickerView.show();
                break;

        }
    }

    /**
     * Restarts from page 1 with the current filter fields. clearData makes the coming showJobs
     * drop the old rows, and the refresh header stays open until showJobs closes it.
     */
    public void search() {
        clearData = true;
        isCodeRefresh = true;
        twinkRefresh.setEnableRefresh(true);
        twinkRefresh.startRefresh();
        presenter.getJobs(keyWord, cityIds, industryIds, categoryIds, jobType, 1);
    }

    @Override
    public void showJobs(List<Job> jobList) {
        // Each response closes the soft keyboard and takes focus from the search box.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 2);
        etSearch.clearFocus();

        rvJob.setVisibility(View.VISIBLE);

        // Must run before the append below; otherwise a new search would add its first page after
        // the previous results.
        if (clearData) {
            mJobList.clear();
            clearData = false;
        }
        // The adapter is created only once, on the first response. It holds mJobList, so later
        // responses just append to it and notify.
        if (jobAdapter == null) {
            mJobList.addAll(jobList);
            jobAdapter = new JobItemAdapter(this, mJobList);
            jobAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes mJobList directly, and the job's id goes to the detail
                    // screen under the key "job".
                    Job job = mJobList.get(position);
                    startActivity(ContainerActivity.getIntent(mActivity, JobDetailFragment.class)
                            .putExtra("job", job.getId()));
                }
            });
            // When there are no rows, the wrapper shows the empty-result layout.
            EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(jobAdapter);
            mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_job_search);
            rvJob.setAdapter(mEmptyWrapper);
            // The list itself never scrolls vertically.
            rvJob.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Added inside the one-time branch, so repeated responses do not stack extra dividers.
            rvJob.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(mActivity)
                            .color(getResources().getColor(R.color.contact_divider))
                            .sizeResId(R.dimen.contact_divider)
                            .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                            .build());

        } else {
            mJobList.addAll(jobList);
            rvJob.getAdapter().notifyDataSetChanged();
        }
        // The header closes 200 ms later and pull-to-refresh is switched off again, so a user pull
        // cannot start a refresh; only a code-started search reopens it.
        twinkRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                twinkRefresh.finishRefreshing();
                twinkRefresh.setEnableRefresh(false);
            }
        }, 200);
        twinkRefresh.finishLoadmore();
        // A page shorter than 20 means the last page was reached, so load-more is switched off. A
        // full page of exactly 20 keeps it on, and the next load-more may then return an empty
        // page.
        twinkRefresh.setEnableLoadmore(jobList.size() >= 20);

        // The no-more footer shows after a short page such as 13 jobs. It stays hidden after a
        // full page of 20, and also when the whole list is empty, where the empty view shows
        // instead.
        int visibility = jobList.size() >= 20 ? View.GONE : View.VISIBLE;
        visibility = mJobList.size() == 0 ? View.GONE : visibility;
        tvNoMore.setVisibility(visibility);
        noMoreDivider.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen changes nothing and starts no search.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                // The request ids come from filter_result_ids, separately from the list used for
                // the label; a null or empty list puts the placeholder label back.
                cityIds = data.getStringExtra("filter_result_ids");
                chooseRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseRegionList != null && chooseRegionList.size() > 0) {
                    // Names are joined with a trailing comma, which substring removes: A and B
                    // give "A,B," and then "A,B".
                    String result = "";
                    for (Region region : chooseRegionList) {
                        result += region.getRegionName() + ",";
                    }
                    tvCity.setText(result.substring(0, result.length() - 1));
                } else {
                    tvCity.setText("城市");
                }
                search();
            } else if (requestCode == REQUEST_INDUSTRY) {
                industryIds = data.getStringExtra("filter_result_ids");
                chooseIndustryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseIndustryList != null && chooseIndustryList.size() > 0) {
                    String result = "";
                    for (Industry industry : chooseIndustryList) {
                        result += industry.getIndustryName() + ",";
                    }
                    tvIndustry.setText(result.substring(0, result.length() - 1));
                } else {
                    tvIndustry.setText("行业");
                }
                search();
            } else if (requestCode == REQUEST_CATEGORY) {
                categoryIds = data.getStringExtra("filter_result_ids");
                chooseJobCategoryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseJobCategoryList != null && chooseJobCategoryList.size() > 0) {
                    String result = "";
                    for (JobCategory jobCategory : chooseJobCategoryList) {
                        result += jobCategory.getCategoryName() + ",";
                    }
                    result = result.substring(0, result.length() - 1);
                    // A single 不限 selection shows the placeholder label, just as an empty
                    // selection does.
                    if ("不限".equals(result)) {
                        result = "职位";
                    }
                    tvCategory.setText(result);
                } else {
                    tvCategory.setText("职位");
                }
                // Each accepted filter result reruns the search from page 1 with all current
                // filters.
                search();
            }
        }
    }
}
