/*
 * Lists the videos of one subject in a two-column grid and lets the user narrow them by chapter or
 * section through a popup. initData reads the subject id argument plus the stored level and grade
 * ids, then requests the subject home data. onSubjectHome creates the shared rightVideoList and
 * the adapter, and puts a 全部 entry at the head of navList. Chapter and section filters refill that
 * same list in place and hand it back to the adapter, so onSubjectHome must have run first.
 * Tapping a video opens CourseDetailActivity for a result, and the returned click count is written
 * back into the tapped item.
 */
package com.ixsalio.zzxx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.CommenCourseAdapter;
import com.ixsalio.zzxx.mvp.contract.CourseCommonContract;
import com.ixsalio.zzxx.mvp.presenter.CourseCommonPresenter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseListItemBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.SelectVideoBean;
import zzxx.db.bean.SubjectChapterBean;
import zzxx.db.bean.SubjectHomeBean;
import zzxx.db.bean.SubjectSectionBean;
import zzxx.db.dao.CheckGradeDao;

public class CourseCommonFragment extends BaseMvpFragment<CourseCommonPresenter> implements CourseCommonContract.View, View.OnClickListener {
    private TextView tvChapterName;
    private CommenCourseAdapter courseAdapter;
    private RecyclerView rvAllCourse;
    /**
     * Backing list shared with the adapter, and every filter result is copied into it.
     */
    private List<SubjectSectionBean> rightVideoList;

    private int levelId;
    //年级id
    private String gradeId;
    //科目id
    private int subId;
    private RelativeLayout rlEmpty;
    private LinearLayout llTop;
    private List<SubjectHomeBean.NavBean> navList;
    /**
     * Falls back to an empty string so the brand comparison in widgetClick never calls toLowerCase
     * on null.
     */
    private String brand = Build.BRAND == null ? "" : Build.BRAND;
    /**
     * Grid position of the last tapped video, or -1 when no result is awaited.
     */
    private int clickPosition = -1;

    public CourseCommonFragment() {
        // Required empty public constructor
    }

    public static CourseCommonFragment getInstance(int id) {
        CourseCommonFragment fragment = new CourseCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CourseCommonPresenter createPresenter() {
        return new CourseCommonPresenter(this);
    }

    @Override
    public void onSubjectHome(SubjectHomeBean bean) {
        rightVideoList = bean.getRightVideoList();
        navList = bean.getNavList();
        // A missing list is replaced by an empty one, so the adapter and the "全部" entry are set
        // up even when there are no videos.
        if (rightVideoList == null) {
            rightVideoList = new ArrayList<>();
        }
        setEmptyVisible(rightVideoList.size() == 0);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        courseAdapter = new CommenCourseAdapter(R.layout.layout_popular_course_unlearn_item, rightVideoList);
        rvAllCourse.setLayoutManager(layoutManager);
        rvAllCourse.setAdapter(courseAdapter);
        // The click reads the item from rightVideoList at the adapter position, so the list and
        // the adapter must hold the same items in the same order.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectSectionBean bean = rightVideoList.get(position);
                clickPosition = position;
                startActivityForResult(bean.getId(),bean.getChapterId(),bean.getSectionId(),gradeId);
            }
        });

        tvChapterName.setText("全部");
        // A made-up 全部 chapter, preselected with a single 全部 section, goes in at index 0, which is
        // why the popup callback treats group 0 as all videos. If no nav list came back, nothing
        // is added and the drop-down click returns early.
        SubjectHomeBean.NavBean navBean = new SubjectHomeBean.NavBean();
        navBean.setChapterName("全部");
        navBean.setChapterChoose(true);
        SubjectHomeBean.SectionBean sectionBean = new SubjectHomeBean.SectionBean();
        sectionBean.setSectionName("全部");
        sectionBean.setSectionChoose(true);
        List<SubjectHomeBean.SectionBean> sectionList = new ArrayList<>();
        sectionList.add(sectionBean);
        navBean.setSectionList(sectionList);
        if (navList != null) {
            navList.add(0, navBean);
        }
    }

    @Override
    public void onAllCourseList(List<CourseListItemBean> bean) {

    }

    @Override
    public void onChapterVideoList(List<SubjectChapterBean> bean) {
        // The shared list is emptied first and then filled with the videos of every chapter in
        // order, skipping chapters without a video list.
        rightVideoList.clear();
        if (bean != null && bean.size() > 0) {
            for (SubjectChapterBean subjectChapterBean : bean) {
                if (subjectChapterBean.getVideoModelList() != null) {
                    List<SubjectSectionBean> videoModelList = subjectChapterBean.getVideoModelList();
                    rightVideoList.addAll(videoModelList);
                }
            }
        }
        if (rightVideoList.size() > 0) {
            setEmptyVisible(false);
            if (rightVideoList != null) {
                // The colour span starts at index 3, right after the three-character prefix 筛选出,
                // and covers the digits of the count. For 12 videos it colours "12", characters 3
                // to 4.
                String title = "筛选出" + rightVideoList.size() + "个相关的视频";
                String s = rightVideoList.size() + "";
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EF563B")), 3, 3 + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvChapterName.setText(spannableString);
            }
            courseAdapter.setNewData(rightVideoList);
        } else {
            setEmptyVisible(true);
        }
    }

    @Override
    public void onSectionIdVideoList(List<SubjectSectionBean> bean) {
        // An empty result only shows the placeholder, and the list and adapter keep their previous
        // items under it.
        if (bean.size() == 0) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
            rightVideoList.clear();
            rightVideoList.addAll(bean);
            courseAdapter.setNewData(rightVideoList);
            if (bean != null) {
                String title = "筛选出" + rightVideoList.size() + "个相关的视频";
                String s = rightVideoList.size() + "";
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EF563B")), 3, 3 + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvChapterName.setText(spannableString);
            }
        }
    }

    @Override
    public void onSelectVideoList(SelectVideoBean bean) {
    }

    @Override
    public void onLoadMoreVideoList(SelectVideoBean bean) {
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void onPlayAuth(PlayAuthBean bean, String SecurityToken, int id) {
    }

    @Override
    protected void initView(View view) {
        rvAllCourse = view.findViewById(R.id.rv_all_course);
        tvChapterName = view.findViewById(R.id.tv_chapter_name);
        RelativeLayout rlDrop = view.findViewById(R.id.rl_drop);
        rlDrop.setOnClickListener(this);

        llTop = view.findViewById(R.id.ll_top);
        rlEmpty = view.findViewById(R.id.rl_empty);
    }

    @Override
    protected void initData() {
        // The subject id comes from the bundle written by getInstance, while level and grade come
        // from CheckGradeDao.
        subId = this.getArguments().getInt("id");
        levelId = CheckGradeDao.getInstance().queryleveId();
        gradeId = CheckGradeDao.getInstance().queryGradeId();
        mPresenter.getSubjectHome(levelId, subId, gradeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_course_common_fragment;
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_drop:
                if (navList == null || navList.size() <= 0) {
                    return;
                }
                ScreenUtil.init(mContext);
                // The popup needs as many rows as the longer of its two columns: the nav entries,
                // counting the 全部 entry, or the largest section list.
                int maxItem = 0;
                int num = 0;
                for (SubjectHomeBean.NavBean navBean : navList) {
                    num++;
                    List<SubjectHomeBean.SectionBean> sectionList = navBean.getSectionList();
                    if (sectionList != null && maxItem < sectionList.size()) {
                        maxItem = sectionList.size();
                    }
                }
                if (num > maxItem) {
                    maxItem = num;
                }
                // Each row is taken as 50 dp, plus one extra row. For example, 6 chapters with at
                // most 9 sections give (9 + 1) * 50 = 500 dp.
                int maxItemHeight = (maxItem + 1) * 50;

                // The height is capped at the screen height minus the top bar, both in dp. With a
                // 760 dp screen and a 60 dp bar the cap is 700, so 500 dp stays and 800 would be
                // cut to 700.
                int screenHeightDp = ScreenUtil.px2dip(ScreenUtil.getScreenHeight(getContext()));

                int llTopHeight = ScreenUtil.px2dip(llTop.getHeight());
                int maxHeight = screenHeightDp - llTopHeight;

                if (maxItemHeight > maxHeight) {
                    // For the one brand matched here, the navigation bar height is also taken off
                    // the cap.
                    if (brand.toLowerCase().equals("huawei")) {
                        int navigationBarHeight = ScreenUtil.px2dip(ScreenUtil.getNavigationBarHeight(getContext()));
                        maxHeight = screenHeightDp - navigationBarHeight - llTopHeight;
                        maxItemHeight = maxHeight;
                    } else {
                        maxItemHeight = maxHeight;
                    }
                }
                DialogUtil.showSelectChapterPop(navList, llTop, mContext, maxItemHeight, new DialogUtil.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int group, int child, String txtChapter, String txtSection) {
                        // child is -1 when a chapter was picked, and then group 0 means 全部. When a
                        // section was picked, group 0 with child 0 is the 全部 section, and any
                        // other child is sent as a section id.
                        if (child == -1) {//章
                            if (group == 0) {//全部
                                mPresenter.getSubjectHome(levelId, subId, gradeId);
                            } else {//实际的章id
                                mPresenter.getChapterVideoList(group);
                            }
                        } else {//节
                            if (child == 0 && group == 0) {
                                mPresenter.getSubjectHome(levelId, subId, gradeId);
                            } else {
                                mPresenter.getSectionIdVideoList(child);
                            }
                        }

                    }
                });
                break;
        }
    }

    /**
     * Shows either the empty placeholder or the grid, never both.
     */
    private void setEmptyVisible(boolean isEmpty) {
        rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        rvAllCourse.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on an OK result for REQUEST_CODE that carries a clickCount extra. The tapped
        // item gets the new count and only that row is redrawn. clickPosition is then cleared so a
        // later result cannot touch the same row.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            int clickCount = intent.getIntExtra("clickCount", -1);
            if (clickCount != -1) {
                if ( courseAdapter != null) {
                    if (clickPosition != -1) {
                        if (rightVideoList != null) {
                            rightVideoList.get(clickPosition).setClickCount(clickCount);
                            courseAdapter.notifyItemChanged(clickPosition);
                            clickPosition = -1;
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public final static int REQUEST_CODE = 1245;

    /**
     * Passes the video, chapter, section and grade ids to CourseDetailActivity and tags the
     * request with REQUEST_CODE so onActivityResult can pick out its answer.
     */
    private void startActivityForResult(int id,int chapterId,int sectionId, String gradeId) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("gradeId", gradeId);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
