/*
 * Shows the user's app services grouped by category, with an added recent-use group placed first.
 * On view creation the fragment renders the cached groups at once, then asks the presenter to
 * fetch fresh ones; the fetched result is rendered and written back to the cache. Each rendered
 * group keeps its grid adapter in mAppGridViewAdapterList, which lets a recent-use event refresh
 * only that group's grid. Pull-to-refresh and load-more are turned off.
 */
package com.belnevia.wisedu.plus.ui.teacher.service;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.teacher.service.adapter.TeacherAppGridViewAdapter;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.SaveRecentUseAppServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherAppServiceFragment extends MvpFragment implements TeacherAppServiceContract.View {

    /**
     * Category id given to the added recent-use group, so the event handler can find that group's
     * adapter among the others.
     */
    private final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";
    TeacherAppServicePresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_service_category_container)
    LinearLayout llServiceCategoryContainer;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * Rebuilt together with the container's child views on every render, so its adapters match the
     * visible groups one to one.
     */
    private List<TeacherAppGridViewAdapter> mAppGridViewAdapterList;

    public static TeacherAppServiceFragment newInstance() {
        return new TeacherAppServiceFragment();
    }

    @Override
    public void inject() {
        presenter = new TeacherAppServicePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_app_service;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
    }

    private void initListeners() {

    }

    private void initData() {
        LoginV5Helper.validate();

        // The adapter list must exist before the first render, because the render clears it and
        // then fills it.
        this.mAppGridViewAdapterList = new ArrayList<>();
        // 处理缓存数据
        showAppGroupByCategory(presenter.getCachedGroupByCategory());
        // 获取应用服务列表
        presenter.getAppGroupByCategoryList();
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        // Runs one second after the event, on the main thread. If a recent-use grid exists, it
        // gets the latest eight recent services. Otherwise the whole view is rebuilt from the
        // cache so the recent-use group can appear.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFind = false;

                for (TeacherAppGridViewAdapter appGridViewAdapter : mAppGridViewAdapterList) {
                    if (appGridViewAdapter.getGroupId().equals(RECENT_USE_SERVICE_LIST)) {
                        appGridViewAdapter.setListInfo(ApplicationOpenHelper.getRecentUseServiceList(8));
                        isFind = true;
                        break;
                    }
                }

                // No recent-use grid exists when that group had no apps at the last render,
                // because empty groups are skipped.
                if (!isFind) {
                    showAppGroupByCategory(presenter.getCachedGroupByCategory());
                }
            }
        }, 1000);
    }

    /**
     * 应用分组列表
     *
     */
    public void showAppGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        // A null list leaves the current views untouched; an empty list still renders the
        // recent-use group if that group has apps.
        if (appGroupByCategoryList != null) {
            // Copied so that inserting the recent-use group does not change the caller's list,
            // which showAppGroupByCategoryList then caches without that group.
            final List<AppGroupByCategory> appGroupByCategories = new ArrayList<>(appGroupByCategoryList);

            final AppGroupByCategory recentUseApps = new AppGroupByCategory("最近使用", ApplicationOpenHelper.getRecentUseServiceList(8));
            recentUseApps.setCategoryId(RECENT_USE_SERVICE_LIST);

            // Index 0 puts recent use above every category; for example, two fetched categories
            // render as three groups.
            appGroupByCategories.add(0, recentUseApps);

            llServiceCategoryContainer.removeAllViews();
            mAppGridViewAdapterList.clear();

            for (AppGroupByCategory item : appGroupByCategories) {
                // Groups whose apps are null or empty get no view and no adapter.
                if (item.getApps() != null && !item.getApps().isEmpty()) {
                    View cellViewAppServiceGroup = LayoutInflater.from(UIUtils.getContext())
                            .inflate(R.layout.app_service_cateroty, null);
                    TextView tvAppServiceCategoryName =
                            (TextView) cellViewAppServiceGroup.findViewById(R.id.serviceLabel);
                    GridView gvAppService = (GridView) cellViewAppServiceGroup.findViewById(R.id.serviceLabelAppGridView);

                    TeacherAppGridViewAdapter appAdapter = new TeacherAppGridViewAdapter(this);
                    gvAppService.setAdapter(appAdapter);

                    tvAppServiceCategoryName.setText(item.getCategoryName());
                    appAdapter.setListInfo(item.getApps());
                    // The event handler compares this group id against RECENT_USE_SERVICE_LIST.
                    appAdapter.setGroupId(item.getCategoryId());

                    llServiceCategoryContainer.addView(cellViewAppServiceGroup);
                    mAppGridViewAdapterList.add(appAdapter);
                }
            }
        }
    }

    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList) {
        // Renders first, then caches the list as received, without the recent-use group, so the
        // next start can show it at once.
        showAppGroupByCategory(appGroupByCategoryList);
        presenter.cacheGroupByCategory(appGroupByCategoryList);
    }
}
