/*
 * Lets the user search the school's staff by name and act on each result: dial a number, open a
 * one-to-one chat, or follow and unfollow a person. Typing only shows or hides the clear icon. A
 * request is sent when the keyboard's search action fires on non-blank text, using the school id
 * and user id read from the preference cache once the view exists. Each response rebuilds the list
 * and switches between the list and the empty view. Follow changes go to the server and report the
 * result through alerts and an AddOrDeleteFocusEvent on the default EventBus.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.AddOrDeleteFocusEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.adapter.SearchTeacherAdapter;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.TeacherSearchBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class MySearchFragment extends MvpFragment {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views can be used only between
     * those two calls.
     */
    Unbinder unbinder;
    /**
     * School id from the preference cache, -1 when none is stored; it is sent with every search.
     */
    private int schId;
    /**
     * Logged-in user's id, null when not cached. It is the follower in addFocus and deleteFocus
     * and the local side of chats.
     */
    private String userId;
    /**
     * Only the latest search request is kept here, so onDestroyView can cancel it and a late reply
     * cannot reach the unbound views.
     */
    private Subscription searchSubscription;

    public static MySearchFragment newInstance() {
        return new MySearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the base class inflation, because the @BindView fields and the
        // @OnClick handler are looked up in the view it returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // Both values are read once per view creation and then held in fields, so a later change
        // in the cache is not seen until the view is created again.
        schId = CacheFactory.loadSpCache("school_id", int.class, -1);
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text that is blank after trimming falls through to return false, which leaves
                // the action to the editor. Only the search action on non-blank text is consumed.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchMsg = etSearch.getText().toString().trim();

                    if (searchMsg.length() > 0) {
                        search(searchMsg);
                    } else {
                        alertWarn("请输入姓名");
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE, so the icon keeps its layout space while hidden.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.INVISIBLE);

                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends a follow request for teacherId on behalf of userId. For a parent account the cached
     * student id is also sent as the child id; for other account types it is null.
     */
    private void addFocus(String teacherId) {
        // A missing user type counts as "P", so by default the student id lookup runs.
        String userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        String childId = null;
        if (userType.equals("P")) {
            childId = CacheFactory.loadSpCache("student_id", String.class, null);
        }
        // The -1, 1 and null arguments are passed as they stand. Only a response code of 1 counts
        // as success; any other code, or a failed call, shows the failure alert.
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
                            // Subscribers of AddOrDeleteFocusEvent are told of the change; nothing
                            // in this fragment reloads the result list.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("关注失败");
                        }

                    }
                });

    }

    /**
     * Unfollow request that uses the same rule as addFocus: code 1 shows the success alert and
     * posts the event, while any other code or an error shows the failure alert.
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
                            // The event carries true here as well, the same value that addFocus
                            // posts.
                            EventBus.getDefault().post(new AddOrDeleteFocusEvent(true));
                        } else {
                            alertWarn("取消关注失败");
                        }

                    }
                });
    }

    /**
     * Runs a name search for schId and userId. Each result replaces the whole list instead of
     * adding to it.
     */
    private void search(String searchMsg) {
        // Each new search overwrites the field, so only the most recent subscription is the one
        // cancelled in onDestroyView.
        searchSubscription = RetrofitManage.getInstance().getTeacherSearch(schId, searchMsg, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<TeacherSearchBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("搜索失败");
                    }

                    @Override
                    public void onNext(TeacherSearchBean teacherSearchBean) {
                        // Each response builds a new layout manager, adapter and listener, which
                        // replaces the earlier results completely.
                        List<TeacherSearchBean.DatasBean.DepartmentpeoplesBean> departmentpeoples = teacherSearchBean.getDatas().getDepartmentpeoples();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getNotNullActivity());
                        rvSearch.setLayoutManager(linearLayoutManager);
                        SearchTeacherAdapter adapter = new SearchTeacherAdapter(getNotNullActivity(), departmentpeoples);
                        rvSearch.setAdapter(adapter);
                        adapter.setOnItemViewClickListener(new SearchTeacherAdapter.OnItemViewClickListener() {
                            @Override
                            public void onCallClick(int position, String telephoneNumber) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Uri data = Uri.parse("tel:" + telephoneNumber);
                                intent.setData(data);
                                startActivity(intent);
                            }

                            @Override
                            public void onAddFocus(boolean flag, String userId) {
                                if (userId == null) {
                                    return;
                                }
                                if (flag) {
                                    addFocus(userId);
                                } else {
                                    deleteFocus(userId);
                                }                            }

                            @Override
                            public void onChatClick(int position, String teacherId, String userName) {
                                // The qualified field supplies the logged-in user's id, because
                                // the adapter passes only the teacher's id and name.
                                LCHelper.startP2PChat(getActivity(), MySearchFragment.this.userId, teacherId, userName);
                            }
                        });
                        // An empty list shows rlEmpty and sets the RecyclerView to GONE, and a
                        // non-empty list does the reverse. After any successful response, exactly
                        // one of the two is visible.
                        if (departmentpeoples.size()==0){
                            rlEmpty.setVisibility(View.VISIBLE);
                            rvSearch.setVisibility(View.GONE);
                        }else{
                            rlEmpty.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search is cancelled before unbinding, so its reply cannot write to rvSearch
        // or rlEmpty after they are released.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Clearing the text also fires afterTextChanged, which hides the clear icon again.
     */
    @OnClick({R.id.iv_delete})
    public void onViewClicked() {
        etSearch.setText("");
    }

    @Override
    public void inject() {

    }
}
