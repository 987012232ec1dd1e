package com.nordenia.pos.shop.net.entity

/**
 * 达到条件送的优惠券
 */
data class BuyFullGiftCouponDetail(
    val detailId: Long,
    val projectId: Long,
    val couponId: Long,
    val qty: Int
)
