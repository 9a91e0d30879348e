/*
 * Shows one class's contacts as two lists, teachers and students, and lets the user follow or
 * unfollow, call, or chat with them. getInstance stores the class id in the arguments.
 * onViewCreated reads that id and the cached user and student ids, builds the adapters, wires the
 * listeners, then asks ClassPresenter for the list. The presenter answers through
 * showStuTeacherList, which refills the students and teachers lists that the adapters hold.
 * Tapping a student opens a bottom dialog of that student's family members, and setSearch filters
 * both lists by name against the last server result.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.adapter.ParentAdapter2;
import com.belnevia.wisedu.todayschool.view.adapter.ParentDialogAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.TeacherAdapter;
import com.belnevia.wisedu.todayschool.view.contract.contract.ClassContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.ClassPresenter;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.module.basis.ui.pullrefresh.RecyclerItemClickListener;
import com.ixsalio.http.model.StuTeacherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级联系人fragment
 */
public class ClassFragment extends MvpFragment implements ClassContract.View {
    /**
     * These view fields are filled by ClassFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind, and they are set back to null by unbind in onDestroyView, so they are only
     * usable between those two calls.
     */
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.rv_parent)
    RecyclerView rvParent;
    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.tvParent)
    TextView tvParent;
    Unbinder unbinder;
    private int classId;
    private TeacherAdapter teacherAdapter;
    private ParentAdapter2 parentAdapter;
    /**
     * This is the list handed to ParentAdapter2 in initView. showStuTeacherList clears and refills
     * this same object rather than assigning a new list, and the student click handler indexes
     * into it by adapter position.
     */
    List<StuTeacherBean.DataBean.StudentListBean> students = new ArrayList<>();
    /**
     * Same arrangement as students, but for TeacherAdapter, which receives this list in its
     * constructor.
     */
    List<StuTeacherBean.DataBean.TeachListBean> teachers = new ArrayList<>();
    /**
     * These hold the last lists returned by the presenter, kept unfiltered so setSearch can
     * rebuild a filtered view from them and restore them when the query is empty. They are null
     * until the first response.
     */
    private List<StuTeacherBean.DataBean.TeachListBean> teachList;
    private List<StuTeacherBean.DataBean.StudentListBean> studentList;
    private List<StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean> userFamilyList;
    private ParentDialogAdapter parentDialogAdapter;
    private String userId;
    private ClassPresenter mPresenter;
    private String text;
    /**
     * Student id sent with every follow request; it stays null unless the cached user type is P.
     */
    private String stuId = null;
    private ProgressDialog progressDialog;

    @Override
    public void inject() {
        mPresenter = new ClassPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before onViewCreated touches any bound view; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. getIntentData sets classId and the ids the listeners use, initView
        // creates teacherAdapter, initListener then registers callbacks on it, and only after that
        // does initData start the request whose answer notifies those adapters.
        getIntentData();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // The class id goes to the presenter as a string, and the result comes back asynchronously
        // through showStuTeacherList.
        mPresenter.getStuTeacherList(String.valueOf(classId), text);
    }


    private void getIntentData() {
        // Arguments are read without a null check, so they are expected to be set through
        // getInstance; if the key is absent, Bundle.getInt yields 0.
        classId = getArguments().getInt("classId");
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // A missing user type defaults to P, so a user with no cached type is treated as P and
        // gets the cached student id.
        String user_type = CacheFactory.loadSpCache("user_type", String.class, "P");
        if (user_type.equals("P")) {
            stuId = CacheFactory.loadSpCache("student_id", String.class, null);
        } else {
            stuId = null;
        }
    }


    private void initListener() {
        rvParent.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), rvParent, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(@Nullable View view, int position) {
                // The tapped position selects the student whose family list fills the dialog; a
                // null family list shows a warning instead of opening it.
                userFamilyList = students.get(position).getUserFamilyList();
                if (userFamilyList != null) {
                    showParentDialog(userFamilyList, position);
                } else {
                    alertWarn("该学生尚未绑定家长");
                }
            }

            @Override
            public void onItemLongClick(@Nullable View view, int position) {
            }
        }));

        // Toggling a teacher's follow checkbox adds or removes a follow for that teacher's user
        // id, passing 1 as the second argument and the current stuId when adding.
        teacherAdapter.setOnFocusCheckChangeListener((position, isCheck, focusUserId) -> {
            if (isCheck) {
                mPresenter.addFocus(userId, 1, focusUserId, null, stuId);
            } else {
                mPresenter.deleteFocus(userId, focusUserId, 1);
            }
        });
        teacherAdapter.setOnItemViewClickListener(new TeacherAdapter.OnItemViewClickListener() {
            @Override
            public void onCallClick(int position, String mobile) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }

            @Override
            public void onChatClick(int position, String LCID, String head) {
                LCHelper.startP2PChat(getActivity(), userId, LCID, head);
            }
        });
    }

    private void showParentDialog(List<StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean> userFamilyList, int position) {

        // A new dialog and ParentDialogAdapter are built on every tap, so the parentDialogAdapter
        // field refers to the most recently opened dialog.
        Dialog dialog = DialogUtils.getBottomDialog(getNotNullActivity(), R.layout.layout_dialog_parent);
        RecyclerView rvDialog = dialog.findViewById(R.id.rvParentDialog);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getNotNullActivity());
        parentDialogAdapter = new ParentDialogAdapter(R.layout.layout_parent_dialog_item, userFamilyList);
        rvDialog.setLayoutManager(linearLayoutManager);
        rvDialog.setAdapter(parentDialogAdapter);
        // The dialog closes on back press or on a tap outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        parentDialogAdapter.setOnFocusCheckChangeListener(new ParentDialogAdapter.OnFocusCheckChangeListener() {
            @Override
            public void onCheckChange(boolean isFocus, String parentId, String LCId) {
                if (isFocus) {
                    // Following a family member passes 0 as the second argument, unlike the 1 used
                    // for teachers, and also passes the member's chat id.
                    mPresenter.addFocus(userId, 0, parentId, LCId, stuId);
                } else {
                    mPresenter.deleteFocus(userId, parentId, 1);
                }
            }
        });

        parentDialogAdapter.setOnItemClickListener(new ParentDialogAdapter.OnItemViewClickListener() {
            @Override
            public void onChat(String parentId, String LCId) {
                LCHelper.startP2PChat(getActivity(), userId, parentId, LCId);
            }

            @Override
            public void onCall(String mobile) {
                // A null number shows a warning instead of opening the dialer with an empty tel:
                // URI.
                if (mobile != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } else {
                    alertWarn("电话号码为空");
                }
            }
        });
    }

    private void initView() {
        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(getNotNullActivity());
        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(getNotNullActivity());
        teacherAdapter = new TeacherAdapter(getNotNullActivity(), teachers);
        parentAdapter = new ParentAdapter2(requireContext());
        // The adapter gets the students list object itself, so later in-place updates of that list
        // reach it through notifyDataSetChanged.
        parentAdapter.setItems(students);
        parentAdapter.notifyDataSetChanged();
        rvParent.setLayoutManager(teacherLayoutManager);
        rvParent.setAdapter(parentAdapter);
        rvTeacher.setLayoutManager(parentLayoutManager);
        rvTeacher.setAdapter(teacherAdapter);
        // The layout manager set a few lines above for rvParent is replaced here by one that
        // refuses vertical scrolling. With nested scrolling also turned off, the student list does
        // not scroll on its own.
        rvParent.setLayoutManager(new LinearLayoutManager(getNotNullActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvParent.setNestedScrollingEnabled(false);
        rvParent.setHasFixedSize(true);
        rvParent.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_class_holder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the four view fields are null after this.
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog = null;
        }
    }

    public static ClassFragment getInstance(
            int id) {
        Bundle bundle = new Bundle();
        // The id is stored under classId, the key getIntentData reads back.
        bundle.putInt("classId", id);
        ClassFragment fragment = new ClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showStuTeacherList(StuTeacherBean studentOrTeacherBean) {
        studentList = studentOrTeacherBean.getData().getStudentList();
        teachList = studentOrTeacherBean.getData().getTeachList();
        // A null or empty list hides its header. Either list may be null, so the copies below are
        // guarded.
        if (studentList == null || studentList.size() == 0) {
            tvParent.setVisibility(View.GONE);
        }
        if (teachList == null || teachList.size() == 0) {
            tvTeacher.setVisibility(View.GONE);
        }
        // The lists the adapters hold are emptied and refilled in place, so the adapters see the
        // new data after the notify calls.
        students.clear();
        teachers.clear();
        if (teachList != null) {
            teachers.addAll(teachList);
        }
        if (studentList != null) {
            students.addAll(studentList);
        }
        teacherAdapter.notifyDataSetChanged();
        parentAdapter.notifyDataSetChanged();
    }

    /**
     * Filtering always starts from teachList and studentList, the full server result, so one
     * search does not narrow the next, and an empty query restores the full lists. For example,
     * with teachers named Li Ming and Zhang Wei, the text Li keeps only Li Ming, since
     * String.contains is case-sensitive and matches anywhere in the name.
     */
    public void setSearch(String text) {
        // Adapters are null until initView runs, so a search arriving earlier changes nothing.
        if (teacherAdapter != null) {
            ArrayList<StuTeacherBean.DataBean.TeachListBean> arrayList = new ArrayList<>();
            if (teachList != null) {
                if (text.isEmpty()) {
                    teacherAdapter.setData(teachList);
                } else {
                    for (StuTeacherBean.DataBean.TeachListBean item : teachList) {
                        if (item.getTeacherName().contains(text))
                            arrayList.add(item);
                    }
                    teacherAdapter.setData(arrayList);
                }
            }
        }
        if (parentAdapter != null) {
            ArrayList<StuTeacherBean.DataBean.StudentListBean> arrayList = new ArrayList<>();
            // Students are matched on getXm the same way. When studentList is null and the query
            // is not empty, the parent adapter is left unchanged.
            if (text.isEmpty()) {
                parentAdapter.setData(studentList);
            } else if (studentList != null) {
                for (StuTeacherBean.DataBean.StudentListBean item : studentList) {
                    if (item.getXm().contains(text))
                        arrayList.add(item);
                }
                parentAdapter.setData(arrayList);
            }
        }
    }
}
