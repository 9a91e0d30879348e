/*
 * Shows a group chat's details screen and lets the user join, quit, invite a contact, open
 * notices, open the member list and change how group messages are received. onCreate reads the
 * group id and two invite flags from the launching intent, binds views and click handlers, then
 * starts two server requests: group info, which is kept in mTribeInfo and drawn by setTribeData,
 * and the notice count. The isInvite flag chooses between a join-oriented layout and the normal
 * member layout. EventBus handlers reload the info when a MemberCountEvent arrives and store a new
 * receive mode, which InfoSpUtil keeps under the group id as its key.
 */
package com.belnevia.wisedu.campus.im.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.InviteMsg;
import com.belnevia.wisedu.plus.model.MemberCountEvent;
import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.plus.model.TribeMsgStatusEvent;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.contact.contact.ContactFragment;
import com.belnevia.wisedu.plus.ui.tribenotice.TribeNoticeFragment;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.AtUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves all six clickable rows and buttons registered in init, and dispatches on the
 * view id.
 */
public class TribeInfoActivity extends MvpActivity implements View.OnClickListener {

    @BindView(R.id.tv_tribe_notice)
    TextView tvTribeNotice;

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tribe_name)
    TextView tribeName;
    @BindView(R.id.tribe_description)
    TextView tribeDescription;
    @BindView(R.id.tribe_info)
    RelativeLayout RelativeTribeInfo;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.manage_tribe_members)
    TextView manageTribeMembers;
    @BindView(R.id.manage_tribe_members_layout)
    RelativeLayout manageTribeMembersLayout;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.rl_tribe_notice)
    RelativeLayout rlTribeNotice;
    @BindView(R.id.relative_tribe_invite)
    RelativeLayout relativeTribeInvite;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.new_member_count)
    TextView newMemberCount;
    @BindView(R.id.relative_member_count)
    RelativeLayout relativeMemberCount;
    @BindView(R.id.invite_is_sent)
    LinearLayout inviteIsSent;
    @BindView(R.id.linear_new_tribe_setting)
    LinearLayout linearNewTribeSetting;
    @BindView(R.id.quit_tribe)
    TextView quitTribe;
    @BindView(R.id.add_tribe)
    TextView addTribe; // 加入群聊

    @BindView(R.id.tribe_msg_rec_type)
    TextView tribeMsgRecType;
    @BindView(R.id.tribe_msg_rec_type_layout)
    RelativeLayout tribeMsgRecTypeLayout;

    /**
     * Group id from the "tribe_id" extra; it is the server request parameter, the RongIM GROUP
     * target id and the InfoSpUtil key for the receive mode.
     */
    private String tribleId;
    /**
     * When true, the invite row is shown whatever canInvite says.
     */
    private boolean isManager;
    /**
     * True when tribeType in lower case equals "hometown"; it shows the invite row and makes a
     * successful join post a greeting.
     */
    private boolean isHomeTown;
    private boolean isMe;
    /**
     * From "tribe_invite_type"; selects the join layout in setTribeData.
     */
    private boolean isInvite;
    /**
     * Stays null until the first getTribeInfo response, so code reading it before then must guard.
     */
    private TribeInfo mTribeInfo;
    /**
     * Member count as displayed, with host ids removed when ownerHide is set; it is also passed on
     * as "count" to the member list.
     */
    private int memberSize;
    private LoginUserInfo userInfo;

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_tribe_info);
        // Must follow setContentView and come before init, because init and every later call use
        // the bound view fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent, tribleId stays null and both flags stay false.
        if (intent != null) {
            tribleId = intent.getStringExtra("tribe_id");
            isInvite = intent.getBooleanExtra("tribe_invite_type", false);
            isMe = intent.getBooleanExtra("invite_is_me", false);
        }
        // Read once here; setTribeData dereferences userInfo.id on every render.
        userInfo = SystemManager.getInstance().getLoginUserInfo();

        init();
        // The two requests are started back to back, so their responses can arrive in either
        // order.
        getTribeInfo();
        getTribeMsgCount();
    }

    private void init() {
        rlTribeNotice.setOnClickListener(this);
        relativeTribeInvite.setOnClickListener(this);
        manageTribeMembersLayout.setOnClickListener(this);
        quitTribe.setOnClickListener(this);
        addTribe.setOnClickListener(this);
        tribeMsgRecTypeLayout.setOnClickListener(this);
    }

    private void getTribeInfo() {
        // Also called again from onMemberCount, so every render step in setTribeData must be
        // repeatable.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeInfo(tribleId), new BaseObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo m) {
                // Stored before rendering because onClick and onActivityResult read the cached
                // info later.
                mTribeInfo = m;
                setTribeData(m);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertWarn(t.getMessage());
            }
        });
    }

    /**
     * Only receive modes 0, 1 and 2 set a label here; any other stored value leaves the current text
     * in place. isManager is only ever set to true, never back to false.
     */
    private void setTribeData(TribeInfo data) {
        if (data != null) {// 设置群消息接收方式
            // The mode is read again for each comparison, all with the same key.
            if (InfoSpUtil.getInt(tribleId) == 0) {
                tribeMsgRecType.setText("接收并提醒");
            } else if (InfoSpUtil.getInt(tribleId) == 1) {
                tribeMsgRecType.setText("接收但不提醒");
            } else if (InfoSpUtil.getInt(tribleId) == 2) {
                tribeMsgRecType.setText("不接收");
            }
            tribeName.setText(data.tribeName);
            tribeDescription.setText(data.notice);
            List<String> managers = data.managerIds;
            // A null managerIds list counts as "not a manager".
            if (managers != null && managers.contains(userInfo.id)) {
                isManager = true;
            }
            if (data.ownerHide) {// 开启隐身时，成员数不计入 hostIds
                // Worked example: memberCount "20" and two hostIds give memberSize 20 - 2 = 18,
                // shown as "18人". A null or empty hostIds subtracts 0.
                int hostSize = ListUtils.isEmpty(data.hostIds) ? 0 : data.hostIds.size();
                // memberCount is a string and is parsed here.
                memberSize = Integer.valueOf(data.memberCount) - hostSize;
            } else {// 关闭
                // mTribeInfo was set to this same object just before the call, so this is
                // data.memberCount.
                memberSize = Integer.valueOf(mTribeInfo.memberCount);
            }
            memberCount.setText(String.format(Locale.CHINA, "%d人", memberSize));

            // Lower-casing first means a value such as "HomeTown" also matches.
            isHomeTown = TextUtils.equals(data.tribeType.toLowerCase(), "hometown");

            // Invite layout: the bottom bar and the quit button are hidden and the member count
            // appears in its own row.
            if (isInvite) {
                linearBottom.setVisibility(View.GONE);
                linearNewTribeSetting.setVisibility(View.VISIBLE);
                relativeMemberCount.setVisibility(View.VISIBLE);
                newMemberCount.setText(String.format(Locale.CHINA, "%d人", memberSize));
                quitTribe.setVisibility(View.GONE);
                // When the current user sent the invite, only the "sent" marker shows; otherwise
                // the join button appears.
                if (isMe) {
                    inviteIsSent.setVisibility(View.VISIBLE);
                } else {
                    addTribe.setVisibility(View.VISIBLE); // 加入群聊
                    // An already joined group gets the same disabled, restyled button that
                    // addTribe applies after a successful join.
                    if (data.isJoined) {
                        addTribe.setText("已加入");
                        addTribe.setClickable(false);
                        addTribe.setTextColor(UIUtils.getColor(R.color.course_try));
                        addTribe.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_add_tribe_already));
                    }
                }
            } else {
                linearBottom.setVisibility(View.VISIBLE);
                linearNewTribeSetting.setVisibility(View.VISIBLE);
                relativeMemberCount.setVisibility(View.GONE);
                // Hometown groups and managers always get the invite row; other users follow the
                // server's canInvite flag.
                if (isHomeTown || isManager) {
                    relativeTribeInvite.setVisibility(View.VISIBLE);
                } else {
                    if (data.canInvite) {
                        relativeTribeInvite.setVisibility(View.VISIBLE);
                    } else {
                        relativeTribeInvite.setVisibility(View.GONE);
                    }
                }
                addTribe.setVisibility(View.GONE); // 加入群聊
                // The quit button follows canRetreat.
                if (data.canRetreat) {
                    quitTribe.setVisibility(View.VISIBLE);
                } else {
                    quitTribe.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取群聊通知数量
     */
    public void getTribeMsgCount() {
        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeNoticeCount(String.valueOf(tribleId)), new BaseObserver<Integer>() {
            @Override
            public void onNextDo(Integer m) {
                // A positive count is shown as its digits, e.g. 3 gives "3"; zero or less clears
                // the badge.
                tvTribeNotice.setText(m > 0 ? String.valueOf(m) : "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The notice screen receives the group id as the "tribeId" extra.
        if (v.getId() == R.id.rl_tribe_notice) {
            startActivity(ContainerActivity.getIntent(
                    TribeInfoActivity.this, TribeNoticeFragment.class)
                    .putExtra("tribeId", String.valueOf(tribleId)));
        } else if (v.getId() == R.id.relative_tribe_invite) {
            // AtUtils.REQUEST_AT_PEOPLE is matched in onActivityResult to send the invite.
            startActivityForResult(ContainerActivity.getIntent(TribeInfoActivity.this, ContactFragment.class).
                    putExtra("is_at_people", true).putExtra("is_invite", true), AtUtils.REQUEST_AT_PEOPLE);
        } else if (v.getId() == R.id.manage_tribe_members_layout) {
            Intent intent = new Intent(TribeInfoActivity.this, TribeMembersSimpleActivity.class);
            intent.putExtra("tribe_id", tribleId);
            if (mTribeInfo != null) {
                // The list is copied into an ArrayList so it can travel as an extra; a null list
                // becomes an empty one.
                intent.putExtra("manager_list", mTribeInfo.managerIds == null
                        ? new ArrayList<String>() : new ArrayList<>(mTribeInfo.managerIds));
                // Sent as a string and already adjusted for hidden hosts.
                intent.putExtra("count", String.valueOf(memberSize));
                // host_list is sent only when hosts are hidden and the list is not empty, matching
                // the subtraction in setTribeData.
                if (mTribeInfo.ownerHide && !ListUtils.isEmpty(mTribeInfo.hostIds)) {
                    intent.putExtra("host_list", new ArrayList<>(mTribeInfo.hostIds));
                }
            }
            // Started even before the info loads, in which case only tribe_id is passed.
            startActivity(intent);
        } else if (v.getId() == R.id.add_tribe) {
            addTribe();
        } else if (v.getId() == R.id.quit_tribe) {
            quitTribe();
        } else if (v.getId() == R.id.tribe_msg_rec_type_layout) {
            // The current stored mode is handed to the settings screen as its starting value.
            int tribeMsgRecTypeId = InfoSpUtil.getInt(tribleId);
            Intent intent = TribeMsgRecTypeSetActivity.getTribeMsgRecTypeSetActivityIntent(this, tribeMsgRecTypeId);
            startActivity(intent);
        }
    }

    private void quitTribe() {
        // Nothing is sent unless the dialog reports true.
        DialogUtils.showCommonDialog(this, "确定", "取消", "确定退出群聊吗？", new OnInviteListener() {
            @Override
            public void onInvite(boolean result) {
                if (result) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tribeId", tribleId);
                    ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.quitTribe(map), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object o) {
                            // The local GROUP conversation is removed only after the server
                            // confirms the quit, and the screen closes only when that removal
                            // succeeds.
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, tribleId,
                                    new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            finish();
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // The server's error text is replaced by a fixed failure message.
                            alertWarn("退群失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 发送群聊邀请消息
     */
    private void sendInviteMsg() {
        // Only a logged-in user whose role is "STUDENT" posts a greeting; anyone else returns
        // here.
        LoginUserInfo user = SystemManager.getInstance().getLoginUserInfo();
        if (user == null || !TextUtils.equals("STUDENT", user.userRole)) {
            return;
        }

        String currentYear = "";
        String inviteText = "";
        // 获取系统时间的年份
        Calendar calendar = Calendar.getInstance();
        // The current year is taken in GMT+8, so the year used for matching does not depend on the
        // device's time zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        currentYear = String.valueOf(year);
        // A grade containing the current year's digits gets the newcomer greeting; any other
        // grade, or none, gets the senior one.
        if (user.grade != null && user.grade.contains(currentYear)) {
            // 新生逻辑
            String grade = user.grade;
            // Drops the first two characters, so a four-character grade keeps its last two; grades
            // shorter than three characters are used whole.
            if (!TextUtils.isEmpty(grade) && grade.length() >= 3) {
                grade = grade.substring(2, grade.length());
            }
            inviteText = "老乡们好，我是" + grade + "新生" + user.name + "，往后多多照顾";
        } else {
            // 老生逻辑

            if (TextUtils.equals(user.getGenderStr(), "男")) {
                inviteText = "欢迎新生们来到学校，我是你们的学长兼老乡，" + user.name + "，很高兴认识你们。";
            } else {
                inviteText = "欢迎新生们来到学校，我是你们的学姐兼老乡，" + user.name + "，很高兴认识你们。";
            }
        }
        TextMessage myTextMessage = TextMessage.obtain(inviteText);
        // Posted as an ordinary text message into the GROUP conversation of this group.
        Message mMsg = Message.obtain(tribleId, Conversation.ConversationType.GROUP, myTextMessage);
        // All three callbacks are empty, so the user sees nothing about whether the greeting was
        // sent.
        RongIM.getInstance().sendMessage(mMsg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {

            }
        });
    }

    // 加入群聊
    private void addTribe() {
        Map<String, String> params = new HashMap<>();
        params.put("tribeId", tribleId);
        // On success, a hometown group first gets the greeting, then the button switches to the
        // disabled "joined" state.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.addTrible(params), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object resp) {
                // 加入的群为老乡群
                if (isHomeTown) {
                    sendInviteMsg();
                }
                alertSuccess("加入成功");
                addTribe.setText("已加入");
                addTribe.setClickable(false);
                addTribe.setTextColor(UIUtils.getColor(R.color.course_try));
                addTribe.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_add_tribe_already));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_AT_PEOPLE results that carry data are handled; resultCode is not checked.
        if (requestCode == AtUtils.REQUEST_AT_PEOPLE && data != null) {
            // The chosen contact comes back as the "user" parcelable; without it nothing is sent.
            UserComplete user = data.getParcelableExtra("user");
            if (user != null) {
                String userId = user.getId();
                LoginUserInfo info = SystemManager.getInstance().getLoginUserInfo();

                if (info != null) {
                    String title = "邀请你加入群聊";
                    // Reads mTribeInfo.tribeName, so the group info must have loaded before the
                    // contact picker returns.
                    String content = info.name + " 邀请你加入群聊\"" + mTribeInfo.tribeName + "\"， 点击可查看详情。";

                    InviteMsg message = new InviteMsg(tribleId, title, content);
                    // The invite goes one-to-one to the chosen contact and carries the group id so
                    // it can be opened later.
                    IMHelper.sendInviteMsgP2p(userId, message, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            // Only success is reported to the user.
                            alertSuccess("邀请已发送");
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberCount(MemberCountEvent event) {
        // Any member-count change reloads the whole group info and renders it again.
        getTribeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTribeMsgStatus(TribeMsgStatusEvent event) {
        // The same mode-to-label mapping as setTribeData; any status other than 0, 1 or 2 leaves
        // the label unchanged.
        if (event.status == 0) {
            tribeMsgRecType.setText("接收并提醒");
        } else if (event.status == 1) {
            tribeMsgRecType.setText("接收但不提醒");
        } else if (event.status == 2) {
            tribeMsgRecType.setText("不接收");
        }
        // Saved after the label update so that the next setTribeData shows the same mode, and so
        // that it is stored even when no label matched.
        InfoSpUtil.putInt(tribleId, event.status);
    }

}
