/*
 * Shows a ranking list: type 1 is the class ranking and type 2 the grade ranking, for a chosen
 * time range. The type is stored in the arguments as "title_type". initData loads today's range,
 * and the presenter answers through onClassRank or onGradeRank. Each answer installs a new adapter
 * on the one RecyclerView. For today's class ranking, the user's own rank and study times are
 * formatted and also pushed to the host LearnReportActivity. Tapping the query label opens a
 * filter dialog; each choice stores the range, updates the label and reloads.
 */
package com.ixsalio.zzxx.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.LearnReportActivity;
import com.ixsalio.zzxx.adapter.ClassRankAdapter;
import com.ixsalio.zzxx.adapter.GradeRankAdapter;
import com.ixsalio.zzxx.mvp.contract.ClassRankFragmentContract;
import com.ixsalio.zzxx.mvp.presenter.ClassRankFragmentPresenter;
import com.ixsalio.zzxx.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.ClassRankBean;
import zzxx.bean.GradeRankBean;

/**
 * 班级排行
 */
@SuppressLint("ValidFragment")
public class ClassBankFragment extends BaseMvpFragment<ClassRankFragmentPresenter> implements ClassRankFragmentContract.View, View.OnClickListener {
    /**
     * Shared by both kinds of ranking; each callback replaces its layout manager and adapter.
     */
    private RecyclerView ryData;
    private ClassRankAdapter classRankAdapter;
    private GradeRankAdapter gradeRankAdapter;
    /**
     * 1 loads the class ranking, 2 the grade ranking, and any other value loads nothing.
     */
    private Integer type;
    private LearnReportActivity activity;
    private TextView tvMineRankingNumber;
    private final String TODAY = "today";//今日
    private final String TOWEEK = "thisWeek";//本周
    private final String TOTAL = "";//累计
    private TextView tvQury;
    /**
     * Starts null and is set only by the filter dialog callbacks; it is passed back to the dialog
     * as the current choice.
     */
    private String nowSelect;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * exist.
     */
    public ClassBankFragment() {
    }

    /**
     * Keeping the type in the arguments, not in a field, lets it survive when the fragment is
     * re-created.
     */
    @SuppressLint("ValidFragment")
    public ClassBankFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("title_type",type);
        this.setArguments(args);

    }


    @Override
    protected ClassRankFragmentPresenter createPresenter() {
        return new ClassRankFragmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_rank;
    }

    @Override
    protected void initView(View view) {
        ryData = view.findViewById(R.id.ry_data);
        tvMineRankingNumber = view.findViewById(R.id.tv_mine_Ranking_number);
        tvQury = view.findViewById(R.id.tv_query_flag);
        tvQury.setOnClickListener(this);

    }


    public static ClassBankFragment getInstance(int type) {
        return new ClassBankFragment(type);
    }

    @Override
    protected void initData() {
        // getInt gives 0 when the key is missing, and getData then requests nothing.
        type = getArguments().getInt("title_type");
        // A fragment the system made again (the screen turned) was never given its screen.
        if (activity == null && getActivity() instanceof LearnReportActivity) {
            activity = (LearnReportActivity) getActivity();
        }
        // The first load always uses today's range.
        getData(type,TODAY);
    }

    /**
     * timeStamp is the range key sent to the presenter and later given back to the callback.
     */
    public void getData(Integer type,String timeStamp){
        if (type == 1) {
            mPresenter.getClassRank(timeStamp);
        } else if (type == 2) {
            mPresenter.getGradeRank(timeStamp);
        }
    }


    @Override
    public void onClassRank(ClassRankBean classRankBean,String timeStamp) {
        // The adapter starts empty and is filled below, or given the empty view.
        ArrayList<ClassRankBean.ListBean> listBeans = new ArrayList<>();
        LinearLayoutManager editTaskRecordLayoutManager
                = new LinearLayoutManager(mContext);
        classRankAdapter = new ClassRankAdapter(R.layout.layout_class_rank_item, listBeans);
        ryData.setLayoutManager(editTaskRecordLayoutManager);
        ryData.setAdapter(classRankAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.ry_empty_view, null);
        // Personal figures are shown only for the today range; other ranges update just the list.
        if(timeStamp.equals(TODAY)){
            int learingTime = classRankBean.getLearingTime();
            // The value is treated as minutes: 135 gives 2 and 15, shown as "2时15分".
            int h=learingTime/60;
            int m=learingTime%60;
            String learingTimeStr = h+"时"+m+"分";
            String rank = String.valueOf(classRankBean.getRank());
            int learingTimeT = classRankBean.getTodayTime();
            int hT=learingTimeT/60;
            int mT=learingTimeT%60;
            String learingTimeStrT = hT+"时"+mT+"分";
            if(tvMineRankingNumber!=null){
                tvMineRankingNumber.setText(rank);
            }
            // Stays null unless setActivity was called or the host is a LearnReportActivity, and
            // then only the local rank text updates.
            if(activity!=null){
                activity.setlearnData(learingTimeStr,rank,learingTimeStrT);
            }



        }
        // Only a non-null, non-empty list replaces the data; otherwise the inflated empty view is
        // shown.
        if (classRankBean.getList() != null && classRankBean.getList().size() > 0) {
            List<ClassRankBean.ListBean> list = classRankBean.getList();
            classRankAdapter.setNewData(list);
        } else {
            classRankAdapter.setEmptyView(emptyView);
        }
    }


    /**
     * Follows onClassRank's steps but has no personal figures to push.
     */
    @Override
    public void onGradeRank(List<GradeRankBean> gradeRankBeans, String timeStamp) {
        ArrayList<GradeRankBean> listBeans = new ArrayList<>();
        LinearLayoutManager editTaskRecordLayoutManager
                = new LinearLayoutManager(mContext);
        gradeRankAdapter = new GradeRankAdapter(R.layout.layout_grade_rank_item, listBeans);
        View emptyView = getLayoutInflater().inflate(R.layout.ry_empty_view, null);
        ryData.setLayoutManager(editTaskRecordLayoutManager);
        ryData.setAdapter(gradeRankAdapter);
        if (gradeRankBeans != null && gradeRankBeans.size() > 0) {
            gradeRankAdapter.setNewData(gradeRankBeans);
        } else {
            gradeRankAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.tv_query_flag){
            showDialogFilter(nowSelect);
        }
    }
    public  void setActivity(LearnReportActivity activity){
        this.activity = activity;
    }
    /**
     * Each of the three dialog callbacks sets nowSelect, reloads the current type and updates the
     * label text.
     */
    private void showDialogFilter(String currentSelect) {
        DialogUtil.getInstance().showLearnFilterDialog(getContext(), currentSelect, new DialogUtil.LearnReportDialogClick() {
            @Override
            public void onToday() {
                nowSelect = TODAY;
                // This is the only callback that null-checks tvQury before setting its text.
                if(tvQury!=null){
                    tvQury.setText("今日");
                }
                getData(type,nowSelect);
            }

            @Override
            public void onThisWeek() {
                nowSelect = TOWEEK;
                getData(type,nowSelect);
                tvQury.setText("本周");

            }

            @Override
            public void onSumCount() {
                nowSelect = TOTAL;
                getData(type,nowSelect);
                tvQury.setText("累计");

            }
        });
    }
}
