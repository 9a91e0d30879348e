// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): posted on EventBus for each IM message received once a client is open.
package cn.leancloud.chatkit.event;

public class LCIMIMTypeMessageEvent {
}
