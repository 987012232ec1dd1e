/*
 * Holds a TradeStatus code, an OrderID and a SendTime string behind plain accessors; it has the
 * same shape as TakeOutSendEntity, but the classes are unrelated.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutDeliverResult {

    /**
     * Reads 0 when unset, since it is a primitive int.
     */
    private int TradeStatus;
    private String OrderID;
    private String SendTime;

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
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
