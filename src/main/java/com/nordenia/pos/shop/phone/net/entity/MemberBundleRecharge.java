/*
 * Describes one recharge package: the paid Money amount, the bonus GivenMoney and GivenPoint,
 * naming and sort fields, and the coupons bundled with it. It also carries an isSelected flag that
 * defaults to false and is independent of every other field. Accessors only read and assign;
 * nothing here adds Money and GivenMoney together or checks either one.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberBundleRecharge {

    private long Id;
    private long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private String Remark;
    private double Money;
    private double GivenMoney;
    private double GivenPoint;
    /**
     * The coupon list is null until set. The setter keeps the reference it receives, so later
     * changes to that list show through this object.
     */
    private List<MemberDepositPackageCoupon> MemberDepositPackageCouponList;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Unlike the capitalized data fields, this field is lowercase and starts as false for each new
     * instance. Its accessors are isSelected and setSelected.
     */
    private boolean isSelected;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSort() {
        return Sort;
    }

    public void setSort(long Sort) {
        this.Sort = Sort;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public double getGivenMoney() {
        return GivenMoney;
    }

    public void setGivenMoney(double GivenMoney) {
        this.GivenMoney = GivenMoney;
    }

    public double getGivenPoint() {
        return GivenPoint;
    }

    public void setGivenPoint(double GivenPoint) {
        this.GivenPoint = GivenPoint;
    }

    public List<MemberDepositPackageCoupon> getMemberDepositPackageCouponList() {
        return MemberDepositPackageCouponList;
    }

    public void setMemberDepositPackageCouponList(List<MemberDepositPackageCoupon> MemberDepositPackageCouponList) {
        this.MemberDepositPackageCouponList = MemberDepositPackageCouponList;
    }

    /**
     * Each entry links one package to one coupon by id. All three ids are primitive longs, so an
     * entry that was never filled in reads 0 for each.
     */
    public static class MemberDepositPackageCoupon {
        private long Id;
        private long ProjectPackageId;
        private long CouponId;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public long getProjectPackageId() {
            return ProjectPackageId;
        }

        public void setProjectPackageId(long ProjectPackageId) {
            this.ProjectPackageId = ProjectPackageId;
        }

        public long getCouponId() {
            return CouponId;
        }

        public void setCouponId(long CouponId) {
            this.CouponId = CouponId;
        }
    }
}
