package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbMallOrderExtend {

    @Id
    private Long Id;
    private String OrderId;

    private String BillNumber;

    private Integer PayState;

    private String PayStateName;

    private Integer PayType;

    private String PayTypeName;

    private Integer DeliveryMode;

    private String DeliveryModeName;

    private String Remark;

    private Long MemberUserId;

    private String MemberUserName;

    private String CardNumber;

    private Double GiftPoint;

    private String DeliveryCode;

    private Integer OrderState;

    private String OrderStateName;

    private String BackReason;

    private Boolean IsGroupPurchaseOrder;

    @Generated(hash = 328932964)
    public DbMallOrderExtend(Long Id, String OrderId, String BillNumber, Integer PayState, String PayStateName,
                             Integer PayType, String PayTypeName, Integer DeliveryMode, String DeliveryModeName, String Remark,
                             Long MemberUserId, String MemberUserName, String CardNumber, Double GiftPoint, String DeliveryCode,
                             Integer OrderState, String OrderStateName, String BackReason, Boolean IsGroupPurchaseOrder) {
        this.Id = Id;
        this.OrderId = OrderId;
        this.BillNumber = BillNumber;
        this.PayState = PayState;
        this.PayStateName = PayStateName;
        this.PayType = PayType;
        this.PayTypeName = PayTypeName;
        this.DeliveryMode = DeliveryMode;
        this.DeliveryModeName = DeliveryModeName;
        this.Remark = Remark;
        this.MemberUserId = MemberUserId;
        this.MemberUserName = MemberUserName;
        this.CardNumber = CardNumber;
        this.GiftPoint = GiftPoint;
        this.DeliveryCode = DeliveryCode;
        this.OrderState = OrderState;
        this.OrderStateName = OrderStateName;
        this.BackReason = BackReason;
        this.IsGroupPurchaseOrder = IsGroupPurchaseOrder;
    }

    @Generated(hash = 152133947)
    public DbMallOrderExtend() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getBillNumber() {
        return this.BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public Integer getPayState() {
        return this.PayState;
    }

    public void setPayState(Integer PayState) {
        this.PayState = PayState;
    }

    public String getPayStateName() {
        return this.PayStateName;
    }

    public void setPayStateName(String PayStateName) {
        this.PayStateName = PayStateName;
    }

    public Integer getPayType() {
        return this.PayType;
    }

    public void setPayType(Integer PayType) {
        this.PayType = PayType;
    }

    public String getPayTypeName() {
        return this.PayTypeName;
    }

    public void setPayTypeName(String PayTypeName) {
        this.PayTypeName = PayTypeName;
    }

    public Integer getDeliveryMode() {
        return this.DeliveryMode;
    }

    public void setDeliveryMode(Integer DeliveryMode) {
        this.DeliveryMode = DeliveryMode;
    }

    public String getDeliveryModeName() {
        return this.DeliveryModeName;
    }

    public void setDeliveryModeName(String DeliveryModeName) {
        this.DeliveryModeName = DeliveryModeName;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public Long getMemberUserId() {
        return this.MemberUserId;
    }

    public void setMemberUserId(Long MemberUserId) {
        this.MemberUserId = MemberUserId;
    }

    public String getMemberUserName() {
        return this.MemberUserName;
    }

    public void setMemberUserName(String MemberUserName) {
        this.MemberUserName = MemberUserName;
    }

    public String getCardNumber() {
        return this.CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public Double getGiftPoint() {
        return this.GiftPoint;
    }

    public void setGiftPoint(Double GiftPoint) {
        this.GiftPoint = GiftPoint;
    }

    public String getDeliveryCode() {
        return this.DeliveryCode;
    }

    public void setDeliveryCode(String DeliveryCode) {
        this.DeliveryCode = DeliveryCode;
    }

    public Integer getOrderState() {
        return this.OrderState;
    }

    public void setOrderState(Integer OrderState) {
        this.OrderState = OrderState;
    }

    public String getOrderStateName() {
        return this.OrderStateName;
    }

    public void setOrderStateName(String OrderStateName) {
        this.OrderStateName = OrderStateName;
    }

    public String getBackReason() {
        return this.BackReason;
    }

    public void setBackReason(String BackReason) {
        this.BackReason = BackReason;
    }

    public Boolean getIsGroupPurchaseOrder() {
        return this.IsGroupPurchaseOrder;
    }

    public void setIsGroupPurchaseOrder(Boolean IsGroupPurchaseOrder) {
        this.IsGroupPurchaseOrder = IsGroupPurchaseOrder;
    }
}
