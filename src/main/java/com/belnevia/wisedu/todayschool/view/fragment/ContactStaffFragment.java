/*
 * Lists the staff of one department and lets the user call, chat with, follow or unfollow each
 * person. newInstance puts the department id and a title in the arguments. onViewCreated builds
 * the list and adapter first, then, if arguments exist, sets the title and requests the department
 * members. Follow changes go straight to RetrofitManage, and each successful change posts an
 * AddOrDeleteFocusEvent on EventBus. The user id used by the chat and follow calls is loaded only
 * in showContactsList.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.adapter.StaffContactAdapter;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.DepartmentPeopleBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ContactStaffFragment extends MvpFragment {

    @BindView(R.id.rvContacts)
    RecyclerView rvContacts;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    private StaffContactAdapter mAdapter;
    /**
     * This list is handed to StaffContactAdapter in initView, which renders from this object.
     */
    private List<DepartmentPeopleBean.DatasBean.DepartmentpeoplesBean> mDepartmentpeoples = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Set in showContactsList. If the fragment has no arguments, that method never runs, and the
     * chat and follow calls receive null.
     */
    private String userId;

    public static ContactStaffFragment newInstance(int id, String titleName) {
        ContactStaffFragment fragment = new ContactStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("titleName", titleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_staff_contact;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the adapter and its listeners exist before any request is
        // started.
        initView();
        if (getArguments() != null) {
            int id = getArguments().getInt("id");
            String titleName = getArguments().getString("titleName");
            titleBar.setTitleName(titleName);
            showContactsList(id);
        }
    }

    @Override
    public void inject() {

    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getNotNullActivity());
        mAdapter = new StaffContactAdapter(getNotNullActivity(), mDepartmentpeoples);
        rvContacts.setLayoutManager(linearLayoutManager);
        rvContacts.setAdapter(mAdapter);

        //拨打电话
        mAdapter.setOnItemViewClickListener(new StaffContactAdapter.OnItemViewClickListener() {
            @Override
            public void callPhone(String mobile) {
                // A null number shows a warning; otherwise the dialer opens with the number filled
                // in.
                if (mobile != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } else {
                    alertWarn("无此人电话号码");
                }
            }

            @Override
            public void addFocus(boolean checked, String LCUserId) {
                // Rows without a chat user id ignore the checkbox change, so no request is sent.
                if (LCUserId != null) {
                    //是否选中 从而进行关注或者取消关注
                    if (checked) {
                        // The qualifier is required. Inside this listener the name addFocus
                        // resolves to the listener's own two-argument method, so an unqualified
                        // call would not reach the fragment's one-argument method. deleteFocus
                        // below needs no qualifier because the listener has no method by that
                        // name.
                        ContactStaffFragment.this.addFocus(LCUserId);
                    } else {
                        deleteFocus(LCUserId);
                    }
                }
            }

            @Override
            public void startChat(String LCID, String headIcon) {
                if (LCID != null) {
                    LCHelper.startP2PChat(getActivity(), userId, LCID, headIcon);
                } else {
                    alertWarn("打开聊天失败");
                }
            }
        });
    }

    private void deleteFocus(String LCId) {
        // Unfollow request: a response code of 1 counts as success and posts
        // AddOrDeleteFocusEvent. Any other code, or an error, shows a failure warning instead.
        RetrofitManage.getInstance().deleteFocus(LCId, -1, 1, userId)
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
                        if (deleteFocusBean.getCode() == 1) {
                            alertSuccess("取消关注成功");
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("取消关注失败");
                        }
                    }

                });
    }

    private void addFocus(String LCId) {
        // Same user type rule as ClassFragment: a missing type counts as P, only P users send the
        // cached student id, and everyone else sends null.
        String user_type = CacheFactory.loadSpCache("user_type", String.class, "P");
        String student_id = null;
        if (user_type.equals("P")) {
            student_id = CacheFactory.loadSpCache("student_id", String.class, null);
        }
        RetrofitManage.getInstance().addFocus(userId, -1, LCId, 1, null, student_id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>() {
                    @Override
                    public void onError(Throwable e) {
                        alertWarn("关注失败");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DeleteFocusBean deleteFocusBean) {
                        // Handling mirrors deleteFocus: code 1 shows success and posts the event,
                        // anything else warns.
                        if (deleteFocusBean.getCode() == 1) {
                            alertSuccess("关注成功");
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("关注失败");
                        }
                    }
                });
    }

    private void showContactsList(int id) {
        // userId is loaded here, just before the request that needs it, and later chat and follow
        // callbacks reuse the stored value.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        RetrofitManage.getInstance().getDepartmentPeople(id, userId, 0)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DepartmentPeopleBean>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a warning; the contact list is not touched.
                        alertWarn("获取联系人失败");
                    }

                    @Override
                    public void onNext(DepartmentPeopleBean departmentPeopleBean) {

                    }


                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this must run only once for each created view.
        unbinder.unbind();
    }
}
