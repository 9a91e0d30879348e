/*
 * Wraps the Paho Android MQTT client for a live course. initMqtt builds a client for the
 * configured server and client ID and signs it in with a password from Tool. Once connected, it
 * subscribes to the course topic. Incoming payloads are handed to OnMqttArriveMsgListener as
 * strings, and dropped or failed connections are reported to the same listener. unsubscribeToTopic
 * drops one course's topic but keeps the connection, and publishP2PMessage sends a JSON message to
 * another client's point-to-point topic. Callers keep the client that initMqtt returns and pass it
 * to the other methods.
 */
package com.belnevia.wisedu.todayschool.alilive.mqtt;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.module.basis.system.cache.db.CacheFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttUtil {
    /**
     * Receives true or false from the broker's answer to a subscribe, or the exception when a
     * subscribe or the first connect call throws.
     */
    public interface OnSubscribeToTopicListener {
        void onSubscribeToTopic(boolean result);
        void onSubscribeException(MqttException e);
    }

    /**
     * Receives the text of each message on the course topic, and the cause whenever the link drops
     * or the first connect attempt fails.
     */
    public interface OnMqttArriveMsgListener {
        void onMqttConnectionLost(Throwable cause);
        void onMsgArrived(String msgContent);
    }

    public MqttUtil() {
    }

    /**
     * Returns as soon as connect is started, so the client may not be connected yet; connecting
     * and subscribing finish later in Paho callbacks. Each call builds a new client.
     */
    public static MqttAndroidClient initMqtt(final Context context,
                                             final String courseId,
                                             final OnSubscribeToTopicListener onSubscribeToTopicListener,
                                             final OnMqttArriveMsgListener arriveMsgListener) {
        final MqttAndroidClient mqttAndroidClient = new MqttAndroidClient(context.getApplicationContext(),
                Config.serverUri, Config.clientId());
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // 首次连接由 connect 的 onSuccess 订阅，这里只在自动重连后重新订阅
                if (reconnect) subscribeToTopic(mqttAndroidClient, onSubscribeToTopicListener, courseId);
            }

            @Override
            public void connectionLost(Throwable cause) {
                arriveMsgListener.onMqttConnectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                String msgContent = new String(message.getPayload());
                arriveMsgListener.onMsgArrived(msgContent);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                // publish后会执行到这里

            }
        });

        MqttConnectOptions connectOptions = new MqttConnectOptions();
        /**
         * 设置客户端连接MQTT实例的超时时长
         */
        connectOptions.setConnectionTimeout(3);
        // In seconds; after this long without traffic the client sends a ping, so a silently dead
        // link is noticed within about that time.
        int keepAliveInterval = 90;
        connectOptions.setKeepAliveInterval(keepAliveInterval);
        // 是否自动连接
        connectOptions.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions across connections, which is why
        // connectComplete subscribes again after each reconnect.
        connectOptions.setCleanSession(true);

        /**
         * 签名鉴权：用户名为 Signature|AccessKey|InstanceId，密码为 clientId 的 HmacSHA1 签名
         */
        try {
            connectOptions.setUserName("Signature|" + Config.accessKey + "|" + Config.instanceId);
            // If signing throws, the error is only logged and connect is still attempted without
            // the password set.
            connectOptions.setPassword(Tool.macSignature(Config.clientId(), Config.secretKey).toCharArray());
        } catch (Exception e) {
            Log.e("exception", "setPassword", e);
        }
        /**
         *  自动重连由 MQTT 客户端负责，连接成功后订阅主题
         */
        try {
            mqttAndroidClient.connect(connectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribeToTopic(mqttAndroidClient, onSubscribeToTopicListener, courseId);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e("exception", "connect", exception);
                    // 首次连接失败时客户端不会自动重连，交给调用方按断线处理
                    arriveMsgListener.onMqttConnectionLost(exception);
                }
            });
        } catch (MqttException e) {
            // A connect error thrown at once is reported through the subscribe listener, not
            // through arriveMsgListener.
            onSubscribeToTopicListener.onSubscribeException(e);
        }

        return mqttAndroidClient;
    }

    /**
     * Subscribes at QoS 1 to the topic built from Config.topic and courseId, so each message
     * arrives at least once and may repeat; courseId "42" gives "liveCourseMsg/42".
     */
    private static void subscribeToTopic(MqttAndroidClient mqttAndroidClient,
                                         final OnSubscribeToTopicListener onSubscribeToTopicListener,
                                         final String courseId) {
        try {
            mqttAndroidClient.subscribe(new String[]{Config.topic + "/" + courseId},
                    new int[]{1},
                    null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    onSubscribeToTopicListener.onSubscribeToTopic(true);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    onSubscribeToTopicListener.onSubscribeToTopic(false);
                }
            });
        } catch (MqttException e) {
            onSubscribeToTopicListener.onSubscribeException(e);
        }
    }

    /**
     * 离开课堂时退订本课主题：连接由服务保留，下一个课堂复用它
     */
    public static void unsubscribeToTopic(MqttAndroidClient mqttAndroidClient, String courseId) {
        // Returns early when disconnected; with a clean session no subscription outlives the
        // connection anyway.
        if (!mqttAndroidClient.isConnected()) {
            return;
        }
        try {
            // The topic string must match the one subscribeToTopic built for the same courseId, or
            // the broker keeps the subscription.
            mqttAndroidClient.unsubscribe(Config.topic + "/" + courseId);
        } catch (MqttException e) {
            Log.e("exception", "unsubscribe", e);
        }
    }

    /**
     * Publishes the type and the cached user_id as JSON to Config.topic + "/p2p/" + groupId +
     * "@@@" + receiverCode, the point-to-point topic of the client whose ID ends in receiverCode.
     * A null client makes the call a silent no-op.
     */
    public static void publishP2PMessage(int type,
                                         String receiverCode,
                                         MqttAndroidClient mqttAndroidClient,
                                         final OnPublishP2PMessageListener listener) {
        if (mqttAndroidClient == null) {
            return;
        }

        try {
            // Unlike Config.clientId, this passes null as the default, so the id can be null;
            // Gson's default settings then leave it out of the JSON.
            String myUserId = (String) CacheFactory.loadSpCache("user_id",
                    String.class, null);

            MsgBean messageInfo = new MsgBean();
            messageInfo.setType(type);
            messageInfo.setId(myUserId);
            String msgForSend = new Gson().toJson(messageInfo);
            MqttMessage message = new MqttMessage();
            // getBytes uses the platform default charset, which is the same one messageArrived
            // uses when it decodes with new String.
            message.setPayload(msgForSend.getBytes());
            mqttAndroidClient.publish(Config.topic + "/p2p/" + Config.groupId + "@@@" + receiverCode,
                    message,null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            listener.onPublishP2PMessage(true);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            listener.onPublishP2PMessage(false);
                        }
                    });
        } catch (MqttException e) {
            listener.onPublishP2PMessageException(e);
        }
    }

    public void abanden(MqttAndroidClient mqttAndroidClient) {
    }

    /**
     * Gets true or false from the broker's reply to a publish, or the exception when publish
     * throws before sending.
     */
    public interface OnPublishP2PMessageListener {
        void onPublishP2PMessage(boolean result);
        void onPublishP2PMessageException(MqttException e);
    }
}
