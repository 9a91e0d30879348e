/*
 * One callback taking the index of the image to delete.
 */
package com.belnevia.wisedu.user.listener;

/**
 * 删除已选的图片
 */
public interface OnDelListener {

    void delImg(int position);
}
