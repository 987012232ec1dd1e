package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.Member

/**
 *  充值后前往结算
 */
data class GoToCashierAfterRechargeMessage(
    val newMember: Member
)
