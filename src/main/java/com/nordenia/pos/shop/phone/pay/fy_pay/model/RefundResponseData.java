/*
 * Holds the data part of a refund reply as one String field per element, with plain getters and
 * setters. Every field starts as an empty string, so a reply that lacks an element reads back as
 * "" rather than null. A setter passed null does store null.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model;

/**
 * 退款应答数据
 */
public class RefundResponseData {
    private String order_type = "";
    private String mchnt_order_no = "";
    private String refund_order_no = "";
    private String transaction_id = "";
    private String refund_id = "";
    /**
     * The settle date is kept as the received text and is not parsed.
     */
    private String reserved_fy_settle_dt = "";
    /**
     * The refund amount stays a String exactly as received. Callers that need a number must parse
     * it and handle "" when the element was absent.
     */
    private String reserved_refund_amt = "";

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getMchnt_order_no() {
        return mchnt_order_no;
    }

    public void setMchnt_order_no(String mchnt_order_no) {
        this.mchnt_order_no = mchnt_order_no;
    }

    public String getRefund_order_no() {
        return refund_order_no;
    }

    public void setRefund_order_no(String refund_order_no) {
        this.refund_order_no = refund_order_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public String getReserved_fy_settle_dt() {
        return reserved_fy_settle_dt;
    }

    public void setReserved_fy_settle_dt(String reserved_fy_settle_dt) {
        this.reserved_fy_settle_dt = reserved_fy_settle_dt;
    }

    public String getReserved_refund_amt() {
        return reserved_refund_amt;
    }

    public void setReserved_refund_amt(String reserved_refund_amt) {
        this.reserved_refund_amt = reserved_refund_amt;
    }
}
