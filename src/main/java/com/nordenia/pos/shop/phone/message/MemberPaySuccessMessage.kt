package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCreditPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult

/**
 *  会员支付成功以后
 * @param payType   支付类型
 * @param result    支付返回的结果
 * @param creditResult 可为null
 * @param amount 支付金额
 * @param originalMember 支付前的会员
 */
data class MemberPaySuccessMessage(
    val payType: Int, //支付类型
    val result: MemberPayResult, //支付结果
    val creditResult: MemberCreditPayResult?, //赊销支付结果
    val amount: Double, //支付金额
    val originalMember: Member, //支付前的会员
)
