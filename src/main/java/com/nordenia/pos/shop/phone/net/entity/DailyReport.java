/*
 * Holds one day's sales summary (date, amounts before and after discount, discount total, bill
 * count and average bill) as plain fields. It only stores and returns them and derives none from
 * the others.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class DailyReport {
    //日期
    private String Date;
    //折前金额
    private double OriginalTotal;
    //折后金额
    private double FinalTotal;
    //优惠金额
    private double DiscountTotal;
    //开单总数
    private int BillCount;
    //平均单
    private double BillAvgPrice;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(double originalTotal) {
        OriginalTotal = originalTotal;
    }

    public double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(double finalTotal) {
        FinalTotal = finalTotal;
    }

    public double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        DiscountTotal = discountTotal;
    }

    public int getBillCount() {
        return BillCount;
    }

    public void setBillCount(int billCount) {
        BillCount = billCount;
    }

    /**
     * Returns the stored average as set. It is not computed from FinalTotal and BillCount here, so
     * a zero BillCount causes no division.
     */
    public double getBillAvgPrice() {
        return BillAvgPrice;
    }

    public void setBillAvgPrice(double billAvgPrice) {
        BillAvgPrice = billAvgPrice;
    }
}
