/*
 * Shows a paged list of media accounts for the current tenant, topped by a tappable search bar
 * that builds a separate search panel the first time it is opened. Both lists load through the
 * presenter's getMediaList, which answers through showMediaList; a non-empty keyword routes the
 * result to the search list and an empty one to the main list. pageNo and searchPageNo hold the
 * next page to request and advance on each non-null result. Resetting searchPageNo to 1 makes the
 * next search result replace the old one. Load-more asks for 20 items and turns itself off when a
 * shorter page arrives.
 */
package com.belnevia.wisedu.plus.ui.contact.school;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.homepage.focusmedia.FocusMediaListAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view and as the click listener for the search panel's close icon
 * and cancel button.
 */
public class SchoolFragment extends MvpFragment implements SchoolContract.View, View.OnClickListener {
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    FocusMediaListAdapter adapter;
    HeaderAndFooterWrapper mEmptyWrapper;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Stays null until initSearch first runs, so it also marks whether the search panel's views
     * and listeners exist yet.
     */
    ViewStub searchStub;

    /**
     * All search panel fields below are assigned only in initSearch and stay null until the search
     * bar is first tapped.
     */
    ImageView ivClose;
    EditText etSearch;
    View searchEmptyView;
    TextView searchCancel;
    TwinklingRefreshLayout searchRefreshLayout;
    RecyclerView searchRecyclerView;
    FocusMediaListAdapter searchAdapter;
    HeaderAndFooterWrapper searchWrapper;

    List<FocusMedia> list;
    List<FocusMedia> searchList;
    SchoolPresenter presenter;
    /**
     * The next page number for the main list; it starts at 1 and setData increments it after each
     * non-null result.
     */
    int pageNo = 1;
    int searchPageNo = 1;
    /**
     * The last submitted search term, trimmed and non-empty, reused by search load-more so later
     * pages match the same query.
     */
    String keyWords;

    public static SchoolFragment newInstance() {
        SchoolFragment fragment = new SchoolFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new SchoolPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The teacher version hides the title bar's right action; otherwise a click listener is
        // attached.
        if (SystemManager.getInstance().isTeacherVersionEnable()) {
            titleBar.setRightActionShow(false);
        } else {
            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.getMetaString(UIUtils.getContext(), "applySchoolDomain");
                }
            });
        }
        // Pull-to-refresh is off; only load-more fetches more, and it sends an empty name so the
        // result comes back to the main list.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                presenter.getMediaList(SystemManager.getInstance().getTenantId(), "", pageNo, 20);
            }
        });
    }

    private void initSearch() {
        if (searchStub == null) {
            // Inflated only once; later calls skip this block, so listeners and adapters are never
            // attached twice.
            searchStub = (ViewStub) mBaseRootView.findViewById(R.id.search_stub);
            View searchView = searchStub.inflate();
            searchRefreshLayout = (TwinklingRefreshLayout) searchView.findViewById(R.id.twink_refresh_stub);
            searchRefreshLayout.setEnableRefresh(false);
            searchRefreshLayout.setOnRefreshListener(new BaseRefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    // Uses the stored keyword and the search page counter so extra pages continue
                    // the current query.
                    presenter.getMediaList(SystemManager.getInstance().getTenantId(), keyWords, searchPageNo, 20);
                }
            });
            searchRecyclerView = (RecyclerView) searchView.findViewById(R.id.rv_user_stub);
            searchRecyclerView.setNestedScrollingEnabled(false);
            etSearch = (EditText) searchView.findViewById(R.id.et_search);
            etSearch.setOnClickListener(this);

            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Blank input, or any editor action other than search, returns false and
                    // leaves the keyboard's default handling in place.
                    String term = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(term)) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            keyWords = term;
                            // Resetting to 1 makes setSearchData clear the previous results and
                            // footer before adding the new page.
                            searchPageNo = 1;
                            presenter.getMediaList(SystemManager.getInstance().getTenantId(), keyWords, searchPageNo, 20);
                            UIUtils.hideIME(etSearch);
                            return true;
                        }
                    }
                    return false;
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The close icon shows only while there is text; INVISIBLE keeps its space in
                    // the layout.
                    String searchText = s.toString();
                    if (TextUtils.isEmpty(searchText)) {
                        ivClose.setVisibility(View.INVISIBLE);
                    } else {
                        ivClose.setVisibility(View.VISIBLE);
                    }
                }
            });
            searchEmptyView = searchView.findViewById(R.id.empty_view);

            ivClose = (ImageView) searchView.findViewById(R.id.iv_close);
            searchCancel = (TextView) searchView.findViewById(R.id.search_cancel);
            ivClose.setOnClickListener(this);
            searchCancel.setOnClickListener(this);

            // The adapter works on this same list, so clearing or filling it and then notifying
            // searchWrapper redraws the panel.
            searchList = new ArrayList<>(20);
            searchAdapter = new FocusMediaListAdapter(mActivity, searchList);
            searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Turns the wrapper position into a list index by removing header rows; the
                    // bounds check ignores taps on header or footer rows.
                    position = position - searchWrapper.getHeadersCount();
                    if (position >= 0 && position < searchList.size()) {
                        FocusMedia focusMedia = searchList.get(position);
                        Goto.gotoHomePage(mActivity, focusMedia.wid);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchWrapper = new HeaderAndFooterWrapper(searchAdapter);
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            searchRecyclerView.addItemDecoration(new DividerDecoration());
            searchRecyclerView.setAdapter(searchWrapper);
        }
        // Runs on every open: shows the search panel, hides the main list, hides the empty view,
        // focuses the input and raises the keyboard.
        searchStub.setVisibility(View.VISIBLE);
        searchRefreshLayout.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        twinkRefresh.setVisibility(View.GONE);
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        UIUtils.showIME(etSearch);
    }

    private void initData() {
        // The adapter works on this list, so setData only appends to it and notifies the wrapper.
        list = new ArrayList<>(20);
        adapter = new FocusMediaListAdapter(mActivity, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Wrapper positions include the search bar header; with one header, a tap at
                // position 3 opens list item 2.
                position = position - mEmptyWrapper.getHeadersCount();
                if (position >= 0 && position < list.size()) {
                    FocusMedia focusMedia = list.get(position);
                    Goto.gotoHomePage(mActivity, focusMedia.wid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The recycler view is bound to this wrapper, which adds the search bar header and later
        // the "no more" footer around the adapter.
        mEmptyWrapper = new HeaderAndFooterWrapper<>(adapter);

        // The header is screen-wide and 40dp tall; tapping it opens the search panel.
        View flSearch = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_search, null);
        flSearch.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.getScreenWidth(), UIUtils.dip2px(40)));
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearch();
            }
        });
        mEmptyWrapper.addHeaderView(flSearch);
        rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvUser.addItemDecoration(new DividerDecoration());
        rvUser.setAdapter(mEmptyWrapper);

        // Requests the first main page with an empty name, so the result goes to setData.
        presenter.getMediaList(SystemManager.getInstance().getTenantId(), "", pageNo, 20);
    }

    @Override
    public void showCampusMedia(List<UserComplete> userCompleteList) {
    }

    @Override
    public void showMediaList(List<FocusMedia> mediaList, boolean isSearch) {
        // The presenter sets isSearch from whether the request's name was non-empty.
        if (isSearch) {
            setSearchData(mediaList);
        } else {
            setData(mediaList);
        }
    }

    private void setData(List<FocusMedia> mediaList) {
        closeWaveProgress();
        // Load-more is finished before the null check, so the spinner stops even when mediaList is
        // null.
        twinkRefresh.finishLoadmore();
        if (mediaList != null) {
            pageNo++;
            list.addAll(mediaList);
            // A full page of 20 keeps load-more on; a page of 12 turns it off.
            twinkRefresh.setEnableLoadmore(mediaList.size() >= 20);
            // Adds the footer at most once, after a short page, while the list holds items; pages
            // of 20 then 7 add it after the second.
            if (list.size() > 0 && mediaList.size() < 20 && mEmptyWrapper.getFootersCount() == 0) {
                View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
                tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                mEmptyWrapper.addFootView(mFootView);
            }
            mEmptyWrapper.notifyDataSetChanged();
        }
    }

    private void setSearchData(List<FocusMedia> mediaList) {
        searchRefreshLayout.finishLoadmore();
        if (mediaList != null) {
            // The first page of a new search replaces the old results and removes the footer that
            // an earlier search added under key 0.
            if (searchPageNo == 1) {
                searchList.clear();
                if (searchWrapper.footIsAdded(0)) {
                    searchWrapper.removeFootView(0);
                }
            }
            searchPageNo++;
            searchList.addAll(mediaList);
            // Shows the empty view when nothing has been collected, for example when the first
            // search page returns zero items.
            if (ListUtils.isEmpty(searchList)) {
                searchRecyclerView.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.VISIBLE);
            } else {
                searchRecyclerView.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.GONE);
            }
            searchRefreshLayout.setEnableLoadmore(mediaList.size() < 20 ? false : true);
            // Same footer rule as the main list, stored under key 0 so the next new search can
            // remove it.
            if (searchList.size() > 0 && mediaList.size() < 20 && searchWrapper.getFootersCount() == 0) {
                View mFootView = LinearLayout.inflate(getContext(), R.layout.no_more_data, null);
                TextView tvMore = (TextView) mFootView.findViewById(R.id.tv_no_more);
                tvMore.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                searchWrapper.addFooterView(mFootView, 0);
            }
            searchWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel resets paging, hides the keyboard, clears the text and results, binds the adapter
        // again, hides the panel and shows the main list.
        switch (view.getId()) {
            case R.id.search_cancel:
                searchPageNo = 1;
                UIUtils.hideIME(etSearch);
                etSearch.setText("");
                searchList.clear();
                searchRecyclerView.setAdapter(searchWrapper);
                searchStub.setVisibility(View.GONE);
                twinkRefresh.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                // Close clears only the text, which also hides the icon; the shown results stay,
                // and the reset counter makes the next search replace them.
                searchPageNo = 1;
                etSearch.setText("");
                break;
        }
    }
}
