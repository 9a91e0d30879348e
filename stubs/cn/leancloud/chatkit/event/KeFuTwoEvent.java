// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): an action of the customer-service chat's input bar.
package cn.leancloud.chatkit.event;

public class KeFuTwoEvent {
}
