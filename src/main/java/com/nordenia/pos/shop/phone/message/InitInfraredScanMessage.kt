package com.nordenia.pos.shop.phone.message

/**
 * 初始化红外扫描
 */
class InitInfraredScanMessage {
}
