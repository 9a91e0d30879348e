// Stand-in for the NetEase IM (NIM) SDK: MsgService. Local is the IM server as this client reaches it: it stamps a custom
// notification with its sender, the account this client signed in as (one that already names its sender stands for
// another client's send, as a test sends the teacher's), and hands it to its addressee as the server delivers it, the
// sender's account as the session of a point-to-point one: one to this client's account, and one to a room, to the
// observers registered through MsgServiceObserve in this process; one to another account is kept as that account's
// client received it (received), until reset.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MsgService {
    void sendCustomNotification(CustomNotification notification);

    final class Local implements MsgService {
        private final MsgServiceObserve.Local observe;
        private final AuthService.Local auth;
        private final Map<String, List<CustomNotification>> received = new HashMap<>();

        public Local(MsgServiceObserve.Local observe, AuthService.Local auth) {
            this.observe = observe;
            this.auth = auth;
        }

        @Override
        public void sendCustomNotification(CustomNotification notification) {
            String from = notification.getFromAccount() != null ? notification.getFromAccount() : auth.account();
            boolean p2p = notification.getSessionType() == SessionTypeEnum.P2P;
            CustomNotification delivered = new CustomNotification();
            delivered.setFromAccount(from);
            delivered.setSessionType(notification.getSessionType());
            delivered.setSessionId(p2p ? from : notification.getSessionId());
            delivered.setContent(notification.getContent());
            if (!p2p || (auth.account() != null && auth.account().equals(notification.getSessionId()))) {
                observe.deliver(delivered);
            } else {
                received(notification.getSessionId()).add(delivered);
            }
        }

        /** What the client of this account has received, in order. */
        public synchronized List<CustomNotification> received(String account) {
            List<CustomNotification> list = received.get(account);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                received.put(account, list);
            }
            return list;
        }

        /** The server forgets what it delivered (a new run). */
        public synchronized void reset() {
            received.clear();
        }
    }
}
