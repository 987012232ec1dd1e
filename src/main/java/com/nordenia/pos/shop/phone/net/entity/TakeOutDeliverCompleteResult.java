/*
 * Holds a TradeStatus code, an OrderID and a DeliveryTime string, each returned as-is by its
 * accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutDeliverCompleteResult {

    /**
     * Primitive int, so an unset status reads 0; nothing here maps the number to a meaning.
     */
    private int TradeStatus;
    private String OrderID;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String DeliveryTime;

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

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
