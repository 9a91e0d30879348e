package com.belnevia.wisedu.user.bean;

/**
 * 资讯详情的分享事件
 */
public class ShareConsultEvent {
}
