/*
 * Holds a member's consumption records: a list of ItemsBean rows, a TotalCount, a SumBean of
 * summary figures and a ColumnsBean. SumBean and ItemsBean declare the same nine fields, yet they
 * are distinct types, so a summary row cannot be assigned where a detail row is expected. None of
 * these classes implement Serializable. No method computes the summary from the items; every value
 * is only stored and returned.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberConsumeEntity {

    private SumBean Sum;
    private ColumnsBean Columns;
    /**
     * TotalCount is a primitive int stored apart from Items, so it need not equal Items.size(). It
     * reads 0 when never set, even if the list holds rows.
     */
    private int TotalCount;
    /**
     * Items is null until set, so callers that iterate it should check for null first. The setter
     * stores the given list without copying it.
     */
    private List<ItemsBean> Items;

    public SumBean getSum() {
        return Sum;
    }

    public void setSum(SumBean Sum) {
        this.Sum = Sum;
    }

    public ColumnsBean getColumns() {
        return Columns;
    }

    public void setColumns(ColumnsBean Columns) {
        this.Columns = Columns;
    }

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
     * SumBean's amounts are boxed Doubles that may be null. Unboxing a null amount into a
     * primitive double throws NullPointerException.
     */
    public static class SumBean {
        private String BillNumber;
        /**
         * ConsumTime is kept as text and not parsed here, so sorting or formatting by time is up
         * to callers.
         */
        private String ConsumTime;
        private Double ConsumAmount;
        private Double DiscountAmount;
        private Double Point;
        private Double DepositAmount;
        private String MemberPayTypeName;
        /**
         * MemberType is a primitive int code whose values are not defined here. A row where it was
         * never set reads 0.
         */
        private int MemberType;
        private Double GivenMoney;

        public Double getGivenMoney() {
            return GivenMoney;
        }

        public void setGivenMoney(Double givenMoney) {
            GivenMoney = givenMoney;
        }

        public String getConsumTime() {
            return ConsumTime;
        }

        public void setConsumTime(String consumTime) {
            ConsumTime = consumTime;
        }

        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int memberType) {
            MemberType = memberType;
        }

        public String getMemberPayTypeName() {
            return MemberPayTypeName;
        }

        public void setMemberPayTypeName(String memberPayTypeName) {
            MemberPayTypeName = memberPayTypeName;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String billNumber) {
            BillNumber = billNumber;
        }

        public Double getConsumAmount() {
            return ConsumAmount;
        }

        public void setConsumAmount(Double consumAmount) {
            ConsumAmount = consumAmount;
        }

        public Double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(Double discountAmount) {
            DiscountAmount = discountAmount;
        }

        public Double getDepositAmount() {
            return DepositAmount;
        }

        public void setDepositAmount(Double depositAmount) {
            DepositAmount = depositAmount;
        }

        public Double getPoint() {
            return Point;
        }

        public void setPoint(Double point) {
            Point = point;
        }
    }

    /**
     * ColumnsBean declares no fields or methods, so an instance carries no state.
     */
    public static class ColumnsBean {
    }

    /**
     * ItemsBean matches SumBean field for field, but the two classes share no code. A field added
     * to one is not added to the other, and its amounts are likewise boxed and may be null.
     */
    public static class ItemsBean {
        private String BillNumber;
        private String ConsumTime;
        private Double ConsumAmount;
        private Double DiscountAmount;
        private Double Point;
        private Double DepositAmount;
        private String MemberPayTypeName;
        private int MemberType;
        private Double GivenMoney;

        public Double getGivenMoney() {
            return GivenMoney;
        }

        public void setGivenMoney(Double givenMoney) {
            GivenMoney = givenMoney;
        }

        public String getConsumTime() {
            return ConsumTime;
        }

        public void setConsumTime(String consumTime) {
            ConsumTime = consumTime;
        }

        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int memberType) {
            MemberType = memberType;
        }

        public String getMemberPayTypeName() {
            return MemberPayTypeName;
        }

        public void setMemberPayTypeName(String memberPayTypeName) {
            MemberPayTypeName = memberPayTypeName;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String billNumber) {
            BillNumber = billNumber;
        }

        public Double getConsumAmount() {
            return ConsumAmount;
        }

        public void setConsumAmount(Double consumAmount) {
            ConsumAmount = consumAmount;
        }

        public Double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(Double discountAmount) {
            DiscountAmount = discountAmount;
        }

        public Double getDepositAmount() {
            return DepositAmount;
        }

        public void setDepositAmount(Double depositAmount) {
            DepositAmount = depositAmount;
        }

        public Double getPoint() {
            return Point;
        }

        public void setPoint(Double point) {
            Point = point;
        }
    }
}
