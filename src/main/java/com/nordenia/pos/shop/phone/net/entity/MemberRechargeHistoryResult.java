/*
 * Holds one page of a member's deposit history: a total count plus rows. Each row carries the
 * balances and points before the deposit, the amounts added, and the balances after it. Amount
 * getters do not return the stored doubles. They pass them to NumFormatUtilKt and return the
 * resulting String: money goes through getShowPrice and points through getSubNumber. Setters still
 * take double, so a value read with a getter cannot be fed back into its setter without parsing.
 */
package com.nordenia.pos.shop.phone.net.entity;

import com.nordenia.pos.shop.phone.utils.CalculateUtilKt;
import com.nordenia.pos.shop.phone.utils.NumFormatUtilKt;

import java.util.List;

public class MemberRechargeHistoryResult {
    /**
     * Primitive int, so a missing count reads as 0 rather than null.
     */
    private int TotalCount;
    /**
     * Null until set; nothing here substitutes an empty list, so callers iterating it should check
     * first.
     */
    private List<ItemsBean> Items;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One deposit row. Money fields go through getShowPrice and point fields through getSubNumber,
     * so changing how a column is displayed means switching which formatter its getter calls.
     */
    public static class ItemsBean {
        private String DepositDateTime;
        private String DepositTypeName;
        private String PaymentWayName;
        private double BeforMoney;
        private double BeforGivenMoney;
        private double BeforPoint;
        private double Money;
        private double GivenMoney;
        private double Point;
        private double AfterMoney;
        private double AfterGivenMoney;
        private double AfterPoint;

        public String getDepositDateTime() {
            return DepositDateTime;
        }

        public void setDepositDateTime(String DepositDateTime) {
            this.DepositDateTime = DepositDateTime;
        }

        public String getDepositTypeName() {
            return DepositTypeName;
        }

        public void setDepositTypeName(String DepositTypeName) {
            this.DepositTypeName = DepositTypeName;
        }

        public String getPaymentWayName() {
            return PaymentWayName;
        }

        public void setPaymentWayName(String PaymentWayName) {
            this.PaymentWayName = PaymentWayName;
        }

        public String getBeforMoney() {
            return NumFormatUtilKt.getShowPrice(BeforMoney);
        }

        public void setBeforMoney(double BeforMoney) {
            this.BeforMoney = BeforMoney;
        }

        public String getBeforGivenMoney() {
            return NumFormatUtilKt.getShowPrice(BeforGivenMoney);
        }

        public void setBeforGivenMoney(double BeforGivenMoney) {
            this.BeforGivenMoney = BeforGivenMoney;
        }

        public String getBeforPoint() {
            return NumFormatUtilKt.getSubNumber(BeforPoint);
        }

        public void setBeforPoint(double BeforPoint) {
            this.BeforPoint = BeforPoint;
        }

        public String getMoney() {
            return NumFormatUtilKt.getShowPrice(Money);
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public String getGivenMoney() {
            return NumFormatUtilKt.getShowPrice(GivenMoney);
        }

        public void setGivenMoney(double GivenMoney) {
            this.GivenMoney = GivenMoney;
        }

        public String getPoint() {
            return NumFormatUtilKt.getSubNumber(Point);
        }

        public void setPoint(double Point) {
            this.Point = Point;
        }

        /**
         * Formats AfterMoney as stored. getAfterMoney reads the same field but combines it with
         * AfterGivenMoney first, so the two getters show different figures from one setter.
         */
        public String getAfterTotalMoney() {
            return NumFormatUtilKt.getShowPrice(AfterMoney);
        }

        public String getAfterMoney() {
            // Passes AfterMoney and AfterGivenMoney to CalculateUtilKt.sub and formats that
            // result; if only AfterMoney was set, AfterGivenMoney enters the call at its default
            // 0.0.
            return NumFormatUtilKt.getShowPrice(CalculateUtilKt.sub(AfterMoney, AfterGivenMoney));
        }

        public void setAfterMoney(double AfterMoney) {
            this.AfterMoney = AfterMoney;
        }

        public String getAfterGivenMoney() {
            return NumFormatUtilKt.getShowPrice(AfterGivenMoney);
        }

        public void setAfterGivenMoney(double AfterGivenMoney) {
            this.AfterGivenMoney = AfterGivenMoney;
        }

        public String getAfterPoint() {
            return NumFormatUtilKt.getSubNumber(AfterPoint);
        }

        public void setAfterPoint(double AfterPoint) {
            this.AfterPoint = AfterPoint;
        }
    }
}
