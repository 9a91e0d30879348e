/*
 * Reads the intent extras, builds three result lists, then applies the discover config, either
 * from the intent or fetched through the presenter. Submitting text from the keyboard clears all
 * lists and requests offset 0 for each enabled section. Each show callback appends a page and
 * decides whether load-more stays on, and load-more asks every enabled section for more using its
 * list size as the offset. Clearing the text resets mContent, so late pages and load-more do
 * nothing. Tapping a user shares to them, returns them to the caller, or opens their home page.
 */
package com.belnevia.wisedu.plus.ui.contact.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.plus.base.BaseRefreshListenerAdapter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts search over classmates, teachers and campus media, each section shown only when the
 * discover config ("search_discover") lists it. Opened with "share_data" or
 * "is_at_people"/"is_invite", a tapped user is shared to or handed back as ContactFragment does.
 */
public class SearchFragment extends MvpFragment implements SearchContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_option)
    LinearLayout llSearchOption;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search_student)
    TextView tvSearchStudent;
    @BindView(R.id.tv_search_teacher)
    TextView tvSearchTeacher;
    @BindView(R.id.tv_search_media)
    TextView tvSearchMedia;
    @BindView(R.id.rl_search_student)
    RelativeLayout rlSearchStudent;
    @BindView(R.id.rl_search_teacher)
    RelativeLayout rlSearchTeacher;
    @BindView(R.id.rl_search_media)
    RelativeLayout rlSearchMedia;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.twink_refresh)
    TwinklingRefreshLayout twinkRefresh;

    /**
     * Same object as mBasePresenter, kept with its own type for the search calls.
     */
    SearchPresenter presenter;
    Discover mDiscover;
    FreshCustomRes mFreshCustomRes;
    boolean mIsAtPeople;
    boolean mIsInvite;
    /**
     * Which sections the discover config enables. They are set only in showDiscover and gate every
     * request.
     */
    boolean searchStudent;
    boolean searchTeacher;
    boolean searchMedia;
    /**
     * The submitted search text; load-more pages go on with it.
     */
    String mContent;
    /**
     * Whether any section returned a full page in the current search or load-more round.
     */
    boolean mPageFull;
    /**
     * Backing lists shared by reference with each section's adapter. This class clears and appends
     * them in place and never replaces them.
     */
    List<UserComplete> studentList = new ArrayList<>();
    List<UserComplete> teacherList = new ArrayList<>();
    List<UserComplete> mediaList = new ArrayList<>();

    @Override
    public void inject() {
        // Keeps the presenter both with its own type and in mBasePresenter, the field inherited
        // from MvpFragment.
        presenter = new SearchPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Extras come from the host activity's intent, not from fragment arguments.
        Intent intent = mActivity.getIntent();
        mDiscover = (Discover) intent.getSerializableExtra("search_discover");
        mFreshCustomRes = intent.getParcelableExtra("share_data");
        mIsAtPeople = intent.getBooleanExtra("is_at_people", false);
        mIsInvite = intent.getBooleanExtra("is_invite", false);
        // Extras are read first because initList copies mFreshCustomRes and mIsAtPeople into each
        // adapter's share-or-at flag.
        initViews();
        if (mDiscover != null) {
            showDiscover(mDiscover);
        } else {
            // Without a config in the intent, all sections stay disabled until getDiscover's
            // result reaches showDiscover. A search before then sends no request.
            presenter.getDiscover();
        }
    }

    private void initViews() {
        initList(rvStudent, studentList);
        initList(rvTeacher, teacherList);
        initList(rvMedia, mediaList);
        // Sections start hidden and appear only once a page with results arrives.
        rlSearchStudent.setVisibility(View.GONE);
        rlSearchTeacher.setVisibility(View.GONE);
        rlSearchMedia.setVisibility(View.GONE);
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which resets the search state.
                etSearch.setText("");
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
                // Whitespace-only text counts as empty, matching the trim in the search action.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                ivClose.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                // Clearing the text goes back to the section hints.
                if (empty) {
                    // With mContent null, showSection drops pages still in flight and load-more
                    // ends at once.
                    mContent = null;
                    llSearchOption.setVisibility(View.VISIBLE);
                    rlSearchStudent.setVisibility(View.GONE);
                    rlSearchTeacher.setVisibility(View.GONE);
                    rlSearchMedia.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = etSearch.getText().toString().trim();
                // Only the keyboard's search action with non-blank text starts a search. Other
                // actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(content)) {
                    search(content);
                    UIUtils.hideIME(etSearch);
                    return true;
                }
                return false;
            }
        });
        // Pull-to-refresh stays off, and showSection turns load-more on only after a full page.
        twinkRefresh.setEnableRefresh(false);
        twinkRefresh.setEnableLoadmore(false);
        twinkRefresh.setOnRefreshListener(new BaseRefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no submitted text, the load-more spinner is ended at once.
                if (TextUtils.isEmpty(mContent)) {
                    twinkRefresh.finishLoadmore();
                    return;
                }
                // Reset so that only this round's pages decide whether load-more stays on.
                mPageFull = false;
                if (searchStudent) {
                    // Each list's current size is its offset. Example: with 20 classmates shown,
                    // the next request starts at 20.
                    presenter.getClassmates(mContent, studentList.size());
                }
                if (searchTeacher) {
                    presenter.getTeacher(mContent, teacherList.size());
                }
                if (searchMedia) {
                    presenter.getMedia(mContent, mediaList.size());
                }
            }
        });
    }

    private void initList(RecyclerView recyclerView, final List<UserComplete> list) {
        // Each adapter gets the live list and the EditText, so highlighting uses whatever is in
        // the box when a row binds.
        UserCompleteAdapter adapter = new UserCompleteAdapter(this, list);
        adapter.setSearchMode(true);
        adapter.setSearchText(etSearch);
        // Share or at mode hides followed-user signatures. mFreshCustomRes and mIsAtPeople must be
        // read before this runs.
        adapter.setShareOrAtMode(mFreshCustomRes != null || mIsAtPeople);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips NO_POSITION (-1) and any position left stale by a clear.
                if (position >= 0 && position < list.size()) {
                    pick(list.get(position));
                }
            }
        });
        // Nested scrolling is turned off so the lists do not scroll on their own inside their
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void search(String content) {
        mContent = content;
        llSearchOption.setVisibility(View.GONE);
        // Lists are cleared and adapters notified before any request goes out, so old results
        // vanish at once and new pages append to empty lists.
        studentList.clear();
        teacherList.clear();
        mediaList.clear();
        rvStudent.getAdapter().notifyDataSetChanged();
        rvTeacher.getAdapter().notifyDataSetChanged();
        rvMedia.getAdapter().notifyDataSetChanged();
        mPageFull = false;
        if (searchStudent) {
            // Offset 0 is the first page. A disabled section gets no request and stays hidden.
            presenter.getClassmates(content, 0);
        }
        if (searchTeacher) {
            presenter.getTeacher(content, 0);
        }
        if (searchMedia) {
            presenter.getMedia(content, 0);
        }
    }

    private void pick(final UserComplete userComplete) {
        // Share mode takes precedence over at mode. The user is offered a peer-to-peer share, and
        // the activity finishes with OK or CANCELED depending on the outcome.
        if (mFreshCustomRes != null) {
            ShareUtils.showShareDialogP2p(mActivity, userComplete, mFreshCustomRes, new ShareUtils.ShareResultListener() {
                @Override
                public void shareSuccess() {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }

                @Override
                public void shareFail(String error) {
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    mActivity.finish();
                }
            });
        } else if (mIsAtPeople) {
            if (mIsInvite) {
                // In invite mode, the user is returned only if the dialog reports a share;
                // otherwise the screen stays open.
                DialogUtils.showInviteDialog(mActivity, new OnInviteListener() {
                    @Override
                    public void onInvite(boolean isShare) {
                        if (isShare) {
                            mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                            mActivity.finish();
                        }
                    }
                });
            } else if (userComplete.isLeaderProtect()) {
                // A leader-protected user cannot be picked for at, so a warning shows and the
                // screen stays open.
                alertWarn(R.string.leader_cannot_at);
            } else {
                // The picked user goes back as the Parcelable extra "user".
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                mActivity.finish();
            }
        } else {
            // Default case: opens the user's home page with the derived id and role.
            Goto.gotoHomePage(mActivity, userComplete.getId(), userComplete.getUserRole());
        }
    }

    @Override
    public void showDiscover(Discover discover) {
        mDiscover = discover;
        // Flags are reset first so that a later config fully replaces an earlier one.
        searchStudent = false;
        searchTeacher = false;
        searchMedia = false;
        // Example: "FIND_TEACHER,find_media" enables teachers and media, because case is ignored.
        // Unknown keys are skipped.
        for (String key : discover.getDisplayItems().split(",")) {
            if ("FIND_CLASSMATE".equalsIgnoreCase(key)) {
                searchStudent = true;
            } else if ("FIND_TEACHER".equalsIgnoreCase(key)) {
                searchTeacher = true;
            } else if ("FIND_MEDIA".equalsIgnoreCase(key)) {
                searchMedia = true;
            }
        }
        // Only the section hints are toggled here. The result sections appear later through
        // showSection.
        tvSearchStudent.setVisibility(searchStudent ? View.VISIBLE : View.GONE);
        tvSearchTeacher.setVisibility(searchTeacher ? View.VISIBLE : View.GONE);
        tvSearchMedia.setVisibility(searchMedia ? View.VISIBLE : View.GONE);
        etSearch.setHint(discover.getSearchText());
    }

    @Override
    public void showClassmates(List<UserComplete> userCompleteList) {
        showSection(rlSearchStudent, rvStudent, studentList, userCompleteList);
    }

    @Override
    public void showTeacher(List<UserComplete> teacherVoList) {
        showSection(rlSearchTeacher, rvTeacher, teacherList, teacherVoList);
    }

    @Override
    public void showMedia(List<UserComplete> mediaVoList) {
        showSection(rlSearchMedia, rvMedia, mediaList, mediaVoList);
    }

    /**
     * Appends a page to its section; a section without results stays hidden. Load-more stays on
     * while any page comes back full (20).
     */
    private void showSection(RelativeLayout section, RecyclerView recyclerView, List<UserComplete> list,
                             List<UserComplete> page) {
        // Called first so the spinner stops even when the page is dropped.
        twinkRefresh.finishLoadmore();
        // A page that arrives after the text was cleared, or a null page, is dropped.
        if (TextUtils.isEmpty(mContent) || page == null) {
            return;
        }
        // Appends rather than replaces, since search() has already cleared the list before
        // requesting offset 0.
        list.addAll(page);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Example: a search that returns no teachers leaves the teacher section GONE.
        section.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // mPageFull only turns true within a round, so the last callback leaves load-more on if
        // any section returned 20 or more. Example: classmates 20 and teachers 5 leaves it on for
        // both.
        if (page.size() >= 20) {
            mPageFull = true;
        }
        twinkRefresh.setEnableLoadmore(mPageFull);
    }
}
