package com.belnevia.wisedu.user.bean;

/**
 * 评论/回复的请求体
 */
public class CommentRequest {
}
