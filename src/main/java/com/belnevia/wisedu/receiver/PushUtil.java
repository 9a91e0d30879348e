/*
 * Static helpers that turn push payloads into app actions. jumpFromNotifacation opens a screen
 * chosen by notice type. The two processCustomMessage overloads send a local "topnav" broadcast
 * built from a JSON string or a map. handlePush sends a refresh broadcast and then shows a
 * notification through Notifier.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.plus.model.PushMsgBean;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;

import java.util.Map;

public class PushUtil {

    //处理通知点击后的跳转
    public static void jumpFromNotifacation(Context context, JPushBean bean) {
        // A null bean does nothing. Only the CONSULT type, and the LINK type with source
        // "messageCenter", start anything.
        if (bean != null) {
            if ("CONSULT".equals(bean.getNoticeType())) {
                Intent intent = new Intent(context, ConsultDetailActivity.class);
                intent.putExtra("fresh_id", bean.getFreshId());
                // NEW_TASK is required because the context may be a receiver or application
                // context, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("FRESH".equals(bean.getNoticeType())) {

            } else if ("LINK".equals(bean.getNoticeType())) {

                // LINK notices from any other source are ignored.
                if (TextUtils.equals(bean.getSource(), "messageCenter")) {
                    //进入消息中心页面
                    Intent in = new Intent(context, HomeActivity.class);
                    in.putExtra("message", "message");
                    //传递跳转到app内置页面url
                    in.putExtra("message_url", bean.getLinkUrl());
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);

                    // After opening the message center, other local listeners are told to refresh
                    // their message data.
                    Intent intent = new Intent("action.refresh.app.message");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
                    localBroadcastManager.sendBroadcast(intent);
                }

            }
        }
    }


    // 自定义通知消息
    public static void processCustomMessage(String messageString) {
        if (TextUtils.isEmpty(messageString)) {
            return;
        }

        try {
            // Parse failures, and a null result dereferenced below, both end in the catch block,
            // so a malformed string sends no broadcast.
            JPushBean message = JSON.parseObject(messageString, JPushBean.class);

            Intent intent = new Intent("com.wisedu.cpdaily.mainactivity.topnav");
            intent.putExtra("userId", message.getUserId());
            // isShow is always true; the receiver gets the user id and the new-feed value taken
            // from the payload.
            intent.putExtra("isShow", true);
            intent.putExtra("newFeed", message.getNewFeed());
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
            localBroadcastManager.sendBroadcast(intent);

        } catch (Exception e) {
            // Errors are logged only in debug mode; otherwise they are silent.
            if (LogUtil.DEBUG_MODE) {
                LogUtil.e(e.getMessage(), e);
            }
        }
    }

    // 自定义通知消息
    public static void processCustomMessage(Map<String, String> customMessage) {
        if (customMessage == null) {
            return;
        }
        // Missing keys yield null extras; the broadcast is still sent with the same action and
        // extras as the string overload.
        String newFeed = customMessage.get("newFeed");
        String userId = customMessage.get("userId");

        Intent intent = new Intent("com.wisedu.cpdaily.mainactivity.topnav");
        intent.putExtra("userId", userId);
        intent.putExtra("isShow", true);
        intent.putExtra("newFeed", newFeed);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送刷新消息的广播并显示通知
     */
    public static void handlePush(Context context,String title,String text,String url){
        // The fields are copied into a PushMsgBean, which is the input Notifier expects.
        PushMsgBean msgBean = new PushMsgBean();
        msgBean.setTitle(title);
        msgBean.setBody(text);
        msgBean.setUrl(url);
        // The refresh broadcast is sent before the notification is posted, so open screens can
        // update even if the user never taps it.
        Intent intent = new Intent("action.refresh.app.message");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UIUtils.getContext());
        localBroadcastManager.sendBroadcast(intent);
        Notifier mNotifier = new Notifier();
        mNotifier.notify(msgBean, context);
    }

}
