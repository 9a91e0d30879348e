/*
 * Shows the users that one user follows, fetched in pages of 20 from UserBizProtocol on a
 * background pool and appended on the main thread. It can also show a header linking to followed
 * media, and a search mode that swaps in a second list. init reads the user id and follow count
 * from intent extras, and initView inflates the list stub. executePageLogic then builds the
 * adapter chain, the refresh layout, the media header and the first page, in an order where each
 * step uses objects made by earlier ones. Load-more requests the next page until a page shorter
 * than 20 ends paging. The search overlay is inflated on first use and afterwards only shown or
 * hidden.
 */
package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.FocusAdapter;
import com.belnevia.wisedu.campus.mvp.base.track.TrackActivity;
import com.belnevia.wisedu.campus.mvp.model.net.UserBizProtocol;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.FocusEvent;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.MultiStyleDividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注页面
 */
public class FocusActivity extends TrackActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Connects refreshLayout callbacks to this activity; only the load-more callback does any
     * work, and each load ends by calling finishRefreshLayout.
     */
    private TwinklingRefreshWrapper wrapper;
    private RecyclerView focusRecyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private String userId;
    /**
     * Parsed from a string extra; it stays 0 when the extra is missing or empty, and then the
     * title shows no number.
     */
    private int focusTotal;
    /**
     * Starts true and turns false once a page shorter than 20 arrives; cancelling search restores
     * load-more from this flag.
     */
    private boolean hasMoreFocus = true;
    /**
     * Backing list shared with focusAdapter; pages are only appended, and its size is the offset
     * for the next request.
     */
    private List<UserComplete> focusLists;
    private FocusAdapter focusAdapter;
    private UserBizProtocol focusProtocol;
    private EditText editTextSearch;
    private FrameLayout frameLayoutSearch;
    /**
     * Holds the results of the current search; it is cleared before each new search and on cancel.
     */
    private List<UserComplete> searchFocusList;
    private FocusAdapter searchFocusAdapter;
    private ViewStub searchFocusStub;
    private ViewStub focusStub;
    /**
     * Non-null only after a load finds no followed users at all; initSearch and cancel then toggle
     * the empty view and search bar instead of the list stub.
     */
    private ViewStub emptyStub;
    private TextView searchCancel;
    private ImageView back;
    private ImageView searchClose;
    private RecyclerView searchRecyclerView;
    private TextView focusTitle;
    private MediaApi mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);

    @Override
    protected BaseFragment createFragment(int index, boolean usedCache) {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            String total = intent.getStringExtra("focusTotal");
            // A missing or empty extra is skipped, but a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(total)) {
                focusTotal = Integer.parseInt(total);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus;
    }

    @Override
    public void initView() {
        focusTitle = (TextView) findViewById(R.id.focus_title);
        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        // The list layout sits in a ViewStub. It must be inflated here before fl_search and
        // rv_list can be found by id.
        focusStub = findViewById(R.id.fans_stub);
        focusStub.inflate();
        frameLayoutSearch = findViewById(R.id.fl_search);
        frameLayoutSearch.setOnClickListener(this);
        focusRecyclerView = findViewById(R.id.rv_list);
        focusRecyclerView.setNestedScrollingEnabled(false);
        focusRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
        // A GridLayoutManager with a span count of 1 lays out one item per row.
        focusRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    protected void executePageLogic() {
        // initData runs first because getMyFocusMediaCount and getFocusList both use the wrapper
        // and list it creates. initRefreshLayout also runs before getFocusList, whose callback
        // uses wrapper and refreshLayout.
        initData();
        initRefreshLayout();
        getMyFocusMediaCount();
        getFocusList();
    }

    @Override
    protected void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        progressView = findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    /**
     * Runs after every page load, not just the first; hiding an already hidden view changes
     * nothing.
     */
    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh is disabled below, so onRefresh stays empty and only load-more fetches
        // data.
        wrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getFocusList();
            }
        });
        refreshLayout.setEnableRefresh(false);
    }

    private void initData() {
        focusLists = new ArrayList<>();
        focusProtocol = new UserBizProtocol();
        // The adapter shares focusLists, so new rows appear by appending to the list and notifying
        // mHeaderAndFooterWrapper.
        focusAdapter = new FocusAdapter(this, focusLists);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(focusAdapter);
        focusRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        focusAdapter.setOnItemClickListener(this);
        // For example, a focusTotal of 12 sets the title to 关注 (12), and 0 sets just 关注.
        if (focusTotal > 0) {
            focusTitle.setText("关注 " + "(" + focusTotal + ")");
        } else {
            focusTitle.setText("关注");
        }
    }

    /**
     * Builds the search views only on the first call, while searchFocusStub is still null; later
     * calls only switch visibility and reopen the keyboard.
     */
    private void initSearch() {
        if (searchFocusStub == null) {
            searchFocusStub = findViewById(R.id.search_fans_stub);
            searchFocusStub.inflate();
            searchRecyclerView = (RecyclerView) findViewById(R.id.search_list);
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            searchRecyclerView.addItemDecoration(new MultiStyleDividerDecoration());
            searchRecyclerView.setNestedScrollingEnabled(false);
            editTextSearch = (EditText) findViewById(R.id.et_search);
            editTextSearch.setOnClickListener(this);
            editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean flag = false;
                    // The text is trimmed, so input of only spaces does not start a search.
                    String keyword = editTextSearch.getText().toString().trim();

                    if (!TextUtils.isEmpty(keyword)) {
                        // Only the IME search action sends a query and consumes the event; for any
                        // other action false is returned and the editor handles it.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            getSearchFocusList(keyword);
                            UIUtils.hideIME(editTextSearch);
                            flag = true;
                        }
                    }
                    return flag;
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
                    // The clear icon is shown only while the box holds text, and it hides again
                    // when the text is emptied.
                    if (TextUtils.isEmpty(search)) {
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
            if (searchFocusList == null) {
                searchFocusList = new ArrayList<>();
            }
            searchFocusAdapter = new FocusAdapter(this, searchFocusList);
            searchFocusAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Search results have no header wrapper, so the adapter position indexes
                    // searchFocusList directly.
                    UserComplete user = searchFocusList.get(position);
                    if (user != null) {
                        Goto.gotoHomePage(FocusActivity.this, user.getId(), user.getUserRole());
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            searchRecyclerView.setAdapter(searchFocusAdapter);
        }
        // In the empty state the search bar and empty view are hidden; otherwise the whole list
        // stub is hidden behind the search overlay.
        if (emptyStub != null) {
            frameLayoutSearch.setVisibility(View.GONE);
            emptyStub.setVisibility(View.GONE);
        } else {
            focusStub.setVisibility(View.GONE);
        }
        searchFocusStub.setVisibility(View.VISIBLE);
        editTextSearch.setFocusable(true);
        editTextSearch.requestFocus();
        UIUtils.showIME(editTextSearch);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                UIUtils.hideIME(editTextSearch);
                finish();
                break;
            case R.id.fl_search:
                initSearch();
                break;
            case R.id.et_search:
                break;
            case R.id.iv_close:
                // Emptying the text also hides the clear icon through the TextWatcher.
                editTextSearch.setText("");
                break;
            case R.id.search_cancel:
                // Cancel clears the query and results and re-attaches the plain adapter in case an
                // EmptyWrapper replaced it. It then restores load-more from hasMoreFocus, because
                // a short search page may have turned it off on the shared layout.
                UIUtils.hideIME(editTextSearch);
                editTextSearch.setText("");
                searchFocusList.clear();
                searchRecyclerView.setAdapter(searchFocusAdapter);
                refreshLayout.setEnableLoadmore(hasMoreFocus);
                if (emptyStub != null) {
                    frameLayoutSearch.setVisibility(View.VISIBLE);
                    emptyStub.setVisibility(View.VISIBLE);
                } else {
                    focusStub.setVisibility(View.VISIBLE);
                }
                searchFocusStub.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Positions count header rows, so the header count is subtracted. With the media header
        // present, position 3 maps to index 2, and the bounds check drops taps on the header or
        // footer.
        int layoutPos = position - mHeaderAndFooterWrapper.getHeadersCount();
        if (layoutPos >= 0 && layoutPos < focusLists.size()) {
            UserComplete user = focusLists.get(layoutPos);
            if (user != null) {
                Goto.gotoHomePage(this, user.getId(), user.getUserRole());
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private void getSearchFocusList(String keyWords) {
        // Clearing first makes the offset read below zero, so each new search asks for its first
        // page of up to 20.
        searchFocusList.clear();
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<UserComplete> userCompleteList = focusProtocol.getFocusList(userId, 20, searchFocusList.size(), keyWords);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends any pending load-more animation on the shared refresh layout.
                        wrapper.finishRefreshLayout(false);
                        if (userCompleteList != null) {
                            // A result shorter than 20 disables load-more; a null result leaves
                            // every view unchanged.
                            if (userCompleteList.size() < 20) {
                                refreshLayout.setEnableLoadmore(false);
                            }
                            if (userCompleteList.size() == 0) {
                                // When nothing matched, an EmptyWrapper around the same adapter
                                // shows a no-results layout in place of the list.
                                if (searchFocusList.size() == 0) {
                                    EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(searchFocusAdapter);
                                    mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_people_search);
                                    searchRecyclerView.setAdapter(mEmptyWrapper);
                                }
                            } else {
                                searchFocusList.addAll(userCompleteList);
                                searchFocusAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    private void getFocusList() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // This is paged by offset, with 20 per page starting at the current list size. For
                // example, after 40 items the next request asks for items 40 to 59. The results
                // are appended on the main thread, before the UI update runs.
                final List<UserComplete> page = focusProtocol.getFocusList(userId, 20, focusLists.size(), "");
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        focusLists.addAll(page);
                        closeWaveProgress();
                        wrapper.finishRefreshLayout(false);
                        // The empty state is built only when no user has been loaded at all. The
                        // stub is found by id, filled with the no-follow image and tip, and kept
                        // in emptyStub for search toggling.
                        if (focusLists.size() == 0) {
                            focusRecyclerView.setVisibility(View.GONE);
                            emptyStub = (ViewStub) findViewById(R.id.empty_focus_stub);
                            if (emptyStub != null) {
                                View inflatedView = emptyStub.inflate();
                                ImageView emptyImg = (ImageView) inflatedView.findViewById(R.id.empty_img);
                                emptyImg.setImageResource(R.drawable.focue_empty);
                                TextView tip = (TextView) inflatedView.findViewById(R.id.empty_tip);
                                tip.setText(UIUtils.getString(R.string.no_focus_tip));
                            }
                        } else {
                            focusRecyclerView.setVisibility(View.VISIBLE);
                            // A page under 20 marks the end. A footer is added only once, and only
                            // when more than 5 rows exist: 25 rows ending on a page of 5 get one,
                            // 4 rows do not.
                            if (page.size() < 20) {
                                hasMoreFocus = false;
                                refreshLayout.setEnableLoadmore(false);
                                if (focusLists.size() > 5 && mHeaderAndFooterWrapper.getFootersCount() == 0) {
                                    View footer = LayoutInflater.from(FocusActivity.this).inflate(R.layout.layout_consult_recycler_footer, null);
                                    mHeaderAndFooterWrapper.addFootView(footer);
                                }
                            }
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void getMyFocusMediaCount() {
        // Runs alongside the first page load; a count above 0 adds a header row that opens the
        // followed-media list when tapped.
        ServiceHelper.getInstance().makeRequest(mediaApi.getMyFocusMediaCount(""), new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer integer) {
                if (integer > 0) {
                    View header = LayoutInflater.from(FocusActivity.this).inflate(R.layout.layout_focus_media_head, null);
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpUtils.jump2MyFocusMediaList(FocusActivity.this);
                        }
                    });
                    TextView focusNum = header.findViewById(R.id.focus_media_num);
                    // Appending "" turns the count into text; passing the int to setText would
                    // treat it as a string resource id.
                    focusNum.setText(integer + "");
                    mHeaderAndFooterWrapper.addHeaderView(header);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Receives FocusEvent on the main thread; the handler body does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusUpdateEvent(FocusEvent event) {
    }



}
