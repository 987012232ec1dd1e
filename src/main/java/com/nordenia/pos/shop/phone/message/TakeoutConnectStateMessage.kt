package com.nordenia.pos.shop.phone.message

/**
 * 外卖连接状态变化
 */
class TakeoutConnectStateMessage {
}
