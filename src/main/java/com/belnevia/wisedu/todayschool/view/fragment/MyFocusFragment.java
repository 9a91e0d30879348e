/*
 * Loads the current user's followed groups, families, teachers and students from the server each
 * time the view is created, and shows them in a list or an empty view. getFocusData chooses the
 * request arguments from the cached user type, and showFocusList turns null lists into empty ones,
 * then either shows the empty view or builds a FocusAdapter. The adapter's callbacks open a group
 * or one-to-one chat, open the dialer, or remove a follow. A removal that returns code 1 reloads
 * the whole list. userId is set while loading and read later by the chat and delete handlers.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.adapter.FocusAdapter;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.MyFocusListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * @Description: 我的关注
 */
public class MyFocusFragment extends MvpFragment {

    @BindView(R.id.rvFollows)
    RecyclerView rvFollows;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private FocusAdapter mFocusAdapter;

    /**
     * Filled in by getFocusData before any request, so the adapter callbacks, which exist only
     * after a load, always have a value to read.
     */
    private String userId;

    public static MyFocusFragment newInstance() {
        return new MyFocusFragment();
    }

    @Override
    public void inject() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each creation of the view starts a new load; nothing is cached between views.
        getFocusData();
    }

    private void getFocusData() {

        // With no cached type the value defaults to "P", so that case takes the else branch and
        // also sends student_id.
        String user_type = CacheFactory.loadSpCache("user_type", String.class, "P");
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // Teachers and students send only their own id; any other type also sends the cached
        // student_id.
        if (user_type.equals("T")) {
            getFocusData(userId, null);
        } else if (user_type.equals("S")) {
            getFocusData(userId, null);
        }else {
            String studentId = CacheFactory.loadSpCache("student_id", String.class, null);
            getFocusData(userId,studentId);
        }

    }

    private void getFocusData(String userId, String studentId) {
        RetrofitManage.getInstance().getFocusList(userId, studentId)
                .compose(TransformUtils.<MyFocusListBean>defaultSchedulers())
                .subscribe(new Subscriber<MyFocusListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same empty view as an empty result.
                        rl_empty.setVisibility(View.VISIBLE);
                        rvFollows.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(MyFocusListBean myFocusListBean) {
                        showFocusList(myFocusListBean);
                    }
                });
    }

    private void showFocusList(MyFocusListBean myFocusListBean) {
        List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> groups;
        List<MyFocusListBean.DatasBean.ChatCollectBean.FamilysBean> familys;
        List<MyFocusListBean.DatasBean.ChatCollectBean.TeachersBean> teachers;
        List<MyFocusListBean.DatasBean.ChatCollectBean.StudentsBean> students;

        MyFocusListBean.DatasBean.ChatCollectBean chatCollect = myFocusListBean.getDatas().getChatCollect();
        groups = chatCollect.getGroups();
        familys = chatCollect.getFamilys();
        teachers = chatCollect.getTeachers();
        students = chatCollect.getStudents();

        // Null lists become empty ones, so the size sum below and the adapter never see null.
        if (students == null) students = new ArrayList<>();
        if (groups == null) groups = new ArrayList<>();
        if (teachers == null) teachers = new ArrayList<>();
        if (familys == null) familys = new ArrayList<>();

        // For example, 0 groups, 0 families, 0 teachers and 0 students sum to 0, so the empty view
        // is shown and no adapter is created.
        if (groups.size()+familys.size()+teachers.size()+students.size() == 0){
            //展示空页面
            rl_empty.setVisibility(View.VISIBLE);
            rvFollows.setVisibility(View.GONE);

            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getNotNullActivity());
        // A new adapter is built on every load, so a reload after a removal replaces the previous
        // list completely.
        mFocusAdapter = new FocusAdapter(getNotNullActivity(),familys,groups,teachers,students);
        rvFollows.setLayoutManager(linearLayoutManager);
        rvFollows.setAdapter(mFocusAdapter);

        mFocusAdapter.setOnItemViewClickListener(new FocusAdapter.OnItemViewClickListener() {
            @Override
            public void deleteFocus(int position, String groupType, String targetId) {

                deleteFocus1(position, groupType, targetId);


            }

            @Override
            public void openChat(String groupType, String chatId, String name) {

                String targetId = "";
                String groupId = "";
                // "G" treats chatId as a group id and opens a group chat; "S", "P" and "T" open a
                // one-to-one chat titled with name; any other type does nothing.
                switch (groupType) {
                    case "G":
                        groupId = chatId;

                        LCHelper.startGroupChat(getActivity(), userId, groupId, null);
                        break;
                    case "S":
                    case "P":
                    case "T":
                        targetId = chatId;
                        LCHelper.startP2PChat(getActivity(), userId, targetId, name);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void callPhone(String phone) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        });

    }

    private void deleteFocus1(int position, String groupType, String targetId) {

        // Uses the same type codes as openChat: "G" removes a group follow, "S", "P" and "T"
        // remove a person follow, and other types do nothing.
        switch (groupType) {
            case "G":

                deleteFocusGroup(position, targetId);

                break;
            case "S":
            case "P":
            case "T":

                deleteFocusParentTeacher(position, targetId);

                break;
            default:
                break;
        }

    }

    private void deleteFocusParentTeacher(int postion, final String targetId) {

        // Person follows are removed with typeId 1 and groupId -1, with targetId passed in the
        // studentId slot.
        deleteFocus(targetId, -1, 1, userId);

    }

    private void deleteFocusGroup(int position, final String targetId) {
        // Group follows use typeId 2 with no studentId; targetId must parse as an integer, or
        // Integer.valueOf throws before any request is sent.
        deleteFocus(null, Integer.valueOf(targetId), 2, userId);
    }

    private void deleteFocus(String studentId, final int groupId, int typeId, String myId) {
        RetrofitManage.getInstance().deleteFocus(studentId, groupId, typeId, myId)
                .compose(TransformUtils.<DeleteFocusBean>defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("取消关注失败");
                    }

                    @Override
                    public void onNext(DeleteFocusBean deleteFocusBean) {

                        // Only code 1 counts as success; the whole list is then reloaded instead
                        // of removing one row, which also brings back the empty view if nothing
                        // remains.
                        if (deleteFocusBean.getCode() == 1) {
                            //取消关注成功
                            getFocusData();

                        } else alertWarn("取消关注失败");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_focus_fragment;
    }
}
