/*
 * Carries an order id together with a status and its description, all set by the constructor and
 * read-only afterwards, since there are no setters.
 */
package com.belnevia.wisedu.plus.model;

public class MakerOrderListRefresh {

    private String orderId;
    private String status;
    private String statusDesc;

    public MakerOrderListRefresh(String orderId, String status, String statusDesc) {
        this.orderId = orderId;
        this.status = status;
        this.statusDesc = statusDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
