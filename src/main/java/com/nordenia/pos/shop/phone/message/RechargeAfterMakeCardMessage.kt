package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.Member

/**
 *  办卡后前往充值
 */
data class RechargeAfterMakeCardMessage(
    val newMember: Member
)
