// Stand-in for the LeanCloud mixed-push SDK (cn.leancloud.AVOPPOPushAdapter): the OPPO push callbacks the app answers.
package cn.leancloud;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public abstract class AVOPPOPushAdapter {
    public abstract void onGetPushStatus(int code, int status);

    public abstract void onGetNotificationStatus(int code, int status);

    public abstract void onSetPushTime(int code, String result);

    public abstract void onGetAliases(int code, List<SubscribeResult> list);

    public abstract void onSetAliases(int code, List<SubscribeResult> list);

    public abstract void onUnsetAliases(int code, List<SubscribeResult> list);

    public abstract void onSetUserAccounts(int code, List<SubscribeResult> list);

    public abstract void onGetUserAccounts(int code, List<SubscribeResult> list);

    public abstract void onUnsetUserAccounts(int code, List<SubscribeResult> list);

    public abstract void onGetTags(int code, List<SubscribeResult> list);

    public abstract void onSetTags(int code, List<SubscribeResult> list);

    public abstract void onUnsetTags(int code, List<SubscribeResult> list);
}
