package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.net.entity.Member

/**
 *  会员操作的结果
 */
data class MemberFunctionResultMessage(
    val isSuccess: Boolean, //是否成功
    val failedMessage: String = "", //失败原因
    val newMember: Member? = null //新会员
)
