/*
 * Holds cashier totals for one payment way: original, refunded and final amounts, plus a percent.
 * All of these are primitive doubles that start at 0.0. FinalTotal and Percent are only stored;
 * nothing here derives them from the other totals.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class CashierStatistics {
    /**
     * PaymentWayId is a boxed Long, so unlike the totals it can be null when no id was set.
     */
    private Long PaymentWayId;
    private String PaymentWayName;
    private double OriginalTotal;
    private double RefundTotal;
    private double FinalTotal;
    private double Percent;

    public Long getPaymentWayId() {
        return PaymentWayId;
    }

    public void setPaymentWayId(Long paymentWayId) {
        PaymentWayId = paymentWayId;
    }

    public String getPaymentWayName() {
        return PaymentWayName;
    }

    public void setPaymentWayName(String paymentWayName) {
        PaymentWayName = paymentWayName;
    }

    public double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(double originalTotal) {
        OriginalTotal = originalTotal;
    }

    public double getRefundTotal() {
        return RefundTotal;
    }

    public void setRefundTotal(double refundTotal) {
        RefundTotal = refundTotal;
    }

    public double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(double finalTotal) {
        FinalTotal = finalTotal;
    }

    public double getPercent() {
        return Percent;
    }

    public void setPercent(double percent) {
        Percent = percent;
    }
}
