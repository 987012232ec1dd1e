/*
 * Holds a custom key code, 901, for a double-zero key.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：部分按键Code
 */
class KeyEventCode {

    companion object {

        /**
         * 双零 Code
         */
        const val KEY_CODE_DOUBLE_ZERO = 901
    }
}
