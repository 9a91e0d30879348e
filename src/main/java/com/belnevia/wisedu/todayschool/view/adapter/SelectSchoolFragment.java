/*
 * Lists schools page by page from a remote search. When one is tapped, it resolves that school's
 * web settings and opens the home screen. onCreateView starts getSchoolList, and its callback
 * turns each result into a SchoolItemBean and passes the page to setSchoolList. A refresh rebuilds
 * the RecyclerView and adapter over homePages, while a load-more appends and notifies; the fields
 * page, isRefresh, isMore and text decide what the next request asks for. A tap runs getHasChild,
 * which writes the chosen school's base URL, school id and code into HttpUrl statics and the
 * SharedPreferences cache before go2HomePage starts HomeActivity.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.alilive.live.util.FastCilckUtil;
import com.belnevia.wisedu.user.bean.SchoolItemBean;
import com.belnevia.wisedu.user.utils.PinyinUtils;
import com.belnevia.wisedu.user.widget.PinyinComparator;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.HasChildBean;
import com.ixsalio.http.model.SchListBean;
import com.ixsalio.http.rxjava.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zzxx.db.dao.CheckIdSchoolDao;

public class SelectSchoolFragment extends Fragment {
    private View view;
    /**
     * Holds only the latest response's items; it is rebuilt on every successful page and then
     * copied into homePages.
     */
    private List<SchoolItemBean> mSchoolList;
    private PinyinComparator mComparator;
    /**
     * Backing list shown by the adapter; it is kept across pages and cleared only when a refresh
     * result arrives.
     */
    private ArrayList<SchoolItemBean> homePages = new ArrayList<SchoolItemBean>();
    private SelectSchoolAdpater selectSchoolAdpater;
    private TwinklingRefreshWrapper refreshWrapper;
    /**
     * 1-based page number sent with each request; load-more increments it, while refresh and
     * request failures reset it to 1.
     */
    private int page = 1;
    /**
     * When true, the next result replaces homePages and rebuilds the list view; when false, the
     * result is appended to the existing list.
     */
    private boolean isRefresh = true;
    /**
     * Set to false once a page comes back empty, after which load-more shows a toast instead of
     * sending a request.
     */
    private boolean isMore = true;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Search keyword sent with every list request; it stays null until updateArguments sets it.
     */
    private String text;

    public static Fragment newInstance(){
        return new SelectSchoolFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first page is requested right away; the RecyclerView is wired up only later, in
        // setSchoolList, once results arrive.
        view = inflater.inflate(R.layout.basis_pshomepage_list, container, false);
        getSchoolList();
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView(final ArrayList<SchoolItemBean> homePages) {
        this.recyclerView = view.findViewById(R.id.recycler);
        this.refreshLayout = view.findViewById(R.id.refresh);
        selectSchoolAdpater = new SelectSchoolAdpater(getActivity(), homePages);
        recyclerView.setAdapter(selectSchoolAdpater);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL,
                false));
        selectSchoolAdpater.setOnItemClickListener(new SelectSchoolAdpater.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, SchoolItemBean schoolItemBean) {
                // is_ning is reset before the fast-click check, so even an ignored repeat tap
                // clears it; getHasChild may set it again later.
                CacheFactory.refresSpCache("is_ning",boolean.class,false);
                if (FastCilckUtil.isFastClick()) {
                    return;
                }
                CacheFactory.refresSpCache(WiseduConstants.AppCache.ORGANIZATION_NAME,
                        String.class, null);
                // The tapped row is looked up in homePages by its adapter position rather than
                // taken from the bean passed in.
                int VGPosition = recyclerView.getChildAdapterPosition(view);
                SchoolItemBean upDate = homePages.get(VGPosition);

                CacheFactory.refresSpCache("is_school",boolean.class,true);
                // getHasChild runs asynchronously, so the school is recorded as checked below
                // before the settings request returns.
                getHasChild(upDate.getSchoolId(), upDate);

                CheckIdSchoolDao.getInstance().addCheckedSchool(upDate.getName(),
                        upDate.getSchoolId(),upDate.getXxdm(),upDate.getIconUrl());

            }
        });

        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls closer together than timeDifference are dropped. With timeOld at 10000 and
                // a pull at 11500, the 1500 ms gap is not above 2000, so no request is sent, yet
                // timeOld still moves to 11500. The first pull always passes because timeOld
                // starts at 0.
                timeNow = System.currentTimeMillis();
                if (timeNow - timeOld > timeDifference) {

                    page = 1;
                    getSchoolList();
                }
                timeOld = timeNow;
                // This is set after the request is enqueued, but the response arrives later, so
                // setSchoolList sees true and rebuilds the list.
                isRefresh = true;
            }

            @Override
            public void onLoadMore() {
                if (!isMore) {
                    CpdailyToast.warnToast(getActivity(), "没有更多数据");
                } else {
                    // 上滑加载更多
                    page += 1;
                    isRefresh = false;
                    getSchoolList();
                }
                // The load-more spinner is closed here straight away, whether or not a request was
                // sent.
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Only resets paging state and stores the keyword; it does not fetch. The next getSchoolList
     * call therefore starts from page 1 with this keyword.
     */
    public void updateArguments(String keyword) {
        isRefresh = true;
        page = 1;
        this.text = keyword;
    }

    private void getSchoolList() {
        OkHttpClient builder = new OkHttpClient.Builder().build();



        // Builds a fresh client and Retrofit instance on every call and asks for the current page,
        // 15 items, filtered by text.
        Call<SchListBean> schoolList = new Retrofit.Builder().baseUrl("http://school-platform.example/").client(builder).addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitService.class).getSchoolList(page, 15, text);
        Log.e("TAG", "schoolList: "+schoolList );
        schoolList.enqueue(new Callback<SchListBean>() {
            @Override
            public void onResponse(Call<SchListBean> call, Response<SchListBean> response) {
                // Skips the result if the fragment is no longer attached, since the toast and the
                // list setup both need a context.
                if (getContext() == null) {
                    return;
                }
                if (response.code() == 200) {
                    // A body code of 0 is treated as an error: its message is shown and the list
                    // is left unchanged.
                    if (response.body().getCode() == 0) {
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<SchListBean.DatasBean.ListBean> list = response.body().getDatas().getList();
                    mSchoolList = new ArrayList<>();
                    // An empty page ends paging; any non-empty page, even one shorter than 15,
                    // keeps load-more enabled.
                    if (list.size() == 0) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        SchoolItemBean schoolItemBean = new SchoolItemBean();
                        schoolItemBean.setSchoolId(list.get(i).getId());
                        schoolItemBean.setName(list.get(i).getXxmc());
                        schoolItemBean.setIconUrl(list.get(i).getLogoimage());
                        schoolItemBean.setXxdm(list.get(i).getXxdm());
                        schoolItemBean.setNing(list.get(i).getOrgId());

                        // The index letter comes from the first character of the string returned
                        // by PinyinUtils.getPingYin. For example, a pinyin starting with "b" gives
                        // "B", while one starting with a digit or symbol fails the [A-Z] test and
                        // gets "#".
                        String pinyin = PinyinUtils.getPingYin(list.get(i).getXxmc());       //read,先读出第一个字符的拼音
                        String sortString = pinyin.substring(0, 1).toUpperCase();    //然后截取第一位大写
                        if (sortString.matches("[A-Z]")) {                           //判断第一位是否为英文
                            schoolItemBean.setLetters(sortString.toUpperCase());
                        } else {
                            schoolItemBean.setLetters("#");
                        }
                        mSchoolList.add(i, schoolItemBean);
                    }

                    setSchoolList();
                }
            }

            @Override
            public void onFailure(Call<SchListBean> call, Throwable t) {
                // On a network failure the state is reset, so the next load starts again from page
                // 1 and replaces the list; the user sees no message.
                page = 1;
                isRefresh = true;
            }
        });
    }

    /**
     * Copies the id, name, icon, code and ning of each bean from mSchoolList into homePages,
     * clearing homePages first on a refresh.
     */
    private void setSchoolList() {
        if (isRefresh) {
            homePages.clear();
        }
        for (int i = 0; i < mSchoolList.size(); i++) {
            SchoolItemBean schoolContents = new SchoolItemBean();
            schoolContents.setXxdm(mSchoolList.get(i).getXxdm());
            schoolContents.setSchoolId(mSchoolList.get(i).getSchoolId());
            schoolContents.setIconUrl(mSchoolList.get(i).getIconUrl());
            schoolContents.setName(mSchoolList.get(i).getName());
            schoolContents.setNing(mSchoolList.get(i).getNing());
            homePages.add(schoolContents);
        }

        // A refresh builds a new adapter over homePages. A load-more keeps the existing adapter,
        // so refreshLayout and selectSchoolAdpater must already have been set by an earlier
        // refresh.
        if (isRefresh) {
            initRecyclerView(homePages);
        } else {
            refreshLayout.finishLoadmore();
            selectSchoolAdpater.notifyDataSetChanged();
        }

    }

    /**
     * Minimum gap in milliseconds between two pull-to-refresh requests; timeNow and timeOld hold
     * the current and previous pull times.
     */
    private final long timeDifference =2000;
    private long timeNow;
    private long timeOld;

    /**
     * Fetches the tapped school's settings and stores the base web URL, school id, code and study
     * flag in both HttpUrl statics and the cache, then opens the home page. Every outcome ends in
     * go2HomePage. On a non-200 code or a network failure, this method stores nothing before
     * opening the home page.
     */
    private void getHasChild(int schId, final SchoolItemBean upDate) {


                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://school-platform.example/")
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                Call<HasChildBean> schIdSetting =
                        retrofit.create(RetrofitService.class).getHasChildBySchId(schId);
                schIdSetting.enqueue(new Callback<HasChildBean>() {
                    @Override
                    public void onResponse(Call<HasChildBean> call, Response<HasChildBean> response) {
                        if (response.code() == 200) {
                            HasChildBean.DatasBean.SchSettingBean schSetting =
                                    response.body().getDatas().getSchSetting();
                            // With no settings, the default base URL is used together with the
                            // list's own school id.
                            if (schSetting == null) {

                                HttpUrl.BASE_WEB_URL = "http://school-platform.example/";
                                CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL,
                                        String.class,HttpUrl.BASE_WEB_URL);
                                CacheFactory.refresSpCache("school_id",
                                        int.class, upDate.getSchoolId());
                                HttpUrl.SCH_ID = upDate.getSchoolId();
                            } else {
                                String domain = schSetting.getDomain();

                                if (!TextUtils.isEmpty(domain)) {
                                    String idsUrl = schSetting.getIdsUrl();
                                    int authenticationsId;
                                    // The school id is taken from the text after the last "=" of
                                    // idsUrl. For example, "...?id=42" gives 42, and a non-numeric
                                    // tail falls back to 999. An idsUrl with no "=" also gives
                                    // 999, but sets is_ning to false instead of true.
                                    if(idsUrl != null && idsUrl.contains("=")) {
                                        String[] split = idsUrl.split("=");
                                        String s = split.length > 0 ? split[split.length - 1] : "";
                                        try {
                                            authenticationsId = Integer.parseInt(s);
                                        } catch (NumberFormatException e) {
                                            authenticationsId = 999;
                                        }
                                        CacheFactory.refresSpCache("is_ning",boolean.class,true);
                                    }else{
                                        CacheFactory.refresSpCache("is_ning",boolean.class,false);
                                        authenticationsId = 999;
                                    }
                                    // The domain becomes the base for later web pages, with a
                                    // trailing slash added so relative paths can be appended to
                                    // it.
                                    HttpUrl.BASE_WEB_URL = domain + "/";
                                    CacheFactory.refresSpCache(
                                            WiseduConstants.SpKey.WEB_URL,
                                            String.class, domain + "/");
                                    CacheFactory.refresSpCache("school_id",
                                            int.class, authenticationsId);
                                    HttpUrl.SCH_ID = authenticationsId;

                                } else {
                                    // An empty domain falls back to the default base URL and the
                                    // list's school id, the same as having no settings.
                                    HttpUrl.BASE_WEB_URL = "http://school-platform.example/";
                                    CacheFactory.refresSpCache("school_id",
                                            int.class, upDate.getSchoolId());
                                    HttpUrl.SCH_ID = upDate.getSchoolId();
                                    CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL,
                                            String.class, HttpUrl.BASE_WEB_URL);
                                }
                                // A missing isOpen value is cached as 0.
                                Integer isOpen = schSetting.getIsOpen();
                                if (isOpen == null) {
                                    isOpen = 0;
                                }
                                CacheFactory.refresSpCache(
                                        "isOpenStudy",
                                        int.class,
                                        isOpen);
                            }


                            // Reached only on a 200 reply; the school code is stored after both of
                            // the branches above.
                            String xxdm = upDate.getXxdm();

                            HttpUrl.XXDM = upDate.getXxdm();
                            CacheFactory.refresSpCache("xxdm", String.class, xxdm);
                            // Opening the home page is delayed by 300 ms through a Handler on the
                            // current thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    go2HomePage(upDate);
                                }
                            }, 300);
                        } else {
                            go2HomePage(upDate);
                        }

                    }

                    @Override
                    public void onFailure(Call<HasChildBean> call, Throwable t) {
                        go2HomePage(upDate);
                    }
                });

    }

    /**
     * Opens HomeActivity as the root of a new task, clearing the existing back stack, but only
     * when the bean has a non-empty code and a non-zero school id. Otherwise a toast reports that
     * no school information was found. It returns silently if the fragment is detached.
     */
    private void go2HomePage(SchoolItemBean upDate) {
        if (getContext() == null) {
            return;
        }
        if (!TextUtils.isEmpty(upDate.getXxdm()) && upDate.getSchoolId() != 0) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            CacheFactory.refresSpCache("icon", String.class,
                    upDate.getIconUrl());
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "未获取到学校信息", Toast.LENGTH_SHORT).show();
        }
    }

}
