package com.belnevia.wisedu.user.bean;

/**
 * 完善资料加分的结果
 */
public class CompleteProfileTip {
}
