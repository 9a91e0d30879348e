/*
 * Lists the user's course comments from one myDiscussCourse request in a ListView, each row
 * showing date, star rating, comment text and video title. Tapping a row's video area first asks
 * the server through isGoOff about that course: code 1 opens CourseDetailActivity through
 * JumpUtil, and code 0 shows a dialog saying the course has been taken down. A network error in
 * either request shows a toast. One shared Gson instance converts both untyped responses into
 * beans.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.user.adapter.CommonAdapter;
import com.belnevia.wisedu.user.adapter.ViewHolder;
import com.belnevia.wisedu.user.bean.DiscussBeanData;
import com.belnevia.wisedu.widget.dialog.CopyDialog;
import com.ixsalio.http.model.BaseBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import zzxx.db.dao.TeacherChooseDao;

public class MyDiscussCourseActivity extends MvpActivity {

    /**
     * page stays 1 and rows stays 100 in this class, so only the first 100 comments are ever
     * requested.
     */
    int page = 1;
    int rows = 100;
    /**
     * 课程列表
     */
    ListView ls;
    /**
     * 数据列表
     */
    List<DiscussBeanData.CommentListBean> commentList = new ArrayList<>();
    View ll_no_data;
    /**适配器*/
    CommonAdapter<DiscussBeanData.CommentListBean> adapter;
    Gson gson = new Gson();
    /**
     * 学校id
     */
    Integer schoolId;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_discuss_course_layout);
        schoolId = getIntent().getIntExtra("schoolId", 0);
        type = getIntent().getStringExtra("type");
        init();
        initData();
    }

    /**
     * 初始化控件
     */
    private void init() {
        ll_no_data = findViewById(R.id.ll_no_data);
        ls = (ListView) findViewById(R.id.ls);
        adapter = new CommonAdapter<DiscussBeanData.CommentListBean>(this, commentList, R.layout.discuss_ls_item) {
            @Override
            public void convert(ViewHolder helper, final DiscussBeanData.CommentListBean item) {
                // Keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" value shows only its
                // "yyyy-MM-dd" part; a shorter string throws StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_time, item.getCreateTime().substring(0, 10));
                showStar(item.getCommentsLevel(), helper);
                helper.setText(R.id.tv_comment, item.getCommentsContent());
                helper.setText(R.id.tv_video, item.getVideoTitle());
                // The listener is set again on every bind because list rows are recycled, so each
                // row must point at its current item.
                helper.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOff(item);
                    }
                });
            }
        };
        ls.setAdapter(adapter);
    }


    private void isOff(final DiscussBeanData.CommentListBean item) {
        // The availability check uses the comment's id, the same id later passed to the course
        // detail screen.
        RetrofitManage.getInstance().isGoOff(item.getId()).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MyDiscussCourseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                BaseBean bean = gson.fromJson(gson.toJson(o), BaseBean.class);
                // Codes other than 1 and 0 do nothing, so the tap has no visible effect for them.
                if (bean.getCode() == 1) {
                    initVideoData(item);
                } else if (bean.getCode() == 0) {
                    CopyDialog dialog = new CopyDialog(MyDiscussCourseActivity.this, "课程已下架，带来不便请您谅解");
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        });
    }

    private void initVideoData(DiscussBeanData.CommentListBean item) {
        String grade = TeacherChooseDao.getInstance().getTeacherChoose().getGrade();
        // Ids are passed unchanged, together with the grade from TeacherChooseDao and the schoolId
        // read from the intent, which defaults to 0.
        JumpUtil.jump2CourseDetailActivity(this, CourseDetailActivity.class, item.getId(), item.getChapterId(), item.getSectionId(), grade, schoolId);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A single request with the fixed page and row values; nothing reloads the list
        // afterwards.
        RetrofitManage.getInstance().myDiscussCourse(page, rows).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MyDiscussCourseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                DiscussBeanData bean = gson.fromJson(gson.toJson(o), DiscussBeanData.class);
                // A code other than 1 changes nothing, leaving both views as the layout first
                // showed them.
                if (bean.getCode() == 1) {
                    if (bean.getDatas().getCommentList().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                        ls.setVisibility(View.VISIBLE);
                        adapter.setData(bean.getDatas().getCommentList());
                    } else {
                        //没有内容
                        ll_no_data.setVisibility(View.VISIBLE);
                        ls.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Every star is first set lit, then the stars above commentsLevel are dimmed: a level of 3
     * leaves stars one to three lit and four and five grey. A level outside 0 to 4 matches no case
     * and leaves all five lit, while a null level throws NullPointerException when the switch
     * unboxes it.
     */
    private void showStar(Integer commentsLevel, ViewHolder helper) {
        ImageView img_oneStar = (ImageView) helper.getConvertView().findViewById(R.id.iv_star_one);
        ImageView img_twoStar = (ImageView) helper.getConvertView().findViewById(R.id.iv_star_two);
        ImageView img_threeStar = (ImageView) helper.getConvertView().findViewById(R.id.iv_star_three);
        ImageView img_fourStar = (ImageView) helper.getConvertView().findViewById(R.id.iv_star_four);
        ImageView img_fiveStar = (ImageView) helper.getConvertView().findViewById(R.id.iv_star_five);
        /**默认亮星*/
        img_oneStar.setImageResource(R.drawable.discuss_light);
        img_twoStar.setImageResource(R.drawable.discuss_light);
        img_threeStar.setImageResource(R.drawable.discuss_light);
        img_fourStar.setImageResource(R.drawable.discuss_light);
        img_fiveStar.setImageResource(R.drawable.discuss_light);
        /**星级灰了几个*/
        switch (commentsLevel) {
            case 0:
                img_oneStar.setImageResource(R.drawable.discuss_no_light);
                img_twoStar.setImageResource(R.drawable.discuss_no_light);
                img_threeStar.setImageResource(R.drawable.discuss_no_light);
                img_fourStar.setImageResource(R.drawable.discuss_no_light);
                img_fiveStar.setImageResource(R.drawable.discuss_no_light);
                break;
            case 1:
                img_twoStar.setImageResource(R.drawable.discuss_no_light);
                img_threeStar.setImageResource(R.drawable.discuss_no_light);
                img_fourStar.setImageResource(R.drawable.discuss_no_light);
                img_fiveStar.setImageResource(R.drawable.discuss_no_light);
                break;
            case 2:
                img_threeStar.setImageResource(R.drawable.discuss_no_light);
                img_fourStar.setImageResource(R.drawable.discuss_no_light);
                img_fiveStar.setImageResource(R.drawable.discuss_no_light);
                break;
            case 3:
                img_fourStar.setImageResource(R.drawable.discuss_no_light);
                img_fiveStar.setImageResource(R.drawable.discuss_no_light);
                break;
            case 4:
                img_fiveStar.setImageResource(R.drawable.discuss_no_light);
                break;
        }
    }


}
