package com.belnevia.wisedu.campus.mvp.model.bean;

// SKELETON
public class AppMessageResult {
}
