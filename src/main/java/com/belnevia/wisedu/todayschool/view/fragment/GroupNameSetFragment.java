/*
 * Lets the user rename a chat group, starting from the name, ids and head passed in the arguments.
 * A watcher counts the characters left out of 15, and the title bar's right action sends the
 * trimmed name to the server through updateGroup. When the server replies with a success code, the
 * new name is posted over EventBus, stored in the "group_setting" preferences under groupId, and
 * the chat conversation is told to refresh. A progress dialog covers the request, and the
 * subscription is kept so onDestroyView can cancel it.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.LCIMGroupInfoChangeEvent;

import com.kf5.sdk.system.widget.ProgressDialog;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.UpdateGroupInfoEvent;
import com.ixsalio.http.model.SetGroupNameBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class GroupNameSetFragment extends MvpFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.etGroupName)
    EditText etGroupName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    Unbinder unbinder;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest rename request, which is unsubscribed in onDestroyView so a late reply is
     * not delivered to a destroyed view.
     */
    private Subscription subscription;
    private String groupName;
    private String groupHead;
    private String groupId;
    /**
     * Numeric group id, passed as the first argument of updateGroup alongside the string groupId.
     */
    private int id;

    /**
     * The bundle keys must match the ones initData reads.
     */
    public static GroupNameSetFragment getInstance(String groupName, String groupId, String groupHead, int id) {
        GroupNameSetFragment fragment = new GroupNameSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupName", groupName);
        bundle.putString("groupId", groupId);
        bundle.putInt("id", id);
        bundle.putString("groupHead", groupHead);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData fills the fields and the edit text that initListener and saveGroupName rely on.
        initData();
        initListener();
    }

    private void initListener() {
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining characters out of 15: a 12-character name shows 3. Past 15 only
                // a warning is shown and the counter keeps its previous value; the text itself is
                // not cut.
                int number = 15 - s.length();
                if(number < 0) {
                    alertWarn("群名称不能超过15个字");
                }else {
                    tvCount.setText(String.valueOf(number));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a name made only of spaces becomes "" and is rejected by
                // saveGroupName.
                String groupName = etGroupName.getText().toString().trim();
                saveGroupName(groupName);
            }
        });

    }

    private void saveGroupName(final String groupName) {
        // An empty name is rejected before any dialog or request starts.
        if (groupName.length() == 0) {
            alertWarn("不能将群名改为空");
            return;
        }
        // The dialog is created once and reused across repeated saves until onDestroyView drops
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setContent("修改中");
        // Not cancelable, so the user can't dismiss it while the request is still running.
        progressDialog.setCancelAble(false);
        progressDialog.show();
        // Only the name is supplied; the last three update fields are passed as null.
        subscription = RetrofitManage.getInstance().updateGroup(id, groupId, groupName, null, null, null)
                .compose(TransformUtils.<SetGroupNameBean>defaultSchedulers())
                .subscribe(new Subscriber<SetGroupNameBean>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava onCompleted does not follow onError, so both paths dismiss the
                        // dialog themselves.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        alertWarn("修改失败");
                    }

                    @Override
                    public void onNext(SetGroupNameBean s) {
                        // Only code 1 counts as success; any other code shows the failure message,
                        // and the dialog is still closed by onCompleted.
                        if (s.getCode() == 1) {
                            //通知其他界面更新群名称
                            EventBus.getDefault().post(new UpdateGroupInfoEvent(true, groupName));
                            //保存新的群名称到本地
                            getActivity().getSharedPreferences("group_setting", Context.MODE_PRIVATE).edit().putString(groupId,groupName).commit();
                            //改变聊天页面的群名称
                            EventBus.getDefault().post(new LCIMGroupInfoChangeEvent(LCChatKit.getInstance().getClient().getConversation(groupId)));
                            alertSuccess("修改成功");
                        } else {
                            alertWarn("修改失败");
                        }
                    }
                });
    }

    private void initData() {
        // Reads the values that getInstance put into the arguments.
        groupName = getArguments().getString("groupName");
        groupHead = getArguments().getString("groupHead");
        groupId = getArguments().getString("groupId");
        id = getArguments().getInt("id");
        etGroupName.setText(groupName);
    }

    @OnClick(R.id.ivDelete)
    public void onViewClicked() {
        deleteGroupName();
    }

    private void deleteGroupName() {
        etGroupName.setText("");
        // Clearing the text also fires the watcher, which computes 15 - 0 = 15, so the counter
        // shows 15 either way.
        tvCount.setText("15");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The subscription is null if no save was ever started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            // Dropping the reference makes the next save after the view is recreated build a new
            // dialog.
            progressDialog = null;
        }
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_name_set;
    }
}
