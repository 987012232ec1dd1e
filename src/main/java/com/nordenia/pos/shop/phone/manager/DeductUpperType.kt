/*
 * Three integer type codes, 0 through 2, held as companion constants.
 */
package com.nordenia.pos.shop.phone.manager

class DeductUpperType {
    companion object {
        const val TYPE_NONE = 0 // 不允许使用
        const val TYPE_BILL_RATE = 1
        const val TYPE_POINT_MAX = 2
    }
}
