/*
 * Holds one decoded barcode payment reply as plain text properties, each with a getter and setter
 * and no checks. Every field starts as an empty string, so a field never set reads as empty rather
 * than null. Nothing here reads resultCode or any other field, so judging whether the payment
 * succeeded is left to the caller.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model;

/**
 * 条码支付应答数据
 */
public class PayResponseData {
    /**
     * resultCode and resultMsg are the only camelCase names here, while every other field keeps
     * the reply's snake_case spelling.
     */
    private String resultCode = "";
    private String resultMsg = "";
    private String order_type = "";
    private String total_amount = "";
    private String transaction_id = "";
    private String reserved_fy_order_no = "";
    private String reserved_mchnt_order_no = "";
    private String reserved_fy_settle_dt = "";
    private String reserved_fy_trace_no = "";

    /**
     * Returns the held text, which stays empty until the matching setter runs.
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * Setters store the argument as given, null included, replacing the empty default.
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getReserved_fy_order_no() {
        return reserved_fy_order_no;
    }

    public void setReserved_fy_order_no(String reserved_fy_order_no) {
        this.reserved_fy_order_no = reserved_fy_order_no;
    }

    public String getReserved_mchnt_order_no() {
        return reserved_mchnt_order_no;
    }

    public void setReserved_mchnt_order_no(String reserved_mchnt_order_no) {
        this.reserved_mchnt_order_no = reserved_mchnt_order_no;
    }

    public String getReserved_fy_settle_dt() {
        return reserved_fy_settle_dt;
    }

    public void setReserved_fy_settle_dt(String reserved_fy_settle_dt) {
        this.reserved_fy_settle_dt = reserved_fy_settle_dt;
    }

    public String getReserved_fy_trace_no() {
        return reserved_fy_trace_no;
    }

    public void setReserved_fy_trace_no(String reserved_fy_trace_no) {
        this.reserved_fy_trace_no = reserved_fy_trace_no;
    }
}
