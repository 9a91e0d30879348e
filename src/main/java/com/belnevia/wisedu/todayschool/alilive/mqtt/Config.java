/*
 * Holds the fixed MQTT settings the client code shares: the instance credentials, the broker
 * address read from the app manifest with a public fallback, the group ID and the base topic.
 */
package com.belnevia.wisedu.todayschool.alilive.mqtt;

import com.belnevia.widget.utils.AppUtils;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;

public class Config {
    // MQTT 实例 ID
    public static final String instanceId = "YOUR_INSTANCE_ID";
    public static final String accessKey = "YOUR_ACCESS_KEY";
    public static final String secretKey = "YOUR_SECRET_KEY";
    // 接入点：清单里的 mqtt_server，未配置时为实例的公网地址
    public static final String serverUri = AppUtils.getMetaString(UIUtils.getContext(), "mqtt_server",
            "tcp://" + instanceId + ".mqtt.aliyuncs.com:1883");
    // 使用MQTT 消息收发功能前到MQ 控制台创建Group ID
    public static final String groupId = "GID_liveCourseGroupId";
    /**
     * Joins groupId, "@@@" and the cached user_id (default "") on every call, so the ID follows
     * whichever user is cached now; MqttUtil signs this same value as the password.
     */
    public static String clientId() {
        return groupId + "@@@" + CacheFactory.loadSpCache("user_id", String.class, "");
    }
    public static final String topic = "liveCourseMsg";
}
