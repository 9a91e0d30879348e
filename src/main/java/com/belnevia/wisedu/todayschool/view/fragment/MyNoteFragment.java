/*
 * Shows the current user's notes for one subject, which arrives as a serialized SubjectDataBean,
 * and lets the user filter them by grade, chapter and section, check and delete notes, and open
 * the video a note belongs to. initData loads the whole list in one request and rebuilds
 * ll_content with one row per note. managerNote then walks those rows to show or hide their check
 * boxes, and each row's box keeps list_id in step with what is checked. The filter panel fills its
 * columns from getShuaixuan and stores the picks in gradeId, chapterId and sectionId. Both the
 * confirm button and a successful delete reload the list through initData, which uses the current
 * picks.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.bean.FilterData;
import com.belnevia.wisedu.user.bean.FilterErrorExerciseBean;
import com.belnevia.wisedu.user.bean.NoteBean;
import com.belnevia.wisedu.user.bean.NoteBeanData;
import com.belnevia.wisedu.user.bean.PlayAuthBean;
import com.belnevia.wisedu.widget.CustomNoteScrollView;
import com.ixsalio.http.model.BaseBean;
import com.ixsalio.http.model.SubjectDataBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.util.JumpUtil;
import com.ixsalio.zzxx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import zzxx.db.dao.CheckGradeDao;

/**
 * Create this fragment through newInstance, because onCreateView casts the subject out of the
 * arguments bundle and getArguments returns null on a fragment that was given none.
 */
public class MyNoteFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the subject and onCreateView reads it back.
     */
    private static final String EXTRA_CONTENT = "content";

    /**
     * Holds one inflated my_note_ll_item row per note, in the order the server returned them;
     * managerNote and the filter button both depend on its child count.
     */
    LinearLayout ll_content;
    View rl_top_manage, rl_bottom;
    View rl_shuaixuan;
    /**
     * The three filter columns: grades, the chapters of the picked grade, and the sections of the
     * picked chapter. The handlers below keep one of them visible at a time.
     */
    LinearLayout xuexiao_ll, zhangjie_ll, kemu_ll;
    View show_center;
    /**
     * 全选
     */
    CheckBox cb_all;

    View ll_empty;
    TextView tv_manager;
    TextView tv_delete;
    CustomNoteScrollView scrollView;
    /**
     * tv_one, tv_two and tv_three form a breadcrumb of the picked grade, chapter and section, and
     * clicking one returns to that level; tv_reset clears all three.
     */
    TextView tv_one, tv_two, tv_three, tv_reset;
    View tv_shaixuan_sure;


    /**
     * Filter picks passed as they are to getStartFilterError, where null means no limit at that
     * level. doActionFilter sets them, and the breadcrumb and reset handlers clear them.
     */
    String gradeId;
    Integer chapterId, sectionId;
    SubjectDataBean bean;
    /**
     * 笔记数据
     */
    NoteBeanData beanData;
    /**
     * Page number for the list request. Because the page size is Integer.MAX_VALUE, page 1 already
     * holds every note; onScrollToStart sets it back to 1 and nothing shown raises it.
     */
    Integer page = 1;
    /**
     * initData refreshes levelId, userId and userType on every load, and getShuaixuan sends the
     * same userId and levelId.
     */
    private int levelId;
    private String userId;
    private String userType;
    /**
     * Ids of the checked rows. Each row's listener adds an id only once, each reload clears the
     * list, and the delete handler joins it into one string.
     */
    private List<Integer> list_id = new ArrayList();
    /**
     * 是否是处于管理状态
     */
    boolean isSelect = false;
    /**
     * 是否全选
     */
    boolean isSelectAll = false;
    ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can cancel a list load that is still running.
     */
    private Subscription loadSubscription;
    List<FilterErrorExerciseBean> datas = new ArrayList();

    /**
     * 新建笔记Fragment
     */

    public static MyNoteFragment newInstance(SubjectDataBean bean) {
        // Storing the subject in the arguments bundle lets the framework hand it back when it
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTENT, bean);
        MyNoteFragment fragment = new MyNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_note_fragment_layout, null);
        // Every list and filter request sends bean.getId(), so this must run before initData.
        bean = (SubjectDataBean) getArguments().getSerializable(EXTRA_CONTENT);
        ll_content = view.findViewById(R.id.ll_content);
        rl_top_manage = view.findViewById(R.id.rl_top_manage);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_shuaixuan = view.findViewById(R.id.rl_shuaixuan);
        xuexiao_ll = view.findViewById(R.id.xuexiao_ll);
        zhangjie_ll = view.findViewById(R.id.zhangjie_ll);
        kemu_ll = view.findViewById(R.id.kemu_ll);
        show_center = view.findViewById(R.id.show_center);
        // ll_empty is bound to the ll_bbb view, the placeholder that replaces the list when it is
        // empty.
        ll_empty = view.findViewById(R.id.ll_bbb);
        initView(view);
        return view;
    }

    private void initView(View view) {
        cb_all = view.findViewById(R.id.cb_all);
        tv_manager = view.findViewById(R.id.tv_manager);
        tv_delete = view.findViewById(R.id.tv_delete);
        // initData shows this dialog before each load, and onDestroyView dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setContent("加载中");
        progressDialog.setCancelAble(true);
        scrollView = view.findViewById(R.id.csv);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_reset = view.findViewById(R.id.tv_reset);
        tv_shaixuan_sure = view.findViewById(R.id.tv_shaixuan_sure);
        // The same view gets the filter click listener below; disabling it in manage mode keeps
        // the filter panel from opening while notes are being checked.
        View shauixuan = view.findViewById(R.id.ll_shuaixuan);
        /**
         * 管理
         */
        tv_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches manage mode and flips the label and the filter button to match, then
                // managerNote applies the mode to every row and keeps the current isSelectAll.
                if (isSelect) {
                    isSelect = false;
                    tv_manager.setText("管理");
                    shauixuan.setEnabled(true);
                } else {
                    isSelect = true;
                    tv_manager.setText("取消管理");
                    shauixuan.setEnabled(false);
                }
                managerNote(isSelect, isSelectAll);
            }
        });
        /**
         * 筛选
         */
        view.findViewById(R.id.ll_shuaixuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter panel opens only while notes are listed or a filter is set. That also
                // means initData has already set userId and levelId, which getShuaixuan sends.
                if (ll_content.getChildCount() > 0 || gradeId != null || chapterId != null || sectionId != null) {///防止数据全部删除后点击筛选
                    // The panel takes the place of the list, and the manage button is disabled so
                    // the two modes cannot be active at once. getShuaixuan rebuilds the grade
                    // column each time the panel opens.
                    rl_shuaixuan.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    tv_manager.setEnabled(false);
                    getShuaixuan();
                }
            }
        });
        /**
         * 关闭
         */
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing does not reload the list; the picks stay in their fields and take effect
                // on the next initData.
                rl_shuaixuan.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                tv_manager.setEnabled(true);
            }
        });
        /**
         * 全选
         */
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // managerNote checks or unchecks every row's box, and each row's listener then
                // adds or removes its own id, so list_id ends up holding every listed id or none.
                isSelectAll = b;
                managerNote(isSelect, isSelectAll);
            }
        });
        /**
         * 删除
         */
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the checked ids with hyphens: for list_id [3, 7, 12] the first id starts
                // the string and the others follow, giving "3-7-12" with no leading hyphen.
                String idStr = "";
                if (list_id.size() > 0) {
                    for (Integer id : list_id) {
                        if (idStr.equals("")) {
                            idStr = String.valueOf(id);
                        } else {
                            idStr = idStr + "-" + id;
                        }
                    }
                }
                RetrofitManage.getInstance().deleteNoteOrError(idStr).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), "删除失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Code 1 means success. The handler leaves manage mode, re-enables the
                        // filter button and reloads, and the reload clears list_id. Any other code
                        // shows the server's message and keeps the current selection.
                        if (baseBean.getCode() == 1) {
                            isSelect = false;
                            isSelectAll = false;
                            tv_manager.setText("管理");
                            shauixuan.setEnabled(true);
                            managerNote(isSelect, isSelectAll);
                            initData();
                        } else {
                            Toast.makeText(getContext(), baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // At this point ll_content has no rows, so this call only hides rl_bottom.
        managerNote(false, false);
        scrollView.setOnScrollChangeListener(new CustomNoteScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
                // Returning to the top of the list resets the page number to 1.
                page = 1;
            }

            @Override
            public void onScrollToEnd() {

            }
        });
        /**
         * 学校选中
         */
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the grade level clears the chapter and section texts and ids but
                // keeps gradeId, so a confirm made now filters by grade only.
                xuexiao_ll.setVisibility(View.VISIBLE);
                zhangjie_ll.setVisibility(View.GONE);
                kemu_ll.setVisibility(View.GONE);
                tv_three.setText("");
                tv_two.setText("");
                chapterId = null;
                sectionId = null;
            }
        });
        /**
         * 章节选中
         */
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the chapter level clears only the section; the grade and chapter
                // picks stay.
                xuexiao_ll.setVisibility(View.GONE);
                zhangjie_ll.setVisibility(View.VISIBLE);
                kemu_ll.setVisibility(View.GONE);
                tv_three.setText("");
                sectionId = null;
            }
        });
        /**
         * 科目选中
         */
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows the section column again; no pick changes.
                xuexiao_ll.setVisibility(View.GONE);
                zhangjie_ll.setVisibility(View.GONE);
                kemu_ll.setVisibility(View.VISIBLE);
            }
        });
        /**
         * 重置
         */
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all three picks and texts, shows the grade column and show_center again,
                // so confirming afterwards loads the unfiltered list.
                xuexiao_ll.setVisibility(View.VISIBLE);
                zhangjie_ll.setVisibility(View.GONE);
                kemu_ll.setVisibility(View.GONE);
                show_center.setVisibility(View.VISIBLE);
                tv_one.setText("");
                tv_two.setText("");
                tv_three.setText("");
                gradeId = null;
                sectionId = null;
                chapterId = null;
            }
        });
        /**
         * 确定
         */
        tv_shaixuan_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel and reloads with whatever picks are set; the page number is
                // left as it is.
                rl_shuaixuan.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                tv_manager.setEnabled(true);
                initData();
            }
        });

    }

    /**
     * 获取筛选数据
     */
    private void getShuaixuan() {
        // Requests the grade, chapter and section tree for this subject, user and level. Errors
        // are ignored, so the panel keeps whatever it showed last.
        RetrofitManage.getInstance().getFilterNoteTabs(bean.getId(), userId, levelId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // The response arrives as an untyped Object, so it is written back to JSON and
                    // parsed again as FilterData.
                    String str = new Gson().toJson(o);
                    FilterData filterData = new Gson().fromJson(str, FilterData.class);
                    doActionFilter(filterData);
                }
            }
        });
    }

    /**
     * Builds the grade column with one item per grade. Clicking a grade fills the chapter column,
     * and clicking a chapter fills the section column; each column is emptied first, so it only
     * lists children of the current pick. finalI, finalJ and finalK hold the loop indexes, and the
     * listeners use them to look the entry up in data when clicked.
     */
    private void doActionFilter(FilterData data) {
        xuexiao_ll.removeAllViews();
        for (int i = 0; i < data.getDatas().size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.my_note_ls_shuaixuan_item, null);
            TextView textView = itemView.findViewById(R.id.tv_content);
            textView.setText(data.getDatas().get(i).getGradeName());
            int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a grade hides show_center, shows it in the breadcrumb with a " > "
                    // suffix and moves on to a freshly built chapter column.
                    show_center.setVisibility(View.GONE);
                    xuexiao_ll.setVisibility(View.GONE);
                    kemu_ll.setVisibility(View.GONE);
                    zhangjie_ll.removeAllViews();
                    zhangjie_ll.setVisibility(View.VISIBLE);
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.setText(data.getDatas().get(finalI).getGradeName() + " > ");
                    //1 选中年级 添加章节
                    gradeId = data.getDatas().get(finalI).getId();
                    // Each chapter item gets its own listener, which builds that chapter's
                    // sections only when it is clicked.
                    for (int j = 0; j < data.getDatas().get(finalI).getChapters().size(); j++) {
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.my_note_ls_shuaixuan_item, null);
                        TextView textView2 = itemView.findViewById(R.id.tv_content);
                        textView2.setText(data.getDatas().get(finalI).getChapters().get(j).getChapterName());
                        int finalJ = j;
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                xuexiao_ll.setVisibility(View.GONE);
                                zhangjie_ll.setVisibility(View.GONE);
                                // Removes the previous chapter's sections before adding this
                                // chapter's.
                                kemu_ll.removeAllViews();
                                kemu_ll.setVisibility(View.VISIBLE);
                                tv_two.setVisibility(View.VISIBLE);
                                tv_two.setText(data.getDatas().get(finalI).getChapters().get(finalJ).getChapterName() + " > ");
                                chapterId = data.getDatas().get(finalI).getChapters().get(finalJ).getId();
                                //2 选中章节 添加小节
                                for (int k = 0; k < data.getDatas().get(finalI).getChapters().get(finalJ).getSections().size(); k++) {
                                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.my_note_ls_shuaixuan_item, null);
                                    TextView textView2 = itemView.findViewById(R.id.tv_content);
                                    textView2.setText(data.getDatas().get(finalI).getChapters().get(finalJ).getSections().get(k).getSectionName());
                                    kemu_ll.addView(itemView);

                                    int finalK = k;
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Picking a section stores its id and shows its name
                                            // as the last breadcrumb, with no " > ". The section
                                            // column stays open, so another section can replace
                                            // the pick.
                                            sectionId = data.getDatas().get(finalI).getChapters().get(finalJ).getSections().get(finalK).getId();
                                            kemu_ll.setVisibility(View.VISIBLE);
                                            xuexiao_ll.setVisibility(View.GONE);
                                            zhangjie_ll.setVisibility(View.GONE);
                                            tv_three.setVisibility(View.VISIBLE);
                                            tv_three.setText(data.getDatas().get(finalI).getChapters().get(finalJ).getSections().get(finalK).getSectionName());

                                        }
                                    });
                                }

                            }
                        });
                        zhangjie_ll.addView(itemView);
                    }
                }
            });
            xuexiao_ll.addView(itemView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the host activity exists, after onCreateView has bound the
        // views and built progressDialog.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a list load that is still running, so its callbacks no longer reach the views
        // this fragment has released.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断是否处于管理状态|是否全选
     *
     * @param isSelect
     * @param isSelectAll
     */
    void managerNote(boolean isSelect, boolean isSelectAll) {
        // The parameters hide the fields of the same name. For each row, this sets rl_bottom and
        // the row's box visible or hidden to match manage mode, then checks or unchecks the box.
        // Each change fires that row's listener, which updates list_id. For example, leaving
        // manage mode with isSelectAll false unchecks every row and empties list_id. With no rows,
        // only rl_bottom is hidden.
        if (ll_content.getChildCount() > 0) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                View view_ll = ll_content.getChildAt(i);
                CheckBox cb = view_ll.findViewById(R.id.cb);
                if (isSelect) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    cb.setVisibility(View.VISIBLE);
                } else {
                    rl_bottom.setVisibility(View.GONE);
                    cb.setVisibility(View.GONE);
                }
                if (isSelectAll) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            }
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the cached userId (default null) and userType (default empty) again on each call,
        // and levelId from CheckGradeDao. They stay in fields for getShuaixuan and for the video
        // jump.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        //年级
        levelId = CheckGradeDao.getInstance().queryleveId();
        progressDialog.show();
        // One request with page size Integer.MAX_VALUE fetches the whole filtered list; a null
        // filter id means no limit at that level.
        loadSubscription = RetrofitManage.getInstance().getStartFilterError(
                userId,
                bean.getId(),
                page,//页码
                Integer.MAX_VALUE,//显示条数
                levelId,
                gradeId,
                chapterId,
                sectionId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // The dialog is dismissed on completion and on error, and onNext dismisses it only
                // while it is still showing, so it closes once whichever callback runs first.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", e.toString());
                progressDialog.dismiss();
                //加载失败
                ToastUtil.show(getContext(), "加载失败");
            }

            @Override
            public void onNext(Object data) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Same JSON round trip as the filter data: the untyped response is parsed again as
                // NoteBeanData.
                String str = new Gson().toJson(data);
                beanData = new Gson().fromJson(str, NoteBeanData.class);
                // Removing the old rows and clearing list_id together keeps ids of rows that are
                // gone out of the next delete.
                ll_content.removeAllViews();
                list_id.clear();
                // An empty result hides the manage bar and shows ll_empty instead.
                if (beanData.getDatas().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    rl_top_manage.setVisibility(View.VISIBLE);
                    for (NoteBean noteBean : beanData.getDatas()) {
                        View ll_item = LayoutInflater.from(getContext()).inflate(R.layout.my_note_ll_item, null);
                        TextView tv_title = ll_item.findViewById(R.id.tv_title);
                        TextView tv_video_title = ll_item.findViewById(R.id.tv_video_title);
                        CheckBox cb = ll_item.findViewById(R.id.cb);
                        // On check, the row adds its id if it is not already there. On uncheck, it
                        // removes every matching entry and steps i back after each removal, so the
                        // element that shifted into slot i is still tested.
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    if (!list_id.contains(noteBean.getId())) {
                                        list_id.add(noteBean.getId());
                                    }
                                } else {//取消选中
                                    for (int i = 0; i < list_id.size(); i++) {
                                        if (list_id.get(i).intValue() == noteBean.getId()) {
                                            list_id.remove(i);
                                            i--;
                                        }
                                    }
                                }

                            }
                        });
                        tv_title.setText(noteBean.getDomContent());
                        tv_video_title.setText(noteBean.getVideoTitle());
                        ll_content.addView(ll_item);
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a row asks for a play auth for the note's video id. If
                                // the response carries an auth, the video screen opens with it and
                                // the note's video fields; otherwise a toast reports the failure.
                                RetrofitManage.getInstance().getPlayAuthByVid(noteBean.getVideAlipayVideoId()).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.show(getContext(), "获取播放凭证失败");
                                    }

                                    @Override
                                    public void onNext(Object data) {
                                        String str = new Gson().toJson(data);
                                        PlayAuthBean authBean = new Gson().fromJson(str, PlayAuthBean.class);
                                        // The grade code passed to the video screen comes from the
                                        // guest grade stored in CheckGradeDao, not from the
                                        // gradeId filter pick.
                                        String gradeCode = CheckGradeDao.getInstance().getGuestChooseGrade().getGradeId();
                                        if (authBean.getDatas().getPlayAuth() != null) {
                                            JumpUtil.jump2VideoActivity(
                                                    getContext(),
                                                    authBean.getDatas().getPlayAuth(),
                                                    noteBean.getVideAlipayVideoId(),
                                                    noteBean.getVideoId(),
                                                    bean.getId(),
                                                    noteBean.getChapterId() + "",
                                                    noteBean.getSectionId() + "",
                                                    gradeCode,
                                                    noteBean.getVideoDuration(),
                                                    noteBean.getPressId(),
                                                    noteBean.getFree(),
                                                    userType);
                                        } else {
                                            ToastUtil.show(getContext(), "获取播放凭证失败");
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // With no notes, the manage bar is hidden and ll_empty is shown instead.
                    rl_top_manage.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
