/*
 * Holds one shift's summary figures as plain fields behind getter and setter pairs, with three
 * nested row types for the breakdown lists. Nothing here computes, validates or cross-checks a
 * value: each setter stores its argument and each getter returns it. Totals such as FinalTotal are
 * therefore only as consistent as the code that fills them. No field has an initializer and no
 * constructor sets one, so unset numeric fields read as zero and unset strings and lists read as
 * null.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ShiftDataDetail {

    /**
     * Money-like amounts are primitive doubles, so a total that was never set reads 0.0 and can't
     * be told apart from a real zero.
     */
    private double PettyCash;
    private double DiscountTotal;
    private double CashReceiptsTotal;
    /**
     * No code here derives FinalTotal from OriginalTotal, DiscountTotal or RefundTotal; each is
     * set on its own, so a caller that needs them to agree must check that itself.
     */
    private double FinalTotal;
    private double RefundTotal;
    /**
     * Counts such as this one are primitive ints and read 0 when unset.
     */
    private int ClientBillNum;
    private double OriginalTotal;
    /**
     * ShiftKey starts null; nothing here checks that it is present before it is read.
     */
    private String ShiftKey;
    private double VipRechargeTotal;
    private double VipGivenTotal;
    private int VipRechargeCount;
    private int MakeCardCount;
    private double QuickCashTotal;

    /**
     * The member and credit totals follow the same rules as the other amounts: plain doubles, zero
     * until set, never summed into any other total here.
     */
    private double MemberCounterCardTotal;
    private String UserName;
    private double MemberCreditRepayTotal;
    private double MemberCreditRepayDiscountTotal;

    /**
     * The three breakdown lists start null, not empty, so a reader must null-check before
     * iterating; an empty list and an absent one are distinct states.
     */
    private List<PayDetailListBean> PayDetailList;
    private List<DiscountDetailListBean> DiscountDetailList;
    private List<RechargeDetailListBean> RechargeDetailList;

    public double getMemberCreditRepayDiscountTotal() {
        return MemberCreditRepayDiscountTotal;
    }

    public void setMemberCreditRepayDiscountTotal(double memberCreditRepayDiscountTotal) {
        MemberCreditRepayDiscountTotal = memberCreditRepayDiscountTotal;
    }

    public double getMemberCreditRepayTotal() {
        return MemberCreditRepayTotal;
    }

    public void setMemberCreditRepayTotal(double memberCreditRepayTotal) {
        MemberCreditRepayTotal = memberCreditRepayTotal;
    }

    public double getCashReceiptsTotal() {
        return CashReceiptsTotal;
    }

    public void setCashReceiptsTotal(double cashReceiptsTotal) {
        CashReceiptsTotal = cashReceiptsTotal;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public double getQuickCashTotal() {
        return QuickCashTotal;
    }

    public void setQuickCashTotal(double quickCashTotal) {
        QuickCashTotal = quickCashTotal;
    }

    public double getMemberCounterCardTotal() {
        return MemberCounterCardTotal;
    }

    public void setMemberCounterCardTotal(double memberCounterCardTotal) {
        MemberCounterCardTotal = memberCounterCardTotal;
    }

    public double getRefundTotal() {
        return RefundTotal;
    }

    public void setRefundTotal(double refundTotal) {
        RefundTotal = refundTotal;
    }

    public String getShiftKey() {
        return ShiftKey;
    }

    public void setShiftKey(String shiftKey) {
        ShiftKey = shiftKey;
    }

    public double getPettyCash() {
        return PettyCash;
    }

    public void setPettyCash(double pettyCash) {
        PettyCash = pettyCash;
    }

    public int getClientBillNum() {
        return ClientBillNum;
    }

    public void setClientBillNum(int clientBillNum) {
        ClientBillNum = clientBillNum;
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

    public int getMakeCardCount() {
        return MakeCardCount;
    }

    public void setMakeCardCount(int makeCardCount) {
        MakeCardCount = makeCardCount;
    }

    public double getVipRechargeTotal() {
        return VipRechargeTotal;
    }

    public void setVipRechargeTotal(double vipRechargeTotal) {
        VipRechargeTotal = vipRechargeTotal;
    }

    public double getVipGivenTotal() {
        return VipGivenTotal;
    }

    public void setVipGivenTotal(double vipGivenTotal) {
        VipGivenTotal = vipGivenTotal;
    }

    public int getVipRechargeCount() {
        return VipRechargeCount;
    }

    public void setVipRechargeCount(int vipRechargeCount) {
        VipRechargeCount = vipRechargeCount;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing rows through the result
     * changes this object.
     */
    public List<PayDetailListBean> getPayDetailList() {
        return PayDetailList;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through here.
     */
    public void setPayDetailList(List<PayDetailListBean> payDetailList) {
        PayDetailList = payDetailList;
    }

    public List<DiscountDetailListBean> getDiscountDetailList() {
        return DiscountDetailList;
    }

    public void setDiscountDetailList(List<DiscountDetailListBean> discountDetailList) {
        DiscountDetailList = discountDetailList;
    }

    public List<RechargeDetailListBean> getRechargeDetailList() {
        return RechargeDetailList;
    }

    public void setRechargeDetailList(List<RechargeDetailListBean> rechargeDetailList) {
        RechargeDetailList = rechargeDetailList;
    }

    /**
     * One row of the payment breakdown, holding a name, an amount and a count.
     */
    public static class PayDetailListBean {

        private String PayWayName;
        private double Amount;
        /**
         * Count is a boxed Integer while Amount is a primitive double, so an unset row reads
         * Amount 0.0 but Count null; unboxing that null into an int throws NullPointerException.
         */
        private Integer Count;

        public Integer getCount() {
            return Count;
        }

        public void setCount(Integer count) {
            Count = count;
        }

        public String getPayWayName() {
            return PayWayName;
        }

        public void setPayWayName(String payWayName) {
            PayWayName = payWayName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }

    /**
     * Same shape as PayDetailListBean but keyed by DiscountName; it is a separate type, so rows
     * can't be moved between the two lists without copying them field by field.
     */
    public static class DiscountDetailListBean {

        private String DiscountName;
        private double Amount;
        private Integer Count;

        public Integer getCount() {
            return Count;
        }

        public void setCount(Integer count) {
            Count = count;
        }

        public String getDiscountName() {
            return DiscountName;
        }

        public void setDiscountName(String discountName) {
            DiscountName = discountName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }

    /**
     * Has the same fields and names as PayDetailListBean yet is a distinct class, so a List of one
     * can't be passed where a List of the other is expected.
     */
    public static class RechargeDetailListBean {

        private String PayWayName;
        private double Amount;
        private Integer Count;

        public Integer getCount() {
            return Count;
        }

        public void setCount(Integer count) {
            Count = count;
        }

        public String getPayWayName() {
            return PayWayName;
        }

        public void setPayWayName(String payWayName) {
            PayWayName = payWayName;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }
}
