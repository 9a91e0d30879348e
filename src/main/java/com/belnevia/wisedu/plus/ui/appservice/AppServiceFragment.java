/*
 * Displays a campus app-service screen: a draggable grid of the user's favourite services, one
 * grid per service category, a guest list for users who are not logged in, and a live name search
 * over both. onViewCreated builds the views and listeners, renders cached data at once, then
 * initData asks the presenter for fresh data. For a logged-in user the presenter callbacks form a
 * chain: showFavouriteAppServiceList, then showAppGroupByCategoryList, then
 * showRecommendAppServiceList, which renders and caches everything. The favourite list, the
 * category list and the per-category adapter list are shared fields that rendering, search, edit
 * mode and favourite changes all read and rewrite.
 */
package com.belnevia.wisedu.plus.ui.appservice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ClickEditAppEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppGroupByCategory;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ServiceDisplay;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppDragAdapter;
import com.belnevia.wisedu.plus.ui.appservice.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.user.bean.event.SaveRecentUseAppServiceEvent;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.draggridview.view.DragCallback;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppServiceFragment extends MvpFragment implements AppServiceContract.View, View.OnClickListener {

    /**
     * Category id given to the synthetic recent-use group; the event handler uses it to find that
     * group's adapter, and initData adds it to the ids excluded from edit mode.
     */
    private final String RECENT_USE_SERVICE_LIST = "RecentUseServiceList";
    /**
     * Argument key; when true, initViews restyles the title bar for a standalone page and shows a
     * close button.
     */
    public static final String IS_SINGLE_PAGE = "is_single_page";

    /**
     * The same instance is handed to the base fragment through mBasePresenter in inject.
     */
    private AppServicePresenterOpen presenter;
    /**
     * Keeps the last non-empty inner app URL reported by showServiceDisplay; an empty report
     * leaves the previous value in place.
     */
    private String innerAppUrl;

    /**
     * One adapter shared by every guest render; initGuestAppServiceList binds it into a freshly
     * inflated grid each time.
     */
    private AppGridViewAdapter guestAppAdapter;
    /**
     * The list inside this adapter is the working favourite list: favoriteSuccess and
     * cancelFavoriteSuccess edit it in place, then cache it.
     */
    private AppDragAdapter favAppDragAdapter;

    /**
     * Flipped by the edit button and forced back to false whenever recommendations arrive.
     */
    private boolean isAppEditing = false;
    /**
     * Set by the drag callbacks; the item click handler uses it to swallow the click that ends a
     * drag.
     */
    private boolean isDragging = false;
    /**
     * Set when a pull-to-refresh starts and cleared by showGuestAppServiceList or
     * showRecommendAppServiceList; while true, edit-button clicks are ignored.
     */
    private boolean isRefreshing;    //是否正在下拉刷新

    /**
     * Replaced wholesale from the cache, from the presenter, or by the recommended list on a first
     * login; the search reads it as the first result group.
     */
    private List<AppService> myFavAppServiceList = new ArrayList<>();
    /**
     * Cleared and rebuilt on every non-empty search key.
     */
    private List<AppGroupByCategory> mSearchAppGroupByCategoryList = new ArrayList<>();
    /**
     * Last category list received or cached; search, the recent-use event and favourite lookup all
     * read it.
     */
    private List<AppGroupByCategory> mAppGroupByCategoryList = new ArrayList<>();
    /**
     * One adapter for each category grid currently shown, in display order; showAppGroupByCategory
     * clears and refills it, and search grids are never added.
     */
    private List<AppGridViewAdapter> mAppGridViewAdapterList = new ArrayList<>();
    /**
     * Reassigned on every initData call; showEditingView, favoriteSuccess and
     * cancelFavoriteSuccess consult it.
     */
    private List<String> noEditingAdapterGroupIds; // 不需要编辑的 categoryId (1012和最近使用)

    @BindView(R.id.ll_search_show)
    LinearLayout llSearchShow;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    @BindView(R.id.et_search)
    IconCenterEditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.tv_app_edit)
    TextView tvAppEdit;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.ll_no_app)
    LinearLayout llNoApp;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_empty_search)
    LinearLayout llEmptySearch;

    @BindView(R.id.my_app_drag_grid_view)
    DragGridView favAppDragGridView;

    @BindView(R.id.ll_service_category_container)
    LinearLayout llServiceCategoryContainer;
    @BindView(R.id.ll_search_category_container)
    LinearLayout llSearchCategoryContainer;
    @BindView(R.id.tv_my_service)
    TextView tvMyService;
    @BindView(R.id.tv_no_app_trying)
    TextView tvNoAppTrying;

    /**
     * Latest order string from onReorder; endDrag saves it once and clears it, so a drag that
     * reorders nothing saves nothing.
     */
    private String mAppIds;

    private int mCurSel = 0;

    /**
     * Keeps the flag in the arguments Bundle, so it survives fragment recreation and initViews can
     * read it back.
     */
    public static AppServiceFragment newInstance(boolean isSinglePage){
        AppServiceFragment fragment = new AppServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SINGLE_PAGE, isSinglePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory with the standalone-page flag set to false.
     */
    public static AppServiceFragment newInstance(){
        AppServiceFragment fragment = new AppServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SINGLE_PAGE, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches adapters. If a rendered adapter has the
     * recent-use group id, only that grid is refreshed from getRecentUseServiceList(8). Otherwise
     * all categories are rebuilt from mAppGroupByCategoryList. That path covers a recent group
     * that was skipped at the last render because its list was empty, so it can appear once it has
     * entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveRecentUseAppServiceEvent(SaveRecentUseAppServiceEvent event) {
        boolean isFind = false;
        for (AppGridViewAdapter appGridViewAdapter : mAppGridViewAdapterList) {
            if(appGridViewAdapter.getGroupId().equals(RECENT_USE_SERVICE_LIST)) {
                appGridViewAdapter.setListInfo(ApplicationOpenHelper.getRecentUseServiceList(8));
                isFind = true;
                break;
            }
        }
        if(!isFind) {
            showAppGroupByCategory(mAppGroupByCategoryList);
        }
    }

    /**
     * Public read of the edit flag; the adapters receive this fragment in their constructors.
     */
    public boolean isAppEditing() {
        return isAppEditing;
    }

    /**
     * Creates the presenter with this fragment as its view and shares it with the base class.
     */
    @Override
    public void inject() {
        presenter = new AppServicePresenterOpen(this);
        this.mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        // The service tab's fragment_app_service holds a SwipeRefreshLayout; this store binds a TwinklingRefreshLayout.
        return R.layout.fragment_app_service_store;
    }

    /**
     * Order matters: initListeners creates the adapters that initFromCache fills, and cached
     * content is shown before initData's network requests return.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListeners();

        initFromCache();
        initData();

    }

    private void initViews() {
        // Standalone page: 48dp bar with a 24dp top margin, a centred 18sp title and a close
        // button that hides the keyboard and finishes the activity. The cast assumes the title bar
        // sits in a LinearLayout.
        if(getArguments() != null && getArguments().getBoolean(IS_SINGLE_PAGE, false)) {
            rlTitleBar.getLayoutParams().height = UIUtils.dip2px(48);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rlTitleBar.getLayoutParams();
            layoutParams.topMargin = UIUtils.dip2px(24);
            TextView tvTitleName = rlTitleBar.findViewById(R.id.tv_title_name);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) tvTitleName.getLayoutParams();
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            tvTitleName.setTextSize(18);
            tvTitleName.setTypeface(Typeface.DEFAULT);

            ImageView ivClose = rlTitleBar.findViewById(R.id.iv_title_close);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if(getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            // Embedded use keeps the default layout and only makes the title text fake-bold.
            TextView tvTitleName = (TextView)rlTitleBar.findViewById(R.id.tv_title_name);
            TextPaint tp = tvTitleName.getPaint();
            tp.setFakeBoldText(true);
        }

        // The edit button starts hidden; initFromCache or showRecommendAppServiceList reveal it
        // when there is content to edit.
        tvAppEdit.setVisibility(View.GONE);

        // Only pull-down refresh is enabled; overscroll and load-more stay off.
        refresh.setOverScrollBottomShow(false);
        refresh.setEnableOverScroll(false);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);
        refresh.setAutoLoadMore(false);

        // A pull sets isRefreshing before rerunning initData, so edit clicks are ignored until a
        // list callback finishes the refresh.
        refresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                initData();
            }
        });
    }

    /**
     * Must run before initFromCache, since the adapters created here are what cached data is
     * rendered into.
     */
    private void initListeners() {
        btnLogin.setOnClickListener(this);
        tvAppEdit.setOnClickListener(this);


        guestAppAdapter = new AppGridViewAdapter(getActivity(), this);

        favAppDragAdapter = new AppDragAdapter(getActivity(), this);
        favAppDragGridView.setAdapter(favAppDragAdapter);

        // Cancelling goes through the presenter, which reports back in cancelFavoriteSuccess;
        // onReorder only records the new order, which is saved when the drag ends.
        favAppDragAdapter.setDragAdapterListener(new AppDragAdapter.DragAdapterListener() {
            @Override
            public void onCancelFavourite(final AppDragAdapter adapter, final AppService appService) {
                presenter.cancelFavoriteAppService(adapter, appService);
            }

            @Override
            public void onReorder(String appIds) {
                LogUtils.d(TAG, "onReorder=" + appIds);
                mAppIds = appIds;
            }
        });

        // Drag start and end bracket the isDragging flag; the end also saves the order at most
        // once per drag.
        favAppDragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                isDragging = true;
            }

            @Override
            public void endDrag(int position) {
                isDragging = false;
                LogUtils.d(TAG, "endDrag");
                if(!TextUtils.isEmpty(mAppIds)) {
                    presenter.saveFavAppPosition(favAppDragAdapter.getList(), mAppIds);
                    mAppIds = null;
                }
            }
        });

        // Click routing: the first click after a drag, with no delete view showing, only clears
        // isDragging; with the delete view showing, the position goes to the grid; otherwise the
        // app opens, but only outside edit mode.
        favAppDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isDragging && !favAppDragGridView.isDeleteViewVisible()) {
                    isDragging = false;
                } else if (favAppDragGridView.isDeleteViewVisible()) {
                    favAppDragGridView.clicked(position);
                } else if (!isAppEditing) {
                    AppService appService = favAppDragAdapter.getList().get(position);
                    ApplicationOpenHelper.verifyThenOpenApp(appService, getActivity());
                }
            }
        });

        // A long press starts the drag; returning false leaves the long click unconsumed.
        favAppDragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                favAppDragGridView.startDrag(position);
                return false;
            }
        });

        // Opening search hides the edit button so it cannot be toggled while results cover the
        // page.
        llSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAppEdit.setVisibility(View.GONE);
                llSearchContainer.setVisibility(View.VISIBLE);
                showKeyboard(etSearch);
            }
        });

        // The edit button comes back only for a logged-in user who is not isTodayCampus. Clearing
        // the text fires afterTextChanged with an empty key, which removes the result grids.
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SystemManager.getInstance().isLogin() && !SystemManager.getInstance().isTodayCampus()) {
                    tvAppEdit.setVisibility(View.VISIBLE);
                }
                llSearchContainer.setVisibility(View.GONE);
                etSearch.setText("");
                hideKeyboard();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // The key is trimmed and matched with case-sensitive String.contains on each name.
            // Matching favourites form one group that comes first, and each category with matches
            // follows. Example: key "Lib", favourites [Library, Mail], category A [Library, Lab]:
            // the results are the favourites group [Library] and A [Library]. A service can show
            // twice when it is both a favourite and in a category.
            @Override
            public void afterTextChanged(Editable s) {
                String searchKey = s.toString().trim();
                if(TextUtils.isEmpty(searchKey)) {
                    llEmptySearch.setVisibility(View.GONE);
                    llSearchCategoryContainer.removeAllViews();
                } else {
                    mSearchAppGroupByCategoryList.clear();
                    List<AppService> appSearchServiceList;
                    if (myFavAppServiceList != null && myFavAppServiceList.size() > 0) {
                        appSearchServiceList = new ArrayList<>();
                        for (AppService appService : myFavAppServiceList) {
                            if (appService.getName().contains(searchKey)) {
                                appSearchServiceList.add(appService);
                            }
                        }
                        if(appSearchServiceList.size() > 0) {
                            mSearchAppGroupByCategoryList.add(new AppGroupByCategory("我的服务", appSearchServiceList));
                        }
                    }

                    if (mAppGroupByCategoryList != null && mAppGroupByCategoryList.size() > 0) {
                        for (AppGroupByCategory category : mAppGroupByCategoryList) {
                            appSearchServiceList = new ArrayList<>();
                            for (AppService appService : category.getApps()) {
                                if (appService.getName().contains(searchKey)) {
                                    appSearchServiceList.add(appService);
                                }
                            }
                            if(appSearchServiceList.size() > 0) {
                                mSearchAppGroupByCategoryList.add(new AppGroupByCategory(category.getCategoryName(), appSearchServiceList));
                            }
                        }
                    }
                    showSearchAppGroupByCategory(mSearchAppGroupByCategoryList, searchKey);
                }
            }
        });

    }

    /**
     * Logged in: cached favourites and categories are rendered, or the no-app view shows if both
     * are empty. Guest: the cached guest list is rendered, or the container is hidden. isEmpty is
     * called directly, so the presenter's cached getters must not return null.
     */
    private void initFromCache() {
        boolean isLogin = SystemManager.getInstance().isLogin();
        if (isLogin) {
            myFavAppServiceList = presenter.getCachedFavAppService();
            mAppGroupByCategoryList = presenter.getCachedGroupByCategory();
            if (myFavAppServiceList.isEmpty() && mAppGroupByCategoryList.isEmpty()) {
                llNoApp.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
            } else {
                setFavAppServiceListAndNotify(myFavAppServiceList);
                showAppGroupByCategory(mAppGroupByCategoryList);
                if(!SystemManager.getInstance().isTodayCampus()) {
                    tvAppEdit.setVisibility(View.VISIBLE);
                }
                // Cached content is already on screen, so the progress indicator closes without
                // waiting for the network.
                closeWaveProgress();
            }
        } else {
            List<AppService> guestAppServiceList = presenter.getCachedGuestAppService();
            if (guestAppServiceList.size() > 0) {
                initGuestAppServiceList(guestAppServiceList);
            } else {
                llContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads everything. Logged-in isTodayCampus users get the guest list plus categories
     * (getAppGroupByCategoryList(true)), and favourites stay hidden. Other logged-in users start
     * the favourites to categories to recommendations chain. Guests get only the guest list. The
     * whole body is skipped while the presenter is null.
     */
    public void initData() {
        if (presenter != null) {
            noEditingAdapterGroupIds = Arrays.asList("1012", RECENT_USE_SERVICE_LIST);

            LoginV5Helper.validate();
            presenter.getServiceDisplay();

            // Fallback: closes the progress indicator after 5000 ms even if no callback arrives.
            // It is posted on every call, including pull refreshes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeWaveProgress();
                }
            }, 5000);

            boolean isLogin = SystemManager.getInstance().isLogin();
            if (isLogin) {
                tvAppEdit.setText("编辑");
                llNoLogin.setVisibility(View.GONE);
                tvMyService.setVisibility(View.VISIBLE);
                if(SystemManager.getInstance().isTodayCampus()) {
                    tvMyService.setVisibility(View.GONE);
                    llNoApp.setVisibility(View.GONE);

                    tvAppEdit.setVisibility(View.GONE);
                    favAppDragGridView.setVisibility(View.GONE);
                    llServiceCategoryContainer.setVisibility(View.GONE);
                    presenter.getGuestAppServiceList();
                    presenter.getAppGroupByCategoryList(true);
                } else {
                    presenter.getFavouriteAppServiceList();
                }
            }
            else {
                llNoLogin.setVisibility(View.VISIBLE);
                llNoApp.setVisibility(View.GONE);

                tvAppEdit.setVisibility(View.GONE);
                favAppDragGridView.setVisibility(View.GONE);
                tvMyService.setVisibility(View.GONE);
                llServiceCategoryContainer.setVisibility(View.GONE);
                presenter.getGuestAppServiceList();
            }
        }
    }

    /**
     * On each resume, a guest never sees the no-app view; the logged-in branch does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(SystemManager.getInstance().isLogin()) {
        } else {
            llNoApp.setVisibility(View.GONE);
        }
    }

    /**
     * The login button opens the login page. The edit button sends guests to login, then branches
     * on the campus status from LoginV5Helper. Status 1 toggles edit mode unless a refresh is
     * pending. Status 2 shows a dialog whose button revalidates and reloads tenant info. Status 3
     * shows a dialog whose button only revalidates. Any other status does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_login:
                PageHelper.openLoginPage();
                break;
            case R.id.tv_app_edit:

                boolean isLogin = SystemManager.getInstance().isLogin();
                if (!isLogin) {
                    PageHelper.openLoginPage();
                    break;
                }

                int campusStatus = LoginV5Helper.getUserCampusStatus();
                // 如果登录的账号为本校账号，是需要判断是否可以访问的
                if(campusStatus == 1) {
                    if(isRefreshing) {
                        // 正在下拉刷新，不响应编辑事件
                    } else {
                        // Leaving edit mode re-enables pull-to-refresh and entering it disables
                        // refresh, so no reload can replace the grids mid-edit. Each switch sends
                        // a ShenCe event with the label as its property.
                        if (isAppEditing) {
                            isAppEditing = false;
                            showEditingView(false);
                            tvAppEdit.setText("编辑");
                            refresh.setEnableRefresh(true);
                            ShenCeHelper.track(ShenCeEvent.CLICK_EDIT_APP.getActionName(), new ClickEditAppEventProperty("完成编辑").toJsonObject());
                        } else {
                            isAppEditing = true;
                            showEditingView(true);
                            tvAppEdit.setText("完成");
                            refresh.setEnableRefresh(false);
                            ShenCeHelper.track(ShenCeEvent.CLICK_EDIT_APP.getActionName(), new ClickEditAppEventProperty("编辑").toJsonObject());
                        }
                    }
                } else if(campusStatus == 2) {
                    // 没有校内身份
                    DialogUtils.getIKnowDialog(getActivity(), "身份失效", "校内身份已失效，请重新验证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginV5Helper.validate();
                            SystemManager.getInstance().getTenantInfo();
                        }
                    }).show();
                } else if(campusStatus == 3) {
                    // 状态查询失败
                    DialogUtils.getIKnowDialog(getActivity(), "查看失败", "校内平台服务器故障，请稍后再试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginV5Helper.validate();
                        }
                    }).show();
                }
                break;
        }
    }

    // 游客身份，显示应用列表
    private void initGuestAppServiceList(List<AppService> appServiceList) {
        llContainer.setVisibility(View.VISIBLE);
        llSearchShow.setVisibility(View.VISIBLE);
        if(!SystemManager.getInstance().isTodayCampus()) {
            View guestView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty, null);
            ((GridView) guestView.findViewById(R.id.serviceLabelAppGridView)).setAdapter(guestAppAdapter);
            llServiceCategoryContainer.removeAllViews();
            llServiceCategoryContainer.addView(guestView);
            llServiceCategoryContainer.setVisibility(View.VISIBLE);
        }
        guestAppAdapter.setListInfo(appServiceList);
    }

    // 驻校身份，显示我的应用
    public void setFavAppServiceListAndNotify(List<AppService> favAppServiceList) {
        if(SystemManager.getInstance().isTodayCampus()) {
            tvAppEdit.setVisibility(View.GONE);
            favAppDragGridView.setVisibility(View.GONE);
        } else {
            if (favAppServiceList == null || favAppServiceList.isEmpty()) {
                favAppDragGridView.setVisibility(View.GONE);
                favAppDragAdapter.setListInfo(new ArrayList<>());
            } else {
                favAppDragGridView.setVisibility(View.VISIBLE);
                favAppDragAdapter.setListInfo(favAppServiceList);
            }
            tvMyService.setText("我的服务 ");
        }
    }

    /**
     * Copies the list before inserting the recent-use group at index 0, so mAppGroupByCategoryList
     * itself never gets that group. Example: teacher version on, categories [A with 3 apps, B with
     * 0], recent list with 2 entries: grids for recent and A are built, B is skipped, and
     * mAppGridViewAdapterList ends with 2 adapters. A null argument changes nothing on screen.
     */
    public void showAppGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        if(appGroupByCategoryList != null) {
            List<AppGroupByCategory> localAppGroupByCategoryList = new ArrayList<>(appGroupByCategoryList);
            if(SystemManager.getInstance().isTeacherVersionEnable()) {
                AppGroupByCategory appGroupByCategory = new AppGroupByCategory("最近使用", ApplicationOpenHelper.getRecentUseServiceList(8));
                appGroupByCategory.setCategoryId(RECENT_USE_SERVICE_LIST);
                localAppGroupByCategoryList.add(0, appGroupByCategory);
            }
            llServiceCategoryContainer.setVisibility(View.VISIBLE);
            llServiceCategoryContainer.removeAllViews();
            mAppGridViewAdapterList.clear();
            for (AppGroupByCategory item : localAppGroupByCategoryList) {
                // Empty groups get no view and no adapter, so the recent-use event cannot find an
                // adapter for a group skipped here.
                if (item.getApps() == null || item.getApps().isEmpty()) {
                    continue;
                }
                View categoryView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty, null);
                TextView serviceLabel = (TextView) categoryView.findViewById(R.id.serviceLabel);
                GridView serviceLabelAppGridView = (GridView) categoryView.findViewById(R.id.serviceLabelAppGridView);

                AppGridViewAdapter appAdapter = new AppGridViewAdapter(getActivity(), this);
                // Favouriting from a category grid goes through the presenter, which answers in
                // favoriteSuccess with this adapter.
                appAdapter.setOnStoreAppListener(new AppGridViewAdapter.OnStoreAppListener() {
                    @Override
                    public void onFavourite(final AppGridViewAdapter adapter, final AppService appService) {
                        presenter.favoriteAppService(adapter, appService);
                    }
                });

                serviceLabelAppGridView.setAdapter(appAdapter);

                serviceLabel.setText(item.getCategoryName());
                appAdapter.setListInfo(item.getApps());
                // The group id lets the recent-use event and the edit-mode filter identify this
                // adapter later.
                appAdapter.setGroupId(item.getCategoryId());
                // 添加到父控件
                llServiceCategoryContainer.addView(categoryView);

                mAppGridViewAdapterList.add(appAdapter);
            }
        }
    }

    /**
     * Search grids get no favourite listener and are not added to mAppGridViewAdapterList, so
     * edit-mode changes never reach them. The search text goes to the adapter along with the list.
     * A null or empty list shows the empty-search view instead.
     */
    public void showSearchAppGroupByCategory(List<AppGroupByCategory> appGroupByCategoryList, String searchText) {
        llSearchCategoryContainer.removeAllViews();
        if(appGroupByCategoryList == null || appGroupByCategoryList.isEmpty()) {
            llEmptySearch.setVisibility(View.VISIBLE);
        } else {
            llEmptySearch.setVisibility(View.GONE);
            for (AppGroupByCategory category : appGroupByCategoryList) {
                if (category.getApps() == null || category.getApps().isEmpty()) {
                    continue;
                }
                View categoryView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty, null);
                TextView serviceLabel = (TextView) categoryView.findViewById(R.id.serviceLabel);
                GridView serviceLabelAppGridView = (GridView) categoryView.findViewById(R.id.serviceLabelAppGridView);

                AppGridViewAdapter appAdapter = new AppGridViewAdapter(getActivity(), this);

                serviceLabelAppGridView.setAdapter(appAdapter);

                serviceLabel.setText(category.getCategoryName());
                appAdapter.setListInfo(category.getApps(), searchText);
                // 添加到父控件
                llSearchCategoryContainer.addView(categoryView);
            }
        }
    }

    /**
     * Each category adapter gets the current favourites to compare against; groups listed in
     * noEditingAdapterGroupIds keep their normal state.
     */
    private void showEditingView(boolean isEditing) {
        favAppDragAdapter.showEditingView(isEditing);

        for (AppGridViewAdapter appAdapter : mAppGridViewAdapterList) {
            if(!noEditingAdapterGroupIds.contains(appAdapter.getGroupId())) {
                appAdapter.showEditingView(isEditing, favAppDragAdapter.getList());
            }
        }
    }

    /**
     * Asks the base fragment for the wave progress indicator, which the list callbacks and the
     * 5-second fallback close.
     */
    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * Only ever sets the flag to true and never clears it, so a service marked earlier stays
     * marked. After updateFromLocalGroup a favourite can be the same object as a category entry
     * and is simply marked twice.
     */
    private void checkIsRecommendApp(Set<String> recommendAppIdSet,
                                             List<AppService> appServiceList,
                                             List<AppGroupByCategory> appGroupByCategoryList) {
        if (appServiceList != null && !appServiceList.isEmpty()) {
            for (AppService item : appServiceList) {
                if (recommendAppIdSet.contains(item.appId)) {
                    item.isRecommendAppFlag = true;
                }
            }
        }

        if (appGroupByCategoryList != null && !appGroupByCategoryList.isEmpty()) {
            for (AppGroupByCategory groupByCategory : appGroupByCategoryList) {
                List<AppService> appServices = groupByCategory.getApps();
                if (appServices != null && !appServices.isEmpty()) {
                    for (AppService app : appServices) {
                        if (recommendAppIdSet.contains(app.appId)) {
                            app.isRecommendAppFlag = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty inner URL is ignored so it cannot overwrite a known one.
     */
    @Override
    public void showServiceDisplay(ServiceDisplay serviceDisplay) {
        if (!TextUtils.isEmpty(serviceDisplay.getInnerAppUrl())) {
            innerAppUrl = serviceDisplay.getInnerAppUrl();
        }
    }

    /**
     * Finishing the refresh here clears isRefreshing for the guest and isTodayCampus paths. An
     * empty result hides the container and shows the no-app view only for isTodayCampus; a
     * non-empty one is rendered and cached.
     */
    @Override
    public void showGuestAppServiceList(List<AppService> appServiceList) {
        closeWaveProgress();
        refresh.finishRefreshing();
        isRefreshing = false;
        if (appServiceList == null || appServiceList.isEmpty()) {
            llContainer.setVisibility(View.GONE);
            if(SystemManager.getInstance().isTodayCampus()) {
                llNoApp.setVisibility(View.VISIBLE);
            }
        } else {
            initGuestAppServiceList(appServiceList);
            presenter.cacheGuestAppService(appServiceList);
        }
    }

    /**
     * The equals check avoids duplicate favourites. The category grids are refreshed only when an
     * adapter is passed, so the first-login auto-favourite path, which passes null, skips that
     * loop. The updated list is cached each time.
     */
    @Override
    public void favoriteSuccess(final AppGridViewAdapter adapter, AppService appService) {
        if (!favAppDragAdapter.getList().contains(appService)) {
            favAppDragAdapter.getList().add(appService);
        }
        setFavAppServiceListAndNotify(favAppDragAdapter.getList());

        if (adapter != null) {
            for (AppGridViewAdapter appAdapter : mAppGridViewAdapterList) {
                if(!noEditingAdapterGroupIds.contains(appAdapter.getGroupId())) {
                    appAdapter.showEditingView(isAppEditing, favAppDragAdapter.getList());
                }
            }
        }

        presenter.cacheFavAppService(favAppDragAdapter.getList());
    }

    /**
     * Removes the service from the shared favourite list, notifies the adapter that issued the
     * cancel, refreshes the category grids' edit state, and caches the result.
     */
    @Override
    public void cancelFavoriteSuccess(final AppDragAdapter dragAdapter, AppService appService) {
        favAppDragAdapter.getList().remove(appService);
        setFavAppServiceListAndNotify(favAppDragAdapter.getList());
        dragAdapter.notifyDataSetChanged();

        for (AppGridViewAdapter appAdapter : mAppGridViewAdapterList) {
            if(!noEditingAdapterGroupIds.contains(appAdapter.getGroupId())) {
                appAdapter.showEditingView(isAppEditing, favAppDragAdapter.getList());
            }
        }

        presenter.cacheFavAppService(favAppDragAdapter.getList());
    }

    /**
     * Sums the app counts over all groups, so [3 apps, 0 apps] gives 3. A null list gives 0, but a
     * group with null apps would fail here.
     */
    private int getAppCountInCategory(List<AppGroupByCategory> appGroupByCategoryList) {
        int size = 0;
        if(appGroupByCategoryList == null) {
            return size;
        }

        for (AppGroupByCategory item : appGroupByCategoryList) {
            size += item.getApps().size();
        }
        return size;
    }

    /**
     * First step of the logged-in chain: keeps the favourites, then requests categories with
     * false.
     */
    @Override
    public void showFavouriteAppServiceList(List<AppService> appServiceList) {
        myFavAppServiceList = appServiceList;
        presenter.getAppGroupByCategoryList(false);
    }

    /**
     * The categories must be stored before updateFromLocalGroup runs, because that method looks
     * favourites up in them; recommendations are requested last.
     */
    @Override
    public void showAppGroupByCategoryList(List<AppGroupByCategory> appGroupByCategoryList) {
        mAppGroupByCategoryList = appGroupByCategoryList;
        updateFromLocalGroup();
        presenter.getRecommendAppServiceList();
    }

    /**
     * Replaces each favourite in place with the category entry that has the same id, so flags and
     * tip ids set later apply to the single object both lists show. Example: favourite id "abc"
     * and category entry "ABC" match under equalsIgnoreCase, and the category's object takes that
     * slot. Unmatched favourites keep their own object.
     */
    public void updateFromLocalGroup(){
        int len = myFavAppServiceList.size();
        for(int i = 0;i<len;i++){
            AppService localNewFromGroup = getAppServiceFromGroupList(myFavAppServiceList.get(i).getAppId());
            if(localNewFromGroup != null){
                myFavAppServiceList.set(i,localNewFromGroup);
            }
        }
    }

    @Nullable
    private AppService getAppServiceFromGroupList(String appId) {
        for(AppGroupByCategory category : mAppGroupByCategoryList){
            if(category.getApps() == null) continue;
            for(AppService service : category.getApps()){
                if(appId.equalsIgnoreCase(service.getAppId())){
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * Last step of the logged-in chain: closes progress, ends the refresh, caches the
     * recommendations and forces edit mode off, so freshly built grids never start half in edit
     * state.
     */
    @Override
    public void showRecommendAppServiceList(List<AppService> recommendAppServiceList) {
        LogUtil.e("showRecommendAppServiceList");
        closeWaveProgress();
        refresh.finishRefreshing();
        presenter.cacheRecommendAppService(recommendAppServiceList);
        isRefreshing = false;
        if (isAppEditing) {
            isAppEditing = false;
            showEditingView(false);
            tvAppEdit.setText("编辑");
            refresh.setEnableRefresh(true);
        }

        //如果是第一次登录且我的应用列表为空，则把推荐列表中的应用逐个添加为我的应用
        if(!SystemManager.getInstance().isServiceFirstLogin(true) || (myFavAppServiceList != null && !myFavAppServiceList.isEmpty()) || SystemManager.getInstance().isTodayCampus()) {

        } else {
            // Reached only when isServiceFirstLogin(true) is true, there are no favourites, and
            // the user is not isTodayCampus. The recommendations become the favourite list, and
            // each one is favourited through the presenter with a null adapter.
            myFavAppServiceList = recommendAppServiceList;
            for (AppService appService : recommendAppServiceList) {
                presenter.favoriteAppService(null, appService);
            }
        }

        // The no-app view appears only when there are no favourites and the categories are missing
        // or hold zero apps in total; its text depends on whether the campus status is 1.
        if (myFavAppServiceList == null || myFavAppServiceList.isEmpty()) {
            if (mAppGroupByCategoryList == null || mAppGroupByCategoryList.isEmpty() || getAppCountInCategory(mAppGroupByCategoryList) == 0) {
                llNoApp.setVisibility(View.VISIBLE);
                int campusStatus = LoginV5Helper.getUserCampusStatus();
                // 如果登录的账号为本校账号，是需要判断是否可以访问的
                if(campusStatus == 1) {
                    tvNoAppTrying.setText("暂时还没有服务哦~");
                } else {
                    tvNoAppTrying.setText("认证失效");
                }
                llContainer.setVisibility(View.GONE);
                tvAppEdit.setVisibility(View.GONE);
                return;
            }
        }

        llNoApp.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        llSearchShow.setVisibility(View.VISIBLE);
        if(!SystemManager.getInstance().isTodayCampus()) {
            tvAppEdit.setVisibility(View.VISIBLE);
        }

        //把推荐应用id放到set中，做对比
        Set<String> recommendAppIdSet = new HashSet<>();
        if (recommendAppServiceList != null) {
            for (AppService appService : recommendAppServiceList) {
                recommendAppIdSet.add(appService.appId);
            }
        }

        checkIsRecommendApp(recommendAppIdSet, myFavAppServiceList, mAppGroupByCategoryList);

        // The tip badge id goes on the second favourite when there are at least two, else on the
        // first. Example: size 1 uses index 0, and size 5 uses index 1.
        if (!myFavAppServiceList.isEmpty()) {
            int favSize = (myFavAppServiceList.size() < 2) ? 0 : 1;
            myFavAppServiceList.get(favSize).tipViewId = R.id.my_app_view;//添加提示角标
        }

        // Favourites and categories are rendered and cached after the recommendation flags are
        // set, so both the screen and the cache carry them.
        setFavAppServiceListAndNotify(myFavAppServiceList);
        presenter.cacheFavAppService(myFavAppServiceList);

        showAppGroupByCategory(mAppGroupByCategoryList);
        presenter.cacheGroupByCategory(mAppGroupByCategoryList);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
