/*
 * Member-change message with a nullable member and a flag marking cancellation.
 */
package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.Member

data class BillingInputMemberMessage(
    val isCancelMember: Boolean,
    val member: Member?
)
