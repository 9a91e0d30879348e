/*
 * Public fields; results stays null until assigned, which is not the same as an empty list.
 */
package com.belnevia.wisedu.user.bean;

import java.util.List;

/**
 * 福利社卡片：商城地址与商品
 */
public class WelfareAgencyInfo {

    public String serverUrl;
    public List<WelfareAgencyBean> results;
}
