/*
 * Shows a paged list of news items fetched through UserApi.getYibanNewsList inside a
 * pull-to-refresh layout. initAfterInflate builds the recycler view, the adapter and its
 * header/footer wrapper, and connects the refresh and load-more callbacks, which set isFresh and
 * call getConsultList. getConsultList asks for 10 items at pageNum. On each response it clears the
 * list when refreshing, converts every YibanNews into a FreshItem, and adds an end-of-list footer
 * once a page comes back short. initAfterInflate must run before any request, because it creates
 * the list, the wrapper and the refresh wrapper that the response handler uses.
 */
package com.belnevia.wisedu.consult.holder;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.YibanNews;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps paging state across requests: pageNum is the next page to ask for, and isFresh says
 * whether the next response replaces the list or extends it.
 */
public class EasySightHolder extends BaseHolder implements MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private RecommendAdapter newsAdapter;
    private HeaderAndFooterWrapper wrapper;
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshWrapper refreshWrapper;
    private UserApi userApi;
    /**
     * The same list instance is handed to RecommendAdapter, so convertData and clear() mutate it
     * in place and the adapter sees the change after notifyDataSetChanged; assigning a new list
     * here would detach it from the adapter.
     */
    private List<FreshItem> freshItemList;
    /**
     * Only written here (by setLoaded and callRefresh) and read through isLoaded(); the holder
     * itself never branches on it.
     */
    private boolean isLoaded;
    /**
     * Starts true so the first getConsultList requests page 1.
     */
    private boolean isFresh = true;
    /**
     * One-based page counter, reset to 1 on refresh and advanced after every response.
     */
    private int pageNum = 1;

    @Override
    protected int getViewLayoutResId() {
        return R.layout.common_recycler_view;
    }

    public EasySightHolder(Activity context) {
        super(context);
    }

    @Override
    protected void initAfterInflate() {
        userApi = ServiceHelper.getInstance().getService(UserApi.class);

        freshItemList = new ArrayList<>();
        //单列的GridLayoutManager，效果同线性列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mHostActivity, 1);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setLayoutManager(mLayoutManager);
        // Stops the list from sending nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter = new RecommendAdapter(mHostActivity, freshItemList, false,recyclerView);
        newsAdapter.setOnItemClickListener(this);
        // The adapter is wrapped so an end-of-list footer can be appended; every notify call below
        // goes through the wrapper rather than newsAdapter.
        wrapper = new HeaderAndFooterWrapper<>(newsAdapter);
        recyclerView.setAdapter(wrapper);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Refresh and load-more only differ in the isFresh flag; the response handler reads the
        // flag when the reply arrives, not when the request was sent.
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFresh = true;
                getConsultList();
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                getConsultList();
            }
        });
    }

    /**
     * Appends and never clears, so replacing the list on refresh is left to the caller; a null or
     * empty input adds nothing.
     */
    private void convertData(List<YibanNews> newsResults){
        if(!ListUtils.isEmpty(newsResults)){
            for(YibanNews yibanNews : newsResults){
                FreshItem freshItem = new FreshItem();
                freshItem.publishTime = yibanNews.getCreateTime();
                FreshResource reference = new FreshResource();
                reference.title = yibanNews.getTitle();
                reference.consultImgType = yibanNews.getImgType();
                reference.consultImg = yibanNews.getImgUrl();
                reference.localUrl = yibanNews.getLinkUrl();
                reference.originalAuthor = yibanNews.getOriginalAuthor();
                freshItem.reference = reference;
                freshItemList.add(freshItem);
            }
        }

    }

    /**
     * Example: a refresh requests page 1 and a full reply of 10 items moves pageNum to 2; a
     * load-more then requests page 2, and a reply of 4 items moves pageNum to 3 and adds the
     * footer.
     */
    public void getConsultList() {
        if (isFresh) pageNum = 1;
        ServiceHelper.getInstance().makeRequest(userApi.getYibanNewsList(10, pageNum),
                new BaseObserver<List<YibanNews>>() {
                    @Override
                    public void onNextDo(List<YibanNews> tempList) {
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }
                        // A null reply has already become an empty list here, so the wrapper gets
                        // size 0 rather than a null.
                        refreshWrapper.setLoadMoreEnable(tempList.size());
                        if (isFresh) {
                            // On refresh the old end-of-list footer is dropped before the list is
                            // cleared, so a refreshed list that fills a whole page no longer shows
                            // it.
                            wrapper.removeFootView(0);
                            freshItemList.clear();
                        }
                        // Advances even when the page was empty.
                        pageNum++;
                        convertData(tempList);
                        wrapper.notifyDataSetChanged();

                        // Fewer than 10 items marks the last page; the footer-count check keeps
                        // further load-mores from stacking a second footer.
                        if (tempList.size() < 10 && wrapper.getFootersCount() == 0) {
                            View bottomView = LayoutInflater.from(mHostActivity).inflate(R.layout.layout_bottom_view, null);
                            // The footer's root is forced to the full screen width with content
                            // height.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                            LinearLayout bottom_root_ll = (LinearLayout) bottomView.findViewById(R.id.bottom_root_ll);
                            bottom_root_ll.setLayoutParams(params);
                            wrapper.addFootView(bottomView);
                            wrapper.notifyDataSetChanged();
                        }
                    }
                });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Does nothing until the layout has been inflated, and only then marks the holder as loaded.
     */
    public void callRefresh() {
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
            isLoaded = true;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        FreshItem freshItem = freshItemList.get(position);
        if (freshItem != null) {
            FreshResource freshResource = freshItem.reference;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
