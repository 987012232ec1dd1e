/*
 * Holds two order id strings, a Fee and a Description through plain accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutZbFeeResult {

    /**
     * OrderId and OrderViewId are separate strings; nothing here keeps them in step.
     */
    private String OrderId;
    private String OrderViewId;
    /**
     * Boxed Double, so an absent fee reads null rather than 0.0, and auto-unboxing it into a
     * double throws NullPointerException.
     */
    private Double Fee;
    private String Description;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderViewId() {
        return OrderViewId;
    }

    public void setOrderViewId(String orderViewId) {
        OrderViewId = orderViewId;
    }

    public Double getFee() {
        return Fee;
    }

    public void setFee(Double fee) {
        Fee = fee;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
