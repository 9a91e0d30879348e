package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.MD5;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.CustomConversationHelper;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.innerinfo.InnerInfoFragment;
import com.belnevia.wisedu.plus.ui.mediainnerinfo.MediaInnerInfoFragment;
import com.belnevia.wisedu.plus.ui.rongcloud.rongcon.RongConActivity;
import com.belnevia.wisedu.plus.ui.rongcloud.rongcustom.CustomExtensionModule;
import com.belnevia.wisedu.plus.ui.rongcloud.rongcustom.CustomSystemMsg;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.ixsalio.http.constants.Constants;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.model.TokenBean;
import zzxx.bean.UserInfoBean;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

/**
 * Static helper around RongIM. The two public flags are the only connection state kept here;
 * connect() does nothing while either is true.
 */
public class RongCloudUtils {

    public static final String TAG = "RongCloudUtils";

    /**
     * True only between a successful RongIM connect callback and the next logout, token error or
     * connect error.
     */
    public static boolean IS_IM_ALREADY_LOGIN = false;
    /**
     * Set just before RongIM.connect is called and cleared by every connect callback and by
     * logout(), so a second connect() cannot start while one is pending.
     */
    public static boolean IS_IM_CONNECTING = false;

    /**
     * Counts token re-fetches after onTokenIncorrect. It is capped at 2 and reset to 0 only on a
     * successful connect.
     */
    private static int RETRY_TIME = 0;

    // Watches every conversation type, so any unread change refreshes the global badge.
    private static final IUnReadMessageObserver UNREAD_OBSERVER = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            LogUtils.d(TAG, "im未读消息数监听" + i);
            IMHelper.refreshGlobalUnReadMsg();
        }
    };

    /**
     * Registers only the listeners that hold for the whole process. Providers and message
     * listeners are set in setConnectListeners after each successful connect.
     */
    public static void init(Application application) {

        // 初始化融云
        RongIM.init(application);

        // 其他监听
        setInitListeners();
    }

    private static void setInitListeners() {

        // 其他使用了融云全局监听的地方，在此添加
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            /**
             * 返回连接状态变化的监听。
             *
             * @param connectionStatus 连接状态
             */
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only being kicked by another client is handled. Every other status change is
                // ignored.
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT: //被挤下线

                        // 提示去重新登录
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Needs a current top activity. Any exception while building
                                    // or showing the dialog falls back to a plain toast with the
                                    // same text.
                                    AlertDialog alertDialog = new AlertDialog(PermissionInit.getTopActivity()).builder();
                                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SystemManager.getInstance().logout();
                                        }
                                    });
                                    // Not cancelable, so the only way out is the button, which
                                    // logs the user out.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setTitle("下线通知");
                                    alertDialog.setMsg("当前账号已在其他设备上线,请重新登录！");
                                    alertDialog.show();
                                } catch (Exception e) {
                                    UIUtils.showToastSafe("当前账号已在其他设备上线,请重新登录！");
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // processConListClick returns true when it has opened a page itself, which consumes the
        // click. Otherwise false lets RongIM open its default conversation page.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return processConListClick(context, targetId);
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                String targetId = uiConversation.getConversationTargetId();
                return processConListClick(context, targetId);
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }
        });

        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            /**
             * 当点击用户头像时执行。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param user             被点击的用户的信息。
             * @param targetId         被点击的会话id。
             * @return 如果用户自己处理了点击后的逻辑，则返回true，否则返回false，false会走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                // An empty user id skips the profile page. False is returned even after
                // navigating, so RongIM's default handling still runs.
                String userId = user.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    Goto.goSelfDataActivity(context, userId);
                }
                return false;
            }

            /**
             * 当长按用户头像时执行。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param user             被长按的用户的信息。
             * @param targetId         被点击的会话id。

             * @return 如果用户自己处理了长按后的逻辑，则返回true，否则返回false，false会走融云默认处理方式。
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

            /**
             * 当点击消息时执行。
             *
             * @param context 上下文。
             * @param view    触发点击的View。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了点击后的逻辑，则返回true， 否则返回false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            /**
             * 当点击链接消息时执行。
             *
             * @param context 上下文。
             * @param link    被点击的链接。
             * @param message 被点击的消息的实体信息。
             * @return 如果用户自己处理了点击后的逻辑，则返回true， 否则返回false, false 走融云默认处理方式。
             */
            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            /**
             * 当长按消息时执行。
             *
             * @param context 上下文。
             * @param view    触发点击的View。
             * @param message 被长按的消息的实体信息。
             * @return 如果用户自己处理了长按后的逻辑，则返回true，否则返回false，false会走融云默认处理方式。
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * 连接成功后，需要执行的初始化操作
     */
    private static void setConnectListeners() {

        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

        // The lookup is asynchronous. When the response arrives, onNext refreshes RongIM's user
        // cache, and that refresh is what updates the shown name and portrait. The second argument
        // true asks RongIM to cache provided user info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                UserInfo[] userInfo = new UserInfo[1];
                RetrofitManage.getInstance()
                        .getUserInfo(s)
                        .compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers()).subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoByIdBean userInfoByIdBean) {
                        UserInfoByIdBean.DatasBean.UserBean user = userInfoByIdBean.getDatas().getUser();
                        // Type "T" is shown by full name and type "P" by nickname. Any other type
                        // leaves userInfo[0] unset and refreshes nothing.
                        if (user.getUser_type().equals("T")) {
                            if (user.getHead_url() != null) {
                                userInfo[0] = new UserInfo(user.getUser_id(), user.getFull_name(), Uri.parse(user.getHead_url()));
                            } else {
                                userInfo[0] = new UserInfo(user.getUser_id(), user.getFull_name(), Uri.parse("http://images.cdn-host.example/20190103162211.png"));
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo[0]);

                        } else if (user.getUser_type().equals("P")) {
                            if (user.getHead_url() != null) {
                                userInfo[0] = new UserInfo(user.getUser_id(), user.getNickName(), Uri.parse(user.getHead_url()));
                            } else {
                                userInfo[0] = new UserInfo(user.getUser_id(), user.getNickName(), Uri.parse("http://images.cdn-host.example/20190103162211.png"));
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo[0]);
                        }
                    }
                });

                return userInfo[0];
            }
        }, true);
        // Null means no per-group nickname is supplied, so the plain user info is used.
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {

            @Override
            public GroupUserInfo getGroupUserInfo(String s, String s1) {
                return null;
            }
        }, true);

        // A cached group is returned straight away. The server is asked only on a cache miss, and
        // refreshGroupInfoCache then updates the display.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(s);
                if (groupInfo == null) {
                    RetrofitManage.getInstance()
                            .getGroupDetail(s)
                            .compose(TransformUtils.<GroupDetailBean>defaultSchedulers()).subscribe(new Subscriber<GroupDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GroupDetailBean groupDetailBean) {
                            // Code 1 is treated as success. Any other code only logs.
                            if (groupDetailBean.getCode() == 1) {
                                GroupDetailBean.DatasBean.GroupBean group = groupDetailBean.getDatas().getGroup();
                                RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(group.getId()), group.getNameGroup(), Uri.parse(group.getHeadUrl() == null ? "http://images.cdn-host.example/C%3A%5Cfakepath%5Cschoollogo.png1544147712881" : group.getHeadUrl())));
                            } else {
                                LogUtil.e("群为空");
                            }
                        }
                    });
                }
                return groupInfo;
            }
        }, true);

        // Returning null from onSend cancels the send. Returning the message lets it go out
        // unchanged.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {

                } else {
                    if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                        // While RongConActivity.jinyan is set, every group message is dropped and
                        // a warning is shown. Private messages are never affected.
                        if (RongConActivity.jinyan) {
                            //弹出toast
                            Activity activity = PermissionInit.getTopActivity();
                            if (activity != null) {
                                CpdailyToast.warnToast(activity, UIUtils.getString(R.string.you_ban_word));
                            } else {
                                // With no top activity, a centered system toast is used instead,
                                // posted to the main thread.
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(UIUtils.getContext(), UIUtils.getString(R.string.you_ban_word), Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                            return null;
                        }
                        //at全体用户
                        MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
                        if (mentionedInfo != null) {
                            List<String> mentionList = mentionedInfo.getMentionedUserIdList();
                            // A mention list holding exactly the single id "at_all_people" is
                            // rewritten to MentionedType.ALL. The rewritten message is sent again
                            // here, and the original send is cancelled by returning null, so it
                            // goes out only once.
                            if (mentionList != null && mentionList.size() == 1 && mentionList.get(0).equals("at_all_people")) {
                                message.getContent().setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null));
                                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
                                return null;
                            }
                        }
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Failures for not being a member of the chatroom, discussion or group are
                // excluded from this branch.
                if (message.getSentStatus() == Message.SentStatus.FAILED && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
                        && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
                        && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                    if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                        //在黑名单，消息无法发送。可以在这里 toast 提示。
                    }
                }
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {//文本消息
                    TextMessage textMessage = (TextMessage) messageContent;
                    Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
                } else if (messageContent instanceof ImageMessage) {//图片消息
                    ImageMessage imageMessage = (ImageMessage) messageContent;
                    Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
                } else if (messageContent instanceof VoiceMessage) {//语音消息
                    VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                    Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
                } else if (messageContent instanceof RichContentMessage) {//图文消息
                    RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                    Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
                } else {
                    Log.d(TAG, "onSent-其他消息，自己来判断处理");
                }
                // False keeps RongIM's default handling after sending. The type checks above only
                // log.
                return false;
            }
        });
        // True is returned for group messages whose InfoSpUtil entry for the target id equals 1.
        // It is also returned for private messages while Constants.BOOLEAN.notice is false.
        // Everything else returns false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {

                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    String targetId = message.getTargetId();
                    int anInt = InfoSpUtil.getInt(targetId);
                    if (anInt == 1) {
                        return true;
                    }
                }


                return message.getConversationType() == Conversation.ConversationType.PRIVATE && !Constants.BOOLEAN.notice;
            }
        });

        RongIM.getInstance().removeUnReadMessageCountChangedObserver(UNREAD_OBSERVER);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(UNREAD_OBSERVER, Conversation.ConversationType.values());

        // Read receipts are enabled only for private, group and discussion conversations.
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(types);

    }

    /**
     * Both flags are cleared before logging out of RongIM so that a later connect() is not
     * blocked.
     */
    public static void logout() {
        RongCloudUtils.IS_IM_ALREADY_LOGIN = false;
        RongCloudUtils.IS_IM_CONNECTING = false;
        RongIM.getInstance().logout();
    }

    /**
     * Requests a new token for the cached user, with a default portrait when the head URL is null.
     * A non-null token connects first and is then stored under token_key. A null token or a
     * request error does nothing.
     */
    private static void getTokenThenConnect(final String token_key) {
        UserInfoBean userInfo = ParseCacheUtil.getUserInfo();
        UserInfoBean.DatasBean.UserBean user = userInfo.getDatas().getUser();
        RetrofitManage.getInstance()
                .getToken(user.getUserId(), user.getFullName(), user.getHeadUrl() == null ? "http://images.cdn-host.example/20190103162211.png" : (String) user.getHeadUrl())
                .compose(TransformUtils.<TokenBean>defaultSchedulers()).subscribe(new Subscriber<TokenBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TokenBean tokenBean) {
                String token = tokenBean.getToken();
                if (token != null) {
                    connect(token);
                    SPCacheUtil.putString(token_key, token);
                }
            }
        });

    }

    /**
     * 融云登录
     */
    public static void connect() {

        // Guard against starting a second connect while logged in or connecting.
        if (!IS_IM_ALREADY_LOGIN && !IS_IM_CONNECTING) {

            // 融云Token
            UserInfoBean loginUserInfo = SystemManager.getInstance().getUserInfo();
            if (loginUserInfo != null) {
                // A cached token is tried at once. A fresh token is still requested afterwards,
                // and its connect(String) call does not check the flags above.
                String imToken = SPCacheUtil.getString(getRongImTokenKey(), "");
                if (!TextUtils.isEmpty(imToken)) {
                    connect(imToken);
                }
                getTokenThenConnect(getRongImTokenKey());
            }

        } else {
            LogUtils.d(TAG, "connect(),融云已经登录 or 登录中，return");
        }
    }

    /**
     * Sets IS_IM_CONNECTING before calling RongIM, and every callback clears it.
     */
    private static void connect(String token) {
        LogUtils.d(TAG, "使用token连接融云");
        IS_IM_CONNECTING = true;
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.d(TAG, "融云Token错误");
                IS_IM_ALREADY_LOGIN = false;
                IS_IM_CONNECTING = false;
                // Token 失效时重新获取，最多重试两次
                LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
                // At most two re-fetches per run of failures, and only while a user is logged in.
                // RETRY_TIME goes back to 0 only in onSuccess.
                if (loginUserInfo != null && RETRY_TIME < 2) {
                    RETRY_TIME++;
                    getTokenThenConnect(getRongImTokenKey());
                }
            }

            @Override
            public void onSuccess(String s) {
                IS_IM_ALREADY_LOGIN = true;
                IS_IM_CONNECTING = false;
                RETRY_TIME = 0;
                LogUtils.d(TAG, s + ",融云连接成功");

                // Runs on every successful connect. The set* calls replace earlier providers and
                // listeners, and the single unread observer is removed before it is added again.
                setConnectListeners();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                IS_IM_ALREADY_LOGIN = false;
                IS_IM_CONNECTING = false;
                LogUtils.d(TAG, "融云登录失败" + errorCode.getValue() + ":" + errorCode.getMessage());
            }
        });
    }

    /**
     * Returns true when the click opened an app page, false to let RongIM handle it. targetId must
     * not be null. Each handled branch also clears that conversation's unread count.
     */
    private static boolean processConListClick(Context context, String targetId) {
        boolean handled = true;

        if (targetId.contains("inner_info")) {
            ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(),
                    new SimpleClickEventProperty("点击站内信").toJsonObject());
            // 跳转到站内信
            context.startActivity(ContainerActivity.getIntent(context, InnerInfoFragment.class));
            CustomConversationHelper.removeUnreadCount(targetId);

        } else if (targetId.contains("_inner_media_info")) {
            // 跳转到载体站内信
            String creatorUserId = targetId.replace("_inner_media_info", "");
            context.startActivity(ContainerActivity.getIntent(context, MediaInnerInfoFragment.class)
                    .putExtra("creatorUserId", creatorUserId));
            CustomConversationHelper.removeUnreadCount(targetId);

        } else if (CustomConversationHelper.isAppConversation(targetId) || CustomConversationHelper.isCustomConversation(targetId)) {
            AppMessageManager.getInstance().openMessageListPage(targetId);
            CustomConversationHelper.removeUnreadCount(targetId);

        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 自定义输入面板的 拓展功能栏
     */
    private static void setCustomExtensionModule() {
        // The default module is swapped for CustomExtensionModule only when one is found. If none
        // is registered, nothing is added.
        List<IExtensionModule> defaultModule = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule moduleToBeRemoved = null;
        if (defaultModule != null) {
            for (IExtensionModule module : defaultModule) {
                if (module instanceof DefaultExtensionModule) {
                    moduleToBeRemoved = module;
                    break;
                }
            }
            if (moduleToBeRemoved != null) {
                // 把默认的底部输入栏移除
                RongExtensionManager.getInstance().unregisterExtensionModule(moduleToBeRemoved);
                // 设置自定义的底部输入栏
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }

    /**
     * 系统消息的会话ID
     */
    @NonNull
    public static String getCustomConversationKey() {
        // The key depends on the current user id; for example, user "42" gives
        // "42_RongCustomConversation".
        String userId = SystemManager.getInstance().getUserId();
        return userId + "_RongCustomConversation";
    }

    /**
     * 融云刷新用户信息的缓存
     *
     * @param targetId 所要刷新的用户身份 ID
     */
    public static void cacheTargetUserInfoWithAliasAndSetTitle(String targetId, TitleBar titleBar) {
        RetrofitManage.getInstance()
                .getUserInfo(targetId)
                .compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers())
                .subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoByIdBean userInfoBean) {
                        UserInfoByIdBean.DatasBean.UserBean user = userInfoBean.getDatas().getUser();
                        // Cached under the targetId passed in, not the user id returned by the
                        // server. Types other than "T" and "P" change neither the cache nor the
                        // title.
                        if (user.getUser_type().equals("T")) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, user.getFull_name(), Uri.parse(user.getHead_url() == null ? "http://images.cdn-host.example/20190103162211.png" : user.getHead_url())));
                            if (titleBar != null) {
                                titleBar.setTitleName(user.getFull_name());
                            }
                        } else if (user.getUser_type().equals("P")) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, user.getNickName(), Uri.parse(user.getHead_url() == null ? "http://images.cdn-host.example/20190103162211.png" : user.getHead_url())));
                            if (titleBar != null) {
                                titleBar.setTitleName(user.getNickName());
                            }
                        }

                    }
                });

    }

    /**
     * Same as cacheTargetUserInfoWithAliasAndSetTitle but without a title: "T" uses full name, "P"
     * uses nickname, keyed by sender.
     */
    public static void cacheMySelfUserInfoWithAlias(String sender) {
        RetrofitManage.getInstance()
                .getUserInfo(sender)
                .compose(TransformUtils.<UserInfoByIdBean>defaultSchedulers())
                .subscribe(new Subscriber<UserInfoByIdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoByIdBean userInfoBean) {
                        UserInfoByIdBean.DatasBean.UserBean user = userInfoBean.getDatas().getUser();
                        if (user.getUser_type().equals("T")) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(sender, user.getFull_name(), Uri.parse(user.getHead_url() == null ? "http://images.cdn-host.example/20190103162211.png" : user.getHead_url())));
                        } else if (user.getUser_type().equals("P")) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(sender, user.getNickName(), Uri.parse(user.getHead_url() == null ? "http://images.cdn-host.example/20190103162211.png" : user.getHead_url())));
                        }
                    }
                });
    }

    public static void cacheUserInfoWithName(final String targetId) {
        // Uses the user API through ServiceHelper, and takes name and image from UserComplete with
        // no user-type check.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseUserApi.getUserInfo(targetId), new BaseObserver<UserComplete>() {
            @Override
            public void onNextDo(UserComplete userComplete) {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, userComplete.getName(), Uri.parse(userComplete.getImg())));
            }
        });
    }

    public static void setGroupInfoTitle(String targetId, TitleBar titlebar) {
        RetrofitManage.getInstance()
                .getGroupDetail(targetId)
                .compose(TransformUtils.<GroupDetailBean>defaultSchedulers()).subscribe(new Subscriber<GroupDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GroupDetailBean groupDetailBean) {
                // On success the cache gets the group name, while the title bar shows
                // group.getProfile(). Any other code only logs and leaves the title unchanged.
                if (groupDetailBean.getCode() == 1) {
                    GroupDetailBean.DatasBean.GroupBean group = groupDetailBean.getDatas().getGroup();
                    RongIM.getInstance().refreshGroupInfoCache(new Group(String.valueOf(group.getId()), group.getNameGroup(), Uri.parse(group.getHeadUrl() == null ? "http://images.cdn-host.example/C%3A%5Cfakepath%5Cschoollogo.png1544147712881" : group.getHeadUrl())));
                    titlebar.setTitleName(group.getProfile());
                } else {
                    LogUtil.e("群为空");
                }
            }
        });
    }

    /**
     * 发送本地系统消息，用来提示文字
     */
    public static void sendLocalSystemMsg(String targetId, Message originMsg, String systemMsg) {
        // The original message is inserted first so the system text appears after it. Both are
        // local-only PRIVATE messages marked RECEIVED.
        if (originMsg != null) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId
                    , Message.SentStatus.RECEIVED, originMsg.getContent(), null);
        }

        CustomSystemMsg customSystemMsg = new CustomSystemMsg();
        customSystemMsg.setTitle(systemMsg);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId
                , Message.SentStatus.RECEIVED, customSystemMsg, null);

    }

    /**
     * One token is stored per user; for example, user "42" uses key "RongImToken_42".
     */
    public static String getRongImTokenKey() {
        return "RongImToken_" + SystemManager.getInstance().getUserId();
    }


    /**
     * 根据用户 ID 生成匿名名称
     *
     * @param userId 用户 ID
     */
    public static String getAnonymousName(String userId) {
        // The same user id always gives the same name: "匿名用户_" followed by the first 5 hex
        // characters of the MD5 digest in upper case. A fixed locale keeps the casing the same on
        // every device.
        return "匿名用户_" + MD5.hexdigest(userId).substring(0, 5).toUpperCase(Locale.CHINA);
    }


    /**
     * 从 assets 文件夹中获取文件并 转为 Uri
     *
     * @param fileName 文件名
     */
    public static Uri getUriFromAssert(String fileName) {

        // The asset is copied to the external cache once and reused while the file exists, so a
        // changed asset is not copied again. The Uri is returned whether or not the copy
        // succeeded.
        File localFile = new File(UIUtils.getContext().getExternalCacheDir(), fileName);

        if (!localFile.exists()) {

            AssetManager assets = UIUtils.getContext().getResources().getAssets();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream buf = null;
            try {
                inputStream = assets.open(fileName);
                fileOutputStream = new FileOutputStream(localFile);
                buf = new BufferedOutputStream(fileOutputStream);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] b = new byte[1024];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    buf.write(b, 0, len);
                }
                buf.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered stream first flushes it and closes the file stream under
                // it. The later close of fileOutputStream has no further effect.
                try {
                    if (buf != null){
                        buf.close();
                    }

                    if (fileOutputStream != null){
                        fileOutputStream.close();
                    }

                    if (inputStream != null){
                        inputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return Uri.fromFile(localFile);
    }


}
