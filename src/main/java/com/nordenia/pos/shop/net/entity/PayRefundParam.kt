/*
 * Holds a payment ID or number with its method code for cancelling that payment.
 */
package com.nordenia.pos.shop.net.entity

/**
 * 取消支付的参数
 * Type:代表该使用支付的方式。0为会员余额，1为积分，2为优惠券，3为会员信用
 */
data class PayRefundParam (
        val PayIdOrNo : String,
        val type : Int
){
    /**
     * Named codes for the type field.
     */
    companion object {
        const val TYPE_MEMBER_PAY = 0
        const val TYPE_MEMBER_POINT_PAY = 1
        const val TYPE_COUPON = 2
        const val TYPE_MEMBER_CREDIT_PAY = 3

    }
}
