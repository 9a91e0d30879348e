/*
 * Shows the fans of a user, or of a media account when a "media_id" extra is present, as a paged
 * list with a separate search list on top of it. onCreate reads the intent extras, inflates the
 * list layout and starts a wave progress view, then loads the title count and the first page. When
 * the shown user is the signed-in user, the new fans are fetched first so their ids fill
 * newFansIdSet, which both adapters receive to mark those rows. User fans are paged by offset (the
 * current list size) and media fans by page number; every page goes through notifyDataFansList,
 * which stops load-more and adds a footer once the end is reached. Follow changes arrive from the
 * event bus and update the matching row.
 */
package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.FansAdapter;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.FocusEvent;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.MultiStyleDividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the item click listener of the main fans adapter and as the click listener for the
 * search bar, the search field, the close icon and the cancel button; its switch also handles
 * iv_back.
 */
public class FansActivity extends MvpActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {
    private TitleBar titleBar;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * When true, the next search request starts over: it clears the results, and media search also
     * resets searchPageNo. A main-list load-more sets it to false, and every editor action sets it
     * back to true.
     */
    private boolean isFresh = true;
    /**
     * Filled from getNewFans only when the shown user is the signed-in user; otherwise
     * initFansData leaves it as an empty list.
     */
    private List<UserSimple> newFansList;
    /**
     * Ids of new fans whose rows are marked. A click removes the id, so the mark lasts until the
     * first visit, and the same set instance is handed to both adapters.
     */
    private Set<String> newFansIdSet;
    //接口请求
    UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
    MediaApi mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);

    /**
     * Taken from the "userId" extra and may be null when the extra is absent. It drives the
     * statistic request, the fans request and the choice between the own and the other-user empty
     * tip.
     */
    private String mUserId; //粉丝关注的人id
    /*加载初始显示布局控件*/
    private ViewStub fansStub;
    private ViewStub emptyStub;
    /*粉丝关注的人列表布局*/
    private RecyclerView fansRecyclerView;
    private FansAdapter fansAdapter;
    /**
     * Backing list of the main adapter, created in initFansData; its size is the offset of the
     * next user fans page, so it must exist before getFansList runs.
     */
    private List<UserComplete> fansLists;
    /**
     * Created lazily, only when the end footer is needed. From then on it replaces fansAdapter on
     * the recycler, which is why notifications go through fansRecyclerView.getAdapter().
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private FrameLayout frameLayoutSearch;
    /**
     * Total from the title request. It stays 0 when the count is 0 or has not arrived yet, and
     * then only a short page ends paging.
     */
    private long fansTotal;
    /**
     * Set when the last page has arrived. Search cancel reads it to re-enable load-more only while
     * the main list still has pages.
     */
    private boolean fansNoMore;
    /*搜索*/
    private TextView searchCancel;
    private ImageView searchClose;
    private RecyclerView searchRecyclerView;
    private FansAdapter searchFansAdapter;
    private List<UserComplete> searchFansList;
    private ViewStub searchFansStub;
    private EditText editTextSearch;
    /*号群添加*/
    private String mediaId;  //号群粉丝
    /**
     * One-based page numbers for the media fans list and the media search, each advanced after a
     * page arrives.
     */
    private int pageNo = 1;
    private int searchPageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the extras must be read before the title and list requests use them,
        // initUI must find rv_list before initFansData attaches its adapter, and initWave must run
        // before any page arrives so closeWaveProgress has views to hide.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        //获取数据
        getIntentData();
        initUI();
        initWave();
        initLogicData();
    }

    private void initUI() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        //加载布局
        fansStub = findViewById(R.id.fans_stub);
        // The stub is inflated before any lookup so that rv_list and fl_search exist for
        // findViewById.
        fansStub.inflate();
        frameLayoutSearch = (FrameLayout) findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);
        //初始化
        fansRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A grid with span count 1 lays the rows out as a single column.
        fansRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        fansRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
        fansRecyclerView.setNestedScrollingEnabled(false);
    }

    /*
     *得到意图带过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("userId");
            mediaId = intent.getStringExtra("media_id");
        }
    }

    //初始化UI初始加载数据
    private void initLogicData() {
        getTitleName();
        //判断是否是自己的id，是的话获取新增粉丝的信息
        if (mUserId != null && mUserId.equals(SystemManager.getInstance().getUserId())) {
            ServiceHelper.getInstance().makeRequest(userApi.getNewFans(), new BaseObserver<List<UserSimple>>() {
                @Override
                public void onNextDo(List<UserSimple> userSimples) {
                    newFansList = new ArrayList<>();
                    newFansList.addAll(userSimples);
                    initFansData();
                    if (TextUtils.isEmpty(mediaId)) {
                        getFansList();
                    } else {
                        getMediaFanList();
                    }
                }
            });
        } else {
            // For other users the new-fan list and id set are created empty, so no row is marked.
            initFansData();
            if (TextUtils.isEmpty(mediaId)) {
                getFansList();
            } else {
                getMediaFanList();
            }

        }
    }

    private void initWave() {
        // The wave progress stays visible until the first page arrives.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
        waveView.setVisibility(View.VISIBLE);
    }

    private void closeWaveProgress() {
        // Runs on every page arrival, including later load-more pages.
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    /**
     * 是否需要注册事件bus
     */
    @Override
    protected boolean isNeedEventBus() {
        // Returning true registers the activity with the event bus so that onFocusUpdateEvent
        // receives FocusEvent.
        return true;
    }

    /***
     * 获取标题
     */
    private void getTitleName() {
        if (TextUtils.isEmpty(mediaId)) {
            //设置标题
            ServiceHelper.getInstance().makeRequest(userApi.getStatistic(mUserId), new BaseObserver<Statistic>() {
                @Override
                public void onNextDo(Statistic statistic) {
                    // For example, a fan count of 37 gives the title "粉丝 (37)" and sets fansTotal
                    // to 37; a count of 0 shows the plain title and leaves fansTotal at 0.
                    if (statistic.getFans() > 0) {
                        titleBar.setTitleName("粉丝 (" + statistic.getFans() + ")");
                        fansTotal = statistic.getFans();
                    } else {
                        titleBar.setTitleName("粉丝");
                    }
                }
            });
        } else {
            //设置标题
            ServiceHelper.getInstance().makeRequest(mediaApi.getMediaFansCount(mediaId), new BaseObserver<Long>() {
                @Override
                public void onNextDo(Long aLong) {
                    // Media accounts take their count from a separate request, but the title and
                    // fansTotal rules are the same as for user fans.
                    if (aLong > 0) {
                        titleBar.setTitleName("粉丝 (" + aLong + ")");
                        fansTotal = aLong;
                    } else {
                        titleBar.setTitleName("粉丝");
                    }
                }
            });
        }
    }

    //初始化信息
    private void initFansData() {
        // A new list is created on each call; the id set is created only if it is missing, then
        // filled from newFansList while null entries are skipped.
        fansLists = new ArrayList<>();
        if (newFansList == null) {
            newFansList = new ArrayList<>();
        }
        if (newFansIdSet == null) {
            newFansIdSet = new HashSet<>();
        }
        if (!ListUtils.isEmpty(newFansList)) {
            for (UserSimple userSimple : newFansList) {
                if (userSimple != null) {
                    newFansIdSet.add(userSimple.getId());
                }
            }
        }
        refreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh is off, so the layout only triggers load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The load-more branch chooses user or media paging the same way as the first
                // load.
                isFresh = false;
                if (TextUtils.isEmpty(mediaId)) {
                    getFansList();
                } else {
                    getMediaFanList();
                }

            }
        });
        fansAdapter = new FansAdapter(this, fansLists, newFansIdSet);
        fansAdapter.setOnItemClickListener(this);
        fansRecyclerView.setAdapter(fansAdapter);
    }

    /***
     * 网络请求数据
     */
    private void getFansList() {
        // Requests 20 rows starting at the number already shown with an empty keyword; after 40
        // rows, for example, the next call asks for rows 40 to 59.
        ServiceHelper.getInstance().makeRequest(userApi.getFans(mUserId, 20, fansLists.size(), ""), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompletes) {
                notifyDataFansList(userCompletes);
            }
        });
    }

    private void notifyDataFansList(List<UserComplete> userCompletes) {
        closeWaveProgress();
        refreshLayout.finishRefreshing();
        fansLists.addAll(userCompletes);
        fansRecyclerView.setVisibility(View.VISIBLE);
        // The end is reached when the known total is covered or when a page has fewer than 20
        // rows. With fansTotal 45, pages of 20, 20 and 5 end paging on the third page; with
        // fansTotal 0, 40 rows end only when a later page returns empty.
        if ((fansTotal > 0 && fansLists.size() >= fansTotal) || userCompletes.size() < 20) {
            refreshLayout.setEnableLoadmore(false);
            fansNoMore = true;
            // The end footer is added once, and only when more than 5 rows are shown; the wrapper
            // then becomes the recycler's adapter.
            if (fansLists.size() > 5 && (mHeaderAndFooterWrapper == null || mHeaderAndFooterWrapper.getFootersCount() == 0)) {
                if (mHeaderAndFooterWrapper == null) {
                    mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(fansAdapter);
                }
                View footer = LayoutInflater.from(this).inflate(R.layout.layout_consult_recycler_footer, null);
                mHeaderAndFooterWrapper.addFootView(footer);
                fansRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            }
        }
        // Notifies whichever adapter is currently attached, the wrapper or fansAdapter.
        fansRecyclerView.getAdapter().notifyDataSetChanged();
        // With no fans at all, the list is hidden and the empty layout is inflated in its place.
        if (fansLists.size() == 0) {
            fansRecyclerView.setVisibility(View.GONE);
            emptyStub = findViewById(R.id.empty_fans_stub);
            emptyStub.inflate();//加载空视图布局
            ImageView imageTip = (ImageView) findViewById(R.id.empty_img);
            imageTip.setImageResource(R.drawable.fans_empty);
            TextView tip = (TextView) findViewById(R.id.empty_tip);
            // The tip differs for your own fans and someone else's; when mUserId is empty, the
            // layout's own text stays.
            if (!TextUtils.isEmpty(mUserId)) {
                if (mUserId.equals(SystemManager.getInstance().getUserId())) {
                    tip.setText(UIUtils.getString(R.string.no_fans_tip));
                } else {
                    tip.setText(UIUtils.getString(R.string.he_no_fans_tip));
                }
            }
        }
    }

    /**
     * 获取搜索数据
     * 根据关键词搜索粉丝
     */
    private void getSearchFansList(String keyWords) {
        if (isFresh) {
            // A fresh search drops the old results, so the offset below restarts at 0.
            searchFansList.clear();
        }
        // Same offset paging as the main list, but counted on searchFansList and filtered by the
        // keyword.
        ServiceHelper.getInstance().makeRequest(userApi.getFans(mUserId, 20, searchFansList.size(), keyWords), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompleteList) {
                notifySerchFansList(userCompleteList);
            }
        });
    }

    private void notifySerchFansList(List<UserComplete> userCompleteList) {
        // The refresh is finished before the null check, so the loading state always ends.
        refreshLayout.finishRefreshing();
        if (userCompleteList == null) {
            return;
        }
        // A short page means no more results, so load-more is turned off.
        if (userCompleteList.size() < 20) {
            refreshLayout.setEnableLoadmore(false);
        }
        if (userCompleteList.size() == 0) {
            // Only when nothing is shown does the search adapter get wrapped to display the
            // empty-search layout; search cancel puts the plain adapter back.
            if (searchFansList.size() == 0) {
                EmptyWrapper mEmptyWrapper = new EmptyWrapper(searchFansAdapter);  //没有数据时显示空视图
                mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                searchRecyclerView.setAdapter(mEmptyWrapper);
            }
        } else {
            searchFansList.addAll(userCompleteList);
            searchFansAdapter.notifyDataSetChanged();
        }
    }

    private void getMediaSearchFanList(String key) {
        if (isFresh) {
            searchFansList.clear();
            // A fresh media search restarts at page 1.
            searchPageNo = 1;
        }

        ServiceHelper.getInstance().makeRequest(mediaApi.getMediaFans(mediaId, key, searchPageNo, 20), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompletes) {
                //根据关键词搜索
                searchPageNo++;
                notifySerchFansList(userCompletes);
            }
        });
    }


    /**
     * 设置粉丝列表
     */
    private void getMediaFanList() {
        //获取粉丝列表
        ServiceHelper.getInstance().makeRequest(mediaApi.getMediaFans(mediaId, "", pageNo, 20), new BaseObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> userCompletes) {
                //通知刷新数据
                pageNo++;
                notifyDataFansList(userCompletes);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search://进入搜索页面
                initSearch();
                break;
            case R.id.search_cancel://取消
                // Cancel hides the keyboard, clears the query and results, and removes any empty
                // wrapper by restoring the plain adapter. It re-enables load-more only if the main
                // list is not finished, since search may have turned it off.
                UIUtils.hideIME(editTextSearch);
                editTextSearch.setText("");
                searchFansList.clear();
                searchRecyclerView.setAdapter(searchFansAdapter);
                refreshLayout.setEnableLoadmore(!fansNoMore);
                // A non-null emptyStub means the empty layout was inflated; after inflation, the
                // stub's setVisibility applies to that inflated view.
                if (emptyStub != null) {
                    frameLayoutSearch.setVisibility(View.VISIBLE);
                    emptyStub.setVisibility(View.VISIBLE);  //如果搜索跳转前是空页面
                } else {
                    fansStub.setVisibility(View.VISIBLE);
                }
                searchFansStub.setVisibility(View.GONE);
                break;
            case R.id.iv_close://关闭
                // Clearing the text fires afterTextChanged, which hides the close icon.
                editTextSearch.setText("");
                break;
            case R.id.iv_back://返回
                UIUtils.hideIME(editTextSearch);
                finish();
                break;
        }
    }

    private void initSearch() {
        // Views, listeners and the adapter are built only on the first call; later calls only
        // switch visibility and focus.
        if (searchFansStub == null) {
            searchFansStub = (ViewStub) findViewById(R.id.search_fans_stub);
            searchFansStub.inflate();
            searchRecyclerView = (RecyclerView) findViewById(R.id.search_list);
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            searchRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
            searchRecyclerView.setNestedScrollingEnabled(false);
            editTextSearch = (EditText) findViewById(R.id.et_search);
            editTextSearch.setOnClickListener(this);
            editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {   //完成的监听
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Every editor action marks the next search as fresh, so a submit always
                    // replaces the current results.
                    isFresh = true;
                    String key = editTextSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        // Only the search action with a non-empty trimmed key starts a request;
                        // anything else returns false and is left to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TextUtils.isEmpty(mediaId)) {
                                getSearchFansList(key);
                            } else {
                                getMediaSearchFanList(key);
                            }
                            UIUtils.hideIME(editTextSearch);
                            return true;
                        }
                    }
                    return false;
                }
            });
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String search = s.toString();
                    if (TextUtils.isEmpty(search)) {
                        // INVISIBLE rather than GONE keeps the icon's space in the layout.
                        searchClose.setVisibility(View.INVISIBLE);
                    } else {
                        searchClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            searchClose = (ImageView) findViewById(R.id.iv_close);
            searchClose.setOnClickListener(this);
            searchCancel = (TextView) findViewById(R.id.search_cancel);
            searchCancel.setOnClickListener(this);
            if (searchFansList == null) {
                searchFansList = new ArrayList<>();
            }

            // Gets the same newFansIdSet as the main adapter, so marks cleared in search are also
            // cleared in the main list's set.
            searchFansAdapter = new FansAdapter(this, searchFansList, newFansIdSet);
            searchFansAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes searchFansList directly.
                    UserComplete user = searchFansList.get(position);
                    if (user != null) {
                        if (newFansIdSet.contains(user.getId())) {
                            newFansIdSet.remove(user.getId());
                            searchFansAdapter.notifyItemChanged(position);
                        }
                        Goto.gotoHomePage(FansActivity.this, user.getId(), "");
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchRecyclerView.setAdapter(searchFansAdapter);
        }
        // Hides whichever main view is showing, the empty layout with its search bar or the fans
        // list.
        if (emptyStub != null) {
            frameLayoutSearch.setVisibility(View.GONE);
            emptyStub.setVisibility(View.GONE);  //如果搜索跳转前是空页面
        } else {
            fansStub.setVisibility(View.GONE);
        }
        searchFansStub.setVisibility(View.VISIBLE);
        // The field is focused before the keyboard is requested so that input goes to it.
        editTextSearch.setFocusable(true);
        editTextSearch.requestFocus();
        //打开输入法
        UIUtils.showIME(editTextSearch);
    }

    /***
     *Item的点击监听与长按监听
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Clicking a marked new fan removes its id and redraws that row before opening the user's
        // home page.
        UserComplete user = fansLists.get(position);
        if (user != null) {
            if (newFansIdSet.contains(user.getId())) {
                newFansIdSet.remove(user.getId());
                fansRecyclerView.getAdapter().notifyItemChanged(position);
            }
            Goto.gotoHomePage(this, user.getId(), "");
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


    //关注或者取消关注触发的消息，修改数据，调用notifyItemChanged

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusUpdateEvent(final FocusEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // The scan runs on the main thread, where the list is also modified, and the row update
        // is posted after it.
        UIUtils.runInMainThread(new Runnable() {
            // Index of the matching row, or -1 when no row matches.
            int position = -1;

            @Override
            public void run() {
                String user_id = event.userId;
                boolean isFocused = event.isFocused;
                // Returns early when the list is null or empty, because there is no row to update.
                if (ListUtils.isEmpty(fansLists)) {
                    //粉丝列表非空情况下，才判断是否更新数据源
                    return;
                }
                for (int i = 0; i < fansLists.size(); i++) {
                    UserComplete complete = fansLists.get(i);
                    // Only the first row whose id equals the event's user id is updated.
                    if (complete != null && complete.getId().equals(user_id)) {
                        //更新该位置的数据
                        complete.setFocused(isFocused);
                        //确定更新位置
                        position = i;
                        break;
                    }
                }
                // When no row matches, nothing is redrawn.
                if (position < 0) {
                    return;
                }

                //在主线程中更新界面
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //只需要更新该位置的item
                        fansRecyclerView.getAdapter().notifyItemChanged(position);
                    }
                });
            }
        });
    }
}
