/*
 * Three scan-code payment type codes, numbered 0 to 2, held as compile-time constants.
 */
package com.nordenia.pos.shop.phone.manager

class ScanCodePayType {
    companion object {
        const val GRASP = 0
        const val FY = 1
        const val CS = 2
    }
}
