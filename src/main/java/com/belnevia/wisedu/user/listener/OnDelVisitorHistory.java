/*
 * One callback taking the index of the visitor record to clear.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 清除一条访客记录
 */
public interface OnDelVisitorHistory {

    void delVisitorHistory(int position);
}
