/*
 * One callback that receives the save response as a raw String.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 保存主页资料的返回内容
 */
public interface OnEditHomePageListener {

    void getUrls(String response);
}
