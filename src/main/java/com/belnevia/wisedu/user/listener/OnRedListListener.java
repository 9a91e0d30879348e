/*
 * One callback with a row index and a String like type.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 红人榜点赞
 */
public interface OnRedListListener {

    void doLike(int position, String type);
}
