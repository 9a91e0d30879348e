/*
 * Builds a tabbed page whose tab list comes from the network and falls back to a cached copy.
 * getRecommendInfo picks one of two endpoints from the cached "is_school" flag, caches any good
 * response under "top_tab", and hands the tab entries to initTab. initTab turns each entry into a
 * web holder or a data holder, fills the ViewPager through FeaturePageAdapter and binds the
 * SlidingTabLayout. Tab clicks and page swipes both go through initPage to load or refresh the
 * chosen page. initAfterInflate must have run before a response arrives, because initTab and
 * onState use the views it looks up.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.widget.StickyNavLayout;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Registers itself with its StickyNavLayout in initAfterInflate, so onState receives that layout's
 * top-view state changes.
 */
public class GoodChoiceHolder extends BaseHolder implements View.OnClickListener, StickyNavLayout.TopViewStateListner {

    //tab切换栏
    private SlidingTabLayout tabLayout;

    /**
     * Divider under the tabs, shown only while the sticky top view is hidden (see onState).
     */
    private ImageView tabLayoutBelowLine;

    private ViewPager viewPage;

    /**
     * One holder per tab, in tab order, so a tab index, a page index and a list index all name the
     * same holder; initTab replaces the whole list on each call.
     */
    private ArrayList<BaseHolder> holderList;
    /**
     * Tab names in the same order as holderList; jumpTitileLocation matches against them.
     */
    private String[] titles;

    @Override
    public void onClick(View view) {

    }

    public GoodChoiceHolder(Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_feature;
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void initAfterInflate() {
        // initTab and onState dereference these fields, so they must be set before any tab
        // response is handled.
        tabLayout = (SlidingTabLayout) findViewById(R.id.feature_tab);
        tabLayoutBelowLine = (ImageView) findViewById(R.id.tabLayoutBelowLine);
        StickyNavLayout sticky_nav_layout = (StickyNavLayout) findViewById(R.id.id_stickynavlayout);
        sticky_nav_layout.addTopViewStateListner(this);
        viewPage = (ViewPager) findViewById(R.id.feature_page);
    }

    /**
     * Takes the user id from the caller, while refresh() reads it from the cache instead.
     */
    public void getRecommendInfoWithUserId(String userId) {
        getRecommendInfo(userId);
    }

    private void getRecommendInfo(String mUserId) {
        // Cached school id, or -1 when none is stored.
        int mSchoolID = CacheFactory.loadSpCache("school_id", int.class, -1);
        // The cached flag (true when unset) only chooses the endpoint; both branches handle the
        // result the same way.
        if (CacheFactory.loadSpCache("is_school", boolean.class, true)) {
            RetrofitManage.getInstance().getTopTab(mSchoolID, mUserId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<TopTabBean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Uses the response that onNext last cached; if nothing is cached, no
                            // tabs are built and the pager keeps whatever it showed before.
                            TopTabBean topTab = ParseCacheUtil.getTopTap();
                            if (topTab != null) {
                                List<TopTabBean.DataBean> topTabDataList = new ArrayList<>();
                                // For this one XXDM value, a fixed tab with an empty id and no H5
                                // url goes first. Server tab i then sits at index i+1, and this
                                // extra tab always becomes a TabDataHolder.
                                if (HttpUrl.XXDM != null && HttpUrl.XXDM.equals("ahjszx")) {
                                    TopTabBean.DataBean topTabBean = new TopTabBean.DataBean();
                                    topTabBean.setName("校园新闻");
                                    topTabBean.setId("");
                                    topTabDataList.add(topTabBean);
                                }
                                topTabDataList.addAll(topTab.getData());
                                initTab(topTabDataList);
                            }
                        }

                        @Override
                        public void onNext(TopTabBean data) {
                            // The whole response is stored as JSON, so onError can later rebuild
                            // the same tab list from the cache.
                            if (data != null && data.getData() != null) {
                                //成功后直接存入缓存
                                ParseCacheUtil.setCacheString("top_tab", JSON.toJSONString(data));
                            } else {
                                // No tab list: taken as a failed request, so the cached tabs are used.
                                onError(null);
                                return;
                            }
                            // Builds the same list as the error path, but from the fresh data.
                            List<TopTabBean.DataBean> topTabDataList = new ArrayList<>();
                            if (HttpUrl.XXDM != null && HttpUrl.XXDM.equals("ahjszx")) {
                                TopTabBean.DataBean topTabBean = new TopTabBean.DataBean();
                                topTabBean.setName("校园新闻");
                                topTabBean.setId("");
                                topTabDataList.add(topTabBean);
                            }
                            topTabDataList.addAll(data.getData());
                            initTab(topTabDataList);
                        }
                    });
        } else {
            // Non-school branch: a second endpoint that takes an extra fixed argument of 2, then
            // runs the same cache and fallback logic as the first branch.
            RetrofitManage.getInstance().getTopTabTwo(mSchoolID, mUserId, 2)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<TopTabBean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The same cache fallback as the school branch.
                            TopTabBean topTab = ParseCacheUtil.getTopTap();
                            if (topTab != null) {
                                List<TopTabBean.DataBean> topTabDataList = new ArrayList<>();
                                if (HttpUrl.XXDM != null && HttpUrl.XXDM.equals("ahjszx")) {
                                    TopTabBean.DataBean topTabBean = new TopTabBean.DataBean();
                                    topTabBean.setName("校园新闻");
                                    topTabBean.setId("");
                                    topTabDataList.add(topTabBean);
                                }
                                topTabDataList.addAll(topTab.getData());
                                initTab(topTabDataList);
                            }
                        }

                        @Override
                        public void onNext(TopTabBean data) {
                            if (data != null && data.getData() != null) {
                                //成功后直接存入缓存
                                ParseCacheUtil.setCacheString("top_tab", JSON.toJSONString(data));
                            } else {
                                // No tab list: taken as a failed request, so the cached tabs are used.
                                onError(null);
                                return;
                            }
                            List<TopTabBean.DataBean> topTabDataList = new ArrayList<>();
                            if (HttpUrl.XXDM != null && HttpUrl.XXDM.equals("ahjszx")) {
                                TopTabBean.DataBean topTabBean = new TopTabBean.DataBean();
                                topTabBean.setName("校园新闻");
                                topTabBean.setId("");
                                topTabDataList.add(topTabBean);
                            }
                            topTabDataList.addAll(data.getData());
                            initTab(topTabDataList);
                        }
                    });
        }
    }

    /**
     * Rebuilds every page from the given entries, so a refresh recreates all tab holders and a new
     * adapter.
     */
    private void initTab(List<TopTabBean.DataBean> data) {
        Boolean isSchool = CacheFactory.loadSpCache("is_school", boolean.class, true);
        holderList = new ArrayList<>(data.size());
        titles = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            TopTabBean.DataBean dataBean = data.get(i);
            titles[i] = dataBean.getName();
            // A non-empty H5 url gives a web page; anything else gives a data page. Example:
            // entries with urls "", "u", "" give [TabDataHolder, TabWebHolder, TabDataHolder].
            if (!TextUtils.isEmpty(dataBean.getH5Url())) {
                TabWebHolder tabWebHolder = new TabWebHolder(mHostActivity, dataBean.getH5Url());
                holderList.add(tabWebHolder);
            } else {
                TabDataHolder tabDataHolder = new TabDataHolder(mHostActivity, GoodChoiceHolder.this);
                tabDataHolder.setData(dataBean.getId(), dataBean.getName(), dataBean.getChild());
                // Only the first data page loads at once, because it is shown first without a
                // selection event. The other pages load when initPage runs on selection, and a web
                // page in slot 0 is not refreshed here.
                if (i == 0) {
                    tabDataHolder.callRefresh();
                }
                holderList.add(tabDataHolder);
            }
        }

        // The adapter takes its own copy of the holder list.
        FeaturePageAdapter pageAdapter = new FeaturePageAdapter(holderList);
        viewPage.setAdapter(pageAdapter);
        // With an empty tab list, the tabs are not bound and no listeners are added, so the pager
        // shows zero pages.
        if (titles != null && titles.length != 0) {
            tabLayout.setViewPager(viewPage, titles);
            // Both a tab click and a page change call initPage. If both fire for one switch,
            // isLoaded stops a second data load, but a web page's refreshView runs again.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    initPage(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Starts on the first tab, matching the page that was loaded early above.
            tabLayout.setCurrentTab(0);
            tabLayout.updateTabSelection(0);

            viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    initPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Exact, case-sensitive match on the tab name; if names repeat, the last match stays selected.
     * It needs titles to be set, which happens only after initTab has run.
     */
    public void jumpTitileLocation(String contentTitle) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(contentTitle)) {
                tabLayout.setCurrentTab(i);
                tabLayout.updateTabSelection(i);
            }
        }
    }

    /**
     * position must be a valid index into holderList, and it is, because tabs and pages are built
     * from the same list.
     */
    private void initPage(int position) {
        BaseHolder baseHolder = holderList.get(position);
        if (baseHolder != null) {
            if (baseHolder instanceof TabDataHolder) {
                TabDataHolder tabDataHolder = (TabDataHolder) baseHolder;
                if (!tabDataHolder.isLoaded()) {
                    tabDataHolder.callRefresh();
                }
            } else if (baseHolder instanceof TabWebHolder) {
                baseHolder.refreshView();
            }
        }
    }

    /**
     * Each page is the holder's root view itself, so isViewFromObject can compare by identity.
     */
    private class FeaturePageAdapter extends PagerAdapter {
        private List<BaseHolder> baseHolderList;

        public FeaturePageAdapter(List<BaseHolder> baseHolderList) {
            // Copying keeps getCount steady even if holderList is later replaced or changed.
            this.baseHolderList = new ArrayList<>();
            this.baseHolderList.addAll(baseHolderList);
        }

        @Override
        public int getCount() {
            return baseHolderList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null holder yields a null page object with nothing added to the container.
            View view = null;
            BaseHolder baseHolder = baseHolderList.get(position);
            if (baseHolder != null) {
                view = baseHolder.getRootView();
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BaseHolder baseHolder = baseHolderList.get(position);
            // Only the view is detached; the holder and its loaded state are kept, so
            // instantiateItem re-adds the same root view later.
            container.removeView(baseHolder.getRootView());
        }
    }

    @Override
    public void onState(StickyNavLayout.TopViewState state) {
        // The divider shows only in the HIDE state; every other state hides it.
        switch (state) {
            case HIDE:
                tabLayoutBelowLine.setVisibility(View.VISIBLE);
                break;
            default:
                tabLayoutBelowLine.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refresh() {
        // Cached user id, or null when none is stored, passed on unchanged to the request.
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        getRecommendInfo(userId);
    }

    //返回键监听
    public boolean onBackPressed() {
        // tabs may not be loaded yet
        if (tabLayout != null && holderList != null && !holderList.isEmpty()) {
            // The current tab index picks the matching holder. The holder's answer is returned,
            // and false means the press was not handled here.
            BaseHolder baseHolder = holderList.get(tabLayout.getCurrentTab());
            if (baseHolder instanceof TabWebHolder) {
                return ((TabWebHolder) baseHolder).onBackPressed();
            } else if (baseHolder instanceof TabDataHolder) {
                return ((TabDataHolder) baseHolder).onBackPressed();
            }
        }
        return false;
    }
}
