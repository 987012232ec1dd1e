/*
 * True only when the stored IsUseNFCQueryMember setting is 1; a missing setting gives false.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper

/**
 * 只能使用NFC查询会员
 */
fun onlyEnableNfc(): Boolean {
    return DbHelper.getSettingByName("IsUseNFCQueryMember")
        ?.run { this.value == 1 } ?: false
}
