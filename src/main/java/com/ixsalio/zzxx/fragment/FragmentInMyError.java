/*
 * Shows one paginated list of problem entries, either the error-problem list (type 0) or the
 * collected-problem list (type 1), and lets the user play an entry's video, remove an entry, or
 * narrow the list with a three-level filter. Requests go out through the presenter, and the
 * results come back through the contract's View callbacks (onErrorProblem, onFilteTable, onFilter
 * and others), which rebuild the list adapter or the filter panel. The filter state lives in
 * shared fields: firstFatherId, secondFatherId and thirdId, plus the
 * firstBeans/secondBeans/thirdBeans lists that feed nowExerciseBeans. initView must run before
 * initData, because getData fills subId and type there and the filter RecyclerView is found there.
 */
package com.ixsalio.zzxx.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseMvpFragment1;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.ErrorProblemAdapter;
import com.ixsalio.zzxx.adapter.FilterTabDataAdapter;
import com.ixsalio.zzxx.event.OnVideoBackMyErrorEvent;
import com.ixsalio.zzxx.mvp.contract.FragmentInMyErrorContract;
import com.ixsalio.zzxx.mvp.presenter.FragmentInMyErrorPresenter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzxx.bean.ErrorProblemBean;
import zzxx.bean.FilterErrorExerciseBean;
import zzxx.bean.PlayAuthBean;
import zzxx.db.bean.UserInfoDaoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

@SuppressLint("ValidFragment")
public class FragmentInMyError extends BaseMvpFragment1<FragmentInMyErrorPresenter> implements FragmentInMyErrorContract.View, View.OnClickListener {

    private RecyclerView rvError;
    private List<ErrorProblemBean> problemBeans;
    /**
     * Subject id read from the arguments; a value of 0 is sent to the presenter as null in every
     * list and filter request.
     */
    private int subId;
    /**
     * Picks which presenter calls are made: 0 selects the error-problem calls and 1 the
     * collect-problem calls; any other value sends no request.
     */
    private Integer type;
    /**
     * 1-based page for the 10-item list requests; reset to 1 on initial load, after a delete, and
     * on confirm, and incremented by load-more.
     */
    private int page = 1;
    private Integer levelId;
    private String userType;
    private String userId;
    /**
     * The list currently bound to problemAdapter; item clicks index into it, so it must match what
     * the adapter shows.
     */
    private List<ErrorProblemBean> nowBeans;
    private ErrorProblemAdapter problemAdapter;
    /**
     * The entry whose play button was pressed last; onPlayAuth reads its video fields when the
     * play credential arrives.
     */
    private ErrorProblemBean errorProblemBean;
    private Integer pressId;
    /**
     * Set to TO_PALY_STATUS just before jumping to the video screen, so onResume can tell that the
     * user is returning from playback.
     */
    private int DEFUALT_STATUS = 1;
    private int TO_PALY_STATUS = 2;
    private RelativeLayout rlFilterView;
    private RecyclerView ryFilterView;
    private ImageView ivFilterViewClose;
    private LinearLayout llHint;
    private TextView tvHint;
    private TextView tvFirstFilter;
    private ImageView ivFirstNext;
    private TextView tvSecondFilter;
    private ImageView ivSecondNext;
    private TextView tvThirdFilter;
    private TextView tvConfirm;
    private TextView tvReset;
    /**
     * Backing list of filterTabDataAdapter; it is cleared and refilled with firstBeans,
     * secondBeans or thirdBeans to switch the level shown, and the list object itself is never
     * replaced.
     */
    private List<FilterErrorExerciseBean.copySectionBean> nowExerciseBeans;
    private FilterTabDataAdapter filterTabDataAdapter;
    /**
     * One copySectionBean per top-level filter entry, at level 0, in the same order as
     * filterErrorExerciseBeans, so a row position is also an index into that list.
     */
    private List<FilterErrorExerciseBean.copySectionBean> firstBeans;
    private List<FilterErrorExerciseBean.copySectionBean> secondBeans;
    private List<FilterErrorExerciseBean.copySectionBean> thirdBeans;
    /**
     * Id of the selected top-level entry; an empty string means nothing is selected.
     */
    private String firstFatherId;
    /**
     * Id of the selected second-level chapter, or -1 when none is selected.
     */
    private int secondFatherId;
    /**
     * Id of the selected third-level section, or -1 when none is selected.
     */
    private int thirdId;
    /**
     * Filter tree last delivered by onFilteTable; reset() rebuilds the first level from it without
     * a new request.
     */
    private List<FilterErrorExerciseBean> filterErrorExerciseBeans;
    private List<ErrorProblemBean> filterBeans;


    public FragmentInMyError() {
    }

    /**
     * Stores subId and type in the arguments Bundle, which getData reads back in initView.
     */
    @SuppressLint("ValidFragment")
    public FragmentInMyError(int subId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("subId", subId);
        bundle.putInt("type", type);
        setArguments(bundle);
    }


    @Override
    protected FragmentInMyErrorPresenter createPresenter() {
        return new FragmentInMyErrorPresenter(this);
    }

    /**
     * Calls getData before anything else so that subId and type are set by the time initData sends
     * the first request.
     */
    @Override
    protected void initView(View view) {
        getData();
        rvError = (RecyclerView) view.findViewById(R.id.ry_data);
        rlFilterView = view.findViewById(R.id.rl_filter_content); // 筛选页
        ryFilterView = view.findViewById(R.id.ry_filter_tab_data); // 筛选recyclerView
        ivFilterViewClose = view.findViewById(R.id.iv_close); // 筛选叉叉
        llHint = view.findViewById(R.id.ll_hint); // 提示
        tvHint = view.findViewById(R.id.tv_hint_text); // 提示
        tvFirstFilter = view.findViewById(R.id.tv_first_filter); // 一级
        tvSecondFilter = view.findViewById(R.id.tv_second_filter); // 二级
        tvThirdFilter = view.findViewById(R.id.tv_thrid_filter); // 三级
        ivFirstNext = view.findViewById(R.id.iv_first_next); // 一级
        ivSecondNext = view.findViewById(R.id.iv_second_next); // 二级
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvReset = view.findViewById(R.id.tv_reset);

        tvFirstFilter.setOnClickListener(this);
        tvSecondFilter.setOnClickListener(this);

        initListener();
    }

    private void getData() {
        subId = getArguments().getInt("subId");
        type = (Integer) getArguments().getInt("type");
    }

    private void initListener() {
        ivFilterViewClose.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Loads the current user and level, requests page 1 of 10 items for the chosen type, and
     * prepares the filter panel's adapter. The loading indicator shown at the end is hidden in
     * onErrorProblem.
     */
    @Override
    protected void initData() {
        page = 1;
        UserInfoDaoBean myuser = UserInfoDao.getInstence().getCurrentUserInfo();
        userId = myuser.getUserId();
        userType = myuser.getUserType();
        levelId = CheckGradeDao.getInstance().queryleveId();

        if (type == 0) {
            mPresenter.getErrorProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
        } else if (type == 1) {
            mPresenter.getCollectProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
        }

        // 初始化筛选
        nowExerciseBeans = new ArrayList<>();
        // These lists are created once here and later only cleared and refilled, because
        // filterTabDataAdapter keeps a reference to nowExerciseBeans.
        firstBeans = new ArrayList<>();
        secondBeans = new ArrayList<>();
        thirdBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mContext);
        ryFilterView.setLayoutManager(linearLayoutManager4);
        filterTabDataAdapter = new FilterTabDataAdapter(R.layout.ry_filter_tab_item, nowExerciseBeans);
        ryFilterView.setAdapter(filterTabDataAdapter);

        showLoading();

    }

    /**
     * The first-level and second-level header texts act as "go back" buttons: tapping one swaps
     * the panel back to that level's rows and clears every deeper selection.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_close) {
            setFilterShow(false);
        } else if (i == R.id.tv_reset) {
            reset();
        } else if (i == R.id.tv_confirm) {
            confirm();
        } else if (i == R.id.tv_first_filter) {
            // Going back to level 1 clears the chapter and section choices, so confirm then falls
            // through to the first-level-only query.
            nowExerciseBeans.clear();
            nowExerciseBeans.addAll(firstBeans);
            setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
            setSecondNextShow(false);
            setTvSecondFilterText("");
            setTvThirdFilterText("");
            secondFatherId = -1;
            thirdId = -1;
        } else if (i == R.id.tv_second_filter) {
            // Going back to level 2 keeps the chapter choice and only clears the section.
            nowExerciseBeans.clear();
            nowExerciseBeans.addAll(secondBeans);
            setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
            setTvThirdFilterText("");
            thirdId = -1;
        } else if (i == R.id.tv_thrid_filter) {
        }
    }

    /**
     * Sends the filter at the deepest level that is set. For example, with thirdId = 7 the request
     * carries firstFatherId, secondFatherId and 7; with thirdId = -1 and secondFatherId = 3 the
     * third id is null. The page size is Integer.MAX_VALUE, so all matches arrive in one page.
     */
    private void confirm() {
        page = 1;
        if (thirdId != -1) {
            if (type == 0) {
                mPresenter.getFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, secondFatherId, thirdId);
            } else if (type == 1) {
                mPresenter.getCollectionFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, secondFatherId, thirdId);
            }
            showLoading();
        } else if (secondFatherId != -1) {
            if (type == 0) {
                mPresenter.getFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, secondFatherId, null);
            } else if (type == 1) {
                mPresenter.getCollectionFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, secondFatherId, null);
            }
            showLoading();
        } else if (!TextUtils.isEmpty(firstFatherId)) {
            if (type == 0) {
                mPresenter.getFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, null, null);
            } else if (type == 1) {
                mPresenter.getCollectionFilte(userId, subId == 0 ? null : subId, 2, page, Integer.MAX_VALUE, levelId, firstFatherId, null, null);
            }
            showLoading();
        } else {
            Log.d("LF8800", "请至少选中一个状态");
        }
        // The panel closes in every branch, including the one that sends no request.
        setFilterShow(false);
    }

    /**
     * Clears all levels and rebuilds the first level from the cached filterErrorExerciseBeans. It
     * repeats onFilteTable's setup, but sends no new request.
     */
    private void reset() {
        nowExerciseBeans.clear();
        firstBeans.clear();
        secondBeans.clear();
        thirdBeans.clear();
        // With no cached tree, the panel's visibility is left unchanged and only the selection
        // text and ids are cleared.
        if (filterErrorExerciseBeans != null && filterErrorExerciseBeans.size() > 0) {
            setFilterShow(true);
            for (int i = 0; i < filterErrorExerciseBeans.size(); i++) {
                FilterErrorExerciseBean.copySectionBean copySectionBean = new FilterErrorExerciseBean.copySectionBean();
                copySectionBean.setFirstId(filterErrorExerciseBeans.get(i).getId());
                copySectionBean.setSectionName(filterErrorExerciseBeans.get(i).getGradeName());
                copySectionBean.setSecondId(-1);
                copySectionBean.setThird(-1);
                copySectionBean.setLevel(0);
                firstBeans.add(copySectionBean);
            }
            nowExerciseBeans.addAll(firstBeans);
            setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
        }

        setFilterHintViewShow(true);
        setFirstNextShow(false);
        setSecondNextShow(false);
        setTvFirstFilterText("");
        setTvSecondFilterText("");
        setTvThirdFilterText("");
        // Restores the "nothing selected" values that confirm tests: an empty string for the first
        // level and -1 for the other two.
        firstFatherId = "";
        secondFatherId = -1;
        thirdId = -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_in_my_error;
    }

    /**
     * Goes through the argument-storing constructor, so subId and type are there when the system
     * recreates the fragment.
     */
    public static FragmentInMyError getInstance(int subId, int type) {
        return new FragmentInMyError(subId, type);
    }

    /**
     * Handles the first page: it rebuilds the adapter with the result, or with an empty list
     * (which shows the empty view) when the result is null or empty, and then hides the loader.
     */
    @Override
    public void onErrorProblem(List<ErrorProblemBean> errorProblemBeans) {
        problemBeans = errorProblemBeans;
        if (problemBeans != null && problemBeans.size() > 0) {
            setData(problemBeans);
        } else {
            setData(new ArrayList<>());
        }

        hideLoading();
    }

    /**
     * Adds a later page to the existing list. An empty page ends load-more, and otherwise only the
     * new range is notified, starting at the old size: with 10 items and 5 new ones, positions 10
     * to 14 are inserted.
     */
    @Override
    public void onErrorProblemMore(List<ErrorProblemBean> errorProblemBeans) {
        if (errorProblemBeans.size() == 0) {
            problemAdapter.loadMoreEnd();
        } else {
            // problemBeans is the same list the adapter was given in setData, so adding to it here
            // is what the adapter displays.
            int curSize = problemBeans.size();
            problemBeans.addAll(errorProblemBeans);
            problemAdapter.notifyItemRangeInserted(curSize, errorProblemBeans.size());
            problemAdapter.loadMoreComplete();
        }
    }

    /**
     * After a delete succeeds, the list is reloaded from page 1 and onErrorProblem replaces the
     * adapter.
     */
    @Override
    public void onDeleteError() {
        page = 1;
        if (type == 0) {
            mPresenter.getErrorProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
        } else if (type == 1) {
            mPresenter.getCollectProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
        }
    }

    /**
     * Hides the loader first. An empty play credential shows a toast and stays on this screen;
     * otherwise it opens the video screen with the fields of the entry stored in errorProblemBean.
     */
    @Override
    public void onPlayAuth(PlayAuthBean playAuthBean) {
        hideLoading();
        if (playAuthBean != null) {
            if (TextUtils.isEmpty(playAuthBean.getPlayAuth())) {
                ToastUtil.show(getContext(), "获取播放凭证失败");
                return;
            }
            // Marks that the user is leaving for playback; onResume checks this flag when the user
            // comes back.
            DEFUALT_STATUS = TO_PALY_STATUS;
            String grade = CheckGradeDao.getInstance().queryGradeId();
            JumpUtil.jump2VideoActivity(mContext, playAuthBean.getPlayAuth(), errorProblemBean.getVideAlipayVideoId(), errorProblemBean.getVideoId()
                    , subId, String.valueOf(errorProblemBean.getChapterId()), String.valueOf(errorProblemBean.getSectionId()), grade, errorProblemBean.getVideoDuration(), pressId, errorProblemBean.isFree(), userType);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On returning from the video screen, posts OnVideoBackMyErrorEvent once and resets the flag,
     * so a later resume does not post it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DEFUALT_STATUS == TO_PALY_STATUS) {
            EventBus.getDefault().post(new OnVideoBackMyErrorEvent());
            DEFUALT_STATUS = 1;
        }
    }

    /**
     * Takes in a fresh filter tree. It resets every selection and header, stores the tree, and
     * shows the panel at level 1 when the tree is not empty. With an empty or null tree the panel
     * is not opened.
     */
    @Override
    public void onFilteTable(List<FilterErrorExerciseBean> filterErrorExerciseBean) {

        nowExerciseBeans.clear();
        firstBeans.clear();
        secondBeans.clear();
        thirdBeans.clear();

        setFilterHintViewShow(true);
        setFirstNextShow(false);
        setSecondNextShow(false);
        setTvFirstFilterText("");
        setTvSecondFilterText("");
        setTvThirdFilterText("");
        firstFatherId = "";
        secondFatherId = -1;
        thirdId = -1;

        // Cached so that reset() and the item-click handler can read chapters and sections by
        // index.
        filterErrorExerciseBeans = filterErrorExerciseBean;

        if (filterErrorExerciseBeans != null && filterErrorExerciseBeans.size() > 0) {
            setFilterShow(true);
            for (int i = 0; i < filterErrorExerciseBeans.size(); i++) {
                FilterErrorExerciseBean.copySectionBean copySectionBean = new FilterErrorExerciseBean.copySectionBean();
                copySectionBean.setFirstId(filterErrorExerciseBeans.get(i).getId());
                copySectionBean.setSectionName(filterErrorExerciseBeans.get(i).getGradeName());
                copySectionBean.setSecondId(-1);
                copySectionBean.setThird(-1);
                copySectionBean.setLevel(0);
                firstBeans.add(copySectionBean);
            }
            nowExerciseBeans.addAll(firstBeans);
            setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
        }

        hideLoading();
    }

    /**
     * Shows the filtered result in place of the normal list. Load-more is turned off after setData
     * because the request asked for every match in a single page.
     */
    @Override
    public void onFilter(List<ErrorProblemBean> errorProblemBeans) {
        filterBeans = errorProblemBeans;
        if (filterBeans != null) {
            setData(filterBeans);
            // setData enables load-more for a non-empty list; turning it off here keeps the page
            // counter from asking for unfiltered pages.
            problemAdapter.setEnableLoadMore(false);
        }
        hideLoading();
    }

    /**
     * Creates a new layout manager and adapter on each call instead of updating the old ones, so
     * problemAdapter always refers to the adapter for the current list. An empty list gets the
     * empty view, and neither click handlers nor load-more are attached to it.
     */
    private void setData(List<ErrorProblemBean> problemBeans1) {
        nowBeans = problemBeans1;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvError.setLayoutManager(manager);
        problemAdapter = new ErrorProblemAdapter(R.layout.layout_my_error_item, nowBeans, this);
        rvError.setAdapter(problemAdapter);
        View empty = getLayoutInflater().inflate(R.layout.ry_empty_view, null);

        if (problemBeans1.size() == 0) {
            problemAdapter.setEmptyView(empty);
        } else {
            // Play asks the presenter for a credential by the entry's video id, and the answer
            // arrives in onPlayAuth. Remove opens a confirmation dialog for that entry.
            problemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.ll_play) {
                        pressId = nowBeans.get(position).getPressId();
                        errorProblemBean = nowBeans.get(position);
                        mPresenter.getPlayAuthByVid(errorProblemBean.getVideAlipayVideoId());
                        showLoading();
                    } else if (view.getId() == R.id.tv_remove) { // 移出
                        Log.d("LF8808", "点击了");
                        showDeleteCancleDialog(nowBeans.get(position).getId(), nowBeans.get(position).getCollectType());
                    }
                }
            });
            // Each load-more request asks for the next 10 items of the same type, and the result
            // comes back through onErrorProblemMore.
            problemAdapter.setEnableLoadMore(true);
            problemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    if (type == 0) {
                        mPresenter.getErrorProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
                    } else if (type == 1) {
                        mPresenter.getCollectProblem(userId, subId == 0 ? null : subId, 2, page, 10, levelId);
                    }
                }
            }, rvError);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * On confirm, shows the loader and asks the presenter to delete. In the error list the entry's
     * own collectType is passed, while the collected list always passes 2. Success comes back
     * through onDeleteError.
     */
    public void showDeleteCancleDialog(int id, final Integer collectType) {
        DialogUtil.getInstance().getMyErrorDeleteDialog(mContext, new DialogUtil.OnMyErrorDeleteListener() {
            @Override
            public void onConfirm() {
                showLoading();
                if (type == 0) {
                    mPresenter.newDeleteError(id, collectType);
                } else if (type == 1) {
                    mPresenter.newDeleteError(id, 2);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Requests the filter tree for the current type; it arrives in onFilteTable, which hides the
     * loader.
     */
    public void getFilterTabData() {
        if (type == 0) {
            mPresenter.getFilteTab(subId, userId, 2, levelId);
        } else if (type == 1) {
            mPresenter.getCollectionFilteTab(subId, userId, 2, levelId);
        }
        showLoading();
    }


    /**
     * These view helpers check for null, so they do nothing if called before initView has found
     * the views.
     */
    public void setFilterShow(boolean isShow) {
        if (rlFilterView != null) {
            rlFilterView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The hint text and the hint row switch together: showing one hides the other.
     */
    public void setFilterHintViewShow(boolean isShow) {
        if (tvHint != null) {
            tvHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (llHint != null) {
            llHint.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    public void setFirstNextShow(boolean isShow) {
        if (ivFirstNext != null) {
            ivFirstNext.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setSecondNextShow(boolean isShow) {
        if (ivSecondNext != null) {
            ivSecondNext.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTvFirstFilterText(String text) {
        if (tvFirstFilter != null) {
            tvFirstFilter.setText(text);
        }
    }

    public void setTvSecondFilterText(String text) {
        if (tvSecondFilter != null) {
            tvSecondFilter.setText(text);
        }
    }

    public void setTvThirdFilterText(String text) {
        if (tvThirdFilter != null) {
            tvThirdFilter.setText(text);
        }
    }

    /**
     * Refreshes the panel and attaches a click handler that moves one level deeper. The handler
     * reads rows from the list passed in, which is always nowExerciseBeans. It calls itself again
     * after each refill to notify the adapter and attach the handler again.
     */
    private void setFilterData(List<FilterErrorExerciseBean.copySectionBean> nowExerciseBean, List<FilterErrorExerciseBean> filterErrorExerciseBean) {
        filterTabDataAdapter.notifyDataSetChanged();
        filterTabDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Level 0 chosen: the row position is also the index into the filter tree, because
                // firstBeans was built one row per tree entry in order. Its chapters become the
                // level-1 rows, and if it has no chapters the panel stays on level 0.
                if (nowExerciseBean.get(position).getLevel() == 0) {
                    secondBeans.clear();
                    thirdBeans.clear();
                    setFilterHintViewShow(false);
                    setTvFirstFilterText(nowExerciseBean.get(position).getSectionName());
                    setFirstNextShow(true);
                    firstFatherId = nowExerciseBean.get(position).getFirstId();
                    secondFatherId = -1;
                    thirdId = -1;

                    List<FilterErrorExerciseBean.chapterBean> chapters;
                    chapters = filterErrorExerciseBean.get(position).getChapters();
                    if (chapters != null && chapters.size() > 0) {
                        for (int i = 0; i < chapters.size(); i++) {
                            FilterErrorExerciseBean.copySectionBean copySectionBean = new FilterErrorExerciseBean.copySectionBean();
                            copySectionBean.setLevel(1);
                            copySectionBean.setFirstId(filterErrorExerciseBean.get(position).getId());
                            // Saves the top-level index so that a later level-1 click can find
                            // this chapter's parent in the tree.
                            copySectionBean.setFirstFatherPosition(position);
                            copySectionBean.setSectionName(chapters.get(i).getChapterName());
                            copySectionBean.setSecondId(chapters.get(i).getId());
                            copySectionBean.setThird(-1);
                            secondBeans.add(copySectionBean);
                        }
                        nowExerciseBeans.clear();
                        nowExerciseBeans.addAll(secondBeans);

                        setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
                    }
                } else if (nowExerciseBean.get(position).getLevel() == 1) {
                    thirdBeans.clear();
                    setTvSecondFilterText(nowExerciseBean.get(position).getSectionName());
                    setSecondNextShow(true);
                    firstFatherId = nowExerciseBean.get(position).getFirstId();
                    secondFatherId = nowExerciseBean.get(position).getSecondId();
                    thirdId = -1;
                    // The chapter is found as parent index, then row position. This works because
                    // secondBeans holds exactly the parent's chapters in order, so row position
                    // equals chapter index.
                    List<FilterErrorExerciseBean.sectionBean> sections = filterErrorExerciseBean.get(nowExerciseBean.get(position).getFirstFatherPosition())
                            .getChapters().get(position).getSections();
                    if (sections != null && sections.size() > 0) {
                        for (int i = 0; i < sections.size(); i++) {
                            FilterErrorExerciseBean.copySectionBean copySectionBean = new FilterErrorExerciseBean.copySectionBean();
                            copySectionBean.setSectionName(sections.get(i).getSectionName());
                            copySectionBean.setLevel(2);
                            copySectionBean.setFirstFatherPosition(nowExerciseBean.get(position).getFirstFatherPosition());
                            copySectionBean.setSecondFatherPosition(position);
                            copySectionBean.setFirstId(nowExerciseBean.get(position).getFirstId());
                            copySectionBean.setSecondId(nowExerciseBean.get(position).getSecondId());
                            copySectionBean.setThird(sections.get(i).getId());
                            thirdBeans.add(copySectionBean);
                        }
                        nowExerciseBeans.clear();
                        nowExerciseBeans.addAll(thirdBeans);
                        setFilterData(nowExerciseBeans, filterErrorExerciseBeans);
                    } else {
                        nowExerciseBeans.clear();
                        filterTabDataAdapter.notifyDataSetChanged();
                    }
                } else if (nowExerciseBean.get(position).getLevel() == 2) {
                    firstFatherId = nowExerciseBean.get(position).getFirstId();
                    secondFatherId = nowExerciseBean.get(position).getSecondId();
                    thirdId = nowExerciseBean.get(position).getThird();
                    setTvThirdFilterText(nowExerciseBean.get(position).getSectionName());
                }
            }
        });
    }

}
