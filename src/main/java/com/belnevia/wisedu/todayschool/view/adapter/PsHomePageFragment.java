/*
 * Fetches the user's home-page entries from the network and shows them in a vertical list with
 * dividers through PsHomePageAdpater. onCreateView inflates the layout and starts the request, so
 * the list is set up only when a response or an error arrives. Both paths call initRecyclerView;
 * after an error on first load the list is empty, so the adapter's placeholder row appears. A
 * response rebuilds the shared homePages list, and a tap opens the entry's detail page URL through
 * Goto.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePage;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.GetMyPageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class PsHomePageFragment extends Fragment {
    private RecyclerView recyclerView;
    private PsHomePageAdpater PsHomePageAdpater;
    /**
     * Filled in place by onNext and handed to the adapter, so the adapter and the click handler
     * index the same list.
     */
    private ArrayList<BaseHomePage> homePages = new ArrayList<>();

    private View view;

    public static Fragment newInstance() {
        return new PsHomePageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.basis_pshomepage_list_no_refresh, container, false);
        initData();
        return view;
    }


    @SuppressLint("WrongConstant")
    private void initRecyclerView(final ArrayList<BaseHomePage> homePages) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        PsHomePageAdpater = new PsHomePageAdpater(getActivity(), homePages);
        recyclerView.setAdapter(PsHomePageAdpater);

        // The literal 1 is LinearLayoutManager's vertical orientation, hence the WrongConstant
        // suppression.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        PsHomePageAdpater.setOnItemClickListener(new PsHomePageAdpater.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, BaseHomePage baseHomePage) {
                // The position is read from the RecyclerView for the tapped row view and used to
                // index homePages, whose order matches the adapter's.
                int p = recyclerView.getChildAdapterPosition(view);
                Goto.gotoOverviewService(getContext(),homePages.get(p).getIconUrl());

            }
        });

    }

    private void initData() {

        String user_id = CacheFactory.loadSpCache("user_id", String.class, null);
        RetrofitManage.getInstance().getMyPage(user_id, 1, 1000000).compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GetMyPageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        initRecyclerView(homePages);
                    }

                    @Override
                    public void onNext(GetMyPageBean getMyPageBean) {
                        List<GetMyPageBean.DataBean.ListBean> list = getMyPageBean.getData().getList();
                        // The cached web base URL, or the default when none is cached, prefixes
                        // the detail page path. The entry's module content id goes into the
                        // contentId query.
                        String weburl = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.example/");
                        homePages.clear();
                        for (int i = 0; i < list.size(); i++) {
                            BaseHomePage beseHomePage = new BaseHomePage();
                            beseHomePage.setPhTitle(list.get(i).getModuleTitle());
                            beseHomePage.setPhContent(list.get(i).getDesc());
                            beseHomePage.setPhData(getCurrentTime(list.get(i).getPushTime()));
                            beseHomePage.setIconUrl(weburl + "res/mob/app/dist/index.html#/learnDetail?contentId=" + list.get(i).getModuleContentId());
                            homePages.add(beseHomePage);
                        }
                        initRecyclerView(homePages);

                    }
                });
    }

    /**
     * Treats the argument as seconds since the epoch and formats it as a year, month and day
     * string in the device's default time zone. For example, 86400 becomes 86,400,000 ms, which
     * prints as 1970年01月02日 in a UTC+8 zone.
     */
    public String getCurrentTime(long lcc) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        date = new Date(lcc * 1000L);

        String currentTime = dateFormat.format(date);
        return currentTime;
    }

}
