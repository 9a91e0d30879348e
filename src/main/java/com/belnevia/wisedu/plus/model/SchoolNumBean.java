/*
 * Public-field holder of strings plus a canUpgrade flag and a commentCount.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 校园号
 */
public class SchoolNumBean {

    public String wid;
    public String name;
    public String icon;
    public String tenantName;
    public String mediaId;
    public boolean canUpgrade;
    public int commentCount;
}
