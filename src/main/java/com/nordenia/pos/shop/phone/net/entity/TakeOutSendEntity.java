/*
 * Holds a SendTime string, a TradeStatus code and an OrderID. Its fields match those of
 * TakeOutDeliverResult, but the types are distinct, so one can't stand in for the other without
 * copying field by field.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutSendEntity {

    private String SendTime;
    private int TradeStatus;
    private String OrderID;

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
