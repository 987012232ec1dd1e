package com.nordenia.pos.shop.phone.message

/**
 * 同步数据
 */
class SynchronizeDataMessage {
}
