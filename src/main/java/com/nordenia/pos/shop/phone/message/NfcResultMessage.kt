package com.nordenia.pos.shop.phone.message

/**
 * 接收到NFC发过来的会员卡号
 */
class NfcResultMessage(
    val cardNo: String
)
