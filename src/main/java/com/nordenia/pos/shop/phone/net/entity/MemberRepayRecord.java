/*
 * Holds a member's repayment records as a total count, a single summary object and a list of rows.
 * SumBean and ItemsBean declare the same six fields with the same accessors, but they are separate
 * classes. A row therefore cannot be assigned where the summary is expected, and a field added to
 * one must be added to the other by hand. Unlike the recharge history, amounts here are returned
 * as raw doubles with no formatting.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberRepayRecord {
    /**
     * Boxed Integer, so it stays null when never set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer TotalCount;
    /**
     * Single summary record in the same shape as a row; nothing here computes it from Items, so
     * the two can disagree.
     */
    private SumBean Sum;
    private List<ItemsBean> Items;


    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer TotalCount) {
        this.TotalCount = TotalCount;
    }

    public SumBean getSum() {
        return Sum;
    }

    public void setSum(SumBean Sum) {
        this.Sum = Sum;
    }

    /**
     * Its three amount fields are primitive doubles and default to 0.0, while its three strings
     * default to null.
     */
    public static class SumBean {
        private String ConsumeDateTime;
        private String BillNumber;
        private String StoreName;
        private double Amount;
        private double UnSettleAmount;
        private double SettleAmount;

        public String getConsumeDateTime() {
            return ConsumeDateTime;
        }

        public void setConsumeDateTime(String ConsumeDateTime) {
            this.ConsumeDateTime = ConsumeDateTime;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String BillNumber) {
            this.BillNumber = BillNumber;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getUnSettleAmount() {
            return UnSettleAmount;
        }

        public void setUnSettleAmount(double UnSettleAmount) {
            this.UnSettleAmount = UnSettleAmount;
        }

        public double getSettleAmount() {
            return SettleAmount;
        }

        public void setSettleAmount(double SettleAmount) {
            this.SettleAmount = SettleAmount;
        }
    }

    /**
     * One record. Amount, UnSettleAmount and SettleAmount are stored independently, with no code
     * tying one to the other two.
     */
    public static class ItemsBean {

        private String ConsumeDateTime;
        private String BillNumber;
        private String StoreName;
        private double Amount;
        private double UnSettleAmount;
        private double SettleAmount;

        public String getConsumeDateTime() {
            return ConsumeDateTime;
        }

        public void setConsumeDateTime(String ConsumeDateTime) {
            this.ConsumeDateTime = ConsumeDateTime;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String BillNumber) {
            this.BillNumber = BillNumber;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getUnSettleAmount() {
            return UnSettleAmount;
        }

        public void setUnSettleAmount(double UnSettleAmount) {
            this.UnSettleAmount = UnSettleAmount;
        }

        public double getSettleAmount() {
            return SettleAmount;
        }

        public void setSettleAmount(double SettleAmount) {
            this.SettleAmount = SettleAmount;
        }
    }
}
