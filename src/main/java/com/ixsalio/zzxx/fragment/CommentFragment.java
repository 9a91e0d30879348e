/*
 * Shows the comment section for one video: a paged comment list, the overall rating and comment
 * count, an optional teacher-only filter, and a dialog for posting comments. getInstance puts the
 * video id in the arguments bundle. initData reads it back together with the cached user type and
 * school id, then asks the presenter for page 1. The presenter answers through onCommentList with
 * a fresh first page and through onMoreCommentList with an appended page. onComment and
 * onCommentDelete each start a new page-1 load. The page counter and the teacher filter flag are
 * shared by every load path, so each reload resets page to 1 and reuses the current filter.
 */
package com.ixsalio.zzxx.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.system.cache.db.CacheFactory;
import com.ixsalio.http.base.BaseMvpFragment;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.CommentAdapter;
import com.ixsalio.zzxx.collect.classData.SoftKeyBoardListener;
import com.ixsalio.zzxx.mvp.contract.CommentFragmentContract;
import com.ixsalio.zzxx.mvp.presenter.CommentFragmentPresenter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zzxx.bean.CommentBean;
import zzxx.db.dao.UserInfoDao;

public class CommentFragment extends BaseMvpFragment<CommentFragmentPresenter> implements CommentFragmentContract.View, DialogUtil.OnCommentClickListener, CommentAdapter.OnDelete {

    private RatingBar ratingBar;
    private CommentAdapter commentAdapter;
    private TextView comment_status;
    private TextView tvCommentCount;
    private TextView tvPingjia;
    //评论对话框
    private Dialog commentDialog;
    //敏感词提示框
    private Dialog wordWarnDialog;
    private LinearLayout llComment;
    private int videoId;
    private TextView tvStatus;
    /**
     * Number of the last page shown. A load-more asks for page + 1, and the counter only moves
     * when onMoreCommentList runs.
     */
    private int page = 1;
    private String userType;
    /**
     * Page size sent with every list request.
     */
    private int rows = 10;
    private RelativeLayout rlEmpty;
    private Switch swTeacher;
    /**
     * Mirrors the switch. When true, list requests pass 1 as the last argument instead of null.
     */
    private boolean isSeeTeacherComment = false;
    private List<CommentBean.CommentListBean> commentList;
    private RecyclerView rvComment;
    private TextView tv_comment_count_student;
    private TextView tv_pingjia_student;
    private LinearLayout ll_student;
    private LinearLayout ll_teacher;
    private ImageView ivDrop;

    private LinearLayout ll_bottom_space;
    private boolean isComment;
    private Activity activity;

    /**
     * Android needs a public no-argument constructor to recreate a fragment, so arguments go
     * through getInstance instead.
     */
    public CommentFragment() {
        // Required empty public constructor
    }

    public static CommentFragment getInstance(int videoId) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected void initView(final View view) {
        ratingBar = view.findViewById(R.id.rating_bar);
        rvComment = view.findViewById(R.id.rv_comment);
        tvCommentCount = view.findViewById(R.id.tv_comment_count);
        tvPingjia = view.findViewById(R.id.tv_pingjia);
        comment_status = view.findViewById(R.id.comment_status);
        llComment = view.findViewById(R.id.llComment);
        tvStatus = view.findViewById(R.id.tv_status);
        ivDrop = view.findViewById(R.id.iv_drop);
        rlEmpty = view.findViewById(R.id.rl_empty);
        swTeacher = view.findViewById(R.id.sw_teacher);
        swTeacher.setChecked(false);
        rvComment.setNestedScrollingEnabled(false);
        ll_teacher = (LinearLayout) view.findViewById(R.id.ll_teacher);
        ll_student = (LinearLayout) view.findViewById(R.id.ll_student);
        ll_bottom_space = (LinearLayout) view.findViewById(R.id.ll_aaa);
        tv_comment_count_student = (TextView) view.findViewById(R.id.tv_comment_count_student);
        tv_pingjia_student = (TextView) view.findViewById(R.id.tv_pingjia_student);
        setListener();
        // While the comment dialog is open, keyboard show and hide events are forwarded to
        // DialogUtil.show_ and hide_. When the dialog is closed or not yet built, they are
        // ignored.
        SoftKeyBoardListener.setListener(view, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (commentDialog != null && commentDialog.isShowing()) {
                    Log.d(TAG, "keyBoardShow: 111");
                    DialogUtil.show_();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (commentDialog != null && commentDialog.isShowing()) {
                    Log.d(TAG, "keyBoardHide: 222");
                    DialogUtil.hide_();
                }
            }
        });
    }


    private void setListener() {
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is hidden and the label switches to the loading text. onCommentError
                // checks for exactly this text to restore the label if the request fails.
                ivDrop.setVisibility(View.GONE);
                tvStatus.setText("正在加载...");
                // The next page is requested, and the page number is raised once it arrives.
                // Passing 1 restricts the results to teacher comments, while null returns all
                // comments.
                if (isSeeTeacherComment) {
                    mPresenter.getMoreCommentList(videoId, page + 1, rows, 1);
                } else {
                    mPresenter.getMoreCommentList(videoId, page + 1, rows, null);
                }
            }
        });
        swTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSeeTeacherComment = isChecked;
                // Switching the filter starts over from page 1, and onCommentList then replaces
                // the whole list.
                page = 1;
                if (isChecked) {
                    mPresenter.getCommentList(videoId, page, rows, 1);
                } else {
                    mPresenter.getCommentList(videoId, page, rows, null);
                }
            }
        });
    }

    /**
     * With no stored user, the host is cast to CourseDetailActivity to show its login prompt, so
     * this fragment must be hosted by that activity.
     */
    public void commClick() {
        if (UserInfoDao.getInstence().getCurrentUserInfo() == null) {//未登录
            ((CourseDetailActivity) getActivity()).showLoginTipsDialog();
        } else {
            showCommentDialog();
        }
    }


    private void showCommentDialog() {
        // A new dialog is built on each call with this fragment as listener, so the rating and
        // text come back through onCommentClick.
        commentDialog = DialogUtil.getCommentDialog(mContext, this);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();
    }

    @Override
    protected void initData() {
        videoId = getArguments().getInt("videoId");
        // user_type defaults to an empty string and school_id to 0 when not cached. An empty type
        // matches neither branch below, so the layout keeps its XML visibility.
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        school_id = CacheFactory.loadSpCache("school_id", int.class, 0);

        page = 1;
        mPresenter.getCommentList(videoId, page, rows, null);
        if (userType.equals("T")) {
            ll_student.setVisibility(View.GONE);
            ll_teacher.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
            ll_bottom_space.setVisibility(View.VISIBLE);
        } else if (userType.equals("S")) {
            llComment.setVisibility(View.VISIBLE);
            ll_student.setVisibility(View.VISIBLE);
            ll_teacher.setVisibility(View.GONE);
            ll_bottom_space.setVisibility(View.GONE);
            // For students, the count and rating label fields are pointed at the student header
            // views, so later onCommentList calls write there.
            tvCommentCount = tv_comment_count_student;
            tvPingjia = tv_pingjia_student;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected CommentFragmentPresenter createPresenter() {
        return new CommentFragmentPresenter();
    }


    @Override
    public void onCommentList(CommentBean bean) {
        // Whether the user has already commented decides the header. With a comment, the rating
        // bar shows the level from the response. Without one, tapping the header only shows a
        // toast.
        if (bean.isIsComment()) {
            comment_status.setText("已评论");
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(Float.valueOf(bean.getLevelCount()));
            llComment.setClickable(false);
        } else {
            llComment.setClickable(true);
            ratingBar.setIsIndicator(true);
            comment_status.setText("评论该课程");
            llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext,"功能暂时关闭");
                }
            });
        }
        // A zero count shows the empty placeholder and hides the load-more label and arrow.
        if (bean.getCommentCount() == 0) {//暂无评论
            tvStatus.setVisibility(View.GONE);
            ivDrop.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            ivDrop.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        }
        tvCommentCount.setText("评论（" + bean.getCommentCount() + "）");
        // The rating goes through changeDouble, so a rating of 4.46 is shown as 好评度4.5星.
        tvPingjia.setText("好评度" + changeDouble(Double.valueOf(bean.getRating())) + "星");

        commentList = bean.getCommentList();
        // A new layout manager and adapter are set on every first-page result, so this page fully
        // replaces any pages appended before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvComment.setLayoutManager(layoutManager);

        //筛选教师评论
        teacherList = new ArrayList<>();
        // Entries with comments type 1 are copied into teacherList, while commentList itself still
        // holds every entry.
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean.CommentListBean listBean = commentList.get(i);
            if (listBean.getCommentsType() == 1) {
                teacherList.add(listBean);
            }
        }

        commentAdapter = new CommentAdapter(R.layout.layout_comment_item, commentList, this);
        rvComment.setAdapter(commentAdapter);
    }

    @Override
    public void onMoreCommentList(CommentBean bean) {
        List<CommentBean.CommentListBean> commentList = bean.getCommentList();
        // The counter advances even when the page comes back empty. An empty page marks the list
        // as fully loaded and makes the label unclickable until onComment makes it clickable
        // again.
        page++;
        if (commentList.size() > 0) {
            // Items are appended only when a first page has already built the adapter.
            if (commentAdapter != null) {
                tvStatus.setText("查看更多评论");
                ivDrop.setVisibility(View.VISIBLE);
                commentAdapter.addData(commentList);
            }
        } else {
            tvStatus.setText("已经加载全部评论");
            tvStatus.setClickable(false);
        }

    }

    @Override
    public void onComment(int code, String msg) {
        // The input dialog is closed before the result is shown. Code 1 means the text was
        // rejected, and msg is shown in the sensitive-word dialog, which needs the context to be a
        // CourseDetailActivity.
        commentDialog.dismiss();
        if (code == 1) {
            wordWarnDialog = DialogUtil.getSensitiveWordWarnDialog((CourseDetailActivity) mContext, msg);
            wordWarnDialog.show();
        } else {
            Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
            // Any other code counts as success. The load-more label is reset and made clickable
            // again, and page 1 is reloaded with the current filter.
            tvStatus.setText("查看更多评论");
            ivDrop.setVisibility(View.VISIBLE);
            tvStatus.setClickable(true);
            page = 1;
            if (isSeeTeacherComment) {
                mPresenter.getCommentList(videoId, page, rows, 1);
            } else {
                mPresenter.getCommentList(videoId, page, rows, null);
            }
        }
    }

    @Override
    public void onCommentDelete() {
        // After a delete, the list is rebuilt from page 1 with the current filter.
        page = 1;
        if (isSeeTeacherComment) {
            mPresenter.getCommentList(videoId, page, rows, 1);
        } else {
            mPresenter.getCommentList(videoId, page, rows, null);
        }

    }

    @Override
    public void onCommentError(String msg) {
        toast(msg);
        // The label is restored only if it still shows the loading text set by the load-more
        // click, so other failures leave it as it is.
        if ("正在加载...".equals(tvStatus.getText().toString())) {
            tvStatus.setText("查看更多评论");
            ivDrop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentClick(float rating, String commentText) {

        // Empty text stops here with a toast and sends nothing.
        if (TextUtils.isEmpty(commentText)) {
            toast("请输入内容");
        } else {
            isComment = true;
            int commentType = 0;
            // Students send type 0 and no school id. Teachers send type 1 and the cached school
            // id, with the default 0 turned into null. Any other user type keeps type 0 and the
            // school id as loaded. The float rating is truncated by the cast, so 3.5 is sent as 3.
            if (userType.equals("S")) {
                commentType = 0;
                school_id = null;
            } else if (userType.equals("T")) {
                commentType = 1;
                if (school_id != null && school_id == 0) {
                    school_id = null;
                }
            }
            mPresenter.comment(videoId, commentText, (int) rating, commentType, school_id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed here so neither stays attached to a window after the fragment
        // is destroyed.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        if (wordWarnDialog != null && wordWarnDialog.isShowing()) {
            wordWarnDialog.dismiss();
        }
    }

    /**
     * Rounds to one decimal with DecimalFormat's default half-even rounding. Locale.US keeps the
     * separator a dot so Double.parseDouble can read the text back, and parseDouble trims the
     * trailing space the pattern adds. For example, 3.96 formats as "4.0 " and returns 4.0.
     */
    public double changeDouble(Double df) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(Double.parseDouble(decimalFormat.format(df)));
    }

    private List<CommentBean.CommentListBean> teacherList;
    /**
     * Nullable so that no school id can be passed to the presenter, as onCommentClick does for
     * students.
     */
    private Integer school_id;

    @Override
    public void onClick(int id) {
        mPresenter.commentDelete(id);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
