/*
 * Read-only row of a product list: product id, title, price and image url, two status strings
 * returned by getStaus and getStatusDescr, and read and comment counts as ints that default to 0.
 */
package com.belnevia.wisedu.plus.model;

public class MakerMyListBean {

    private String productId;
    private String title;
    private String price;
    private String imgUrl;
    private String staus;
    private String statusDescr;
    private int readNum;
    private int commentNum;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStaus() {
        return staus;
    }

    public String getStatusDescr() {
        return statusDescr;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
