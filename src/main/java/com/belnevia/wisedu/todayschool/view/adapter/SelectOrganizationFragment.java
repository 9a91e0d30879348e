/*
 * Fetches every organization in one request, optionally keeps only those whose name contains a
 * filter text, and lists them with pull-to-refresh. Data runs getSchoolList, then onNext builds
 * mSchoolList, then setSchoolList filters it into homePages, then initRecyclerView, which builds a
 * new adapter and refresh wrapper after each load. Tapping an organization writes provisional
 * selection values to the preference cache and to the static HttpUrl fields. It records the choice
 * in CheckIdSchoolDao and then asks the portal for that organization's school settings. Those
 * settings may replace the web URL, school id and isOpenStudy before HomeActivity is started as a
 * new task.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.alilive.live.util.FastCilckUtil;
import com.belnevia.wisedu.user.bean.OrganizationItemBean;
import com.belnevia.wisedu.user.widget.PinyinComparatorTwo;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.GetOrganizationBean;
import com.ixsalio.http.model.HasChildBean;
import com.ixsalio.http.rxjava.Retrofit2Manage;
import com.ixsalio.http.rxjava.RetrofitService;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

import zzxx.db.dao.CheckIdSchoolDao;

public class SelectOrganizationFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshWrapper refreshWrapper;
    private SelectOrganizationAdpater selectOrganizationAdpater;
    /**
     * The same list object is handed to the adapter and to the click handler, and is cleared and
     * refilled on every load.
     */
    private ArrayList<OrganizationItemBean> homePages = new ArrayList<>();
    /**
     * A null filter shows every organization; a non-null one is applied only on the next
     * setSchoolList.
     */
    private String text;
    private List<OrganizationItemBean> mSchoolList;
    private PinyinComparatorTwo mComparator;
    private ProgressDialog progressDialog;
    /**
     * timeNow and timeOld throttle pull-to-refresh, which only reloads when more than
     * timeDifference milliseconds have passed since the previous pull.
     */
    private long timeNow;
    private long timeOld;
    private final long timeDifference = 2000;

    public static Fragment newInstance() {
        return new SelectOrganizationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.basis_pshomepage_list, container, false);

        // The list is requested every time the view is created; recyclerView and refreshLayout
        // stay null until the first successful response reaches initRecyclerView.
        getSchoolList();
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView(final ArrayList<OrganizationItemBean> homePages) {

        recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refresh);
        selectOrganizationAdpater = new SelectOrganizationAdpater(getActivity(), homePages);
        recyclerView.setAdapter(selectOrganizationAdpater);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        selectOrganizationAdpater.setOnItemClickListener(new SelectOrganizationAdpater.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, OrganizationItemBean baseHomePage) {
                // Taps that FastCilckUtil reports as too quick are ignored, so one organization is
                // not opened twice.
                if (!FastCilckUtil.isFastClick()) {
                    // Values are written before the settings request so that HomeActivity still
                    // has a base URL and school id if that request fails; getHasChild may
                    // overwrite them.
                    CacheFactory.refresSpCache("is_ning", boolean.class, true);
                    // The bean comes from homePages by adapter position, which is the same list
                    // the adapter shows.
                    OrganizationItemBean data = homePages.get(position);
                    HttpUrl.BASE_WEB_URL = "http://portal.example/";
                    HttpUrl.SCH_ID = 999;
                    CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.example/");
                    CacheFactory.refresSpCache("school_id", int.class, data.getOrganizationId());
                    CacheFactory.refresSpCache("is_school", boolean.class, false);
                    CacheFactory.refresSpCache("isOpenStudy", int.class, 0);

                    CheckIdSchoolDao.getInstance().addCheckedSchool(data.getName(), data.getOrganizationId()
                            , null, data.getIconUrl());
                    CacheFactory.refresSpCache(WiseduConstants.AppCache.ORGANIZATION_NAME, String.class,
                            data.getName());
                    getHasChild(data.getOrganizationId(), baseHomePage);
                }
            }
        });

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                timeNow = System.currentTimeMillis();
                // Example: a pull at 5000 ms after one at 4000 ms gives 1000, which is not over
                // 2000, so it is skipped; timeOld still becomes 5000, so rapid pulls keep moving
                // the window forward.
                if (timeNow - timeOld > timeDifference) {
                    getSchoolList();
                }
                timeOld = timeNow;

            }

            @Override
            public void onLoadMore() {
                // The whole list arrives in one page, so load-more only warns and closes the
                // footer.
                CpdailyToast.warnToast(getActivity(), "没有更多数据");
                refreshLayout.finishLoadmore();
            }
        });

    }

    /**
     * Only stores the filter; the list shown does not change until the next load or allowed
     * refresh.
     */
    public void updateArguments(String text) {
        this.text = text;

    }

    private void getSchoolList() {
        // Page 1 with size 10000 gets all organizations in one request, which is why load-more has
        // nothing to add.
        Retrofit2Manage.getInstance().getOrganization(1, 10000, null, null).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<GetOrganizationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the spinner is closed only if the layout exists, and the toast only
                // shows while the fragment is attached.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
                if (getActivity() != null) {
                    CpdailyToast.warnToast(getActivity(), "获取机构列表失败");
                }
            }

            @Override
            public void onNext(GetOrganizationBean organizationBean) {
                // Each server entry is mapped logo to icon, title to name and id to
                // organizationId, keeping server order.
                List<GetOrganizationBean.DataBean> schoolList = organizationBean.getData();
                mSchoolList = new ArrayList<>();
                for (int i = 0; i < schoolList.size(); i++) {
                    OrganizationItemBean item = new OrganizationItemBean();
                    item.setIconUrl(schoolList.get(i).getLogo());
                    item.setName(schoolList.get(i).getTitle());
                    item.setOrganizationId(schoolList.get(i).getId());
                    mSchoolList.add(i, item);
                }
                setSchoolList();
            }
        });
    }

    private void setSchoolList() {
        // Copies are made into fresh beans; the filter is a case-sensitive substring test, e.g.
        // text "Tech" keeps "Tech Univ" but not "tech univ".
        homePages.clear();
        for (int i = 0; i < mSchoolList.size(); i++) {
            OrganizationItemBean item = new OrganizationItemBean();
            if (text == null) {
                item.setOrganizationId(mSchoolList.get(i).getOrganizationId());
                item.setIconUrl(mSchoolList.get(i).getIconUrl());
                item.setName(mSchoolList.get(i).getName());
                homePages.add(item);
            } else {
                if (mSchoolList.get(i).getName().contains(text)) {
                    item.setOrganizationId(mSchoolList.get(i).getOrganizationId());
                    item.setIconUrl(mSchoolList.get(i).getIconUrl());
                    item.setName(mSchoolList.get(i).getName());
                    homePages.add(item);
                }
            }

        }
        initRecyclerView(homePages);

    }

    /**
     * Builds a new OkHttp client with full body logging and a Retrofit instance on the portal base
     * URL for each call, then asks whether the organization has school settings.
     */
    private void getHasChild(int schId, final OrganizationItemBean data) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        OkHttpClient client = httpClient.build();
        //获取retrofit的实例
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("http://portal.example/")
                .client(client)                                                             //本界面用到配置的http
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //获取接口服务
        RetrofitService apiInterface = retrofit.create(RetrofitService.class);
        Call<HasChildBean> call = apiInterface.getHasChildByOrgId(schId);
        call.enqueue(new Callback<HasChildBean>() {
            @Override
            public void onResponse(Call<HasChildBean> call, Response<HasChildBean> response) {
                // Only a 200 response is read; any other code or a network failure goes straight
                // to the home page with the provisional values from the click handler.
                if (response.code() == 200) {
                    HasChildBean data1 = response.body();
                    HasChildBean.DatasBean.SchSettingBean schSetting = data1.getDatas().getSchSetting();
                    // Without school settings the portal URL is used and the school id is the
                    // organization's own id.
                    if (schSetting == null) {
                        HttpUrl.BASE_WEB_URL = "http://portal.example/";
                        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.example/");
                        CacheFactory.refresSpCache("school_id", int.class, data.getOrganizationId());
                        HttpUrl.SCH_ID = data.getOrganizationId();

                    } else {
                        String oaaddress1 = schSetting.getDomain();
                        // When the settings carry a domain, the school id is taken from the text
                        // after the last '=' in idsUrl, e.g. "a?id=123" gives 123 and "a=b=7"
                        // gives 7; a missing '=' or non-numeric text keeps 999.
                        if (!TextUtils.isEmpty(oaaddress1) && !TextUtils.isEmpty(oaaddress1)) {
                            int org = 999;
                            String idsUrl = schSetting.getIdsUrl();
                            if (idsUrl != null && idsUrl.contains("=")) {
                                String[] split = idsUrl.split("=");
                                String s = split.length > 0 ? split[split.length - 1] : "";
                                try {
                                    org = Integer.parseInt(s);
                                } catch (NumberFormatException e) {
                                    org = 999;
                                }
                                CacheFactory.refresSpCache("is_ning", boolean.class, true);
                            } else {
                                org = 999;
                                CacheFactory.refresSpCache("is_ning", boolean.class, true);
                            }
                            // The domain becomes the web base URL with a trailing slash, both in
                            // memory and in the cache.
                            HttpUrl.BASE_WEB_URL = oaaddress1 + "/";
                            CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, oaaddress1 + "/");
                            CacheFactory.refresSpCache("school_id", int.class, org);
                            HttpUrl.SCH_ID = org;


                        } else {

                            // An empty domain falls back to the portal URL and the organization's
                            // own id, like the no-settings case.
                            HttpUrl.BASE_WEB_URL = "http://portal.example/";
                            CacheFactory.refresSpCache("school_id", int.class, data.getOrganizationId());
                            HttpUrl.SCH_ID = data.getOrganizationId();
                            CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://portal.example/");

                        }
                        // A missing isOpen is stored as 0 so the cached int always has a value.
                        Integer isOpenStudy = schSetting.getIsOpen();
                        if (isOpenStudy == null) {
                            isOpenStudy = 0;
                        }
                        CacheFactory.refresSpCache("isOpenStudy", int.class, isOpenStudy);


                    }
                    // After a 200 response, navigation waits 300 ms; other paths navigate at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            go2HomePage(data);

                        }
                    }, 300);
                } else {
                    go2HomePage(data);
                }
            }

            @Override
            public void onFailure(Call<HasChildBean> call, Throwable t) {
                go2HomePage(data);
            }
        });
    }

    private void go2HomePage(OrganizationItemBean organizationItemBean) {
        // The response can arrive after the fragment is detached, and then nothing happens.
        if (getContext() == null) {
            return;
        }

        // An id of 0 means no organization was found, so a toast is shown and the user stays on
        // this screen.
        if (organizationItemBean.getOrganizationId() == 0) {
            Toast.makeText(getContext(), "未获取到机构信息", Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task, so HomeActivity becomes
            // its root and Back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            CacheFactory.refresSpCache("icon", String.class, organizationItemBean.getIconUrl());
            startActivity(intent);

        }
    }
}
