/*
 * Shows the job-finding home page in one of two modes, fixed when the layout is inflated: a web
 * page loaded from the static h5Url, or a native, paged job list with a swipeable header. In list
 * mode, callRefresh starts the chain. A logged-in user first has their career objective checked,
 * and its answer picks either the intention list or the major list. Guests get the no-login list.
 * Each list result comes back through FindJobPresenter to showJobList or
 * getCareerObjectiveJobList. Those methods rebuild or extend the shared list, insert a banner row
 * on refresh, and advance pageNum so callLoadMore asks for the next page from the same source.
 */
package com.belnevia.wisedu.job.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.job.model.JobBean;
import com.belnevia.wisedu.job.ui.adapter.FindJobListAdapter;
import com.belnevia.wisedu.job.ui.adapter.JobHeadAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.wisedu.plus.ui.job.qzyx.QzyxFragment;
import com.belnevia.wisedu.plus.ui.job.search.JobSearchFragment;
import com.belnevia.wisedu.user.classmate.adapter.PhysicHeadAdapter;
import com.belnevia.wisedu.user.listener.OnResumeListener;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.decoration.DividerNoHeadDecoration;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作Holder
 */
public class FindJobHolder extends BaseHolder implements FindJobContract.View, View.OnClickListener, OnResumeListener {

    /**
     * Next page to request; reset to 1 on refresh and incremented only after a non-empty batch
     * arrives, so an empty load-more asks for the same page again next time.
     */
    private int pageNum = 1;
    /**
     * Source of the last showJobList result: 1 for the major list, 2 for the no-login list;
     * callLoadMore uses it to keep paging the same source.
     */
    private int type;
    private LayoutInflater inflater;
    private FindJobPresenter presenter;
    private TextView chooseJobTxt, chooseJobLoginTxt, modifyIntention;
    private View pageHead, jobTip, noData, waveView;
    private JobBean jobBean;
    /**
     * isLogin is read once from the cache in initCustomView and drives both the header text and
     * which request callRefresh sends; isFresh tells the result callbacks whether to replace the
     * list or append to it.
     */
    private boolean isLogin, isFresh = true, isLoaded;
    /**
     * list backs the adapter and is edited in place before each notify; resumeJobList holds the
     * first header page's two entries, and index 1 is the one setHeadData updates.
     */
    private List<JobBean> list, resumeJobList;
    private RecyclerView recyclerView;
    private JobHeadAdapter resumeJobAdapter;
    private FindJobListAdapter adapter;
    private WebView webView;
    private WaveProgressView progressView;
    private WaveProgressUtil progressUtil;
    /**
     * 网页是否仍在首次加载中
     */
    private boolean isPageLoading = true;
    private TwinklingRefreshLayout refreshLayout;
    private HeaderAndFooterWrapper wrapper;
    private TwinklingRefreshWrapper refreshWrapper;

    public FindJobHolder(Activity activity) {
        super(activity);
    }

    /**
     * Static, so it is shared by every holder; it must be set before inflation to get web mode,
     * and callRefresh reads it again, so it has to keep the same emptiness afterwards because only
     * one of webView and presenter is ever created.
     */
    public static String h5Url;

    public static void setH5Url(String url) {
        h5Url = url;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.layout_find_job;
    }

    @Override
    protected void initAfterInflate() {
        // Empty or null URL means native list mode; otherwise the web stub is inflated and
        // presenter, list and refreshWrapper are never created.
        if (TextUtils.isEmpty(h5Url)) {
            initCustomView();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.find_job_webview);
            viewStub.inflate();
            webView = (WebView) findViewById(R.id.webview);
            initWaveProgress();
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);

            // Mixed-content mode only exists from API 21, so older devices keep their default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // onPageFinished hides the wave loader and ends the first-load phase, which changes
            // how shouldOverrideUrlLoading treats later navigations.
            WebViewClient mWebViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    closeWaveProgress();
                    isPageLoading = false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView follow redirects freely while the first
                    // load is still running.
                    if (isPageLoading) {
                        return false;
                    } else {
                        // After the first load, any navigation to a URL other than h5Url returns
                        // true and is dropped, so the page stays on h5Url; only h5Url itself goes
                        // to the default handling.
                        if (!TextUtils.equals(url, h5Url)) {
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            };
            webView.setWebViewClient(mWebViewClient);
        }
    }

    /**
     * The wave loader is optional: if the layout has no wave_view or wpv, progressUtil stays null
     * and closeWaveProgress does nothing.
     */
    protected void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        if (waveView != null) {
            waveView.setVisibility(View.VISIBLE);
            progressView = (WaveProgressView) findViewById(R.id.wpv);
            if (progressView != null) {
                progressUtil = new WaveProgressUtil();
                progressUtil.initWaveView(progressView);
            }
        }
    }

    /**
     * Needs both views from initWaveProgress; hides the container and hands the final progress to
     * the util.
     */
    protected void closeWaveProgress() {
        if (waveView != null && progressUtil != null) {
            waveView.setVisibility(View.GONE);
            progressUtil.setProgress();
        }
    }

    /**
     * @description 初始化RecyclerView
     */
    private void initCustomView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.find_job_recycler);
        viewStub.inflate();

        // Falls back to false when nothing is cached, so a fresh install starts in guest mode.
        isLogin = CacheFactory.loadSpCache("is_login", boolean.class,
                false);
        list = new ArrayList<>();
        presenter = new FindJobPresenter(this);
        inflater = LayoutInflater.from(mHostActivity);
        //初始化头部View
        initJobHead();
        adapter = new FindJobListAdapter(mHostActivity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions include the header rows; with one header, position 3 maps to
                // list index 2, which after a refresh with at least two jobs is the inserted
                // banner.
                int pos = position - wrapper.getHeadersCount();
                if (pos >= 0 && pos < list.size()) {
                    final JobBean jobBean = list.get(pos);
                    if (jobBean != null) {
                        // Item type zero or below opens job detail with the job id; any other type
                        // goes through login and then the intention page.
                        if (jobBean.getJobItemType() <= 0) {
                            mHostActivity.startActivity(ContainerActivity.getIntent(mHostActivity, JobDetailFragment.class).putExtra("job",
                                    jobBean.getId()));
                        } else {
                            if (!SystemManager.getInstance().isLogin()) {
                                PageHelper.openLoginPage();
                            } else {
                                getCareerResult();
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderView(pageHead);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The divider decoration receives the header count so it can leave the header rows out.
        recyclerView.addItemDecoration(new DividerNoHeadDecoration(wrapper.getHeadersCount()));
        recyclerView.setLayoutManager(new LinearLayoutManager(mHostActivity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(wrapper);

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callRefresh();
            }

            @Override
            public void onLoadMore() {
                callLoadMore();
            }
        });
    }

    /**
     * Set true by every callRefresh; callers can reset it with setLoaded to force a reload.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * In web mode this only reloads h5Url; in list mode logged-in users fetch their objective
     * first with refresh=false, so getCareerObjective goes on to request page 1.
     */
    public void callRefresh() {
        isLoaded = true;
        if (!TextUtils.isEmpty(h5Url)) {
            webView.loadUrl(h5Url);
        } else {
            // Must be set before the request, since the result callbacks read isFresh to decide
            // between replace and append.
            isFresh = true;
            pageNum = 1;
            if (isLogin) {
                presenter.checkCareerObjective(false);
            } else {
                presenter.getJobListNoLogin(pageNum, 20);
            }
        }
    }

    /**
     * Picks the same endpoint as the data already shown: intention list when the objective is in
     * intent state, the major list when the last showJobList type was 1, otherwise the no-login
     * list.
     */
    private void callLoadMore() {
        isFresh = false;
        if (isLogin) {
            if (jobBean != null) {
                if (jobBean.isIntentState()) {
                    presenter.getJobListByObjective(pageNum, 20);
                } else {
                    if (type == 1) {
                        presenter.getJobListByMajor(pageNum, 20);
                    } else {
                        presenter.getJobListNoLogin(pageNum, 20);
                    }
                }
            } else {
                presenter.getJobListNoLogin(pageNum, 20);
            }
        } else {
            presenter.getJobListNoLogin(pageNum, 20);
        }
    }

    @Override
    public void refreshResumeProgress() {
        presenter.checkCareerObjective(true);
    }

    private void initJobHead() {
        pageHead = inflater.inflate(R.layout.layout_find_job_head, null);
        jobTip = pageHead.findViewById(R.id.job_tip);
        noData = pageHead.findViewById(R.id.no_data);
        List<View> viewList = new ArrayList<>();
        ViewPager viewPager = (ViewPager) pageHead.findViewById(R.id.find_job_view_page);
        // Usable page width is screen width minus two blank_space margins and 15dp; for example,
        // 1080px minus 2×45px minus 45px gives 945px.
        int width = UIUtils.getScreenWidth() - UIUtils.getDimens(R.dimen.blank_space) * 2 - UIUtils.dip2px(15);
        LinearLayout.LayoutParams paramsViewPage = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Height is the larger of 90dp and a quarter of that width; with 945px and 90dp = 270px at
        // density 3, 270 wins over 236.
        paramsViewPage.height = UIUtils.dip2px(90) > width / 4 ? UIUtils.dip2px(90) : width / 4;
        viewPager.setLayoutParams(paramsViewPage);
        // Builds two header pages: the first is a two-column grid of assessment and résumé
        // entries, the second a single-column grid with one entry.
        for (int i = 0; i < 2; i++) {
            View view = inflater.inflate(R.layout.circle_grid_view, null);
            GridView gridView = (GridView) view.findViewById(R.id.circle_grid_view);
            gridView.setColumnWidth(1);
            if (i == 0) {
                resumeJobList = new ArrayList<>();
                gridView.setNumColumns(2);
                // The boolean tag differs between the two pages (false first, true second) and is
                // set on each page view for whoever reads it.
                view.setTag(R.id.tag_num, false);
                JobBean trainBean = new JobBean();
                trainBean.setBannerName("职场测评");
                JobBean resumeBean = new JobBean();
                resumeBean.setBannerName("我的简历");
                resumeJobList.add(trainBean);
                resumeJobList.add(resumeBean);
                resumeJobAdapter = new JobHeadAdapter(mHostActivity, resumeJobList, this);
                gridView.setAdapter(resumeJobAdapter);
            } else if (i == 1) {
                List<JobBean> list = new ArrayList<>();
                gridView.setNumColumns(1);
                view.setTag(R.id.tag_num, true);
                JobBean myJobBean = new JobBean();
                myJobBean.setBannerName("我的工作");
                list.add(myJobBean);
                gridView.setAdapter(new JobHeadAdapter(mHostActivity, list, this));
            }
            viewList.add(view);
        }
        viewPager.setAdapter(new PhysicHeadAdapter(viewList));
        chooseJobTxt = (TextView) pageHead.findViewById(R.id.choose_job_txt);
        chooseJobLoginTxt = (TextView) pageHead.findViewById(R.id.choose_job_login_txt);
        // Tapping the login prompt opens the login page only while not logged in; the header text
        // itself is not updated after that.
        chooseJobLoginTxt.setOnClickListener(this);
        if (isLogin) {
            chooseJobTxt.setText("已根据您的所学专业精选");
            chooseJobLoginTxt.setText("");
            chooseJobLoginTxt.setVisibility(View.INVISIBLE);
        } else {
            chooseJobTxt.setText("想要更精准的推荐？");
            chooseJobLoginTxt.setText("登录>");
            chooseJobLoginTxt.setVisibility(View.VISIBLE);
        }
        modifyIntention = (TextView) pageHead.findViewById(R.id.modify_intention_job);
        modifyIntention.setOnClickListener(this);
    }

    /**
     * @description 设置头部View数据
     */
    private void setHeadData() {
        // The size check guards the fixed index 1; resumeJobList always has two entries after
        // initJobHead, and setHeadData is called only when jobBean is non-null.
        if (!ListUtils.isEmpty(resumeJobList) && resumeJobList.size() >= 2) {
            JobBean resumeBean = resumeJobList.get(1);
            if (resumeBean != null) {
                resumeBean.setResumePoint(jobBean.getResumePoint());
                resumeJobAdapter.notifyDataSetChanged();
            }
        }
        // Header text follows the objective: intent state means the list is chosen by job
        // intention, otherwise by major.
        if (jobBean.isIntentState()) {
            chooseJobTxt.setText("已根据您的求职意向精选");
        } else {
            chooseJobTxt.setText("已根据您的所学专业精选");
        }
    }

    private void getCareerResult() {
        // The callback is set on the same foreground activity that starts the request, so the
        // result reaches it. Only request 20005 with RESULT_OK refreshes the list.
        BaseActivity.getForegroundActivity().setCallActivityResult(new CallActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 20005 && resultCode == Activity.RESULT_OK) {
                    callRefresh();
                }
            }
        });

        BaseActivity.getForegroundActivity().startActivityForResult(ResumeContainerActivity.getIntent(mHostActivity, QzyxFragment.class), 20005);
    }

    @Override
    public void getCareerObjective(JobBean jobBean, boolean refresh) {
        this.jobBean = jobBean;
        if (jobBean != null) {
            setHeadData();
            if (!refresh) {
                if (jobBean.isIntentState()) {
                    presenter.getJobListByObjective(pageNum, 20);
                } else {
                    presenter.getJobListByMajor(pageNum, 20);
                }
            }
        }
    }

    @Override
    public void getCareerObjectiveJobList(List<JobBean> tempList) {
        // Both finish calls run on every result, since the same callback answers pull-to-refresh
        // and load-more.
        refreshWrapper.finishRefreshLayout(false);
        refreshWrapper.finishRefreshLayout(true);
        if (list != null) {
            // Hands the batch size to the wrapper so it can decide on load-more from it.
            refreshWrapper.setLoadMoreEnable(tempList.size());
            // Enters when appending (even an empty batch) or when a refresh brought data; only an
            // empty refresh shows the no-data view.
            if (!isFresh || tempList.size() != 0) {
                jobTip.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                if (tempList.size() > 0) {
                    pageNum++;
                }
                // On refresh the list is replaced and a banner row goes in at index 2; for
                // example, five jobs become job, job, banner, job, job, job, and a single job gets
                // the banner appended after it.
                if (isFresh) {
                    list.clear();
                    list.addAll(tempList);
                    JobBean bannerBean = new JobBean();
                    bannerBean.setFulltimeSalary(jobBean.getFulltimeSalary());
                    bannerBean.setInternSalary(jobBean.getInternSalary());
                    bannerBean.setIntentState(jobBean.isIntentState());
                    // If either salary is empty, the banner is the practice type; only when both
                    // are present is it the intention type.
                    if (TextUtils.isEmpty(jobBean.getFulltimeSalary()) || TextUtils.isEmpty(jobBean.getInternSalary())) {
                        bannerBean.setJobItemType(JobBean.BANNER_BY_PRACTICE);
                    } else {
                        bannerBean.setJobItemType(JobBean.BANNER_BY_INTENTION);
                    }

                    if (list.size() >= 2) {
                        list.add(2, bannerBean);
                    } else {
                        list.add(bannerBean);
                    }
                } else {
                    list.addAll(tempList);
                }
                wrapper.notifyDataSetChanged();
            } else {
                list.clear();
                wrapper.notifyDataSetChanged();
                jobTip.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showJobList(int type, List<JobBean> tempList) {
        // Stored before anything else so callLoadMore keeps paging from the source that produced
        // this batch.
        this.type = type;
        refreshWrapper.finishRefreshLayout(false);
        refreshWrapper.finishRefreshLayout(true);
        if (list != null) {
            refreshWrapper.setLoadMoreEnable(tempList.size());
            if (tempList.size() != 0 || !isFresh) {
                // The no-login list (type 2) hides both the tip and the no-data view; the major
                // list shows the tip.
                if (type == 2) {
                    jobTip.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                } else {
                    jobTip.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                }
                if (tempList.size() > 0) {
                    pageNum++;
                }
                if (isFresh) {
                    list.clear();
                    list.addAll(tempList);
                    JobBean bannerBean = new JobBean();
                    // Major and no-login lists always get the profession banner, placed by the
                    // same index-2 rule as the intention list.
                    bannerBean.setJobItemType(JobBean.BANNER_BY_PROFESSION);
                    if (list.size() >= 2) {
                        list.add(2, bannerBean);
                    } else {
                        list.add(bannerBean);
                    }
                } else {
                    list.addAll(tempList);
                }
                wrapper.notifyDataSetChanged();
            } else {
                // A refresh with an empty major list falls back to the no-login list on the same
                // page number (still 1, since pageNum was not incremented).
                list.clear();
                // 未登录列表本身为空时不再重复回退请求
                if (type != 2) {
                    presenter.getJobListNoLogin(pageNum, 20);
                } else {
                    // An empty no-login list only clears the rows; noData is not shown here.
                    wrapper.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void refreshView() {
    }

    public void openSearchActivity() {
        mHostActivity.startActivity(ContainerActivity.getIntent(mHostActivity, JobSearchFragment.class).putExtra("keyword", ""));
    }

    @Override
    public void onClick(View v) {
        // Changing the intention opens the same page as the banner rows, and a successful return
        // refreshes the list.
        if (v.getId() == R.id.modify_intention_job) {
            //修改求职意向
            getCareerResult();
        } else if (v.getId() == R.id.choose_job_login_txt) {
            if (!((SystemManager.getInstance().isLogin()))) {
                PageHelper.openLoginPage();
            }
        }
    }

    @Override
    public void toast(String msg) {
    }

    @Override
    public void toast(int resId) {
    }

    @Override
    public void alertSuccess(String msg) {
    }

    @Override
    public void alertSuccess(int resId) {
    }

    @Override
    public void alertWarn(String msg) {
    }

    @Override
    public void alertWarn(int resId) {
    }
}
