/*
 * Has one method, so implementers receive the choice as a single boolean.
 */
package com.belnevia.wisedu.plus.ui.welcomenew;

/**
 * 确认/取消类对话框的回调，isOk 为真表示确认
 */
public interface OnInviteListener {
    void onInvite(boolean isOk);
}
