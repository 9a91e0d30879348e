// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Conversation): the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, SYSTEM, PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
