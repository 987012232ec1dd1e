package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 商品規格
 */
@Entity
public class DbProductStandard {

    @Id
    private long Id;

    /**
     * 商品主键
     */
    private long ProductId;

    /**
     * 规则名称
     */
    private String StandardName;

    /**
     * 规则系数
     */
    private double StandardRelation;

    /**
     * 零售价
     */
    private double RetailPrice;

    /**
     * 会员价
     */
    private double MemberPrice;

    /**
     * 会员价2
     */
    private double MemberPrice2;

    /**
     * 会员价3
     */
    private double MemberPrice3;

    /**
     * 会员价4
     */
    private double MemberPrice4;

    /**
     * 会员价5
     */
    private double MemberPrice5;

    /**
     * 规格是否隐藏
     */
    private boolean IsHide;

    /**
     * 该商品在商城端是否在售
     */
    private boolean IsScopeActive;

    @Generated(hash = 240449103)
    public DbProductStandard(long Id, long ProductId, String StandardName,
                             double StandardRelation, double RetailPrice, double MemberPrice,
                             double MemberPrice2, double MemberPrice3, double MemberPrice4,
                             double MemberPrice5, boolean IsHide, boolean IsScopeActive) {
        this.Id = Id;
        this.ProductId = ProductId;
        this.StandardName = StandardName;
        this.StandardRelation = StandardRelation;
        this.RetailPrice = RetailPrice;
        this.MemberPrice = MemberPrice;
        this.MemberPrice2 = MemberPrice2;
        this.MemberPrice3 = MemberPrice3;
        this.MemberPrice4 = MemberPrice4;
        this.MemberPrice5 = MemberPrice5;
        this.IsHide = IsHide;
        this.IsScopeActive = IsScopeActive;
    }

    @Generated(hash = 1336847076)
    public DbProductStandard() {
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getProductId() {
        return this.ProductId;
    }

    public void setProductId(long ProductId) {
        this.ProductId = ProductId;
    }

    public String getStandardName() {
        return this.StandardName;
    }

    public void setStandardName(String StandardName) {
        this.StandardName = StandardName;
    }

    public double getStandardRelation() {
        return this.StandardRelation;
    }

    public void setStandardRelation(double StandardRelation) {
        this.StandardRelation = StandardRelation;
    }

    public double getRetailPrice() {
        return this.RetailPrice;
    }

    public void setRetailPrice(double RetailPrice) {
        this.RetailPrice = RetailPrice;
    }

    public double getMemberPrice() {
        return this.MemberPrice;
    }

    public void setMemberPrice(double MemberPrice) {
        this.MemberPrice = MemberPrice;
    }

    public boolean getIsHide() {
        return this.IsHide;
    }

    public void setIsHide(boolean IsHide) {
        this.IsHide = IsHide;
    }

    public double getMemberPrice2() {
        return this.MemberPrice2;
    }

    public void setMemberPrice2(double MemberPrice2) {
        this.MemberPrice2 = MemberPrice2;
    }

    public double getMemberPrice3() {
        return this.MemberPrice3;
    }

    public void setMemberPrice3(double MemberPrice3) {
        this.MemberPrice3 = MemberPrice3;
    }

    public double getMemberPrice4() {
        return this.MemberPrice4;
    }

    public void setMemberPrice4(double MemberPrice4) {
        this.MemberPrice4 = MemberPrice4;
    }

    public double getMemberPrice5() {
        return this.MemberPrice5;
    }

    public void setMemberPrice5(double MemberPrice5) {
        this.MemberPrice5 = MemberPrice5;
    }

    public boolean getIsScopeActive() {
        return this.IsScopeActive;
    }

    public void setIsScopeActive(boolean IsScopeActive) {
        this.IsScopeActive = IsScopeActive;
    }

}
