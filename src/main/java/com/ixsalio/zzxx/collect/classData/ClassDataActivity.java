/*
 * Shows a teacher's practice statistics, filtered by class and by period. getAllClass loads the
 * classes and fills className and classIdList. loadClass then calls getClassRecordByTeacher, which
 * sends the current class and period selection, and loadData puts the reply into the summary text
 * views and the two row lists shown by the view pager. MyBottomDialog returns the user's class or
 * period choice through onclick, which updates classNum or dayNum and requests the data again.
 * onResume reloads everything only after the add-class page was opened.
 */
package com.ixsalio.zzxx.collect.classData;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.collect.CollectNet;
import com.ixsalio.zzxx.collect.bean.AllClassBean;
import com.ixsalio.zzxx.collect.bean.ClassRecordByTeacherBean;
import com.ixsalio.zzxx.collect.classData.adapter.DataViewPagerAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDataActivity extends AppCompatActivity implements MyBottomDialog.DialogClick {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout llData, llEmpty;
    private TextView tvChoiceClass, tvChoiceDay, tvTodayTime, tvLearnCount, tvAccuracy;
    /**
     * After loadClass, index 0 holds "全部班级", so this list is one longer than classIdList and entry
     * i belongs to classIdList.get(i - 1).
     */
    private List<String> className = new ArrayList<>();
    private List<Integer> classIdList = new ArrayList<>();
    private List<String> listDay = new ArrayList<>();  //底部导航日期列表
    List<Map<String, String>> listAnswerInfoData = new ArrayList<>();   //答题正确率
    List<Map<String, String>> listClassRecordData = new ArrayList<>();  //练题时间


    private MyBottomDialog dialog;

    /**
     * Indexed by dayNum: indices 0 and 1 send a named period, and index 2 sends a null flag for
     * the cumulative total. Index 3 ("取消") never reaches this array because onclick ignores the
     * last day position.
     */
    private String[] days = {"today", "thisWeek", null};
    private String flag = null;           //按天搜索 - 今日、本周、累计
    private Integer classId = null;         //单个班级id
    private String classIds = null;         //全部班级id（多个班级id）
    private boolean isAllClass = true;      //是否是全部班级
    /**
     * Position in className; 0 means all classes, which is why isAllClass is set from it.
     */
    private int classNum = 0;               //班级数字
    /**
     * Starts at 1, so the first request asks for "thisWeek".
     */
    private int dayNum = 1;                 //日期数字
    /**
     * Set to 1 when the add-class page is opened; onResume reads it once and then puts it back to
     * -1.
     */
    private int code = -1;                   //记录是否添加班级

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_date);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the status bar styling is
        // skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.al, null));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initView();
        // Must follow initView, because initData and the network callbacks use the views found
        // there.
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvChoiceClass = (TextView) findViewById(R.id.choice_class);
        tvChoiceDay = (TextView) findViewById(R.id.choice_day);
        tvTodayTime = (TextView) findViewById(R.id.tv_today_time);
        tvLearnCount = (TextView) findViewById(R.id.tv_learn_count);
        tvAccuracy = (TextView) findViewById(R.id.tv_accuracy);

    }

    private void initData() {
        tabLayout.setTabIndicatorFullWidth(false);
        //初始化日期列表
        listDay.add("今日");
        listDay.add("本周");
        listDay.add("累计");
        // The fourth entry acts as cancel; its position is both the last index of this list and
        // the fourth fixed row in the dialog.
        listDay.add("取消");

        // Starts the chain: classes, then records, then the view pager.
        getAllClass();
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.questions_list:
                ARouter.getInstance().build("/Mine/TeacherQuestion/")
                        .navigation();
                break;

            case R.id.choice_class:
            case R.id.iv_choice_class:
                // Picker type 0 lists className; the chosen index comes back as onclick(position,
                // 0).
                dialog = new MyBottomDialog(this, R.style.FullScreenDialogStyle, 0, className);
                dialog.show();
                break;

            case R.id.choice_day:
            case R.id.iv_choice_day:
                dialog = new MyBottomDialog(this, R.style.FullScreenDialogStyle, 1, listDay);
                dialog.show();
                break;

            case R.id.tv_add_class:
                // Flags that the class list may change, so onResume reloads it when this activity
                // is shown again.
                code = 1;
                ARouter.getInstance().build("/ContainerActivity/Fragment")
                        .withString("FRAGMENT_NAME", "com.belnevia.wisedu.todayschool.view.fragment.NoAssociateClassFragment")
                        .navigation();
                break;

            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * 获取所有的班级
     */
    public void getAllClass() {
        CollectNet.getInstance().getAllClass(new CollectNet.Data() {
            @Override
            public <T> void success(T data) {
                List<AllClassBean> allClassBeans = (List<AllClassBean>) data;
                // A null or empty class list shows the empty layout and sends no record request.
                if (allClassBeans != null && allClassBeans.size() != 0) {
                    isEmpty(false);
                    loadClass(allClassBeans);
                } else {
                    isEmpty(true);
                }
            }

            @Override
            public void Error(String errorMsg) {

            }
        });
    }

    /**
     * 按班级和日期获取练题数据
     */
    private void getClassRecordByTeacher() {
        flag = days[dayNum];

        // For all classes the ids are joined with commas, for example [12, 15, 20] gives
        // "12,15,20". Exactly one of classId and classIds is non-null when the request is sent.
        if (isAllClass) {
            classId = null;
            classIds = "";
            for (int i : classIdList) {
                classIds += (i + ",");
            }
            // Drops the trailing comma; an empty id list leaves "".
            if (classIds.length() > 0)
                classIds = classIds.substring(0, classIds.length() - 1);
        } else {
            classIds = null;
            // Subtracts 1 because of the "全部班级" entry at index 0; for example, classNum 2 reads
            // classIdList.get(1).
            classId = classIdList.get(classNum - 1);
        }


        CollectNet.getInstance().getClassRecordByTeacher(flag, classId, classIds, new CollectNet.Data() {
            @Override
            public <T> void success(T data) {
                ClassRecordByTeacherBean classRecordByTeacherBean = (ClassRecordByTeacherBean) data;
                if (classRecordByTeacherBean != null)
                    loadData(classRecordByTeacherBean);
            }

            @Override
            public void Error(String errorMsg) {

            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData(ClassRecordByTeacherBean classRecordByTeacherBean) {
        List<ClassRecordByTeacherBean.ClassRecordBean> classRecord = classRecordByTeacherBean.getClassRecord();
        List<ClassRecordByTeacherBean.AnswerInfoBean> answerInfo = classRecordByTeacherBean.getAnswerInfo();
        List<ClassRecordByTeacherBean.AccuracyBean> accuracy = classRecordByTeacherBean.getAccuracy();
        int todayTime = classRecordByTeacherBean.getTodayTime();
        int learnCount = classRecordByTeacherBean.getLearnCount();

        // Kept as "0%" for a zero accuracy, because the pattern "##.00%" has no required integer
        // digit and would format zero as ".00%".
        String acc = "0%";
        if (accuracy != null && accuracy.size() != 0) {
            double accuracy1 = accuracy.get(0).getAccuracy();
            if (accuracy1 != 0)
                acc = myPercent2(accuracy1);
        }

        // Under an hour the value is shown in minutes; otherwise it is shown as hours with two
        // decimals, for example 90 gives 1.5 and "1.50 时".
        if (todayTime < 60)
            tvTodayTime.setText(todayTime + "分");
        else {
            String time = new DecimalFormat("##.00 时").format((double) todayTime / 60);
            tvTodayTime.setText(time);
        }

        // Shows learnCount out of the number of record rows.
        tvLearnCount.setText(learnCount + "/" + classRecord.size());
        tvAccuracy.setText(acc);

        // Both lists are reused by each new adapter, so they are emptied before refilling to avoid
        // duplicate rows.
        listClassRecordData.clear();
        listAnswerInfoData.clear();
        setClassRecord(classRecord);
        setAnswerInfo(answerInfo);
        setViewPager();
    }

    private void setClassRecord(List<ClassRecordByTeacherBean.ClassRecordBean> classRecord) {
        if (classRecord == null || classRecord.size() == 0)
            return;
        ClassRecordByTeacherBean.ClassRecordBean classRecordBean;
        for (int i = 0; i < classRecord.size(); i++) {
            classRecordBean = classRecord.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("userName", classRecordBean.getUserName());
            map.put("dateTime", classRecordBean.getGradeName() + classRecordBean.getClassName());
            map.put("headUrl", classRecordBean.getHeadUrl());
            // Minutes are split into hours and leftover minutes, for example 135 gives "2时15分".
            // The value is stored under "accuracy", the same key the answer rows use.
            int learingRealTime = classRecordBean.getLearingRealTime();
            if (learingRealTime < 60)
                map.put("accuracy", learingRealTime + "分");
            else
                map.put("accuracy", learingRealTime / 60 + "时" + learingRealTime % 60 + "分");
            listClassRecordData.add(map);
        }
    }


    private void setAnswerInfo(List<ClassRecordByTeacherBean.AnswerInfoBean> answerInfo) {
        if (answerInfo == null || answerInfo.size() == 0)
            return;

        ClassRecordByTeacherBean.AnswerInfoBean answerInfoBean;
        for (int i = 0; i < answerInfo.size(); i++) {
            answerInfoBean = answerInfo.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("userName", answerInfoBean.getUserName());
            map.put("dateTime", answerInfoBean.getGradeName() + answerInfoBean.getClassName());
            map.put("accuracy", myPercent2(answerInfoBean.getAccuracy()));
            double accuracy = answerInfoBean.getAccuracy();
            // Zero gets the same "0%" treatment as the summary accuracy.
            if (accuracy == 0)
                map.put("accuracy", "0%");
            else
                map.put("accuracy", myPercent2(accuracy));
            map.put("headUrl", answerInfoBean.getHeadUrl());
            listAnswerInfoData.add(map);
        }
    }
    private void setViewPager() {
        // The list holds the same View object twice; the adapter receives it together with both
        // row lists.
        View view = new View(this);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 2; i++)
            views.add(view);

        DataViewPagerAdapter dataViewPagerAdapter = new DataViewPagerAdapter(views, listClassRecordData, listAnswerInfoData, this);
        viewPager.setAdapter(dataViewPagerAdapter);
        // Rebuilds the tabs from the new adapter after each load.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 加载班级
     */
    private void loadClass(List<AllClassBean> allClassBeans) {
        // Cleared first because getAllClass runs again from onResume.
        className.clear();
        classIdList.clear();
        for (AllClassBean classBean : allClassBeans) {
            className.add(classBean.getClassName());
            classIdList.add(Integer.valueOf(classBean.getClaid()));
        }
        // Inserted after the loop, so classIdList stays unshifted while names move up by one.
        className.add(0, "全部班级");
        // Uses the current isAllClass, classNum and dayNum, which onResume resets before
        // reloading.
        getClassRecordByTeacher();
    }


    public void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            llData.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llData.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onclick(int position, int code) {
        if (code == 0) {
            // Choosing the selection already shown sends no new request.
            if (position != classNum) {
                isAllClass = position == 0 ? true : false;
                classNum = position;
                tvChoiceClass.setText(className.get(position));
                getClassRecordByTeacher();
            }
        } else if (code == 1) {
            // The last position is the cancel row, so it changes nothing.
            if (position != dayNum && position != listDay.size() - 1) {
                dayNum = position;
                tvChoiceDay.setText(listDay.get(position));
                getClassRecordByTeacher();
            }
        }
        // The dialog is dismissed in every case, including cancel and an unchanged choice.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the add-class page, the selection goes back to all classes and this
        // week before the classes are reloaded.
        if (code == 1) {
            isAllClass = true;
            classNum = 0;
            dayNum = 1;
            getAllClass();
        }
        // Reset on every resume, so only the first return after adding a class triggers a reload.
        code = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param date  传入的时间戳  单位：秒
     * @return	2017-12-22
     */
    public static String getDateToString(long date) {
        // The input is in seconds and Date expects milliseconds; the result is formatted in the
        // device's default time zone.
        Date d = new Date(date * 1000l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    public static String myPercent(int part, int total) {
        DecimalFormat df1 = new DecimalFormat("##.00%");
        // Uses floating-point division, for example 3 and 4 give "75.00%"; a zero total gives a
        // non-finite value instead of an exception.
        String str = df1.format((double) part / (double)total);
        System.out.println(str);
        return str;
    }

    public static String myPercent2(double part) {
        // Takes a fraction, not a percentage, for example 0.875 gives "87.50%".
        DecimalFormat df1 = new DecimalFormat("##.00%");
        return df1.format(part);
    }
}
