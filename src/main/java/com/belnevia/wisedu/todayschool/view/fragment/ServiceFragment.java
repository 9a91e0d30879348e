/*
 * Builds the services screen from three sources: a favourites ("my services") grid, a third-party
 * app grid fetched from the network, and one drag-sortable grid per app category, plus a search
 * box that filters all three. onViewCreated clears the list fields, binds views, wires listeners,
 * renders whatever the presenter has cached, and then asks the presenter for fresh favourites.
 * That presenter's showFavouriteAppServiceList callback requests the categories, which arrive in
 * showAppGroupByCategoryList and are re-rendered with the cached ordering merged in. Orders and
 * lists are kept in CacheFactory shared-preference keys or through the presenter. Boolean fields
 * track edit and drag modes and are shared by the click, long-click and drag callbacks, which read
 * them to tell a drag release from a real tap.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.todayschool.event.RefreshServiceAppEvent;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.adapter.AppGridViewAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.FavAppAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.ThirdPartyAppAdapter;
import com.belnevia.wisedu.todayschool.view.mvp.ServiceContract;
import com.belnevia.wisedu.todayschool.view.mvp.ServicePresenter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.IdentityUtilsKt;
import com.belnevia.wisedu.widget.IconCenterEditText;
import com.belnevia.wisedu.widget.draggridview.view.DragCallback;
import com.belnevia.wisedu.widget.draggridview.view.DragGridView;
import com.ixsalio.http.model.ApplicationListBean;
import com.ixsalio.http.model.ThirdPartyAppBean2;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Acts as the presenter's view: ServicePresenter calls back into the show and success methods, and
 * the "my services" edit text is routed through onClick.
 */
public class ServiceFragment extends MvpFragment
        implements ServiceContract.View, View.OnClickListener {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;
    /**
     * Favourites as last loaded from the presenter cache. The search box matches against this
     * list, not the favourites adapter's own list.
     */
    private List<ApplicationListBean.DatasBean.AppsBean.AppListBean> myFavAppServiceList = new ArrayList<>();
    public static final String IS_SINGLE_PAGE = "is_single_page";
    /**
     * Result of the latest search, cleared and rebuilt on every text change.
     */
    private List<ApplicationListBean.DatasBean.AppsBean> mSearchAppGroupByCategoryList = new ArrayList<>();
    /**
     * Category list from the cache or the last server response. Search filters over it and
     * getAppServiceFromGroupList looks ids up in it.
     */
    private List<ApplicationListBean.DatasBean.AppsBean> categoryCacheList = new ArrayList<>();
    /**
     * Adapters of the category grids now on screen. Edit-mode and favourite changes are pushed to
     * each adapter here.
     */
    private List<AppGridViewAdapter> mAppGridViewAdapterList = new ArrayList<>();
    /**
     * Third-party apps converted to the normal app type, so the search loop can match them like
     * category apps.
     */
    private List<ApplicationListBean.DatasBean.AppsBean.AppListBean> myThreeServiceList = new ArrayList<>();
    /**
     * Group ids whose adapters are skipped when edit mode or the favourites change.
     */
    private List<String> noEditingAdapterGroupIds = new ArrayList<>();

    /**
     * Holds the same per-category adapters as mAppGridViewAdapterList and is recreated on each
     * render. The refresh event notifies these.
     */
    private ArrayList<AppGridViewAdapter> adapters;
    private TextView thirdPartyAppSort;
    private ThirdPartyAppAdapter thirdPartyAppAdapter;
    DragGridView favAppDragGridView;
    /**
     * True while the third-party grid is in edit or sort mode. A long-press drag requires it.
     */
    private Boolean isThirdPartyEditing = false;
    /**
     * Set to true only by the sort button. Together with isThirdPartyEditing it gates starting a
     * drag in the third-party grid.
     */
    private Boolean isThirdPartyAppCanDrag = false;
    /**
     * Latest order reported by the third-party adapter's onReorder. storeThirdPartyApp persists
     * this list.
     */
    private List<ThirdPartyAppBean2.Data> thirdPartyApps = new ArrayList<>();
    private LinearLayout thirdAppContainer;
    private DragGridView thirdPartyAppGridView;
    private TextView thirdPartyAppEditConfirm;
    private View thirdPartyAppEdit;
    private View thirdPartyAppEditParent;
    private View thirdPartyAppEditConfirmParent;
    private TextView thirdPartyAppEditCancel;
    /**
     * Read once when the fragment instance is created, so a later login change is not seen through
     * this field. initFromCache reads the flag again for itself.
     */
    private boolean isLogin = (boolean) CacheFactory.loadSpCache("is_login", boolean.class, false);
    private boolean isDragging = false;

    /**
     * Writes the reordered third-party list as Gson JSON under "app_third_party", the key
     * getCachedThirdPartyApp reads to restore the order on the next load. An empty list writes
     * nothing, so the earlier order survives. Since thirdPartyApps starts empty and only onReorder
     * fills it, confirming without a reorder leaves the cache as it was.
     */
    private void storeThirdPartyApp() {
        if (thirdPartyApps == null || thirdPartyApps.isEmpty()) {
            return;
        }
        CacheFactory.refresSpCache("app_third_party", String.class, new Gson().toJson(thirdPartyApps));
    }

    /**
     * Binds the view fields and wires the third-party cancel and confirm buttons. It runs before
     * initThirdPartyAppGridView assigns thirdPartyAppAdapter, so these lambdas rely on that
     * adapter existing by the time a button is tapped.
     */
    public void findViews(View v) {
        rlTitleBar = v.findViewById(R.id.rl_title_bar);
        myServiceAppEditText = v.findViewById(R.id.myServiceAppEditText);
        tvMyService = v.findViewById(R.id.tv_my_service);
        favAppDragGridView = v.findViewById(R.id.my_app_drag_grid_view);
        llServiceCategoryContainer = v.findViewById(R.id.ll_service_category_container);
        tvNoApp = v.findViewById(R.id.tv_click_to_add_app);
        llContainer = v.findViewById(R.id.ll_container);
        thirdAppContainer = v.findViewById(R.id.thirdAppContainer);
        refresh = v.findViewById(R.id.refresh);
        llNoApp = v.findViewById(R.id.ll_no_app);
        tvNoAppTrying = v.findViewById(R.id.tv_no_app_trying);
        llSearchShow = v.findViewById(R.id.ll_search_show);
        etSearch = v.findViewById(R.id.et_search);
        tvSearchCancel = v.findViewById(R.id.tv_search_cancel);
        llSearchCategoryContainer = v.findViewById(R.id.ll_search_category_container);
        llEmptySearch = v.findViewById(R.id.ll_empty_search);
        llSearchContainer = v.findViewById(R.id.ll_search_container);
        thirdPartyAppGridView = v.findViewById(R.id.thirdPartyAppGridView);
        thirdPartyAppEditConfirm = v.findViewById(R.id.thirdPartyAppEditConfirm);
        thirdPartyAppSort = v.findViewById(R.id.thirdPartyAppSort);
        thirdPartyAppEdit = v.findViewById(R.id.thirdPartyAppEdit);
        thirdPartyAppEditParent = v.findViewById(R.id.thirdPartyAppEditParent);
        thirdPartyAppEditConfirmParent = v.findViewById(R.id.thirdPartyAppEditConfirmParent);
        thirdPartyAppEditCancel = v.findViewById(R.id.thirdPartyAppEditCancel);
        // Cancel leaves edit or sort mode: the adapter stops editing, dragging is switched off and
        // the edit/sort panel shows again. No order is saved.
        thirdPartyAppEditCancel.setOnClickListener(
                (v1) -> {
                    thirdPartyAppAdapter.setEditing(false);
                    thirdPartyAppAdapter.notifyDataSetChanged();
                    isThirdPartyAppCanDrag = false;
                    toggleEdit(true);
                    isThirdPartyEditing = false;
                }
        );

        // Logged-out users keep the sort button hidden, but as INVISIBLE it still takes its space.
        if (isLogin) {
            thirdPartyAppSort.setVisibility(View.VISIBLE);
            boolean isSchool = (boolean) CacheFactory.loadSpCache("is_school", boolean.class, true);
            String defRoleName = CacheFactory.loadSpCache("def_role_name", String.class, "");
            final boolean isSchoolAdmin = "学校管理员".equals(defRoleName);
            // flag is true for non-administrators. On a school account that means the cached role
            // is not the school-administrator role; otherwise it means neither an organisation
            // admin nor that role. Example: isSchool false and isOrgAdmin true give flag false, so
            // the edit button shows. This is the exact negation of the admin test in
            // initThirdPartyAppGridView.
            boolean flag = isSchool ? !isSchoolAdmin : !IdentityUtilsKt.isOrgAdmin() && !isSchoolAdmin;
            if (flag) {
                thirdPartyAppEdit.setVisibility(View.GONE);
                // Non-admins can only sort. Confirm is ignored mid-drag; otherwise it closes the
                // sort panel, turns dragging off and saves the new order.
                thirdPartyAppEditConfirm.setOnClickListener(
                        (v1) -> {
                            if (isDraggingThirdPartyService) {
                                return;
                            }
                            thirdPartyAppAdapter.setEditing(true);
                            toggleEdit(true);
                            isThirdPartyEditing = false;
                            isThirdPartyAppCanDrag = false;
                            storeThirdPartyApp();
                        }
                );
            } else {
                // Admins see the edit button. Confirm ends editing, redraws the grid and persists
                // the current third-party order.
                thirdPartyAppEdit.setVisibility(View.VISIBLE);
                thirdPartyAppEditConfirm.setOnClickListener(v1 -> {
                    thirdPartyAppAdapter.setEditing(false);
                    thirdPartyAppAdapter.notifyDataSetChanged();
                    toggleEdit(true);
                    isThirdPartyEditing = false;
                    storeThirdPartyApp();
                });
            }
        } else {
            thirdPartyAppSort.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Created in inject and also stored as mBasePresenter. initData returns early while this field
     * is null.
     */
    ServicePresenter presenter;


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    /**
     * Creates the tab-embedded form. With IS_SINGLE_PAGE false, initViews keeps the plain title
     * bar and only makes the title bold.
     */
    public static ServiceFragment newInstance() {
        ServiceFragment serviceFragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SINGLE_PAGE, false);
        serviceFragment.setArguments(bundle);
        return serviceFragment;
    }

    RelativeLayout rlTitleBar;

    private TextView myServiceAppEditText;
    TextView tvAppEdit;
    TextView tvMyService;

    private FavAppAdapter favAppDragAdapter;
    LinearLayout llServiceCategoryContainer;
    private String mAppIds;
    TextView tvNoApp;

    /**
     * True while "my services" is in edit mode. Only onClick toggles it, and category-grid taps
     * read it to favourite an app instead of opening it.
     */
    private boolean isFavEditing = false;
    LinearLayout llContainer;
    SwipeRefreshLayout refresh;


    /**
     * Set by pull-to-refresh and cleared by refreshData or showAppGroupByCategoryList. While it is
     * set, onClick ignores the edit button.
     */
    private boolean isRefreshing;

    /**
     * The fields outlive the view, so the lists are cleared first. The init calls must keep this
     * order: each one uses views bound by findViews, and initFromCache may replace the favourites
     * adapter that initListeners created.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myFavAppServiceList.clear();
        mSearchAppGroupByCategoryList.clear();
        categoryCacheList.clear();
        mAppGridViewAdapterList.clear();
        myThreeServiceList.clear();
        noEditingAdapterGroupIds.clear();
        // Overwrites the "app_service_label" cache with the fastjson serialisation of null, so
        // each new view starts without saved labels.
        CacheFactory.refresSpCache("app_service_label", String.class, JSON.toJSONString(null));
        findViews(view);
        initViews();
        initListeners();
        initFromCache();
        initData();
        initThirdPartyAppGridView();
    }

    /**
     * Restores the third-party order saved by storeThirdPartyApp. A missing or empty cache yields
     * a new empty list, which initThirdPartyAppGridView treats as having no saved order.
     */
    public List<ThirdPartyAppBean2.Data> getCachedThirdPartyApp() {
        String thirdPartyApp = CacheFactory.loadSpCache("app_third_party", String.class, "");
        if (!TextUtils.isEmpty(thirdPartyApp)) {
            Gson gson = new Gson();
            return gson.fromJson(thirdPartyApp, new TypeToken<List<ThirdPartyAppBean2.Data>>() {
            }.getType());
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Fetches the third-party apps and builds their grid inside onNext. On error only a debug log
     * is written, so the grid gets no adapter, and the edit and sort buttons get no listeners from
     * this method.
     */
    private void initThirdPartyAppGridView() {
        RetrofitManage.getInstance().getThirdPartyAppList()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ThirdPartyAppBean2>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d("error", String.valueOf(e.getLocalizedMessage()));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ThirdPartyAppBean2 thirdPartyAppBean) {
                        // Type 0 marks a real app. Type 1 is reserved for the add tile appended
                        // further down.
                        List<ThirdPartyAppBean2.Data> apps = thirdPartyAppBean.getData();
                        for (ThirdPartyAppBean2.Data app : apps) {
                            app.setType(0);
                        }

                        // The server list, before any reordering, is cached separately for the
                        // search box. An empty response keeps the previous copy.
                        if (!apps.isEmpty()) {
                            CacheFactory.refresSpCache("app_third_party_refresh", String.class,
                                    new Gson().toJson(apps));
                        }

                        List<ThirdPartyAppBean2.Data> cached = getCachedThirdPartyApp();
                        if (!cached.isEmpty()) {
                            // Apps the saved order has never seen are moved to the end of both
                            // lists, and then the server list is sorted by each app's position in
                            // the saved order. Example: server [A,B,C] and saved [B,A] give newAdd
                            // [C], apps [A,B,C] and cached [B,A,C]; sorting by index yields
                            // [B,A,C]. Matching is by equals. Below API 24 the sort is skipped and
                            // the server order stands.
                            Collection<ThirdPartyAppBean2.Data> newAdd = CollectionUtils.removeAll(
                                    new ArrayList<ThirdPartyAppBean2.Data>(apps), new
                                            ArrayList<ThirdPartyAppBean2.Data>(cached));
                            if (!newAdd.isEmpty()) {
                                // 有新应用，合并到第三方应用列表中
                                apps.removeAll(newAdd);
                                apps.addAll(apps.size(), newAdd);
                                cached.addAll(cached.size(), newAdd);
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Because newAdd was appended to cached, every server app has an
                                // index, so none sorts by -1. Saved apps the server no longer
                                // returns only shift indexes and never reappear.
                                apps.sort(Comparator.comparingInt(cached::indexOf));
                            }
                            Log.d("apps", apps.toString());
                        }

                        boolean isSchool = (boolean) CacheFactory.loadSpCache("is_school", boolean.class, true);
                        String defRoleName = CacheFactory.loadSpCache("def_role_name", String.class, "");
                        final boolean isSchoolAdmin = "学校管理员".equals(defRoleName);
                        // Admins get an add tile of type 1. It is appended after sorting, so it
                        // always stays last.
                        boolean flag = isSchool ? isSchoolAdmin : IdentityUtilsKt.isOrgAdmin() || isSchoolAdmin;
                        if (flag) {
                            ThirdPartyAppBean2.Data data = new ThirdPartyAppBean2.Data();
                            data.setType(1); // 自己加一个，用来作为添加视图
                            apps.add(data);
                        }

                        // The adapter and the click handlers share this same apps list, so grid
                        // positions index straight into it.
                        thirdPartyAppAdapter = new ThirdPartyAppAdapter(requireActivity(), apps, favAppDragAdapter,
                                CacheFactory.loadSpCache("def_role_name", String.class, ""));
                        thirdPartyAppGridView.setAdapter(thirdPartyAppAdapter);
                        thirdPartyAppGridView.setType(1);
                        // A tap that ends a drag only resets the drag flag. Otherwise the add tile
                        // opens the add form, and school admins in edit mode get the edit form for
                        // the tapped app. Anyone else opens the app through its link when it has
                        // no package name or the package is not installed, and through the
                        // package's launch intent when it is installed.
                        thirdPartyAppGridView.setOnItemClickListener((parent, view, position, id) -> {
                            if (isDraggingThirdPartyService) {
                                isDraggingThirdPartyService = false;
                                return;
                            }
                            thirdPartyAppGridView.clicked(position);
                            ThirdPartyAppBean2.Data app = apps.get(position);
                            if (app.getType() == 1) {
                                // 点击的是添加视图
                                thirdPartyAppAdapter.addOrEditThirdPartyApp(true, app);
                            } else if (thirdPartyAppAdapter.isEditing() && isSchoolAdmin) {
                                // 编辑模式下
                                thirdPartyAppAdapter.clickedEditApp = app;
                                // clickedEditApp is set before the form opens, so the adapter
                                // knows which entry the edit applies to.
                                thirdPartyAppAdapter.addOrEditThirdPartyApp(false, app);
                            } else {
                                if (TextUtils.isEmpty(app.getPackageName())) {
                                    Goto.gotoAppService(requireContext(), app.getAppLink());
                                } else {
                                    boolean avilible =
                                            isAvilible(getContext(), app.getPackageName());
                                    if (avilible) {
                                        PackageManager packageManager =
                                                getContext().getPackageManager();
                                        Intent appIntent =
                                                packageManager.getLaunchIntentForPackage(
                                                        app.getPackageName());
                                        startActivity(appIntent);
                                    } else {
                                        Goto.gotoAppService(requireContext(), app.getAppLink());
                                    }
                                }
                            }
                        });

                        // The drag callbacks keep isDraggingThirdPartyService true for the whole
                        // drag, so the confirm button and the click handler can tell a drop from a
                        // tap.
                        thirdPartyAppGridView.setDragCallback(new DragCallback() {
                            @Override
                            public void startDrag(int position) {
                                isDraggingThirdPartyService = true;
                            }

                            @Override
                            public void endDrag(int position) {
                                isDraggingThirdPartyService = false;
                            }
                        });

                        // Every path returns true, so a long press is always consumed. A drag
                        // starts only on a real app, not the add tile, while in edit or sort mode
                        // and after the sort button has allowed dragging.
                        thirdPartyAppGridView.setOnItemLongClickListener(
                                (parent, view, position, id) -> {
                                    ThirdPartyAppBean2.Data thirdPartyApp = apps.get(position);
                                    if (isDraggingThirdPartyService) {
                                        isDraggingThirdPartyService =
                                                false; // Prevent item onclick triggered after drag
                                        return true;
                                    }
                                    if (thirdPartyApp.getType() == 1) {
                                        return true;
                                    }
                                    if (!isThirdPartyEditing) {
                                        return true;
                                    }
                                    if (!isThirdPartyAppCanDrag) {
                                        return true;
                                    }
                                    // drag start
                                    thirdPartyAppGridView.startDrag(position);
                                    return true;
                                });
                        // Assigned inside onNext, so the edit and sort buttons do nothing until
                        // the first successful load.
                        thirdPartyAppEdit.setOnClickListener(v -> {
                            editThirdPartyApp();
                        });
                        // Enters sort mode: the confirm panel shows, the editing flag ends up
                        // true, the adapter stays out of its edit layout, and dragging is allowed.
                        thirdPartyAppSort.setOnClickListener(v -> {
                            toggleEdit(false);
                            isThirdPartyEditing =
                                    !isThirdPartyEditing;
                            isThirdPartyEditing = true;
                            thirdPartyAppAdapter.setEditing(false);
                            isThirdPartyAppCanDrag = true;
                        });
                        // onReorder keeps the adapter's reordered list, so a later confirm can
                        // persist it. Cancelling a favourite has no effect for third-party apps
                        // here.
                        thirdPartyAppAdapter.setDragAdapterListener(
                                new ThirdPartyAppAdapter.DragAdapterListener() {
                                    @Override
                                    public void onReorder(@Nullable String ids,
                                                          @Nullable List<ThirdPartyAppBean2.Data> apps) {
                                        Log.d("onRecorder",
                                                apps.toString());
                                        thirdPartyApps = apps;
                                    }

                                    @Override
                                    public void onCancelFavourite(@Nullable FavAppAdapter removeAdapter,
                                                                  @Nullable ThirdPartyAppBean2.Data app) {
                                    }
                                });
                    }
                });
    }

    /**
     * Enters admin edit mode: the adapter's edit layout turns on and the confirm panel shows. The
     * editing flag is flipped rather than forced, so the result depends on its value beforehand.
     */
    private void editThirdPartyApp() {
        thirdPartyAppAdapter.setEditing(true);
        thirdPartyAppAdapter.notifyDataSetChanged();
        toggleEdit(false);
        isThirdPartyEditing =
                !isThirdPartyEditing;
    }

    /**
     * true shows the edit/sort panel and hides confirm/cancel; false does the reverse. Using
     * INVISIBLE keeps both panels' space, so the header does not shift.
     */
    private void toggleEdit(Boolean showEditParent) {
        if (!showEditParent) {
            thirdPartyAppEditConfirmParent.setVisibility(View.VISIBLE);
            thirdPartyAppEditParent.setVisibility(View.INVISIBLE);
        } else {
            thirdPartyAppEditConfirmParent.setVisibility(View.INVISIBLE);
            thirdPartyAppEditParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders cached data before the network answers. When logged out, the edit text is disabled
     * and only categories can appear. When logged in, the cached favourites fill a new favourites
     * adapter, or the add hint shows if there are none.
     */
    private void initFromCache() {
        boolean isLogin2 = (boolean) CacheFactory.loadSpCache("is_login", boolean.class, false);
        if (!isLogin2) {
            myServiceAppEditText.setEnabled(false);
        } else {
            myFavAppServiceList = presenter.getCachedFavAppService();
            if (myFavAppServiceList.isEmpty()) {
                tvNoApp.setVisibility(View.VISIBLE);
            } else {
                tvNoApp.setVisibility(View.GONE);
                favAppDragAdapter = new FavAppAdapter(getActivity(), this, thirdPartyAppAdapter, tvNoApp);
                favAppDragGridView.setAdapter(favAppDragAdapter);
                for (ApplicationListBean.DatasBean.AppsBean.AppListBean info : myFavAppServiceList) {
                    favAppDragAdapter.favApps.add(info);
                }
                favAppDragAdapter.notifyDataSetChanged();
            }
        }


        // If either cache has content, categories render with isFirstEnter true, which skips the
        // merge with earlier ordering, and the wave progress closes early.
        categoryCacheList.clear();
        categoryCacheList = presenter.getCachedGroupByCategory();
        if (!myFavAppServiceList.isEmpty()
                || !categoryCacheList.isEmpty()) {
            // The cast requires the presenter's cached favourites to be an ArrayList.
            setFavAppServiceListAndNotify((ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>) myFavAppServiceList);
            showAppGroupByCategory(categoryCacheList, true);
            myServiceAppEditText.setVisibility(View.VISIBLE);
            closeWaveProgress();
        }

    }

    /**
     * Creates the presenter bound to this view and hands it to the inherited mBasePresenter field.
     */
    @Override
    public void inject() {
        presenter = new ServicePresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_service;
    }

    /**
     * Per-category reorder results keyed by category id: the id string goes in appIdArray and the
     * app list in appsArray.
     */
    private SparseArray appIdArray;
    private SparseArray appsArray;
    LinearLayout llSearchShow;
    IconCenterEditText etSearch;
    TextView tvSearchCancel;
    LinearLayout llSearchCategoryContainer;
    LinearLayout llEmptySearch;
    LinearLayout llSearchContainer;
    LinearLayout llNoApp;
    TextView tvNoAppTrying;

    /**
     * Rebuilds one inflated section for each category that has apps. On later renders
     * (isFirstEnter false), each category's apps follow the cached category at the same index,
     * with new apps appended. Example: server [X,Y,Z] and cached [Z,X] give newAdd [Y], appList
     * [X,Z,Y] and cachedApps [Z,X,Y], which sorts to [Z,X,Y].
     */
    private void showAppGroupByCategory(List<ApplicationListBean.DatasBean.AppsBean> categoryList, Boolean isFirstEnter) {
        if (categoryList != null) {
            // Iterate over a copy: clearing the field may clear the passed list too
            List<ApplicationListBean.DatasBean.AppsBean> cached = new ArrayList<>(categoryList);
            this.categoryList.clear();
            // After this line this.categoryList is the caller's own list. Reorders written by
            // onReorder and the cache written by the sort confirm therefore go to that same list.
            this.categoryList = categoryList;

            llServiceCategoryContainer.setVisibility(View.VISIBLE);
            // Old sections and adapters are dropped, so a re-render does not stack duplicates.
            llServiceCategoryContainer.removeAllViews();
            mAppGridViewAdapterList.clear();
            adapters = new ArrayList<>();
            adapters.clear();
            for (int i = 0; i < cached.size(); i++) {
                // Each category is built in its own try. An exception, such as the cached list
                // being shorter than index i, only logs and skips that section.
                try {
                    View view = null;
                    ApplicationListBean.DatasBean.AppsBean category = cached.get(i);
                    List<ApplicationListBean.DatasBean.AppsBean.AppListBean> appList = category.getAppList();
                    // Category i is matched with cached category i by position, not by id.
                    if (!isFirstEnter && !presenter.getCachedGroupByCategory().isEmpty()) {
                        List<ApplicationListBean.DatasBean.AppsBean.AppListBean> cachedApps =
                                presenter.getCachedGroupByCategory().get(i).getAppList();
                        Collection<ApplicationListBean.DatasBean.AppsBean.AppListBean> newAdd = CollectionUtils.removeAll(
                                new ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>(appList), new
                                        ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>(cachedApps));
                        if (!newAdd.isEmpty()) {
                            // 有新的应用，合并到上一次初始化界面时的应用列表中
                            appList.removeAll(newAdd);
                            appList.addAll(appList.size(), newAdd);
                            // Appending to cachedApps keeps every server app in the sort key, so
                            // indexOf never returns -1 during the sort.
                            cachedApps.addAll(cachedApps.size(), newAdd);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            appList.sort(Comparator.comparingInt(cachedApps::indexOf));
                        }
                        Log.d("apps", appList.toString());
                    }
                    // A null or empty app list produces no section, but i still counts it, so the
                    // position given to the adapter matches the category's index in categoryList.
                    if (appList != null && !appList.isEmpty()) {
                        view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty, null);
                        //start setup app cate view
                        TextView label = view.findViewById(R.id.serviceLabel);
                        DragGridView appDragGridView = view.findViewById(R.id.serviceLabelAppGridView);
                        TextView normalAppSorting = view.findViewById(R.id.normalAppSorting);

                        // Sorting is offered only to logged-in users whose cached school id is not
                        // 999. 10075 is the default used when no id is cached.
                        int schoolId = (int) CacheFactory.loadSpCache("school_id", int.class, 10075);
                        if (isLogin && schoolId != 999) {
                            normalAppSorting.setVisibility(View.VISIBLE);
                        } else {
                            normalAppSorting.setVisibility(View.INVISIBLE);
                        }
                        TextView normalAppSortingConfirm = view.findViewById(R.id.normalAppSortingConfirm);
                        final View finalView = view;
                        // Confirm is ignored mid-drag. Otherwise it caches the whole category
                        // list, whose app lists onReorder has already replaced, then flips this
                        // category's drag flag and swaps the panel.
                        normalAppSortingConfirm.setOnClickListener(v -> {
                            if (isDraggingNormalService) {
                                return;
                            }
                            presenter.cacheGroupByCategory(this.categoryList);
                            category.setCanDrag(!category.getCanDrag());
                            toggleDragState(finalView, category.getCanDrag(), normalAppSorting);
                            appDragGridView.setAllCanDrag(category.getCanDrag());
                        });
                        TextView normalAppSortingCancel = view.findViewById(R.id.normalAppSortingCancel);
                        // Cancel flips the flag without caching. The order already written into
                        // categoryList by onReorder stays in memory and on screen.
                        normalAppSortingCancel.setOnClickListener(v -> {
                            category.setCanDrag(!category.getCanDrag());
                            toggleDragState(finalView, category.getCanDrag(), normalAppSorting);
                            appDragGridView.setAllCanDrag(category.getCanDrag());
                        });
                        // The sort button flips the same flag, so sort, confirm and cancel all
                        // toggle the flag rather than set it.
                        normalAppSorting.setOnClickListener(v -> {
                            category.setCanDrag(!category.getCanDrag());
                            toggleDragState(finalView, category.getCanDrag(), normalAppSorting);
                            appDragGridView.setAllCanDrag(category.getCanDrag());
                        });

                        Context context = UIUtils.getContext();
                        appDragGridView.setCacheColorHint(ContextCompat.getColor(context,
                                R.color.consult_love));
                        appDragGridView.setSelector(ContextCompat.getDrawable(context,
                                R.drawable.selector_transparent));
                        // The adapter gets position i and the favourites adapter so it can mark
                        // favourited apps. The final false is the flag the search sections set to
                        // true for third-party and favourite results.
                        AppGridViewAdapter adapter = new AppGridViewAdapter(getActivity(), this,
                                appDragGridView, i, favAppDragAdapter, false);
                        adapters.add(adapter);
                        adapter.setDragAdapterListener(
                                new FavAppAdapter.DragAdapterListener() {
                                    @Override
                                    public void onReorder(String ids,
                                                          List<ApplicationListBean.DatasBean.AppsBean.AppListBean> apps, int firstArrayListPosition) {
                                        // Results are stored under the category id, and the app
                                        // list of categoryList at firstArrayListPosition is
                                        // replaced. That position comes from the i given to the
                                        // adapter.
                                        appIdArray.put(category.getId(), ids);
                                        appsArray.put(category.getId(), apps);
                                        ServiceFragment.this.categoryList.get(firstArrayListPosition).setAppList(apps);
                                    }

                                    @Override
                                    public void onCancelFavourite(FavAppAdapter removeAdapter,
                                                                  ApplicationListBean.DatasBean.AppsBean.AppListBean app) {
                                    }
                                });
                        // Favouriting from a category goes through the presenter, which reports
                        // back in favoriteSuccess.
                        adapter.setOnStoreAppListener((removeAdapter, app) -> {
                            presenter.favoriteAppService(removeAdapter, app);
                        });
                        appDragGridView.setAdapter(adapter);
                        appDragGridView.setDragCallback(new DragCallback() {
                            @Override
                            public void startDrag(int position) {
                                Log.d("test", "start drag at " + position);
                                isDraggingNormalService = true;
                            }

                            @Override
                            public void endDrag(int position) {
                                isDraggingNormalService = false;
                                Log.i("test", "end drag at " + position);
                            }
                        });
                        // Returning false declines platform drag events. Reordering runs through
                        // DragGridView's own startDrag instead.
                        appDragGridView.setOnDragListener(new View.OnDragListener() {
                            @Override
                            public boolean onDrag(View v, DragEvent event) {
                                return false;
                            }
                        });
                        // A tap that ends a drag only clears the flag. Guests may open only apps
                        // with a non-zero tourist-visit value; otherwise the host, which must be
                        // HomeActivity, is asked about its float button and nothing opens. In
                        // favourites edit mode, a tap favourites the app unless it is already a
                        // favourite.
                        appDragGridView.setOnItemClickListener((parent, view1, position, id) -> {
                            if (isDraggingNormalService) {
                                isDraggingNormalService = false;
                                return;
                            }
                            ApplicationListBean.DatasBean.AppsBean.AppListBean app = appList.get(position);
                            boolean acceptOperation =
                                    isLogin || app.getIsTouristVisit() != 0;
                            if (!acceptOperation) {
                                HomeActivity act = (HomeActivity) requireContext();
                                act.isPublicFloatBtnVisible();
                                return;
                            }
                            if (isFavEditing()) {
                                if (favAppDragAdapter.getList() != null) {
                                    if (!favAppDragAdapter.getList().contains(appList.get(position))) {
                                        presenter.favoriteAppService(adapter, app);
                                    }
                                }
                            } else {
                                if (app != null && app.getOpenUrl() != null) {
                                    // URLs containing "school-webview/index.html" open through
                                    // gotoOverviewService; every other URL opens through
                                    // gotoAppService.
                                    if (app.getOpenUrl().contains("school-webview/index.html")) {
                                        Goto.gotoOverviewService(context, app.getOpenUrl());
                                    } else {
                                        Goto.gotoAppService(context, app.getOpenUrl());
                                    }
                                }
                            }
                        });
                        // A long press is always consumed, and a drag begins only while this
                        // category's sort mode is on.
                        appDragGridView.setOnItemLongClickListener((parent, view1, position, id) -> {
                            if (!category.getCanDrag()) {
                                return true;
                            }
                            appDragGridView.startDrag(position);
                            return true;
                        });
                        label.setText(category.getCategoryName());
                        adapter.setListInfo(appList);
                        adapter.setGroupId(category.getId());
                        llServiceCategoryContainer.addView(view);
                        mAppGridViewAdapterList.add(adapter);
                        //end setup app cate view
                    }
                } catch (Exception e) {
                    Log.d("e", e.toString());
                }
            }
        }
    }

    /**
     * Performs the same flag flip and panel swap as the sort buttons in showAppGroupByCategory,
     * for callers that hold a category's views.
     */
    public void onCategoryAppClick(ApplicationListBean.DatasBean.AppsBean category, View view,
                                   TextView normalAppSorting, DragGridView appDragGridView, View v) {
        category.setCanDrag(!category.getCanDrag());
        toggleDragState(view, category.getCanDrag(), normalAppSorting);
        appDragGridView.setAllCanDrag(category.getCanDrag());
    }

    /**
     * Joins the ids with commas into a preference key stored with an empty value. ["3","7"] writes
     * the key "service_category_id:3,7"; an empty list writes "service_category_id:".
     */
    private void storeHandledItem(List<String> handledIds) {
        String itemString = TextUtils.join(",", handledIds);
        Log.d("itemString", itemString);
        SPCacheUtil.putString("service_category_id:" + itemString, "");
    }

    /**
     * Sort mode shows the confirm/cancel parent inside this category's section and hides its sort
     * button; leaving sort mode does the reverse.
     */
    private void toggleDragState(View originView, Boolean finalCanDrag, TextView normalAppSorting) {
        View joinEdit = originView.findViewById(R.id.normalAppSortingConfirmParent);

        if (finalCanDrag) {
            joinEdit.setVisibility(View.VISIBLE);
            normalAppSorting.setVisibility(View.INVISIBLE);
        } else {
            joinEdit.setVisibility(View.INVISIBLE);
            normalAppSorting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When logged out, the favourites block is hidden and nothing else runs. School id 999 hides
     * both the favourites and the third-party blocks. The passed list replaces the adapter's list
     * only when the adapter exists and already holds favourites, so an empty adapter ignores it.
     */
    private void setFavAppServiceListAndNotify(ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean> lists) {
        if (!isLogin) {
            llContainer.setVisibility(View.INVISIBLE);
            return;
        } else {
            llContainer.setVisibility(View.VISIBLE);
            int schoolId = (int) CacheFactory.loadSpCache("school_id", int.class, 10075);
            if (schoolId == 999) {
                llContainer.setVisibility(View.GONE);
                thirdAppContainer.setVisibility(View.GONE);
            }
        }
        if (favAppDragAdapter != null && !favAppDragAdapter.favApps.isEmpty()) {
            favAppDragGridView.setVisibility(View.VISIBLE);
            favAppDragAdapter.favApps = lists;
            favAppDragAdapter.notifyDataSetChanged();
        }
        tvMyService.setText("我的服务 ");
    }


    /**
     * In single-page mode the title bar is 48dp high with a 24dp top margin and a centred 18sp
     * title. Its close button hides the keyboard and finishes the activity. The casts assume the
     * bar sits in a LinearLayout and the title in a RelativeLayout.
     */
    private void initViews() {
        if (getArguments() != null && getArguments().getBoolean(IS_SINGLE_PAGE, false)) {
            rlTitleBar.getLayoutParams().height = UIUtils.dip2px(48);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rlTitleBar.getLayoutParams();
            linearLayoutParams.topMargin = UIUtils.dip2px(24);
            TextView tvTitleName = rlTitleBar.findViewById(R.id.tv_title_name);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitleName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitleName.setTextSize(18);
            tvTitleName.setTypeface(Typeface.DEFAULT);
            ImageView ivTitleClose = rlTitleBar.findViewById(R.id.iv_title_close);
            ivTitleClose.setVisibility(View.VISIBLE);
            ivTitleClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            TextView tvTitleName = rlTitleBar.findViewById(R.id.tv_title_name);
            tvTitleName.getPaint().setFakeBoldText(true);
        }
        // Pull-to-refresh only sets the flag, and refreshData at once clears it and stops the
        // spinner. No data is requested.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                refreshData();
            }
        });

    }

    private void refreshData() {
        if (isRefreshing) {
            isRefreshing = false;
            refresh.setRefreshing(false);
        }
    }


    /**
     * Sets up the favourites grid and the search box. On the first view creation
     * thirdPartyAppAdapter is still unassigned, because it is created in the onNext of
     * initThirdPartyAppGridView, so the favourites adapter receives the field's current value.
     */
    private void initListeners() {
        appIdArray = new SparseArray();
        appsArray = new SparseArray();
        myServiceAppEditText.setOnClickListener(this);
        favAppDragAdapter = new FavAppAdapter(getActivity(), this, thirdPartyAppAdapter, tvNoApp);
        favAppDragGridView.setAdapter(favAppDragAdapter);
        favAppDragGridView.setType(0);
        // A drag reorder only stores the new id string in mAppIds. Removing a favourite goes
        // through the presenter and comes back in cancelFavoriteSuccess.
        favAppDragAdapter.setDragAdapterListener(new FavAppAdapter.DragAdapterListener() {

            @Override
            public void onReorder(String ids, List<ApplicationListBean.DatasBean.AppsBean.AppListBean> apps, int firstArrayListPostion) {
                LogUtils.d(TAG, "onReorder=" + ids);
                mAppIds = ids;
            }


            @Override
            public void onCancelFavourite(FavAppAdapter removeAdapter, ApplicationListBean.DatasBean.AppsBean.AppListBean app) {
                presenter.cancelFavoriteAppService(removeAdapter, app);
            }
        });
        // While the grid's delete view shows, a tap is forwarded to the grid. Otherwise, outside
        // edit mode, a tap opens the app's openUrl.
        favAppDragGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (isDragging && !favAppDragGridView.isDeleteViewVisible()) {
                isDragging = false;
                return;
            }
            if (favAppDragGridView.isDeleteViewVisible()) {
                favAppDragGridView.clicked(position);
            } else {
                if (!isFavEditing) {
                    ApplicationListBean.DatasBean.AppsBean.AppListBean app = favAppDragAdapter.getList().get(position);
                    Goto.gotoAppService(getNotNullActivity(), app.getOpenUrl());
                }
            }
        });
        // Opening search hides the edit button and shows the search bar with the keyboard. Cancel
        // restores both and clears the text, which fires afterTextChanged with empty input and
        // clears the results.
        llSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myServiceAppEditText.setVisibility(View.GONE);
                llSearchContainer.setVisibility(View.VISIBLE);
                showKeyboard(etSearch);
            }
        });
        tvSearchCancel.setOnClickListener((View v) -> {
            myServiceAppEditText.setVisibility(View.VISIBLE);
            llSearchContainer.setVisibility(View.GONE);
            etSearch.setText("");
            hideKeyboard();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            // Results are rebuilt on every edit by a case-sensitive substring match on app names:
            // "Lib" finds "Library" but "lib" does not. Sections come in order: categories, then
            // third-party apps, then favourites, each added only if something in it matches. Blank
            // or whitespace-only text hides the empty notice and clears the results.
            @Override
            public void afterTextChanged(Editable editable) {
                String searchText = editable.toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    llEmptySearch.setVisibility(View.GONE);
                    llSearchCategoryContainer.removeAllViews();
                    return;
                }
                // 通用应用部分：
                String thirdParty = CacheFactory.loadSpCache("app_third_party_refresh",
                        String.class, "");
                // The third-party list is reconverted from the cached server copy on each edit. If
                // that cache is empty, the earlier contents of myThreeServiceList are reused.
                if (!TextUtils.isEmpty(thirdParty)) {
                    Gson gson = new Gson();
                    List<ThirdPartyAppBean2.Data> list = gson.fromJson(thirdParty, new TypeToken<List<ThirdPartyAppBean2.Data>>() {
                    }.getType());
                    myThreeServiceList.clear();
                    for (ThirdPartyAppBean2.Data data : list) {
                        ApplicationListBean.DatasBean.AppsBean.AppListBean normalApp = data.toNormalApp();
                        myThreeServiceList.add(normalApp);
                    }
                }

                mSearchAppGroupByCategoryList.clear();
                if (categoryCacheList != null && categoryCacheList.size() > 0) {
                    for (ApplicationListBean.DatasBean.AppsBean category : categoryCacheList) {
                        List<ApplicationListBean.DatasBean.AppsBean.AppListBean> cachedAppList = new ArrayList<>();
                        for (ApplicationListBean.DatasBean.AppsBean.AppListBean app : category.getAppList()) {
                            if (app.getNameApp().contains(searchText)) {
                                cachedAppList.add(app);
                            }
                        }
                        if (cachedAppList.size() > 0) {
                            // Each result section is a new category object holding only the
                            // matches, so the cached categories are not changed.
                            mSearchAppGroupByCategoryList.add(new ApplicationListBean.DatasBean.AppsBean(category.getCategoryName(), cachedAppList));
                        }
                    }
                }

                // 通用应用部分
                if (myThreeServiceList != null && myThreeServiceList.size() > 0) {
                    List<ApplicationListBean.DatasBean.AppsBean.AppListBean> cachedAppList = new ArrayList<>();
                    for (ApplicationListBean.DatasBean.AppsBean.AppListBean app : myThreeServiceList) {
                        if (app.getNameApp().contains(searchText)) {
                            cachedAppList.add(app);
                        }
                    }
                    if (cachedAppList.size() > 0) {
                        mSearchAppGroupByCategoryList.add(new ApplicationListBean.DatasBean.AppsBean("第三方应用", cachedAppList));
                    }
                }

                //收藏部分
                if (myFavAppServiceList != null && myFavAppServiceList.size() > 0) {
                    List<ApplicationListBean.DatasBean.AppsBean.AppListBean> cachedAppList = new ArrayList<>();
                    for (ApplicationListBean.DatasBean.AppsBean.AppListBean app : myFavAppServiceList) {
                        if (app.getNameApp().contains(searchText)) {
                            cachedAppList.add(app);
                        }
                    }
                    if (cachedAppList.size() > 0) {
                        mSearchAppGroupByCategoryList.add(new ApplicationListBean.DatasBean.AppsBean("我的服务", cachedAppList));
                    }
                }

                showSearchAppGroupByCategory(mSearchAppGroupByCategoryList, searchText);
            }
        });

    }

    /**
     * Starts the presenter chain: favourites first, then the category list once
     * showFavouriteAppServiceList runs.
     */
    private void initData() {
        if (presenter == null) {
            return;
        }
        //获取收藏
        myServiceAppEditText.setText("编辑");
        tvMyService.setVisibility(View.VISIBLE);
        presenter.getFavouriteAppServiceList();
    }


    /**
     * Toggles "my services" edit mode, and is ignored during a pull-to-refresh. Leaving edit mode
     * takes the third-party adapter out of add mode and caches the current favourites. Entering it
     * hides the hint and turns add mode on. The two values are opaque ARGB text colours for the
     * two states.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myServiceAppEditText) {

            if (isRefreshing) {
                return;
            }
            if (isFavEditing) {
                isFavEditing = false;
                showEditingView(isFavEditing);
                myServiceAppEditText.setText("编辑");
                myServiceAppEditText.setTextColor(0xFF909399);
                if (thirdPartyAppAdapter != null) {
                    thirdPartyAppAdapter.setAddMyApp(false);
                    thirdPartyAppAdapter.setEditing(false);
                }
                //停止编辑保存缓存
                presenter.cacheFavAppService(favAppDragAdapter.favApps);

            } else {
                tvNoApp.setVisibility(View.GONE);
                isFavEditing = true;
                showEditingView(isFavEditing);
                myServiceAppEditText.setText("完成");
                myServiceAppEditText.setTextColor(0xFF536DFE);
                if (thirdPartyAppAdapter != null) {
                    thirdPartyAppAdapter.setAddMyApp(true);
                    thirdPartyAppAdapter.setEditing(false);
                }
            }
        }
    }


    /**
     * Pushes edit mode to the favourites adapter and to each category adapter not listed in
     * noEditingAdapterGroupIds, passing along the favourites so each can mark them.
     */
    private void showEditingView(boolean isEditing) {
        favAppDragAdapter.showEditingView(isEditing);
        for (AppGridViewAdapter adapter : mAppGridViewAdapterList) {
            if (!noEditingAdapterGroupIds.contains(adapter.getGroupId())) {
                adapter.showEditingView(isEditing, favAppDragAdapter.getList());
            }
        }
    }

    public boolean isFavEditing() {
        return isFavEditing;
    }

    /**
     * Reacts by requesting the category list, the next step of the load chain.
     */
    @Override
    public void showFavouriteAppServiceList(List<ApplicationListBean.DatasBean.AppsBean.AppListBean> list) {
        presenter.getAppGroupByCategoryList();
    }


    /**
     * Handles the server category list. categoryCacheList and the rendered list become the same
     * object, so the render's in-place merge is what cacheGroupByCategory stores afterwards. A
     * null list skips all of this, but the progress still closes.
     */
    @Override
    public void showAppGroupByCategoryList(List<ApplicationListBean.DatasBean.AppsBean> categoryList) {
        if (categoryList != null) {
            this.categoryCacheList.clear();
            this.categoryCacheList = categoryList;
            updateFromLocalGroup();
            isRefreshing = false;
            presenter.cacheAllAppService(categoryList);
            setFavAppServiceListAndNotify((ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>) myFavAppServiceList);
            // isFirstEnter false makes the render merge the new apps with the cached ordering.
            showAppGroupByCategory(categoryList, false);
            presenter.cacheGroupByCategory(categoryCacheList);

            if (categoryList.size() == 0) {
                Log.e("zxdzxd", "showAppGroupByCategoryList: aaa");
                llServiceCategoryContainer.setVisibility(View.GONE);
            } else {
                Log.e("zxdzxd", "showAppGroupByCategoryList: bbb");

                llSearchCategoryContainer.setVisibility(View.VISIBLE);
            }


            // The no-app view is hidden as soon as any section, favourite or category exists.
            if (mAppGridViewAdapterList.size() > 0 || myFavAppServiceList.size() > 0 || categoryCacheList.size() > 0) {
                llNoApp.setVisibility(View.GONE);
            }

        }

        closeWaveProgress();

    }

    private void updateFromLocalGroup() {
        int frequencyAppsSize = myFavAppServiceList.size();
        for (int i = 0; i < frequencyAppsSize; i++) {
        }
    }

    /**
     * Searches every category in order and returns the first app with this id. Categories with a
     * null app list are skipped, and null is returned when nothing matches.
     */
    @Nullable
    private ApplicationListBean.DatasBean.AppsBean.AppListBean getAppServiceFromGroupList(int appId) {
        for (ApplicationListBean.DatasBean.AppsBean apps : categoryCacheList) {
            if (apps.getAppList() != null) {
                for (ApplicationListBean.DatasBean.AppsBean.AppListBean oneApp : apps.getAppList()) {
                    if (appId == oneApp.getId()) {
                        return oneApp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds the app to the favourites adapter's list only if no equal entry is already there. It
     * refreshes the block, re-marks the category grids when the call came from one, and caches the
     * favourites.
     */
    @Override
    public void favoriteSuccess(AppGridViewAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean app) {
        //在favAdapter中先更新收藏集合
        if (!favAppDragAdapter.getList().contains(app)) {
            favAppDragAdapter.getList().add(app);
        }
        setFavAppServiceListAndNotify((ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>) favAppDragAdapter.getList());
        if (adapter != null) {
            for (AppGridViewAdapter listener : mAppGridViewAdapterList) {
                if (!noEditingAdapterGroupIds.contains(listener.getGroupId())) {
                    listener.showEditingView(isFavEditing, favAppDragAdapter.getList());
                }
            }
        }
        presenter.cacheFavAppService(favAppDragAdapter.getList());
    }

    /**
     * Removes the first equal entry, then notifies both the favourites block and the passed
     * adapter. It re-marks each category grid not excluded and caches the favourites.
     */
    @Override
    public void cancelFavoriteSuccess(FavAppAdapter adapter, ApplicationListBean.DatasBean.AppsBean.AppListBean app) {
        //在favAdapter中先更新收藏集合
        favAppDragAdapter.getList().remove(app);
        setFavAppServiceListAndNotify((ArrayList<ApplicationListBean.DatasBean.AppsBean.AppListBean>) favAppDragAdapter.getList());
        adapter.notifyDataSetChanged();
        for (AppGridViewAdapter listener : mAppGridViewAdapterList) {
            if (!noEditingAdapterGroupIds.contains(listener.getGroupId())) {
                listener.showEditingView(isFavEditing, favAppDragAdapter.getList());
            }
        }
        presenter.cacheFavAppService(favAppDragAdapter.getList());
    }

    /**
     * On an identity switch, clears the lists and the label cache. Views are not rebuilt here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent event) {
        if (event.isSwitchId()) {
            myFavAppServiceList.clear();
            mSearchAppGroupByCategoryList.clear();
            categoryCacheList.clear();
            mAppGridViewAdapterList.clear();
            myThreeServiceList.clear();
            noEditingAdapterGroupIds.clear();
            CacheFactory.refresSpCache("app_service_label", String.class, JSON.toJSONString(null));
        }
    }

    /**
     * Redraws the third-party and category grids from their current data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshServiceApp(RefreshServiceAppEvent event) {
        if (thirdPartyAppAdapter != null) {
            thirdPartyAppAdapter.notifyDataSetChanged();
        }
        if (adapters != null) {
            for (AppGridViewAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a read-only section for each result category: the sort button is removed and a tap
     * opens the app's openUrl. The "第三方应用" and "我的服务" sections, which the search adds for
     * third-party and favourite matches, get adapters with the final flag true. i is the position
     * in the results, not in categoryList.
     */
    public void showSearchAppGroupByCategory(List<ApplicationListBean.DatasBean.AppsBean> categoryList, String searchText) {
        llSearchCategoryContainer.removeAllViews();
        if (categoryList == null || categoryList.isEmpty()) {
            llEmptySearch.setVisibility(View.VISIBLE);
            return;
        }
        llEmptySearch.setVisibility(View.GONE);
        for (int i = 0; i < categoryList.size(); i++) {
            View view = null;
            ApplicationListBean.DatasBean.AppsBean category = categoryList.get(i);
            if (category.getAppList() != null && !category.getAppList().isEmpty()) {
                view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.app_service_cateroty, null);
                TextView normalAppSorting = view.findViewById(R.id.normalAppSorting);
                normalAppSorting.setVisibility(View.GONE);
                TextView label = view.findViewById(R.id.serviceLabel);
                GridView appDragGridView = view.findViewById(R.id.serviceLabelAppGridView);
                AppGridViewAdapter adapter;
                if (category.getCategoryName().equals("第三方应用") || category.getCategoryName().equals("我的服务")) {
                    adapter = new AppGridViewAdapter(getActivity(), ServiceFragment.this, appDragGridView, i, favAppDragAdapter, true);
                } else {
                    adapter = new AppGridViewAdapter(getActivity(), ServiceFragment.this, appDragGridView, i, favAppDragAdapter, false);
                }
                appDragGridView.setAdapter(adapter);
                label.setText(category.getCategoryName());
                adapter.setListInfo(category.getAppList(), searchText);
                appDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ApplicationListBean.DatasBean.AppsBean.AppListBean spApp = category.getAppList().get(position);
                        if (spApp != null && spApp.getOpenUrl() != null) {
                            Goto.gotoAppService(requireContext(), spApp.getOpenUrl());
                        }
                    }
                });
                llSearchCategoryContainer.addView(view);
            }

        }
    }

    /**
     * Categories currently rendered. showAppGroupByCategory replaces this with the caller's list,
     * and onReorder writes reordered app lists into it.
     */
    private List<ApplicationListBean.DatasBean.AppsBean> categoryList = new ArrayList<>();

    /**
     * Scans every installed package name for an exact match. Flag 0 requests no extra package
     * details. context must not be null.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * True between startDrag and endDrag of a category grid. A tap that follows a drag clears it
     * instead of opening an app.
     */
    private boolean isDraggingNormalService;
    /**
     * Works the same way for the third-party grid, and also makes the non-admin confirm button
     * ignore taps mid-drag.
     */
    private boolean isDraggingThirdPartyService;
}
