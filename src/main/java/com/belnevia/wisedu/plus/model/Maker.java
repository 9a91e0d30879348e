package com.belnevia.wisedu.plus.model;

public class Maker {

    private String productId;

    public String getProductId() {
        return productId;
    }
}
