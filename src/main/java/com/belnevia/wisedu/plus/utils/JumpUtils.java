package com.belnevia.wisedu.plus.utils;

import android.content.Context;
import android.content.Intent;

import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.kf5.faq.FAQFragment;
import com.belnevia.wisedu.plus.ui.kf5.faqdetail.FAQDetailFragment;
import com.belnevia.wisedu.todayschool.view.activity.FeedBackHistoryActivity;
import com.belnevia.wisedu.todayschool.view.activity.InviteParentsActivity;
import com.belnevia.wisedu.todayschool.view.activity.InviteQrCodeActivity;
import com.belnevia.wisedu.todayschool.view.activity.MemberVerifyActivity;
import com.belnevia.wisedu.user.feedback.FeedBackFragment;

/**
 * 全局跳转工具类
 */
public class JumpUtils {
    /**
     * Fragments open inside ContainerActivity. None of these intents adds FLAG_ACTIVITY_NEW_TASK,
     * so callers pass an Activity context.
     */
    public static void jump2FAQ(Context context) {
        context.startActivity(ContainerActivity.getIntent(context, FAQFragment.class));
    }

    /**
     * The extra keys and types, including int classId, must match what the target activity reads.
     */
    public static void jump2Invite(Context context, String teaName, String className, String teaId, int classId) {
        Intent intent = new Intent(context, InviteParentsActivity.class);
        intent.putExtra("teaName", teaName);
        intent.putExtra("className", className);
        intent.putExtra("teaId", teaId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    public static void jump2MemberVerify(Context context, int classId, String teaId) {
        Intent intent = new Intent(context, MemberVerifyActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("teaId",teaId);
        context.startActivity(intent);
    }

    public static void jump2QrcodeInvite(Context context, String teaName, String className, String inviteLink) {
        Intent intent = new Intent(context, InviteQrCodeActivity.class);
        intent.putExtra("teaName", teaName);
        intent.putExtra("className", className);
        intent.putExtra("inviteLink", inviteLink);
        context.startActivity(intent);
    }

    /**
     * faq 详情界面
     */
    public static void jump2FAQDetail(Context context, String faqContent) {
        // The target fragment reads the text under the key "faq_content".
        context.startActivity(ContainerActivity.getIntent(context, FAQDetailFragment.class).putExtra("faq_content", faqContent));
    }

    /**
     * 发起客服聊天对话-用户反馈
     */
    public static void jump2FAQOnlineFeedback(Context context) {
        context.startActivity(new Intent(context, KF5ChatActivity.class));
    }

    /**
     * 历史反馈 - 用户反馈
     */
    public static void jump2FAQHistoryFeedback(Context context) {
        context.startActivity(new Intent(context, FeedBackHistoryActivity.class));
    }

    /**
     * 问题反馈
     *
     * @param feedType   问题类型
     * @param appId      问题相关应用 id
     * @param appName    问题相关应用名称
     * @param appVersion 问题相关应用版本号
     */
    public static void jump2AppFeedBack(Context context, String feedType, String appId, String appName, String appVersion) {
        // The key for the type is "feed_type". The app fields use camelCase keys.
        context.startActivity(ContainerActivity.getIntent(context, FeedBackFragment.class).putExtra("feed_type", feedType)
                .putExtra("appId", appId).putExtra("appName", appName).putExtra("appVersion", appVersion));
    }

    /**
     * 全局问题反馈
     *
     * @param feedType 问题类型
     */
    public static void jump2FeedBack(Context context, String feedType) {
        // The app fields are empty strings, not null.
        jump2AppFeedBack(context, feedType, "", "", "");
    }
}
