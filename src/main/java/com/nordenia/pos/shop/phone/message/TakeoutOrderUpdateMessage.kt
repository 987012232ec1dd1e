package com.nordenia.pos.shop.phone.message

/**
 * 外卖加载查询,刷新列表
 */
class TakeoutOrderUpdateMessage {
}
