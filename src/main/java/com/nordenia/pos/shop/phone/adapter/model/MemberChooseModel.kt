package com.nordenia.pos.shop.phone.adapter.model

import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity

/**
 * 选择会员页面的model
 */

data class MemberChooseModel(
    val member: MemberBasicEntity,
    var isSelect: Boolean
)
