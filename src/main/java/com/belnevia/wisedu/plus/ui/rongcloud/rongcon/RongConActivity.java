/*
 * Runs a RongCloud conversation screen for a private or group chat, taking the target id, title
 * and conversation type from the launch Uri. onCreate branches on the type. For a private chat it
 * fetches the peer's profile and, if either side is a teacher, that teacher's working hours, which
 * drive the tvNotice banner. For a group it fetches the group's working hours, which set the
 * banner and the static jinyan mute flag, and it fetches the member list so RongIM can be given a
 * group member provider. Network results arrive through subscribers composed with
 * TransformUtils.defaultSchedulers(), and each writes to tvNotice or RongIM directly.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongcon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.klinker.android.link_builder.LinkBuilder;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.ContactSettingActivity;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.model.TribeUserVo;
import com.belnevia.wisedu.plus.ui.TribeNoticeDetail.TribeNoticeDetailFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.utils.RongCloudUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.utils.SoftKeyboardHideUtil;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.UpdateGroupInfoEvent;
import com.belnevia.wisedu.todayschool.view.activity.GroupInfoActivity;
import com.belnevia.wisedu.user.utils.LinkAbleUtils;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.GroupDetailBean;
import zzxx.bean.UserInfoBean;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class RongConActivity extends MvpActivity {
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.ll_content) LinearLayout llContent;
    @BindView(R.id.tvNotice) TextView tvNotice;
    /**
     * Conversation target id from the launch Uri. It is a user id for private chats and a group id
     * for groups, and it is the only id the group member provider answers for.
     */
    String mTargetId;
    /**
     * Filled from the group detail response in getMemberList; setGroupMemberProvide1 builds
     * mention candidates from it.
     */
    private List<GroupDetailBean.DatasBean.MembersBean> membersBeanList;//群成员集合
    /**
     * Created empty only for group chats in onCreate; setGroupMemberProvide returns early while it
     * holds no entries.
     */
    List<TribeUserVo> tribeUserVoList;
    /**
     * Static, so one value is shared by every instance. The group check sets it true when the
     * current hour is outside working time, and false inside it or when no hours are configured.
     * Private chats never change it.
     */
    public static boolean jinyan=false;

    /**
     * Returning true opts this activity in to the base class's EventBus handling, which the
     * handler below relies on.
     */
    @Override protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it writes to the title bar; events whose isUpdate is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateGroupInfoEvent(UpdateGroupInfoEvent event) {
        if (event.isUpdate()) {
            titleBar.setTitleName(event.getName());
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_con);
        ButterKnife.bind(this);
        SoftKeyboardHideUtil.assistActivity(this);

        Intent intent = getIntent();
        // A data Uri is required: getData() is dereferenced without a check, so starting this
        // activity without one throws NullPointerException.
        mTargetId = intent.getData().getQueryParameter("targetId");
        final String mTitle = intent.getData().getQueryParameter("title");
        // The last path segment names the type and is upper-cased to match the enum constant, so a
        // segment of "group" yields GROUP. A segment matching no constant makes valueOf throw
        // IllegalArgumentException.
        final Conversation.ConversationType mConversationType = Conversation.ConversationType.valueOf(
                intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        //设置会话标题
        if (mConversationType == Conversation.ConversationType.PRIVATE) {//单聊
            IMHelper.checkMsgNoticeState(mTargetId);//IM 屏蔽
            checkTeacherMsgNoticeState(mTargetId);//根据对方是否为老师显示工作时间提示
            // The literal string "null" counts as a missing title, so the code falls back to the
            // cached Rong user name. If the cache has nothing, the title is left for the helper
            // call below.
            if (!TextUtils.isEmpty(mTitle) && !"null".equals(mTitle)) {
                titleBar.setTitleName(mTitle);
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                if (userInfo != null) {
                    titleBar.setTitleName(userInfo.getName());
                }
            }
            // Runs whichever title was picked above, and titleBar is passed in, so the title may
            // change again after this call.
            RongCloudUtils.cacheTargetUserInfoWithAliasAndSetTitle(mTargetId, titleBar);
            RongCloudUtils.cacheMySelfUserInfoWithAlias(SystemManager.getInstance().getUserId());
        } else if (mConversationType == Conversation.ConversationType.GROUP) {//群聊
            // Only group chats create this list; in private chats it stays null.
            tribeUserVoList = new ArrayList<>();
            checkGroupMsgNoticeState(mTargetId);
            // Cached group info gives the title at once; otherwise RongCloudUtils is handed the
            // title bar to fill it in.
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(mTargetId);
            if (groupInfo != null) {
                titleBar.setTitleName(groupInfo.getName());
            } else {
                RongCloudUtils.setGroupInfoTitle(mTargetId, titleBar);
            }
            titleBar.setRightActionIcon(R.drawable.icon_titlebar_tribe, "群资料");
            // The group detail endpoint is requested twice on entry: here for members and in
            // checkGroupMsgNoticeState for working hours.
            getMemberList(mTargetId);
        }

        //设置右侧图标点击事件
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            // The listener captures the final mConversationType, so a click picks its destination
            // from the type parsed at creation. Other conversation types do nothing.
            @Override public void onClick(View view) {
                if (mConversationType == Conversation.ConversationType.GROUP) {//群聊
                    Intent intent = new Intent(RongConActivity.this, GroupInfoActivity.class);
                    intent.putExtra("tribe_id", mTargetId);
                    startActivity(intent);
                } else if (mConversationType == Conversation.ConversationType.PRIVATE) {//单聊
                    startActivity(ContactSettingActivity.getContactSettingActivityIntent(RongConActivity.this, mTargetId));
                }
            }
        });
    }


    /**
     * 检查聊天事件
     */
    private void checkGroupMsgNoticeState(String mTargetId) {
        //根据群组工作时间决定是否全员禁言
                    RetrofitManage.getInstance()
                            .getGroupDetail(mTargetId)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new Subscriber<GroupDetailBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                // Failures are swallowed, so tvNotice and jinyan keep whatever
                                // state they already had.
                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(GroupDetailBean groupDetailBean) {
                                    // Reads the group's working window. workDays is a
                                    // comma-separated list compared against
                                    // DateUtil.getWeekOfDate, so its entries must be in the same
                                    // form that helper returns.
                                    GroupDetailBean.DatasBean.GroupBean group = groupDetailBean.getDatas().getGroup();
                                    String workStartTime = group.getWorkStartTime();
                                    String workEndTime = group.getWorkEndTime();
                                    String workDays = group.getWorkDays();
                                    List<String> workDaysList = null;
                                    // A missing or empty day list yields an empty list. The
                                    // contains check below then always fails, so whenever hours
                                    // are set the group shows as muted.
                                    if (workDays == null||workDays.equals("")) {
                                        workDaysList = new ArrayList<>();
                                    } else {
                                        workDaysList = Arrays.asList(workDays.split(","));
                                    }
                                    String weekOfDate = DateUtil.getWeekOfDate(new Date());
                                    // Without both a start and an end time there is no window, so
                                    // chat is left open and the banner hidden.
                                    if(workEndTime==null||workStartTime==null){
                                        tvNotice.setVisibility(View.GONE);
                                        jinyan=false;
                                        return;
                                    }
                                    // Only the hour before the first colon counts and minutes are
                                    // dropped. With "08:30" to "17:45" the window is hour 8 up to,
                                    // but not including, 17: at 8:05 chat is open, at 17:10 it is
                                    // muted. A non-numeric hour throws NumberFormatException.
                                    int startWorkTime = Integer.valueOf(workStartTime.split(":")[0]);
                                    int endWorkTime = Integer.valueOf(workEndTime.split(":")[0]);

                                    long timeh = System.currentTimeMillis();
                                    // Relies on DateUtil.getFormatTime output starting with the
                                    // hour followed by a colon.
                                    int time = Integer.valueOf(DateUtil.getFormatTime(timeh).split(":")[0]);
                                    // The start hour is inclusive, the end hour exclusive, and
                                    // today's weekday must be listed. A window that wraps
                                    // midnight, such as 22 to 6, never matches, because no hour is
                                    // both at least 22 and below 6.
                                    if (time >= startWorkTime && time < endWorkTime && workDaysList.contains(weekOfDate)) {
                                        tvNotice.setVisibility(View.GONE);
                                        jinyan=false;
                                    } else {
                                        // Outside the window the banner says everyone is muted
                                        // because it is not teacher working time, and jinyan is
                                        // raised.
                                        tvNotice.setVisibility(View.VISIBLE);
                                        tvNotice.setText("当前非老师工作时间，全员禁言。");
                                        jinyan=true;
                                    }
                                }
                            });

    }

    /**
     * Decides whom the private-chat banner is about. A peer of user type "T" has their own hours
     * checked, with wording aimed at the peer. Otherwise the banner is hidden and, if the current
     * user is a teacher, that user's hours are checked with wording aimed at them. Errors are
     * ignored and leave the banner unchanged.
     */
    private void checkTeacherMsgNoticeState(String mTargetId) {
        RetrofitManage.getInstance()
                .getUserInfo(mTargetId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserInfoByIdBean userInfoByIdBean) {
                        // getUser_type() must not be null, since equals is called on it directly.
                        if (userInfoByIdBean.getDatas().getUser().getUser_type().equals("T")) {
                            getTeacherChatTime(mTargetId, false);//判断是不是老师
                        }else{
                            tvNotice.setVisibility(View.GONE);
                            getMineChateTime();//判断当前用户是不是老师,如果是老师,返回时间消息
                        }
                    }
                });
    }

    /**
     * Uses the profile cached in SystemManager and makes no request. A current user who is not a
     * teacher gets no further check, so the banner stays hidden.
     */
    private void getMineChateTime() {
        UserInfoBean userInfo = SystemManager.getInstance().getUserInfo();
        if (userInfo.getDatas().getUser().getUserType().equals("T")) {
            String userId = userInfo.getDatas().getUser().getUserId();
            getTeacherChatTime(userId, true);
        }
    }

    //获取老师消息状态
    private void getTeacherChatTime(String mTargetId, boolean isMy) {
        // Loads a teacher's chat hours by user id; isMy is true when the hours are the current
        // user's own and only changes the wording. The hour rule matches the group check: start
        // inclusive, end exclusive, minutes ignored, weekday listed.
        RetrofitManage.getInstance()
                .getChatTime(mTargetId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ChatTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChatTimeBean chatTimeBean) {
                        ChatTimeBean.DatasBean.ChatTime entity = chatTimeBean.getDatas().getChatTime();
                        // No chatTime record means no working hours are configured, so no banner
                        // is shown.
                        if (entity == null) {
                            tvNotice.setVisibility(View.GONE);
                        } else {
                            List<String> workDaysList = null;
                            if (entity.getWorkDays() == null || entity.getWorkDays().equals("")) {
                                workDaysList = new ArrayList<>();
                            } else {
                                workDaysList = java.util.Arrays.asList(entity.getWorkDays().split(","));
                            }

                            String weekOfDate = DateUtil.getWeekOfDate(new Date());

                            // Start and end must both be present whenever a record exists; a null
                            // one throws NullPointerException on split.
                            int startWorkTime = Integer.valueOf(entity.getStartTime().split(":")[0]);
                            int endWorkTime = Integer.valueOf(entity.getEndTime().split(":")[0]);

                            long timeh = System.currentTimeMillis();
                            int time = Integer.valueOf(DateUtil.getFormatTime(timeh).split(":")[0]);
                            if (time >= startWorkTime && time < endWorkTime && workDaysList.contains(weekOfDate)) {
                                tvNotice.setVisibility(View.GONE);
                            } else {
                                tvNotice.setVisibility(View.VISIBLE);
                                // With "09:00" to "18:00" on a listed day at 19:20, hour 19 is not
                                // below 18, so the banner shows. The current user is told they
                                // need not reply; anyone else is told the teacher may reply late.
                                if (isMy) {
                                    tvNotice.setText("您当前为非工作时间，可以不回复。");
                                } else {
                                    tvNotice.setText("当前非老师工作时间，老师可能不能及时回复。");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches a group's pop-up notice and shows it centred on screen; a null notice or one with an
     * empty id shows nothing. The view is inflated against the foreground activity, while the
     * popup itself is built from the context argument.
     */
    private void getTribeNotice(Context context, final String tribeId) {
        ServiceHelper.getInstance()
                .makeRequest(BasePresenter.mRongImApi.getTribeNoticePopup(tribeId), new BaseObserver<TribeNotice>() {
                    @Override
                    public void onNextDo(final TribeNotice tribeNotice) {
                        if (tribeNotice == null || TextUtils.isEmpty(tribeNotice.getNoticeId())) {
                            return;
                        }

                        View modelView = View.inflate(getForegroundActivity(), R.layout.tribe_notice_model_view, null);
                        ((TextView) modelView.findViewById(R.id.tv_title)).setText(tribeNotice.getTitle());
                        TextView tvContent = (TextView) modelView.findViewById(R.id.tv_content);
                        tvContent.setText(tribeNotice.getContent());
                        ((TextView) modelView.findViewById(R.id.tv_time)).setText(tribeNotice.getCreateTime());

                        // The popup is 320 dp wide with a height that fits its content, and it
                        // dims the background to half alpha.
                        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(modelView)
                                .size(UIUtils.dip2px(320), ViewGroup.LayoutParams.WRAP_CONTENT)
                                .enableBackgroundDark(true)
                                .setBgDarkAlpha(0.5f)
                                .setTouchIntercepter(new View.OnTouchListener() {
                                    // Returning false leaves every touch unconsumed, so the
                                    // popup's default touch handling still runs.
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return false;
                                    }
                                })
                                .create();
                        // Turns the link patterns from LinkAbleUtils into clickable spans in the
                        // content text.
                        LinkBuilder.on(tvContent).addLinks(LinkAbleUtils.getLinks(context)).build();
                        // titleBar supplies the window to attach to; Gravity.CENTER with zero
                        // offsets centres the popup in that window.
                        popWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);

                        // Confirming closes the popup and opens the notice detail screen with the
                        // whole notice as an extra. That putExtra call needs TribeNotice to be
                        // Parcelable or Serializable.
                        modelView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                popWindow.dissmiss();
                                startActivity(ContainerActivity.getIntent(RongConActivity.this, TribeNoticeDetailFragment.class)
                                        .putExtra("tribe_detail", tribeNotice));
                            }
                        });

                        // The notice is reported as read as soon as it is shown, not when it is
                        // confirmed, and the response is ignored.
                        ServiceHelper.getInstance()
                                .makeRequest(BasePresenter.mRongImApi.reportTribeNoticeRead(tribeNotice.getNoticeId()),
                                        new BaseObserver<Object>() {
                                            @Override
                                            public void onNextDo(Object o) {

                                            }
                                        });
                    }
                });
    }


    /**
     * Resets membersBeanList and loads the group's members. The provider is installed only when
     * the group has fewer than 100 members. On an error or an empty list, setGroupMemberProvide1
     * is still called but returns at once because membersBeanList is empty. With 100 or more
     * members, this path installs no provider.
     */
    private void getMemberList(String tribleId) {
        membersBeanList = new ArrayList<>();
        RetrofitManage.getInstance()
                .getGroupDetail(tribleId)
                      .compose(TransformUtils.<GroupDetailBean>defaultSchedulers())
                      .subscribe(new Subscriber<GroupDetailBean>() {
                          @Override
                          public void onCompleted() {

                          }

                          @Override
                          public void onError(Throwable e) {
                              setGroupMemberProvide1();
                          }

                          @Override
                          public void onNext(GroupDetailBean groupDetailBean) {
                              List<GroupDetailBean.DatasBean.MembersBean> members = groupDetailBean.getDatas()
                                      .getMembers();
                              if (ListUtils.isEmpty(members)) {
                                  setGroupMemberProvide1();
                              } else {
                                  // Members are copied before the size test, so membersBeanList
                                  // holds them even when no provider is installed.
                                  membersBeanList.addAll(members);
                                  if (members.size() < 100) {
                                      setGroupMemberProvide1();
                                  }
                              }
                          }
                      });
    }
    /**
     * Builds one Rong UserInfo per member on an io thread, each with the member's id, the member's
     * name and a fixed portrait Uri. It then installs the group member provider on the main
     * thread.
     */
    private void setGroupMemberProvide1() {
        if (ListUtils.isEmpty(membersBeanList)) return;
        // A pseudo-member for mentioning everyone, identified by "at_all_people". It is created
        // once per call and added at most once to the list handed to RongIM.
        final UserInfo allUserInfo = new UserInfo("at_all_people", "所有人", Uri.parse("file://"));
        Observable.create(new ObservableOnSubscribe<List<UserInfo>>() {
                      @Override
                      public void subscribe(ObservableEmitter<List<UserInfo>> e) throws Exception {
                          final List<UserInfo> userInfos = new ArrayList<>();
                          for (GroupDetailBean.DatasBean.MembersBean user : membersBeanList) {
                              UserInfo userInfo = new UserInfo(user.getUserId(), user.getNameUser(),
                                      Uri.parse("http://images.example/20190103162211.png"));
                              userInfos.add(userInfo);
                          }

                          e.onNext(userInfos);
                          e.onComplete();
                      }
                  }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserInfo>>() {
                    @Override public void onNextDo(final List<UserInfo> userInfos) {
                        // The provider closes over this call's userInfos and allUserInfo and keeps
                        // answering from them until another setGroupMembersProvider call replaces
                        // it.
                        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                            @Override public void getGroupMembers(String tribeId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                                // RongIM keeps one provider for every group: another group (one
                                // that installed none) is offered no members of this one.
                                if (!TextUtils.equals(tribeId, mTargetId)) {
                                    iGroupMemberCallback.onGetGroupMembersResult(new ArrayList<UserInfo>());
                                    return;
                                }
                                // allUserInfo is the same instance on every request, so contains
                                // finds it after the first add and the list never holds it twice.
                                // The callback receives this same mutable list each time.
                                if (!userInfos.contains(allUserInfo)) {
                                    userInfos.add(allUserInfo);
                                }
                                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
                            }
                        });
                    }
                });
    }

    /**
     * Works like setGroupMemberProvide1 but reads tribeUserVoList: names follow
     * UserUtil.isShowAlias() and portraits come from each member's img. Its provider answers with
     * these members for whatever group id RongIM asks about.
     */
    private void setGroupMemberProvide() {
        if (ListUtils.isEmpty(tribeUserVoList)) return;
        final UserInfo allUserInfo = new UserInfo("at_all_people", "所有人", Uri.parse("file://"));
        Observable.create(new ObservableOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserInfo>> e) throws Exception {
                final List<UserInfo> userInfos = new ArrayList<>();
                boolean showAlias = UserUtil.isShowAlias();
                for (TribeUserVo user : tribeUserVoList) {
                    // Uri.parse throws NullPointerException when a member's img is null, which
                    // ends the io work before any provider is installed.
                    UserInfo userInfo = new UserInfo(user.id, user.getDisplayName(showAlias), Uri.parse(user.img));
                    userInfos.add(userInfo);
                }

                e.onNext(userInfos);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserInfo>>() {
                    @Override public void onNextDo(final List<UserInfo> userInfos) {
                        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                            @Override public void getGroupMembers(String tribeId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                                if (!userInfos.contains(allUserInfo)) {
                                    userInfos.add(allUserInfo);
                                }
                                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
                            }
                        });
                    }
                });
    }
}
