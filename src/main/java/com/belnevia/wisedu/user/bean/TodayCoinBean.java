/*
 * Holds an Activity reference, so a queued entry keeps that Activity reachable.
 */
package com.belnevia.wisedu.user.bean;

import android.app.Activity;

/**
 * 排队显示的一条金币提示
 */
public class TodayCoinBean {

    public Activity activity;
    public int num;
    public String msg;
}
