/*
 * Two integer product type codes, 1 and 2, held as constants.
 */
package com.nordenia.pos.shop.phone.manager

class DbScProductType {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_WEIGHT_TRANSMIT = 2
    }
}
