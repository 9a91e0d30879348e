/*
 * Wraps a single orderId, which is set once in the constructor and never changed.
 */
package com.belnevia.wisedu.plus.model;

public class MakerOrderDel {

    private String orderId;

    public MakerOrderDel(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
