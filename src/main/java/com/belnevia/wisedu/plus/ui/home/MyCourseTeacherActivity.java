/*
 * Lists the user's courses from the myCourse request in a RecyclerView, switching to a no-data
 * view on a request error, a code other than 1, or an empty list. Tapping a row stores its
 * position and opens CourseDetailActivity for a result with ids parsed from that row. When that
 * activity returns, the same row's click count is set from the "clickCount" result extra or, with
 * no result data, raised by one, and only that row is redrawn.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.user.adapter.NewCommonAdapter;
import com.belnevia.wisedu.user.bean.event.CourseData;
import com.belnevia.wisedu.widget.dialog.CopyDetailDialog;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.activity.CourseDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

import zzxx.db.dao.TeacherChooseDao;

public class MyCourseTeacherActivity extends MvpActivity {

    /**
     * Request code for the course detail screen; onActivityResult ignores results carrying any
     * other code.
     */
    public static final int REQUEST_CODE = 0x4df;

    /**
     * 课程列表
     */
    RecyclerView ls;
    View ll_no_data;
    /**
     * 数据列表
     */
    List<CourseData.CourseDataBean> dataBeans = new ArrayList<>();
    /**
     * 适配器
     */
    NewCommonAdapter adapter;

    /**
     * 学校id
     */
    Integer schoolId;
    String type;
    /**
     * Holds the last tapped position under key 0, the only key used; it stays empty until a row is
     * tapped, which onActivityResult checks before touching the list.
     */
    private HashMap<Integer, Integer> selectLoactionHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_course_teacher_layout);
        schoolId = getIntent().getIntExtra("schoolId", 0);
        type = getIntent().getStringExtra("type");
        // init must run first because the request callbacks use ll_no_data, ls and adapter, which
        // init assigns.
        init();
        initData();
    }

    /**
     * 初始化控件
     */
    private void init() {
        selectLoactionHashMap = new HashMap<>();
        ll_no_data = findViewById(R.id.ll_no_data);
        ls = (RecyclerView) findViewById(R.id.ls);
        adapter = new NewCommonAdapter(R.layout.my_course_ls_item, dataBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the detail screen starts so onActivityResult knows
                // which row to update when it returns.
                selectLoactionHashMap.put(0, position);
                initVideoData(dataBeans.get(position));
            }
        });
        ls.setLayoutManager(new LinearLayoutManager(this));
        ls.setAdapter(adapter);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyDetailDialog copyDetailDialog = new CopyDetailDialog(MyCourseTeacherActivity.this);
                copyDetailDialog.show();
            }
        });
    }

    private void initVideoData(CourseData.CourseDataBean item) {
        String grade = TeacherChooseDao.getInstance().getTeacherChoose().getGrade();
        int id = Integer.valueOf(item.getId());
        // A chapter id such as 12.0 becomes "12.0" as text, and stripping ".0" leaves "12" for
        // Integer.valueOf; a null id becomes 0. The section id below is handled the same way.
        int chapterId = item.getChapterId() == null ? 0 : Integer.valueOf(String.valueOf(item.getChapterId()).replace(".0", ""));
        int sectionId = item.getSectionId() == null ? 0 : Integer.valueOf(String.valueOf(item.getSectionId()).replace(".0", ""));
        getToCourseDetailActivity(this, CourseDetailActivity.class, id, chapterId, sectionId, grade);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The response arrives as an untyped Object, so it is written back to JSON and read again
        // as CourseData.
        final Gson gson = new Gson();
        RetrofitManage.getInstance().myCourse().compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ll_no_data.setVisibility(View.VISIBLE);
                ls.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
                CourseData bean = gson.fromJson(gson.toJson(o), CourseData.class);
                // Only code 1 with at least one course shows the list; every other outcome shows
                // the no-data view.
                if (bean.code == 1) {
                    if (bean.datas.size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                        ls.setVisibility(View.VISIBLE);
                        // The field is replaced so that later taps and onActivityResult index into
                        // the same list the adapter is showing.
                        dataBeans = bean.getDatas();
                        adapter.setNewData(dataBeans);
                    } else {//没有内容
                        ll_no_data.setVisibility(View.VISIBLE);
                        ls.setVisibility(View.GONE);
                    }
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    ls.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both OK and CANCELED are accepted, so returning from the detail screen with the back key
        // still updates the row.
        if ((resultCode == RESULT_OK || resultCode == RESULT_CANCELED) && requestCode == REQUEST_CODE) {
            if (data != null) {
                // -1 stands for a missing "clickCount" extra, in which case the row is left
                // unchanged.
                int clickCount = data.getIntExtra("clickCount", -1);
                if (clickCount != -1) {
                    Integer selectLocation = selectLoactionHashMap.get(0);
                    if (selectLocation != null && adapter != null && dataBeans != null) {
                        dataBeans.get(selectLocation).setClickCount(clickCount);
                        adapter.notifyItemChanged(selectLocation);
                    }
                }
            } else {
                // Without result data the count is increased locally, e.g. 5 becomes 6, and only
                // that row is redrawn.
                Integer selectLocation = selectLoactionHashMap.get(0);
                if (selectLocation != null && adapter != null && dataBeans != null) {
                    dataBeans.get(selectLocation).setClickCount(dataBeans.get(selectLocation).getClickCount() + 1);
                    adapter.notifyItemChanged(selectLocation);
                }
            }
        }
    }

    private void getToCourseDetailActivity(Context context, Class activity, int id, int ChapterId,
                                           int sectionId, String gradeId) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("id", id);
        intent.putExtra("chapterId", ChapterId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("gradeId", gradeId);
        // Started for a result with REQUEST_CODE so the return is delivered to onActivityResult
        // above.
        startActivityForResult(intent, REQUEST_CODE);
    }

}
