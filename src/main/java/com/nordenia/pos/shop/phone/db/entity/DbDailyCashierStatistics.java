/*
 * Carries one per-day cashier statistics row: for a POS binding and a date string, the received
 * and returned totals of one payment way, identified by id, code and name. It only stores and
 * returns values.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbDailyCashierStatistics {
    private Long Id;
    private Long ClientPosBindId;
    private String Date;
    private Long PaymentWayId;
    private String PaymentWayCode;
    private String PaymentWayName;
    private Double ReceivedTotal;//收款金额
    /**
     * Kept separate from ReceivedTotal. Nothing here subtracts one from the other, so any net
     * figure is computed by callers.
     */
    private Double ReturnTotal;

    /**
     * Both totals are boxed Doubles, so a null passed here stays null, and unboxing it in
     * arithmetic throws NullPointerException.
     */
    public DbDailyCashierStatistics(Long Id, Long ClientPosBindId, String Date, Long PaymentWayId
            , String PaymentWayCode, String PaymentWayName, Double ReceivedTotal, Double ReturnTotal) {
        this.Id = Id;
        this.ClientPosBindId = ClientPosBindId;
        this.Date = Date;
        this.PaymentWayId = PaymentWayId;
        this.PaymentWayCode = PaymentWayCode;
        this.PaymentWayName = PaymentWayName;
        this.ReceivedTotal = ReceivedTotal;
        this.ReturnTotal = ReturnTotal;
    }

    /**
     * Leaves every field null, the totals included.
     */
    public DbDailyCashierStatistics() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(Long ClientPosBindId) {
        this.ClientPosBindId = ClientPosBindId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Long getPaymentWayId() {
        return PaymentWayId;
    }

    public void setPaymentWayId(Long PaymentWayId) {
        this.PaymentWayId = PaymentWayId;
    }

    public String getPaymentWayCode() {
        return PaymentWayCode;
    }

    public void setPaymentWayCode(String PaymentWayCode) {
        this.PaymentWayCode = PaymentWayCode;
    }

    public String getPaymentWayName() {
        return PaymentWayName;
    }

    public void setPaymentWayName(String PaymentWayName) {
        this.PaymentWayName = PaymentWayName;
    }

    public Double getReceivedTotal() {
        return ReceivedTotal;
    }

    public void setReceivedTotal(Double ReceivedTotal) {
        this.ReceivedTotal = ReceivedTotal;
    }

    public Double getReturnTotal() {
        return ReturnTotal;
    }

    public void setReturnTotal(Double ReturnTotal) {
        this.ReturnTotal = ReturnTotal;
    }
}
