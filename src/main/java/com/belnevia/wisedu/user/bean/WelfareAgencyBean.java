/*
 * Public mutable fields; coin is a String while price is a long.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 福利社商品，价格以分为单位
 */
public class WelfareAgencyBean {

    public String id;
    public String product_name;
    public String thumbnail;
    public String coin;
    public long price;
}
