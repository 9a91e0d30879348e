package com.belnevia.wisedu.todayschool.alilive.mqtt;

import com.module.basis.system.cache.db.CacheFactory;

public class Config {
    // MQTT 实例 ID
    public static final String instanceId = "YOUR_INSTANCE_ID";
    public static final String accessKey = "YOUR_ACCESS_KEY";
    public static final String secretKey = "YOUR_SECRET_KEY";
    public static final String serverUri = "tcp://" + instanceId + ".mqtt.aliyuncs.com:1883";
    // 使用MQTT 消息收发功能前到MQ 控制台创建Group ID
    public static final String groupId = "GID_liveCourseGroupId";
    public static final String clientId = groupId + "@@@" +
            CacheFactory.loadSpCache("user_id", String.class, "");
    public static final String topic = "liveCourseMsg";
}
