/*
 * Contact settings screen for a chat: it takes the other user's id from the TARGET_ID extra,
 * requests that user's profile and shows the avatar, a display name and the mobile number.
 * onCreate inflates the layout, looks up the views, wires the clicks and only then starts the
 * request. The getUser flag set by the response decides whether tapping the user-info row opens
 * the profile page or shows an error toast. The top-chat and clear-history rows accept clicks but
 * take no action.
 */
package com.belnevia.wisedu.campus.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kf5.sdk.system.utils.ToastUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.view.activity.SelfDataTwoActivity;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.Nullable;

import rx.Subscriber;

public class ContactSettingActivity extends MvpActivity implements View.OnClickListener {
    public static final String CONVERSION_TYPE = "conversion_type";
    /**
     * Extra key for the other user's id; getContactSettingActivityIntent writes it and getData
     * reads it.
     */
    public static final String TARGET_ID = "target_id";

    CircleImageView userHeadIcon;
    ImageView gotoBtn;
    TextView tvAlias, tvName, tvAcademe;
    RelativeLayout relativeUserInfo, clearMsgRecord;
    ImageView chattingTopSwitch;
    private String fromConversationId;

    /**
     * Set to true only once a response arrives with a non-null user. It stays false while the
     * request is pending or after a failure, so an early tap on the info row shows the error
     * toast.
     */
    private Boolean getUser = false;

    /**
     * Must run after setContentView, because the view lookups search the inflated layout.
     */
    private void findViews() {
        userHeadIcon = (CircleImageView) findViewById(R.id.user_head_icon);
        gotoBtn = (ImageView) findViewById(R.id.goto_btn);
        tvAlias = (TextView) findViewById(R.id.tv_alias);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAcademe = (TextView) findViewById(R.id.tv_academe);
        relativeUserInfo = (RelativeLayout) findViewById(R.id.user_info);
        chattingTopSwitch = (ImageView) findViewById(R.id.chatting_top_switch);
        clearMsgRecord = (RelativeLayout) findViewById(R.id.clear_msg_record);
    }

    /**
     * Sets only TARGET_ID; CONVERSION_TYPE is not put on the intent.
     */
    public static Intent getContactSettingActivityIntent(Context context, String targetID) {
        Intent intent = new Intent(context, ContactSettingActivity.class);
        intent.putExtra(TARGET_ID, targetID);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_contact_setting);
        // Order matters: initUI attaches listeners to the views found here, and getData fills them
        // in later.
        findViews();
        ButterKnife.bind(this);
        initUI();
        getData();
    }

    private void getData() {
        if (getIntent() != null) {
            fromConversationId = getIntent().getStringExtra(TARGET_ID);
        }

        // If the activity was started without the extra, fromConversationId stays null and is
        // still sent as the id.
        RetrofitManage.getInstance().getUserInfo(fromConversationId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the views unfilled and getUser false.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoByIdBean userInfoByIdBean) {
                        UserInfoByIdBean.DatasBean.UserBean datas = userInfoByIdBean.getDatas().getUser();

                        // A null user counts as a failed lookup and leaves every view untouched.
                        if (datas != null) {
                            getUser = true;
                        } else {
                            getUser = false;
                            return;
                        }

                        String url = datas.getHead_url();
                        String fullName = datas.getFull_name();
                        String nickName = datas.getNickName();
                        String mobile = datas.getMobile();
                        String userType = datas.getUser_type();

                        // If the user has no head URL, a fixed default image is loaded instead.
                        Glide.with(ContactSettingActivity.this).load(url == null ? "http://images.cdn.example/20190103162211.png" : url).into(userHeadIcon);
                        // Type "P" shows the nickname and any other type shows the full name. The
                        // mobile number goes into the academe view, and the separate name view is
                        // hidden.
                        if (userType.equals("P")) {
                            tvAlias.setText(nickName);
                        } else {
                            tvAlias.setText(fullName);
                        }
                        tvAcademe.setText(mobile);
                        tvName.setVisibility(View.GONE);
                    }
                });
    }

    private void initUI() {
        relativeUserInfo.setOnClickListener(this);
        chattingTopSwitch.setOnClickListener(this);
        clearMsgRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info:
                // Opens the profile page with the same target id, passed as the "userId" extra.
                if (getUser) {
                    Intent intent = new Intent(this, SelfDataTwoActivity.class);

                    intent.putExtra("userId", fromConversationId);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "信息错误");
                }
                break;

            case R.id.chatting_top_switch:
                break;
            case R.id.clear_msg_record:
                break;
        }
    }
}
