/*
 * Shows a learning report screen: two ranking pages sit as tabs over a swipeable pager, and two
 * text views show learning time that is set from outside through setlearnData. createData uses the
 * pager and tab layout that initView finds, so initView must have run before initData. Both
 * ranking pages are given this activity through setActivity before the adapter takes them.
 */
package com.ixsalio.zzxx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.CourseDetailPageAdapter;
import com.ixsalio.zzxx.fragment.ClassBankFragment;
import com.ixsalio.zzxx.mvp.contract.LearnReportContract;
import com.ixsalio.zzxx.mvp.presenter.LearnReportPresenter;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.ClassRankBean;
import zzxx.bean.CourseItemPage;
import zzxx.bean.GradeRankBean;

public class LearnReportActivity extends BaseMvpActivity<LearnReportPresenter> implements LearnReportContract.View,View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTodayLearnTime;
    private TextView tvSumLearnTime;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;

    private CourseDetailPageAdapter pageAdapter;

    private RelativeLayout rlClassRanking;
    private RelativeLayout rlGradeRanking;

    // 今天
    private final String TODAY = "today";
    // 本周
    private final String TOWEEK = "thisWeek";
    //总时长
    private final String TOTAL = "";
    @Override
    protected LearnReportPresenter createPresenter() {
        return new LearnReportPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack=findViewById(R.id.iv_back);
        tvTodayLearnTime=findViewById(R.id.tv_today_learn);
        tvSumLearnTime=findViewById(R.id.tv_sum_learn);
        slidingTabLayout=findViewById(R.id.sl_tab_layout);
        mViewPager=findViewById(R.id.view_pager);
        rlClassRanking=findViewById(R.id.rl_class_ranking);
        rlGradeRanking=findViewById(R.id.rl_grade_ranking);
        rlGradeRanking.setOnClickListener(this);
        rlClassRanking.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        createData();
    }
    /**
     * Builds the two ranking pages in tab order. Position 0 is the class ranking fragment made
     * with 1, and position 1 is the grade ranking fragment made with 2. Each CourseItemPage
     * carries the id, fragment and tab title that the adapter reads.
     */
    private void createData(){
        List<CourseItemPage> mRanks = new ArrayList<>();
        ClassBankFragment classRank = ClassBankFragment.getInstance(1);
        // Each fragment gets a reference to this activity before it is handed to the adapter, so
        // it can call back into the activity.
        classRank.setActivity(this);
        ClassBankFragment gradeRank = ClassBankFragment.getInstance(2);
        gradeRank.setActivity(this);

        CourseItemPage courseItem = new CourseItemPage();
        courseItem.setId(1);
        courseItem.setFragment(classRank);
        courseItem.setTitle("本班学习时长排行");
        mRanks.add(courseItem);

        CourseItemPage courseItemBook = new CourseItemPage();
        courseItemBook.setId(2);
        courseItemBook.setFragment(gradeRank);
        courseItemBook.setTitle("班级学习时长TOP10");
        mRanks.add(courseItemBook);

        // The adapter is built on the support fragment manager, which owns the two ranking
        // fragments it shows.
        pageAdapter = new CourseDetailPageAdapter(getSupportFragmentManager());
        pageAdapter.setPages(mRanks);
        // The adapter goes on the pager before setViewPager, because the tab layout builds its
        // tabs from the adapter already on the pager.
        mViewPager.setAdapter(pageAdapter);
        slidingTabLayout.setViewPager(mViewPager);
        // Starts on the class ranking tab at position 0.
        slidingTabLayout.setCurrentTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_report;
    }

    @Override
    public void onClassRank(ClassRankBean classRankBean, String timeType) {

    }

    @Override
    public void onGradeRank(List<GradeRankBean> gradeRankList, String timeType) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Here, only the back button finishes the
        // activity.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void setlearnData( String TodayTime,String total,String todayDate){
        // The null checks turn a call made before initView has bound the views into a no-op
        // instead of a crash.
        if(tvSumLearnTime!=null){
            tvSumLearnTime.setText(TodayTime);
        }
        if(tvTodayLearnTime!=null){
            tvTodayLearnTime.setText(todayDate);
        }
    }


}
