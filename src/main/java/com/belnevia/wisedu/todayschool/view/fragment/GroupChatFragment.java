/*
 * Shows the user's group chats in a swipeable list. Users can filter the list by name, follow or
 * unfollow a group, open a chat and, for groups they created, delete the group from a swipe menu.
 * Loading runs as a chain: initData reads the cached user id, type and student id and builds a new
 * adapter over groupList and mFocusGroups. Then getFocusData fetches the followed groups, and only
 * when that succeeds does getGroupData/showGroup fetch the group list. The group-info, head and
 * refresh events rerun initData and then initListener, because initData replaces mAdapter and the
 * click listener must be attached to the new adapter.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.impl.CacheUtilsKt;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.event.RefreshGroupListEvent;
import com.belnevia.wisedu.todayschool.event.UpdateGroupInfoEvent;
import com.belnevia.wisedu.todayschool.event.UpdateHeadEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.activity.CreateGroupActivity;
import com.belnevia.wisedu.todayschool.view.adapter.GroupChatAdapter;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.IdentityUtilsKt;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.DeleteGroupResult;
import com.ixsalio.http.model.GourpListBean;
import com.ixsalio.http.model.MyFocusListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class GroupChatFragment extends MvpFragment {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.rvChatGroup) SwipeRecyclerView rvChatGroup;
    Unbinder unbinder;
    GroupChatAdapter mAdapter;
    private EditText groupChatTopSearch;
    private View newGroupButton;
    private List<GourpListBean.RowsBean> groupListBeanRows;   //   调取群聊接口 返回结构
    private List<GourpListBean.RowsBean> groupList = new ArrayList<>();  //  展示在页面的群聊
    /**
     * getFocusData clears and refills this list in place rather than reassigning it, so the same
     * list object is handed to every new GroupChatAdapter.
     */
    private List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> mFocusGroups = new ArrayList<>(); //  关注群
    /**
     * These three are loaded from the shared-preference cache in initData. stuId is the cached
     * student id for type "P" and null for "T", and it keeps its previous value for any other
     * type.
     */
    private String userId;
    private String userType;
    private String stuId;
    public static GroupChatFragment newInstance() {
        return new GroupChatFragment();
    }

    /**
     * Binds the ButterKnife fields on the view built by MvpFragment; the returned unbinder is
     * released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData creates mAdapter, which initListener attaches to, and initViews
        // must look up the search box before initSearch adds a watcher to it.
        initData();
        initViews(view);
        initListener();
        initSearch();

    }

    /**
     * Filters after each edit by a plain substring match of the group name against groupList;
     * clearing the box restores the full groupList. For example, typing "数学" keeps only the rows
     * whose name contains that text.
     */
    private void initSearch() {
        groupChatTopSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                if (searchText.isEmpty()) {
                    mAdapter.setGroups(groupList);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // The filter uses streams, so below API 24 a non-empty query leaves the shown list
                // as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<GourpListBean.RowsBean> searchResult = groupList
                            .stream()
                            .filter(bean -> {
                                if (bean.getNameGroup().contains(searchText)) {
                                    return true;
                                }
                                return false;
                            })
                            .collect(Collectors.toList());

                    mAdapter.setGroups(searchResult);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        groupChatTopSearch = view.findViewById(R.id.groupChatTopSearch);
        newGroupButton = view.findViewById(R.id.newGroupButton);
        if (IdentityUtilsKt.isTeacher() && IdentityUtilsKt.isSubjectLeader()) {
            newGroupButton.setVisibility(View.VISIBLE);
            newGroupButton.setOnClickListener(v -> {
                Intent newIntent = new Intent(requireContext(), CreateGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isAddGroup", 1);
                newIntent.putExtras(bundle);
                startActivity(newIntent);
            });
        } else {
            newGroupButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions refer to the adapter's current list, which may be filtered. A checked follow box
     * sends that row to addFocus, and an unchecked one sends its id to deleteFocus; the groupIds
     * argument is not read. Starting a chat passes the cached userId and the row's id and type to
     * LCHelper.
     */
    private void initListener() {
        mAdapter.setOnItemViewClickListener(new GroupChatAdapter.OnItemViewClickListener() {
            @Override
            public void onFocusCheckListener(int position, boolean isCheck, List<Integer> groupIds) {
                if (isCheck) {
                    addFocus(mAdapter.getGroups().get(position));
                } else {
                    int groupId = mAdapter.getGroups().get(position).getId();
                    deleteFocus(groupId);

                }
            }

            @Override
            public void onStartChatClickListener(int position, String title, String type, String id) {
                LCHelper.startGroupChat(getNotNullActivity(), userId, id, type);
            }
        });

    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Both update events reload only when isUpdate() is true; each reload builds a new adapter, so
     * the listener is attached again afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateGroupInfoEvent(UpdateGroupInfoEvent event) {
        if (event.isUpdate()) {
            initData();
            initListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateHeadEvent(UpdateHeadEvent event) {
        if (event.isUpdate()) {
            initData();
            initListener();
        }
    }


    /**
     * Reloads unconditionally, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGroupList(RefreshGroupListEvent event) {
        initData();
        initListener();
    }

    //取消关注功能
    private void deleteFocus(int groupId) {
        // Unfollows by group id with type 2 and the cached userId. Success means a response code
        // of 1; any other code, or a request error, shows a warning. On success it posts
        // AddOrDeleteFocusEvent(true) and does not change this fragment's list itself.
        RetrofitManage.getInstance().deleteFocus(null, groupId, 2, userId)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<DeleteFocusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                alertWarn("取关失败");
            }

            @Override
            public void onNext(DeleteFocusBean deleteFocusBean) {
                if (deleteFocusBean.getCode() == 1) {
                    alertSuccess("取关成功");
                    EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                } else {
                    alertWarn("取关失败");
                }
            }
        });
    }

    /**
     * Follows a group only when a userId is cached; with no userId nothing is sent and nothing is
     * shown. It passes the row id, type 2 and stuId, which is null for teachers. On a request
     * error the rows are redrawn, while a non-1 code only shows a warning.
     */
    @SuppressLint("UseSparseArrays")

    //添加关注功能
    private void addFocus(GourpListBean.RowsBean row) {
        if (userId != null) {
            RetrofitManage.getInstance().addFocus(userId, row.getId(), null, 2, null, stuId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<DeleteFocusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            alertWarn("关注失败");
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(DeleteFocusBean deleteFocusBean) {
                            if (deleteFocusBean.getCode() == 1) {
                                alertSuccess("关注成功");
                                EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                            } else {
                                alertWarn("关注失败");
                            }
                        }
                    });
        }
    }


    /**
     * Runs on first view creation and on every refresh event. The user type defaults to "P" when
     * nothing is cached. Each call sets a new GroupChatAdapter built over the current groupList
     * and mFocusGroups, then starts the focus-then-groups request chain.
     */
    private void initData() {
        userId = (String) CacheFactory.loadSpCache("user_id", String.class, null);
        userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        if (userType.equals("P")) {
            stuId = (String) CacheFactory.loadSpCache("student_id", String.class, null);
        } else if (userType.equals("T")) {
            stuId = null;
        }

        LinearLayoutManager layoutMgr = new LinearLayoutManager(getNotNullActivity());

        mAdapter = new GroupChatAdapter(getNotNullActivity(), groupList, mFocusGroups);
        rvChatGroup.setLayoutManager(layoutMgr);
        initSwipeDelete();


        rvChatGroup.setAdapter(mAdapter);

        getFocusData();
    }

    private static final int swipeItemWidth = 230;
    /**
     * Set on the first call so the swipe creator and menu listener are registered once; both read
     * mAdapter when they run, so they use whichever adapter is current.
     */
    private boolean isInitedSwipeDelete = false;

    private void initSwipeDelete() {
        if (isInitedSwipeDelete) {
            return;
        }
        isInitedSwipeDelete = true;
        rvChatGroup.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            GourpListBean.RowsBean bean = mAdapter.getGroups().get(viewType);

            // Rows with no creator id get no swipe menu; only rows whose creator id equals the
            // cached user id get Cancel and Delete.
            if (bean.getCreateUserId() == null) {
                return;
            }
            if (bean.getCreateUserId().equals(CacheUtilsKt.getUserId())) {

                SwipeMenuItem swipeRightDeleteItem = new SwipeMenuItem(requireContext())
                        .setText("删除")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(swipeItemWidth)
                        .setTextColor(Color.WHITE)
                        .setBackgroundColor(Color.parseColor("#E65434"));

                SwipeMenuItem swipeRightCancelItem = new SwipeMenuItem(requireContext())
                        .setText("取消")
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(swipeItemWidth)
                        .setTextColor(Color.WHITE)
                        .setBackgroundColor(Color.parseColor("#D8D8D8"));

                // Adding Cancel first and Delete second gives them indexes 0 and 1, which the menu
                // click listener below relies on.
                rightMenu.addMenuItem(swipeRightCancelItem);
                rightMenu.addMenuItem(swipeRightDeleteItem);
            }


        });
        rvChatGroup.setOnItemMenuClickListener((menuBridge, position) -> {
            // Only index 1, Delete, asks for confirmation; Cancel falls straight through to
            // closeMenu, which runs for either button.
            if (menuBridge.getPosition() == 1) {
                DialogUtils.showCommonDialog(getNotNullActivity(), "确定", "取消", "确定删除讨论组？",
                        clickedConfirm -> {
                            if (clickedConfirm) {

                                // The row object is captured before the request, so the later
                                // removal targets that object even if positions change while the
                                // request is running.
                                GourpListBean.RowsBean bean = mAdapter.getGroups().get(position);
                                RetrofitManage.getInstance().deleteGroup(String.valueOf(bean.getId()))
                                        .compose(TransformUtils.defaultSchedulers())

                                        .subscribe(new Subscriber<DeleteGroupResult>() {

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                toast("删除讨论组失败");
                                            }

                                            @Override
                                            public void onNext(DeleteGroupResult deleteGroupResult) {
                                                // A code other than 1 leaves the list unchanged and
                                                // shows no message.
                                                if (deleteGroupResult.getCode() != 1) {
                                                    return;
                                                }
                                                // The row is removed from both the adapter's list
                                                // and groupList, so it stays gone when the search
                                                // box is cleared.
                                                mAdapter.getGroups().remove(bean);
                                                groupList.remove(bean);
                                                mAdapter.notifyDataSetChanged();
                                                toast(deleteGroupResult.getMessage());
                                            }
                                        });

                            }
                        });
            }
            menuBridge.closeMenu();
        });

    }


    //  查询我关注的讨论组
    private void getFocusData() {
        // Replaces mFocusGroups with the followed groups from the response and then requests the
        // group list. On error only a warning is shown, and the group list is not fetched.
        RetrofitManage.getInstance().getFocusList(userId, stuId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<MyFocusListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("获取关注列表失败");
                    }

                    @Override
                    public void onNext(MyFocusListBean myFocusListBean) {

                        final List<MyFocusListBean.DatasBean.ChatCollectBean.GroupsBean> groups = myFocusListBean.getDatas().getChatCollect().getGroups();
                        mFocusGroups.clear();
                        mFocusGroups.addAll(groups);


                        getGroupData();
                    }
                });
    }


    private void getGroupData() {
        // The student-id argument is chosen by user type: null for "T", the cached stuId for "P",
        // and userId itself for any other type. school_id falls back to -1 when it is not cached.
        int schoolId = (int) CacheFactory.loadSpCache("school_id", int.class, -1);

        if (userType.equals("T")) {

            showGroup(userId, userType, null, schoolId);

        } else if (userType.equals("P")) {

            showGroup(userId, userType, stuId, schoolId);

        } else {
            showGroup(userId, userType, userId, schoolId);
        }

    }

    private void showGroup(String userId, String userType, String stuId, int schoolId) {
        // Sends fixed arguments 1 and 30. Errors are ignored, so the previous rows stay on screen.
        RetrofitManage.getInstance().getGroupList(userId, userType, stuId, schoolId, 1, 30)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GourpListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GourpListBean gourpListBean) {
                        groupListBeanRows = gourpListBean.getRows();

                        // groupList and the adapter both take the response's row list, so later
                        // searches and deletions work on the server's rows. Any text already in
                        // the search box is not reapplied.
                        groupList = gourpListBean.getRows();
                        mAdapter.setGroups(groupListBeanRows);
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }


    //家校群
    private void getJiaXiaoQun(String userId, String userType, String stuId, int schoolId) {
        RetrofitManage.getInstance().getGroupList(userId, userType, stuId, schoolId, 1, 30)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GourpListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GourpListBean gourpListBean) {
                        gourpListBean.getRows();
                        groupList = groupListBeanRows;
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void inject() {

    }

}
