/*
 * Models one project of this kind as a header with a type code, a threshold value, a gifts type
 * and scope flags, plus a list of coupon rows. Each row names a coupon, how many are given, and
 * its validity settings. All fields are set and read as given; nothing here evaluates the
 * threshold, issues coupons or works out validity dates. The header's list and each row are
 * separate objects, linked only by the ProjectId values a caller puts in them.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4BuyFullGiftCoupon {

    private long Id;
    /**
     * Type and GiftsType are raw int codes with no checks here; an unset one reads as 0.
     */
    private int Type;
    /**
     * QtyOrAmount holds a single double for either a quantity or an amount, and this class does
     * not record which one a given value is.
     */
    private double QtyOrAmount;
    private int GiftsType;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    /**
     * The coupon list is null until set, and its getter returns the stored list itself, so edits
     * to it change this object.
     */
    private List<ProjectMaster4BuyFullGiftsCouponDetailListBean> ProjectMaster4BuyFullGiftsCouponDetailList;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getQtyOrAmount() {
        return QtyOrAmount;
    }

    public void setQtyOrAmount(double qtyOrAmount) {
        QtyOrAmount = qtyOrAmount;
    }

    public int getGiftsType() {
        return GiftsType;
    }

    public void setGiftsType(int giftsType) {
        GiftsType = giftsType;
    }

    public boolean isAllProduct() {
        return IsAllProduct;
    }

    public void setAllProduct(boolean allProduct) {
        IsAllProduct = allProduct;
    }

    public boolean isSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setSetBrand(boolean setBrand) {
        IsSetBrand = setBrand;
    }

    public List<ProjectMaster4BuyFullGiftsCouponDetailListBean> getProjectMaster4BuyFullGiftsCouponDetailList() {
        return ProjectMaster4BuyFullGiftsCouponDetailList;
    }

    public void setProjectMaster4BuyFullGiftsCouponDetailList(List<ProjectMaster4BuyFullGiftsCouponDetailListBean> projectMaster4BuyFullGiftsCouponDetailList) {
        ProjectMaster4BuyFullGiftsCouponDetailList = projectMaster4BuyFullGiftsCouponDetailList;
    }

    public static class ProjectMaster4BuyFullGiftsCouponDetailListBean {

        private long Id;
        private long ProjectId;
        private long CouponId;
        /**
         * Qty is an int, so each row gives a whole number of coupons; it reads 0 when unset.
         */
        private int Qty;
        private String CouponCode;
        private String CouponName;
        /**
         * CouponType and CouponTypeName, like ValidType and ValidTypeName, are stored separately.
         * Changing the code does not update the name, so the two can disagree unless both are set
         * together.
         */
        private int CouponType;
        private String CouponTypeName;
        private int ValidType;
        private String ValidTypeName;
        /**
         * BeginDate and EndDate are unparsed Strings and are not checked against each other or
         * against ToStartDays and ValidDays.
         */
        private String BeginDate;
        private String EndDate;
        /**
         * ToStartDays and ValidDays are plain ints with no range checks, so negative values are
         * accepted; both read 0 when unset.
         */
        private int ToStartDays;
        private int ValidDays;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getProjectId() {
            return ProjectId;
        }

        public void setProjectId(long projectId) {
            ProjectId = projectId;
        }

        public long getCouponId() {
            return CouponId;
        }

        public void setCouponId(long couponId) {
            CouponId = couponId;
        }

        public void setQty(int qty) {
            Qty = qty;
        }

        public int getQty() {
            return Qty;
        }

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public int getCouponType() {
            return CouponType;
        }

        public void setCouponType(int couponType) {
            CouponType = couponType;
        }

        public String getCouponTypeName() {
            return CouponTypeName;
        }

        public void setCouponTypeName(String couponTypeName) {
            CouponTypeName = couponTypeName;
        }

        public int getValidType() {
            return ValidType;
        }

        public void setValidType(int validType) {
            ValidType = validType;
        }

        public String getValidTypeName() {
            return ValidTypeName;
        }

        public void setValidTypeName(String validTypeName) {
            ValidTypeName = validTypeName;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public int getToStartDays() {
            return ToStartDays;
        }

        public void setToStartDays(int toStartDays) {
            ToStartDays = toStartDays;
        }

        public int getValidDays() {
            return ValidDays;
        }

        public void setValidDays(int validDays) {
            ValidDays = validDays;
        }
    }
}
