package com.nordenia.pos.shop.net.entity

/**
 * 优惠券使用记录
 */
data class CouponUseDetail(
    val couponNo: String,//优惠券代码
    val couponName: String,//优惠券名称
    val couponType: Int,//优惠券类型
    val couponTypeName: String,
    val promotionMoney: Double,//优惠金额
    val isAllProduct: Boolean,//是否所有商品
    val productStandards: String
)
