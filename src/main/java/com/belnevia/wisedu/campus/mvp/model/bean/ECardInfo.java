package com.belnevia.wisedu.campus.mvp.model.bean;

/**
 * The campus card; card_balance is the balance as the server formats it.
 */
public class ECardInfo {
    private String card_balance;

    public String getCard_balance() {
        return card_balance;
    }
}
