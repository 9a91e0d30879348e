/*
 * Static helpers around the LeanCloud IM client and ChatKit: logging a user in, opening
 * one-to-one, customer-service or group chat screens, closing the client, caching profiles, and
 * registering global client and conversation event handlers. Each chat-opening method first opens
 * a ChatKit session for the given client id. It starts the conversation activity only from the
 * success callback, so the screen never appears before the session is open, and a failure is shown
 * as a toast. Within this class the shared flag IS_IM_ALREADY_LOGIN is only ever set to true.
 * Unread-count changes, after login and on conversation events, all go to
 * IMHelper.refreshGlobalUnReadMsg.
 */
package com.belnevia.wisedu.todayschool.lccode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMClientEventHandler;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMConversationEventHandler;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.todayschool.view.activity.LCIMConversationActivity;
import com.belnevia.wisedu.todayschool.view.activity.LCIMConversationTwoActivity;
import com.ixsalio.http.model.UserInfoByIdBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 这个是lc的帮助类，请把lc有关的代码尽量放到这里
 */

public class LCHelper {

    /**
     * Set to true by either login callback in loginLC once its open succeeds; nothing in this
     * class sets it back to false, close included.
     */
    public static boolean IS_IM_ALREADY_LOGIN = false;

    /**
     * Opens two sessions for the same user, once through the raw AVIMClient and once through
     * ChatKit, with the user id used as both client id and tag. Both calls are asynchronous, so
     * their callbacks may arrive in either order. Either success sets the login flag, but only the
     * ChatKit path refreshes the global unread count. Failures are only logged.
     */
    public static void loginLC(String userId) {

        // 直接调用SDK底层接口实现login
        AVIMClient client = AVIMClient.getInstance(userId, userId);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    IS_IM_ALREADY_LOGIN = true;
                    LogUtil.e("leancloud登录成功");
                } else {
                    LogUtil.e("leancloud登录失败：" + e.toString());
                }
            }
        });

        // 使用LCChatKit封装的方法实现login
        LCChatKit.getInstance().open(userId, userId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                // The unread badge is refreshed only from this ChatKit callback, once ChatKit
                // holds the session.
                if (e == null) {
                    IS_IM_ALREADY_LOGIN = true;
                    IMHelper.refreshGlobalUnReadMsg();
                } else {
                    LogUtil.e("leancloud登录失败：" + e.toString());
                }
            }
        });
    }

    public static void startP2PChat(final Activity activity, String clientId, final String hisId,final String name) {
        LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    // 打开和对方的单聊页面
                    Intent intent = new Intent(activity, LCIMConversationActivity.class);
                    // A peer id selects the chat here, whereas startGroupChat passes a
                    // conversation id under CONVERSATION_ID.
                    intent.putExtra(LCIMConstants.PEER_ID, hisId);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 打开教务之家和客服的聊天页面
     * 打开和教务老师或客服的聊天界面
     */
    public static void startCustomerChat(final Activity activity, String clientId, final String hisId) {
        // Same flow and extras as startP2PChat; only the activity class that gets started differs.
        LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    Intent intent = new Intent(activity, LCIMConversationTwoActivity.class);
                    intent.putExtra(LCIMConstants.PEER_ID, hisId);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 打开群聊页面
     */
    public static void startGroupChat(final Activity activity, String clientId, final String conversionId, final String groupName) {
        // The group is addressed by its conversation id. groupName travels under the plain key
        // "groupNames", so the receiving activity has to read that exact string.
        LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    Intent intent = new Intent(activity, LCIMConversationActivity.class);
                    intent.putExtra(LCIMConstants.CONVERSATION_ID, conversionId);
                    intent.putExtra("groupNames", groupName);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the client with userId as both id and tag, the same way loginLC does. The close
     * result is ignored, so a failure goes unreported and IS_IM_ALREADY_LOGIN keeps its value.
     */
    public static void close(String userId) {
        AVIMClient client = AVIMClient.getInstance(userId, userId);
        client.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
    }


    /**
     * 更新缓存中用户的属性值
     */
    public static void updateUserProfile(String userId, String name, String avatarUrl) {
        // Puts a new LCChatKitUser for this id into ChatKit's profile cache, the same step
        // refreshUserProfile takes after a server fetch.
        LCChatKitUser user = new LCChatKitUser(userId, name, avatarUrl);
        LCIMProfileCache.getInstance().cacheUser(user);
    }


    /**
     * 注册leancloud的监听事件
     */
    public static void registLCListener(){
        // Client-level handler: only onClientOffline acts, and only when the code is 4111; pause
        // and resume events are ignored.
        AVIMClient.setClientEventHandler(new AVIMClientEventHandler() {
            /**
             * 接收到监听以后，提示用户下线，并退出账号
             */
            @Override
            public void onClientOffline(AVIMClient client, int code) {
                // 开发者可以在此进行 UI 的更新操作
                if (code == 4111) {
                    // The dialog is built inside UIUtils.runInMainThread, so it is created on the
                    // main thread whatever thread delivered the offline event.
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows a dialog on the current top activity telling the user the
                            // account came online on another device. Its single button calls
                            // logout, and because the dialog is not cancelable, that button is the
                            // only way out. If building or showing the dialog throws, a toast
                            // shows the same message instead.
                            try {
                                AlertDialog dialog = new AlertDialog(PermissionInit.getTopActivity()).builder();
                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SystemManager.getInstance().logout();
                                    }
                                });
                                dialog.setCancelable(false);

                                dialog.setTitle("下线通知");
                                dialog.setMsg("当前账号已在其他设备上线,请重新登录！");
                                dialog.show();
                            } catch (Exception e) {
                                UIUtils.showToastSafe("当前账号已在其他设备上线,请重新登录！");
                            }
                        }
                    });
                }
            }

            @Override
            public void onConnectionPaused(AVIMClient client) {

            }

            @Override
            public void onConnectionResume(AVIMClient client) {
            }
        });


        // Conversation-level handler: it acts only on unread-count updates, calling the superclass
        // first and then recomputing the app-wide unread count. Invite, kick and membership events
        // are ignored.
        AVIMMessageManager.setConversationEventHandler(new AVIMConversationEventHandler() {//会话相关事件的处理器
            @Override
            public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
                super.onUnreadMessagesCountUpdated(client, conversation);
                IMHelper.refreshGlobalUnReadMsg();
            }

            @Override
            public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
            }

            @Override
            public void onKicked(AVIMClient client, AVIMConversation conversation, String operator) {
            }

            @Override
            public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members,
                                       String operator) {
            }

            @Override
            public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members,
                                     String operator) {
            }
        });
    }


    /**
     * 获取用户的新头像和昵称
     */
    public static void refreshUserProfile() {
        // Reads the stored user id from the shared-preference cache, defaulting to null; without
        // an id no request is made.
        final String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        if (userId != null) {
            // On success, the server's nickname and head_url become the ChatKit profile for this
            // id. Errors are ignored, so a failed request leaves the previously cached profile in
            // place.
            RetrofitManage.getInstance().getUserInfo(userId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<UserInfoByIdBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(UserInfoByIdBean bean) {
                            UserInfoByIdBean.DatasBean.UserBean user = bean.getDatas().getUser();
                            LCChatKitUser user1 = new LCChatKitUser(userId, user.getNickName(), user.getHead_url());
                            LCIMProfileCache.getInstance().cacheUser(user1);
                        }
                    });
        }
    }


    /**
     * Callback with a single method for a finished login; loginLC neither takes nor calls it.
     */
    public interface OnLCLoginListener {
        void onLogin();
    }
}
