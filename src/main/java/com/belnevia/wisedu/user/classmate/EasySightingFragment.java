/*
 * Shows a paged feed from the user API's getYibaYmmsList in a RecyclerView, converting each
 * YibaYmms entry into a FreshItem so that ClassmateCircleAdapter can render it. Pull-to-refresh
 * goes back to page 1 and replaces the list, while load-more appends the next page. The listener
 * sets the shared fields pageNum and isFresh before calling getList; the response callback then
 * reads isFresh and advances pageNum. The adapter holds the same freshItemList instance, so
 * convertData changes that list in place and notifyDataSetChanged redraws it.
 */
package com.belnevia.wisedu.user.classmate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.YibaYmms;
import com.belnevia.wisedu.user.bean.YibanImg;
import com.belnevia.wisedu.user.bean.YibanVideo;
import com.belnevia.wisedu.user.classmate.adapter.ClassmateCircleAdapter;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class EasySightingFragment extends MvpFragment {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.release_circle)
    ImageView releaseCircle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.classmate_circle_layout)
    RelativeLayout classmateCircleLayout;
    TwinklingRefreshWrapper refreshWrapper;
    /**
     * Page number sent with the next request. It starts at 1 and is advanced after each successful
     * response.
     */
    int pageNum = 1;
    List<FreshItem> freshItemList;
    ClassmateCircleAdapter adapter;
    /**
     * Set by the listener before each request. It is true for a refresh, which clears the list,
     * and false for load-more, which appends.
     */
    boolean isFresh = true;

    UserApi userApi;

    public static EasySightingFragment newInstance() {
        return new EasySightingFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        releaseCircle.setVisibility(View.GONE);
        userApi = ServiceHelper.getInstance().getService(UserApi.class);
        init();
    }

    private void init() {
        freshItemList = new ArrayList<>();
        // The adapter keeps a reference to freshItemList, so the list must only be cleared or
        // appended to, never replaced with a new object.
        adapter = new ClassmateCircleAdapter(mActivity, freshItemList, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerDecoration());
        rvList.setAdapter(adapter);
        refreshWrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                pageNum = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                getList();
            }
        });
        refresh.startRefresh();
    }

    private void getList() {
        // Requests a page of 10 items; the size check below relies on this same number.
        ServiceHelper.getInstance().makeRequest(userApi.getYibaYmmsList(10, pageNum), new BaseObserver<List<YibaYmms>>() {
            @Override
            public void onNextDo(List<YibaYmms> list) {
                // Returns early when the bound views are gone, so a late response after teardown
                // does not touch them.
                if (refresh == null)
                    return;
                if (list == null) {
                    list = new ArrayList<>();
                }

                refreshWrapper.finishRefreshLayout(isFresh);
                // A short page is treated as the last one. With 7 items, load-more is switched
                // off. With exactly 10 it stays on, and if no further page exists, the next
                // request comes back short and switches it off then.
                if (list.size() < 10) {
                    //已加载完
                    refresh.setEnableLoadmore(false);
                } else {
                    //可以加载
                    refresh.setEnableLoadmore(true);
                }
                // Advanced on every success, including an empty page. A refresh loads page 1 and
                // leaves pageNum at 2 for the next load-more.
                pageNum++;

                // The list is cleared only once the refresh response arrives, so the old items
                // stay on screen while the request is in flight.
                if (isFresh)
                    freshItemList.clear();
                convertData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure only the refresh indicator is stopped; pageNum and the list stay
                // unchanged, so a retry asks for the same page again.
                refreshWrapper.finishRefreshLayout(isFresh);
            }
        });
    }

    private void convertData(List<YibaYmms> list) {

        if (ListUtils.isEmpty(list)) return;

        for (YibaYmms s : list) {
            FreshItem freshItem = new FreshItem();

            // Every converted item is marked GRAPHIC, whether it carries images or a video.
            freshItem.freshStructType = "GRAPHIC";

            String imgUrl = "";

            if (s.isImgType()) {
                List<YibanImg> imgList = s.imageList;
                if (!ListUtils.isEmpty(imgList)) {
                    // Joins at most nine image URLs with commas. For example, URLs a, b and c give
                    // "a,b,c", and a tenth or later image is dropped.
                    for (int i = 0; i < imgList.size(); ++i) {
                        if (i == 9) {
                            break;
                        }
                        YibanImg yibanImg = imgList.get(i);
                        if (i == 0) {
                            imgUrl += yibanImg.imageUrl;
                        } else {
                            imgUrl += "," + yibanImg.imageUrl;

                        }

                    }

                    // Set only when there are images; an image entry with no images keeps
                    // FreshItem's default imgUrls.
                    freshItem.setImgUrls(imgUrl);
                }

                freshItem.setSmallVideoUrl("");
            } else {
                List<YibanVideo> yiVideoList = s.videoList;
                if (!ListUtils.isEmpty(yiVideoList)) {
                    // Only the first video of the entry is used.
                    String videoUrl = yiVideoList.get(0).videoUrl;

                    freshItem.setSmallVideoUrl(videoUrl);
                }
            }
            UserComplete userComplete = new UserComplete();
            userComplete.setImg(s.ybUserhead);
            // The role is always STUDENT, and the school name is stored as the academy.
            userComplete.setUserRole("STUDENT");
            userComplete.setName(s.ybUsernick);
            userComplete.setAcademy(s.ybSchoolname);
            userComplete.setId(s.ybUserid);
            freshItem.user = userComplete;
            freshItem.content = s.newsTitle;
            freshItem.publishTime = s.newsSendtime;

            freshItemList.add(freshItem);

        }


    }


}
