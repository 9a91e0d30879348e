// Stand-in for LeanCloud ChatKit's LCIMConstants (the app-modified cn.leancloud.chatkit): the extra keys that open a
// chat with a peer or in a conversation, and the log tag.
package cn.leancloud.chatkit.utils;

public class LCIMConstants {
    public static final String PEER_ID = "peer_id";
    public static final String CONVERSATION_ID = "conversation_id";
    public static final String LCIM_LOG_TAG = "LCIM";
}
