/*
 * Holds one payment line of a bill: the payment way used, the amount, and optional links to an
 * engineer, a member, external trade numbers and a redeemed coupon. It is a plain value holder
 * with only accessors and a clone. Unlike DbScBill it keeps no DAO session, so it cannot load,
 * save or delete itself. DbScBill loads these lines lazily through the pay-detail DAO, keyed by
 * the bill's Id.
 */
package com.nordenia.pos.shop.phone.db.entity;

import java.io.Serializable;

/**
 * 支付方式
 */

public class DbScBillPayDetail implements Cloneable,Serializable{
    /**
     * Kept at 1 so that serialized payment lines stay readable; changing it breaks deserialization
     * of data stored earlier.
     */
    public final static long serialVersionUID = 1L;
    // 主键
    private Long Id;
    // 单据Id
    private Long ScBillId;
    // 单据号码
    private String BillNumber;
    // 支付方式Id
    private Long PaymentWayId;
    // 支付方式名称
    private String PaymentWayName;
    // 支付方式代码
    private String PaymentWayCode;
    // 金额
    private double Amount;
    // 工程师Id
    private Long ProjectMasterId;
    // 工程师名称
    private String ProjectMasterName;
    private Long MemberPayId;
    // 外部单据号
    private String OutTradeNo;
    private String TradeNo;
    private String PayModel;
    // 备注
    private String Remark;
    // 会员用户ID
    private Long MemberUserId;
    // 核销券号
    private String CouponNo;
    // 核销券ID
    private Long CouponId;
    // 券名称
    private String CouponName;
    // 可用次数
    private int CouponUsableQty;
    // 消费积分
    private double ConsumPoint;
    // 处理方式
    private int ProcessMode;

    /**
     * Leaves the Long ids and the strings null, Amount and ConsumPoint at 0.0, and CouponUsableQty
     * and ProcessMode at 0.
     */
    public DbScBillPayDetail() {
    }

    /**
     * Arguments are positional. Runs of the same type sit next to each other, such as
     * paymentWayName and paymentWayCode, or outTradeNo, tradeNo, payModel and remark, so swapped
     * arguments compile without error. For reference, amount is the seventh argument.
     */
    public DbScBillPayDetail(Long id, Long scBillId, String billNumber, Long paymentWayId, String paymentWayName, String paymentWayCode, double amount, Long projectMasterId, String projectMasterName, Long memberPayId, String outTradeNo, String tradeNo, String payModel, String remark, Long memberUserId, String couponNo, Long couponId, String couponName, int couponUsableQty, double consumPoint, int processMode) {
        Id = id;
        ScBillId = scBillId;
        BillNumber = billNumber;
        PaymentWayId = paymentWayId;
        PaymentWayName = paymentWayName;
        PaymentWayCode = paymentWayCode;
        Amount = amount;
        ProjectMasterId = projectMasterId;
        ProjectMasterName = projectMasterName;
        MemberPayId = memberPayId;
        OutTradeNo = outTradeNo;
        TradeNo = tradeNo;
        PayModel = payModel;
        Remark = remark;
        MemberUserId = memberUserId;
        CouponNo = couponNo;
        CouponId = couponId;
        CouponName = couponName;
        CouponUsableQty = couponUsableQty;
        ConsumPoint = consumPoint;
        ProcessMode = processMode;
    }

    /**
     * Every field is a primitive, a String or a Long, all immutable, so the shallow copy from
     * Object.clone is independent: calling a setter on the copy never changes the original.
     */
    public DbScBillPayDetail clone(){
        try {
            return (DbScBillPayDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getScBillId() {
        return this.ScBillId;
    }

    public void setScBillId(Long ScBillId) {
        this.ScBillId = ScBillId;
    }

    public String getBillNumber() {
        return this.BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public Long getPaymentWayId() {
        return this.PaymentWayId;
    }

    public void setPaymentWayId(Long PaymentWayId) {
        this.PaymentWayId = PaymentWayId;
    }

    public String getPaymentWayName() {
        return this.PaymentWayName;
    }

    public void setPaymentWayName(String PaymentWayName) {
        this.PaymentWayName = PaymentWayName;
    }

    public String getPaymentWayCode() {
        return this.PaymentWayCode;
    }

    public void setPaymentWayCode(String PaymentWayCode) {
        this.PaymentWayCode = PaymentWayCode;
    }

    /**
     * Amount is a primitive double, so it is never null and reads 0.0 when unset. Summing lines as
     * doubles can leave binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getAmount() {
        return this.Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public Long getProjectMasterId() {
        return this.ProjectMasterId;
    }

    public void setProjectMasterId(Long ProjectMasterId) {
        this.ProjectMasterId = ProjectMasterId;
    }

    public String getProjectMasterName() {
        return this.ProjectMasterName;
    }

    public void setProjectMasterName(String ProjectMasterName) {
        this.ProjectMasterName = ProjectMasterName;
    }

    public Long getMemberPayId() {
        return MemberPayId;
    }

    public void setMemberPayId(Long memberPayId) {
        MemberPayId = memberPayId;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public String getPayModel() {
        return PayModel;
    }

    public void setPayModel(String payModel) {
        PayModel = payModel;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public Long getMemberUserId() {
        return MemberUserId;
    }

    public void setMemberUserId(Long memberUserId) {
        MemberUserId = memberUserId;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public Long getCouponId() {
        return CouponId;
    }

    public void setCouponId(Long couponId) {
        CouponId = couponId;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    /**
     * A plain int that reads 0 when unset; the setter does no range check and accepts negative
     * counts.
     */
    public int getCouponUsableQty() {
        return CouponUsableQty;
    }

    public void setCouponUsableQty(int couponUsableQty) {
        CouponUsableQty = couponUsableQty;
    }

    /**
     * Primitive double like Amount, so it reads 0.0 when unset and is never null.
     */
    public double getConsumPoint() {
        return ConsumPoint;
    }

    public void setConsumPoint(double consumPoint) {
        ConsumPoint = consumPoint;
    }

    /**
     * An int code stored exactly as given, with no validation, and 0 when unset.
     */
    public int getProcessMode() {
        return ProcessMode;
    }

    public void setProcessMode(int processMode) {
        ProcessMode = processMode;
    }
}
