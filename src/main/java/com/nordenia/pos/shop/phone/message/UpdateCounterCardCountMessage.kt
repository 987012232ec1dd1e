package com.nordenia.pos.shop.phone.message

/**
 * 更新计次卡数量
 */
class UpdateCounterCardCountMessage {
}
