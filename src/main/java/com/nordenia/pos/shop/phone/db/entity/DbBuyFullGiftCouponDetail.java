/*
 * Carries one row of a buy-over-threshold gift-coupon event: which coupon is handed out and how
 * many, tied to a detail id, a scheme id and the local id of its parent event record. It holds no
 * logic; fields are set through the full constructor or through the setters.
 */
package com.nordenia.pos.shop.phone.db.entity;

/**
 * @功能描述: 买满送赠券活动明细
 */
public class DbBuyFullGiftCouponDetail {
    private Long Id;
    /**
     * Unlike the parent link in the other detail classes, this one is a primitive long, so it
     * cannot be null and reads 0 until set.
     */
    private long DbBuyFullGiftCouponProjectId;

    private long DetailId;

    private long ProjectId;

    private long CouponId;

    /**
     * Kept as an int with no bounds check here, so zero or negative counts pass through unchanged.
     */
    private int Qty;

    public DbBuyFullGiftCouponDetail(Long Id,
                                     long DbBuyFullGiftCouponProjectId, long DetailId, long ProjectId,
                                     long CouponId, int Qty) {
        this.Id = Id;
        this.DbBuyFullGiftCouponProjectId = DbBuyFullGiftCouponProjectId;
        this.DetailId = DetailId;
        this.ProjectId = ProjectId;
        this.CouponId = CouponId;
        this.Qty = Qty;
    }

    public DbBuyFullGiftCouponDetail() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public long getDbBuyFullGiftCouponProjectId() {
        return this.DbBuyFullGiftCouponProjectId;
    }

    public void setDbBuyFullGiftCouponProjectId(
            long DbBuyFullGiftCouponProjectId) {
        this.DbBuyFullGiftCouponProjectId = DbBuyFullGiftCouponProjectId;
    }

    public long getDetailId() {
        return this.DetailId;
    }

    public void setDetailId(long DetailId) {
        this.DetailId = DetailId;
    }

    public long getProjectId() {
        return this.ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public long getCouponId() {
        return this.CouponId;
    }

    public void setCouponId(long CouponId) {
        this.CouponId = CouponId;
    }

    public int getQty() {
        return this.Qty;
    }

    public void setQty(int Qty) {
        this.Qty = Qty;
    }
}
