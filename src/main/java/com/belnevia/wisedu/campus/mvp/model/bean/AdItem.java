package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * The start page ad of a school.
 */
public class AdItem {
    public String tenantId;
    public String imgUrl;
}
