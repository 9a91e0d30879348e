package com.belnevia.wisedu.user.bean;

/**
 * 保存主页资料后返回的用户
 */
public class UserSimpleVo {
}
