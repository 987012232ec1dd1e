/*
 * Holds one decoded order-query reply as plain text properties with getters and setters. No method
 * reads or checks any field, so interpreting trans_stat and the rest falls to the caller. Every
 * field starts as an empty string.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model;

/**
 * 订单查询应答数据
 */
public class QueryResponseData {
    private String order_type = "";
    /**
     * The only status field; unlike PayResponseData this reply holder has no result code or
     * message.
     */
    private String trans_stat = "";
    /**
     * The amount stays text with no parsing here, so callers convert it themselves.
     */
    private String order_amt = "";
    private String transaction_id = "";
    private String mchnt_order_no = "";
    private String reserved_txn_fin_ts = "";
    private String reserved_fy_settle_dt = "";
    private String reserved_fy_trace_no = "";

    /**
     * Returns the held text, empty until the setter runs.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTrans_stat() {
        return trans_stat;
    }

    public void setTrans_stat(String trans_stat) {
        this.trans_stat = trans_stat;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getMchnt_order_no() {
        return mchnt_order_no;
    }

    public void setMchnt_order_no(String mchnt_order_no) {
        this.mchnt_order_no = mchnt_order_no;
    }

    public String getReserved_txn_fin_ts() {
        return reserved_txn_fin_ts;
    }

    public void setReserved_txn_fin_ts(String reserved_txn_fin_ts) {
        this.reserved_txn_fin_ts = reserved_txn_fin_ts;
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
