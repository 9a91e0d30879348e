// Stand-in for the NetEase IM (NIM) SDK: MsgServiceObserve, the observers of incoming custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public interface MsgServiceObserve {
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    final class Local implements MsgServiceObserve {
        private final List<Observer<CustomNotification>> observers = new ArrayList<>();

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }

        void deliver(CustomNotification notification) {
            for (Observer<CustomNotification> observer : new ArrayList<>(observers)) {
                observer.onEvent(notification);
            }
        }
    }
}
