/*
 * One callback with two int arguments, type and position, for the page to handle.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 同学圈条目交给页面处理的操作
 */
public interface OnClassmateListener {

    void onUIAction(int type, int position);
}
