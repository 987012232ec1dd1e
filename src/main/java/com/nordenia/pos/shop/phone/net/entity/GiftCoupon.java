/*
 * Holds a coupon's display name and its number as two independent strings, both null until set,
 * with no format checks.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class GiftCoupon {
    private String CouponName;
    private String CouponNo;

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }
}
