/*
 * Hosts a chat fragment for either a one-to-one chat (the intent carries a peer id) or a group
 * chat (the intent carries a conversation id), and chooses which from the intent extras. It acts
 * as the View of a presenter: initByIntent sends requests to the presenter, and the presenter's
 * results come back through the View methods. Those methods set the title, the working-hours
 * banner, the unread group-notification bar and the notification item in the bottom bar. They also
 * store groupType, members, groupInfo, NotReadValues, announcementId and UserType, which the click
 * handlers read later. A DeleteGroupEvent posted on EventBus closes the screen.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMTemporaryConversation;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.module.basis.ui.view.widget.SBUtils;
import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.ContactSettingActivity;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.DeleteGroupEvent;
import com.belnevia.wisedu.todayschool.view.contract.contract.LCIMConversationContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.LCIMConversationPresenter;
import com.belnevia.wisedu.todayschool.view.fragment.LCIMConversationFragment;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.GroupNotificationNumber;
import com.ixsalio.http.model.IsHeadTeacher;
import com.ixsalio.http.model.UserInfoByIdBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.UserInfoBean;

public class LCIMConversationActivity extends FragmentActivity
  implements LCIMConversationContract.View {

  /**
   * Set by showNotice: true outside the group's working hours, false inside them or when no hours
   * are set. It is public static, so other classes can read it without a reference to this
   * activity.
   */
  public static boolean jinyan;
  private GroupNotificationNumber.NotififcationData NotReadData;
  private GroupDetailBean.DatasBean.GroupBean groupInfo;
  private TitleBar titleBar;
  private TextView tvNotice, tvGroupNotification;
  private int groupType;
  /**
   * Filled by showNotice and passed to the group editor when the title-bar icon is tapped on a
   * type-4 group.
   */
  private ArrayList<GroupDetailBean.DatasBean.MembersBean> members;
  private UserInfoBean userInfo;
  private String userId;
  private String userType;
  /**
   * 1 when updateInputBottomBar reports a head teacher, 0 otherwise; sent as the type parameter of
   * the single-notification page.
   */
  private int UserType;
  private boolean isRead;
  private String conversationId;
  /**
   * Unread count from the last successful updateNotication; disjumpNotification uses it to choose
   * between the list page and the detail page.
   */
  private int NotReadValues;
  /**
   * Refreshed only when the unread count is exactly 1.
   */
  private String announcementId;
  protected LCIMConversationFragment conversationFragment;
  /**
   * 重要，该参数标记当前会话类型是否是群聊
   */
  private boolean isGroup = false;
  /**
   * Extras of the most recent intent, read again later by the title-bar click listener and by the
   * conversation-name callback.
   */
  private Bundle extras;
  private LCIMConversationPresenter mPresenter;

  /**
   * initView1, the presenter and the fragment lookup must all run before initByIntent, because
   * initByIntent uses titleBar, mPresenter and conversationFragment.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SBUtils.setStatusBarMode(this);
    setContentView(R.layout.lcim_conversation_activity);
    initView1();
    // EventBus throws if the same subscriber registers twice, so registration is checked first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    mPresenter = new LCIMConversationPresenter(this);
    conversationFragment = (LCIMConversationFragment) getSupportFragmentManager()
      .findFragmentById(R.id.fragment_chat);
    initByIntent(this.getIntent());
  }

  /**
   * Called at the end of every initByIntent, so onNewIntent installs the listeners again.
   */
  private void initListener() {
    // 右图标（头像）事件
    titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
      @Override
      public void onClick(View v) {
        // isGroup is decided in initByIntent by which id the intent carried.
        if (isGroup) {
          //群聊，跳转群会话
          if (groupType == 4) {
            //跳转到编辑
            Intent intent = new Intent(LCIMConversationActivity.this, CreateGroupActivity.class);
            intent.putExtra("isGroupDetail", true);
            intent.putExtra("isAddGroup", 1);
            intent.putParcelableArrayListExtra("members", members);
            intent.putExtra("id", groupInfo.getId());
            intent.putExtra("groupName", groupInfo.getNameGroup());
            startActivity(intent);
          } else {
            // Opens the group info page with the conversation id and the read flag last set by
            // updateNotication.
            Intent intent = new Intent(LCIMConversationActivity.this, GroupInfoActivity.class);
            intent.putExtra("tribe_id",
              extras.getString(LCIMConstants.CONVERSATION_ID));
            intent.putExtra("isRead", isRead);
            startActivity(intent);
          }
        } else {
          // Single chat: opens the contact settings for the peer id.
          startActivity(ContactSettingActivity.getContactSettingActivityIntent(
            LCIMConversationActivity.this,
            extras.getString(LCIMConstants.PEER_ID)));
        }
      }
    });

    //通知点击跳转
    tvGroupNotification.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        disjumpNotification();
      }
    });

  }

  public boolean getIsGroup() {
    return isGroup;
  }


  /**
   * Binds the views; the left title-bar action just closes the chat.
   */
  public void initView1() {
    titleBar = (TitleBar) this.findViewById(R.id.title_bar);
    tvNotice = (TextView) this.findViewById(R.id.tvNotice);
    tvGroupNotification = (TextView) this.findViewById(R.id.tv_group_get_notification);
    titleBar.setLeftActionClickListener(new TitleBar.LeftActionClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.initByIntent(intent);
  }

  /**
   * 通过 Intent 传入对方的 peerId（单聊）或会话的 conversationId（群聊），据此确定 isGroup
   */
  private void initByIntent(Intent intent) {
    // Without a logged-in chat client nothing can be opened, so the screen shows a toast and
    // closes.
    if (LCChatKit.getInstance().getClient() == null) {
      showToast("please login first!");
      this.finish();
      return;
    }

    extras = intent.getExtras();
    if (null != extras) {
      // PEER_ID is checked first, so an intent carrying both ids is treated as a single chat. If
      // extras is null, no branch runs but the listeners are still installed.
      if (extras.containsKey(LCIMConstants.PEER_ID)) {
        // Creating the conversation is asynchronous; isGroup and the icon are set right away, and
        // the title comes later from checkTeacherMsgNoticeState.
        getConversation(extras.getString(LCIMConstants.PEER_ID));
        isGroup = false;
        setRightIcon(false);
        //获取会话相关信息后，初始化标题
        mPresenter.getUserInfo(extras.getString(LCIMConstants.PEER_ID));
      } else if (extras.containsKey(LCIMConstants.CONVERSATION_ID)) {
        // Group chat: the conversation is looked up by id on the client; updateConversation skips
        // a null result.
        conversationId = extras.getString(LCIMConstants.CONVERSATION_ID);
        AVIMConversation conversation = LCChatKit.getInstance().getClient()
          .getConversation(conversationId);
        updateConversation(conversation);
        isGroup = true;
        setRightIcon(true);
        // 群通知
        setGroupNotification(conversationId);
        //群聊中，获取该群消息标注状态
        mPresenter.checkGroupMsgNoticeState(extras.getString(LCIMConstants.CONVERSATION_ID));
      } else {
        // Neither id was given, so the chat cannot be shown.
        showToast("conversationId is need ");
        this.finish();
      }
    }

    initListener();
  }

  /**
   * Only a teacher asks for their own chat time, and passes true so showNoticeTop shows the
   * wording meant for the person who may skip replying.
   */
  private void getMineChateTime() {
    userInfo = SystemManager.getInstance().getUserInfo();
    boolean teacher = isTeacher();
    if (teacher) {
      userId = userInfo.getDatas().getUser().getUserId();
      mPresenter.getTeacherChatTime(userId, true);

    }

  }

  /**
   * Reads the type from userInfo, so userInfo must be assigned before this is called
   * (getMineChateTime does so).
   */
  private boolean isTeacher() {
    userType = userInfo.getDatas().getUser().getUserType();
    if (userType.equals("T")) {
      return true;
    }
    return false;
  }

  /**
   * Starts two requests whose results arrive in updateNotication and updateInputBottomBar, and
   * gives the group id to the fragment.
   */
  private void setGroupNotification(String conversationId) {
    userInfo = SystemManager.getInstance().getUserInfo();
    userId = userInfo.getDatas().getUser().getUserId();
    userType = userInfo.getDatas().getUser().getUserType();
    //获取群通知数量
    mPresenter.checkGroupNotificationNum(conversationId);
    conversationFragment.setGroupID(conversationId);
    mPresenter.checkIsHeardTeacher(userId, userType, conversationId);
  }


  /**
   * Only group chats get the icon; for single chats the call does nothing.
   */
  private void setRightIcon(boolean isGroup) {
    if (isGroup) {
      titleBar.setRightActionIcon(R.drawable.icon_titlebar_tribe, "群资料");
    }
  }

  /**
   * 设置标题
   */
  protected void initActionBar(String title) {
    //如果面板传进来有群名，就使用群名
    if (getIntent().getStringExtra("groupNames") != null) {
      // A "groupNames" extra from the launching screen overrides the title passed in.
      titleBar.setTitleName(getIntent().getStringExtra("groupNames"));
    } else {
      titleBar.setTitleName(title);
    }
  }

  /**
   * Hands the conversation to the fragment, records its id in the conversation cache, then
   * resolves its display name asynchronously for the title.
   */
  protected void updateConversation(final AVIMConversation conversation) {
    if (null != conversation) {
      // For a temporary conversation, only its expiry flag is printed.
      if (conversation instanceof AVIMTemporaryConversation) {
        System.out.println(
          "Conversation expired flag: " +
            ((AVIMTemporaryConversation) conversation).isExpired());
      }
      conversationFragment.setConversation(conversation);
      LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
      LCIMConversationUtils.getConversationName(conversation, new AVCallback<String>() {
        @Override
        protected void internalDone0(String s, AVException e) {
          // A name lookup error is only logged, and the title stays unchanged.
          if (null != e) {
            LCIMLogUtils.logException(e);
          } else {
            //首页面板传了就显示这个人的姓名
            String nick_name = extras.getString("nick_name");
            // A nick_name extra wins; otherwise the resolved name is used only for group chats,
            // because single-chat titles come from checkTeacherMsgNoticeState.
            if (TextUtils.isEmpty(nick_name)) {
              if (extras.getString(LCIMConstants.CONVERSATION_ID) != null) {
                initActionBar(s);
              }
            } else {
              initActionBar(nick_name);
            }

          }
        }
      });
    }
  }

  /**
   * 创建单聊
   */
  protected void getConversation(final String id) {
    // In ChatKit's createConversation the arguments are the members (just the peer), the name, the
    // attributes, isTransient and isUnique. With isUnique true, reopening a chat with the same
    // peer gives back the existing conversation.
    LCChatKit.getInstance().getClient().createConversation(Arrays.asList(id), ""
      , null, false, true, new AVIMConversationCreatedCallback() {

        @Override
        public void done(AVIMConversation avimConversation, AVIMException e) {
          // On failure the error text is shown and the chat has no conversation set.
          if (null != e) {
            showToast(e.getMessage());
          } else {
            updateConversation(avimConversation);
          }
        }
      });
  }

  private void showToast(String content) {
    Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
  }

  //跳转
  private void disjumpNotification() {
    Intent intent = new Intent(this, AppServiceActivity.class);
    String openUrl = null;
    // The page depends on the unread count. For example, 3 opens the group list for this class, 1
    // opens that single announcement with UserType, and 0 leaves openUrl null.
    if (NotReadValues > 1) {
      openUrl = HttpUrl.BASE_WEB_URL + "group_notification/html/group_list.html?&classId=" +
        conversationId;
    } else if (NotReadValues == 1) {
      openUrl = HttpUrl.BASE_WEB_URL + "group_notification/html/group_not.html?id=" +
        announcementId + "&type=" + UserType + "&classId=" + conversationId;
    }
    intent.putExtra("openUrl", openUrl);
    // Request code 1 makes onActivityResult refresh the unread count when the page returns.
    startActivityForResult(intent, 1);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result code triggers the refresh, so the count updates even if the page was just closed.
    if (requestCode == 1) {
      mPresenter.checkGroupNotificationNum(conversationId);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  //获公布栏者老师设置时间
  @Override
  public void showNotice(GroupDetailBean groupDetailBean) {
    // These fields are stored for the title-bar click handler before the mute check runs.
    groupType = groupDetailBean.getDatas().getGroup().getGroupType();
    members = (ArrayList<GroupDetailBean.DatasBean.MembersBean>) groupDetailBean.getDatas()
      .getMembers();
    groupInfo = groupDetailBean.getDatas().getGroup();
    String workStartTime = groupInfo.getWorkStartTime();
    String workEndTime = groupInfo.getWorkEndTime();
    String workDays = groupInfo.getWorkDays();
    List<String> list;
    // With no work days the list is empty, so contains is false and the group counts as muted
    // whenever hours are set.
    if (workDays == null || workDays.equals("")) {
      list = new ArrayList<>();
    } else {
      list = Arrays.asList(workDays.split(","));
    }
    String weekOfDate = DateUtil.getWeekOfDate(new Date());
    // If either time is missing, nobody is muted.
    if (workEndTime == null || workStartTime == null) {
      tvNotice.setVisibility(View.GONE);
      jinyan = false;
      return;
    }
    // Only the part before the first colon is compared. For example, start "08:30", end "17:00"
    // and now "17:10" give 8, 17 and 17; since 17 < 17 is false, the group is muted, so the end
    // hour is excluded.
    int startTime = Integer.valueOf(workStartTime.split(":")[0]);
    int endTime = Integer.valueOf(workEndTime.split(":")[0]);
    String s = DateUtil.getFormatTime(System.currentTimeMillis());
    int currentTime = Integer.valueOf(s.split(":")[0]);
    //当前时间
    if (currentTime >= startTime && currentTime < endTime && list
      .contains(weekOfDate)) {//在指定的小时里面
      tvNotice.setVisibility(View.GONE);
      jinyan = false;
    } else {
      tvNotice.setVisibility(View.VISIBLE);
      tvNotice.setText("当前非老师工作时间，全员禁言。");
      jinyan = true;
    }
  }

  //获单聊老师设置时间
  @Override
  public void checkTeacherMsgNoticeState(UserInfoByIdBean userInfoByIdBean, String userId) {
    // The peer's type sets the title. A teacher gets the name plus the teacher suffix and a lookup
    // of that teacher's chat time; a parent gets the nickname; any other peer gets the plain name,
    // a hidden banner, and a check of the current user's own hours.
    String user_type = userInfoByIdBean.getDatas().getUser().getUser_type();
    String xm = userInfoByIdBean.getDatas().getUser().getXM();
    if (user_type.equals("T")) {
      mPresenter.getTeacherChatTime(userId, false);
      initActionBar(xm + "老师");
    } else {
      if (user_type.equals("P")) {
        //如果是家长，显示昵称
        initActionBar(userInfoByIdBean.getDatas().getUser().getNickName());
      } else {
        initActionBar(xm);
        tvNotice.setVisibility(View.GONE);
        getMineChateTime();
      }
    }
  }

  @Override
  public void showNoticeTop(ChatTimeBean chatTimeBean, boolean isFather) {
    // No chat-time setting means no banner.
    ChatTimeBean.DatasBean.ChatTime chatTime = chatTimeBean.getDatas().getChatTime();
    if (chatTime == null) {
      tvNotice.setVisibility(View.GONE);
      return;
    }

    List<String> list;
    if (chatTime.getWorkDays() == null || chatTime.getWorkDays().equals("")) {
      list = new ArrayList<>();
    } else {
      list = Arrays.asList(chatTime.getWorkDays().split(","));
    }
    String weekOfDate = DateUtil.getWeekOfDate(new Date());
    // Same whole-hour test as showNotice: the start hour is included and the end hour is excluded,
    // and the day must be in the list.
    int startTime = Integer.valueOf(chatTime.getStartTime().split(":")[0]);
    int endTime = Integer.valueOf(chatTime.getEndTime().split(":")[0]);
    String s = DateUtil.getFormatTime(System.currentTimeMillis());
    int currentTime = Integer.valueOf(s.split(":")[0]);
    //当前时间
    if (currentTime >= startTime && currentTime < endTime && list
      .contains(weekOfDate)) {//在指定的小时里面
      tvNotice.setVisibility(View.GONE);
    } else {
      tvNotice.setVisibility(View.VISIBLE);
      // isFather is true only when the hours belong to the current user (getMineChateTime).
      if (isFather) {
        tvNotice.setText("您当前为非工作时间，可以不回复。");
      } else {
        tvNotice.setText("当前非老师工作时间，老师可能不能及时回复。");
      }
    }
  }

  //对公布栏进行刷新
  @Override
  public void updateNotication(GroupNotificationNumber groupNotificationNumber) {
    // Only return code 1 updates the state; any other code leaves the bar and the counters as they
    // were.
    if (groupNotificationNumber.getReturnCode() == 1) {
      NotReadData = groupNotificationNumber.getData();
      NotReadValues = NotReadData.getNoRead();
      if (NotReadValues > 0) {
        tvGroupNotification.setVisibility(View.VISIBLE);
        tvGroupNotification.setText("有未读" + NotReadValues + "条群通知");
        isRead = false;
        // With more than one unread, the list page is opened, so no single announcement id is
        // needed.
        if (NotReadValues == 1) {
          announcementId = NotReadData.getAnnouncement_id();
        }
      } else {
        tvGroupNotification.setVisibility(View.GONE);
        isRead = true;
      }
    }
  }


  /**
   * Deleting the group elsewhere closes this chat.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteGroupEvent(DeleteGroupEvent merchantEvent) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  //修改底部按钮
  @Override
  public void updateInputBottomBar(IsHeadTeacher isHeadTeacher) {
    // A data value of "1" marks the current user as the group's head teacher, who gets the
    // notification item in the bottom bar.
    if (isHeadTeacher.getReturnCode() == 1) {
      if (isHeadTeacher.getData().equals("1")) {
        UserType = 1;
        conversationFragment.setInputBottomBarItemNotificationVisible(View.VISIBLE);
      } else {
        UserType = 0;
        conversationFragment.setInputBottomBarItemNotificationVisible(View.GONE);
      }
    }
  }

  /**
   * Presenter feedback messages are ignored here; these contract methods have empty bodies.
   */
  @Override
  public void alertSuccess(int info) {

  }

  @Override
  public void alertWarn(int info) {

  }

  @Override
  public void toast(String msg) {

  }

  @Override
  public void alertSuccess(String msg) {

  }

  @Override
  public void alertWarn(String msg) {

  }

  @Override
  public void toast(int msg) {

  }
}
