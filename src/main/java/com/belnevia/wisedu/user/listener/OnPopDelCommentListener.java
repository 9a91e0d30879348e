/*
 * One callback with no arguments, so the implementer must already know its target.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 长按弹窗中的删除
 */
public interface OnPopDelCommentListener {

    void onDel();
}
