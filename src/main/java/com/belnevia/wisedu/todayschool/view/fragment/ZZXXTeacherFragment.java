/*
 * Shows a teacher's course list as a two-column paged grid. The list is filtered by level, grade
 * and subject, and optionally by chapter and section. It also holds an inline grade-and-subject
 * chooser and a chapter/section filter dialog. At start it asks the presenter for user info and
 * reads a saved grade/subject choice: if none is saved it opens the chooser, otherwise it loads
 * page one. Presenter results return through onTeacherSubject, onTeacherCourse,
 * onMoreTeacherCourse and onUserInfo. Every course request reads the shared fields mLevelId to
 * mSectionId, SCHOOL_ID and PAGE, so each selection change rewrites them and resets PAGE to 1
 * first. A tapped course opens a detail screen for a result, and its remembered position lets the
 * returned click count update that cell.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.MyCourseTeacherActivity;
import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXTeacherContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.ZZXXTeacherPresenter;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.adapter.SpaceItemDecoration;
import com.ixsalio.zzxx.adapter.TeacherCourseAdapter;
import com.ixsalio.zzxx.adapter.TeacherGradeAdapter;
import com.ixsalio.zzxx.adapter.TeacherSubjectAdapter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zzxx.bean.GradeAndSubject;
import zzxx.bean.TeacherCourse;
import zzxx.bean.UserInfoBean1;
import zzxx.db.bean.TeacherChooseGrade;
import zzxx.db.dao.TeacherChooseDao;
import zzxx.db.dao.UserInfoDao;

/**
 * Registered as the click listener for five views in initView; widgetClick below dispatches on
 * their ids.
 */
public class ZZXXTeacherFragment extends BaseMvpFragment<ZZXXTeacherPresenter> implements ZZXXTeacherContract.View, View.OnClickListener {

    /**
     * Empty-state layout, made visible by setEmptyViewShow when a first-page load returns no
     * courses.
     */
    private RelativeLayout rlEmpty;
    private RecyclerView ryTeacherCourse;
    private TextView tvGradeName;
    private TextView tvSubjectName;
    private LinearLayout llSubjectContent;
    private ImageView ivMyCourse;
    private ImageView ivSearch;
    /**
     * Label of the current chapter/section filter; onTeacherCourse resets it to the all text on
     * unfiltered loads.
     */
    private TextView tvFilterContent;
    private LinearLayout llFilterView;
    private RelativeLayout rlFilterContent;

    /**
     * Passed when opening the course detail screen; onActivityResult acts only when the request
     * code matches this and the result is OK.
     */
    public static final int REQUEST_CODE = 1440;

    /**
     * Current query key. These grade and subject fields are filled from the saved choice in
     * initData or from a subject tap in setSubjectData, and every course request reads them.
     */
    private String mLevelId;
    private String mGradeId;
    private String mSubjectId;
    private String mGradeName;
    private String mSubjectName;
    /**
     * Null means no chapter filter. It is set from the filter dialog's chapter number and cleared
     * whenever grade or subject changes.
     */
    private String mChapterId = null;
    private String mSectionId = null;

    /**
     * Page number starting at 1. It is reset to 1 before every first-page load and pre-incremented
     * for each load-more, so it holds the last page asked for.
     */
    private int PAGE = 1;
    /**
     * Rows per page sent with every course request.
     */
    private int ROWS = 20;
    private TeacherCourseAdapter teacherCourseAdapter;
    /**
     * Backing list shared with teacherCourseAdapter: replaced on first-page loads and appended on
     * load-more. Its positions are what item clicks and onActivityResult index.
     */
    private List<TeacherCourse.ListBean> mDatas = new ArrayList<>();
    private LinearLayout llChooseSubjectContent;
    private LinearLayout llContent;
    private ImageView ivClose;
    private RecyclerView ryGradeView;
    private RecyclerView rySubjectView;
    /**
     * Read once in initData, with a fallback when nothing is cached; sent with every course
     * request and to the search screen.
     */
    private int SCHOOL_ID;
    /**
     * Holds only key 0: the adapter position of the last tapped course, read back in
     * onActivityResult.
     */
    private HashMap<Integer, Integer> selectLoactionHashMap;
    /**
     * Falls back to an empty string so the toLowerCase call in showFilterView always has a string
     * to work on.
     */
    private String brand = (Build.BRAND == null) ? "" : Build.BRAND;
    /**
     * Chapter list from the latest course response, with a synthetic all entry at index 0; it
     * feeds the filter dialog and its height.
     */
    private List<TeacherCourse.NavBean> navList;
    /**
     * Saved grade/subject choice; null means none has been saved yet.
     */
    private TeacherChooseGrade teacherChooseGrade;

    public static ZZXXTeacherFragment getInstance() {
        return new ZZXXTeacherFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zzxx_teacher;
    }

    @Override
    protected ZZXXTeacherPresenter createPresenter() {
        return new ZZXXTeacherPresenter(this);
    }

    @Override
    protected void initView(View mView) {
        rlEmpty = (RelativeLayout) mView.findViewById(R.id.rl_building);
        ryTeacherCourse = (RecyclerView) mView.findViewById(R.id.ry_course);
        tvGradeName = (TextView) mView.findViewById(R.id.tv_grade);
        tvSubjectName = (TextView) mView.findViewById(R.id.tv_subject);
        llSubjectContent = (LinearLayout) mView.findViewById(R.id.ll_subject_content);
        ivMyCourse = (ImageView) mView.findViewById(R.id.iv_teacher_course);
        ivSearch = (ImageView) mView.findViewById(R.id.iv_search);
        tvFilterContent = (TextView) mView.findViewById(R.id.tv_filter);
        llFilterView = (LinearLayout) mView.findViewById(R.id.ll_filter);
        rlFilterContent = (RelativeLayout) mView.findViewById(R.id.rl_filter_content);
        llChooseSubjectContent = (LinearLayout) mView.findViewById(R.id.ll_choose_subject);
        llContent = (LinearLayout) mView.findViewById(R.id.ll_content);
        ivClose = (ImageView) mView.findViewById(R.id.iv_close);
        ryGradeView = (RecyclerView) mView.findViewById(R.id.ry_choose_grade);
        rySubjectView = (RecyclerView) mView.findViewById(R.id.ry_subject);

        llFilterView.setOnClickListener(this);
        ivMyCourse.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        llSubjectContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Initialised here, before showFilterView uses ScreenUtil's screen-height and px2dip
        // helpers.
        ScreenUtil.init(mContext);
    }

    @Override
    protected void initData() {
        selectLoactionHashMap = new HashMap<>();
        SCHOOL_ID = CacheFactory.loadSpCache("school_id", int.class, 10075);
        navList = new ArrayList<>();
        // The answer arrives in onUserInfo, which refreshes the cached school id. SCHOOL_ID was
        // read just above, so a changed id is picked up only when initData runs again.
        mPresenter.getUserInfo();

        //获取本地保存的年级和科目数据
        teacherChooseGrade = TeacherChooseDao.getInstance().getTeacherChoose();
        // With no saved choice no course load starts here; the first load waits until a subject is
        // tapped in the chooser.
        if (teacherChooseGrade == null) {
            showChoosePopWindow();
        } else {
            mLevelId = teacherChooseGrade.getLevelId();
            mSubjectId = teacherChooseGrade.getSubjectId();
            mGradeId = teacherChooseGrade.getGrade();
            mGradeName = teacherChooseGrade.getGradeName();
            mSubjectName = teacherChooseGrade.getSubjectName();
            // Cleared so the first load after restoring a choice is unfiltered.
            mChapterId = null;
            mSectionId = null;
            if (tvGradeName != null) {
                tvGradeName.setText(mGradeName);
            }
            if (tvSubjectName != null) {
                tvSubjectName.setText(mSubjectName);
            }
            mPresenter.getTeacherCourse(mLevelId, mGradeId,
                    mSubjectId, mChapterId, mSectionId, SCHOOL_ID,
                    PAGE, ROWS, false);
        }
        // The decoration below is given the same span count, 2, as this grid.
        ryTeacherCourse.setLayoutManager(new GridLayoutManager(getContext(), 2));
        teacherCourseAdapter = new TeacherCourseAdapter(R.layout.layout_zzxx_teacher_video, mDatas);
        ryTeacherCourse.addItemDecoration(new SpaceItemDecoration(2, 27, true));
        ryTeacherCourse.setAdapter(teacherCourseAdapter);
        teacherCourseAdapter.setEnableLoadMore(true);
        // Keeps load-more from firing while the items do not fill the RecyclerView.
        teacherCourseAdapter.disableLoadMoreIfNotFullPage(ryTeacherCourse);
        teacherCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pre-increment happens before the call, so the first load-more asks for page
                // 2 with the same filters as the first page.
                mPresenter.getMoreTeacherCourse(mLevelId, mGradeId,
                        mSubjectId, mChapterId, mSectionId, SCHOOL_ID,
                        ++PAGE, ROWS, false);
            }
        });
        teacherCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly because the adapter was built on that same
                // list.
                TeacherCourse.ListBean listBean = mDatas.get(position);
                // Remembered so onActivityResult can update this cell's click count when the
                // detail screen returns.
                selectLoactionHashMap.put(0, position);
                startActivityForResult(listBean.getId(),
                        listBean.getChapterId(),
                        listBean.getSectionId(),
                        mGradeId);
            }
        });
    }

    /**
     * Swaps the main content for the chooser panel and requests the grade list, which comes back
     * in onTeacherSubject.
     */
    private void showChoosePopWindow() {
        showContent(false);
        mPresenter.getTeacherSubject();
    }

    @Override
    protected void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.iv_teacher_course:
                jumpMyCourseActivity();
                break;
            case R.id.iv_search:
                jumpSearchFragment();
                break;
            case R.id.ll_filter:
                showFilterView();
                break;
            case R.id.ll_subject_content:
                showChoosePopWindow();
                break;
            // Closing returns to the list without changing the current grade, subject or filter.
            case R.id.iv_close:
                showContent(true);
                break;
            default:
                break;
        }
    }

    private void jumpMyCourseActivity() {
        Intent intent = new Intent(getContext(), MyCourseTeacherActivity.class);
        startActivity(intent);
    }

    private void jumpSearchFragment() {
        JumpUtil.jump2SearchActivity(getContext(), SearchActivity.class, SCHOOL_ID);
    }

    /**
     * Sizes the filter dialog from navList before showing it. Example: with 4 chapters (the all
     * entry included) and at most 6 sections in any chapter, startIndex is 4, size is 6, navSize
     * is 6, so height is 6*50+50 = 350. That height is capped by the space left below
     * rlFilterContent, all in dp.
     */
    private void showFilterView() {
        if (navList != null) {

            int startIndex = 0;
            int size = 0;
            //遍历获取最多子类的数量
            for (TeacherCourse.NavBean navBean : navList) {
                // Counts chapters despite its name; it is not used as an index.
                startIndex = startIndex + 1;
                List<TeacherCourse.SectionBean> sectionList = navBean.getSectionList();
                int size1 = sectionList == null ? 0 : sectionList.size();
                if (size < size1) {
                    size = size1;
                }
            }
            // Takes the larger of the chapter count and the longest section list, since both
            // columns are shown side by side.
            int navSize = startIndex > size ? startIndex : size;
            int height = navSize * 50 + 50;

            int screenHeight = ScreenUtil.getScreenHeight(getContext());
            int px2sp = ScreenUtil.px2dip(screenHeight);
            int realHeight = ScreenUtil.px2dip(rlFilterContent.getHeight());
            // Screen height in dp minus the height of rlFilterContent in dp: the room available
            // for the dialog.
            int realScreenHigh = px2sp - realHeight;

            //根据高度判断是否超出显示范围
            if (height > realScreenHigh) {
                // For the brand matched here, the navigation bar height, converted to dp, is also
                // taken off the capped height.
                if (TextUtils.equals(brand.toLowerCase(), "huawei")) {
                    int navigationBarHeight = ScreenUtil.px2dip(ScreenUtil.getNavigationBarHeight(getContext()));
                    height = realScreenHigh - navigationBarHeight;
                } else {
                    height = realScreenHigh;
                }
            }
            DialogUtil.showFilterView(mContext, navList, tvFilterContent, height,
                    new DialogUtil.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(int chapterNumber, int sectionNumber, String chapterName, String sectionName) {

                            // Every filter choice reloads from the first page.
                            PAGE = 1;
                            //选择的是章
                            if (sectionNumber == (-1)) {
                                // Chapter number 0 is treated as no chapter filter and clears both
                                // ids.
                                if (chapterNumber == 0) {
                                    mChapterId = null;
                                    mSectionId = null;
                                    mPresenter.getTeacherCourse(mLevelId, mGradeId, mSubjectId,
                                            mChapterId, mSectionId, SCHOOL_ID, PAGE, ROWS, true);
                                } else {
                                    // The dialog's numbers are sent as ids: for example chapter 3
                                    // gives mChapterId "3" with no section.
                                    mChapterId = String.valueOf(chapterNumber);
                                    mSectionId = null;
                                    mPresenter.getTeacherCourse(mLevelId, mGradeId, mSubjectId,
                                            mChapterId, mSectionId, SCHOOL_ID, PAGE, ROWS, true);
                                }

                                // The last request argument is true, so onTeacherCourse keeps this
                                // label instead of resetting it to the all text.
                                tvFilterContent.setText(chapterName);
                                //选择的是节
                            } else {
                                if (sectionNumber == 0 && chapterNumber == 0) {
                                    mChapterId = null;
                                    mSectionId = null;
                                    mPresenter.getTeacherCourse(mLevelId, mGradeId, mSubjectId,
                                            mChapterId, mSectionId, SCHOOL_ID, PAGE, ROWS, true);
                                } else {
                                    // Both numbers become ids: chapter 2, section 5 sends "2" and
                                    // "5".
                                    mChapterId = String.valueOf(chapterNumber);
                                    mSectionId = String.valueOf(sectionNumber);
                                    mPresenter.getTeacherCourse(mLevelId, mGradeId, mSubjectId,
                                            mChapterId, mSectionId, SCHOOL_ID, PAGE, ROWS, true);

                                    tvFilterContent.setText(chapterName + " > " + sectionName);
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onTeacherSubject(List<GradeAndSubject> gradeAndSubjects) {

        if (gradeAndSubjects != null && gradeAndSubjects.size() > 0) {
            setCloseViewIsShow(true);
            //第一次进入界面，默认选中第一个；否则属于刷新，则选中上次选中的内容
            if (TextUtils.isEmpty(mGradeId)) {
                gradeAndSubjects.get(0).setSelect(true);
                //默认第一个
                List<GradeAndSubject.SubjectClass> subjectClasses = gradeAndSubjects.get(0).getSubjectList();
                setSubjectData(getContext(), gradeAndSubjects.get(0).getLevelId(),
                        gradeAndSubjects.get(0).getId(), gradeAndSubjects.get(0).getGradeName(),
                        subjectClasses, rySubjectView, mSubjectId);

            } else {
                // If no grade id matches, location stays 0 and the first grade is selected. The
                // matching entry is skipped by the clearing loop and marked just after.
                int location = 0;
                for (int i = 0; i < gradeAndSubjects.size(); i++) {
                    if (gradeAndSubjects.get(i).getId().equals(mGradeId)) {
                        location = i;
                    } else {
                        gradeAndSubjects.get(i).setSelect(false);
                    }
                }
                gradeAndSubjects.get(location).setSelect(true);
                List<GradeAndSubject.SubjectClass> subjectClasses = gradeAndSubjects.get(location).getSubjectList();
                setSubjectData(getContext(), gradeAndSubjects.get(location).getLevelId(),
                        gradeAndSubjects.get(location).getId(), gradeAndSubjects.get(location).getGradeName(),
                        subjectClasses, rySubjectView, mSubjectId);
            }

            TeacherGradeAdapter teacherGradeAdapter = new TeacherGradeAdapter(R.layout.ry_grade_item, gradeAndSubjects);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            teacherGradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping a grade only marks it and rebuilds the subject grid. The query
                    // fields change only when a subject is then tapped.
                    teacherGradeAdapter.setChooseItem(position);
                    List<GradeAndSubject.SubjectClass> subjectClasses1 = gradeAndSubjects.get(position).getSubjectList();
                    setSubjectData(getContext(), gradeAndSubjects.get(position).getLevelId(),
                            gradeAndSubjects.get(position).getId(), gradeAndSubjects.get(position).getGradeName(),
                            subjectClasses1, rySubjectView, mSubjectId);
                }
            });
            ryGradeView.setLayoutManager(manager);
            ryGradeView.setAdapter(teacherGradeAdapter);
        } else {
            setCloseViewIsShow(false);
        }
    }

    /**
     * Marks one subject as selected and builds the subject grid. The level, grade id and grade
     * name are captured for its click listener. Example: subjectId "7" found at k=2 selects index
     * 2 and clears the rest; an id not found leaves index 0 selected. An empty subject list hides
     * the close button.
     */
    private void setSubjectData(Context context, String levelId, String id, String gradeName,
                                List<GradeAndSubject.SubjectClass> subjectClasses, RecyclerView rySubjectView, String subjectId) {
        if (subjectClasses != null && subjectClasses.size() > 0) {
            setCloseViewIsShow(true);
            if (TextUtils.isEmpty(subjectId)) {
                //默认选中第一个
                for (int j = 0; j < subjectClasses.size(); j++) {
                    if(j==0){
                        subjectClasses.get(j).setSelect(true);
                    }else {
                        subjectClasses.get(j).setSelect(false);
                    }
                }
            } else {
                int index = 0;
                for (int k = 0; k < subjectClasses.size(); k++) {
                    if (subjectId.equals(subjectClasses.get(k).getId())) {
                        index = k;
                    } else {
                        subjectClasses.get(k).setSelect(false);
                    }
                }
                subjectClasses.get(index).setSelect(true);
            }

            TeacherSubjectAdapter teacherSubjectAdapter = new TeacherSubjectAdapter(R.layout.ry_subject_item, subjectClasses);
            teacherSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    teacherSubjectAdapter.setChooseItem(position);
                    // Grade values come from the captured arguments of the grade being shown, so
                    // the tapped grade becomes current only at this point.
                    mLevelId = levelId;
                    mGradeId = id;
                    mSubjectId = subjectClasses.get(position).getId();
                    mGradeName = gradeName;
                    mSubjectName = subjectClasses.get(position).getSubjectName();
                    mChapterId = null;
                    mSectionId = null;
                    // getData loads page 1 unfiltered and saves the choice; showContent(true) then
                    // returns to the list.
                    getData(mLevelId, mGradeId, mSubjectId, mGradeName, mSubjectName, mChapterId, mSectionId);
                    showContent(true);
                }
            });
            rySubjectView.setLayoutManager(new GridLayoutManager(context, 2));
            rySubjectView.setAdapter(teacherSubjectAdapter);
        } else {
            setCloseViewIsShow(false);
        }
    }

    @Override
    public void onTeacherCourse(TeacherCourse teacherCourse, boolean isFilter) {

        List<TeacherCourse.ListBean> list = teacherCourse.getList();
        mDatas.clear();
        if (list.size() > 0) {
            setEmptyViewShow(false);
            mDatas.addAll(list);
        } else {
            setEmptyViewShow(true);
        }
        // The adapter is handed the same mDatas list it already holds, then redrawn.
        teacherCourseAdapter.setNewData(mDatas);
        teacherCourseAdapter.notifyDataSetChanged();

        navList = teacherCourse.getNavList();
        // Grade and subject loads pass false and reset the label; filter loads pass true and keep
        // the label set in the dialog callback.
        if (!isFilter) {
            if (tvFilterContent != null) {
                tvFilterContent.setText("全部");
            }
        }
        //添加头部
        TeacherCourse.NavBean navBean = new TeacherCourse.NavBean();
        navBean.setChapterName("全部");
        // The all entry and its single all section both start chosen. The extra entry also counts
        // toward the dialog height in showFilterView.
        navBean.setChapterChoose(true);
        TeacherCourse.SectionBean sectionBean = new TeacherCourse.SectionBean();
        sectionBean.setSectionName("全部");
        sectionBean.setSectionChoose(true);
        List<TeacherCourse.SectionBean> sections = new ArrayList<>();
        sections.add(sectionBean);
        navBean.setSectionList(sections);
        //添加全部
        navList.add(0, navBean);
    }

    @Override
    public void onMoreTeacherCourse(TeacherCourse teacherCourse, boolean isFilter) {
        if (teacherCourse != null) {
            if (teacherCourse.getList() != null) {
                List<TeacherCourse.ListBean> list = teacherCourse.getList();
                if (list.size() == 0) {
                    teacherCourseAdapter.loadMoreEnd();
                } else {
                    mDatas.addAll(list);
                    teacherCourseAdapter.notifyDataSetChanged();
                    teacherCourseAdapter.loadMoreComplete();
                }
            } else {
                teacherCourseAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onUserInfo(UserInfoBean1 userInfoBean) {
        UserInfoBean1.UserBean user = userInfoBean.getUser();
        UserInfoBean1.Zxxs0101Bean zxxs0101 = userInfoBean.getZxxs0101();
        UserInfoDao.getInstence().saveUserInfo(userInfoBean);
        CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
        // This refreshes the cached school id, but SCHOOL_ID is not re-read here.
        CacheFactory.refresSpCache("school_id", int.class, user.getSchId());
        CacheFactory.refresSpCache("mobile", String.class, user.getMobile());
        CacheFactory.refresSpCache("user_name", String.class, user.getLoginName());
        CacheFactory.refresSpCache("password", String.class, null); // the password is not kept: a kept one is cleared
        CacheFactory.refresSpCache("user_type", String.class, user.getUserType());
        if (zxxs0101 != null) {
            int xqhId = zxxs0101.getXqhId();
            CacheFactory.refresSpCache("xqid", String.class, xqhId + "");
            CacheFactory.refresSpCache("student_id", String.class, zxxs0101.getId());
            CacheFactory.refresSpCache("class_id", String.class, zxxs0101.getClaId() + "");
        }

    }

    public void setEmptyViewShow(boolean isShow) {
        if (rlEmpty != null) {
            rlEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                int clickCount = data.getIntExtra("clickCount", -1);
                if (clickCount != -1) {
                    int location = selectLoactionHashMap.get(0);
                    if (teacherCourseAdapter != null && mDatas != null) {
                        mDatas.get(location).setClickCount(clickCount);
                        teacherCourseAdapter.notifyItemChanged(location);
                    }
                }
            } else {
                int location = selectLoactionHashMap.get(0);
                if (teacherCourseAdapter != null && mDatas != null) {
                    mDatas.get(location).setClickCount(mDatas.get(location).getClickCount() + 1);
                    teacherCourseAdapter.notifyItemChanged(location);
                }
            }
        }
    }

    /**
     * Builds the detail intent from the course's ids and the current grade, tagged with
     * REQUEST_CODE so the result comes back to onActivityResult.
     */
    private void startActivityForResult(int id, int chapterId, int sectionId, String gradeId) {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("gradeId", gradeId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void setLlSubjectContentIsShow(boolean isShow) {
        if (llChooseSubjectContent != null) {
            llChooseSubjectContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setLlContentIsShow(boolean isShow) {
        if (llContent != null) {
            llContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the list and hides the chooser, false does the reverse; the two are always set
     * opposite.
     */
    public void showContent(boolean isShow) {
        setLlContentIsShow(isShow);
        setLlSubjectContentIsShow(!isShow);
    }

    /**
     * Updates the grade and subject labels, reloads page 1 unfiltered, then saves the choice. The
     * chapter and section are sent with the request but are not part of the saved choice.
     */
    public void getData(String levelId, String gradeId, String subjectId,
                        String gradeName, String subjectName,
                        String chapterId, String sectionId) {
        if (tvGradeName != null) {
            tvGradeName.setText(gradeName);
        }
        if (tvSubjectName != null) {
            tvSubjectName.setText(subjectName);
        }
        //点击后,重新加载第一页数据
        PAGE = 1;
        mPresenter.getTeacherCourse(levelId, gradeId,
                subjectId, chapterId, sectionId, SCHOOL_ID,
                PAGE, ROWS, false);
        //将数据保存到本地
        TeacherChooseDao.getInstance().addTeacherChoose(levelId, gradeId, subjectId,
                gradeName, subjectName);
    }

    /**
     * Hidden while the chooser has no grades or subjects to pick.
     */
    public void setCloseViewIsShow(boolean isShow) {
        if (ivClose != null) {
            ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

}
