/*
 * Shows the paged list of media accounts the user follows, plus a search panel over the same data
 * that is inflated on first use. onViewCreated loads the follow count into the title and fetches
 * the first page. Each reply appends to the list, advances the page number and switches between
 * the list, an empty-state view and a one-time end footer. Pull-to-refresh is off, and the
 * load-more callback picks the main list or the search depending on whether the main list view is
 * visible. Search keeps its own list, page number and adapter. Submitting a keyword resets them,
 * and cancel clears them and returns to the main list.
 */
package com.belnevia.wisedu.user.homepage.focusmedia;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the campus media accounts the user follows, with a search view.
 */
public class FocusMediaListFragment extends MvpFragment implements View.OnClickListener {
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    RecyclerView recyclerView;
    List<FocusMedia> list;
    /**
     * Next main-list page to request. It starts at 1 and is only ever incremented after a non-null
     * reply, so the list only grows.
     */
    int pageNo = 1;
    @BindView(R.id.empty_focus_stub)
    ViewStub emptyFocusStub;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    TwinklingRefreshWrapper wrapper;
    @BindView(R.id.fans_stub)
    ViewStub recyclerViewStub;
    /**
     * Also acts as a marker: null means the empty-state stub has not been inflated yet.
     */
    ImageView emptyImg;
    /**
     * The inflated main list view. Its visibility also tells load-more which list to fetch.
     */
    View viewListStub;
    /**
     * Stays null until the search panel is first opened.
     */
    View searchView;
    MediaApi mediaApi;
    EditText editSearch;
    TextView searchCancel;
    ImageView searchClose;
    @BindView(R.id.search_fans_stub)
    ViewStub searchFansStub;
    RecyclerView searchRecyclerView;

    FrameLayout frameLayoutSearch;
    List<FocusMedia> searchList;
    /**
     * Next search page to request; it is reset to 1 by a new search and by cancel.
     */
    int searchPageNo = 1;
    /**
     * Trimmed text taken from the search box at the last editor action; load-more reuses it for
     * further search pages.
     */
    String keyWords;
    FocusMediaListAdapter searchAdapter;
    FocusMediaListAdapter adapter;
    /**
     * Wraps the main adapter so a footer can be appended; changes to the main list are notified
     * through it.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;


    public static FocusMediaListFragment newInstance() {
        return new FocusMediaListFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus_media_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The service and views are set up before the two requests start, because the reply
        // handlers use wrapper, list, headerAndFooterWrapper and viewListStub.
        mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);
        initRefreshLayout();
        initRecyclerView();
        getMyFocusMediaCount();
        getMyMediaList();
    }

    private void getMyMediaList() {
        // An empty keyword asks for the unfiltered followed list, 20 per page, at page pageNo.
        ServiceHelper.getInstance().makeRequest(mediaApi.getMyFocusMediaList("", pageNo, 20), new BaseObserver<List<FocusMedia>>() {
            @Override
            public void onNextDo(List<FocusMedia> mediaList) {
                // The loading indicator is stopped first, so it also ends on a null reply.
                wrapper.finishRefreshLayout(false);

                if (null == mediaList) {
                    return;
                }
                // Hands the reply size to the wrapper for its load-more setting, then advances the
                // page and appends the items.
                wrapper.setLoadMoreFromReplyEnable(mediaList.size());
                pageNo++;
                list.addAll(mediaList);
                headerAndFooterWrapper.notifyDataSetChanged();
                // The list is empty after the append only when no page has returned any item, so
                // the empty state replaces both the list and the search panel.
                if (list.size() == 0) {
                    viewListStub.setVisibility(View.GONE);
                    if (searchView != null) {
                        searchView.setVisibility(View.GONE);
                    }
                    // A ViewStub can be inflated only once, so the first empty state inflates and
                    // fills it. Later ones just toggle visibility, which after inflation applies
                    // to the inflated view.
                    if (emptyImg == null) {
                        View inflatedView = emptyFocusStub.inflate();
                        emptyImg = inflatedView.findViewById(R.id.empty_img);
                        emptyImg.setImageResource(R.drawable.focue_empty);
                        TextView tip = (TextView) inflatedView.findViewById(R.id.empty_tip);
                        tip.setText(UIUtils.getString(R.string.no_focus_tip));
                    } else {
                        emptyFocusStub.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewListStub.setVisibility(View.VISIBLE);
                    if (searchView != null) {
                        searchView.setVisibility(View.GONE);
                    }
                    emptyFocusStub.setVisibility(View.GONE);

                    // Adds the end footer once: when the reply is shorter than a page, the list
                    // holds more than 5 items, and no footer exists yet. Example: replies of 20,
                    // 20 and 7 give 47 items, so the third reply adds it. A single reply of 4
                    // items adds none.
                    if (mediaList.size() < 20 && list.size()>5 && headerAndFooterWrapper.getFootersCount() == 0) {
                        View footer = LayoutInflater.from(mActivity)
                                .inflate(R.layout.layout_consult_recycler_footer, null);
                        footer.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        headerAndFooterWrapper.addFootView(footer);
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Searches the followed media accounts by keyword.
     *
     * @param keyWords the search keyword
     */
    private void getSearchMyMediaList(String keyWords) {

        // Same endpoint as the main list, filtered by the keyword and paged with its own counter
        // and list.
        ServiceHelper.getInstance().makeRequest(mediaApi.getMyFocusMediaList(keyWords, searchPageNo, 20), new BaseObserver<List<FocusMedia>>() {
            @Override
            public void onNextDo(List<FocusMedia> mediaList) {
                wrapper.finishRefreshLayout(false);

                if (null == mediaList) {
                    return;
                }
                wrapper.setLoadMoreFromReplyEnable(mediaList.size());
                searchPageNo++;
                searchList.addAll(mediaList);
                // With no results at all, searchAdapter is wrapped in an EmptyWrapper that shows
                // the empty-search layout. A new search or cancel puts the plain adapter back.
                if (searchList.size() == 0) {
                    EmptyWrapper mEmptyWrapper = new EmptyWrapper(searchAdapter);
                    mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                    searchRecyclerView.setAdapter(mEmptyWrapper);
                } else {
                    // The search list has no footer wrapper, so its adapter is notified directly.
                    searchAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is disabled below, so only the load-more callback carries work.
        wrapper = new TwinklingRefreshWrapper(refresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The main list's visibility acts as the mode flag: visible fetches the next main
                // page, and hidden fetches the next search page with the stored keyword.
                if (viewListStub.getVisibility() == View.VISIBLE) {
                    getMyMediaList();
                } else {
                    getSearchMyMediaList(keyWords);
                }
            }
        });
        refresh.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        // Inflates the main list stub. Its search row opens the search panel through onClick.
        viewListStub = recyclerViewStub.inflate();
        frameLayoutSearch = (FrameLayout) viewListStub.findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);

        recyclerView = (RecyclerView) viewListStub.findViewById(R.id.rv_list);
        list = new ArrayList<>();
        adapter = new FocusMediaListAdapter(mActivity,list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Checks the position against the list bounds before reading the item to open its
                // page.
                if (position >= 0 && position < list.size()) {
                    FocusMedia focusMedia = list.get(position);
                    Goto.gotoSchoolPage(mActivity,focusMedia.wid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setNestedScrollingEnabled(false);

        // The footer wrapper, not the plain adapter, is attached to the RecyclerView, so footers
        // added later appear below the items.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<FocusMedia>(adapter);
        recyclerView.setAdapter(headerAndFooterWrapper);
    }

    /**
     * Sets up the search view on first use and shows it.
     */
    private void initSearch() {
        // Only the first call inflates and wires the search panel. Later calls just show it again.
        if (searchView == null) {
            searchView = searchFansStub.inflate();
            editSearch = searchView.findViewById(R.id.et_search);
            searchClose = searchView.findViewById(R.id.iv_close);
            searchCancel = searchView.findViewById(R.id.search_cancel);
            searchRecyclerView = searchView.findViewById(R.id.search_list);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            searchRecyclerView.setLayoutManager(manager);
            searchRecyclerView.addItemDecoration(new DividerDecoration());
            searchRecyclerView.setNestedScrollingEnabled(false);

            editSearch.setOnClickListener(this);
            editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean flag = false;
                    // The box is read and trimmed on each editor action. An empty keyword or a
                    // non-search action returns false, leaving the event unconsumed.
                    keyWords = editSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWords)) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // A new search starts from page 1, drops old results, and reattaches
                            // the plain adapter in place of any EmptyWrapper left by an earlier
                            // empty result.
                            searchPageNo = 1;
                            searchList.clear();
                            searchRecyclerView.setAdapter(searchAdapter);
                            getSearchMyMediaList(keyWords);
                            UIUtils.hideIME(editSearch);
                            flag = true;
                        }
                    }
                    return flag;
                }
            });
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is visible only while the box holds text.
                    String key = s.toString();
                    if (TextUtils.isEmpty(key)) {
                        searchClose.setVisibility(View.INVISIBLE);
                    } else {
                        searchClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            searchClose.setOnClickListener(this);
            searchCancel.setOnClickListener(this);
            // An existing result list is kept, and the new adapter is built over it.
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            searchAdapter = new FocusMediaListAdapter(mActivity,searchList);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (position >= 0 && position < searchList.size()) {
                        FocusMedia consult = searchList.get(position);
                        Goto.gotoSchoolPage(mActivity,consult.wid);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchRecyclerView.setAdapter(searchAdapter);
        }
        // Swaps the main list for the search panel, then focuses the box and opens the keyboard.
        viewListStub.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        editSearch.setFocusable(true);
        editSearch.requestFocus();
        UIUtils.showIME(editSearch);
    }

    /**
     * Loads the number of followed media accounts into the title.
     */
    private void getMyFocusMediaCount() {
        ServiceHelper.getInstance().makeRequest(mediaApi.getMyFocusMediaCount(""), new BaseObserver<Integer>() {

            @Override
            public void onNextDo(Integer count) {
                // A positive count is appended in parentheses to the fixed title (3 gives "(3)").
                // Zero or less shows the title alone.
                if (count > 0) {
                    titleBar.setTitleName("\u5173\u6ce8\u7684\u6821\u56ed\u53f7(" + count + ")");
                } else {
                    titleBar.setTitleName("\u5173\u6ce8\u7684\u6821\u56ed\u53f7");
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search:
                initSearch();
                break;
            case R.id.iv_close:
                // Clearing the text also hides the clear button through the text watcher. The
                // current results stay on screen.
                editSearch.setText("");
                break;
            case R.id.search_cancel:
                // Cancel fully resets search state and shows the main list again. Because that
                // view is visible, load-more returns to paging the main list.
                searchPageNo = 1;
                UIUtils.hideIME(editSearch);
                editSearch.setText("");
                searchList.clear();
                searchRecyclerView.setAdapter(searchAdapter);
                searchView.setVisibility(View.GONE);
                viewListStub.setVisibility(View.VISIBLE);
                break;
        }
    }


}
