/*
 * Job-category multi-select screen: it loads the full list from JobCategory.getCategoryList(),
 * pre-checks entries passed in arguments, and lets the user toggle entries up to a maximum, with
 * entry 0 unchecking all others when tapped. All state is the checked flags in jobCategoryList,
 * which the click listener mutates in place and the counting helpers and updateChooseStatus then
 * read. The title bar's right action hands the checked entries and a comma-joined id string back
 * through setResult and finishes the activity. Arguments must be set through newInstance, since
 * initViews reads getArguments() without a null check.
 */
package com.belnevia.wisedu.plus.ui.job.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.JobCategory;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.job.category.adapter.ChooseCategoryItemAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择职位页面
 */

public class CategoryFragment extends MvpFragment implements CategoryContract.View{

    public static final String TITLE_NAME = "title_name";
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";
    /**
     * Used both as the key for the preselected list in arguments and as the key for the chosen
     * list in the result intent.
     */
    public static final String FILTER_RESULT_LIST = "filter_result_list";
    public static final String FILTER_RESULT_IDS = "filter_result_ids";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_can_choose)
    TextView tvCanChoose;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    CategoryPresenter presenter;

    ChooseCategoryItemAdapter chooseCategoryItemAdapter;

    ArrayList<JobCategory> jobCategoryList;

    /**
     * Replaced in initViews by a positive MAX_CHOOSE_SIZE argument; otherwise stays 3.
     */
    int defaultMaxChoose = 3;

    public CategoryFragment() {
    }

    /**
     * Sets no MAX_CHOOSE_SIZE, so the limit falls back to defaultMaxChoose.
     */
    public static CategoryFragment newInstance(String titleName,ArrayList<JobCategory> chooseJobCategoryList) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST,chooseJobCategoryList);
        args.putString(TITLE_NAME,titleName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A maxChoose of zero or less is ignored and the default of 3 is kept.
     */
    public static CategoryFragment newInstance(String titleName,ArrayList<JobCategory> chooseJobCategoryList,int maxChoose) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST,chooseJobCategoryList);
        args.putInt(MAX_CHOOSE_SIZE,maxChoose);
        args.putString(TITLE_NAME,titleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new CategoryPresenter(this);
        // Also stored in mBasePresenter so the base fragment holds the same presenter.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_category;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Marks only the first entry equal to jobCategory, using JobCategory.equals; does nothing if
     * no entry matches.
     */
    public void setChecked(ArrayList<JobCategory> jobCategoryList, JobCategory jobCategory) {
        int len = jobCategoryList.size();
        for (int i=0;i<len;i++) {
            if (jobCategoryList.get(i).equals(jobCategory)) {
                jobCategoryList.get(i).setChecked(true);
                break;
            }
        }
    }

    private void initViews() {
        titleBar.setTitleName(getArguments().getString(TITLE_NAME,"职位"));
        // Example: an argument of 5 gives a limit of 5, while 0 or a missing value keeps 3.
        int preferMaxChooseSize = getArguments().getInt(MAX_CHOOSE_SIZE,defaultMaxChoose);
        if (preferMaxChooseSize > 0) {
            defaultMaxChoose = preferMaxChooseSize;
        }
        tvCanChoose.setText(String.format(Locale.CHINA,"最多可选%d个职位",defaultMaxChoose));
        jobCategoryList = JobCategory.getCategoryList();
        ArrayList<JobCategory> filterJobCategoryList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        if (null != filterJobCategoryList && filterJobCategoryList.size() > 0) {
            // With a non-empty preselection, entry 0 is unchecked first; if none of the passed
            // entries are in the list, nothing ends up checked. The limit is not applied to this
            // preselection.
            jobCategoryList.get(0).setChecked(false);
            for (JobCategory jobCategory:filterJobCategoryList) {
                if (jobCategoryList.contains(jobCategory)) {
                    setChecked(jobCategoryList,jobCategory);
                }
            }
        }
        chooseCategoryItemAdapter = new ChooseCategoryItemAdapter(jobCategoryList);
        chooseCategoryItemAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JobCategory jobCategory = jobCategoryList.get(position);
                if (position == 0) {
                    // 全部
                    jobCategory.setChecked(true);
                    int len = jobCategoryList.size();
                    for (int i=1;i<len;i++) {
                        jobCategoryList.get(i).setChecked(false);
                    }
                } else {
                    // 选择其他条件超出个数
                    if (getValidCheckNum() >= defaultMaxChoose && !jobCategory.isChecked()) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    }
                    jobCategory.setChecked(!jobCategory.isChecked());
                    // After the toggle, entry 0 is checked exactly when no entry with a non-empty
                    // id is checked.
                    if (getValidCheckNum() > 0) {
                        // 全部取消
                        jobCategoryList.get(0).setChecked(false);
                    } else {
                        // 要选择全部
                        jobCategoryList.get(0).setChecked(true);
                    }
                }
                // Full refresh because entry 0 and the tapped entry, or every row when entry 0 is
                // tapped, may change.
                chooseCategoryItemAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvCategory.setAdapter(chooseCategoryItemAdapter);
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        rvCategory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.contact_divider)).sizeResId(R.dimen.contact_divider).build());
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // 返回并告知选择数据
                String resultIds = "";
                ArrayList<JobCategory> chooseJobCategory = new ArrayList<>();
                // With nothing checked, resultIds stays an empty string and the list is empty; the
                // guard also ensures a trailing comma exists before it is cut off.
                if (getAllCheckNum() > 0) {
                    for (JobCategory jobCategory:jobCategoryList) {
                        if (jobCategory.isChecked()) {
                            resultIds = resultIds + jobCategory.getCategoryId() + ",";
                            chooseJobCategory.add(jobCategory);
                        }
                    }
                    // Example: checked ids "12" and "15" build "12,15," and this drops the last
                    // comma to give "12,15".
                    resultIds = resultIds.substring(0,resultIds.length()-1);
                }
                mActivity.setResult(Activity.RESULT_OK,new Intent().putExtra(FILTER_RESULT_IDS,resultIds).putParcelableArrayListExtra(FILTER_RESULT_LIST,chooseJobCategory));
                mActivity.finish();
            }
        });

        // 当前选择状态
        updateChooseStatus();
    }

    /**
     * Counts checked entries with a non-empty category id; this count drives the limit check,
     * entry 0's state and the counter text.
     */
    private int getValidCheckNum() {
        int num = 0;
        for (JobCategory jobCategory:jobCategoryList) {
            if (jobCategory.isChecked() && !TextUtils.isEmpty(jobCategory.getCategoryId())) {
                num ++;
            }
        }
        return num;
    }

    /**
     * Counts every checked entry, including those with an empty id, and only decides whether the
     * result is built.
     */
    private int getAllCheckNum() {
        int num = 0;
        for (JobCategory jobCategory:jobCategoryList) {
            if (jobCategory.isChecked()) {
                num ++;
            }
        }
        return num;
    }

    private void updateChooseStatus() {
        // Example: 2 counted checks with a limit of 3 shows "2/3", the count in teal and the limit
        // in dark grey.
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA,"<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",getValidCheckNum(),defaultMaxChoose)));
    }

}
