/*
 * Holds a TradeStatus code and an OrderID through plain accessors; the status is a primitive int
 * that reads 0 until it is set.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutResult {

    private int TradeStatus;
    private String OrderID;

    public int getTradeStatus() {
        return TradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        TradeStatus = tradeStatus;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }
}
