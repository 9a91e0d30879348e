// Stand-in for the RongCloud IM kit (io.rong.imkit.model.GroupUserInfo): a member's name within a group.
package io.rong.imkit.model;

public class GroupUserInfo {
}
