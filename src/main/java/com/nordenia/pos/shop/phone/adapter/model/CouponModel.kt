/*
 * Wraps a Coupon with an active flag; both fields can be reassigned.
 */
package com.nordenia.pos.shop.phone.adapter.model

import com.nordenia.pos.shop.phone.net.entity.Coupon

data class CouponModel(
        var isActive: Boolean,
        var coupon: Coupon
)
