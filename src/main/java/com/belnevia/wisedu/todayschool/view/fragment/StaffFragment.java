/*
 * Shows one level of the school's department tree: the sub-departments and the people at that
 * level, loaded from the server for a parent id. The parent id and title come from the fragment
 * arguments when present; otherwise the root level 0 is used. Tapping a department opens another
 * copy of this screen in a container activity with that department's id and name, and tapping the
 * search bar opens MySearchFragment. Person rows can dial, start a chat, or follow and unfollow,
 * and follow changes are reported through alerts and an AddOrDeleteFocusEvent. The adapter is
 * created once per view, and each response refills the two list fields and then notifies it.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.adapter.StaffAdapter;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.DepartmentPeopleBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class StaffFragment extends MvpFragment {

    @BindView(R.id.fl_search)
    RelativeLayout flSearch;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    Unbinder unbinder;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Both lists are passed to the adapter. This class only clears and refills them in place and
     * never reassigns them.
     */
    List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.DepartmentBean> mDepartments = new ArrayList<>();
    List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.PeopleAndCollectBean> mpeopleAndCollects = new ArrayList<>();
    /**
     * School id from the preference cache, -1 if absent.
     */
    private int schId;
    private StaffAdapter staffAdapter;
    /**
     * Logged-in user's id, null if absent. It is sent with the department, follow and unfollow
     * requests and used as the local side of chats.
     */
    private String userId;

    /**
     * Puts parentId and titleName into the arguments, which getIntentData reads once the view
     * exists.
     */
    public static StaffFragment newInstance(int parentId, String titleName) {
        StaffFragment staffFragment = new StaffFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("parentId", parentId);
        bundle.putString("titleName", titleName);
        staffFragment.setArguments(bundle);
        return staffFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_staff;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids are read before getIntentData because the department request it starts uses
        // them.
        schId = CacheFactory.loadSpCache("school_id", int.class, -1);
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        getIntentData();

    }

    private void getIntentData() {
        // Any non-null arguments take the sub-department path, even without a parentId key. In
        // that case getInt returns 0, the same as the root level.
        if (this.getArguments() != null) {
            initTwoDepartmentData();
        } else {
            initDepartmentData(0);
        }

    }

    /**
     * 点击部门 然后跳转到 同学老师通讯录的页面
     */
    private void jump2Contacts(int departmentParentId, String departmentTitleName) {
        // Each tapped department gets its own activity, so back leads to the level it was opened
        // from.
        getNotNullActivity().startActivity( ContainerActivity.getIntent(getNotNullActivity(), StaffFragment.class)
                .putExtra("parentId", departmentParentId)
                .putExtra("titleName", departmentTitleName));
    }

    /**
     * 初始化二级部门的数据
     */
    private void initTwoDepartmentData() {
        int parentId = getArguments().getInt("parentId");
        String titleName = getArguments().getString(("titleName"));
        // A null title leaves the title bar's existing text unchanged.
        if (titleName != null){
        titleBar.setTitleName(titleName);}
        initDepartmentData(parentId);
    }

    /**
     * The adapter is built over the shared lists before the request starts, so the reply only has
     * to refill those lists and notify.
     */
    private void initDepartmentData(int parentId) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getNotNullActivity());

        staffAdapter = new StaffAdapter(getNotNullActivity(), mDepartments, mpeopleAndCollects);
        rvItems.setLayoutManager(linearLayoutManager);
        rvItems.setAdapter(staffAdapter);
        getDepartments(parentId);
        staffAdapter.setOnItemViewClickListener(new StaffAdapter.OnItemViewClickListener() {

            @Override
            public void onDepartmentItemClick(int position, int departmentParentId, String departmentTitleName) {
                jump2Contacts( departmentParentId,  departmentTitleName);
            }

            @Override
            public void callPhone(String phone) {
                // A null number shows a warning instead of opening the dialer with "tel:null",
                // which is what the concatenation would produce.
                if (phone == null) {
                    alertWarn("电话号码为空");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void addFocus(boolean flag, String userId) {
                // Here userId is the row's person and hides the field of the same name; null ids
                // are ignored.
                if (userId == null) {
                    return;
                }
                if (flag) {
                    // The call is qualified because the listener's own addFocus(boolean, String)
                    // hides the outer method, so an unqualified one-argument call would not
                    // compile.
                    StaffFragment.this.addFocus(userId);
                } else {
                    deleteFocus(userId);
                }
            }

            @Override
            public void startChat(String teacherId, String userName) {
                // The chat uses the logged-in userId field as the local side; a null teacher id
                // shows a warning instead.
                if (teacherId != null){
                LCHelper.startP2PChat(getActivity(), StaffFragment.this.userId, teacherId, userName);
                }else{
                    alertWarn("打开聊天失败");
                }
            }
        });
    }

    /**
     * Same request and handling as the unfollow in MySearchFragment: code 1 shows success and
     * posts AddOrDeleteFocusEvent(true), while any other code or an error shows a warning.
     */
    private void deleteFocus(String teacherId) {
        RetrofitManage.getInstance().deleteFocus(teacherId, -1, 1, userId)
                .compose(TransformUtils.defaultSchedulers())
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
                        int code = deleteFocusBean.getCode();
                        if (code == 1) {
                            alertSuccess("取消关注成功");
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("取消关注失败");
                        }

                    }
                });
    }

    private void addFocus(String teacherId) {
        // A missing user type defaults to "P". Only for "P" is the cached student id sent as the
        // child id; for other types it is null.
        String userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        String childId = null;
        if (userType.equals("P")) {
            childId = CacheFactory.loadSpCache("student_id", String.class, null);
        }
        RetrofitManage.getInstance().addFocus(userId, -1, teacherId, 1
                , null, childId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("关注失败");
                    }

                    @Override
                    public void onNext(DeleteFocusBean deleteFocusBean) {
                        int code = deleteFocusBean.getCode();
                        if (code == 1) {
                            alertSuccess("关注成功");
                            // Subscribers of the event are told of the change; this fragment does
                            // not reload its own lists after a follow.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("关注失败");
                        }

                    }
                });

    }

    /**
     * Fetches one level for parentId. The results replace the current lists instead of adding to
     * them.
     */
    private void getDepartments(int parentId) {

        RetrofitManage.getInstance().getDepartmentPeople(parentId, userId, schId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DepartmentPeopleBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("获取部门信息失败");
                    }

                    @Override
                    public void onNext(DepartmentPeopleBean departmentPeopleBean) {
                        //部门的信息
                        DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean departmentpeoples = departmentPeopleBean.getDatas().getDepartmentpeoples();
                        List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.DepartmentBean> department = departmentpeoples.getDepartment();
                        List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean.PeopleAndCollectBean> peopleAndCollect = departmentpeoples.getPeopleAndCollect();
                        // Clearing and then calling addAll keeps the same list objects that were
                        // given to the adapter, so notifyDataSetChanged shows the new rows.
                        mDepartments.clear();
                        mpeopleAndCollects.clear();
                        mDepartments.addAll(department);
                        mpeopleAndCollects.addAll(peopleAndCollect);
                        staffAdapter.notifyDataSetChanged();
                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.fl_search})
    public void onViewClicked() {

        // Search opens with no arguments; MySearchFragment reads the school and user ids from the
        // cache itself.
        startActivity(ContainerActivity.getIntent(getNotNullActivity(), MySearchFragment.class));

    }

    @Override
    public void inject() {

    }
}
