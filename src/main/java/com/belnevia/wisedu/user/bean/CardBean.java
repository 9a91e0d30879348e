package com.belnevia.wisedu.user.bean;

/**
 * 首页卡片
 */
public class CardBean {
}
