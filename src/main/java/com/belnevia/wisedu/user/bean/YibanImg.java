/*
 * One public image URL field, null until assigned.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 易瞄瞄图片
 */
public class YibanImg {

    public String imageUrl;
}
