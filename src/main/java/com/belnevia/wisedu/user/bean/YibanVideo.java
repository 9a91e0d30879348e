/*
 * One public video URL field, null until assigned.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 易瞄瞄视频
 */
public class YibanVideo {

    public String videoUrl;
}
