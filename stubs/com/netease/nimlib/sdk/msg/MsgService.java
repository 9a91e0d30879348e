// Stand-in for the NetEase IM (NIM) SDK: MsgService. Local hands a custom notification to the observers registered through
// MsgServiceObserve in this process, as the IM server would deliver it to the receiving client.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgService {
    void sendCustomNotification(CustomNotification notification);

    final class Local implements MsgService {
        private final MsgServiceObserve.Local observe;

        public Local(MsgServiceObserve.Local observe) {
            this.observe = observe;
        }

        @Override
        public void sendCustomNotification(CustomNotification notification) {
            observe.deliver(notification);
        }
    }
}
