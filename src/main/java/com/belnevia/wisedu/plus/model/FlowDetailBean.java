package com.belnevia.wisedu.plus.model;

/**
 * 流程详情；只经由WorkDetailPresenter交给视图，视图读取的成员不在本树中
 */
public class FlowDetailBean {
}
