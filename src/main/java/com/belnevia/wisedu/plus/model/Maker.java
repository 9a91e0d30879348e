/*
 * Read-only product summary of id, title, price and image url, all strings, so price is kept as
 * text and not as a number.
 */
package com.belnevia.wisedu.plus.model;

public class Maker {

    private String productId;
    private String title;
    private String price;
    private String imgUrl;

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
}
