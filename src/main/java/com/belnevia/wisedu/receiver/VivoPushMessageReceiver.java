/*
 * Vivo push receiver that handles only notification clicks. It serializes the message's parameter
 * map to JSON with Gson and hands that string to the shared LeanCloud jump routine.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.AVVIVOPushMessageReceiver;

import com.google.gson.Gson;
import com.vivo.push.model.UPSNotificationMessage;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;

import java.util.Map;

public class VivoPushMessageReceiver extends AVVIVOPushMessageReceiver {

    // 点击推送通知后会回调
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        if (upsNotificationMessage.getParams()!=null){
            Map<String,String> paramsMap = upsNotificationMessage.getParams();
            Gson gson = new Gson();
            // Gson writes the map as a flat JSON object; for example, {type=a} becomes
            // {"type":"a"}, the same string form the Meizu receiver passes.
            String messageStr = gson.toJson(paramsMap);
            // Exceptions from jump are swallowed so a malformed payload does not break the click.
            try {
                if (!TextUtils.isEmpty(messageStr)){
                    LeanCloudPushManage.jump(context, messageStr);//结合Leancloud
                }
            } catch (Exception e) {
                //有可能json格式不正确，但是不能影响APP其它创建。
            }
        }
    }

}
