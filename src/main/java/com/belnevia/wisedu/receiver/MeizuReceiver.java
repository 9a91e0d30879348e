/*
 * Meizu (Flyme) push receiver. It leaves arrival handling to the LeanCloud base class and, on a
 * click, forwards the message's custom content string to the shared LeanCloud jump routine.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.AVFlymePushMessageReceiver;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;

public class MeizuReceiver extends AVFlymePushMessageReceiver {

    // 每次推送到达手机，就会回调
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
    }


    // 点击推送通知后会回调
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The base class runs first; the in-app jump only happens when custom content is present.
        super.onNotificationClicked(context, mzPushMessage);
        // Any exception from jump is swallowed, so a bad payload cannot crash the click callback.
        try {
            if (!TextUtils.isEmpty(mzPushMessage.getSelfDefineContentString())){
                LeanCloudPushManage.jump(context, mzPushMessage.getSelfDefineContentString());//结合Leancloud
            }
        } catch (Exception e) {
            //有可能json格式不正确，但是不能影响APP其它创建。
        }
    }
}
